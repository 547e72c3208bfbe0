/*
 * Checks sampleHead from Unity through the picker activity it starts. openPicker grants the image
 * permission when asked to, requests a head picture bounded at 100 by 80, and builds the started
 * SampleHeadActivity from the captured intent. The tests then give the picker a picked file, a
 * refused permission or a cancel. They read the sampleHead message Unity receives: code 20000 with
 * a file path, -2, or 0 with user cancel.
 */
package com.bravitor.p04xipusdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.starunion.imagepicker.SampleHeadActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** sampleHead: the picker's result, cancel and refused permission reach Unity. */
public class SampleHeadTest extends AppTestBase {

    /** Unity asks for a head picture of at most 100 x 80; the picker activity starts. */
    private SampleHeadActivity openPicker(boolean granted) {
        MainActivity activity = startActivity();
        // Without the grant, the picker asks for the permission before it starts any pick, as the
        // second test relies on.
        if (granted) shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        activity.sampleHead(1, 100, 80);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SampleHeadActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric records the started intent but does not launch it, so the picker activity is
        // built and set up from it here.
        return Robolectric.buildActivity(SampleHeadActivity.class, started).setup().get();
    }

    @Test
    public void pickedImageReachesUnityScaledWithinTheBounds() throws Exception {
        SampleHeadActivity picker = openPicker(true);
        File photo = new File(picker.getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(photo);
        // A 400 by 300 image fitted into 100 by 80 keeps its 4:3 ratio. Width is the limit: 400/4
        // = 100, and the height becomes 300/4 = 75, under 80.
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        ShadowActivity.IntentForResult pick = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        JSONObject json = waitForUnity("sampleHead");
        assertEquals(20000, json.getInt("code"));
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        // inJustDecodeBounds reads only the size of the file whose path Unity was given, without
        // loading its pixels.
        BitmapFactory.decodeFile(json.getString("data"), size);
        assertEquals(100, size.outWidth);
        assertEquals(75, size.outHeight);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void refusedPermissionAndCancelReachUnity() throws Exception {
        SampleHeadActivity picker = openPicker(false);
        ShadowActivity.PermissionsRequest ask = shadowOf(picker).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, ask.requestedPermissions[0]);
        // The test delivers a DENIED result for the request the picker made. The picker must
        // report -2 to Unity and finish.
        picker.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(-2, waitForUnity("sampleHead").getInt("code"));
        assertTrue(picker.isFinishing());

        picker = openPicker(true);
        // A fresh picker with the permission granted; cancelling its pick reports code 0 and the
        // data user cancel.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        JSONObject json = waitForUnity("sampleHead");
        assertEquals(0, json.getInt("code"));
        assertEquals("user cancel", json.getString("data"));
    }
}
