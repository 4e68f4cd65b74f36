package com.jalnono.eccore.DTO;

import java.util.HashMap;

/**
 * One entry of "conversations/<me>/<other>": the last message and the messages the other side
 * has not read yet, keyed by message key. me, other and pendingToRead are filled in by the app.
 */
public class ChatConversationDTO {
    private ChatUserDTO me;
    private ChatUserDTO other;
    private ChatMessageDTO lastMessage;
    private int pendingToRead;
    private HashMap<String, ChatMessageDTO> unreadMessages;

    public ChatConversationDTO() {
    }

    public ChatConversationDTO(ChatUserDTO me, ChatUserDTO other, ChatMessageDTO lastMessage,
                               int pendingToRead, HashMap<String, ChatMessageDTO> unreadMessages) {
        this.me = me;
        this.other = other;
        this.lastMessage = lastMessage;
        this.pendingToRead = pendingToRead;
        this.unreadMessages = unreadMessages;
    }

    public ChatUserDTO getMe() { return me; }
    public void setMe(ChatUserDTO me) { this.me = me; }
    public ChatUserDTO getOther() { return other; }
    public void setOther(ChatUserDTO other) { this.other = other; }
    public ChatMessageDTO getLastMessage() { return lastMessage; }
    public void setLastMessage(ChatMessageDTO lastMessage) { this.lastMessage = lastMessage; }
    public int getPendingToRead() { return pendingToRead; }
    public void setPendingToRead(int pendingToRead) { this.pendingToRead = pendingToRead; }
    public HashMap<String, ChatMessageDTO> getUnreadMessages() { return unreadMessages; }
    public void setUnreadMessages(HashMap<String, ChatMessageDTO> unreadMessages) { this.unreadMessages = unreadMessages; }
}
