/*
 * Drives the chat screen through the ChatView callbacks. When the view is created, it sets up the
 * action bar and resolves the partner's uid, fetching it from an attendee lookup when none was
 * given. It then hands the combined messages key and uid to readyForSend.
 * clearUnreadAndPendingNode is called right after the lookup is started, not from its callback.
 * The controller also picks the back-navigation path from fromSource and picks the organizer or
 * attendee layout from userRole.
 */
package com.jalnono.chat.roommain;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.jalnono.chat.roomlist.MainListRoomActivity;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.ChatRequestListener;
import com.jalnono.eccore.database.AttendeeDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.model.Attendee;
import com.jalnono.eccore.requests.AttendeeRequestHandler;

public class ChatController {
    private Context context;
    private ChatView view;
    private String userRole;
    private String eventId;
    private String chatUid;
    private ChatRequestListener sourceInfo;
    /**
     * Source code for onBackPressed: 11 and 13 delegate to sourceInfo, and any other value opens
     * the room list.
     */
    private int fromSource;

    public ChatController(String userRole, String eventID, String chatUid, Context context, ChatView view, ChatRequestListener sourceInfo, int fromSource) {
        this.view = view;
        this.context = context;
        this.userRole = userRole;
        this.chatUid = chatUid;
        this.eventId = eventID;
        this.sourceInfo = sourceInfo;
        this.fromSource = fromSource;
    }

    public void OnViewCreated() {
        view.setUpActionBar();

        // With no uid given, the uid comes from an attendee lookup by eventId and userRole, and
        // the view becomes ready for sending only once that response arrives.
        if (chatUid == null) {
            AttendeeRequestHandler.handleRequestAttendeeFirebaseInfo(context, eventId, userRole, new BaseResponseListener() {
                @Override
                public void onResponse(Object value, int identifier) {
                    Attendee attendee = (Attendee) value;
                    // Kept in the field so later uses of this controller see the resolved uid.
                    chatUid = attendee.getUid();
                    view.readyForSend(AppUtils.getCombinedMessagesKey(chatUid), chatUid);
                }

                @Override
                public void onError(String error) {
                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            view.readyForSend(AppUtils.getCombinedMessagesKey(chatUid), chatUid);
        }

        view.clearUnreadAndPendingNode();
    }

    public void emojiKeyboardStatus(boolean status) {
        // Inverts the popup state it is given: true (showing) dismisses the popup, and false shows
        // it.
        view.showEmojiKeyBoard(!status);
    }

    public Attendee getUserAttendee() {
        // Returns null when no user is stored; otherwise it looks up the attendee by the stored
        // user's id.
        if (UserDao.getInstance(context).getUser() == null)
            return null;
        else
            return AttendeeDao.getInstance(context).getAttendeeInfo(UserDao.getInstance(context).getUser().getId());
    }

    public void onBackPressed() {
        // Cases 11 and 13 still match even though default is listed first; for example, fromSource
        // 0 reaches the default branch and opens the room list.
        switch (fromSource) {
            default:
                Intent intent = new Intent(context, MainListRoomActivity.class);
                // Lets startActivity work even when context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("eventId", eventId);
                // Passed on under "s", the same key the chat activity reads its source info from.
                intent.putExtra("s", sourceInfo);
                context.startActivity(intent);
                break;
            case 11:
            case 13:
                sourceInfo.onChatRequestBack(fromSource, context, eventId);
                break;
        }
    }

    public void onMessageSent() {
        view.restoreMessageEditText();
        view.setListViewAtLastPosition();
    }

    public void setUpOrganizerView() {
        // userRole must be non-null; any value other than exactly "organizer" gets the attendee
        // layout.
        if (userRole.equals("organizer")) {
            view.setUpOrganizerView();
        } else {
            view.setUpAttendeeChatView();
        }

    }
}
