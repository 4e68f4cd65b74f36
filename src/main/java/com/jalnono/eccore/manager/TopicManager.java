/*
 * Builds Firebase Cloud Messaging topic names from format strings. A local record of subscribed
 * topics in SubscriptionDao lets each topic be subscribed once and all of them be dropped
 * together. suscribreToTopics works out the topic set for the attendee linked to a user in one
 * client event: user, uid, attendee and event topics, plus ticket and delegate type topics when
 * the attendee has them. The uid-based topics depend on the current Firebase Auth user.
 */
package com.jalnono.eccore.manager;

import android.app.Activity;
import android.content.Context;

import com.jalnono.eccore.database.AttendeeDao;
import com.jalnono.eccore.database.SubscriptionDao;
import com.jalnono.eccore.model.Attendee;
import com.jalnono.eccore.model.User;
import com.google.firebase.messaging.FirebaseMessaging;

public class TopicManager {
    /**
     * Patterns filled by String.format. For example, eventTopicFormat with "c1" gives "event_c1".
     */
    public static String userTopicFormat = "user_%s";
    public static String uidTopicFormat = "uid_%s";
    public static String ticketTopicFormat = "event_%s_ticket_%s";
    public static String attendeeTopicFormat = "event_%s_attendee_%s";
    public static String delegateTopicFormat = "event_%s_delegateType_%s";
    public static String eventTopicFormat = "event_%s";
    public static String topicFormat = "topic_%s";

    private static TopicManager instance = new TopicManager();

    private TopicManager() {}

    public static TopicManager getInstance() {
        return instance;
    }

    /**
     * Format example: "user_%s"
     */
    public static String getUserTopic(String id) {
        return String.format(userTopicFormat, id);
    }

    /**
     * Format example: "uid_%s"
     */
    public static String getUserUidTopic() {
        // When nobody is signed in the uid is empty, and the topic becomes "uid_".
        String id = FirebaseManager.getInstance().getCurrentUserUid();
        return String.format(uidTopicFormat, id);
    }

    /**
     * Format example: "topic_%s"
     */
    public static String getUserTopicTopic() {
        String id = FirebaseManager.getInstance().getCurrentUserUid();
        return String.format(topicFormat, id);
    }

    /**
     * Format example : "event_%s_ticket_%s"
     */
    public static String getTicketTopic(String eventId, String ticketId) {
        return String.format(ticketTopicFormat, eventId, ticketId);
    }

    /**
     * Format example : "event_%s_attendee_%s"
     */
    public static String getAttendeeTopic(String eventId, String attendeeId) {
        return String.format(attendeeTopicFormat, eventId, attendeeId);
    }

    /**
     * Format example : "event_%s_delegateType_%s"
     */
    public static String getDelegateTopic(String eventId, String delegateTypeId) {
        return String.format(delegateTopicFormat, eventId, delegateTypeId);
    }

    /**
     * Format example : "event_%s"
     */
    public static String getEventTopic(String eventId) {
        return String.format(eventTopicFormat, eventId);
    }

    public void suscribreToTopic(String topic, Context context) {
        // With a null context nothing is subscribed or recorded.
        if(context != null) {

            Boolean isSuscribed = SubscriptionDao.getInstance(context).isSuscribedTo(topic);

            // Only an explicit FALSE triggers a subscribe. A null answer from the DAO is treated
            // like already subscribed.
            if (Boolean.FALSE.equals(isSuscribed)) {
                FirebaseMessaging.getInstance().subscribeToTopic(topic);
                // Recorded at once, without waiting for the asynchronous subscribe request to
                // finish.
                SubscriptionDao.getInstance(context).insertSuscription(topic);
            }
        }
    }

    /**
     * Unsubscribes and deletes the record whether or not the topic was recorded as subscribed.
     */
    public void unSubscribreToTopic(String topic, Context context) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
        SubscriptionDao.getInstance(context).deleteSubscription(topic);
    }

    public void suscribreToTopics(Activity activity, User user, String clientUuid) {
        // clientUuid stands in the event slot of every event-scoped topic. For example, "c1" with
        // attendee "7" gives "event_c1_attendee_7". If no attendee is found, nothing is
        // subscribed.
        final Attendee me = AttendeeDao.getInstance(activity).getAttendeeInfoFromUserId(user.getId(), clientUuid);

        if (me != null) {
            getInstance().suscribreToTopic(getUserTopic(user.getId()), activity);
            getInstance().suscribreToTopic(getUserUidTopic(), activity);
            getInstance().suscribreToTopic(getUserTopicTopic(), activity);
            getInstance().suscribreToTopic(getAttendeeTopic(clientUuid, me.getId()), activity);
            getInstance().suscribreToTopic(getEventTopic(clientUuid), activity);
            // Ticket and category topics are added only when those ids are set and not empty.
            if (me.getTicket_id() != null && !me.getTicket_id().equals(""))
                getInstance().suscribreToTopic(getTicketTopic(clientUuid, me.getTicket_id()), activity);
            if (me.getCategory_id() != null && !me.getCategory_id().equals(""))
                getInstance().suscribreToTopic(getDelegateTopic(clientUuid, me.getCategory_id()), activity);
        }
    }

    public void unSubscribreToAllEvents(Context context) {

        // Only topics recorded in SubscriptionDao are removed. A topic subscribed elsewhere
        // without a record stays subscribed.
        for(String topic: SubscriptionDao.getInstance(context).getSuscriptions()) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
            SubscriptionDao.getInstance(context).deleteSubscription(topic);
        }
    }
}
