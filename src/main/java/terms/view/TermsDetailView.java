/*
 * Screen contract for term detail: content text, accept button state and refresh.
 */
package terms.view;

import com.jalnono.eccore.callbacks.BannerView;

public interface TermsDetailView extends BannerView {
    void setContentView(String content);
    void initAcceptButton();
    void disableAcceptButton();
    void enableAcceptButton();
    void refreshView();
}
