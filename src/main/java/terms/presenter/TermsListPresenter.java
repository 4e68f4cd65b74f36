/*
 * Drives the terms list screen: sets the labels, action bar and list, and starts with the accept
 * button hidden until the mandatory-term check reports that nothing is pending. The client and
 * event lists are loaded from the local store by type, and each load refreshes its adapter and
 * sets its heading. The presenter's own onResponse refreshes the list views.
 */
package terms.presenter;

import android.content.Context;

import com.jalnono.eccore.callbacks.Refreshable;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.callbacks.TermDataSource;
import com.jalnono.eccore.model.Term;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.jalnono.main.StringIds;
import com.jalnono.terms.platform.TermsAdapter;

import java.util.ArrayList;

import terms.request.MandatoryTermCheck;
import terms.view.TermsListView;

public class TermsListPresenter implements ResponseCallback {

    private Context context;
    private MandatoryTermCheck mandatoryTermCheck;
    private TermsListView termsListView;
    private String eventId;

    /**
     * The event id used by the type lookups is read from the "eventId" preference, with an empty
     * default.
     */
    public TermsListPresenter(Context context, MandatoryTermCheck mandatoryTermCheck, TermsListView view, String eventId, Refreshable refreshableAdapter){
        this.termsListView = view;
        this.context = context;
        this.mandatoryTermCheck = mandatoryTermCheck;
        this.eventId = PreferencesUtils.getString("eventId", "", context);
    }

    public void OnViewCreated(){
        String str = this.context.getResources().getString(StringIds.terms_general_label);
        this.termsListView.setUpGeneralLabel(str);

        termsListView.setUpActionBar();
        this.termsListView.initListView();

        // The button starts hidden; evaluateAppEntrance may show it later.
        this.termsListView.setUpAcceptButton(false);
    }

    /**
     * Casts the response to boolean: true, meaning a mandatory term is still pending, keeps the
     * button hidden, and false shows it. Errors change nothing, so the button keeps its last
     * state.
     */
    public void evaluateAppEntrance(){
        this.mandatoryTermCheck.execute(this.context, new ResponseCallback() {

            @Override
            public void onResponse(Object response, int resultCode) {
                final boolean pending = (boolean)response;
                TermsListPresenter.this.termsListView.setUpAcceptButton(!pending);
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onResponse(Object response, int resultCode) {
        termsListView.refreshListViews();
    }

    public void setClientTermsAdapter(final TermsAdapter adapter, TermDataSource<Term> localStore){
        // Looks up terms of type "client" for the event; an empty result sets an empty label, so
        // the heading shows no text.
        localStore.getListByType(this.eventId, "client", new ResponseCallback() {
            @Override
            public void onResponse(Object response, int resultCode) {
                // The store must answer with an ArrayList; any other response type fails this cast
                // with a ClassCastException.
                ArrayList<Term> terms = (ArrayList<Term>)response;
                adapter.refreshAdapter(terms);

                String str = "";
                if(terms.size() > 0) str = TermsListPresenter.this.context.getResources().getString(StringIds.terms_client_label);
                TermsListPresenter.this.termsListView.setUpClientLabel(str);
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    public void setEventTermsAdapter(final TermsAdapter adapter, TermDataSource<Term> localStore){
        // Same as the client list but for type "event", setting the event heading.
        localStore.getListByType(this.eventId, "event", new ResponseCallback() {
            @Override
            public void onResponse(Object response, int resultCode) {
                ArrayList<Term> terms = (ArrayList<Term>)response;
                adapter.refreshAdapter(terms);

                String str = "";
                if(terms.size() > 0) str = TermsListPresenter.this.context.getResources().getString(StringIds.terms_event_label);
                TermsListPresenter.this.termsListView.setUpeventLabel(str);
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    public void setUpActivityHeader(){
        this.termsListView.setUpActionBar();
    }

}
