/*
 * Lets the signed-in user view and edit their profile within an event and change their photo.
 * onCreate queues a fetch of the user's info when online, and onResume fills the form and avatar
 * from the locally stored user. onCreateOptionsMenu binds the save action, which validates the
 * form, queues the update request and then uploads any picked photo. A picked photo arrives
 * through EasyImage in onActivityResult and is read back through getMyProfileImage, while the
 * rotate button, rotation and rotatedBitmap track the turn to apply before upload. Permission
 * answers are kept in the activity's private preferences so the camera button can decide whether
 * to prompt again.
 */
package app.attendees;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.jalnono.eccore.CoreDrawableIds;
import com.jalnono.eccore.MenuResIds;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.base.BaseFragment;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.MenuClickListener;
import com.jalnono.eccore.callbacks.PhotoSaveListener;
import com.jalnono.eccore.customviews.CropCircleTransformation;
import com.jalnono.eccore.customviews.CustomButtom;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.AttendeeDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.network.RequestManager;
import com.jalnono.eccore.preferences.BitmapUtils;
import com.jalnono.eccore.preferences.UrlValidator;
import com.jalnono.eccore.requests.PhotoUploader;
import com.jalnono.eccore.requests.UserProfileRequests;
import com.jalnono.ecstaticresources.BooleanFlags;
import com.jalnono.main.DimenIds;
import com.jalnono.main.DrawableIds;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.StringIds;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.navigation.StartupRouter;

import de.hdodenhof.circleimageview.CircleImageView;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Implements BaseResponseListener for the requests it queues, and MenuClickListener for the action
 * bar menu icon registered in onCreateOptionsMenu.
 */
public class MyProfileFragment extends BaseFragment implements BaseResponseListener, MenuClickListener {

  private CircleImageView avatarImage;

  private EditText firstNameInput;
  private EditText lastNameInput;
  private EditText companyInput;
  private EditText roleInput;
  private EditText websiteInput;
  private EditText phoneInput;
  private EditText bioInput;
  private EditText twitterInput;
  private EditText linkedinInput;
  private EditText facebookInput;
  private TextView emailText;
  /**
   * Avatar edge length in pixels, rounded from the avatarSize dimension in onCreate. It sizes the
   * generated initials avatars.
   */
  private int avatarSize;
  private CustomImageView photoBorderView;
  /**
   * Event id from the arguments. It drives colours, the title and the attendee lookup, and is null
   * when no arguments were given.
   */
  private String eventId;
  /**
   * Set to this fragment in onCreateOptionsMenu and passed to the update request, so the reply
   * reaches onResponse.
   */
  private BaseResponseListener listener;

  /**
   * As soon as any permission is missing, the whole set is requested again, not just the missing
   * ones. Request code 0 is the one onRequestPermissionsResult matches. When every permission is
   * already granted, nothing happens.
   */
  private void ensurePermissions(String... permissions){
    boolean permissionMissing = false;
    for (String permission : permissions)
    {
      if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
        permissionMissing = true;
        break;
      }
    }
    if (permissionMissing){
      requestPermissions(permissions, 0);
    }
  }

  /**
   * Encodes the picked image file as PNG bytes for upload. If the preview was rotated
   * (rotatedBitmap is non-null), the decoded original is turned by the full running angle, shown
   * in the avatar, and that encoding is returned instead. For example, two rotate taps leave
   * rotation at 180, so the file is turned 180 degrees once.
   */
  private byte[] getImageToSave(File imagenGuardada){

    Bitmap bitPath = BitmapFactory.decodeFile(imagenGuardada.getPath());
    ByteArrayOutputStream bos_img3 = new ByteArrayOutputStream();
    // PNG is lossless, so the quality argument 0 is ignored and does not degrade the image.
    bitPath.compress(Bitmap.CompressFormat.PNG, 0, bos_img3);

    byte[] bFile = bos_img3.toByteArray();

    ByteArrayOutputStream bos_img2 = null;
    byte[] bFile2 = null;

    // Apply the rotation chosen by the user before saving
    if (rotatedBitmap != null) {
      Matrix matrix = new Matrix();
      matrix.setRotate(rotation);
      // The rotation starts from the freshly decoded original, not from the preview bitmap, so the
      // angle is applied exactly once. The result also replaces rotatedBitmap.
      rotatedBitmap = Bitmap.createBitmap(bitPath, 0, 0, bitPath.getWidth(), bitPath.getHeight(), matrix, true);
      bos_img2 = new ByteArrayOutputStream();
      rotatedBitmap.compress(Bitmap.CompressFormat.PNG, 0 , bos_img2);

      Glide.with(getActivity())
          .load(BitmapUtils.bitmapToByte(rotatedBitmap))
          .asBitmap()
          .into(avatarImage);
    }
    bFile = bos_img3.toByteArray();
    if (bos_img2 != null) {
      bFile2 = bos_img2.toByteArray();
      bFile = bFile2;
    }
    return bFile;

  }

  CustomImageView cameraButton;
  CustomImageView rotateButton;
  /**
   * Non-null only after a rotate tap since the last pick. saveMyProfileImage(File, ...) resets it
   * to null, and getImageToSave treats a non-null value as the sign that rotation must be applied.
   */
  private Bitmap rotatedBitmap;

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @param eventId Parameter 1.
   * @return A new instance of fragment MyProfileFragment.
   */
  public static MyProfileFragment newInstance(String eventId) {
    MyProfileFragment fragment = new MyProfileFragment();
    Bundle args = new Bundle();
    // onCreate reads the id back with this same key.
    args.putString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID, eventId);
    fragment.setArguments(args);
    return fragment;
  }

  private void refreshUX(){
  }

  /**
   * Attendee id for this user and event. It is looked up in onCreateOptionsMenu and sent with the
   * update request.
   */
  private String attendeeId = "";
  /**
   * Copies the stored user into the form and picks the avatar source in this order: a locally
   * picked image, then the user's photo URL, then a generated avatar of the user's initials. It
   * needs the views from onCreateView, which is why onResume calls it.
   */
  private void refreshInfo(){

    User auser = getDatabaseHandler(getContext()).getUser();
    emailText.setText(auser.getEmail());

    firstNameInput.setText(auser.getFirst_name());
    lastNameInput.setText(auser.getLast_name());
    companyInput.setText(auser.getCompany());
    roleInput.setText(auser.getRole());
    phoneInput.setText(auser.getPhone());
    websiteInput.setText(auser.getSite_url());
    bioInput.setText(auser.getLong_bio());
    facebookInput.setText(auser.getFacebook_url());
    twitterInput.setText(auser.getTwitter_user());
    linkedinInput.setText(auser.getLinkedin_url());

    phoneInput.setText(auser.getPhone());

    // A null photo URL becomes an empty string, so the checks below need no null test.
    String urlnoncat = "" + (auser.getPhoto_url() == null ? "" : auser.getPhoto_url());

    // A URL containing "svg", or equal to either fixed value, is treated as no photo and falls
    // through to the generated avatar. For example, ".../avatar.svg" shows the initials.
    if (urlnoncat.contains("svg") || urlnoncat.equals("/img/user2.png") ||
        urlnoncat.equals("https://www.organizer.example") ) {
      urlnoncat = "";
    }

    // A picked image wins over the server photo and is drawn cropped to a circle. This branch
    // leaves the photo border untouched.
    if (getMyProfileImage() != null ) {
          DrawableTypeRequest req =  Glide.with(getContext()).load(getMyProfileImage());
          req.bitmapTransform(new CropCircleTransformation(getActivity()));
          req.into(avatarImage);
    } else {

      if (!urlnoncat.equals("") && urlnoncat != null) {
          // Padding is in pixels: 10 for a remote photo, 8 for a generated avatar.
          avatarImage.setPadding(10, 10, 10, 10);
          Picasso.with(getContext())
              .load(auser.getPhoto_url())
              .into(avatarImage);
      } else {
        avatarImage.setPadding(8, 8, 8, 8);
        // The initials avatar is set as this request's placeholder. It is avatarSize by avatarSize
        // and coloured for the event.
        RequestCreator request = Picasso.with(getContext()).load("https://");
        request.placeholder(ColorManager.getInstance().generateAvatar(
                auser.getInitials(),avatarSize, avatarSize, eventId));
        request.into(avatarImage);
      }
      // The event-coloured border is applied only for the remote and generated avatars.
      photoBorderView.setShapeBorder(eventId);
    }

  }

  /**
   * EasyImage resolves the camera or gallery result. A picked file goes to
   * saveMyProfileImage(File, ...), which resets the rotation state before storing its path, while
   * picker errors are ignored.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    setHasOptionsMenu(true);

    EasyImage.handleActivityResult(requestCode, resultCode, data, getActivity(),new DefaultCallback() {
          @Override
          public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
          }

          @Override
          public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
            //Handle the image
            saveMyProfileImage(imageFile,source,type);
          }
        }
    );
    avatarImage.setPadding(8, 8, 8, 8);

  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

  }



  /**
   * Id of the stored user. It is set in onCreate only when a user exists, and is used for the
   * attendee lookup and the update request.
   */
  private String userId;
  /**
   * Analytics is logged only when arguments are present. The status bar colour is set even when
   * eventId is null.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    hideActionbar(false);

    if (getArguments() != null) {
      eventId = getArguments().getString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID);
      setFirebaseAnalitycs(eventId,"");
    }
    AppUtils.setStatusBarCustomColor(getActivity(),eventId);


    if (UserDao.getInstance(getContext()).getUser() != null) {
      userId = UserDao.getInstance(getContext()).getUser().getId();
      // The user-info request is queued only when a user is stored and the device is online. Its
      // reply reaches onResponse, which dismisses progress.
      if(AppUtils.isOnline(getActivity())) {
          RequestManager.getInstance(getContext())
              .addToRequestQueue(UserProfileRequests.getUserInfoRequest(getContext(), this));
      }
    }


    User auser = UserDao.getInstance(getContext()).getUser();
    // Dimension resources resolve to pixels, and rounding turns 72.4 into 72 and 72.5 into 73.
    avatarSize = Math.round(getResources().getDimension(DimenIds.avatarSize));

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(LayoutIds.fragmentMyProfile, container, false);

    avatarImage = view.findViewById(ViewIds2.profileImage);

    CustomButtom mySessionsButton = view.findViewById(ViewIds2.mySessionsButton);

    cameraButton = view.findViewById(ViewIds2.cameraButton);


    rotateButton = view.findViewById(ViewIds2.rotateButton);



    photoBorderView = view.findViewById(ViewIds2.photoBorder);

    firstNameInput = view.findViewById(ViewIds2.firstName);
    lastNameInput = view.findViewById(ViewIds2.lastName);
    companyInput = view.findViewById(ViewIds2.company);
    roleInput = view.findViewById(ViewIds2.role);
    phoneInput = view.findViewById(ViewIds2.phone);
    websiteInput = view.findViewById(ViewIds2.website);
    bioInput = view.findViewById(ViewIds2.bio);
    facebookInput = view.findViewById(ViewIds2.facebook);
    twitterInput = view.findViewById(ViewIds2.twitter);
    linkedinInput = view.findViewById(ViewIds2.linkedin);


    CustomImageView userIcon = view.findViewById(ViewIds2.userIcon);
    CustomImageView emailIcon = view.findViewById(ViewIds2.emailIcon);
    CustomImageView phoneIcon= view.findViewById(ViewIds2.phoneIcon);

    TextView versionText =view.findViewById(ViewIds2.versionText);
    TextView profileTitle = view.findViewById(ViewIds2.profileTitle);
    TextView tvMainTitle = view.findViewById(ViewIds2.mainTitle);

    websiteInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean b) {

        if (!b) { // On leave site field
          if (!websiteInput.getText().toString().equals("")) {
            if (!websiteInput.getText().toString().startsWith("http://") &&
                !websiteInput.getText().toString().startsWith("https://")) {
              websiteInput.setText("http://" + websiteInput.getText());
            }
          }
        }

      }
    });

    versionText.setTextColor(ColorManager.getInstance().getPrimaryColor(eventId,getContext()));


    // If the package info is not found, the stack trace is printed and the version text keeps its
    // layout value.
    try {
      versionText.setText("v" + getContext().getPackageManager().getPackageInfo(getContext().getPackageName(),0).versionName);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }

    profileTitle.setTextColor(ColorManager.getInstance().getPrimaryColor(eventId,getContext()));
    tvMainTitle.setTextColor(ColorManager.getInstance().getPrimaryColor(eventId,getContext()));

    emailText = ((TextView)view.findViewById(ViewIds2.email));

    cameraButton.setShapeBorder(eventId);
    rotateButton.setShapeBorder(eventId);

    // Hidden inputs still have their text sent in the update request.
    if (BooleanFlags.hideContactFields) {

      phoneInput.setVisibility(View.GONE);
      websiteInput.setVisibility(View.GONE);
    }

    setHasOptionsMenu(true);
    refreshUX();

    mySessionsButton.setColor(eventId,null);

    // The "granted" preference is set by onRequestPermissionsResult once the user has answered a
    // request, whatever the answer. So this automatic prompt repeats on each view creation until
    // then, and after that only the camera button prompts.
    Activity context = getActivity();
    permissionsGranted = context.getPreferences(Context.MODE_PRIVATE).getBoolean("granted", false);

    if (!permissionsGranted) {
      String[] permissions = new String[]{
          Manifest.permission.CAMERA,
          Manifest.permission.WRITE_EXTERNAL_STORAGE
      };
      ensurePermissions(permissions);
    }

    cameraButton.setImageDrawable(getResources().getDrawable(DrawableIds.camera),eventId);
    cameraButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        // The user is prompted again only when the camera permission is denied and the stored
        // flags show either one not granted. In every other case the chooser opens.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
          //The camera permission is not granted
          SharedPreferences permissionStatus = getActivity().getPreferences(Context.MODE_PRIVATE);
          boolean granted = permissionStatus.getBoolean("camera_granted",false);
          boolean access_granted = permissionStatus.getBoolean("access_granted",false);
          if (!granted || !access_granted) {
            //User hasnt granted any permission, prompt permissions again
            String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            ensurePermissions(permissions);
            return;
          }
        }

        // Opens EasyImage's camera and gallery chooser. The result returns through this fragment's
        // onActivityResult.
        EasyImage.openChooserWithGallery(MyProfileFragment.this, "", 0);
      }
    });

    rotateButton.setImageDrawable(getResources().getDrawable(DrawableIds.rotate),eventId);
    rotateButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        // Does nothing without a picked image. Each tap adds 90 degrees to the running angle,
        // which restarts at 0 for each newly picked image and is never wrapped (90, 180, 270,
        // 360, ...), and previews the result.
        File img = getMyProfileImage();
        if (img == null) return;
        rotation = rotation + 90;
        // The preview is built from the original file and the whole running angle, not from the
        // previous preview. A null result leaves the avatar as it was, but the angle has still
        // advanced.
        rotatedBitmap = BitmapUtils.getRotateImage(rotation,img);
        if (rotatedBitmap != null) {
          Glide.with(getActivity())
              .load(BitmapUtils.bitmapToByte(rotatedBitmap))
              .into(avatarImage);
        }
      }
    });
    return view;
  }

  /**
   * Mirrors the "granted" preference read in onCreateView.
   */
  boolean permissionsGranted = false;

  @Override
  public void onDetach() {
    super.onDetach();
  }

  @Override
  public void onError(String error) {
    dismissProgress();
  }

  /**
   * Runs when the action bar menu icon registered through setMenuIcon is tapped. It passes an
   * empty path to saveMyProfileImage, then finishes this activity; finish() only schedules the
   * end, so getActivity() is still valid for the router call that follows.
   */
  @Override
  public void onMenuClicked() {

    saveMyProfileImage("");
    getActivity().finish();
    StartupRouter.getInstance().openMainMenuActivity(getActivity());

  }

  @Override
  public void onPause() {

   super.onPause();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    // Code 0 is the one ensurePermissions uses. The flags follow the order of the requested array,
    // camera at index 0 and storage at index 1, as both callers build it. "granted" is written
    // even when the user denies, so it records only that the question was answered.
    if (requestCode == 0) {
      Activity context = getActivity();
      SharedPreferences permissionStatus = getActivity().getPreferences(Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = permissionStatus.edit();
      editor.putBoolean("granted", true);

      if (grantResults.length > 0) {
        editor.putBoolean("camera_granted", grantResults[0] == PackageManager.PERMISSION_GRANTED);
        editor.putBoolean("access_granted", grantResults[1] == PackageManager.PERMISSION_GRANTED);
      }

      // commit writes synchronously, so the camera button reads the new flags on its next tap.
      editor.commit();
    }
  }

  /**
   * Running rotate angle in degrees for the current pick. It is reset to 0 in
   * saveMyProfileImage(File, ...).
   */
  private int rotation = 0;

  @Override
  public void onResponse(Object response, int requestType) {
    // Progress is dismissed for every response, but only request type 18 also shows the
    // profile-updated toast.
    dismissProgress();
    if (requestType == 18) {
      try {
        Toast.makeText(getActivity().getBaseContext(), getActivity().getResources().getString(StringIds.profileUpdated), Toast.LENGTH_SHORT).show();
      } catch (Resources.NotFoundException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    saveState(13);
    refreshInfo();

    // The rotate button is shown only while a picked image exists, matching the rotate handler's
    // early return.
    if (getMyProfileImage() == null) {
      rotateButton.setVisibility(View.GONE);
    } else {
      rotateButton.setVisibility(View.VISIBLE);
    }
    // Invalidating the menu makes onCreateOptionsMenu run again, which rebinds the save handler
    // and refreshes attendeeId.
    getActivity().invalidateOptionsMenu();

  }

  @Override
  public void onViewStateRestored(Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
  }

  /**
   * Builds the profile menu with only the save item visible and tinted for the event, then binds
   * the save handler. Saving checks the form, queues the profile update, and then handles the
   * photo upload as a separate step.
   */
  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    int size = menu.size();
    LayoutInflater mInflater = (LayoutInflater)
        getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    // Kept in a field because, inside the anonymous click listener below, this refers to the
    // listener and not to the fragment.
    listener = this;

    inflater.inflate(MenuResIds.profileMenu, menu);

    MenuItem menuItemcrop = menu.findItem(ViewIds2.actionCrop);
    MenuItem menuItemSave = menu.findItem(ViewIds2.actionSave);

    // Set main title in the actionbar
    ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
    setTitle("my_profile", eventId, ab, 1);

    // Set menu button to go back to main menu
    setMenuIcon(ab, this);
    setActionBarStyle(eventId, getContext());

    Drawable menuSaveDrawble = getResources().getDrawable(CoreDrawableIds.save);

    ColorManager.getInstance().getDrawableBarTintColorEvent(menuSaveDrawble, eventId, getContext());
    menuItemSave.setIcon(menuSaveDrawble);
    menuItemSave.setVisible(true);
    menuItemcrop.setVisible(false);

    // Looked up on every menu build from userId and eventId, so the save handler sends the current
    // attendee id.
    attendeeId = AttendeeDao.getInstance(getContext()).getAttendeeId(userId, eventId);

    menuItemSave.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(MenuItem menuItem) {

        String summary = getString(StringIds.progressTitle);
        showProgress(summary, getString(StringIds.progressMessage));

        // Spaces are stripped before the check, so a first name of only spaces counts as missing
        // and no update is queued.
        if (firstNameInput.getText().toString().replace(" ","").equals("")) {
          showAlert(getResources().getString(StringIds.firstNameRequired));
          dismissProgress();
        } else {
          // Performing Social Networks url field checks before performing request to update profile.
          // Facebook, LinkedIn and Twitter
          if(!Boolean.FALSE.equals(UrlValidator.isLinkValid(facebookInput.getText().toString())) &&
                  !Boolean.FALSE.equals(UrlValidator.isLinkValid(linkedinInput.getText().toString())) &&
                  !Boolean.FALSE.equals(UrlValidator.isLinkValid(twitterInput.getText().toString()))) {
            // The update is queued unless one of the link checks returns Boolean.FALSE. A null
            // result from isLinkValid counts as a pass.
            RequestManager.getInstance(getContext())
                    .addToRequestQueue(UserProfileRequests
                            .getPutUpdateUserRequest(getContext(), listener,
                                    firstNameInput.getText().toString(),
                                    lastNameInput.getText().toString(),
                                    companyInput.getText().toString(),
                                    roleInput.getText().toString(),
                                    phoneInput.getText().toString(),
                                    websiteInput.getText().toString(),
                                    bioInput.getText().toString(),
                                    facebookInput.getText().toString(),
                                    twitterInput.getText().toString(),
                                    linkedinInput.getText().toString(),
                                    emailText.getText().toString(), 0.0, 0.0,
                                    userId, attendeeId));
          } else {
            showAlert(getResources().getString(StringIds.invalidSocialLink));
            dismissProgress();
          }
        }

        // The photo step runs after the form branch whatever its outcome, and only when a picked
        // image exists. Either way, the click is reported as handled.
        File shotfile = getMyProfileImage();
        if (shotfile == null) return true;
        byte[] bFile = getImageToSave(shotfile);

        // The upload gets the PNG bytes from getImageToSave. Both callbacks pass an empty path to
        // saveMyProfileImage.
        PhotoUploader.save(getActivity(), bFile, new PhotoSaveListener() {
          @Override
          public void OnPhotoSaved(final String url) {
            // Called on an OkHttp thread; once the fragment is detached there is nothing to show.
            final Activity activity = getActivity();
            if (activity == null) return;
            activity.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                // The new photo URL is loaded with the initials avatar as its placeholder.
                User auser = UserDao.getInstance(activity).getUser();
                RequestCreator req = Picasso.with(activity).load(url);
                req.placeholder(
                    ColorManager.getInstance().generateAvatar(auser.getInitials(),avatarSize, avatarSize, eventId)
                );
                req.into(avatarImage);

              }
            });
            // This call runs on the callback thread right after the UI work is posted, not inside
            // that work.
            saveMyProfileImage("");

          }
          @Override
          public void onFailed() {
            saveMyProfileImage("");
          }
        });

        return true;
      }
    });
  }

  /**
   * Accepts a picked image only when BitmapUtils yields a non-null, non-empty path. It then resets
   * rotation to 0 and rotatedBitmap to null so the new image starts unrotated, and stores the path
   * through the single-argument overload.
   */
  public void saveMyProfileImage(File file, EasyImage.ImageSource source, int type){

    if (BitmapUtils.getPathFromImage(file) != null) {
      if (!BitmapUtils.getPathFromImage(file).equals("")) {
          rotation = 0;
          rotatedBitmap = null;
          saveMyProfileImage(BitmapUtils.getPathFromImage(file));
      }
    }

  }

}
