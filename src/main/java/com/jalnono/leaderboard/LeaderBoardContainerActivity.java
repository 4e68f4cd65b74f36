/*
 * Shows an event's leaderboard screen: it reads the event id from the launching intent, colors the
 * status bar, tab indicator and description with that event's primary color, and hosts two
 * classification tabs in a ViewPager. Each onResume builds a new pager adapter, kept in
 * pagerAdapter, which the refresh helper uses after a null check. Once the pager is laid out, the
 * classification list is requested when online, and responses 44 or 45 reload both tabs.
 */
package com.jalnono.leaderboard;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.MenuClickListener;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.AttendeeDao;
import com.jalnono.eccore.database.MenuRepository;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.requests.ClassificationRequestHandler;
import com.jalnono.leaderboard.adapter.LeaderboardPagerAdapter;
import com.jalnono.leaderboard.fragment.LeaderboardFragment;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.StringIds;
import com.jalnono.main.ViewIds2;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class LeaderBoardContainerActivity extends BaseActivity implements BaseResponseListener, MenuClickListener {


    private ArrayList<Object> navDrawerItems = new ArrayList<>();
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private LeaderboardPagerAdapter pagerAdapter;
    private String eventId;
    private TextView descriptionText;

    /**
     * Starts false, so the first tap on the description expands it.
     */
    private boolean expanded = false;
    private CustomImageView logoImage;


    public LeaderBoardContainerActivity() {
    }

    /**
     * Toggles between two visible lines and no line limit, flipping expanded on each tap.
     */
    private void explanableTextClicked(View v) {
        if (expanded) {
            descriptionText.setMaxLines(2);
            expanded = false;
        } else {
            expanded = true;
            descriptionText.setMaxLines(Integer.MAX_VALUE);

        }
    }

    /**
     * pagerAdapter is only created in onResume, so a call before the first resume finds null and
     * does nothing.
     */
    private void refreshLeaderBoardCount() {
        if (pagerAdapter != null) {
            pagerAdapter.refresh();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        this.setContentView(LayoutIds.activity_leaderboard_container);

        // Without extras, eventId stays null and is passed on as null to the styling and
        // repository calls below.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            eventId = extras.getString("eventId");

        }


        setActionBarStyle(eventId, this);

        AppUtils.setStatusBarCustomColor(this, eventId);

        // Needs a stored user, since its id is read without a null check.
        User user = UserDao.getInstance(this).getUser();
        AttendeeDao.getInstance(this).getAttendeeInfo(user.getId());

        viewPager = findViewById(ViewIds2.leaderboard_pager);
        tabLayout = findViewById(ViewIds2.leaderboard_tabs);

        descriptionText = findViewById(ViewIds2.leaderboard_description);
        logoImage = findViewById(ViewIds2.leaderboard_info_icon);
        descriptionText.setBackgroundColor(ColorManager.getInstance().getPrimaryColor(eventId));

        String descriptionLeaderBoard = MenuRepository.getInstance(this).getItemObjectAction(eventId, "leaderboard");
        // A null or empty description hides both the text and its info icon.
        if (descriptionLeaderBoard != null && !descriptionLeaderBoard.equals("")) {
            descriptionText.setText(descriptionLeaderBoard);
        } else {
            descriptionText.setVisibility(View.GONE);
            logoImage.setVisibility(View.GONE);
        }

        tabLayout.setSelectedTabIndicatorColor(ColorManager.getInstance().getPrimaryColor(eventId));
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        viewPager.setCurrentItem(-1);

        hideActionbar(false);

        // Posting defers the work until the pager has been laid out, so getHeight returns its real
        // size; the height in dp divided by 80 and rounded gives leadercount, e.g. 640 dp gives 8.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                int leadercount = (int) Math.round(AppUtils.convertPxToDp(getApplicationContext(), viewPager.getHeight()) / 80);
                serviceCall(leadercount);
            }
        });

        descriptionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                explanableTextClicked(v);
            }
        });

    }

    /**
     * Reloads the tabs from stored data first, then requests a fresh classification list only when
     * online; the result comes back to this activity's onResponse.
     */
    private void serviceCall(int leadercount) {
        refreshLeaderBoardCount();
        if (AppUtils.isOnline(this)) {
            ClassificationRequestHandler.handleRequestClassificationList(this, eventId, LeaderBoardContainerActivity.this);
        }
    }

    @Override
    public void onError(final String error) {

    }


    @Override
    public void onResponse(Object responseHashMap, int callDescription) {

        // Only these two call descriptions reload the tabs; any other response is ignored.
        if ((callDescription == 44) ||
                (callDescription == 45)) {

            refreshLeaderBoardCount();

        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }


    @Override
    public void onMenuClicked() {
    }

    @Override
    public void onResume() {


        String myClassificationTitle = this.getResources().getString(StringIds.my_classification);
        String allClassificationTitle = this.getResources().getString(StringIds.all_classification);

        // The map's size gives the adapter its page count of two; the pages shown are the
        // adapter's own fragments, not these instances.
        LinkedHashMap<String, Fragment> fragmentsMap = new LinkedHashMap<>();

        fragmentsMap.put(myClassificationTitle, new LeaderboardFragment());
        fragmentsMap.put(allClassificationTitle, new LeaderboardFragment());

        pagerAdapter = new LeaderboardPagerAdapter(getSupportFragmentManager(), LeaderBoardContainerActivity.this, fragmentsMap, eventId);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Fixed mode, set once the tabs exist, overrides the scrollable mode set in onCreate.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);


        super.onResume();

    }


    @Override
    public void onPause() {
        super.onPause();
    }

}
