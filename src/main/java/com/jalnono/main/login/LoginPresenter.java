/*
 * Drives the login screen: OnViewCreated sets up the view in a fixed order, onLogging starts a
 * LoginRequest with the typed credentials, and the fragment reports outcomes back through
 * onLoggingRequestDone, onLoggingDoneSuccessfull and onUserError. It keeps the event id,
 * repository, user store and callback handed over by the fragment and passes them into every
 * LoginRequest it creates.
 */
package com.jalnono.main.login;

import android.content.Context;
import android.view.View;

import com.jalnono.ecstaticresources.BooleanFlags;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.activities.UserOnlineStatusResources;
import com.jalnono.eccore.datasource.remote.UserLoginRepository;
import com.jalnono.eccore.network.tasks.SaveUserOnlineCommand;
import com.jalnono.main.StringIds;

public class LoginPresenter {

    UserLoginRepository loginRepository;
    UserDao userDao;
    LoginView view;
    String eventId;
    BaseResponseListener responseListener;
    Context context;
    UserOnlineStatusResources onlineStatusResources;
    /**
     * The callback is stored as a BaseResponseListener and cast back to ResponseCallback in
     * onLogging; the cast holds because only a ResponseCallback can be passed in here.
     */
    public LoginPresenter(LoginView view, String eventId, UserOnlineStatusResources sessionHandler, UserLoginRepository loginRepository, UserDao userStore, ResponseCallback responseListener, Context context) {
        this.loginRepository = loginRepository;
        userDao = userStore;
        this.view = view;
        this.eventId = eventId;
        this.responseListener = responseListener;
        this.context = context;
        onlineStatusResources = sessionHandler;
    }

    public void OnViewCreated() {

        view.setUpActionBar();
        view.setUpProgressBar();
        view.initEyeView();
        view.initForgotLinkView();
        view.initImageLogin();
        view.initLabelView();
        view.initButtonLogin();
        view.initEmailAndPassword();
        view.enableButtonLogin(true);
        // The powered-by image is set up only when SHOW_POWERED_BY is true; every other setup step
        // always runs.
        if(BooleanFlags.SHOW_POWERED_BY.equals(true)) view.initPoweredBy();


    }

    public void initMailAndPassword() {
        view.initMailAndPassword();
    }

    /**
     * Shows progress first, then builds a new LoginRequest for each call and executes it with the
     * clicked view's context.
     */
    public void onLogging(View v, LoginData loginData) {

        view.showProgressBar(context.getString(StringIds.progress_title));
        LoginRequest receiver = new LoginRequest(loginData.getUsermail(), loginData.getPassword(), eventId, loginRepository, userDao, (ResponseCallback) responseListener);
        receiver.execute(v.getContext());
    }

    public void onLoggingDoneSuccessfull() {
        // Saves the online status; both the success and the error result are ignored.
        SaveUserOnlineCommand command = new SaveUserOnlineCommand(onlineStatusResources);
        command.execute(context, new ResponseCallback() {
            @Override
            public void onError(String codeError) {

            }

            @Override
            public void onResponse(Object response, int RequestCode) {

            }
        });
    }

    public void onLoggingRequestDone() {
        view.initButtonLogin();
        view.dismissProgressBar();
    }

    public void onUserError(String codeError) {
        // The stored user is deleted on every error, before the message is shown.
        UserDao.getInstance(context).deleteUser();
        // If the message contains the error_to_replace text anywhere, the whole message is swapped
        // for error_replacement; otherwise it is shown unchanged.
        if (codeError.contains(context.getResources().getString(StringIds.error_to_replace))) {
            codeError = context.getString(StringIds.error_replacement);
        }
        view.showAlert(codeError);

    }

}
