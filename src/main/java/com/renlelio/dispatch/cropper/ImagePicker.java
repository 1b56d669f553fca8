package com.renlelio.dispatch.cropper;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import com.renlelio.dispatch.utils.ToastUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gets an image from the gallery or the camera and crops it to a centred square in the app.
 * The activity must forward onActivityResult and onRequestPermissionsResult here. The callback
 * gets the picked image first, then the square as a JPEG file in the cache dir (a file: Uri).
 */
public class ImagePicker {

    public interface Callback {
        void onPickImage(Uri imageUri);

        void onCropImage(Uri imageUri);
    }

    /**
     * Results with these codes are taken by this picker, so the host activity must not use them
     * for anything else.
     */
    private static final int REQUEST_GALLERY = 201;
    private static final int REQUEST_CAMERA = 202;
    private static final int REQUEST_CAMERA_PERMISSION = 203;

    /**
     * Must match a FileProvider declared in the manifest whose paths cover the cache dir, or
     * getUriForFile throws.
     */
    private static final String AUTHORITY = "com.renlelio.dispatch.fileprovider";
    /** Longest side of the cropped square, in pixels. */
    private static final int MAX_SIZE = 800;

    /**
     * Kept only in this object; a result that reaches a new picker instance finds callback and
     * cameraFile null.
     */
    private Callback callback;
    /** Where the camera writes the photo; set when the camera is started. */
    private File cameraFile;

    public void startGallery(Activity activity, Callback callback) {
        this.callback = callback;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            // No gallery app: let any document provider supply an image.
            Intent content = new Intent(Intent.ACTION_GET_CONTENT);
            content.setType("image/*");
            // OPENABLE limits the choices to content that openInputStream can read.
            content.addCategory(Intent.CATEGORY_OPENABLE);
            intent = Intent.createChooser(content, "选择图片");
        }
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    public void startCamera(Activity activity, Callback callback) {
        this.callback = callback;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // Continued in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA},
                    REQUEST_CAMERA_PERMISSION);
            return;
        }
        launchCamera(activity);
    }

    private void launchCamera(Activity activity) {
        // A cache dir file needs no storage permission; the camera writes through the content Uri
        // granted below.
        cameraFile = new File(activity.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        Uri output = FileProvider.getUriForFile(activity, AUTHORITY, cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CAMERA_PERMISSION) {
            return;
        }
        // An empty grantResults means the request was cancelled, and that is treated as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            launchCamera(activity);
        } else {
            ToastUtils.showMessage(activity, "没有相机权限，无法拍照");
        }
    }

    /**
     * Handles only this picker's request codes; other results are ignored.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_GALLERY && requestCode != REQUEST_CAMERA) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == REQUEST_CAMERA && cameraFile != null) {
                // Drops the file reserved for a cancelled shot.
                cameraFile.delete();
            }
            return;
        }
        Uri picked;
        if (requestCode == REQUEST_GALLERY) {
            picked = data != null ? data.getData() : null;
        } else {
            // RESULT_OK with an empty file counts as no image.
            picked = cameraFile != null && cameraFile.length() > 0 ? Uri.fromFile(cameraFile) : null;
        }
        if (picked == null) {
            ToastUtils.showMessage(activity, "没有取到图片");
            return;
        }
        if (callback != null) {
            // The caller gets the original first; a failed crop after this still leaves that call
            // made.
            callback.onPickImage(picked);
        }
        File cropped = cropCenterSquare(activity, picked);
        if (cropped == null) {
            ToastUtils.showMessage(activity, "图片读取失败");
            return;
        }
        if (callback != null) {
            callback.onCropImage(Uri.fromFile(cropped));
        }
    }

    /**
     * Decodes the image (sampled down while its short side stays at least MAX_SIZE), cuts the
     * centred square, scales it to at most MAX_SIZE and writes it as a JPEG to the cache dir.
     * Returns null when the image cannot be read or written.
     */
    private File cropCenterSquare(Activity activity, Uri uri) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(activity, uri, bounds);
        // A failed bounds decode leaves these at -1, hence the check.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int shortSide = Math.min(bounds.outWidth, bounds.outHeight);
        int sample = 1;
        // Picks the largest power of two that keeps the short side at least MAX_SIZE: a short side
        // of 3000 gives 2 (1500), and 1000 gives 1.
        while (shortSide / (sample * 2) >= MAX_SIZE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap source = decode(activity, uri, options);
        if (source == null) {
            return null;
        }
        int side = Math.min(source.getWidth(), source.getHeight());
        // Centred offsets: a 1500x2000 image gives side 1500, x 0, y 250.
        int x = (source.getWidth() - side) / 2;
        int y = (source.getHeight() - side) / 2;
        Matrix matrix = null;
        // Only scales down: a 600 square stays 600, and a 1500 square becomes 800.
        if (side > MAX_SIZE) {
            matrix = new Matrix();
            float scale = (float) MAX_SIZE / side;
            matrix.postScale(scale, scale);
        }
        Bitmap square = Bitmap.createBitmap(source, x, y, side, side, matrix, true);

        File file = new File(activity.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!square.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(out);
            // createBitmap can return source itself when nothing is cut or scaled, so that bitmap
            // is recycled only once.
            if (square != source) {
                square.recycle();
            }
            source.recycle();
        }
        return file;
    }

    /**
     * Decodes the image behind uri with the given options; null when it cannot be opened (or when
     * only the bounds were asked for).
     */
    private static Bitmap decode(Activity activity, Uri uri, BitmapFactory.Options options) {
        InputStream in = null;
        try {
            in = activity.getContentResolver().openInputStream(uri);
            // openInputStream may return null; that is treated as unreadable.
            return in == null ? null : BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
