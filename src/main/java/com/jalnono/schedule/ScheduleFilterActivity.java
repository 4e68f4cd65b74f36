/*
 * Shows a stream filter screen for one event and sends the choice back to either the personal
 * schedule or the agenda. onCreate reads the event id, the currently selected stream id and a
 * from-favourites flag from the intent extras, then creates a CategoriesFilterPresenter and calls
 * OnViewCreated. bindingViews inflates the layout and colours the buttons, initListView attaches a
 * StreamFilterAdapter, and setUpActionBar styles the bar, all keyed by eventId. Every exit path
 * (OK, cancel, back, menu) picks its destination from fromFavs. Only OK forwards the adapter's
 * result; the others forward an empty string.
 */
package com.jalnono.schedule;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.MenuClickListener;
import com.jalnono.eccore.customviews.CustomButtom;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.StringIds;
import com.jalnono.main.bindings.SponsorsBinding;
import com.jalnono.main.navigation.StartupRouter;
import com.jalnono.schedule.adapter.StreamFilterAdapter;
import com.jalnono.sponsors.fragments.CategoriesFilterPresenter;
import com.jalnono.sponsors.fragments.CategoriesFilterView;

import java.util.ArrayList;

public class ScheduleFilterActivity extends BaseActivity implements BaseResponseListener, CategoriesFilterView, MenuClickListener
{

    private RecyclerView                        streamList;
    private CategoriesFilterPresenter          presenter;
    private StreamFilterAdapter                filterAdapter;
    private CustomButtom                       okButton, cancelButton;
    /**
     * Passed unchanged to StreamFilterAdapter along with eventId; it stays null when the event id
     * extra is missing.
     */
    private String                             selectedStreamId;

    String eventId;
    /**
     * Decides every exit route: true goes to the my-schedule fragment, false to the agenda
     * fragment.
     */
    private boolean fromFavs = false;

    public ScheduleFilterActivity()
    {
        new ArrayList<>();
    }

    @Override
    public void bindingViews()
    {
        // The presenter is handed to the binding, so it must already exist when this runs, which
        // means after onCreate has built it.
        SponsorsBinding dataBinding = DataBindingUtil.setContentView(this, LayoutIds.scheduleFilter);

        LinearLayout mainLayout = dataBinding.mainLayout;
        streamList = dataBinding.streamList;
        okButton =  dataBinding.okButton;
        cancelButton = dataBinding.cancelButton;
        cancelButton.setColorWithRoundCorner(eventId, false);
        okButton.setColorWithRoundCorner(eventId,true);
        dataBinding.setPresenter(this.presenter);

    }

    @Override
    public void initListView()
    {
        // streamList is assigned in bindingViews, so this must run after it.
        filterAdapter = new StreamFilterAdapter (this, selectedStreamId,eventId);
        streamList.setAdapter(filterAdapter);
    }

    @Override
    public void onBackPressed()
    {
        if(fromFavs)
        {
          StartupRouter.getInstance().openEmptyActivityAndMySchedulefragment(this,"");
        }
        else
        {
            StartupRouter.getInstance().openEmptyActivityAndAgendafragment(this,"");
        }
        // The destination is opened before super.onBackPressed closes this screen, so the user
        // lands on the refreshed list rather than the previous entry.
        super.onBackPressed();
    }

    @Override
    public void onButtonCancelClicked()
    {
        if(fromFavs)
        {
            StartupRouter.getInstance().openEmptyActivityAndMySchedulefragment(this,"");
        }
        else
        {
            StartupRouter.getInstance().openEmptyActivityAndAgendafragment(this,"");
        }
        finish();
    }

    @Override
    public void onButtonOKClicked()
    {
        // getResult is read from the adapter at click time, so the selection made on screen is
        // what reaches the destination.
        if(fromFavs)
        {
            StartupRouter.getInstance().openEmptyActivityAndMySchedulefragment(this,filterAdapter.getResult());
        }
        else
        {
            StartupRouter.getInstance().openEmptyActivityAndAgendafragment(this,filterAdapter.getResult());
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle args = getIntent().getExtras();
        // The stream id and from-favourites extras are read only when an event id is present;
        // otherwise eventId and selectedStreamId stay null and fromFavs stays false.
        if(args!=null&&args.get(StaticResources.FRAGMENT_STREAMFILTER_PARAM_EVENTID)!=null)
        {
            eventId = (String)args.get(StaticResources.FRAGMENT_STREAMFILTER_PARAM_EVENTID);
            selectedStreamId = (String)args.get(StaticResources.FRAGMENT_STREAMFILTER_PARAM_STREAMSELECTEDID);
            fromFavs =(Boolean)args.get(StaticResources.FRAGMENT_STREAMFILTER_PARAM_FROMFAVS);

        }
        // Built only after the extras are read, because the view setup methods rely on eventId and
        // selectedStreamId.
        presenter = new CategoriesFilterPresenter (this,this);
        presenter.OnViewCreated();
    }


    @Override
    public void onError(String response) {

    }

    @Override
    public void onMenuClicked()
    {
        // Unlike cancel, this navigates without calling finish, so this screen stays on the back
        // stack.
        if(fromFavs)
        {
            StartupRouter.getInstance().openEmptyActivityAndMySchedulefragment(this,"");
        }
        else
        {
            StartupRouter.getInstance().openEmptyActivityAndAgendafragment(this,"");
        }
    }

    @Override
    public void onResponse(Object obj, int tag) {

    }

    @Override
    public void setUpActionBar() {
        hideActionbar(false);
        setActionBarStyle(eventId,this);
        AppUtils.setStatusBarCustomColor(this,eventId);
        setTitleActionBar(getString(StringIds.filterTitle),0);
        setMenuIcon(getSupportActionBar(),this,eventId);
    }
}
