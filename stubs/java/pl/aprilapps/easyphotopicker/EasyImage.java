// Replaces pl.aprilapps.easyphotopicker.EasyImage (EasyImage 1.x, not served): opens a chooser
// offering the gallery/documents picker and the camera, and turns the returned picture into a
// file in the app's cache folder.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EasyImage {

    /** Request codes of the pickers; results with any other code are not ours. */
    private static final int REQ_CHOOSER = 7457;
    private static final int REQ_DOCUMENTS = 7458;
    private static final int REQ_GALLERY = 7459;
    private static final int REQ_CAMERA = 7460;

    /** The caller's "type", handed back with the result. */
    private static int lastType;

    public enum ImageSource {
        GALLERY, DOCUMENTS, CAMERA
    }

    public interface Callbacks {

        void onImagePickerError(Exception e, ImageSource source, int type);

        void onImagePicked(File imageFile, ImageSource source, int type);

        void onCanceled(ImageSource source, int type);
    }

    private static Intent chooser(String chooserTitle, int type) {
        // The type is kept only in a static field, so it is lost if the process dies during the
        // pick; EasyImage stores it in shared preferences.
        lastType = type;
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        Intent chooser = Intent.createChooser(pick, chooserTitle);
        // The camera intent carries no EXTRA_OUTPUT here, so it returns only a small thumbnail;
        // EasyImage has the camera write a full-size picture to a file.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        return chooser;
    }

    public static void openChooserWithGallery(Activity activity, String chooserTitle, int type) {
        activity.startActivityForResult(chooser(chooserTitle, type), REQ_CHOOSER);
    }

    public static void openChooserWithGallery(Fragment fragment, String chooserTitle, int type) {
        fragment.startActivityForResult(chooser(chooserTitle, type), REQ_CHOOSER);
    }

    /**
     * A content Uri is copied into a cache file; a camera result without one brings a small
     * bitmap in the "data" extra, which is saved as JPEG.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, Callbacks callbacks) {
        if (requestCode < REQ_CHOOSER || requestCode > REQ_CAMERA) {
            return;
        }
        boolean hasUri = data != null && data.getData() != null;
        ImageSource source = requestCode == REQ_DOCUMENTS ? ImageSource.DOCUMENTS
                : requestCode == REQ_GALLERY || requestCode == REQ_CHOOSER && hasUri ? ImageSource.GALLERY : ImageSource.CAMERA;
        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled(source, lastType);
            return;
        }
        try {
            File file = new File(new File(activity.getCacheDir(), "EasyImage"), "picked_" + System.currentTimeMillis() + ".jpg");
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                if (hasUri) {
                    copy(activity, data, out);
                } else {
                    Bitmap bitmap = data == null || data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
                    if (bitmap == null) {
                        throw new IOException("No picture was returned");
                    }
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
            }
            callbacks.onImagePicked(file, source, lastType);
        } catch (Exception e) {
            callbacks.onImagePickerError(e, source, lastType);
        }
    }

    private static void copy(Context context, Intent data, OutputStream out) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(data.getData())) {
            if (in == null) {
                throw new IOException("Cannot open " + data.getData());
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }
}
