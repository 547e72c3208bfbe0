package com.ixtano.tsdk.osdk.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.ixtano.tsdk.common.callback.ONetWorkCallBack;
import com.ixtano.tsdk.common.manager.ShareResManager;
import com.ixtano.util.log.SOLogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Facebook login (login and bind against the SDK server) and sharing to the Facebook app.
 */
public class FacebookManager {
    private static final String TYPE = "facebook";
    private static FacebookManager instance;
    private Activity mActivity;

    public static FacebookManager getInstance() {
        if (instance == null) {
            synchronized (FacebookManager.class) {
                if (instance == null) instance = new FacebookManager();
            }
        }
        return instance;
    }

    public void initFacebookLogin(Activity activity) {
        SOLogUtil.d("HCSDK >>>>", "initFacebookLogin()");
        mActivity = activity;
    }

    /** Logs in (or binds, when isBind) with the Facebook user logged in on the device. */
    public void facebookLogin(boolean isBind, ONetWorkCallBack cb) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token == null) {
            ThirdAccountHelper.cancel(TYPE, cb);
            return;
        }
        ThirdAccountHelper.login(mActivity, isBind, TYPE, token.getUserId(), token.getToken(), token.getEmail(), token.getName(), cb);
    }

    /** False when no Facebook user is logged in or none has logged in here; else logs in again. */
    public boolean checkFacebookAccessToken(boolean isBind) {
        if (AccessToken.getCurrentAccessToken() == null || !ThirdAccountHelper.hasToken(TYPE)) return false;
        facebookLogin(isBind, null);
        return true;
    }

    public void faceBookLogOut() {
        SOLogUtil.d("HCSDK >>>>", "faceBookLogOut()");
        AccessToken.setCurrentAccessToken(null);
        ThirdAccountHelper.clearToken(TYPE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SOLogUtil.d("HCSDK >>>>", "facebook onActivityResult() " + requestCode + " " + resultCode);
    }

    public void facebookDestroy() {
        SOLogUtil.d("HCSDK >>>>", "facebookDestroy()");
    }

    /**
     * Shares the images (bitmaps are written to the cache first, then the files at paths) with the
     * title, description, link and hashtag as text.
     */
    public void shareFacebook(Activity activity, List<Bitmap> maps, List<String> paths, String contentTitle,
                              String contentDescription, String contentUrl, String hashTag) throws Exception {
        List<String> images = new ArrayList<>();
        if (maps != null) {
            for (int i = 0; i < maps.size(); i++) {
                File file = new File(activity.getCacheDir(), "share_" + System.currentTimeMillis() + "_" + i + ".png");
                FileOutputStream out = new FileOutputStream(file);
                try {
                    maps.get(i).compress(Bitmap.CompressFormat.PNG, 100, out);
                } finally {
                    out.close();
                }
                images.add(file.getPath());
            }
        }
        if (paths != null) {
            images.addAll(paths);
        }
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{contentTitle, contentDescription, contentUrl, hashTag}) {
            if (TextUtils.isEmpty(part)) continue;
            if (text.length() > 0) text.append('\n');
            text.append(part);
        }
        ShareResManager.getInstance().share(activity, images, TYPE, contentTitle, text.toString(), "com.facebook.katana");
    }
}
