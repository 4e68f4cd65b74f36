/*
 * Runs the screen for posting an image to the feed. addImage checks permissions before opening the
 * EasyImage chooser. showImageSelected decodes the picked file at half size into currentBitmap,
 * and rotateImage turns it in quarter steps, with each step replacing that shared bitmap.
 * saveImage uploads a rotated JPEG scaled to 800 pixels wide under a per-user path and hands the
 * resulting FeedImage to the view. sendFeedPost saves the finished message and closes the screen.
 */
package app.feed.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.feed.view.FeedPostView;

import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.model.FeedImage;
import com.jalnono.eccore.model.FeedMessage;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.tasks.feed.FeedSaver;
import com.jalnono.eccore.tasks.feed.ImageSaver;
import com.jalnono.ecstaticresources.BooleanFlags;

import pl.aprilapps.easyphotopicker.EasyImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class PostImagePresenter {
    private FeedPostView view;
    Context context;
    /**
     * The image being prepared. showImageSelected sets it and each rotation replaces it;
     * getImagePath and rotateImage read it.
     */
    Bitmap currentBitmap;
    ImageSaver imageUploader;
    FeedSaver feedRepository;

    public PostImagePresenter(Context context, FeedSaver feedRepository, ImageSaver imageUploader, FeedPostView view) {

        this.view = view;
        this.context = context;
        this.feedRepository = feedRepository;
        this.imageUploader = imageUploader;

    }

    /**
     * Rotates by the given degrees, then scales to a fixed width of 800 pixels keeping the aspect
     * ratio, and encodes as JPEG at quality 80. For example, 1600x1200 becomes 800x600. Images
     * narrower than 800 pixels are scaled up.
     */
    private byte[] getDataForUploadingImage(int rotation, Bitmap currentPhotoBitmap) {

        Bitmap bitmap = currentPhotoBitmap;
        Matrix matrix = new Matrix();
        matrix.setRotate(rotation);
        try {

            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }

        int IMAGE_MAX_SIZE = 800;

        double scale = (double) bitmap.getHeight() / (double) bitmap.getWidth();

        int scaledWidth = IMAGE_MAX_SIZE;
        int scaledHeight = (int) (scaledWidth * scale);

        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, false);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        byte[] byteArray = stream.toByteArray();
        return byteArray;
    }

    /**
     * Runs the same rotate-and-scale steps on currentBitmap rather than on a parameter, so an
     * image must already be selected. The returned path is the user id, a slash, the current time
     * in milliseconds, and ".jpg".
     */
    private String getImagePath(int rotation) {


        Bitmap bitmap = getBitmapImage();
        Matrix matrix = new Matrix();
        matrix.setRotate(rotation);
        try {

            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }

        int IMAGE_MAX_SIZE = 800;

        double scale = (double) bitmap.getHeight() / (double) bitmap.getWidth();

        int scaledWidth = IMAGE_MAX_SIZE;
        int scaledHeight = (int) (scaledWidth * scale);

        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, false);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        byte[] byteArray = stream.toByteArray();

        String path = getuser().getId() + "/" + Calendar.getInstance().getTime().getTime() + ".jpg";
        return path;
    }

    public void OnViewCreated(){
          // Views are bound before the action bar, banner and permission check.
          view.bindViews();
          view.setUpActionBar();
          view.setUpBanner();
          view.checkForPermissions();

    }

    public void addImage(View item, Activity activity){

        // Asks when the camera permission is missing and either stored flag is false. Storage is
        // requested along with it but not required, so with the camera granted the chooser opens.
        if (ContextCompat.checkSelfPermission(item.getContext(),
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {


            item.getContext();
            SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);


            if (!preferences.getBoolean("camera_granted", false)
                    || !preferences.getBoolean("access_granted", false)) {

                String permission = Manifest.permission.CAMERA;
                String permission2 = Manifest.permission.WRITE_EXTERNAL_STORAGE;

                // The view requests both permissions, and this tap does not open the chooser.
                view.ensurePermissions(permission, permission2);
                return;

            }



        }

        // Also reached when the camera permission is missing but both stored flags are true.
        EasyImage.openChooserWithGallery(activity, "", 0);

    }

    public Bitmap getBitmapImage(){
        return currentBitmap;
    }

    public long getUserIDAsLong(){
        // Throws NumberFormatException when the stored id is not a decimal number.
        return Long.parseLong(UserDao.getInstance(context).getUser().getId());
    }

    public String getUserName(){

        String first_name = UserDao.getInstance(context).getUser().getFirst_name();
        String last_name = UserDao.getInstance(context).getUser().getLast_name();
        String name;
        // With the flag on, first name A and last name B give "B,A" with no space; otherwise the
        // result is "A B".
        if (BooleanFlags.lastNameFirst) {
            name =last_name+","+first_name ;
        }else {
            name = first_name + " " +last_name;
        }

        return name;
    }

    public String getUserPhoto(){

        return UserDao.getInstance(context).getUser().getPhoto_url();
    }

    public User getuser(){

        return UserDao.getInstance(context).getUser();
    }

    public void onSendMessageClicked(View v) {


        view.onSendMessageClicked(v);
    }

    /**
     * Turns currentBitmap by rotation plus 90 degrees and keeps the result, so each call with
     * rotation 0 adds a quarter turn; a 400x300 image becomes 300x400. With no image selected, it
     * returns null and changes nothing.
     */
    public Bitmap rotateImage(View item,int rotation){

        Matrix matrix = new Matrix();

        matrix.setRotate(rotation+90);

        Bitmap bit = getBitmapImage();

        if (bit != null) {

           Bitmap rotatedBitmap = Bitmap.createBitmap(bit, 0, 0, bit.getWidth(), bit.getHeight(), matrix, true);

            view.updateImageView(rotatedBitmap);

            this.currentBitmap = rotatedBitmap;
            return rotatedBitmap;
        } else {

            return null;


        }
    }

    public void saveImage(int rotation,Bitmap bitmap){

        // Without a bitmap, the message goes out with an empty URL and zero size, which the feed
        // adapter treats as having no picture.
        if (bitmap == null) {
            FeedImage image = new FeedImage("",0,0);
            view.sendMessageWithImage(image);
            return;
        }

        String path = getImagePath(rotation);
        imageUploader.execute(path, getDataForUploadingImage(rotation, bitmap), new ResponseCallback() {
            @Override
            public void onResponse(Object response, int responseCode) {
                // The upload response is used as the image URL. Width and height come from the
                // bitmap passed in, not from the rotated and scaled upload. An upload error sends
                // nothing.
                FeedImage image = new FeedImage((String) response,bitmap.getWidth(),bitmap.getHeight());
                view.sendMessageWithImage(image);
            }

            @Override
            public void onError(String message) {

            }
        });


    }

    public void sendFeedPost(FeedMessage message){
        // The activity is finished whether saving succeeds or fails.
        feedRepository.execute(message, new ResponseCallback() {
            @Override
            public void onResponse(Object response, int responseCode) {
                view.finishActivity();
            }

            @Override
            public void onError(String message) {
                view.finishActivity();
            }
        });
    }

    public void showImageSelected(File photoFile){

        Bitmap bitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = android.graphics.Bitmap.Config.ARGB_8888;

        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inSampleSize = 8;
            // The effective sample size is 2, so decoding keeps every second pixel in each
            // direction; 4000x3000 decodes to 2000x1500.
            opt.inSampleSize = 2;
            bitmap = BitmapFactory.decodeFile(photoFile.getPath(), opt);
            // Creates an empty file with the "s_" prefix next to the original
            File f = new File(photoFile.getParent(), "s_" + photoFile.getName());

            // An IOException while creating this file skips the assignment below, leaving the
            // previous image and the view unchanged.
            FileOutputStream fos = new FileOutputStream(f);
            fos.flush();
            fos.close();

            // decodeFile returns null for a file it cannot decode, in which case the current image
            // becomes null.
            currentBitmap = bitmap;
            view.showImageSelected(currentBitmap);

        } catch (IOException e) {
            e.printStackTrace();
        }


    }

}
