/*
 * Screen contract for the terms list: section labels, accept button visibility and list refresh.
 */
package terms.view;

import com.jalnono.eccore.callbacks.BannerView;

public interface TermsListView extends BannerView {

    void setUpGeneralLabel(String str);
    void setUpAcceptButton(boolean visibility);
    void refreshListViews();
    void setUpeventLabel(String str);
    void setUpClientLabel(String str);
}
