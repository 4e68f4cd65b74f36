/*
 * Collects view id constants under short names; primaryViewId is a literal, while every other
 * field copies an id from the generated R.id class and so follows resource changes on each
 * rebuild.
 */
package com.jalnono.main;

public final class ViewIds
{
    /**
     * Unlike the fields below, this value is fixed in source and does not track regenerated
     * resource ids.
     */
    public static final int primaryViewId = 2131034115;
    /**
     * The remaining ids group by name prefix: an app container, an action card, a plain attendee
     * row, and a highlighted attendee row with five accent views and its own buttons and labels.
     */
    public static final int APP_CONTAINER = R.id.APP_CONTAINER;
    public static final int actionCardActionButton = R.id.actionCardActionButton;
    public static final int actionCardContent = R.id.actionCardContent;
    public static final int attendeeListRecommendedIcon = R.id.attendeeListRecommendedIcon;
    public static final int attendeeRowBadgeIcon = R.id.attendeeRowBadgeIcon;
    public static final int attendeeRowCompany = R.id.attendeeRowCompany;
    public static final int attendeeRowConfirmedIcon = R.id.attendeeRowConfirmedIcon;
    public static final int attendeeRowFavButton = R.id.attendeeRowFavButton;
    public static final int attendeeRowName = R.id.attendeeRowName;
    public static final int attendeeRowPhoto = R.id.attendeeRowPhoto;
    public static final int attendeeRowRole = R.id.attendeeRowRole;
    public static final int attendeesHighlightedRowAccentView = R.id.attendeesHighlightedRowAccentView;
    public static final int attendeesHighlightedRowAccentViewB = R.id.attendeesHighlightedRowAccentViewB;
    public static final int attendeesHighlightedRowAccentViewC = R.id.attendeesHighlightedRowAccentViewC;
    public static final int attendeesHighlightedRowAccentViewD = R.id.attendeesHighlightedRowAccentViewD;
    public static final int attendeesHighlightedRowAccentViewE = R.id.attendeesHighlightedRowAccentViewE;
    public static final int attendeesHighlightedRowBtnDismiss = R.id.attendeesHighlightedRowBtnDismiss;
    public static final int attendeesHighlightedRowBtnFav = R.id.attendeesHighlightedRowBtnFav;
    public static final int attendeesHighlightedRowCompany = R.id.attendeesHighlightedRowCompany;
    public static final int attendeesHighlightedRowImage = R.id.attendeesHighlightedRowImage;
    public static final int attendeesHighlightedRowImgFavIcon = R.id.attendeesHighlightedRowImgFavIcon;
    public static final int attendeesHighlightedRowItem = R.id.attendeesHighlightedRowItem;
    public static final int attendeesHighlightedRowLblCircle = R.id.attendeesHighlightedRowLblCircle;
    public static final int attendeesHighlightedRowName = R.id.attendeesHighlightedRowName;
    public static final int attendeesHighlightedRowRole = R.id.attendeesHighlightedRowRole;
}
