/*
 * Shows the login screen for one event and reacts to each outcome of the login flow. onCreateView
 * resolves the event id, inflates the bound layout, builds the presenter with its repository, user
 * store and online-status helper, and lets the presenter run the LoginView setup callbacks.
 * Pressing Enter in the password field asks the presenter to log in. Results come back through
 * onResponse and onError, where the request code picks the next step: Firebase sign-in and
 * attendee lookup, then loading event data and routing onward, or a private-event check.
 */
package com.jalnono.main.login;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.databinding.DataBindingUtil;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.BaseFragment;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.ChatLoginListener;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.callbacks.SimpleRefreshListener;
import com.jalnono.eccore.callbacks.TermsListener;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.EventActualDao;
import com.jalnono.eccore.database.EventConfigRepository;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.activities.UserOnlineStatusResources;
import com.jalnono.eccore.datasource.remote.UserLoginRepository;
import com.jalnono.eccore.manager.FirebaseManager;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.network.ParamsStringRequest;
import com.jalnono.eccore.network.RequestManager;
import com.jalnono.eccore.requests.AttendeeRequestHandler;
import com.jalnono.eccore.requests.Exhibitors;
import com.jalnono.eccore.requests.SpeakerRequestHandler;
import com.jalnono.eccore.requests.SponsorCategoryRequests;
import com.jalnono.eccore.requests.SponsorRequestHandler;
import com.jalnono.eccore.requests.UserProfileRequests;
import com.jalnono.main.DrawableIds;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.MainApplication;
import com.jalnono.main.StringIds;
import com.jalnono.main.bindings.LoginBinding;
import com.jalnono.main.navigation.StartupRouter;
import com.jalnono.eccore.preferences.PreferencesUtils;
import terms.flow.TermsManager;

/**
 * Serves as the presenter's LoginView, as the ResponseCallback for the login and follow-up
 * requests, and as the ChatLoginListener handed to Firebase sign-in.
 */
public class LoginFragment extends BaseFragment implements ResponseCallback, ChatLoginListener, LoginView {
    LoginPresenter presenter;
    /**
     * An empty string stands for no specific event; the multi-event branches of onResponse test
     * for exactly that.
     */
    private String eventId;
    private CustomImageView logoImage;
    private TextView versionText;
    private LoginData loginData;
    private TextView forgotPasswordText;

    private TextView loginButton;
    private ToggleButton eyeToggle;
    /**
     * Set to this at the end of onCreateView and passed to the Firebase sign-in, which reports
     * success through onChatLoggedOK.
     */
    private ChatLoginListener responseListener;
    private ImageView poweredByImage;
    private EditText emailField;
    private EditText passwordField;


    /**
     * Stores the event id under the same argument key that onCreateView reads back.
     */
    public static LoginFragment newInstance(String eventId) {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID, eventId);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Switches the password field between the visible and the hidden password input types, driven
     * by the eye toggle's checked state.
     */
    private void togglePass(boolean showPassword) {

        if (showPassword) {

            passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        }
        // Moves the cursor after the last character once the input type has changed, so typing
        // continues at the end.
        passwordField.setSelection(passwordField.length());
    }

    @Override
    public void dismissProgressBar() {
        dismissProgress();
    }

    @Override
    public void enableButtonLogin(boolean enable) {
        loginButton.setEnabled(enable);
    }

    @Override
    public void initButtonLogin() {
        // Color.parseColor throws IllegalArgumentException if the event's primary color string is
        // not a color format it recognizes.
        loginButton.setTextColor(Color.parseColor(ColorManager.getInstance().getPrimaryColorAsString(eventId)));

    }

    @Override
    public void initEmailAndPassword() {
        // Returning false lets every key event reach the email field's default handling.
        emailField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                return false;
            }
        });
        passwordField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_DOWN of Enter starts a login, so one press does not fire a
                // second login on key up; returning false still lets the field handle the key.
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_ENTER) {

                    presenter.onLogging(v, loginData);
                }
                return false;
            }
        });

    }

    @Override
    public void initEyeView() {
        // The toggle is tinted with the event's primary color; checked means the password is
        // shown.
        eyeToggle.setBackgroundTintList(ColorStateList.valueOf(ColorManager.getInstance().getPrimaryColor(eventId)));
        eyeToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                togglePass(isChecked);
            }
        });
    }

    @Override
    public void initForgotLinkView() {
        final String url = String.format("%s/account/forgot_password_mobile", "https://www.portal.example");

        // The link movement method and the underline make the text look like a link; the click
        // listener below does the actual navigation with the built URL.
        forgotPasswordText.setMovementMethod(LinkMovementMethod.getInstance());
        forgotPasswordText.setPaintFlags(forgotPasswordText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        forgotPasswordText.setText(getString(StringIds.forgot_password));
        forgotPasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartupRouter.getInstance().openPasswordForgottedFragment(getFragmentManager(), eventId, url);
            }
        });

    }

    @Override
    public void initImageLogin() {

        // This CustomImageView overload takes the event id together with the drawable.
        logoImage.setImageDrawable(getResources().getDrawable(DrawableIds.login_logo), eventId);

    }

    @Override
    public void initLabelView() {
        try {
            // Builds the label as "v" plus the package versionName, e.g. versionName "2.3" shows
            // "v2.3"; if the package lookup throws, the exception is only printed and the text
            // keeps its layout value, but the color below is still applied.
            versionText.setText("v" + getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        versionText.setTextColor(ColorManager.getInstance().getPrimaryColor(eventId));
    }

    @Override
    public void initMailAndPassword() {
        // Clears both inputs; reached through the presenter when an error alert is dismissed.
        emailField.setText("");
        passwordField.setText("");
    }

    @Override
    public void initPoweredBy() {
        // Only reached when the presenter finds the SHOW_POWERED_BY flag true; the image is made
        // visible here as well.
        poweredByImage.setImageDrawable(getResources().getDrawable(DrawableIds.powered_by));
        poweredByImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onChatLoggedOK(Context context) {
        presenter.onLoggingRequestDone();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // The argument wins; when there are no arguments or no id in them, the stored current
        // event from EventActualDao is used instead.
        if (getArguments() != null) {

            eventId = getArguments().getString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID);
        }
        if (eventId == null) eventId = EventActualDao.getInstance(getContext()).getEventActual();

        // attachToRoot is false because the fragment returns the root view and the framework
        // attaches it.
        LoginBinding binding = DataBindingUtil.inflate(inflater, LayoutIds.fragment_login, container, false);


        UserLoginRepository remoteRepository = new UserLoginRepository(getContext(), eventId);
        UserDao userStore = new UserDao();
        UserOnlineStatusResources sessionHandler = new UserOnlineStatusResources(getContext());
        // This fragment is passed twice, once as the LoginView and once as the ResponseCallback
        // that receives login results.
        presenter = new LoginPresenter(this, eventId, sessionHandler, remoteRepository, userStore, this, getContext());
        logoImage = binding.imageLogin;
        emailField = binding.editEmail;
        passwordField = binding.editPassword;
        eyeToggle = binding.togglePassword;
        versionText = binding.textVersion;
        poweredByImage = binding.imagePoweredBy;
        loginButton = binding.buttonLogin;
        forgotPasswordText = binding.textForgotPassword;


        // The same LoginData instance is given to the binding and read by the Enter key handler,
        // so both work on one object.
        loginData = new LoginData();
        binding.setUserLoginData(loginData);
        binding.setPresenter(presenter);
        // Must run after all view fields above are assigned, because the setup callbacks it
        // triggers use them; calling it earlier would hit null fields.
        presenter.OnViewCreated();

        responseListener = this;

        return binding.getRoot();
    }

    @Override
    public void onError(String codeError) {
        dismissProgress();
        presenter.onLoggingRequestDone();
        presenter.onUserError(codeError);

    }


    @Override
    public void onResponse(Object response, int RequestCode) {

        // Both are read before branching; the user comes from the stored UserDao record and may be
        // null.
        boolean isMultievent = PreferencesUtils.getBoolean("ismultievent", false, MainApplication.getCurrent().getApplicationContext());
        User user = UserDao.getInstance(MainApplication.getCurrent().getApplicationContext()).getUser();
        // Every response first hides progress and resets the login button, whatever the request
        // code.
        dismissProgressBar();
        presenter.onLoggingRequestDone();
        // 18: login response
        if (RequestCode == 18) {
            // Marks the login as in progress and starts the Firebase sign-in, whose success comes
            // back through onChatLoggedOK.
            PreferencesUtils.put("onLoginProcess", Boolean.TRUE, getContext());
            FirebaseManager.getInstance().SignToFirebase(MainApplication.getCurrent().getBaseContext(), responseListener);
            AppUtils.setUserStatus(getActivity());
            // Three cases follow: multi-event with no event id and a stored user routes to event
            // selection, the same without a user is an error, and a set event id with a user looks
            // up the attendee; any other mix, e.g. not multi-event with an empty event id, does
            // nothing more here.
            if (isMultievent && eventId.equals("") && user != null) {
                if (getActivity() != null)
                    dismissProgress();
                StartupRouter.getInstance().openEmptyActivityAndEventfragment(getContext(), "", "-2");

            } else if (isMultievent && eventId.equals("") && user == null) {

                presenter.onUserError("Not user on system");
            } else if (!eventId.equals("") && user != null) {
                // showProgressBar ignores this text and always uses the progress title and message
                // strings.
                showProgressBar(getString(StringIds.progress_title));

                AttendeeRequestHandler.handleRequestMyAttendeeAndInsertIfFound(getActivity(), eventId, this, user.getId(), true);
            }

        } else if (RequestCode == 40) {
            // Marks the user online, then queues the registration request and the speaker,
            // exhibitor, sponsor category and sponsor lists for this event after storing it as the
            // chosen event.
            presenter.onLoggingDoneSuccessfull();
            ParamsStringRequest myAttendeeRequest = UserProfileRequests.getMyRegistrationRequest(getContext(), this, this.eventId, false);
            // The registration request may be null, in which case nothing is queued for it.
            if (myAttendeeRequest != null) {

                RequestManager.getInstance(getContext()).addToRequestQueue(myAttendeeRequest);
            }
            PreferencesUtils.put("eventId", this.eventId, getContext());
            StaticResources.setEventChoosed(this.eventId);

            SpeakerRequestHandler.handleRequestShortList(this.getActivity(), this.eventId, this);
            // These two requests get a null listener, so their responses never reach this
            // fragment.
            RequestManager.getInstance(getContext()).getRequestQueue().add(Exhibitors.getShortRequest(getContext(), null, eventId));
            RequestManager.getInstance(getContext()).getRequestQueue().add(SponsorCategoryRequests.getSponsorCategoriesRequest(getContext(), null, eventId));
            SponsorRequestHandler.handleRequestSponsorList(this.getActivity(), this.eventId, this);
            dismissProgress();
            // The splash screen opens before the terms refresh; the terms callback may then route
            // further.
            StartupRouter.getInstance().openSplashActivity(getContext());
            TermsManager termsManager = new TermsManager();
            termsManager.RefreshTermsAndConditions(getActivity(), user, eventId, new TermsListener() {
                @Override
                public void OnTermsRequstDone(Object responseObject, int codeResult) {
                    // 49: terms have to be shown, 50: terms already accepted
                    if (codeResult == 49) {
                        StartupRouter.getInstance().openTermAndConditionActivity(getActivity(), eventId);

                    } else if (codeResult == 50) {
                        // Sets specialStatus to -1 before routing by status; the routing listener
                        // ignores both outcomes.
                        PreferencesUtils.put("specialStatus", -1, MainApplication.getCurrent().getApplicationContext());
                        StartupRouter.getInstance().RouteByStatus(MainApplication.getCurrent().getApplicationContext(), new BaseResponseListener() {
                            @Override
                            public void onError(String codeError) {

                            }

                            @Override
                            public void onResponse(Object response, int RequestCode) {

                            }
                        });
                    }
                }
            });
        } else if (RequestCode == 41) {

            dismissProgress();
            // The private flag is compared as the string "true"; for a private event the error is
            // shown and the stored user deleted, otherwise the next login step opens.
            if (EventConfigRepository.getInstance(getContext()).getConfigFromEvent(eventId).getIsprivate().equals("true")) {
                dismissProgress();
                presenter.onUserError(getString(StringIds.private_event_error));
                UserDao.getInstance(getContext()).deleteUser();


            } else
                StartupRouter.getInstance().openNextLoginStep(getActivity(), this.eventId);

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides any progress dialog still showing when the screen comes back to the foreground.
        dismissProgress();

    }

    @Override
    public void setUpActionBar() {
        // Hides the action bar and turns off the options menu for the login screen after logging
        // the analytics event.
        setFirebaseAnalitycs(this.eventId, "");
        hideActionbar(true);
        setHasOptionsMenu(false);
    }

    @Override
    public void setUpProgressBar() {

    }

    @Override
    public void showAlert(final String errorMessage) {
        // Posts the alert to the UI thread so it can be called from any thread; dismissing the
        // alert clears the email and password fields through the presenter.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtils.showAlertWithOnBack(errorMessage, getActivity(), new SimpleRefreshListener() {

                    @Override
                    public void onRefreshRequest() {
                        presenter.initMailAndPassword();


                    }
                });
            }
        });

    }

    @Override
    public void showProgressBar(String text) {

        // The text argument is ignored; the title and message always come from the string
        // resources.
        showProgressWithContext(getString(StringIds.progress_title), getString(StringIds.progress_message), getActivity());
    }

}
