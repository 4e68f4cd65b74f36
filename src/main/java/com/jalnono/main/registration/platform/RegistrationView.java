package com.jalnono.main.registration.platform;

import com.jalnono.eccore.callbacks.BaseView;

/**
 * Contract the registration screen fulfils for RegistrationPresenter, which calls these methods in
 * the order it sets up the view.
 */
public interface RegistrationView extends BaseView {
    void setUpWebClient();
    void setUpProgressBar();
    void showProgressBar();
    void loadUrlOnWebview(String s);
}
