/*
 * Describes a chat room: its key, sender, receiver, type and latest ChatMessage, built from a
 * Firebase snapshot plus a separately built message, or from plain values. The getters fill gaps.
 * A missing last message is replaced by a fresh placeholder, and a null sender or receiver comes
 * back as an empty string. The two @Exclude methods classify the room and are kept out of
 * Firebase's object mapping.
 */
package com.jalnono.eccore.model;

import com.jalnono.eccore.AppUtils;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.Exclude;

import java.util.Date;

public class ChatRoom {

    String id;
    String sender;
    String receiver;
    String type;
    ChatMessage lastMessage;

    public ChatRoom() {
    }

    /**
     * The snapshot's key becomes the id. The last message is not read here, so the caller builds
     * it, for example with new ChatMessage(snapshot), which reads the same node's "lastMessage"
     * child.
     */
    public ChatRoom(DataSnapshot snapshot, ChatMessage chatMessage) {
        this.id = AppUtils.checkObjectForNull(snapshot.getKey());
        this.sender = AppUtils.checkObjectForNull(snapshot.child("sender").getValue());
        this.receiver = AppUtils.checkObjectForNull(snapshot.child("receiver").getValue());
        this.lastMessage = chatMessage;
        this.type = AppUtils.checkObjectForNull(snapshot.child("type").getValue());
    }

    public ChatRoom (String id, String sender, String receiver, ChatMessage lastMessage, String type) {
        this.id = id;
        this.sender = sender;
        this.receiver = receiver;
        this.lastMessage = lastMessage;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    /**
     * The placeholder is created on each call and never stored, so changing it leaves the room
     * unchanged. Its user is the receiver, its text and topic fields are empty, its time is the
     * current epoch milliseconds, and it is unread.
     */
    public ChatMessage getLastMessage() {
        if (lastMessage == null) {
            return new ChatMessage(receiver, "", new Date().getTime(), false, "","");
        }
        return lastMessage;
    }

    public String getReceiver() {
        if (receiver == null) {
            return "";
        }
        return receiver;
    }

    public String getSender() {
        if (sender == null) {
            return "";
        }
        return sender;
    }

    public String getType () {
        return type;
    }

    @Exclude
    public boolean isGroupRoom() {
        if (getType() != null &&
                getType().equals("group")) {
            return true;
        }
        return false;
    }

    @Exclude
    public boolean isOrganizerRoom() {
        if (getId() != null &&
                getId().equals("00000000")) {
            return true;
        }
        return false;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastMessage(ChatMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setType (String type) {
        this.type = type;
    }

}
