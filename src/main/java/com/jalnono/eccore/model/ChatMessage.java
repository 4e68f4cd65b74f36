/*
 * Holds one chat message: sender user, text, timestamp, read flag, topic, topic id and an id. It
 * is built either from a Firebase DataSnapshot or from plain values. The snapshot constructors
 * read the same six fields and pass each raw value through AppUtils helpers before storing it.
 * They differ only in whether the keys sit under a "lastMessage" child or at the snapshot's top
 * level, and in where the read flag comes from. No constructor sets the id; it arrives only
 * through setId.
 */
package com.jalnono.eccore.model;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.base.StringHelper;
import com.google.firebase.database.DataSnapshot;

public class ChatMessage extends StringHelper {

    private String user;
    private String message;
    private long timeStamp;
    private boolean isRead;
    private String topic;
    private String topicId;
    private String id;

    /**
     * Public no-argument constructor, as Firebase's mapping of snapshots to objects requires; it
     * leaves every field at its default.
     */
    public ChatMessage() {
    }

    /**
     * Every path goes through the "lastMessage" child, so the snapshot is the parent node holding
     * the message rather than the message itself. The topic id is stored under the key "topic_id".
     */
    public ChatMessage (DataSnapshot snapshot){

        user = AppUtils.checkObjectForNull(snapshot.child("lastMessage/user").getValue());
        message = AppUtils.checkObjectForNull(snapshot.child("lastMessage/message").getValue());
        timeStamp = AppUtils.getLongFromObject(snapshot.child("lastMessage/timeStamp").getValue());
        // String.valueOf turns a missing value into the text "null" before AppUtils.checkForNull
        // sees it. Boolean.parseBoolean then gives true only for text equal to "true", ignoring
        // case, so any other result leaves isRead false.
        isRead = Boolean.parseBoolean(AppUtils.checkForNull(String.valueOf(snapshot.child("lastMessage/read").getValue())));
        topic = AppUtils.checkObjectForNull(snapshot.child("lastMessage/topic").getValue());
        topicId = AppUtils.checkObjectForNull(snapshot.child("lastMessage/topic_id").getValue());

    }

    /**
     * Type 0 reads under "lastMessage" like the one-argument constructor, and type 1 treats the
     * snapshot as the message node itself. Both take the read flag from the caller instead of the
     * snapshot. Any other type matches no case and leaves every field at its default: null
     * strings, timestamp 0, unread.
     */
    public ChatMessage (DataSnapshot snapshot, boolean isRead, int type) {

        switch (type) {

            case 0:
                    user = AppUtils.checkObjectForNull(snapshot.child("lastMessage/user").getValue());
                    message = AppUtils.checkObjectForNull(snapshot.child("lastMessage/message").getValue());
                    timeStamp = AppUtils.getLongFromObject(snapshot.child("lastMessage/timeStamp").getValue());
                    this.isRead = isRead;
                    topic = AppUtils.checkObjectForNull(snapshot.child("lastMessage/topic").getValue());
                    topicId = AppUtils.checkObjectForNull(snapshot.child("lastMessage/topic_id").getValue());
            break;

            case 1:
                    user = AppUtils.checkObjectForNull(snapshot.child("user").getValue());
                    message = AppUtils.checkObjectForNull(snapshot.child("message").getValue());
                    timeStamp = AppUtils.getLongFromObject(snapshot.child("timeStamp").getValue());
                    this.isRead = isRead;
                    topic = AppUtils.checkObjectForNull(snapshot.child("topic").getValue());
                    topicId = AppUtils.checkObjectForNull(snapshot.child("topic_id").getValue());
                break;
        }
    }

    public ChatMessage(String user, String message, long timeStamp, boolean isRead, String topic, String topicId) {
        this.user = user;
        this.message = message;
        this.timeStamp = timeStamp;
        this.isRead = isRead;
        this.topic = topic;
        this.topicId = topicId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    /**
     * Unlike the other getters, topic and topicId pass through the inherited checkforNull. Callers
     * therefore get that helper's result for a null field, not the raw field.
     */
    public String getTopic() {
        return checkforNull(topic);
    }

    public String getTopicId() {
        return checkforNull(topicId);
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getUser() {
        return user;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setUser(String user) {
        this.user = user;
    }




}
