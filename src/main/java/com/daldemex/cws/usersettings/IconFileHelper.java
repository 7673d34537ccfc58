package com.daldemex.cws.usersettings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Camera, gallery and crop intents for the user icon. The request codes match
 * PersonalInfoActivity's REQUEST_CAPTURE / REQUEST_PICK / REQUEST_CROP, so its onActivityResult
 * receives the results. The camera writes its photo to getIconFilePath, and the crop returns the
 * cropped bitmap in the "data" extra.
 */
public class IconFileHelper {

    private static final int REQUEST_CAPTURE = 0;
    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_CROP = 2;

    /**
     * The name is fixed, so each capture overwrites the previous photo.
     */
    private static final String ICON_FILE_NAME = "user_icon.jpg";

    /**
     * The icon file lives in the external cache dir, so the camera app can write to it.
     */
    public static String getIconFilePath(Activity activity) {
        return activity.getExternalCacheDir().getPath() + "/" + ICON_FILE_NAME;
    }

    public static void openCamera(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera app write the full photo to this file instead of returning
        // a thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(getIconFilePath(activity))));
        activity.startActivityForResult(intent, REQUEST_CAPTURE);
    }

    public static void openGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    /**
     * Square crop of the image at uri; the result comes back as a 200x200 bitmap in the "data"
     * extra.
     */
    public static void startCrop(Activity activity, Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        // With return-data the cropped bitmap travels inside the result Intent rather than a file.
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * File path of a file:// uri, or the MediaStore DATA column of a content:// uri; null when
     * the content provider has no such row.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        // A null cursor or an empty one leaves path null.
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException if the provider has no
                // DATA column.
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }
}
