/*
 * Holds the email and password for one login attempt; the fragment binds it to the layout and the
 * Enter key handler passes it to the presenter.
 */
package com.jalnono.main.login;

import androidx.databinding.BaseObservable;

public class LoginData extends BaseObservable {

    /**
     * Both fields start empty, so the getters return empty strings rather than null until a setter
     * is called.
     */
    String password = "";
    String usermail = "";

    public String getPassword() {
        return password;
    }

    public String getUsermail() {
        return usermail;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUsermail(String usermail) {
        this.usermail = usermail;
    }

}
