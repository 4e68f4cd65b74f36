/*
 * Presenter that forwards screen events to the view. On each resume it sets up the list, then the
 * action bar, then the reset button. clearFilter is wired to the view through the binding and
 * takes the clicked View. expandAllList expands groups 0 through count-1.
 */
package com.jalnono.attendees.filter;

import android.content.Context;
import android.view.View;

import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.main.StringIds;

public class AttendeesFilterPresenter implements ResponseCallback {

    private AttendeesFilterView view;

    public AttendeesFilterPresenter(AttendeesFilterView view, Context context){
        this.view=view;
    }

    public void onViewCreated() {
        view.initListView();
        view.setUpActionBar();
        view.setUpResetButtonFilter();

    }

    public void clearFilter(View v){
        view.resetExpandableListFilters();
        // The message text is read through the clicked view's context, since the presenter keeps
        // no context of its own.
        view.showMessage(v.getContext().getResources().getString(StringIds.filterResetMessage));
    }

    public void expandAllList(int count) {

        for (int i = 0; i < count; i++) {
            view.expandGroup(i);
        }
    }

    @Override
    public void onResponse(Object result, int code) {

    }

    @Override
    public void onError(String error) {

    }
}
