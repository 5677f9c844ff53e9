package com.brilalio.zdkworklib.photoview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gets one picture for a screen: a new shot from the camera app, or one picked from the album.
 * Either way the picture ends up in a file of the app's own picture folder, and the listener gets
 * that file and a Uri for it. The screen must pass its onActivityResult on to
 * attachToActivityForResult.
 */
public class LQRPhotoSelectUtils {

    private static final String TAG = "LQRPhotoSelectUtils";
    /** The FileProvider declared in the app's manifest; res/xml/file_paths covers the folder used. */
    public static final String AUTHORITY = "com.brilalio.distribution.fileprovider";
    public static final int REQ_TAKE_PHOTO = 10001;
    public static final int REQ_SELECT_PHOTO = 10002;

    private final Activity mActivity;
    private final PhotoSelectListener mListener;
    private File mOutputFile;
    private Uri mOutputUri;

    /**
     * @param shouldCrop whether to crop the picture after taking it; cropping is not offered here
     *                   (the app passes false), so the picture is always handed back whole
     */
    public LQRPhotoSelectUtils(Activity activity, PhotoSelectListener listener, boolean shouldCrop) {
        this.mActivity = activity;
        this.mListener = listener;
    }

    /**
     * Opens the camera app to shoot into a new file (IMG_&lt;millis&gt;.jpg), shared with it
     * through the FileProvider with write permission. The result comes back in
     * attachToActivityForResult as REQ_TAKE_PHOTO.
     */
    public void getPicFromCamera() {
        mOutputFile = newPictureFile();
        mOutputUri = FileProvider.getUriForFile(mActivity, AUTHORITY, mOutputFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutputUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startForResult(intent, REQ_TAKE_PHOTO, "未找到相机应用");
    }

    /**
     * Opens the album to pick one image (ACTION_PICK on the media store images, or ACTION_GET_CONTENT
     * for image/* when no album app takes ACTION_PICK). The result comes back as REQ_SELECT_PHOTO.
     */
    public void selectPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        try {
            mActivity.startActivityForResult(intent, REQ_SELECT_PHOTO);
        } catch (ActivityNotFoundException e) {
            Intent content = new Intent(Intent.ACTION_GET_CONTENT);
            content.setType("image/*");
            content.addCategory(Intent.CATEGORY_OPENABLE);
            startForResult(content, REQ_SELECT_PHOTO, "未找到相册应用");
        }
    }

    /** Keeps the file a shot is being written to when the activity is recreated meanwhile. */
    public void onSaveInstanceState(Bundle outState) {
        if (mOutputFile != null) {
            outState.putString("cameraOutFile", mOutputFile.getAbsolutePath());
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        String p = savedInstanceState.getString("cameraOutFile");
        if (p != null) {
            mOutputFile = new File(p);
            mOutputUri = FileProvider.getUriForFile(mActivity, AUTHORITY, mOutputFile);
        }
    }

    /**
     * Handles the results of getPicFromCamera and selectPhoto; other request codes and cancelled
     * results are ignored. A shot gives the file it was written to and its FileProvider Uri; a
     * pick is copied into a new file of the picture folder and gives that file and the picked
     * Uri. When nothing usable came back (no file written, no Uri, copy failed) the listener gets
     * null for both.
     */
    public void attachToActivityForResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQ_TAKE_PHOTO) {
            if (mOutputFile != null && mOutputFile.isFile() && mOutputFile.length() > 0) {
                mListener.onFinish(mOutputFile, mOutputUri);
            } else {
                Log.e(TAG, "camera returned no picture in " + mOutputFile);
                mListener.onFinish(null, null);
            }
        } else if (requestCode == REQ_SELECT_PHOTO) {
            Uri uri = data == null ? null : data.getData();
            File file = uri == null ? null : copyToPictureFile(uri);
            if (file == null) {
                mListener.onFinish(null, null);
            } else {
                mListener.onFinish(file, uri);
            }
        }
    }

    private void startForResult(Intent intent, int requestCode, String notFoundText) {
        try {
            mActivity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no activity for " + intent, e);
            Toast.makeText(mActivity, notFoundText, Toast.LENGTH_SHORT).show();
        }
    }

    /** A new file in the app's external Pictures folder, or in its files folder without one. */
    private File newPictureFile() {
        File dir = mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(mActivity.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /** Copies the picked image's bytes into a new picture file; null when it can't be read. */
    private File copyToPictureFile(Uri uri) {
        File file = newPictureFile();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = mActivity.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
            return file;
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "cannot copy " + uri, e);
            file.delete();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    public interface PhotoSelectListener {
        void onFinish(File outputFile, Uri outputUri);
    }
}
