/*
 * Lets the user pick filter categories for an event and hands the choice back through
 * StartupRouter. onCreate reads an event id and a prior result from the extras, then builds a
 * CategoriesFilterPresenter with this activity as its view and calls OnViewCreated. bindingViews
 * gives that presenter to the layout binding, initListView seeds a FilterAdapter with the prior
 * result, and OK or Cancel reopen the event screen and finish.
 */
package com.jalnono.events.fragment;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.customviews.CustomButtom;
import com.jalnono.events.fragment.adapter.FilterAdapter;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.StringIds;
import com.jalnono.main.bindings.SponsorsBinding;
import com.jalnono.main.navigation.StartupRouter;
import com.jalnono.sponsors.fragments.CategoriesFilterPresenter;
import com.jalnono.sponsors.fragments.CategoriesFilterView;

import java.util.ArrayList;

public class EventsFilterActivity extends BaseActivity implements BaseResponseListener, CategoriesFilterView {
    private RecyclerView recyclerView;
    private String result;
    private CategoriesFilterPresenter presenter;
    private FilterAdapter adapter;
    private CustomButtom buttonOk;
    private CustomButtom buttonCancel;
    String eventId;

    public EventsFilterActivity() {
        new ArrayList<>();
    }

    @Override
    public void bindingViews() {
        // The binding supplies the list and both buttons, so this must run before initListView
        // touches recyclerView.
        SponsorsBinding binding = DataBindingUtil.setContentView(this,LayoutIds.activity_events_filter);
        LinearLayout layout = binding.linearLayout;
        recyclerView=binding.recyclerView;
        buttonCancel=binding.buttonCancel;
        buttonOk=binding.buttonOk;
        buttonOk.setColorWithRoundCorner("-1",false);
        buttonCancel.setColorWithRoundCorner("-1",true);
        binding.setPresenter(presenter);
    }

    @Override
    public void initListView() {
        // result is still null when the extras had no result entry.
        adapter=new FilterAdapter(this,result);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResponse(Object object, int requestCode) {

    }

    @Override
    public void onError(String errorMessage) {

    }

    @Override
    public void setUpActionBar() {
        hideActionbar(false);
        setActionBarStyle("-1",this);
        AppUtils.setStatusBarCustomColor(this,"-1");
        setTitleActionBar(getString( StringIds.events_filter_title), 0);
        getSupportActionBar();
        hideMenuIcon();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // Values are cast to String, so a non-String extra under either key throws
            // ClassCastException.
            if (bundle.get(StaticResources.FRAGMENT_STREAMFILTER_PARAM_EVENTID) != null) {
                eventId = (String) bundle.get(StaticResources.FRAGMENT_STREAMFILTER_PARAM_EVENTID);
            }


            if (bundle.get("result") != null) {
                result = (String) bundle.get("result");
            }
        }

        // A missing id falls back to "-1", so the OK path never passes a null id.
        if (eventId == null) {
            eventId = "-1";
        }
        // The presenter is created only here, so bindingViews passes a non-null presenter only if
        // it runs after this point.
        presenter = new CategoriesFilterPresenter(this,this);
        presenter.OnViewCreated();
    }

    @Override
    public void onButtonOKClicked() {
        // adapter is set only by initListView, so the list must be initialized first; the
        // adapter's current selection is forwarded with the event id.
        StartupRouter.getInstance().openEmptyActivityAndEventfragment(this,eventId,adapter.getResult());
        finish();
    }

    @Override
    public void onButtonCancelClicked() {
        // Cancel reopens the event screen with an empty id and result, dropping any selection.
        StartupRouter.getInstance().openEmptyActivityAndEventfragment(this,"","");
        finish();
    }
}
