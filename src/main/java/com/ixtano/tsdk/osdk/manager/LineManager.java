package com.ixtano.tsdk.osdk.manager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ixtano.tsdk.common.callback.ONetWorkCallBack;
import com.ixtano.tsdk.common.manager.ShareResManager;
import com.ixtano.tsdk.osdk.OSDK;
import com.ixtano.util.log.SOLogUtil;
import com.linecorp.linesdk.LineAccessToken;

import java.util.ArrayList;
import java.util.List;

/**
 * LINE login (login and bind against the SDK server) and sharing to the LINE app.
 */
public class LineManager {
    private static final String TYPE = "line";
    private static LineManager instance;
    private Activity mActivity;

    public static LineManager getInstance() {
        if (instance == null) {
            synchronized (LineManager.class) {
                if (instance == null) instance = new LineManager();
            }
        }
        return instance;
    }

    public void initLineLogin(Activity activity) {
        SOLogUtil.d("HCSDK >>>>", "initLineLogin()");
        mActivity = activity;
    }

    /** Logs in (or binds, when isBind) with the LINE user logged in on the device. */
    public void lineLogin(boolean isBind, ONetWorkCallBack cb) {
        LineAccessToken token = LineAccessToken.getCurrent();
        if (token == null) {
            ThirdAccountHelper.cancel(TYPE, cb);
            return;
        }
        ThirdAccountHelper.login(mActivity, isBind, TYPE, token.getUserId(), token.getTokenString(), token.getEmail(), token.getDisplayName(), cb);
    }

    /** Logs in again when a LINE user is logged in and has logged in here; else opens the login picker. */
    public void checkLineAccessToken() {
        if (LineAccessToken.getCurrent() == null || !ThirdAccountHelper.hasToken(TYPE)) {
            SOLogUtil.d("HCSDK >>>>", "checkLineAccessToken(): no LINE login");
            OSDK.getInstance().showOLoginDialog(mActivity);
            return;
        }
        lineLogin(false, null);
    }

    public void lineLogOut() {
        SOLogUtil.d("HCSDK >>>>", "lineLogOut()");
        LineAccessToken.logout();
        ThirdAccountHelper.clearToken(TYPE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SOLogUtil.d("HCSDK >>>>", "line onActivityResult() " + requestCode + " " + resultCode);
    }

    public void lineDestroy() {
        SOLogUtil.d("HCSDK >>>>", "lineDestroy()");
    }

    /** Shares the text and, when takePath is set, the image at that path (localName as subject). */
    public void shareLine(Activity activity, String content, String takePath, String localName) throws Exception {
        List<String> images = new ArrayList<>();
        if (!TextUtils.isEmpty(takePath)) images.add(takePath);
        ShareResManager.getInstance().share(activity, images, TYPE, localName, content, "jp.naver.line.android");
    }
}
