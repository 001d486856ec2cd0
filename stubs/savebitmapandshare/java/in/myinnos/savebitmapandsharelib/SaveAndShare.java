// Stand-in for in.myinnos.savebitmapandsharelib.SaveAndShare of the ImageSaveandShare library:
// the storage permission check and request, and the media-store values for a saved image.
package in.myinnos.savebitmapandsharelib;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;

public class SaveAndShare {

    /** The request code of the storage permission request. */
    private static final int PERMISSION_REQUEST_CODE = 2000;

    public static boolean checkPermissionForExternalStorage(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks for WRITE_EXTERNAL_STORAGE with request code 2000. */
    public static void requestPermissionForExternalStorage(Activity activity) {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /** The media-store row of a saved JPEG: title and name, type, time added (seconds) and path. */
    public static ContentValues getImageContent(File file, String imageName, Activity activity) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, imageName);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, imageName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        return values;
    }
}
