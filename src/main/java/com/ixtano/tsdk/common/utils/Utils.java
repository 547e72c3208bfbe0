/*
 * Holds the overseas SDK's process-wide state in a lazily created singleton plus a static handler.
 * Kept accounts are loaded from SPUtil on first use and written back whenever
 * saveOverseaUserEntityList or setPlatformAccount changes them. The repay, device and menu values
 * live only in memory and are filled by the queries and setters. loadThirdConfig copies manifest
 * switches into HCUtils, where the dialogs read them. The rest are small helpers: day-interval
 * rules, ripple and press-scale effects, and the push-token upload.
 */
package com.ixtano.tsdk.common.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtano.hc.a.HCApplication;
import com.ixtano.hc.m.UserModel;
import com.ixtano.hc.u.HCNetWorkUtils;
import com.ixtano.hc.u.HCUtils;
import com.ixtano.hc.u.SPUtil;
import com.ixtano.tsdk.common.config.Config;
import com.ixtano.tsdk.common.handler.CMHandler;
import com.ixtano.tsdk.common.model.OPlatformKeepAccModel;
import com.ixtano.tsdk.common.model.OQueryDeviceModel;
import com.ixtano.tsdk.common.model.ORepayModel;
import com.ixtano.util.log.SOLogUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shared state of the overseas SDK: kept accounts (in SPUtil under the Config.SP_* keys),
 * third-party switches, report-day rules, small view helpers and the shared handler.
 */
public class Utils {
    private static Utils mInstance;
    /**
     * Null until setHandler is called; the dialogs and requests that send 40 or 41 read it through
     * getHandler at send time.
     */
    private static CMHandler mHandler;
    private final Gson mGson = new Gson();
    /**
     * Memory-only values for the menu getters and setters below; each is 0 until set.
     */
    private int showMenu1, showMenu2, showMenu3, showMenu4;
    private ORepayModel mRepayModel;
    private OQueryDeviceModel mOQueryDeviceModel;
    private List<String> mOFloatMessageTypeList;
    /**
     * Null means the kept accounts have not been loaded yet; the getters below use that as their
     * trigger to call loadUserList.
     */
    private List<UserModel> mOverseaAccList;
    private UserModel mGuestAccount;
    private OPlatformKeepAccModel mPlatformAccount;

    public static synchronized Utils getInstance() {
        if (mInstance == null) mInstance = new Utils();
        return mInstance;
    }

    public static CMHandler getHandler() {
        return mHandler;
    }

    public static void setHandler(CMHandler handler) {
        mHandler = handler;
    }

    /**
     * Reads the third-party switches of the manifest's meta-data into HCUtils.
     */
    public void loadThirdConfig(Application app) {
        try {
            Bundle meta = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // An app with no meta-data gets an empty Bundle, so every switch reads as false and
            // both ids become empty text.
            if (meta == null) meta = new Bundle();
            HCUtils.setIsUseFB(meta.getBoolean("hc_use_facebook"));
            HCUtils.setIsUseLine(meta.getBoolean("hc_use_line"));
            HCUtils.setIsUseFirebaseMessage(meta.getBoolean("hc_use_firebase_message"));
            HCUtils.setIsUseBugly(meta.getBoolean("hc_use_bugly"));
            HCUtils.isUseThirdSDK = meta.getBoolean("hc_use_third_sdk");
            // a value made only of digits comes back as a number, so both are read as text
            HCUtils.setBuglyAppID(meta.get("hc_bugly_app_id") == null ? "" : String.valueOf(meta.get("hc_bugly_app_id")));
            HCUtils.setAppsFlyerDevKey(meta.get("hc_appsflyer_dev_key") == null ? "" : String.valueOf(meta.get("hc_appsflyer_dev_key")));
        } catch (PackageManager.NameNotFoundException e) {
            SOLogUtil.e("HCSDK >>>>", "loadThirdConfig: " + e.getMessage());
        }
    }

    /**
     * Loads the kept accounts: the oversea list, the guest account and the e-mail account.
     */
    public void loadUserList(Activity activity) {
        // Gson parses an empty stored string to null, which becomes an empty list here; the guest
        // and e-mail accounts stay null in that case.
        List<UserModel> list = mGson.fromJson((String) SPUtil.getInstance().get(Config.SP_TG_ACCOUNT, ""),
                new TypeToken<List<UserModel>>() {}.getType());
        mOverseaAccList = list == null ? new ArrayList<UserModel>() : list;
        mGuestAccount = mGson.fromJson((String) SPUtil.getInstance().get(Config.SP_GUEST_ACC, ""), UserModel.class);
        mPlatformAccount = mGson.fromJson((String) SPUtil.getInstance().get(Config.SP_EMAIL_KEEP_PAW, ""), OPlatformKeepAccModel.class);
    }

    /**
     * Puts the logged-in user first in the oversea list (replacing its old entry) and saves the
     * list; a guest user is also kept as the guest account.
     */
    public void saveOverseaUserEntityList(Activity activity) {
        UserModel user = HCUtils.getUserModel();
        // Without a logged-in user nothing is saved.
        if (user == null) return;
        List<UserModel> list = getOverseaAccList();
        // The loop walks backwards so removals do not shift entries still to be checked. Every
        // entry with the same openid is removed, leaving one copy at the front; for example [A, B,
        // A] with user A' becomes [A', B].
        for (int i = list.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(list.get(i).getOpenid(), user.getOpenid())) list.remove(i);
        }
        list.add(0, user);
        SPUtil.getInstance().put(Config.SP_TG_ACCOUNT, mGson.toJson(list));
        // Only an account_type of exactly "guest" updates the guest slot; other types leave the
        // earlier guest account in place.
        if ("guest".equals(user.getAccount_type())) {
            mGuestAccount = user;
            SPUtil.getInstance().put(Config.SP_GUEST_ACC, mGson.toJson(user));
        }
    }

    public List<UserModel> getOverseaAccList() {
        // The first call to any of these three getters loads all three kept values together.
        if (mOverseaAccList == null) loadUserList(null);
        return mOverseaAccList;
    }

    public UserModel getGuestAccount() {
        // The trigger is the list, not the guest field, so a null guest account after loading
        // means none was kept, and it does not reload.
        if (mOverseaAccList == null) loadUserList(null);
        return mGuestAccount;
    }

    public OPlatformKeepAccModel getPlatformAccount() {
        if (mOverseaAccList == null) loadUserList(null);
        return mPlatformAccount;
    }

    public void setPlatformAccount(OPlatformKeepAccModel account) {
        mPlatformAccount = account;
        // Written straight to SPUtil as JSON, so the kept e-mail account survives a restart; a
        // null account is stored as the text null, which reads back as null.
        SPUtil.getInstance().put(Config.SP_EMAIL_KEEP_PAW, mGson.toJson(account));
    }

    public String getLastTimeLoginAccount() {
        return (String) SPUtil.getInstance().get(Config.SP_LAST_TIME_ACC, "");
    }

    public void setLastTimeLoginAccount(String type) {
        // A null type is stored as empty text, which is also what getLastTimeLoginAccount returns
        // when nothing was saved.
        SPUtil.getInstance().put(Config.SP_LAST_TIME_ACC, type == null ? "" : type);
    }

    /**
     * Red-dot keys kept for the float menu, read once from SPUtil (a JSON array).
     */
    public List<String> getOFloatMessageTypeList() {
        if (mOFloatMessageTypeList == null) {
            String saved = (String) SPUtil.getInstance().get(Config.SP_CLOUD_MESSAGE, "");
            // An empty saved string gives a new empty list instead of being parsed.
            mOFloatMessageTypeList = TextUtils.isEmpty(saved) ? new ArrayList<String>() : JSON.parseArray(saved, String.class);
        }
        return mOFloatMessageTypeList;
    }

    /**
     * Tg packages (package name ending in ".tg") log a guest in with the first kept account.
     */
    public boolean isTgPackage(Activity activity) {
        // Only the suffix counts: a.b.game.tg matches, while a.b.tgame does not.
        return activity.getPackageName().endsWith(".tg");
    }

    public boolean isNextDayReport(int loginDayInterval) {
        // True only at exactly one day since the last login; 0 or 2 do not count.
        return loginDayInterval == 1;
    }

    public boolean isRecallReport(int recentLoginDayInterval) {
        // Seven or more days since the most recent login counts, so 6 does not and 30 does.
        return recentLoginDayInterval >= 7;
    }

    public boolean isNextDayPayReport(int loginGameDay) {
        return loginGameDay == 1;
    }

    /**
     * The given drawable resource with a ripple on touch.
     */
    public Drawable setRippleDrawable(Activity activity, int drawableRes) {
        // The ripple colour is black at alpha 0x33, about 20%; with a null mask the ripple is
        // bounded by the drawable itself.
        return new RippleDrawable(ColorStateList.valueOf(Color.parseColor("#33000000")), activity.getDrawable(drawableRes), null);
    }

    /**
     * Shrinks the view a little while it is pressed; clicks still reach its click listener.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setScaleLayout(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Down shrinks the view to 95% in 100 ms. Up and cancel restore full size,
                        // so a press that is cancelled still springs back.
                        v.animate().scaleX(0.95f).scaleY(0.95f).setDuration(100).start();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
                        break;
                }
                // Returning false leaves the event to the view's own handling, so clicks and the
                // ripple still work.
                return false;
            }
        });
    }

    /**
     * Gets the push token and sends it to the server.
     */
    public void initFireBaseTokenID() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                // A failed token fetch is only logged, and nothing here retries it.
                if (!task.isSuccessful()) {
                    SOLogUtil.e("HCSDK >>>>", "FireBase token failed: " + task.getException());
                    return;
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("token", task.getResult());
                // There is no activity at hand in this callback, so the request uses the
                // application context.
                HCNetWorkUtils.getInstance().post(HCApplication.getAppContext(), Config.UPLOAD_FIREBASE_TOKEN, params, new HCNetWorkUtils.RequestCallback() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        SOLogUtil.d("HCSDK >>>>", "FireBase token uploaded");
                    }

                    @Override
                    public void onFailure(String msg) {
                        SOLogUtil.e("HCSDK >>>>", "FireBase token upload failed: " + msg);
                    }
                });
            }
        });
    }

    public int getShowMenu1() {
        return showMenu1;
    }

    public void setShowMenu1(int showMenu1) {
        this.showMenu1 = showMenu1;
    }

    public int getShowMenu2() {
        return showMenu2;
    }

    public void setShowMenu2(int showMenu2) {
        this.showMenu2 = showMenu2;
    }

    public int getShowMenu3() {
        return showMenu3;
    }

    public void setShowMenu3(int showMenu3) {
        this.showMenu3 = showMenu3;
    }

    public int getShowMenu4() {
        return showMenu4;
    }

    public void setShowMenu4(int showMenu4) {
        this.showMenu4 = showMenu4;
    }

    public ORepayModel getRepayModel() {
        return mRepayModel;
    }

    /**
     * Filled by NetWorkUtils.queryRePayConfig from the server answer; null until that request
     * succeeds.
     */
    public void setRepayModel(ORepayModel repayModel) {
        mRepayModel = repayModel;
    }

    public OQueryDeviceModel getOQueryDeviceModel() {
        return mOQueryDeviceModel;
    }

    /**
     * Filled by NetWorkUtils.queryNewDevice from the server answer; null until that request
     * succeeds.
     */
    public void setOQueryDeviceModel(OQueryDeviceModel model) {
        mOQueryDeviceModel = model;
    }
}
