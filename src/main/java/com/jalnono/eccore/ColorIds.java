/*
 * Gives twelve layout resources named int constants; every value comes from R.layout, none from
 * R.color.
 */
package com.jalnono.eccore;

/**
 * Resource ids, as aapt assigns them in the generated R.
 */
public final class ColorIds {
    /**
     * Entries follow ASCII name order, capitals first, so ALERT_CLOSE_APP leads and tabsLayout
     * ends; each name is its layout file's name, at times upper-cased or camel-cased.
     */
    public static final int ALERT_CLOSE_APP = R.layout.alert_close_app;
    public static final int cameraOffLayout = R.layout.camera_off_layout;
    public static final int customActionBar = R.layout.custom_action_bar;
    public static final int item_lead = R.layout.item_lead;
    public static final int j = R.layout.j;
    public static final int k = R.layout.k;
    public static final int note_dialog = R.layout.note_dialog;
    public static final int rateConfirmationDialog = R.layout.rate_confirmation_dialog;
    public static final int registrationItem = R.layout.registration_item;
    public static final int saving_popup = R.layout.saving_popup;
    public static final int sessionItem = R.layout.session_item;
    public static final int tabsLayout = R.layout.tabs_layout;
}
