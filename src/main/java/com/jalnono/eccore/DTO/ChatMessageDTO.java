package com.jalnono.eccore.DTO;

/**
 * A chat message as stored in the Firebase database. createdAt holds ServerValue.TIMESTAMP while
 * being written and the server's time in milliseconds (a Long) once read back.
 */
public class ChatMessageDTO {
    private Object createdAt;
    private String message;
    private ChatUserDTO sender;
    private ChatUserDTO receiver;

    public ChatMessageDTO() {
    }

    public ChatMessageDTO(long timeStamp, String message, ChatUserDTO sender, ChatUserDTO receiver) {
        this.createdAt = timeStamp;
        this.message = message;
        this.sender = sender;
        this.receiver = receiver;
    }

    public Object getCreatedAt() { return createdAt; }
    public void setCreatedAt(Object createdAt) { this.createdAt = createdAt; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public ChatUserDTO getSender() { return sender; }
    public void setSender(ChatUserDTO sender) { this.sender = sender; }
    public ChatUserDTO getReceiver() { return receiver; }
    public void setReceiver(ChatUserDTO receiver) { this.receiver = receiver; }
}
