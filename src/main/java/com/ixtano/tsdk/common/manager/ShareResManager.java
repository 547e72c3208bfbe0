package com.ixtano.tsdk.common.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ixtano.tsdk.osdk.OSDK;
import com.ixtano.util.log.SOLogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shares local image or video files through the system chooser and reports the result to the
 * game's callback.
 */
public class ShareResManager {

    public static final int REQUEST_CODE_SHARE = 0x5301;
    private static ShareResManager mInstance;
    private String mType;

    public static ShareResManager getInstance() {
        if (mInstance == null) {
            synchronized (ShareResManager.class) {
                if (mInstance == null) {
                    mInstance = new ShareResManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * @param paths file paths of the files to share
     * @param type  "image" or "video"
     * @param title shown as the chooser title and sent as the subject
     * @throws FileNotFoundException when a file is not there (OSDK.shareRes tells the user)
     */
    public void share(Activity activity, List<String> paths, String type, String title) throws FileNotFoundException {
        share(activity, paths, type, title, null, null);
    }

    /**
     * As above, with text, to the app of appPackage (null: any app); the result is reported under
     * type. With no files the text goes alone.
     */
    public void share(Activity activity, List<String> paths, String type, String title, String text, String appPackage) throws FileNotFoundException {
        SOLogUtil.d("HCSDK >>>>", "ShareResManager share() type: " + type + " files: " + paths);
        mType = type;
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : paths) {
            File file = new File(path);
            if (!file.isFile()) throw new FileNotFoundException(path);
            uris.add(Uri.fromFile(file));
        }
        Intent intent;
        if (uris.size() <= 1) {
            intent = new Intent(Intent.ACTION_SEND);
            if (uris.size() == 1) intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        intent.setType(uris.isEmpty() ? "text/plain" : "video".equals(type) ? "video/*" : "image/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        if (text != null) intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setPackage(appPackage);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(Intent.createChooser(intent, title), REQUEST_CODE_SHARE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_SHARE) {
            return;
        }
        SOLogUtil.d("HCSDK >>>>", "ShareResManager onActivityResult() resultCode: " + resultCode);
        if (resultCode == Activity.RESULT_OK) {
            OSDK.getInstance().getCallback().shareSuccess(mType);
        } else {
            OSDK.getInstance().getCallback().shareFailure("cancel");
        }
    }
}
