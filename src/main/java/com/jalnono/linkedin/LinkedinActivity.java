/*
 * Runs a login step where the user either links a LinkedIn account or picks a profile photo before
 * moving on. onCreate reads the event id, status and optional serialized LinkedIn data from the
 * intent, loads the stored user, token and attendee id, and binds the views. onResume shows the
 * avatar and wires the continue, link and photo handlers. When LinkedIn data was passed, it also
 * loads that picture into a Picasso target that saves and uploads it, and sends a profile update
 * whose answer ends the screen. The path of the image waiting to upload lives in this activity's
 * preferences under "IMAGE", and permission results live in the same preferences.
 */
package com.jalnono.linkedin;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.MenuClickListener;
import com.jalnono.eccore.customviews.BlurTransformation;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.AuthManager;
import com.jalnono.eccore.database.EventActualDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.database.AttendeeDao;
import com.jalnono.eccore.ResourceIds;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.model.LInkedinV2Data;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.model.photoUrl;
import com.jalnono.eccore.network.ParamsJsonArrayRequest;
import com.jalnono.eccore.network.RequestManager;
import com.jalnono.eccore.requests.LikeRequests;
import com.jalnono.eccore.requests.MenuRequestHandler;
import com.jalnono.eccore.requests.NoteRequests;
import com.jalnono.eccore.requests.UserProfileRequests;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.DimenIds;
import com.jalnono.main.DrawableIds;
import com.jalnono.main.navigation.StartupRouter;
import com.jalnono.eccore.preferences.PreferencesUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Implements MenuClickListener so that a menu tap routes through StartupRouter to the main menu.
 */
public class LinkedinActivity extends BaseActivity implements MenuClickListener {
    /**
     * Comes from the "status" extra and is passed on unchanged to LinkedinLinkActivity.
     */
    private String status;
    private TextView continueLabel;
    private Button linkButton;
    private CircleImageView profileImage;
    CustomImageView photoView;
    private CustomImageView coverImage;
    private String eventId;
    /**
     * Set to this at the end of onCreate. The Picasso, preference and EasyImage calls made from
     * callbacks use it as their context, so saveMyProfileImage needs it set, and getMyProfileImage
     * returns null while it is unset.
     */
    private Activity activity7;
    /**
     * Looked up only when a stored user exists, otherwise it stays null. It is sent with the
     * LinkedIn profile update.
     */
    private String attendeeId;
    private User user;
    /**
     * Read once in onCreate and used as the bearer token by the LinkedIn picture upload in
     * bitmapTarget. uploadPhoto instead reads the token from AuthManager at call time.
     */
    String token;
    /**
     * JSON from the "MyData" extra, parsed into LInkedinV2Data on each onResume. While it is null,
     * no LinkedIn picture is uploaded and no profile update is sent.
     */
    String linkedinData;
    /**
     * Content type of the single multipart part in both uploads. Both byte arrays are PNG-encoded
     * before they are sent.
     */
    private static final MediaType pngMediaType = MediaType.parse("image/png");

    /**
     * CLEAR_TOP reuses an existing LinkedinLinkActivity in the task and drops the activities above
     * it. Without the flag a second copy would be stacked. This activity itself is not finished
     * here.
     */
    private void askForLinkedinCOnection() {
        Intent linkedinLinkActivity = new Intent(LinkedinActivity.this,
                LinkedinLinkActivity.class);
        linkedinLinkActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        linkedinLinkActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        linkedinLinkActivity.putExtra("eventId", eventId);
        linkedinLinkActivity.putExtra("status", status);
        startActivity(linkedinLinkActivity);
    }

    /**
     * Stops at the first permission that is not granted and then requests the whole list with
     * request code 6969. The answer only reaches onRequestPermissionsResult, which records it and
     * opens nothing. The LinkedIn link screen opens directly only when every permission was
     * already granted.
     */
    private void ensurePermissions(String... permissions) {
        boolean needPermissionRequest = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                needPermissionRequest = true;
                break;
            }
        }
        if (needPermissionRequest) {

            // then ask for the permission
            requestPermissions(permissions, 6969);
        } else {
            // permissions were already granted before

            askForLinkedinCOnection();
        }
    }
    /**
     * Called from the continue label and from both outcomes of the LinkedIn profile update. It
     * closes this step and lets StartupRouter choose the next one for the current event.
     */
    private void exitActivity() {

// end all login steps
        PreferencesUtils.put("onLoginProcessLinkedDone", Boolean.FALSE, this);
        // An empty path makes getMyProfileImage return null, so a photo that has already been
        // handled is not picked up again.
        saveMyProfileImage("");
        String eventActualId = EventActualDao
                .getInstance(this)
                .getEventActual();

        // finish only schedules the close, so the router call below still runs with this activity
        // as its context.
        this.finish();

// open next login view according to login steps
        StartupRouter.getInstance().openNextLoginStep(this, eventActualId);
    }

    /**
     * Created while the activity is constructed on the main thread, so anything posted to it runs
     * there. OkHttp callbacks use it to reach the views.
     */
    final Handler handler = new Handler();

    /**
     * Posts the photo bytes as one multipart "photo" field to the save_photo endpoint. The path id
     * comes from UserDao at call time and the user_id query comes from the user cached in
     * onCreate. The call is enqueued, so the continue handler moves on to exitActivity without
     * waiting for the answer. v serves only as a context, and selectedImageFile is used only to
     * redisplay the local image when the server rejects the upload.
     */
    private void uploadPhoto(View v, byte[] photo, File selectedImageFile) {
        OkHttpClient client = new OkHttpClient();

        final MultipartBuilder multipartBody = new MultipartBuilder();
        multipartBody.type(MultipartBuilder.FORM);
        multipartBody.addPart(
                Headers.of(
                        "Content-Disposition",
                        "form-data; name=\"photo\"; filename=\"ic_notification.png\""),
                RequestBody.create(pngMediaType, photo));

        RequestBody requestBody = multipartBody.build();
        String url = String.format ("https://www.platform.example/api/v2/users/%s/save_photo",
                UserDao.getInstance(v.getContext()).getUser().getId())+"?user_id="+user.getId();
        // Defaults to an empty signature header when "aut" was never stored.
        String signature = PreferencesUtils.getString("aut", "", v.getContext());
        Request.Builder request = new Request.Builder()
                .url(RequestManager.rewrite(url))
                .addHeader("authorization", "Bearer " + AuthManager.getInstance(v.getContext()).getToken())
                .addHeader("signature", signature)
                .addHeader("User-Token", user.getUser_token(getApplicationContext()))
                .post(requestBody);

        // Both callbacks run on an OkHttp worker thread, so any view work must go through handler.
        client.newCall(request.build()).enqueue(new Callback() {

            @Override
            public void onFailure(Request request, final IOException e) {
                // A network failure only hides the progress indicator, with no message to the
                // user.
                dismissProgress();

            }

            @Override
            public void onResponse(Response response) throws IOException {
                // Any error code counts as a rejected photo. Only a success goes to the JSON
                // branch below.
                if (!response.isSuccessful()) {
                    if (activity7 != null) {

                        // The thread only posts to handler, so the toast and Picasso calls run on
                        // the main thread.
                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    handler.post(new Runnable() {
                                        public void run() {
                                            dismissProgress();
                                            Toast toast = Toast.makeText(activity7, getResources().getString(ResourceIds.messageretry), Toast.LENGTH_SHORT);
                                            toast.show();
                                            // Clears the stored path so that the rejected file is
                                            // not picked up again from preferences.
                                            saveMyProfileImage("");
                                            RequestCreator request;
                                            // Picasso cancels the earlier request on profileImage
                                            // each time a new one targets it. So of the local
                                            // file, the remote photo and the blurred remote photo,
                                            // only the last one, the blurred photo, stays shown.
                                            if (user.getPhoto_url() != null && !user.getPhoto_url().equals("")) {
                                                RequestCreator request2 = Picasso.with(activity7).load(selectedImageFile);
                                                request2.placeholder(ColorManager.getInstance().getDrawableColorEvent(getResources().getDrawable(DrawableIds.avatar_placeholder), eventId));
                                                request2.into(profileImage);

                                                request = Picasso.with(activity7).load(user.getPhoto_url() + "");
                                                request.placeholder(ColorManager.getInstance().getDrawableColorEvent(getResources().getDrawable(DrawableIds.avatar_placeholder), eventId));
                                                request.into(profileImage);
                                                request = Picasso.with(activity7).load(user.getPhoto_url() + "");
                                                request.transform(new BlurTransformation(activity7));
                                                request.into(profileImage);
                                            } else {

                                                request = Picasso.with(activity7).load("https://");
                                                request.placeholder(ColorManager.getInstance().getDrawableColorEvent(getResources().getDrawable(DrawableIds.avatar_placeholder), eventId));
                                                request.into(profileImage);
                                                request = Picasso.with(activity7).load("https://");
                                                request.transform(new BlurTransformation(activity7));
                                                request.into(profileImage);
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                }
                            }
                        }).start();
                    }


                } else {
                    // The body can be read only once. The photoUrl model's photo_url is then
                    // stored as the user's picture; an empty body stores nothing.
                    String respos = response.body().string();
                    Gson gson = new Gson();
                    try {
                        photoUrl photomodel = gson.fromJson(String.valueOf(respos), photoUrl.class);

                        if (photomodel != null)
                            UserDao.getInstance(activity7).updatePictureUser(photomodel.getPhoto_url());

                    } catch (JsonSyntaxException e) {
                        // A malformed body is only logged, and the stored picture stays as it was.
                        e.printStackTrace();

                    }
                }
            }
        });

    }




    /**
     * Passes picker results to EasyImage. A result for 3672 is ignored, and a 435 result that
     * comes back without data closes the screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // EasyImage request codes
            case 7460:
            case 7458:
            case 7459:
            case 7457:
                EasyImage.handleActivityResult(requestCode, resultCode, data, activity7, new DefaultCallback() {
                    @Override
                    public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                        BitmapFactory.Options f = new BitmapFactory.Options();
                        f.inPreferredConfig = Bitmap.Config.ARGB_8888;

                        try {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 8;
                            // The second assignment is the one that takes effect. At sample size 2
                            // every second pixel is read in each direction, so a 4000x3000 photo
                            // decodes as 2000x1500.
                            options.inSampleSize = 2;

/*
 * now we suck the image from given path
 * */
                            final Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getPath(), options);
                            // Keeps the aspect ratio at a width of 500. For a 2000x1500 bitmap,
                            // 500/2000 = 0.25, and 0.25 × 1500 = 375, so the scaled bitmap is
                            // 500x375.
                            int height = (int) (((double) 500 / (bitmap.getWidth())) * bitmap.getHeight());
                            Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, 500, height, true);
                            // Written next to the picked file with an "s_" prefix, so picking the
                            // same file again overwrites the earlier scaled copy.
                            final File selectedImageFile = new File(imageFile.getParent(), "s_" + imageFile.getName());// Sets your customize name
                            FileOutputStream fOut = new FileOutputStream(selectedImageFile);
                            bitmap2.compress(Bitmap.CompressFormat.JPEG, 85, fOut);//compress at 85% quality
                            fOut.flush();
                            fOut.close();
                            // The photo is only recorded here. The upload happens when the
                            // continue label is tapped.
                            saveMyProfileImage(selectedImageFile.getPath());
                            // Shows the scaled local file at once, with the event-tinted
                            // placeholder shown while it loads.
                            RequestCreator request = Picasso.with(activity7).load(selectedImageFile);
                            request.placeholder(ColorManager.getInstance().getDrawableColorEvent(getResources().getDrawable(DrawableIds.avatar_placeholder), eventId));
                            request.into(profileImage);


                        } catch (IOException e1) {
                            // A write failure is only logged. Neither the preview nor the stored
                            // path changes.
                            e1.printStackTrace();
                        }


                    }

                    // Picker errors are ignored, and nothing is stored.
                    @Override
                    public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                    }
                });
                break;

            case 3672: {
                break;
            }
            case 435: {
                if (data == null) {
                    finish();
                }
                break;
            }

        }
    }

    /**
     * Stores the path in this activity's own preferences under "IMAGE". An empty string clears it.
     * commit writes synchronously, so getMyProfileImage sees the new value at once. activity7 must
     * already be set.
     */
    public void saveMyProfileImage(String path) {
        SharedPreferences sharedPref = activity7.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putString("IMAGE", path);

        editor.commit();

    }

    /**
     * Kept in a field because Picasso holds its targets only weakly, and a target created inline
     * could be collected before the bitmap arrives. It receives the LinkedIn picture, then saves,
     * records and uploads it.
     */
    Target bitmapTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            try {

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument has no effect here.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

                boolean isSDPresent = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);

                File f;

                if (isSDPresent) {
                    // The file has a fixed name, so each LinkedIn picture overwrites the last one.
                    // It goes in the app's own folder on external storage when that storage is
                    // mounted, and in its internal files folder otherwise.
                    f = new File(getExternalFilesDir(null), "/WBRLSITPRO.png");
                } else {
                    f = new File(getFilesDir(), "/WBRLSITPRO.png");
                }

                // If the file already exists, createNewFile leaves it in place, and the stream
                // below replaces its contents.
                f.createNewFile();
                FileOutputStream fo = new FileOutputStream(f);
                fo.write(stream.toByteArray());
                fo.close();

                // Recording the path makes getMyProfileImage return this file until something
                // clears it.
                saveMyProfileImage(f.getPath());

                // The uploaded bytes are the same ones just written to the file.
                final byte[] photobyte = stream.toByteArray();
                OkHttpClient client = new OkHttpClient();

                // Only the connect timeout is shortened to one second. Read and write keep
                // OkHttp's defaults.
                client.setConnectTimeout(1000, TimeUnit.MILLISECONDS);

                final MultipartBuilder multipartBody = new MultipartBuilder();
                multipartBody.type(MultipartBuilder.FORM);
                multipartBody.addPart(
                        Headers.of(
                                "Content-Disposition",
                                "form-data; name=\"photo\"; filename=\"profile.png\""),
                        RequestBody.create(pngMediaType, photobyte));

                RequestBody requestBody = multipartBody.build();
                String url = String.format ("https://www.platform.example/api/v2/users/%s/save_photo",
                        UserDao.getInstance(getApplicationContext()).getUser().getId())+"?user_id="+user.getId();
                String signature = PreferencesUtils.getString("aut", "", getApplicationContext());
                Request.Builder request = new Request.Builder()
                        .url(RequestManager.rewrite(url))
                        .addHeader("authorization", "Bearer "+token)
                        .addHeader("signature", signature)
                        .addHeader("User-Token", user.getUser_token(getApplicationContext()))
                        .post(requestBody);

                client.newCall(request.build()).enqueue(new Callback() {

                    // A network failure is ignored. The saved file and the stored path stay as
                    // they were written.
                    @Override
                    public void onFailure(Request request, final IOException e) {

                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        // The body is read and parsed before the status is checked, so an error
                        // body that is not valid JSON ends up in the catch below.
                        String respos = response.body().string();
                        Gson gson = new Gson();
                        try {
                            photoUrl photomodel =    gson.fromJson(String.valueOf(respos), photoUrl.class);

                            // An error answer or an empty body leaves the stored picture as it is.
                            if (response.isSuccessful() && photomodel != null)
                                UserDao.getInstance(activity7).updatePictureUser(photomodel.getPhoto_url());

                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();

                        }
                        // Reached after a stored result and after a parse error alike.
                        dismissProgress();

                    }
                });

            } catch (Exception e) {
                // Any failure while encoding, writing or building the request is only logged. If
                // the file write fails, no upload is attempted.
                e.printStackTrace();
            }
        }

        // When the LinkedIn picture cannot be loaded, nothing is saved or uploaded.
        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    };
    /**
     * Returns null when no path is stored or activity7 is unset. The returned File is not checked
     * for existence.
     */
    public File getMyProfileImage() {
        File imgFile = null;
        if (activity7 != null) {
            SharedPreferences sharedPref = activity7.getPreferences(Context.MODE_PRIVATE);
            String imagePath = (sharedPref.getString("IMAGE", ""));
            if (imagePath.equals("")) {
                return null;
            }
            imgFile = new File(imagePath);
        }
        return imgFile;
    }


    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_linkedin);

        Bundle bundle = getIntent().getExtras();
        if( bundle != null ) {
            eventId = bundle.getString( "eventId" );
            status = bundle.getString("status");
            linkedinData = bundle.getString("MyData");
            // The action bar is styled only when extras were present.
            setActionBarStyle( eventId,this );
        }
        // hide action bar
        getSupportActionBar().hide();
        if (!eventId.equals("")) {
            // Both callbacks are empty, so this screen does not react to the menu request's
            // outcome.
            MenuRequestHandler.handleRequestMenu(this, EventActualDao.getInstance(this).getEventActual(), new BaseResponseListener() {
                @Override
                public void onError(String error) {

                }

                @Override
                public void onResponse(Object response, int code) {

                }
            });
        }
        AppUtils.setStatusBarCustomColor(this, eventId);
        // Captured once per creation. A token refreshed later is not seen by the LinkedIn upload.
        token =  AuthManager.getInstance(this).getToken();
        user =  UserDao.getInstance(this).getUser();
        // With no stored user, onResume finishes the screen.
        if (user != null)
            attendeeId=AttendeeDao.getInstance(this).getAttendeeId(user.getId(), eventId);

        // Must be set before onResume installs the handlers and Picasso loads that use activity7
        // as their context.
        activity7 = this;

        RelativeLayout headerLayout = findViewById( ViewIds2.header_layout );
        RelativeLayout buttonLayout = findViewById( ViewIds2.button_layout );
        TextView header = findViewById( ViewIds2.header );
        continueLabel = findViewById( ViewIds2.continue_label );
        linkButton = findViewById( ViewIds2.link_button );
        profileImage = findViewById( ViewIds2.profile_image);

        photoView = findViewById( ViewIds2.photo_view);
        coverImage = findViewById( ViewIds2.cover_image );
        // Gives the photo picker the border shape tied to this event.
        photoView.setShapeBorder(eventId);

        setFirebaseAnalitycs(eventId, "");
    }



    /**
     * Returning true without adding items leaves the options menu empty.
     */
    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {
        return true;
    }

    @Override
    public void onMenuClicked() {

        // open main menu router
        StartupRouter.getInstance().openMainMenuActivity( this );
    }
    /**
     * This ignores the request code and assumes the results follow the order ensurePermissions
     * uses: index 0 is CAMERA and index 1 is WRITE_EXTERNAL_STORAGE. A missing result, as after a
     * dismissed dialog, counts as denied. "granted" becomes true whatever the user chose, so later
     * photo taps go to the per-permission checks instead of asking again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("granted", true);
        editor.putBoolean("camera_granted", grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED);
        editor.putBoolean("access_granted", grantResults.length > 1 && grantResults[1]==PackageManager.PERMISSION_GRANTED);
        // commit writes synchronously, so the next photo tap reads the recorded results.
        editor.commit();
    }


    /**
     * Runs on every resume. The queued requests, the click handlers and the LinkedIn processing
     * all repeat each time, and each new handler replaces the previous one.
     */
    @Override
    protected void onResume() {
        // get session likes if exists
        RequestManager.getInstance( this ).addToRequestQueue( LikeRequests.getSessionLikeRequest( this, null, eventId ) );

        // get current session notes if exists

        ParamsJsonArrayRequest request2 = NoteRequests.getCachedNotesRequest( this, null, eventId );
        // getCachedNotesRequest may return null, in which case nothing is queued.
        if(request2!=null)
            RequestManager.getInstance( this ).addToRequestQueue( request2 );

        // The dimension is converted to whole pixels, so 72.4 becomes 72. It sets the width and
        // height of the generated initials avatar.
        final int  size = Math.round( getResources().getDimension( DimenIds.avatar_size ) );
        // Read fresh from UserDao here, and shadows the user field cached in onCreate.
        final User user = UserDao.getInstance(this).getUser() ;
        if(user==null){
            finish();
        }else{
            // The initials avatar, tinted for the event, is the placeholder while the stored photo
            // loads.
            RequestCreator requesta = Picasso.with( this ).load( user.getPhoto_url()+"");
            requesta.placeholder( ColorManager.getInstance().generateAvatar(user.getInitials(),size,size,eventId) );

            requesta.into( profileImage );
            coverImage.setShapeBorder(eventId);
            // setPadding takes pixels, so this is an 8 px inset on each side.
            profileImage.setPadding(8,8,8,8);
        }

        // Uploads any stored image, whether picked or from LinkedIn, and then calls exitActivity
        // straight away. The upload's callbacks therefore run while the screen is closing.
        continueLabel.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( final View v ) {

                File file = getMyProfileImage();
                if (file != null) {

                    Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // PNG ignores the quality value, so a picked JPEG is re-encoded losslessly and
                    // is usually larger than the file on disk.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);

                    byte[] photoBytes = stream.toByteArray();
                    uploadPhoto(v , photoBytes, file);

                }
                exitActivity();
            }
        });

        // Blanks the stored accessToken in the "user_info" preferences before the link flow. Only
        // on API levels above 23, and only while "granted" is unset, does it go through
        // ensurePermissions first. On level 23 or lower, the link screen opens directly.
        linkButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);

                SharedPreferences oAuthPrefs =getSharedPreferences("user_info", MODE_PRIVATE);
                SharedPreferences.Editor editor = oAuthPrefs.edit();
                editor.putString("accessToken", "");
                editor.commit();
                if (Build.VERSION.SDK_INT > 23 && !sharedPref.getBoolean("granted", false)) {

                    ensurePermissions(Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {

                    askForLinkedinCOnection();
                }
            }
        } );

        // Shows the picker icon tinted for this event.
        photoView.setImageDrawable(getResources().getDrawable(DrawableIds.photo_picker_icon),
                eventId);

        // The first tap, while "granted" is false, goes through ensurePermissions. Later taps
        // decide from the live camera permission and the stored results.
        photoView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);
                boolean status = sharedPref.getBoolean("granted", false);
                if (!status) {
                    ensurePermissions(Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    // Without the camera permission the stored results are consulted, as the
                    // chooser can take a photo. With it granted, the chooser opens directly.
                    if (ContextCompat.checkSelfPermission(v.getContext(),  Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        // MODE_PRIVATE is a static constant, so reading it through the context is
                        // the same as Context.MODE_PRIVATE.
                        SharedPreferences sharedPref2 = activity7.getPreferences(v.getContext().MODE_PRIVATE);

                        boolean cameraPermission = sharedPref2.getBoolean(
                                "camera_granted", false);
                        boolean writeExternalStorage = sharedPref2.getBoolean(
                                "access_granted", false);
                        // If either stored result is false, the request is repeated on Android M
                        // and above. For example, camera denied with storage granted asks again.
                        // Below M the tap does nothing.
                        if ((cameraPermission == false || writeExternalStorage == false)) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                ensurePermissions(Manifest.permission.CAMERA,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE);

                            }
                        } else {
                            // The chosen image comes back through onActivityResult and EasyImage's
                            // handler.
                            EasyImage.openChooserWithGallery(activity7, "",0);
                        }

                    } else {
                        EasyImage.openChooserWithGallery(activity7, "",0);
                    }
                }
            }
        });
        if(linkedinData!=null){
            Gson gson = new Gson();
            // Parsed again on every resume from the same extra.
            LInkedinV2Data linkedindData= gson.fromJson(linkedinData, LInkedinV2Data.class) ;
            String linkedinFirstName = linkedindData.getLinkedinFirstName();
            String linkedinLastName = linkedindData.getLinkedinLastName();
            String pictureUrl = linkedindData.getLinkedinPictureUrl();
            if(linkedindData!=null) {
                if (pictureUrl != null) {

                    // The first load feeds bitmapTarget, which saves and uploads the picture. The
                    // second load only displays it in profileImage.
                    Picasso.with(getApplicationContext()).load(pictureUrl).into(bitmapTarget);
                    Picasso.with(getApplicationContext()).
                            load(pictureUrl).into(profileImage);
                    profileImage.setPadding(8,8,8,8);
                }
                // Sends the LinkedIn first and last name for the stored user and attendee, with
                // the other fields blank or null. Both the answer and an error call exitActivity,
                // so the screen leaves once the server replies, whatever the result.
                RequestManager.getInstance(getApplicationContext()).addToRequestQueue(UserProfileRequests.getPutUpdateUserRequest(getApplicationContext(),
                        new BaseResponseListener() {
                            @Override
                            public void onResponse(Object response, int requestId) {
                                exitActivity();
                            }

                            @Override
                            public void onError(String message) {
                                exitActivity();

                            }
                        },
                        linkedinFirstName, linkedinLastName, "", "", "", "", "", "", "",
                        "", "", null, null, UserDao.getInstance(getApplicationContext()).getUser().getId(), attendeeId));
            }
        }
        // The base class resumes only after all of the setup above has run.
        super.onResume();
    }
}
