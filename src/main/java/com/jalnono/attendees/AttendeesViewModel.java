/*
 * Holds the attendee list for one event as LiveData and fills it from AttendeeStarredDao queries.
 * The constructor loads either the user's favourites or every starred attendee of the event,
 * depending on a flag. The refresh methods re-run the matching query, show or hide a
 * caller-supplied empty view, and post the result so observers redraw. The context and event id
 * saved at construction are reused by every query.
 */
package com.jalnono.attendees;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jalnono.eccore.database.AttendeeStarredDao;
import com.jalnono.eccore.model.AttendeeStarred;

import java.util.ArrayList;

public class AttendeesViewModel extends ViewModel implements ViewModelProvider.Factory {
    private MutableLiveData<ArrayList<AttendeeStarred>> attendeesLiveData = new MutableLiveData<>();
    private Context context;
    private String eventId;


    /**
     * init and initFavs use setValue, which LiveData only allows on the main thread, so the
     * constructor must run there.
     */
    public AttendeesViewModel(Application application, Context context, String eventId,boolean isFavType) {
        this.eventId=eventId;
        this.context=context;
        if (isFavType) {
            //Look for user favs
            initFavs();
        }else{
            init();
        }
    }

    /**
     * create ignores modelClass and returns this already-built instance, so the constructor
     * arguments reach the ViewModel without a separate factory.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) this;
    }

    public MutableLiveData<ArrayList<AttendeeStarred>> getAttendeesMutableLiveData() {

        return attendeesLiveData;
    }
    public void init(){
        ArrayList<AttendeeStarred> attendees=AttendeeStarredDao.getInstance(context).getAttendeesStarredList(eventId);
        attendeesLiveData.setValue(attendees);
    }
    public void initFavs(){
        ArrayList<AttendeeStarred> attendees=AttendeeStarredDao.getInstance(context).getAttendeeStarredMyFavsList(eventId);
        attendeesLiveData.setValue(attendees);
    }

    /**
     * Copies the DAO result into a new list before posting, so observers receive a fresh list
     * instance.
     */
    public void refresFavs(){
        ArrayList<AttendeeStarred> attendees = new ArrayList<>();
        attendees.addAll(AttendeeStarredDao.getInstance(context).getAttendeeStarredMyFavsList(eventId));
        attendeesLiveData.postValue(attendees);
    }
    /**
     * textToSearch must not be null, because every branch calls equals on it.
     */
    public void refresh(ArrayList<String> names, String textToSearch, RelativeLayout emptyView) {
        ArrayList<AttendeeStarred> attendees;
        // The branch depends on whether a names filter and a search word are present. For example,
        // names null with "ann" runs the full-text search for the event only. The names-only
        // branch does not pass eventId to the DAO.
        if (names != null && textToSearch.equals("")) {
            attendees = AttendeeStarredDao.getInstance(context).getAttendeesStarredListInArray(names);
        } else if (names != null && !textToSearch.equals("")) {
            attendees = AttendeeStarredDao.getInstance(context).getAttendeesListFTSBySearchWordWithFilter(textToSearch, eventId, names);
        } else if (names == null && !textToSearch.equals("")) {
            attendees = AttendeeStarredDao.getInstance(context).getAttendeesListFTSBySearchWord(textToSearch, eventId);
        } else {
            attendees = AttendeeStarredDao.getInstance(context).getAttendeesStarredList(eventId);
        }
        // The empty view is shown for a null result as well as an empty one, and hidden once at
        // least one attendee is returned.
        emptyView.setVisibility(attendees != null && attendees.size() > 0 ? View.GONE : View.VISIBLE);
        attendeesLiveData.postValue(attendees);
    }

    /**
     * As in refresh, textToSearch must be non-null, and an empty string loads the whole favourites
     * list.
     */
    public void refreshFavs(String textToSearch, RelativeLayout emptyView){
        ArrayList<AttendeeStarred> attendees;
        if (textToSearch.equals("")) {
            attendees = AttendeeStarredDao.getInstance(context).getAttendeeStarredMyFavsList(eventId);
        } else {
            attendees = AttendeeStarredDao.getInstance(context).getAttendeeStarredMyFavsListBySearchword(eventId,textToSearch);
        }
        emptyView.setVisibility(attendees != null && attendees.size() > 0 ? View.GONE : View.VISIBLE);
        attendeesLiveData.postValue(attendees);

    }
}
