/*
 * Drives the term detail screen: fills the view with the term's content, saves acceptance through
 * SaveTermRequest, and enables the accept button only once the user has scrolled to the end of the
 * text or the text cannot scroll at all.
 */
package terms.presenter;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.model.Term;
import com.jalnono.eccore.preferences.PreferencesUtils;

import terms.request.SaveTermRequest;
import terms.view.TermsDetailView;

public class TermsDetailPresenter implements ResponseCallback {

    private String eventId;
    private TermsDetailView detailView;
    private Context context;
    SaveTermRequest termSaver;
    private Term term;

    public TermsDetailPresenter(Term t, Context context, SaveTermRequest saver, TermsDetailView view, String eventId){
        this.eventId = eventId;
        this.detailView = view;
        this.context = context;
        this.termSaver = saver;
        String id = PreferencesUtils.getString("eventId", "", context);
        this.term = t;
    }

    /**
     * Sets up the action bar, list and accept button before setting the content; term must be
     * non-null here.
     */
    public void OnViewCreated(){
        detailView.setUpActionBar();
        this.detailView.initListView();
        this.detailView.initAcceptButton();
        this.detailView.setContentView(this.term.getContent());
    }

    public void acceptTerm(){
        // Only success refreshes the view; errors are shown to the user.
        this.termSaver.execute(this.context, this.eventId, new ResponseCallback() {
            @Override
            public void onResponse(Object response, int resultCode) {
                TermsDetailPresenter.this.detailView.refreshView();
            }

            @Override
            public void onError(String message) {
                Toast.makeText(TermsDetailPresenter.this.context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResponse(Object response, int resultCode) {

    }

    @Override
    public void onError(String message) {

    }

    /**
     * Compares the bottom of the first child with the bottom of the visible area. For example, a
     * child bottom of 1500 with height 800 and scrollY 700 gives 1500 <= 1500, so the button is
     * enabled.
     */
    public void scrollingUnder23(ScrollView view){
        View topChild = view.getChildAt(0);
        int topDetector = topChild.getBottom();
        int lAdapterYOffset = view.getHeight() +  view.getScrollY();

        if(topDetector <= lAdapterYOffset)
            this.detailView.enableAcceptButton();
        else
            this.detailView.disableAcceptButton();
    }

    /**
     * canScrollVertically(1) is true while more content remains below, so the button stays
     * disabled until the end is reached.
     */
    public void scrollingUp23(ScrollView view){
        if(view.canScrollVertically(1)){
            this.detailView.disableAcceptButton();
        } else this.detailView.enableAcceptButton();
    }

    /**
     * Content that cannot scroll enables the button at once; scrollable content is left to the
     * scroll handlers.
     */
    public void setIfScrollable(boolean canScroll){
        if(!canScroll) this.detailView.enableAcceptButton();
    }


}
