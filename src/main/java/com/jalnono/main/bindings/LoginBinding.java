/*
 * Abstract binding base for the login screen. It exposes the login button, the email and password
 * fields, the forgot-password text, two images, the password toggle and the version text. It also
 * holds the presenter and the login data that the subclass's setters store. The scroll view is
 * accepted but not kept.
 */
package com.jalnono.main.bindings;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.databinding.ViewDataBinding;

import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.main.login.LoginData;
import com.jalnono.main.login.LoginPresenter;

public abstract class LoginBinding extends ViewDataBinding {
    public final TextView buttonLogin;
    public final EditText editEmail;
    public final EditText editPassword;
    public final TextView textForgotPassword;
    public final CustomImageView imageLogin;
    public final ImageView imagePoweredBy;
    public final ToggleButton togglePassword;
    public final TextView textVersion;
    /**
     * Read by the subclass's click callback each time the login button is clicked.
     */
    protected LoginPresenter mPresenter;
    protected LoginData mUserLoginData;
    protected LoginBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleView
        , EditText usermailInput
        , EditText passwordInput
        , TextView hintView
        , CustomImageView logoView
        , ScrollView scrollView
        , ImageView avatarView
        , ToggleButton rememberToggle
        , TextView errorView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Parameter names differ from field names. The view passed as titleView becomes
        // buttonLogin, usermailInput becomes editEmail, hintView becomes textForgotPassword,
        // logoView becomes imageLogin, avatarView becomes imagePoweredBy, rememberToggle becomes
        // togglePassword and errorView becomes textVersion.
        this.buttonLogin = titleView;
        this.editEmail = usermailInput;
        this.editPassword = passwordInput;
        this.textForgotPassword = hintView;
        this.imageLogin = logoView;
        this.imagePoweredBy = avatarView;
        this.togglePassword = rememberToggle;
        this.textVersion = errorView;
    }
    public abstract void setPresenter(LoginPresenter Presenter);
    public abstract void setUserLoginData(LoginData UserLoginData);
}
