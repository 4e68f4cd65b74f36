package com.jalnono.eccore.model;

/**
 * A chat push kept offline until it can be posted: the topic it goes to and its body.
 */
public class MessageToSend {
    String topic;
    String body;

    public MessageToSend(String topic, String body) {
        this.topic = topic;
        this.body = body;
    }

    public String getTopic() {
        return topic;
    }

    public String getBody() {
        return body;
    }
}
