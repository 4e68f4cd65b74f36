package com.jalnono.eccore.DTO;

/**
 * A message the organizer sent to the event ("messages/<eventId>/organizer"), addressed to the
 * attendees that match its topic and topic_id (an id, stored as text or as a number).
 */
public class ChatOrganizerDTO {
    private long timeStamp;
    private String message;
    private String topic;
    private Object topic_id;

    public ChatOrganizerDTO() {
    }

    public long getTimeStamp() { return timeStamp; }
    public void setTimeStamp(long timeStamp) { this.timeStamp = timeStamp; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getTopic() { return topic; }
    public void setTopic(String topic) { this.topic = topic; }
    public Object getTopic_id() { return topic_id; }
    public void setTopic_id(Object topic_id) { this.topic_id = topic_id; }
}
