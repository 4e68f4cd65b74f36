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

/**
 * Login screen binding. It exposes the input views and holds the presenter and login data set
 * through the abstract setters.
 */
public abstract class LoginBinding extends ViewDataBinding {
    public final TextView titleView;
    public final EditText usermailInput;
    public final EditText passwordInput;
    public final TextView hintView;
    public final CustomImageView logoView;
    public final ImageView avatarView;
    public final ToggleButton rememberToggle;
    public final TextView errorView;
    /**
     * Read at click time. Null means clicks are ignored.
     */
    protected LoginPresenter mPresenter;
    /**
     * Two-way bound to the usermail and password inputs. Null leaves the inputs empty and drops
     * typed text.
     */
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
        // The scroll view is taken but not kept as a field.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.usermailInput = usermailInput;
        this.passwordInput = passwordInput;
        this.hintView = hintView;
        this.logoView = logoView;
        this.avatarView = avatarView;
        this.rememberToggle = rememberToggle;
        this.errorView = errorView;
    }
    /**
     * Setting the presenter does not refresh any view, because it is only read when the title is
     * clicked.
     */
    public abstract void setPresenter(LoginPresenter Presenter);
    public abstract void setUserLoginData(LoginData UserLoginData);
}
