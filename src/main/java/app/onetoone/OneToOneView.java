/*
 * Callbacks the presenter calls on the one-to-one screen during view and menu setup.
 */
package app.onetoone;

import com.jalnono.eccore.callbacks.BannerView;

public interface OneToOneView extends BannerView {
    public void showProgressBar();

    public void loadUrlOnWebview();

    public void setUpProgressBar();

    public void setUpWebClient();

    public void setUpMenuButtons();
}
