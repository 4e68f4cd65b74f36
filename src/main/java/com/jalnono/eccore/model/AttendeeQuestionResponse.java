package com.jalnono.eccore.model;

/**
 * Type parameter of the attendee responses request. The reply is delivered as a map from attendee
 * uid to the list of chosen option ids; only non-array members are parsed into this class.
 */
public class AttendeeQuestionResponse {
}
