package com.jalnono.notifications;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.jalnono.chat.roomlist.MainListRoomActivity;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.database.AttendeeDao;
import com.jalnono.eccore.database.ChatStore;
import com.jalnono.eccore.database.EventActualDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.model.ChatMessage;
import com.jalnono.eccore.model.ChatRoom;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.jalnono.main.ColorIds;
import com.jalnono.main.DrawableIds;
import com.jalnono.main.SplashActivity;
import com.jalnono.main.StringIds;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;
import java.util.Map;

/**
 * Turns each push into a notification. The data key action sets tipo: chat 0, session 2, speaker
 * 3, sponsor 4, web 5; a missing or unknown action leaves the default 1.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {




    /**
     * Shows nothing while the chat screen is the top activity. Otherwise posts with id 0, so each
     * call replaces the previous notification with that id.
     */
    private void notifyMessage(String actualEvent, String eventID, User user, String idSender, String titleFrom, String message, String title) {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Only the foremost task is requested; the list is empty when the app has no task.
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        ComponentName componentInfo = taskInfo.isEmpty() ? null : taskInfo.get(0).topActivity;

        Intent myIntent = new Intent(getApplicationContext(), MainListRoomActivity.class);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The chat branch below shares request code 1234 and the same target activity, so with
        // FLAG_UPDATE_CURRENT both reuse one PendingIntent and the latest extras win.
        PendingIntent pendingNotificationIntent = PendingIntent.getActivity(this, 1234, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // no notification while the chat screen is already on top
        if (componentInfo == null || !componentInfo.getClassName().contains(StaticResources.MAIN_CHAT_ACTIVITY)) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationCompat.Builder notificationBuilder = null;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // One channel per sender id. It is created only when absent, so the title of the
                // first message names the channel and later titles never rename it.
                NotificationChannel notificationChannel = notificationManager.getNotificationChannel(idSender);
                if (notificationChannel == null) {
                    int importance = NotificationManager.IMPORTANCE_DEFAULT;
                    notificationChannel = new NotificationChannel(idSender, title, importance);
                    notificationChannel.enableVibration(true);
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), idSender);
                notificationBuilder.setContentTitle(title);
                notificationBuilder.setSmallIcon(DrawableIds.SMALL_ICON_NOTIFY);
                notificationBuilder.setContentText(message);
                notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
                notificationBuilder.setAutoCancel(true);

            } else {
                // Below O there are no channels, so the priority set here controls how the
                // notification is shown instead.
                notificationBuilder = new NotificationCompat.Builder(this);
                notificationBuilder.setSmallIcon(DrawableIds.SMALL_ICON_NOTIFY);
                notificationBuilder.setContentTitle(title);
                notificationBuilder.setContentText(message);
                notificationBuilder.setAutoCancel(true);
                notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
                notificationBuilder.setPriority(Notification.PRIORITY_HIGH);
            }
            notificationBuilder.setContentIntent(pendingNotificationIntent);
            Notification notification = notificationBuilder.build();
            notificationManager.notify(0, notification);
        }
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        int tipo = 1;
        String titulo = "";
        String from = "";
        String msj = "";
        // Despite its name, this holds the data payload's event_id and is passed on as the event
        // id.
        String MyFirebaseMessagingService = "";
        String id = "";
        String object = "";
        Map<String, String> data = remoteMessage.getData();

        // getNotification() is null for data-only messages. The exception skips the rest of the
        // block, so titulo and msj stay empty.
        try {
            from = remoteMessage.getFrom();
            titulo = remoteMessage.getNotification().getTitle();
            msj = remoteMessage.getNotification().getBody();
        } catch (Exception e) {
        }
        // Keys are unique in the map, so iteration order does not matter. A data title overrides
        // the notification title read above.
        for (Map.Entry<String, String> data_ : data.entrySet()) {

            // This is a separate if, not part of the chain below, so an action entry is also
            // tested against the other keys.
            if (data_.getKey().equals("action")) {
                String action = data_.getValue();
                if (data_.getValue().equals("chat")) tipo = 0;
                else if (data_.getValue().equals("session")) tipo = 2;
                else if (data_.getValue().equals("speaker")) tipo = 3;
                else if (data_.getValue().equals("sponsor")) tipo = 4;
                else if (data_.getValue().equals("web")) tipo = 5;
            }
            if (data_.getKey().equals("event_id")) MyFirebaseMessagingService = data_.getValue();
            else if (data_.getKey().equals("title")) titulo = data_.getValue();
            else if (data_.getKey().equals("body")) {
                // the body of the data payload is used when no notification body was read
                if (msj == null || msj.isEmpty()) msj = data_.getValue();
            }
            else if (data_.getKey().equals("id")) id = data_.getValue();
            else if (data_.getKey().equals("object")) object = data_.getValue();

        }
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        ComponentName componentInfo = taskInfo.isEmpty() ? null : taskInfo.get(0).topActivity;
        // With no stored user both flags stay false, so only public organizer messages can be
        // shown.
        if (tipo == 0) {
            User sender_user = UserDao.getInstance(this).getUser();
            String actualEvent = EventActualDao.getInstance(this).getEventActual();
            boolean isAttendenEvent = false;
            boolean isAllowToChatEvent = false;
            if (sender_user != null) {
                isAttendenEvent = AttendeeDao.getInstance(this).isUserAttendee(sender_user.getId(), actualEvent);
                isAllowToChatEvent = AttendeeDao.getInstance(getApplicationContext()).hasAttendeeRightForChat(sender_user.getId(), actualEvent);
            }
            // from holds the RemoteMessage.getFrom value, for example a topic path. For organizer
            // messages, one containing "public" skips the attendance and chat-right checks. This
            // holds for data-only messages as well.
            if (!id.equals("organizer")) {
                if (isAttendenEvent && isAllowToChatEvent) {
                    // id becomes the channel id, msj the text and titulo the title.
                    notifyMessage(actualEvent, MyFirebaseMessagingService, sender_user, id, from, msj, titulo);
                }
            } else {
                if (from.contains("public"))
                    notifyMessage(actualEvent, MyFirebaseMessagingService, sender_user, id, from, msj, titulo);
                else {
                    if (isAttendenEvent && isAllowToChatEvent) {
                        notifyMessage(actualEvent, MyFirebaseMessagingService, sender_user, id, from, msj, titulo);
                    }
                }
            }

        } else if (tipo == 1 || tipo == 5 || tipo == 4 || tipo == 3 || tipo == 2 || componentInfo == null || !componentInfo.getPackageName().equalsIgnoreCase("com.jalnono.congresoameh")) {
            NotificationCompat.Builder mBuilder = null;
            PendingIntent pendingNotificationIntent;
            // A notification payload overrides titulo again, replacing a data title. When the
            // payload is absent, the data values are kept.
            if (remoteMessage.getNotification() != null) {
                titulo = remoteMessage.getNotification().getTitle();
                msj = remoteMessage.getNotification().getBody();
            }


            if (tipo == 0) {
                Context context = getBaseContext();
                int interacciones2 = ChatStore.getInstance(context).getCountChatNotRead();
                String eventID = PreferencesUtils.getString("eventId", "", getBaseContext());
                Intent myIntent = new Intent(getApplicationContext(), MainListRoomActivity.class);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                myIntent.putExtra("eventId", eventID);
                pendingNotificationIntent = PendingIntent.getActivity(this, 1234, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                mBuilder = new NotificationCompat.Builder(getApplicationContext());
                mBuilder.setSmallIcon(DrawableIds.SMALL_ICON_NOTIFY);
                mBuilder.setColor(getBaseContext().getResources().getColor(ColorIds.notificationColor));
                mBuilder.setContentText(getApplicationContext().getString(StringIds.chatNotificationText));
                mBuilder.setNumber(interacciones2);
                mBuilder.setContentTitle(msj);

            } else if (tipo == 2) {
                Intent myIntent = new Intent(getApplicationContext(), SplashActivity.class);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // request code taken from the current time
                int ranId = (int) (System.currentTimeMillis() & 0xfffffff);
                Bundle extras = new Bundle();
                extras.putInt("NOTIFICATION", tipo);
                extras.putString("EVENTID", MyFirebaseMessagingService);
                extras.putString("ID", id);
                myIntent.putExtras(extras);
                // A distinct request code keeps this PendingIntent apart from earlier ones, so
                // FLAG_UPDATE_CURRENT does not overwrite the extras of a notification still
                // showing.
                pendingNotificationIntent = PendingIntent.getActivity(this, ranId, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                mBuilder = new NotificationCompat.Builder(getApplicationContext());
                mBuilder.setSmallIcon(DrawableIds.SMALL_ICON_NOTIFY);
                mBuilder.setContentTitle(msj);
                mBuilder.setColor(getBaseContext().getResources().getColor(ColorIds.notificationColor));
            } else if (tipo == 4) {
                Intent myIntent = new Intent(getApplicationContext(), SplashActivity.class);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Masking keeps the low 28 bits, so the code is never negative and at most
                // 268435455. It repeats after 268435456 ms, about 3.1 days.
                int ranId = (int) (System.currentTimeMillis() & 0xfffffff);
                Bundle extras = new Bundle();
                extras.putInt("NOTIFICATION", tipo);
                extras.putString("EVENTID", MyFirebaseMessagingService);
                extras.putString("ID", id);
                myIntent.putExtras(extras);
                pendingNotificationIntent = PendingIntent.getActivity(this, ranId, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                mBuilder = new NotificationCompat.Builder(getApplicationContext());
                mBuilder.setSmallIcon(DrawableIds.SMALL_ICON_NOTIFY);
                mBuilder.setColor(getBaseContext().getResources().getColor(ColorIds.notificationColor));
                mBuilder.setContentTitle(msj);
            } else if (tipo == 5) {
                //web
                Intent myIntent = new Intent(getApplicationContext(), SplashActivity.class);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                int ranId = (int) (System.currentTimeMillis() & 0xfffffff);
                Bundle extras = new Bundle();
                extras.putInt("NOTIFICATION", tipo);
                extras.putString("EVENTID", MyFirebaseMessagingService);
                extras.putString("ID", id);
                // Only web notifications carry OBJECT.
                extras.putString("OBJECT", object);
                myIntent.putExtras(extras);
                pendingNotificationIntent = PendingIntent.getActivity(this, ranId, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                mBuilder = new NotificationCompat.Builder(getApplicationContext());
                mBuilder.setSmallIcon(DrawableIds.SMALL_ICON_NOTIFY);
                mBuilder.setColor(getBaseContext().getResources().getColor(ColorIds.notificationColor));
                mBuilder.setContentTitle(msj);
            } else if (tipo == 3) { //speaker
                Intent myIntent = new Intent(getApplicationContext(), SplashActivity.class);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                int ranId = (int) (System.currentTimeMillis() & 0xfffffff);
                Bundle extras = new Bundle();
                extras.putInt("NOTIFICATION", tipo);
                extras.putString("EVENTID", MyFirebaseMessagingService);
                extras.putString("ID", id);
                myIntent.putExtras(extras);
                pendingNotificationIntent = PendingIntent.getActivity(this, ranId, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder mBuilder2 = new NotificationCompat.Builder(getApplicationContext());
                mBuilder2.setSmallIcon(DrawableIds.SMALL_ICON_NOTIFY);
                mBuilder2.setColor(getBaseContext().getResources().getColor(ColorIds.notificationColor));
                mBuilder2.setContentTitle(msj);
                mBuilder2.setAutoCancel(true);
                mBuilder2.setContentIntent(pendingNotificationIntent);
                Notification noti = mBuilder2.build();
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // Tag "123" with id 12345 differs from the "12" pair, so speaker notifications
                // replace only each other. The early return skips the shared tail.
                notificationManager.notify("123", 12345, noti);
                return;
            } else if (tipo == 1) {
                Intent myIntent = new Intent(getApplicationContext(), SplashActivity.class);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                int ranId = (int) (System.currentTimeMillis() & 0xfffffff);
                Bundle extras = new Bundle();
                extras.putInt("NOTIFICATION", tipo);
                // These extras repeat the action and id values the chat branch reads from a data
                // payload.
                extras.putString("action", "chat");
                extras.putString("id", "organizer");
                extras.putString("EVENTID", MyFirebaseMessagingService);
                myIntent.putExtras(extras);
                pendingNotificationIntent = PendingIntent.getActivity(this, ranId, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder mBuilder2 = new NotificationCompat.Builder(getApplicationContext());
                mBuilder2.setSmallIcon(DrawableIds.SMALL_ICON_NOTIFY);
                mBuilder2.setContentTitle(msj);
                mBuilder2.setColor(getBaseContext().getResources().getColor(ColorIds.notificationColor));
                mBuilder2.setAutoCancel(true);
                mBuilder2.setContentIntent(pendingNotificationIntent);
                Notification noti = mBuilder2.build();
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // This tag and id pair is shared with the tail below, so a session, sponsor or web
                // notification replaces this one and vice versa.
                notificationManager.notify("12", 12345, noti);
                // store the organizer message as an unread chat
                long date = new java.util.Date().getTime();
                // The message is stored under the payload's event id as an unread organizer chat.
                ChatMessage message = new ChatMessage("0000", msj, date, false, "", "");
                ChatRoom room = new ChatRoom("00000000", "0000", "me", message, "organizer");
                ChatStore.getInstance(getApplicationContext()).insertChat(room, MyFirebaseMessagingService);
                // Sent after the insert, so receivers of this action find the new row already
                // stored.
                sendBroadcast(new Intent("com.jalnono.newmessagenotread"));
                return;
            } else {
                Intent myIntent = new Intent(getApplicationContext(), SplashActivity.class);
                myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                pendingNotificationIntent = PendingIntent.getActivity(this, 1234, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder mBuilder2 = new NotificationCompat.Builder(getApplicationContext());
                mBuilder2.setSmallIcon(DrawableIds.SMALL_ICON_NOTIFY);
                mBuilder2.setColor(getBaseContext().getResources().getColor(ColorIds.notificationColor));
                mBuilder2.setContentText(titulo);
                mBuilder2.setContentTitle(msj);
                mBuilder2.setAutoCancel(true);
                mBuilder2.setContentIntent(pendingNotificationIntent);
                Notification noti = mBuilder2.build();
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.notify(0, noti);
                return;
            }
            // Only tipo 2, 4 and 5 reach this point, and each of them has set both mBuilder and
            // the intent.
            mBuilder.setAutoCancel(true);
            mBuilder.setContentIntent(pendingNotificationIntent);
            Notification noti = mBuilder.build();
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.notify("12", 12345, noti);
        }

    }
}
