/*
 * Concrete login binding that keeps the email and password fields in two-way sync with a LoginData
 * object and routes login-button clicks to a LoginPresenter. Setting the data registers it as
 * observed field 0, so its property changes arrive in onFieldChange and set bits in mDirtyFlags;
 * executeBindings then copies only the changed values into the fields. In the other direction,
 * text watchers attached on a full pass write edits back through LoginData setters. The presenter
 * is read only when a click arrives, through an IndexedClickListener that calls
 * _internalCallbackOnClick.
 */
package com.jalnono.main.bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

public class LoginBindingImpl extends LoginBinding implements com.jalnono.main.view.click.IndexedClickListener.ClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only slots 4 to 9 are listed here. Slots 1 to 3, the email, password and login-button views,
     * are not looked up by id, and the constructor clears their tags after mapping.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.jalnono.main.ViewIds2.loginScroll, 4);
        sViewsWithIds.put(com.jalnono.main.ViewIds2.loginLogo, 5);
        sViewsWithIds.put(com.jalnono.main.ViewIds2.loginRememberToggle, 6);
        sViewsWithIds.put(com.jalnono.main.ViewIds2.loginAvatar, 7);
        sViewsWithIds.put(com.jalnono.main.ViewIds2.loginHint, 8);
        sViewsWithIds.put(com.jalnono.main.ViewIds2.loginError, 9);
    }
    // views
    private final RelativeLayout mboundView0;
    // click listener
    private final android.view.View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers
    private InverseBindingListener usermailinputandroidTextAttrChanged = new InverseBindingListener() {
        // Runs on each text change in editEmail once executeBindings has attached the watcher. It
        // copies the field's text into the current LoginData and does nothing while no data object
        // is set.
        @Override
        public void onChange() {
            // Inverse of userLoginData.usermail
            //         is userLoginData.setUsermail((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editEmail);
            // localize variables for thread safety
            // userLoginData
            com.jalnono.main.login.LoginData userLoginData = mUserLoginData;
            // userLoginData != null
            boolean userLoginDataJavaLangObjectNull = false;



            userLoginDataJavaLangObjectNull = (userLoginData) != (null);
            if (userLoginDataJavaLangObjectNull) {




                userLoginData.setUsermail(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener passwordinputandroidTextAttrChanged = new InverseBindingListener() {
        // Same as the email listener, but for editPassword and setPassword.
        @Override
        public void onChange() {
            // Inverse of userLoginData.password
            //         is userLoginData.setPassword((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editPassword);
            // localize variables for thread safety
            // userLoginData
            com.jalnono.main.login.LoginData userLoginData = mUserLoginData;
            // userLoginData != null
            boolean userLoginDataJavaLangObjectNull = false;



            userLoginDataJavaLangObjectNull = (userLoginData) != (null);
            if (userLoginDataJavaLangObjectNull) {




                userLoginData.setPassword(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Bits: 0x1 is the data object or all of its properties, 0x2 the presenter, 0x4 usermail, 0x8
     * password, and 0x10 a full invalidate that also attaches the listeners. Holds -1 until the
     * constructor's invalidateAll.
     */
    private long mDirtyFlags = -1;

    public LoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 10 slots: the root at 0, the bound views at 1 to 3 and the id-only views at 4 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives one observable slot, number 0, which setUserLoginData
        // registers. The login button is slot 3, email slot 1 and password slot 2.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (com.jalnono.eccore.customviews.CustomImageView) bindings[5]
            , (android.widget.ScrollView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ToggleButton) bindings[6]
            , (android.widget.TextView) bindings[9]
            );
        this.buttonLogin.setTag(null);
        this.editEmail.setTag(null);
        this.editPassword.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.jalnono.main.view.click.IndexedClickListener(this, 1);
        // Runs after mCallback1 is created, so the first pass can attach it. Index 1 is the source
        // id passed back to _internalCallbackOnClick.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not OR-ed, to 0x10 alone, which every mask in executeBindings
                // includes. The next pass therefore reads both values and attaches the click
                // listener and both text watchers.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Sets the named binding variable; returns false for an id this layout has no variable for.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Each match casts the value, so a value of the wrong type for a known id throws
        // ClassCastException.
        if (com.jalnono.main.BR.presenter == variableId) {
            setPresenter((com.jalnono.main.login.LoginPresenter) variable);
            return true;
        } else if (com.jalnono.main.BR.userLoginData == variableId) {
            setUserLoginData((com.jalnono.main.login.LoginData) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // Local field 0 is the LoginData registered in setUserLoginData; any other local field
            // reports no change.
            switch (localFieldId) {
                case 0 :
                    return onChangeUserLoginData(((com.jalnono.main.login.LoginData) object), fieldId);
            }
            return false;
    }
    private boolean onChangeUserLoginData(com.jalnono.main.login.LoginData UserLoginData, int fieldId) {
        // Example: a usermail change sets only 0x4, so the next pass refreshes editEmail and
        // leaves editPassword alone, while _all sets 0x1, which refreshes both. Property ids other
        // than these three return false.
        if (fieldId == com.jalnono.main.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == com.jalnono.main.BR.usermail) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == com.jalnono.main.BR.password) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen under one lock, so changes arriving during the pass set fresh
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // userLoginData
        com.jalnono.main.login.LoginData userLoginData = mUserLoginData;
        // userLoginData != null
        boolean userLoginDataJavaLangObjectNull = false;
        // userLoginData.usermail
        java.lang.String userLoginDataUsermail = null;
        // userLoginData.password
        java.lang.String userLoginDataPassword = null;

        // 0x1d covers 0x1, 0x4, 0x8 and 0x10, every bit that needs a value from the data object.
        // 0x2, the presenter bit, is absent because the presenter is only read at click time.
        if ((dirtyFlags & 0x1dL) != 0) {
            userLoginDataJavaLangObjectNull = (userLoginData) != (null);
            // 0x19 is 0x1|0x8|0x10, so the password is read when the object, its password or
            // everything changed. Example: flags of 0x4 give 0x4 & 0x19 = 0, so getPassword is
            // skipped.
            if ((dirtyFlags & 0x19L) != 0 && userLoginDataJavaLangObjectNull) {
                userLoginDataPassword = userLoginData.getPassword();
            }
            // 0x15 is 0x1|0x4|0x10, the usermail counterpart of the password mask.
            if ((dirtyFlags & 0x15L) != 0 && userLoginDataJavaLangObjectNull) {
                userLoginDataUsermail = userLoginData.getUsermail();
            }
        }

        // Runs only after invalidateAll, so the click listener and the two watchers are attached
        // on a full pass rather than on every data change.
        if ((dirtyFlags & 0x10L) != 0) {
                this.buttonLogin.setOnClickListener(mCallback1);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, usermailinputandroidTextAttrChanged);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordinputandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // Passes null when no data object is set, since userLoginDataUsermail keeps its null
            // default.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editEmail, userLoginDataUsermail);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editPassword, userLoginDataPassword);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter
        com.jalnono.main.login.LoginPresenter presenter = mPresenter;
        // userLoginData
        com.jalnono.main.login.LoginData userLoginData = mUserLoginData;

        // sourceId is ignored, as mCallback1 is the only click listener here. With no presenter
        // set the click is dropped, while a null data object is still passed through to onLogging.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {



            presenter.onLogging(callbackArg_0, userLoginData);
        }
    }

    @Override
    public void setPresenter(com.jalnono.main.login.LoginPresenter Presenter) {
        // Bit 0x2 is set, but no mask in executeBindings tests it. notifyPropertyChanged lets
        // observers of this binding see the new presenter.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.jalnono.main.BR.presenter);
        super.requestRebind();
    }
    @Override
    public void setUserLoginData(com.jalnono.main.login.LoginData UserLoginData) {
        // Registers the new object as observed field 0 before storing it. Bit 0x1 then makes the
        // next pass reload both fields.
        updateRegistration(0, UserLoginData);
        this.mUserLoginData = UserLoginData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.jalnono.main.BR.userLoginData);
        super.requestRebind();
    }
}
