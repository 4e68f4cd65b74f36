/*
 * Static image helpers built on Android's Bitmap APIs. One encodes a bitmap to JPEG bytes, one
 * writes a smaller JPEG copy of an image file next to it, and one decodes an image file and
 * rotates it. The methods share no state.
 */
package com.jalnono.eccore.preferences;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {


    /**
     * Quality 100 keeps as much detail as JPEG allows; the array holds the encoded JPEG, not raw
     * pixels.
     */
    public static byte[] bitmapToByte(Bitmap photo) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        return stream.toByteArray();
    }

    /**
     * Returns the path of the scaled copy, or an empty string when the file cannot be decoded or
     * the copy cannot be written.
     */
    public static String getPathFromImage(File mImagePath) {
        BitmapFactory.Options bmpOptions = new BitmapFactory.Options();
        bmpOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        String finalPath = mImagePath.getPath();

        try {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 8;

            // Sampling by 2 decodes at half width and half height, a quarter of the pixels, before
            // the resize below.
            bmpOptions.inSampleSize = 2;
            Bitmap bitmap = BitmapFactory.decodeFile(mImagePath.getPath(), bmpOptions);
            if (bitmap == null) {
                return "";
            }
            int width = 500;
            // Height keeps the aspect ratio: a 4000x3000 file decodes at 2000x1500, so height =
            // 500 / 2000 * 1500 = 375.
            int height = (int) (((double) width / (double) bitmap.getWidth()) * bitmap.getHeight());

            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);


            // The copy goes in the same folder with an "s_" prefix (photo.jpg becomes
            // s_photo.jpg), so the original file stays untouched.
            mImagePath = new File(mImagePath.getParent(), "s_" + mImagePath.getName());

            FileOutputStream fosTrad = new FileOutputStream(mImagePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fosTrad);

            fosTrad.flush();
            fosTrad.close();
            finalPath = mImagePath.getPath();
        } catch (IOException e) {
            return "";
        }

        return finalPath;
    }

    /**
     * Rotates by the given number of degrees around the image's origin; the true filter flag
     * smooths the result.
     */
    public static Bitmap getRotateImage(int rotation, File imageFile) {


        Matrix rotateM = new Matrix();
        rotateM.setRotate(rotation);
        Bitmap bm = BitmapFactory.decodeFile(imageFile.getPath());
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        bm.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, stream);


        bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), rotateM, true);

        return bm;
    }
}
