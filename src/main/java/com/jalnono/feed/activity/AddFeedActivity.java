/*
 * Lets the user write a feed post with text and an optional picked image, then hands it to
 * PostImagePresenter to store. onCreate reads the event id and a serialized ChatRequestListener
 * from the launching intent. It wraps FeedsRepository in a FeedSaver and FirebaseStorageResources
 * in an ImageSaver, and gives both to the presenter before calling OnViewCreated.
 * onSendMessageClicked shows a progress dialog and asks the presenter to save the image.
 * sendMessageWithImage is the FeedPostView callback that receives the resulting FeedImage, builds
 * the FeedMessage and posts it. finishActivity closes the dialog and the screen and reports back
 * to the listener.
 */
package com.jalnono.feed.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import app.feed.presenter.PostImagePresenter;
import app.feed.view.FeedPostView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.MenuResIds;
import com.jalnono.eccore.activities.FeedsRepository;
import com.jalnono.eccore.activities.FirebaseStorageResources;
import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.callbacks.ChatRequestListener;
import com.jalnono.eccore.callbacks.MenuClickListener;
import com.jalnono.eccore.customviews.CropCircleTransformation;
import com.jalnono.eccore.customviews.CustomEditText;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.model.FeedImage;
import com.jalnono.eccore.model.FeedMessage;
import com.jalnono.eccore.tasks.feed.FeedSaver;
import com.jalnono.eccore.tasks.feed.ImageSaver;
import com.jalnono.ecfirebase.DimenIds;
import com.jalnono.ecfirebase.DrawableRes;
import com.jalnono.ecfirebase.FirebaseResourceIds;
import com.jalnono.ecfirebase.LayoutIds;
import com.jalnono.ecfirebase.StringRes;
import com.jalnono.ecfirebase.binding.ActivityFeedMessageBindingBase;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * Activity to add Feed message
 *
 */
public class AddFeedActivity extends BaseActivity implements MenuClickListener, FeedPostView {

    private CustomImageView btnSend;
    private CustomImageView btnAtachFile;
    private CustomEditText txtMessage;
    private CustomImageView imgUser;

    private TextView lblUserName;
    private ImageView imgViewForImage;
    private ImageView imgRotate;
    private View userLine;

    /**
     * Starts at 0 and is passed unchanged to both rotateImage and saveImage, since nothing in this
     * class assigns it again.
     */
    private int rotationDegree = 0;

    /**
     * Comes from the "eventId" extra and stays null when the intent has no extras; it drives icon
     * tinting, colors and the avatar, and is passed back to chatRequestListener.
     */
    private String eventId;
    private FeedMessage message;

    private ProgressDialog progress;
    private ChatRequestListener chatRequestListener;
    /**
     * Held so the anonymous click listener in onResume can pass the activity, because inside that
     * listener `this` is the listener itself.
     */
    private Activity mActivity = this;

    private ActivityFeedMessageBindingBase binding;
    private FeedSaver feedSaver;
    private ImageSaver imageSaver;
    private PostImagePresenter postImagePresenter;
    private FirebaseStorageResources firebaseStorageResources;
    private FeedsRepository repository;


    /**
     * Needs binding and postImagePresenter to exist first, because it reads the views from binding
     * and the user's name and photo from the presenter.
     */
    @Override
    public void bindViews() {
        btnSend = binding.btnSend;
        btnAtachFile = binding.btnAttachFile;
        imgRotate = binding.imgRotate;
        txtMessage = binding.txtMessage;
        imgViewForImage = binding.imgViewForImage;
        userLine = binding.userLine;
        imgUser = binding.imgUser;
        lblUserName = binding.lblUserName;

        btnSend.setImageDrawable(getResources().getDrawable(DrawableRes.sendIcon), eventId);
        btnAtachFile.setImageDrawable(getResources().getDrawable(DrawableRes.attachIcon), eventId);
        userLine.setBackgroundColor(ColorManager.getInstance().getPrimaryColor(eventId));
        lblUserName.setTextColor(ColorManager.getInstance().getPrimaryColor(eventId));
        lblUserName.setText(postImagePresenter.getUserName());
        // The marginStart dimension is rounded to whole pixels and used as both width and height
        // of the initials avatar; for example, 15.6 px becomes 16.
        int size = Math.round(getResources().getDimension(DimenIds.marginStart));
        DrawableRequestBuilder<String> listRequest = Glide.with(AddFeedActivity.this).load(postImagePresenter.getUserPhoto());
        // The generated initials avatar is shown as the placeholder until Glide has loaded the
        // user's photo.
        listRequest.placeholder(ColorManager.getInstance().generateAvatar(postImagePresenter.getuser().getInitials(), size, size, eventId));
        listRequest.bitmapTransform(new CropCircleTransformation(AddFeedActivity.this));
        listRequest.into(imgUser);
    }

    /**
     * Only CAMERA is checked, but when it is missing both CAMERA and WRITE_EXTERNAL_STORAGE are
     * requested together under request code 0, which onRequestPermissionsResult handles.
     */
    @Override
    public void checkForPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
    }

    /**
     * The whole set is requested again if any one permission is missing. For example, with CAMERA
     * granted and storage denied, both are asked for. Requests are made only on API 23 and above,
     * where runtime permissions exist.
     */
    @Override
    public void ensurePermissions(String... permissions) {
        boolean requestPermissions = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions = true;
                break;
            }
        }
        if (requestPermissions && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, 0);
        }
    }

    @Override
    public void finishActivity() {
        // The progress dialog from onSendMessageClicked is dismissed before finish(), so it does
        // not outlast the activity window it is attached to.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        finish();
        // Reports result code 3, the same code that onBackPressed and onMenuClicked send from this
        // screen.
        chatRequestListener.onChatRequestBack(3, getBaseContext(), eventId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // EasyImage turns the camera or gallery result into a File. A picked file goes to the
        // presenter, and a picker error leaves the screen unchanged.
        EasyImage.handleActivityResult(requestCode, resultCode, imageReturnedIntent, this, new DefaultCallback() {
            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                postImagePresenter.showImageSelected(imageFile);
            }

            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The listener is told before the default back handling finishes the activity.
        chatRequestListener.onChatRequestBack(3, getBaseContext(), eventId);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding is created here, before the presenter starts, because bindViews reads every view
        // from it.
        binding = DataBindingUtil.setContentView(this, LayoutIds.activityAddFeed);

        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            eventId = extra.getString("eventId");
            // The listener arrives serialized under the key "s" and stays null without extras;
            // back, the menu and finishActivity all call it.
            chatRequestListener = (ChatRequestListener) extra.getSerializable("s");
        }
        repository = new FeedsRepository(this);
        firebaseStorageResources = new FirebaseStorageResources(this);
        feedSaver = new FeedSaver(repository);
        imageSaver = new ImageSaver(firebaseStorageResources);
        postImagePresenter = new PostImagePresenter(this, feedSaver, imageSaver, AddFeedActivity.this);
        binding.setPresenter(postImagePresenter);

        // Called only after the repository, savers, presenter and binding are all in place.
        postImagePresenter.OnViewCreated();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Both items of the shared menu are hidden on this screen, so only the icon set by
        // setMenuIcon remains.
        getMenuInflater().inflate(MenuResIds.menuId, menu);
        MenuItem menuItem = menu.findItem(FirebaseResourceIds.menuItemFirst);
        MenuItem menuItemEventsList = menu.findItem(FirebaseResourceIds.menuItemSecond);
        menuItem.setVisible(false);
        menuItemEventsList.setVisible(false);
        setMenuIcon(getSupportActionBar(), AddFeedActivity.this, eventId);

        return true;
    }

    @Override
    public void onMenuClicked() {
        finish();
        chatRequestListener.onChatRequestBack(3, getBaseContext(), eventId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Code 0 matches the code used by checkForPermissions and ensurePermissions.
            case 0: {
                // The send button is enabled only when the first two results are granted, which
                // are CAMERA and WRITE_EXTERNAL_STORAGE in the order checkForPermissions asks for
                // them.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    btnSend.setEnabled(true);
                }
                break;
            }
        }

    }

    @Override
    protected void onResume() {

        // The listeners are set again on every resume; setOnClickListener replaces the previous
        // one, so handlers do not pile up.
        btnAtachFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postImagePresenter.addImage(v, mActivity);
            }
        });

        imgRotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postImagePresenter.rotateImage(view, rotationDegree);
            }
        });

        super.onResume();
    }

    @Override
    public void onSendMessageClicked(View view) {
        String errorMessage = view.getContext().getString(StringRes.emptyFeedMessage).toString();
        // A post is rejected only when the trimmed text is blank and no bitmap is chosen. For
        // example, "   " with no image shows the alert, while "   " with an image goes ahead.
        if (txtMessage.getText().toString().trim().equals("") && postImagePresenter.getBitmapImage() == null) {
            showAlert(errorMessage, view.getContext());
        } else {
            String sending = getResources().getString(StringRes.sendingTitle);
            String senttingMessage = getResources().getString(StringRes.sendingMessage);
            progress = ProgressDialog.show(AddFeedActivity.this, sending, senttingMessage);
            // Being cancelable lets the user dismiss the dialog with back.
            progress.setCancelable(true);
            // For a text-only post the bitmap passed here is null.
            postImagePresenter.saveImage(rotationDegree, postImagePresenter.getBitmapImage());
        }
    }

    @Override
    public void sendMessageWithImage(FeedImage eventImage) {
        // The text is read from the field at callback time, not at the time of the click.
        String msg = txtMessage.getText().toString();
        // Epoch milliseconds are divided by 1000 to give whole seconds, so 5999 ms becomes 5.
        Long timestamp = (Long) ((Calendar.getInstance().getTime().getTime() / 1000));
        ArrayList<String> userIds = new ArrayList<String>();
        message = new FeedMessage("", postImagePresenter.getUserIDAsLong(), msg, timestamp, eventImage, false, userIds, postImagePresenter.getuser().getFirst_name(), postImagePresenter.getuser().getLast_name(), postImagePresenter.getuser().getPhoto_url());
        postImagePresenter.sendFeedPost(message);
    }

    @Override
    public void setUpActionBar() {
        AppUtils.setStatusBarCustomColor(this, eventId);
        setActionBarStyle(eventId, AddFeedActivity.this);
        this.setCustomTitle(getResources().getString(StringRes.addFeedTitle), eventId);
        hideActionbar(false);
    }

    /**
     * This screen has no banner, so the callback does nothing.
     */
    @Override
    public void setUpBanner() {

    }

    @Override
    public void showImageSelected(Bitmap bitmapImageSelected) {
        // Both the preview and the rotate button become visible once an image exists.
        imgViewForImage.setVisibility(View.VISIBLE);
        imgRotate.setVisibility(View.VISIBLE);
        imgViewForImage.setImageBitmap(bitmapImageSelected);
    }

    @Override
    public void updateImageView(Bitmap bitmapImageSelected) {
        // Only the bitmap is swapped and visibility is left as it is, so this relies on
        // showImageSelected having revealed the view already.
        imgViewForImage.setImageBitmap(bitmapImageSelected);
    }
}
