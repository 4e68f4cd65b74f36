package com.jalnono.eccore.model;

/**
 * One selectable option of an attendee question: its text, its id and the id of its question.
 */
public class AttendeeQuestionOptions {
    String title;
    String optionId;
    String questionId;

    public AttendeeQuestionOptions(String title, String optionId, String questionId) {
        this.title = title;
        this.optionId = optionId;
        this.questionId = questionId;
    }

    public String getTitle() {
        return title;
    }

    public String getOptionId() {
        return optionId;
    }

    public String getQuestionId() {
        return questionId;
    }
}
