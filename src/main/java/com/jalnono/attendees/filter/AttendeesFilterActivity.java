/*
 * Filter screen where the user ticks answer options of attendee questions and gets back the
 * matching attendee responses. A previous selection arrives as the "data" extra, a map from
 * question id to option ids. That map is handed to the adapter, which keeps and edits the same
 * object. Each resume has the presenter call initListView, setUpActionBar and
 * setUpResetButtonFilter in that order. Tapping an option toggles it in the adapter. The apply
 * menu item queries responses with the adapter's filter, returns "data", "ids" and "numFilter"
 * with RESULT_OK, then finishes.
 */
package com.jalnono.attendees.filter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.databinding.DataBindingUtil;

import com.jalnono.eccore.customviews.CustomButtom;
import com.jalnono.eccore.MenuResIds;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.CoreStringIds;
import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.model.AttendeeQuestion;
import com.jalnono.eccore.model.AttendeeQuestionOptions;
import com.jalnono.eccore.database.AttendeeQuestionDao;
import com.jalnono.eccore.database.AttendeeResponseDao;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.jalnono.main.DrawableIds;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.bindings.FilterBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class AttendeesFilterActivity extends BaseActivity implements AttendeesFilterView {
    private ExpandableListView listView;
    private AttendeesFilterAdapter adapter;
    /**
     * Map from question id to selected option ids. The adapter stores this same object as its
     * selectedFilter, so its edits show up here and clearing it here clears the adapter's filter.
     */
    HashMap<String, ArrayList<String>> filterData = new HashMap<>();
    private com.jalnono.attendees.filter.AttendeesFilterPresenter presenter;

    CustomButtom resetButton;


    private String eventId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle b;
        b = getIntent().getExtras();
        if (b != null) {
            // The cast is unchecked; the keys and lists are used as question ids and option ids
            // from here on.
            filterData = (HashMap<String, ArrayList<String>>) b.getSerializable("data");

        }
        FilterBinding binding = DataBindingUtil.setContentView(this, LayoutIds.activityAttendeesFilter);
        listView = binding.filterList;
        resetButton = binding.resetButton;

        // Used only to theme the action bar, status bar, menu icon and reset button for the
        // current event.
        eventId = PreferencesUtils.getString("eventId", "", this);
        presenter = new AttendeesFilterPresenter(this, this);
        binding.setPresenter(presenter);

    }

    @Override
    public void resetExpandableListFilters() {
        // The adapter holds this map as its selectedFilter, and resetSelection only empties its
        // flat id list, so the map must be cleared here as well.
        filterData.clear();
        adapter.resetSelection();
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        getMenuInflater().inflate(MenuResIds.menuId, menu);
        MenuItem item = menu.findItem(ViewIds2.menuApplyFilter);
        item.setVisible(true);
        Drawable a = getResources().getDrawable(DrawableIds.filterIcon);
        // Tints the icon in the event's bar colour before it is attached to the item.
        ColorManager.getInstance().getDrawableBarTintColorEvent(a, eventId, this);
        item.setIcon(a);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {


            @Override
            public boolean onMenuItemClick(MenuItem item) {
                HashMap<String, ArrayList<String>> whereData = new HashMap<>();
                // Holds only questions that still have at least one ticked option, so a question
                // toggled on and off again is left out.
                whereData = adapter.getDataFilter();

                ArrayList<String> idsQuestions = AttendeeResponseDao.getInstance(getApplicationContext()).getAttendeeResponsesByFiltering(whereData);
                Intent i = new Intent();
                i.putExtra("data", whereData);

                i.putExtra("ids", idsQuestions);
                // Counts every ticked option across all questions, e.g. two options of one
                // question plus one of another gives 3.
                i.putExtra("numFilter", adapter.getSelectedSize());
                setResult(Activity.RESULT_OK, i);

                finish();
                // Returning false leaves the click unconsumed, so normal menu dispatch still runs
                // after the activity has finished.
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        // Rebuilds the adapter on every resume. Selections carry over because they live in
        // filterData, which the adapter edits in place.
        presenter.onViewCreated();

        // Makes onCreateOptionsMenu run again, so the apply icon is re-inflated and re-tinted.
        invalidateOptionsMenu();

        super.onResume();
    }

    /**
     * Loads the questions in ascending order and gives each one its options as an id-to-title map.
     * The LinkedHashMap keeps the DAO's option order, which the adapter then shows as children.
     */
    private ArrayList<AttendeeQuestion> setUpListContent() {
        ArrayList<AttendeeQuestion> listQuestion = AttendeeQuestionDao.getInstance(this).getAttendeeQuestionListByOrderASC();
        for (AttendeeQuestion mQuestionEl : listQuestion) {
            ArrayList<AttendeeQuestionOptions> listOptions = AttendeeQuestionDao.getInstance(this).getAttendeeOptionListIdByQuestionId(mQuestionEl.getId());
            LinkedHashMap<String, String> mOptions = new LinkedHashMap<>();
            for (AttendeeQuestionOptions mOptionEl : listOptions) {
                mOptions.put(mOptionEl.getOptionId(), mOptionEl.getTitle());
            }
            mQuestionEl.setOptions(mOptions);
        }
        return listQuestion;

    }


    @Override
    public void initListView() {
        // The adapter seeds its ticked ids from filterData, so options chosen earlier show as
        // selected.
        adapter = new AttendeesFilterAdapter(this, setUpListContent(), filterData);

        listView.setAdapter(adapter);

        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                AttendeeQuestionOptions model = (AttendeeQuestionOptions) adapter.getChild(groupPosition, childPosition);
                // Toggles the option in both the flat id list and the per-question map; the
                // refresh then redraws the tick icons.
                adapter.setselection(model);
                adapter.notifyDataSetChanged();
                return false;
            }
        });

        // Expands every question so all options are visible without tapping the headers.
        presenter.expandAllList(adapter.getGroupCount());
    }

    @Override
    public void expandGroup(int pos) {
        listView.expandGroup(pos);
    }

    @Override
    public void setUpActionBar() {
        setActionBarStyle(eventId, this);
        AppUtils.setStatusBarCustomColor(this,eventId);

        hideMenuIcon();
        setTitleActionBar(getResources().getString(CoreStringIds.attendeesFilterTitle), 1);

    }


    @Override
    public void setUpResetButtonFilter() {
        resetButton.setColor(eventId, null);
    }


    @Override
    public void showMessage(String message) {
        AppUtils.showAlert(message, this);
    }


}
