/*
 * The listener is static, so each call to start replaces the one set by the previous launch, and
 * the width and height bounds travel as intent extras. A bound of 0 or less skips scaling, and an
 * image already inside both bounds keeps its full size. When the activity is recreated with saved
 * state, onCreate does not ask again, so a pending permission or pick result arrives without a
 * second request.
 */
package com.starunion.imagepicker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Small working replacement for the image picker library's SampleHeadActivity: asks for the
 * image-read permission, picks an image with the system picker, scales it down to fit within the
 * given width and height (keeping its aspect), writes it as a JPEG to the cache dir and returns its
 * path and Uri. Cancel and refused permission reach onCancel / onRefuse. Must be declared in the
 * manifest.
 */
public class SampleHeadActivity extends Activity {
    public static final int REQUEST_PERMISSION = 7101;
    public static final int REQUEST_PICK = 7102;
    private static final String TAG = "SampleHeadActivity";
    private static OnResultListener listener;
    private int maxWidth;
    private int maxHeight;

    /** a and b are the maximum width and height of the returned image; c is not used here. */
    public static void start(Activity activity, int a, int b, int c, OnResultListener onResultListener) {
        Log.d(TAG, "start " + a + "x" + b + " (" + c + ")");
        listener = onResultListener;
        activity.startActivity(new Intent(activity, SampleHeadActivity.class)
                .putExtra("max_width", a).putExtra("max_height", b));
    }

    private static String permission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxWidth = getIntent().getIntExtra("max_width", 0);
        maxHeight = getIntent().getIntExtra("max_height", 0);
        if (savedInstanceState != null) return;
        if (checkSelfPermission(permission()) == PackageManager.PERMISSION_GRANTED) pick();
        else requestPermissions(new String[]{permission()}, REQUEST_PERMISSION);
    }

    private void pick() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSION) return;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pick();
        } else {
            listener.onRefuse(REQUEST_PERMISSION, "permission refused: " + permission());
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK) return;
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            listener.onCancel("user cancel");
        } else {
            try {
                File file = saveScaled(data.getData());
                listener.onResult(file.getAbsolutePath(), Uri.fromFile(file));
            } catch (Exception e) {
                Log.d(TAG, "image failed: " + e);
                listener.onCancel("image failed: " + e.getMessage());
            }
        }
        finish();
    }

    private File saveScaled(Uri uri) throws Exception {
        Bitmap bitmap;
        InputStream in = getContentResolver().openInputStream(uri);
        try {
            bitmap = BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
        if (bitmap == null) throw new Exception("not an image: " + uri);
        float scale = 1f;
        if (maxWidth > 0 && maxHeight > 0) {
            scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        }
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        File file = new File(getCacheDir(), "head_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return file;
    }
}
