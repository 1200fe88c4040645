/*
 * Gets an image from the camera or the gallery into a cache file, can send it through the system
 * crop action as a square, and gives the final file and its file URI to the listener. takePhoto
 * and selectPhoto start the outside screen. The host activity must pass its onActivityResult
 * arguments to attachToActivityForResult, which uses the request code to continue. photoFile and
 * cropFile carry state between these calls, so one instance should handle one pick at a time.
 */
package com.quavorio.yueyubar.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.quavorio.yueyubar.http.UrlContent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照或从相册选图，可再裁剪，结果以文件交给PhotoSelectListener
 */
public class PhotoSelectUtils {
    /**
     * The host must forward these request codes unchanged; the switch ignores any other code.
     */
    public static final int REQ_TAKE_PHOTO = 10001;
    public static final int REQ_SELECT_PHOTO = 10002;
    public static final int REQ_ZOOM_PHOTO = 10003;
    /**
     * Must match the FileProvider authority declared for the app, or getUriForFile throws.
     */
    private static final String AUTHORITY = "com.quavorio.yueyubar.fileprovider";

    private final Activity activity;
    private final PhotoSelectListener listener;
    private final boolean shouldCrop;
    /**
     * Set by takePhoto and selectPhoto: the camera writes to it directly, and a gallery pick is
     * copied into it.
     */
    private File photoFile;
    private File cropFile;

    public interface PhotoSelectListener {
        void onFinish(File outputFile, Uri outputUri);
    }

    public PhotoSelectUtils(Activity activity, PhotoSelectListener listener, boolean shouldCrop) {
        this.activity = activity;
        this.listener = listener;
        this.shouldCrop = shouldCrop;
    }

    public void takePhoto() {
        photoFile = newFile("photo");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera gets a content URI rather than a file path, plus write permission so it can
        // save the picture there.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, AUTHORITY, photoFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQ_TAKE_PHOTO);
    }

    public void selectPhoto() {
        photoFile = newFile("photo");
        // A gallery pick has no output file; the chosen image comes back as a content URI in the
        // result Intent.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQ_SELECT_PHOTO);
    }

    public void attachToActivityForResult(int requestCode, int resultCode, Intent data) {
        // A canceled or failed result stops here, so the listener gets no callback.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQ_TAKE_PHOTO:
                picked(photoFile);
                break;
            case REQ_SELECT_PHOTO:
                // Copies the picked image into photoFile in 8 KB chunks, so cropping and the
                // listener work on a local file. Any error, including a missing result Intent, is
                // caught and nothing is reported.
                try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
                     OutputStream out = new FileOutputStream(photoFile)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                picked(photoFile);
                break;
            case REQ_ZOOM_PHOTO:
                // cropFile was set in picked before the crop screen started.
                listener.onFinish(cropFile, Uri.fromFile(cropFile));
                break;
        }
    }

    /**
     * 裁剪成正方形；手机上没有裁剪程序时直接用原图
     */
    private void picked(File file) {
        if (shouldCrop) {
            cropFile = newFile("crop");
            Intent intent = new Intent("com.android.camera.action.CROP");
            // The source and the output are both shared as content URIs; the flags below grant
            // read and write access to them.
            intent.setDataAndType(FileProvider.getUriForFile(activity, AUTHORITY, file), "image/*");
            intent.putExtra("crop", "true");
            // aspectX and aspectY of 1 give a square crop.
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, AUTHORITY, cropFile));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            try {
                activity.startActivityForResult(intent, REQ_ZOOM_PHOTO);
                // Returning here means the listener is called later, when REQ_ZOOM_PHOTO comes
                // back.
                return;
            } catch (ActivityNotFoundException e) {
                // Without a crop app, control falls through and the uncropped file is reported.
                e.printStackTrace();
            }
        }
        listener.onFinish(file, Uri.fromFile(file));
    }

    private File newFile(String name) {
        File dir = new File(UrlContent.CACHE_DIR);
        // The result of mkdirs is ignored; it returns false when the directory already exists,
        // which is fine.
        dir.mkdirs();
        // Names take the form photo_<millis>.jpg or crop_<millis>.jpg, so later picks do not
        // overwrite earlier files.
        return new File(dir, name + "_" + System.currentTimeMillis() + ".jpg");
    }
}
