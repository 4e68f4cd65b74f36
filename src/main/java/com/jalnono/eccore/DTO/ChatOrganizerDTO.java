package com.jalnono.eccore.DTO;

/**
 * A message the organizer sent to the event ("messages/<eventId>/organizer"), addressed to the
 * attendees that match its topic and topic_id.
 */
public class ChatOrganizerDTO {
    private long timeStamp;
    private String message;
    private String topic;
    private String topic_id;

    public ChatOrganizerDTO() {
    }

    public long getTimeStamp() { return timeStamp; }
    public void setTimeStamp(long timeStamp) { this.timeStamp = timeStamp; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getTopic() { return topic; }
    public void setTopic(String topic) { this.topic = topic; }
    public String getTopic_id() { return topic_id; }
    public void setTopic_id(String topic_id) { this.topic_id = topic_id; }
}
