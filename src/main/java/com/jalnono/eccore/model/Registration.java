/*
 * Holds one registration answer as five Strings, filled either by Gson from the keys id, question,
 * type, language and response or by the constructor.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

/**
 * One answered question of an attendee's registration form. The constructor takes the values in
 * the column order of registrationTable.
 */
public class Registration {
    @SerializedName("id")
    String id;
    @SerializedName("question")
    String question;
    @SerializedName("type")
    String type;
    @SerializedName("language")
    String language;
    @SerializedName("response")
    String response;

    /**
     * Argument order is id, question, type, language, response; all are Strings, so a swap such as
     * language for type compiles and only shows up in the stored or displayed data.
     */
    public Registration(String id, String question, String type, String language, String response) {
        this.id = id;
        this.question = question;
        this.type = type;
        this.language = language;
        this.response = response;
    }

    public String getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public String getType() {
        return type;
    }

    public String getLanguage() {
        return language;
    }

    public String getResponse() {
        return response;
    }
}
