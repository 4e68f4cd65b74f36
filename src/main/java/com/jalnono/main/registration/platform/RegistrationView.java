/*
 * Calls the presenter makes on the registration screen, on top of BannerView's.
 */
package com.jalnono.main.registration.platform;

import com.jalnono.eccore.callbacks.BannerView;

public interface RegistrationView extends BannerView {
    void setUpWebClient();
    void setUpProgressBar();
    void showProgressBar();
    void loadUrlOnWebview(String s);
}
