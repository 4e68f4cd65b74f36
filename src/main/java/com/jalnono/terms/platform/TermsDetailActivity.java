/*
 * Shows one term's text and lets the user accept it once the presenter allows. onCreate binds the
 * views and reads the Term from the "term" extra. It then loads the user and event ids and builds
 * a SaveTermRequest and a TermsDetailPresenter, which receives this activity as its
 * TermsDetailView, before calling OnViewCreated. onResume attaches the layout and scroll
 * listeners, which report to the presenter whether the text overflows and how it scrolls.
 * refreshView closes the screen.
 */
package com.jalnono.terms.platform;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.customviews.CustomButtom;
import com.jalnono.eccore.datasource.remote.TermsRepository;
import com.jalnono.eccore.model.Term;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.bindings.ScrollPanelBinding;
import terms.presenter.TermsDetailPresenter;
import terms.request.SaveTermRequest;
import terms.view.TermsDetailView;

public class TermsDetailActivity extends BaseActivity implements
        View.OnClickListener,TermsDetailView{

    private Term term;
    private TermsDetailPresenter presenter;
    private TextView termsText;
    private CustomButtom acceptButton;
    private ScrollView scrollView;
    private SaveTermRequest model;
    private TermsRepository dataSource;
    private String userId;
    private String eventId;

    /**
     * Metodo encargado de recibir el termino enviado desde el activity anterior; si no se recibe
     * ningun termino se vuelve a la pantalla anterior
      */

    private void getTermfromBundle() {


        Bundle extras = getIntent().getExtras();
        if( extras != null ){

            // A missing "term" key leaves term null, and so do missing extras.
            this.term = (Term)extras.getSerializable("term");
        }

        // Without a term, the activity leaves through onBackPressed.
        if( term == null ){
            onBackPressed();
        }


    }

    /**
     * Metodo encargado de crear los listeners de scroll. Para android con version 23 o superior se utiliza
     * View.OnScrollChangeListener; para las versiones anteriores se usa el listener que se registra
     * a traves del ViewTreeObserver. Ademas se comprueba tras el layout si el contenido es desplazable
     */
    private void setUpScrollView() {

        // This runs after each layout pass, so the scrollable check follows the measured size of
        // the text once content is set.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {


                // result is the viewport height minus the content height. For example, 800 - 1200
                // = -400 means the text overflows and needs scrolling, while 800 - 800 = 0 and a
                // positive result (shorter content) report not scrollable.
                int measuredHeight = scrollView.getMeasuredHeight();
                // A ScrollView hosts a single child, which is the content measured here.
                int childHeight = scrollView.getChildAt(0).getHeight();
                int result = measuredHeight - childHeight;
                presenter.setIfScrollable( result < 0 );
            }
        });
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                    presenter.scrollingUp23(scrollView);

                }
            });
       }
        else{

            scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {

                    presenter.scrollingUnder23(scrollView);
                }
            });
        }


    }

    /**
     * The disabled state uses setColor and the enabled state uses setFillColor, both styled by the
     * event's eventId.
     */
    @Override
    public void disableAcceptButton() {

        acceptButton.setEnabled(false);
        acceptButton.setColor(eventId, null);
    }

    @Override
    public void enableAcceptButton() {

        acceptButton.setEnabled(true);
        acceptButton.setFillColor(eventId, null);
    }

    /**
     * Accepting starts disabled until enableAcceptButton is called.
     */
    @Override
    public void initAcceptButton() {

        disableAcceptButton();

    }

    @Override
    public void initListView() {

    }


    @Override
    public void onClick(View view) {

        // The click passes acceptance to the presenter, which holds the SaveTermRequest built in
        // onCreate.
        presenter.acceptTerm();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ScrollPanelBinding binding = DataBindingUtil.setContentView(this, LayoutIds.activityTermsDetail);
        this.termsText = binding.titleView;
        this.acceptButton = binding.actionButton;
        this.scrollView = binding.contentScroll;
        this.acceptButton.setOnClickListener(this);
        // The term is read before the request and the presenter are built, because both receive
        // it.
        getTermfromBundle();
        this.userId = PreferencesUtils.getUser( this ).getId();
        // The value is an empty string when no eventId preference is stored.
        this.eventId = PreferencesUtils.getString("eventId", "", this );
        this.dataSource = new TermsRepository(this);
        this.model = new SaveTermRequest( dataSource, userId, term, "1" );
        presenter = new TermsDetailPresenter( term, this, model, this, userId);
        // OnViewCreated is called last, once every field the presenter or its view callbacks may
        // touch has been assigned.
        presenter.OnViewCreated();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {

        // The listeners are attached here rather than in onCreate, so this runs on every return to
        // the screen.
        setUpScrollView();
        super.onResume();
    }

    @Override
    public void refreshView() {
        
        // Closing the screen is the whole refresh; the screen that opened this one comes back.
        this.onBackPressed();
        
    }

    @Override
    public void setContentView( String content ) {

        // Content is parsed as HTML, so markup in the term text shows as styled text.
        termsText.setText( Html.fromHtml( content ) );

    }

    @Override
    public void setUpActionBar() {

        setActionBarStyle( eventId, this );
        AppUtils.setStatusBarCustomColor( this, eventId );
        hideMenuIcon();
    }
}
