/*
 * Shows client terms and event terms in two lists and blocks back navigation. On acceptance it
 * moves to the next login step, or returns RESULT_OK when opened from the background. onCreate
 * builds one TermDao shared by both TermsAdapters, a MandatoryTermCheck, and the
 * TermsListPresenter, which receives this activity as both TermsListView and EventLabelView. Each
 * onResume reloads both adapters and then asks the presenter to evaluate entrance. The "termson"
 * preference is true while this screen runs and is cleared on finish or acceptance.
 */
package com.jalnono.terms.platform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.jalnono.eccore.ResourceIds;
import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.customviews.CustomButtom;
import com.jalnono.eccore.database.TermDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.model.Term;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.bindings.ListPanelBinding;
import com.jalnono.main.navigation.StartupRouter;
import terms.presenter.TermsListPresenter;
import terms.request.MandatoryTermCheck;
import terms.view.EventLabelView;
import terms.view.TermsListView;

public class TermsMainActivity extends BaseActivity implements TermsListView, EventLabelView, AdapterView.OnItemClickListener {

    private TextView clientLabel,eventLabel;
    private ListView clientListView, eventListView;
    private CustomButtom acceptButton;
    private TermsAdapter clientAdapter, eventAdapter;
    private TermsListPresenter presenter;
    private TermDao dataProvider;
    private String eventId;
    private String userId;
    /**
     * Set from the "fromBg" extra, it decides whether acceptance opens the next login step or
     * returns a result to the caller.
     */
    private boolean fromBackground = false;
    private TextView generalLabel;

    @Override
    public void finish() {
        // The flag is cleared on every finish, including the one inside manageAppEntrance.
        PreferencesUtils.put("termson",false, this);
        super.finish();
    }

    @Override
    public void initListView() {

        // Set up the client and event adapters
        clientListView.setAdapter(clientAdapter);
        eventListView.setAdapter(eventAdapter);

    }

    /**
     * Does nothing when isAccepted is false. On acceptance it sets specialStatus to -1 and clears
     * termson before navigating away.
     */
    public void manageAppEntrance( boolean isAccepted ) {

        if(isAccepted){
            PreferencesUtils.put("specialStatus", -1, this);
            PreferencesUtils.put("termson",false, this);
            if (!fromBackground){
                StartupRouter.getInstance().openNextLoginStep(this, eventId);
            }
            else {
                // An empty Intent carries RESULT_OK back to the caller.
                Intent i= new Intent();
                setResult(Activity.RESULT_OK, i);
                this.finish();
            }
        }
    }

    /**
     * The empty override keeps the back button from leaving the terms screen.
     */
    @Override
    public void onBackPressed() {
        // Do nothing
    }

    /**
     * Method onCreate inicializar los atributos del control
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null){
            // getBoolean gives false when the key is absent.
            fromBackground = extras.getBoolean("fromBg");
        }
        ListPanelBinding binding = DataBindingUtil.setContentView(this, LayoutIds.activityTermsMain);
        clientLabel = binding.titleView;
        eventLabel = binding.subtitleView;
        generalLabel = binding.footerView;
        clientListView = binding.itemsList;
        eventListView = binding.secondaryList;
        acceptButton = binding.actionButton;
        dataProvider = new TermDao( this );
        this.userId = UserDao.getInstance( this ).getUser().getId();
        this.eventId = PreferencesUtils.getString( "eventId", "", this );
        MandatoryTermCheck mandatoryTermCheck = new MandatoryTermCheck(eventId, dataProvider);
        // Both adapters share the one TermDao and eventId and differ only in term type, "client"
        // or "event". Each starts its own load in its constructor.
        clientAdapter = new TermsAdapter( this, this, dataProvider, this.eventId, "client");
        eventAdapter = new TermsAdapter( this, this, dataProvider, this.eventId, "event");
        presenter = new TermsListPresenter( this, mandatoryTermCheck, this, this.userId, null );
        presenter.OnViewCreated();
        presenter.setUpActivityHeader();
        presenter.setClientTermsAdapter( clientAdapter, dataProvider );
        presenter.setEventTermsAdapter( eventAdapter, dataProvider );
        presenter.OnViewCreated();
        clientListView.setOnItemClickListener(this);
        eventListView.setOnItemClickListener(this);

        // Set last in onCreate; finish and the accept button clear it again.
        PreferencesUtils.put("termson",true, this);
    }

    /**
     * Method onItemClick determina el evento de acción de los elementos listados
     */
    @Override
    public void onItemClick( AdapterView<?> parent, View view, int position, long id ){

        final Term term = (Term) parent.getAdapter().getItem( position );
        // Only terms whose accepted text is exactly "false" open the detail screen; taps on any
        // other term are ignored.
        if( term.getAccepted().equals("false") ){

            Intent intent = new Intent(view.getContext(), TermsDetailActivity.class);
            // The Term travels as a Serializable extra under "term", the key TermsDetailActivity
            // reads.
            intent.putExtra("term", term);
            startActivity(intent);
        }

    }

    @Override
    protected void onResume() {

        // This runs on each return, including coming back from TermsDetailActivity, so the lists
        // reload before the presenter evaluates entrance.
        refreshListViews();
        presenter.evaluateAppEntrance();
        super.onResume();
    }

    /**
     * Metodo encargado de cambiar la etiqueta del evento actual
     */
    @Override
    public void refreshEventLabel( String eventTitle ) {
        // TermsAdapter rows call this as they bind, so the label can change while the list
        // scrolls.
        eventLabel.setText( eventTitle );
    }

    @Override
    public void refreshListViews() {

        presenter.setClientTermsAdapter( clientAdapter, dataProvider );
        presenter.setEventTermsAdapter( eventAdapter, dataProvider );
    }

    @Override
    public void setUpAcceptButton( boolean isEnabled ) {

        // Both states get the same click listener, but a disabled button delivers no clicks, so
        // acceptance only happens once it is enabled.
        this.acceptButton.setEnabled( isEnabled );
        this.acceptButton.setText(getResources().getString(ResourceIds.acceptTerms));
        if(isEnabled){
            acceptButton.setFillColor(eventId, null);
        }else{
            acceptButton.setColor(eventId, null);
        }
        acceptButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared here with the view's context and again inside
                // manageAppEntrance.
                PreferencesUtils.put("termson",false, v.getContext());
                manageAppEntrance( true );

            }
        });

    }

    @Override
    public void setUpActionBar() {

        setActionBarStyle(eventId, this);
        com.jalnono.eccore.AppUtils.setStatusBarCustomColor(this, eventId);
        hideMenuIcon();
        setTitleActionBar(getResources().getString(ResourceIds.termsTitle), 0);

    }

    @Override
    public void setUpClientLabel(String clientTitle) {
        clientLabel.setText( clientTitle );
    }
    @Override
    public void setUpGeneralLabel(String generalTitle) {
        generalLabel.setText( generalTitle );
    }

    @Override
    public void setUpeventLabel( String eventTitle ) {
        eventLabel.setText( eventTitle );
    }




}
