/*
 * Lets the user pick sponsor categories for an event and hands the choice on by reopening the
 * sponsors tab screen. onCreate reads the event id and the current selection string from the
 * intent extras, then builds the presenter, whose OnViewCreated calls setUpActionBar, bindingViews
 * and initListView in that order. bindingViews must run before initListView, because initListView
 * needs the recyclerView that bindingViews assigns. OK passes the adapter's selection on, while
 * cancel and the menu icon pass an empty string.
 */
package com.jalnono.sponsors.fragments;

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
import com.jalnono.sponsors.adapters.SponsorCategoryAdapter;

import java.util.ArrayList;

public class
CategoriesFilterActivity extends BaseActivity
        implements BaseResponseListener, CategoriesFilterView, MenuClickListener
{
    private CategoriesFilterPresenter presenter;

    String eventId;
    private RecyclerView recyclerView;
    private SponsorCategoryAdapter adapter;
    private CustomButtom okButton, cancelButton;
    private String result;

    public CategoriesFilterActivity()
    {
        new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getIntent().getExtras();
        // The selection is read only when the event id extra is present; otherwise both eventId
        // and result stay null and reach the adapter and button colouring as null.
        if (bundle != null && bundle.get(StaticResources.FRAGMENT_STREAMFILTER_PARAM_EVENTID) != null) {
            eventId = (String) bundle.get(StaticResources.FRAGMENT_STREAMFILTER_PARAM_EVENTID);
            result= (String) bundle.get("result");
        }

        presenter = new CategoriesFilterPresenter(this,this);
        presenter.OnViewCreated();
    }

    @Override
    public void bindingViews()
    {
        // Inflates the layout through data binding, which makes it the content view, so the button
        // and list fields are valid only after this call.
        SponsorsBinding binding = DataBindingUtil.setContentView(this, LayoutIds.categoriesFilter);

        LinearLayout rootLayout = binding.rootLayout;
        recyclerView = binding.recyclerView;
        okButton= binding.okButton;
        cancelButton =  binding.cancelButton;
        cancelButton.setColorWithRoundCorner(eventId,false);
        okButton.setColorWithRoundCorner(eventId,true);

        // Hands the presenter to the layout; its OnButtonCancelClicked and OnButtonOkClicked
        // methods forward to this activity's button handlers.
        binding.setPresenter(presenter);
    }

    @Override
    public void initListView()
    {
        // The adapter starts from the selection string that was passed in, and its getResult later
        // supplies the value that OK sends.
        adapter= new SponsorCategoryAdapter(this,result,eventId);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setUpActionBar()
    {
        hideActionbar(false);
        setActionBarStyle(eventId,this);
        AppUtils.setStatusBarCustomColor(this, eventId);
        setTitleActionBar(getString(StringIds.categoriesFilterTitle),0);
        setMenuIcon(getSupportActionBar(),this,eventId);
    }

    @Override
    public void onResponse(Object response, final int requestNumber)
    {

    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onButtonCancelClicked()
    {

        // Cancel drops whatever was ticked in the adapter and reopens the tab screen with an empty
        // selection.
        StartupRouter.getInstance().openSponsorsTabActivity(this,eventId,"");
        finish();
    }

    @Override
    public void onButtonOKClicked()
    {


        // finish runs after the tab screen is opened, so this filter screen leaves the back stack
        // once a choice is made.
        StartupRouter.getInstance().openSponsorsTabActivity(this,eventId,adapter.getResult());
        finish();
    }

    @Override
    public void onMenuClicked() {
        StartupRouter.getInstance().openSponsorsTabActivity(this,eventId,"");
    }

}
