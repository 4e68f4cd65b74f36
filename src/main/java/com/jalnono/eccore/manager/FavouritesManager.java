/*
 * Keeps the user's likes of sessions, speakers, attendees, sponsors and exhibitors in a local
 * EventDao table, each row carrying a status string, and sends those changes to a backend through
 * RequestManager's queue. manageFavourites is the UI entry point: it checks the user's status,
 * writes the local row and queues a matching like or unlike request in one step. sincro later
 * resends rows still pending, plus unsynced notes, and getAllSincroFavs queues requests for the
 * server's cached lists. Every instance method goes through the static favouritesDb and appContext
 * that getInstance sets, so getInstance must run with a Context before any of them.
 */
package com.jalnono.eccore.manager;

import android.content.Context;

import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.ResourceIds;
import com.jalnono.eccore.base.DialogHelper;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.ResponseWithTagListener;
import com.jalnono.eccore.callbacks.UserRegistrationListener;
import com.jalnono.eccore.customviews.ButtonItem;
import com.jalnono.eccore.database.EventDao;
import com.jalnono.eccore.database.NoteDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.model.LikeAttendees;
import com.jalnono.eccore.model.LikeExhibitors;
import com.jalnono.eccore.model.LikePonents;
import com.jalnono.eccore.model.LikePostSession;
import com.jalnono.eccore.model.LikeSession;
import com.jalnono.eccore.model.LikeSponsor;
import com.jalnono.eccore.model.Note;
import com.jalnono.eccore.network.ParamsJsonArrayRequest;
import com.jalnono.eccore.network.ParamsStringRequest;
import com.jalnono.eccore.network.RequestManager;
import com.jalnono.eccore.requests.LikeRequests;
import com.jalnono.eccore.requests.NoteRequests;
import com.jalnono.eccore.preferences.PreferencesUtils;

import java.util.ArrayList;

/**
 * Implements both listener interfaces so that sincro can hand this object to the LikeRequests
 * builders as the callback for its sync requests.
 */
public class FavouritesManager implements ResponseWithTagListener, BaseResponseListener {

    /**
     * Built eagerly once; the private constructor keeps other code from making a second one, and
     * getInstance always hands out this object.
     */
    private static FavouritesManager instance = new FavouritesManager();
    /**
     * Null until the first getInstance call, so an instance method reached before that call throws
     * NullPointerException; each later getInstance call swaps in a new EventDao.
     */
    private static EventDao favouritesDb;
    /**
     * Holds the Context from the most recent getInstance call; manageFavourites reads it for the
     * status check, dialogs, strings and requests.
     */
    public static Context appContext;

    private FavouritesManager() {
    }

    /**
     * Each call rebinds both statics to the given context and returns the same object, so a call
     * with another Context changes the DAO and context that every holder of the instance uses
     * afterwards.
     */
    public static FavouritesManager getInstance(Context context) {
        favouritesDb = new EventDao(context);
        appContext = context;
        return instance;
    }

    /**
     * Upsert: when the lookup finds no row the id is inserted with the status, otherwise only the
     * status of the existing row changes; e.g. status "1" on a new id inserts, and a later call
     * with "2" on that id updates.
     */
    public void addSessionToFavorites(String id_session, String status) {
        if (!favouritesDb.isSessionFavourite(id_session)) {
            favouritesDb.insertSessionLike(new LikeSession(id_session), status);
        } else {
            favouritesDb.updateSessionLike(id_session, status);
        }
    }

    /**
     * Same upsert as for sessions, but existence is tested with
     * isPonentFavouriteForAddOfflineAndOnline, not with the isPonentFavourite query that
     * isFavouritePonents and the removal overloads use.
     */
    public void addPonentToFavorites(String id_speaker, String status) {
        if (!favouritesDb.isPonentFavouriteForAddOfflineAndOnline(id_speaker)) {
            favouritesDb.insertPonentLike(id_speaker, status);
        } else {
            favouritesDb.updatePonentLike(id_speaker, status);
        }
    }


    public void addAttendeeToFavorites(String id_user, String status) {
        if (!favouritesDb.isAttendeeFavourite(id_user)) {
            favouritesDb.insertAttendeeLike(new LikeAttendees(id_user), status);
        } else {
            favouritesDb.updateAttendeeLike(id_user, status);
        }

    }

    public void addSponsorToFavorites(String sponsor_id, String status) {
        if (!favouritesDb.isSponsorFavourite(sponsor_id)) {
            favouritesDb.insertSponsorLike(new LikeSponsor(sponsor_id), status);
        } else {
            favouritesDb.updateSponsorLike(sponsor_id, status);
        }
    }

    public void addExhibitorToFavorites(String exhibitor_id, String status) {
        // Like speakers, exhibitors are checked here with a separate query from the
        // isExhibitorFavourite lookup used by isFavouriteExhibitors and the removal overloads.
        if (!favouritesDb.isExhibitortFavouriteForAddOfflineAndOnline(exhibitor_id)) {
            favouritesDb.insertExhibitorLike(new LikeExhibitors(exhibitor_id), status);
        } else {
            favouritesDb.updateExhibitorLike(exhibitor_id, status);
        }
    }


    /**
     * These lookups pass straight through to the DAO; manageFavourites uses their answer to choose
     * between the unlike and like paths.
     */
    public boolean isFavouriteSession(String idSession) {
        return favouritesDb.isSessionFavourite(idSession);
    }

    public boolean isFavouritePonents(String idPonent) {
        return favouritesDb.isPonentFavourite(idPonent);
    }

    public boolean isFavouriteAttendees(String idAttendee) {
        return favouritesDb.isAttendeeFavourite(idAttendee);
    }

    public boolean isFavouriteExhibitors(String idExhibitor) {
        return favouritesDb.isExhibitorFavourite(idExhibitor);
    }


    public boolean isFavouriteSponsor(String idExposant) {
        return favouritesDb.isSponsorFavourite(idExposant);
    }


    /**
     * The one-argument removals delete the local row outright and do nothing when the lookup finds
     * no row; they queue no request.
     */
    public void removeSessionFromFavorites(String id_session) {
        if (favouritesDb.isSessionFavourite(id_session)) {
            favouritesDb.deleteSessionLike(id_session);
        }
    }

    /**
     * The status overload keeps the row: it inserts or updates it with the given status in the
     * same way as addSessionToFavorites. manageFavourites calls it with "2", so the row stays in
     * the table until sync handles it.
     */
    public void removeSessionFromFavorites(String id_session, String status) {
        if (!favouritesDb.isSessionFavourite(id_session)) {
            favouritesDb.insertSessionLike(new LikeSession(id_session), status);
        } else {
            favouritesDb.updateSessionLike(id_session, status);
        }
    }


    public void removePonentFromFavorites(String id_speaker) {
        if (favouritesDb.isPonentFavourite(id_speaker)) {
            favouritesDb.deletePonentsLike(id_speaker);
        }
    }

    public void removePonentFromFavorites(String id_speaker, String status) {
        if (!favouritesDb.isPonentFavourite(id_speaker)) {
            favouritesDb.insertPonentLike(id_speaker, status);
        } else {
            favouritesDb.updatePonentLike(id_speaker, status);
        }
    }

    public void removeAttendeeFromFavorites(String id_user) {
        if (favouritesDb.isAttendeeFavourite(id_user)) {
            favouritesDb.deleteAttendeeLike(id_user);
        }
    }

    public void removeAttendeeFromFavorites(String id_user, String status) {
        if (!favouritesDb.isAttendeeFavourite(id_user)) {
            favouritesDb.insertAttendeeLike(new LikeAttendees(id_user), status);
        } else {
            favouritesDb.updateAttendeeLike(id_user, status);
        }
    }


    public void removeSponsorFromFavorites(String sponsor_id) {
        if (favouritesDb.isSponsorFavourite(sponsor_id)) {
            favouritesDb.deleteSponsorLike(sponsor_id);
        }
    }

    public void removeSponsorFromFavorites(String sponsor_id, String status) {
        if (!favouritesDb.isSponsorFavourite(sponsor_id)) {
            favouritesDb.insertSponsorLike(new LikeSponsor(sponsor_id), status);
        } else {
            favouritesDb.updateSponsorLike(sponsor_id, status);
        }
    }

    public void removeExhibitorFromFavorites(String exhibitor_id) {
        if (favouritesDb.isExhibitorFavourite(exhibitor_id)) {
            favouritesDb.deleteExhibitorsLike(exhibitor_id);
        }
    }

    public void removeExhibitorFromFavorites(String exhibitor_id, String status) {
        if (!favouritesDb.isExhibitorFavourite(exhibitor_id)) {
            favouritesDb.insertExhibitorLike(new LikeExhibitors(exhibitor_id), status);
        } else {
            favouritesDb.updateExhibitorLike(exhibitor_id, status);
        }
    }


    /**
     * Sends local changes that are still pending to the backend, with this object as the listener
     * for the like requests. For attendees, speakers, sponsors and sessions that have any pending
     * row, it reads the pending-add and pending-delete lists and queues one add request and one
     * delete request.
     */
    public void sincro(Context appContext) {
        String eventId = "";
        // Without a logged-in user eventId keeps its empty value, so the check below skips the
        // whole sync.
        if (UserDao.getInstance(appContext).getUser() != null) {
            eventId = PreferencesUtils.getString("eventId", "", appContext);
        }


        // Nothing is sent unless the preference read above returned a non-empty event id.
        if (!eventId.equals("") && eventId != null) {


            // Both requests are queued as soon as any row of this kind is pending, so one list may
            // be empty; e.g. two pending adds and no pending deletes still queue a delete request
            // with an empty list.
            if (favouritesDb.isAnyFavoriteAttendeePending()) {
                ArrayList<LikeAttendees> attendeesToPost = getFavouriteAttendeesPostAsArrayToSincro();
                ArrayList<LikeAttendees> attendeesToDelete = getFavouriteAttendeesDeleteAsArrayToSincro();
                // The attendee requests are built without eventId, unlike the speaker, sponsor and
                // session requests below.
                RequestManager.getInstance(appContext).addToRequestQueue(LikeRequests.getPostAddSincroAttendeesRequest(appContext, FavouritesManager.this, attendeesToPost));
                RequestManager.getInstance(appContext).addToRequestQueue(LikeRequests.getPostDeleteSincroAttendeesRequest(appContext, FavouritesManager.this, attendeesToDelete));
            }


            if (favouritesDb.isAnyFavoritePonentPending()) {
                ArrayList<LikePonents> ponentsToPost = getFavouritePonentsPostAsArrayToSincro();
                ArrayList<LikePonents> ponentsToDelete = getFavouritePonentsDeleteAsArrayToSincro();
                RequestManager.getInstance(appContext).addToRequestQueue(LikeRequests.getPostAddSincroPonentsRequest(appContext, FavouritesManager.this, ponentsToPost, eventId));
                RequestManager.getInstance(appContext).addToRequestQueue(LikeRequests.getPostDeleteSincroPonentsRequest(appContext, FavouritesManager.this, ponentsToDelete, eventId));
            }


            if (favouritesDb.isAnyFavoriteSponsorPending()) {
                ArrayList<LikeSponsor> sponsorsToPost = getFavouriteSponsorsPostAsArrayToSincro();
                ArrayList<LikeSponsor> sponsorsToDelete = getFavouriteSponsorsDeleteAsArrayToSincro();
                RequestManager.getInstance(appContext).addToRequestQueue(LikeRequests.getPostAddSincroSponsorsRequest(appContext, FavouritesManager.this, sponsorsToPost, eventId));
                RequestManager.getInstance(appContext).addToRequestQueue(LikeRequests.getPostDeleteSincroSponsorsRequest(appContext, FavouritesManager.this, sponsorsToDelete, eventId));
            }


            if (favouritesDb.isAnyFavoriteSessionPending()) {
                ArrayList<LikePostSession> sessionsToPost = getFavouriteSessionPostAsArrayToSincro();
                ArrayList<LikePostSession> sessionToDelete = getFavouriteSessionDeleteAsArrayToSincro();
                RequestManager.getInstance(appContext).addToRequestQueue(LikeRequests.getPostAddSincroSessionsRequest(appContext, FavouritesManager.this, sessionsToPost, eventId));
                RequestManager.getInstance(appContext).addToRequestQueue(LikeRequests.getPostDeleteSincroSessionsRequest(appContext, FavouritesManager.this, sessionToDelete, eventId));
            }

            // Notes come from NoteDao, not from favouritesDb, and each note gets its own request
            // rather than one batch per kind.
            if (NoteDao.getInstance(appContext).isAnyNoteToSincro()) {
                ArrayList<Note> notesToPost = NoteDao.getInstance(appContext).getNotesPostToSincro();
                ArrayList<Note> notesToPut = NoteDao.getInstance(appContext).getNotesUpdateToSincro();
                for (Note note : notesToPost) {
                    // New notes go out as POSTs that carry the text, resource type and resource id
                    // but no note id, with null where the like requests get this object as
                    // listener.
                    RequestManager.getInstance(appContext).addToRequestQueue(NoteRequests.getPostRequest(appContext, null, note.getNote(), note.getResource_type(), note.getResource_id(), null));
                }

                for (Note note : notesToPut) {
                    // Edited notes go out as PUTs that also carry their stored id.
                    RequestManager.getInstance(appContext).addToRequestQueue(NoteRequests.getPutRequest(appContext, null, note.getNote(), note.getResource_type(), note.getResource_id(), note.getId()));
                }
            }

        }


    }


    /**
     * Queues five requests built by LikeRequests for the given eventId, one each for sessions,
     * attendees, speakers, exhibitors and sponsors. Each gets an inline listener whose callbacks
     * are empty, so this method does nothing with what comes back.
     */
    public void getAllSincroFavs(Context appContext, String eventId) {

        if (UserDao.getInstance(appContext).getUser() != null) {


            // Both a logged-in user and a positive AppUtils.isOnline check are needed; if either
            // fails, no request is built or queued.
            if (AppUtils.isOnline(appContext)) {

                ParamsStringRequest getSessionSincroFavs = LikeRequests.getCachedSessionsRequest(appContext, new BaseResponseListener() {
                    @Override
                    public void onError(String message) {

                    }

                    @Override
                    public void onResponse(Object response, int requestNumber) {

                    }
                }, eventId);
                ParamsJsonArrayRequest getAttendeesSincroFavs = LikeRequests.getCachedAttendeesRequest(appContext, new BaseResponseListener() {
                    @Override
                    public void onError(String message) {

                    }

                    @Override
                    public void onResponse(Object response, int requestNumber) {

                    }
                }, eventId);
                ParamsStringRequest getSpeakersSincroFavs = LikeRequests.getCachedSpeakersRequest(appContext, new BaseResponseListener() {
                    @Override
                    public void onError(String message) {

                    }

                    @Override
                    public void onResponse(Object response, int requestNumber) {

                    }
                }, eventId);
                ParamsStringRequest getExhibitorsSincroFavs = LikeRequests.getCachedExhibitorsRequest(appContext, new BaseResponseListener() {
                    @Override
                    public void onError(String message) {

                    }

                    @Override
                    public void onResponse(Object response, int requestNumber) {

                    }
                }, eventId);
                ParamsStringRequest getSponsorsSincroFavs = LikeRequests.getCachedSponsorsRequest(appContext, new BaseResponseListener() {
                    @Override
                    public void onError(String message) {

                    }

                    @Override
                    public void onResponse(Object response, int requestNumber) {

                    }
                }, eventId);

                // A builder may return null; that request alone is skipped and the rest are still
                // queued, e.g. a null session request leaves the other four.
                if (getSessionSincroFavs != null) {
                    RequestManager.getInstance(appContext).addToRequestQueue(getSessionSincroFavs);
                }
                if (getAttendeesSincroFavs != null) {
                    RequestManager.getInstance(appContext).addToRequestQueue(getAttendeesSincroFavs);
                }
                if (getSpeakersSincroFavs != null) {
                    RequestManager.getInstance(appContext).addToRequestQueue(getSpeakersSincroFavs);
                }
                if (getExhibitorsSincroFavs != null) {
                    RequestManager.getInstance(appContext).addToRequestQueue(getExhibitorsSincroFavs);
                }
                if (getSponsorsSincroFavs != null) {
                    RequestManager.getInstance(appContext).addToRequestQueue(getSponsorsSincroFavs);
                }

            }
        }
    }


    /**
     * The *AsArray getters return the DAO's id strings for liked items, while the *ToSincro
     * getters below return model lists of the pending adds or deletes that sincro sends.
     */
    public ArrayList<String> getFavouriteSessionAsArray() {
        return favouritesDb.getMySessionsString();
    }

    public ArrayList<String> getFavouritePonentsAsArray() {
        return favouritesDb.getMyPonentsString();
    }

    public ArrayList<String> getFavouriteAttendeesArray() {
        return favouritesDb.getMyAttendeeString();
    }

    public ArrayList<String> getFavouriteSponsorsAsArray() {
        return favouritesDb.getMySponsorsString();
    }

    public ArrayList<String> getFavouriteExhibitorsAsArray() {
        return favouritesDb.getMyExhibitorsString();
    }


    public ArrayList<LikePonents> getFavouritePonentsPostAsArrayToSincro() {
        return favouritesDb.getMyPonentsPostStringToSincro();
    }

    public ArrayList<LikePonents> getFavouritePonentsDeleteAsArrayToSincro() {
        return favouritesDb.getMyPonentsDeleteStringToSincro();
    }

    public ArrayList<LikeAttendees> getFavouriteAttendeesPostAsArrayToSincro() {
        return favouritesDb.getMyAttendeesPostStringToSincro();
    }

    public ArrayList<LikeAttendees> getFavouriteAttendeesDeleteAsArrayToSincro() {
        return favouritesDb.getMyAttendeesDeleteStringToSincro();
    }

    public ArrayList<LikeSponsor> getFavouriteSponsorsPostAsArrayToSincro() {
        return favouritesDb.getMySponsorsPostStringToSincro();
    }

    public ArrayList<LikeSponsor> getFavouriteSponsorsDeleteAsArrayToSincro() {
        return favouritesDb.getMySponsorsDeleteStringToSincro();
    }

    public ArrayList<LikePostSession> getFavouriteSessionPostAsArrayToSincro() {
        return favouritesDb.getMySessionsPostStringToSincro();
    }

    public ArrayList<LikePostSession> getFavouriteSessionDeleteAsArrayToSincro() {
        return favouritesDb.getMySessionDeleteStringToSincro();
    }


    /**
     * The three callbacks are empty, so the success or failure of sincro's like requests changes
     * nothing in the local table.
     */
    @Override
    public void onError(String message) {

    }

    @Override
    public void onResponse(Object response, int requestNumber, String currentLanguage) {

    }

    @Override
    public void onResponse(Object response, int requestNumber) {

    }

    // Item types: 0 session, 1 speaker, 2 attendee, 4 sponsor, 5 exhibitor.
    // Like status stored locally: "1" pending add, "2" pending delete.
    public void manageFavourites(String type, int adapterItemType, String itemId, ResponseWithTagListener refreshListener, UserRegistrationListener loginListener, ButtonItem button) {

        // Reads the static appContext, so getInstance must have run with a Context first; the
        // status comes from UserStatusManager for the given type.
        int userStatus = UserStatusManager.getInstance(appContext).userStatus(type);

        // Only attendee users can toggle likes. All five item-type branches follow one pattern: a
        // liked item is marked "2" and a delete request is queued, otherwise the item is upserted
        // with "1" and a post request is queued. Any other adapterItemType, 3 included, matches no
        // branch and nothing happens.
        if (userStatus == StaticResources.USER_STATUS_USER_ATTENDEE) {
            if (adapterItemType == 0) {
                // The local status is written before the request is queued, so the row records the
                // tap at once; the response goes to refreshListener, not to this class.
                if (Boolean.TRUE.equals(FavouritesManager.getInstance(appContext).isFavouriteSession(itemId))) {
                    FavouritesManager.getInstance(appContext).removeSessionFromFavorites(itemId, "2");
                    // Each branch passes its own int: 1 for session delete and 0 for session add,
                    // then 3 and 2 for speakers, 7 and 6 for attendees, 5 and 4 for sponsors, and
                    // 8 and 9 for exhibitors.
                    RequestManager.getInstance(appContext).addToRequestQueue(LikeRequests.getDeleteLikeRequest(appContext, refreshListener, itemId, "https://www.backend.example/api/v2/users/%s/like_session/%s", 1));
                    // A null button only skips the icon change, since the local write and the
                    // request have already happened; the return has the same effect as falling
                    // through, because nothing follows the branches.
                    if (button != null) {
                        button.setButtonResource(DrawableIds.FAVOURITE_REMOVED);
                    } else {
                        return;
                    }
                } else {
                    FavouritesManager.getInstance(appContext).addSessionToFavorites(itemId, "1");
                    // Only the add path passes type and loginListener to the request builder; the
                    // delete path passes neither.
                    RequestManager.getInstance(appContext).addToRequestQueue(LikeRequests.getPostLikeRequest(type, appContext, refreshListener, itemId, "https://www.backend.example/api/v2/users/%s/like_session/%s", 0, loginListener));
                    if (button != null) {
                        button.setButtonResource(DrawableIds.FAVOURITE_ADDED);
                    } else {
                        return;
                    }

                }
            } else if (adapterItemType == 1) {

                if (Boolean.TRUE.equals(FavouritesManager.getInstance(appContext).isFavouritePonents(itemId))) {
                    FavouritesManager.getInstance(appContext).removePonentFromFavorites(itemId, "2");
                    RequestManager.getInstance(appContext).addToRequestQueue(LikeRequests.getDeleteLikeRequest(appContext, refreshListener, itemId, "https://www.backend.example/api/v2/users/%s/like_speaker/%s", 3));
                    if (button != null) {
                        button.setButtonResource(DrawableIds.FAVOURITE_REMOVED);
                    } else {
                        return;
                    }
                } else {
                    FavouritesManager.getInstance(appContext).addPonentToFavorites(itemId, "1");
                    RequestManager.getInstance(appContext).addToRequestQueue(LikeRequests.getPostLikeRequest(type, appContext, refreshListener, itemId, "https://www.backend.example/api/v2/users/%s/like_speaker/%s", 2, loginListener));

                    if (button != null) {
                        button.setButtonResource(DrawableIds.FAVOURITE_ADDED);
                    } else {
                        return;
                    }
                }

            } else if (adapterItemType == 2) {

                if (Boolean.TRUE.equals(FavouritesManager.getInstance(appContext).isFavouriteAttendees(itemId))) {
                    FavouritesManager.getInstance(appContext).removeAttendeeFromFavorites(itemId, "2");
                    // Attendees use a follow_user path instead of the like_* paths used by the
                    // other kinds.
                    RequestManager.getInstance(appContext).addToRequestQueue(LikeRequests.getDeleteLikeRequest(appContext, refreshListener, itemId, "https://www.backend.example/api/v2/users/%s/follow_user/%s", 7));
                    if (button != null) {
                        button.setButtonResource(DrawableIds.FAVOURITE_REMOVED);
                    } else {
                        return;
                    }
                } else {
                    FavouritesManager.getInstance(appContext).addAttendeeToFavorites(itemId, "1");
                    RequestManager.getInstance(appContext).addToRequestQueue(LikeRequests.getPostLikeRequest(type, appContext, refreshListener, itemId, "https://www.backend.example/api/v2/users/%s/follow_user/%s", 6, loginListener));

                    if (button != null) {
                        button.setButtonResource(DrawableIds.FAVOURITE_ADDED);
                    } else {
                        return;
                    }
                }

            } else if (adapterItemType == 4) {

                if (Boolean.TRUE.equals(FavouritesManager.getInstance(appContext).isFavouriteSponsor(itemId))) {
                    FavouritesManager.getInstance(appContext).removeSponsorFromFavorites(itemId, "2");
                    RequestManager.getInstance(appContext).addToRequestQueue(LikeRequests.getDeleteLikeRequest(appContext, refreshListener, itemId, "https://www.backend.example/api/v2/users/%s/like_sponsor/%s", 5));
                    if (button != null) {
                        button.setButtonResource(DrawableIds.FAVOURITE_REMOVED);
                    } else {
                        return;
                    }
                } else {
                    FavouritesManager.getInstance(appContext).addSponsorToFavorites(itemId, "1");
                    RequestManager.getInstance(appContext).addToRequestQueue(LikeRequests.getPostLikeRequest(type, appContext, refreshListener, itemId, "https://www.backend.example/api/v2/users/%s/like_sponsor/%s", 4, loginListener));

                    if (button != null) {
                        button.setButtonResource(DrawableIds.FAVOURITE_ADDED);
                    } else {
                        return;
                    }
                }

            } else if (adapterItemType == 5) {

                if (Boolean.TRUE.equals(FavouritesManager.getInstance(appContext).isFavouriteExhibitors(itemId))) {
                    FavouritesManager.getInstance(appContext).removeExhibitorFromFavorites(itemId, "2");
                    RequestManager.getInstance(appContext).addToRequestQueue(LikeRequests.getDeleteLikeRequest(appContext, refreshListener, itemId, "https://www.backend.example/api/v2/users/%s/like_exhibitor/%s", 8));
                    if (button != null) {
                        button.setButtonResource(DrawableIds.FAVOURITE_REMOVED);
                    } else {
                        return;
                    }
                } else {
                    FavouritesManager.getInstance(appContext).addExhibitorToFavorites(itemId, "1");
                    // For exhibitors the add request gets 9 and the delete request above gets 8.
                    RequestManager.getInstance(appContext).addToRequestQueue(LikeRequests.getPostLikeRequest(type, appContext, refreshListener, itemId, "https://www.backend.example/api/v2/users/%s/like_exhibitor/%s", 9, loginListener));

                    if (button != null) {
                        button.setButtonResource(DrawableIds.FAVOURITE_ADDED);
                    } else {
                        return;
                    }
                }

            }
        } else if (userStatus == StaticResources.USER_STATUS_NO_USER) {
            // With no user, a login-required alert is shown with loginListener, and nothing is
            // stored or sent.
            DialogHelper.showAlertUserLogged(appContext.getString(ResourceIds.loginRequired), loginListener, appContext);
        } else if (userStatus == 1) {
            // A status of 1 shows the not-attendee alert; any other status value matches no branch
            // and the method returns without effect.
            DialogHelper.showAlertNotAttendee(appContext);
        }
    }

}
