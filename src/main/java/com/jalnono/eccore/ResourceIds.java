/*
 * Exposes sixty-one string resources as named int constants, each copied from R.string under the
 * resource's own name. A constant holds only the id; the text is looked up at use, for example
 * through Context.getString, and resolves to the translation for the device's current locale, so
 * one id serves every language.
 */
package com.jalnono.eccore;

/**
 * Resource ids, as aapt assigns them in the generated R.
 */
public final class ResourceIds {
    /**
     * Entries follow ASCII order of name, with capitals before lowercase, which is why A,
     * USER_NOT_LOGGED_MESSAGE and X come before acceptTerms and z comes last.
     */
    public static final int A = R.string.A;
    /**
     * Constant and resource share a name, so renaming or deleting the string resource breaks
     * compilation here until this line is changed to match.
     */
    public static final int USER_NOT_LOGGED_MESSAGE = R.string.USER_NOT_LOGGED_MESSAGE;
    public static final int X = R.string.X;
    public static final int acceptTerms = R.string.acceptTerms;
    public static final int actionsTitle = R.string.actionsTitle;
    public static final int calendar_not_found = R.string.calendar_not_found;
    public static final int calendar_session_added = R.string.calendar_session_added;
    public static final int calendar_session_exists = R.string.calendar_session_exists;
    /**
     * cancel, no and ok hold different ids, so a two-button dialog such as ok and cancel takes one
     * constant per button.
     */
    public static final int cancel = R.string.cancel;
    public static final int chatTitle = R.string.chatTitle;
    public static final int default_sponsor_category = R.string.default_sponsor_category;
    public static final int ec_tab_attendee = R.string.ec_tab_attendee;
    public static final int ec_tab_regform = R.string.ec_tab_regform;
    public static final int emptyCommentError = R.string.emptyCommentError;
    public static final int errorMessage = R.string.errorMessage;
    public static final int eventTitle = R.string.eventTitle;
    public static final int exhibitorTitle = R.string.exhibitorTitle;
    public static final int fav_msg = R.string.fav_msg;
    public static final int favoritesButtonTitle = R.string.favoritesButtonTitle;
    public static final int favsTitle = R.string.favsTitle;
    public static final int feedbackTitle = R.string.feedbackTitle;
    public static final int leadsTitle = R.string.leadsTitle;
    public static final int loadMoreMessage = R.string.loadMoreMessage;
    public static final int loginAlert = R.string.loginAlert;
    public static final int loginRequired = R.string.loginRequired;
    public static final int mapTitle = R.string.mapTitle;
    /**
     * The resource itself is named messageretry, all lowercase, so the constant keeps that exact
     * spelling.
     */
    public static final int messageretry = R.string.messageretry;
    public static final int no = R.string.no;
    public static final int notAttendee = R.string.notAttendee;
    public static final int note_empty_alert = R.string.note_empty_alert;
    public static final int note_hint = R.string.note_hint;
    public static final int note_title_edit = R.string.note_title_edit;
    public static final int note_title_new = R.string.note_title_new;
    /**
     * notesTitle and notesAvailableTitle are two resources; changing one leaves the other's text
     * as it was.
     */
    public static final int notesAvailableTitle = R.string.notesAvailableTitle;
    public static final int notesTitle = R.string.notesTitle;
    public static final int ok = R.string.ok;
    public static final int pollTitle = R.string.pollTitle;
    public static final int ponentesTitle = R.string.ponentesTitle;
    public static final int registerButtonTitle = R.string.registerButtonTitle;
    public static final int registeredButtonTitle = R.string.registeredButtonTitle;
    public static final int sessionNotRegistrableMessage = R.string.sessionNotRegistrableMessage;
    public static final int sessionTitle = R.string.sessionTitle;
    public static final int shareTitle = R.string.shareTitle;
    /**
     * speaker, speakers, speakerTitle, speakersTitle and speakersButtonTitle are five independent
     * ids; text shared among them has to be edited in each resource.
     */
    public static final int speaker = R.string.speaker;
    public static final int speakerTitle = R.string.speakerTitle;
    public static final int speakers = R.string.speakers;
    public static final int speakersButtonTitle = R.string.speakersButtonTitle;
    public static final int speakersTitle = R.string.speakersTitle;
    public static final int sponsorTitle = R.string.sponsorTitle;
    public static final int surveyTitle = R.string.surveyTitle;
    public static final int surveysButtonTitle = R.string.surveysButtonTitle;
    public static final int tabsContentMissing = R.string.tabsContentMissing;
    public static final int tabsNotAvailable = R.string.tabsNotAvailable;
    public static final int termsTitle = R.string.termsTitle;
    public static final int userLoggedAlertMessage = R.string.userLoggedAlertMessage;
    public static final int userLoggedAlertText = R.string.userLoggedAlertText;
    public static final int userLoginMessage = R.string.userLoginMessage;
    public static final int userNotAllowedMessage = R.string.userNotAllowedMessage;
    public static final int versionRequiredMessage = R.string.versionRequiredMessage;
    public static final int visited_message = R.string.visited_message;
    public static final int z = R.string.z;
}
