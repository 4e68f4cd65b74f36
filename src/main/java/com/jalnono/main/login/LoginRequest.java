/*
 * Performs one login: it sends the credentials to the login source, and on success saves the
 * returned user through the user source before passing the same response to the caller's callback.
 * Errors go straight to the callback unchanged.
 */
package com.jalnono.main.login;

import android.content.Context;

import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.callbacks.UserDataSource;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.model.UserInfo;

public class LoginRequest {

    private String usermail;
    private String password;
    private UserDataSource<User> loginService;
    private UserDataSource<User> userService;
    private ResponseCallback callback;

    public LoginRequest(String usermail, String password, String eventId, UserDataSource<User> loginService, UserDataSource<User> userService, ResponseCallback callback) {
        this.usermail = usermail;
        this.password = password;
        this.loginService = loginService;
        this.userService = userService;
        this.callback = callback;
    }


    public void execute(Context context) {
        loginService.doLogin(usermail, password, new ResponseCallback() {
            @Override
            public void onError(String ErrorMessage) {
                callback.onError(ErrorMessage);
            }

            @Override
            public void onResponse(Object response, int RequestCode) {
                // The response is cast to UserInfo, so the login source must answer with that
                // type; saveUser receives the same callback and is called before
                // callback.onResponse.
                userService.saveUser((UserInfo) response, callback);
                callback.onResponse(response, RequestCode);
            }
        });
    }
}
