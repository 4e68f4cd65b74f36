/*
 * Callbacks the presenter uses to set up and update the login screen: widget setup, clearing the
 * inputs, progress display and error alerts.
 */
package com.jalnono.main.login;

import com.jalnono.eccore.callbacks.BannerView;

public interface LoginView extends BannerView {

    void enableButtonLogin(boolean enable);

    void initButtonLogin();

    void initEmailAndPassword();

    void initEyeView();

    void initForgotLinkView();

    void initImageLogin();

    void initLabelView();

    void initMailAndPassword();

    void initPoweredBy();

    void setUpProgressBar();

    void dismissProgressBar();

    void showAlert(String errorMessage);

    void showProgressBar(String message);
}
