/*
 * Is the single entry point the game calls. The first getInstance builds the only HC and picks the
 * BSDK for HCUtils' SDK type, and every public method passes its call on to that BSDK. init reads
 * the app id from the manifest into an AppModel, stores the model in HCUtils, sets the game's
 * callback and only then starts BSDK.init, so the callback is in place before any answer arrives.
 * Calls that only some variants declare are looked up by name through reflection and are just
 * logged when the variant lacks them. The last activity given to init or onCreate is kept for
 * onBackPressed.
 */
package com.ixtano.hc.i;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ixtano.hc.c.HCAccUpgradeCallback;
import com.ixtano.hc.c.HCBindThirdCallback;
import com.ixtano.hc.c.HCCallback;
import com.ixtano.hc.c.HCConfigInfo;
import com.ixtano.hc.c.HCOSkuDetailsCallBack;
import com.ixtano.hc.m.AppModel;
import com.ixtano.hc.m.RoleModel;
import com.ixtano.hc.m.ThirdAccountModel;
import com.ixtano.hc.u.HCUtils;
import com.ixtano.tsdk.common.callback.OTitleBackCallback;
import com.ixtano.tsdk.common.utils.CMDialogUtils;
import com.ixtano.util.log.SOLogUtil;

import java.util.HashMap;
import java.util.List;

/**
 * The SDK's facade: passes each call on to the BSDK of the configured SDK type.
 */
public class HC {
    private static final String TAG = "HCSDK >>>>";
    /**
     * Created lazily under the class lock, so concurrent first calls share one instance.
     */
    private static HC instance;

    /**
     * Chosen once in the constructor. It is null when the type is not TYPE_OSDK or when TFactory
     * cannot load the class.
     */
    private final BSDK bsdk;
    /**
     * Kept for onBackPressed, which receives no activity of its own.
     */
    private Activity mActivity;

    public static synchronized HC getInstance() {
        if (instance == null) instance = new HC();
        return instance;
    }

    /**
     * The SDK is picked here rather than in init, so lifecycle calls may come before init.
     */
    private HC() {
        // TYPE_OSDK is the only case; any other type is logged and leaves bsdk null.
        switch (HCUtils.getSDKType()) {
            case HCConfigInfo.TYPE_OSDK:
                // TFactory returns the result of the class's static getInstance() when it has one,
                // so this is the same OSDK object that method hands out elsewhere.
                bsdk = (BSDK) TFactory.getClass(HCConfigInfo.OSDK);
                break;
            default:
                SOLogUtil.d(TAG, "HC unsupported sdk type: " + HCUtils.getSDKType());
                bsdk = null;
                break;
        }
    }

    /**
     * The app id comes from the manifest meta-data hc_app_id.
     */
    public void init(Activity activity, String[] permissions, HCCallback callback) {
        mActivity = activity;
        AppModel appModel = new AppModel();
        try {
            // Reads the meta-data of this installed app. NameNotFoundException is the only
            // exception caught here.
            Bundle meta = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A numeric value such as 1001 is stored as an Integer, so it is read as an Object.
            appModel.setApp_id(String.valueOf(meta.get("hc_app_id")));
        } catch (PackageManager.NameNotFoundException e) {
            SOLogUtil.e(TAG, "HC init meta-data error: " + e.getMessage());
        }
        // The model is stored even when reading the meta-data failed; app_id is then still null.
        HCUtils.setAppModel(appModel);
        // The callback is set before bsdk.init, so any answer that init starts can reach the game.
        bsdk.setCallback(callback);
        bsdk.init(activity, appModel);
    }

    public void login(Activity activity) {
        bsdk.login(activity);
    }

    public void logout() {
        bsdk.logout();
    }

    public void createRole(Activity activity, RoleModel roleModel) {
        bsdk.createRole(activity, roleModel);
    }

    public void loginRole(Activity activity, RoleModel roleModel) {
        bsdk.loginRole(activity, roleModel);
    }

    public void upgradeRole(Activity activity, RoleModel roleModel) {
        bsdk.upgradeRole(activity, roleModel);
    }

    public void pay(Activity activity, RoleModel roleModel, HashMap<String, String> params) {
        bsdk.pay(activity, roleModel, params);
    }

    public void showBallMenu(Activity activity, int position) {
        bsdk.showBallMenu(activity, position);
    }

    public void hideBallMenu() {
        bsdk.hideBallMenu();
    }

    public ThirdAccountModel getThirdAccount() {
        return HCUtils.getThirdAccountModel();
    }

    public void initBindThirdCallback(HCBindThirdCallback callback) {
        HCUtils.setHCBindThirdCallback(callback);
    }

    /**
     * The callback hears once when the upgrade (bind) finishes; closing the dialog tells nothing
     * and forgets the callback.
     */
    public void showHCAccUpgradeDialog(Activity activity, HCAccUpgradeCallback callback) {
        HCUtils.setHCAccUpgradeCallback(callback);
        CMDialogUtils.getInstance().showAccUpgradeDialog(activity, true, new OTitleBackCallback() {
            @Override
            public void onCancel() {
                HCUtils.setHCAccUpgradeCallback(null);
            }
        });
    }

    // Calls only some SDK variants declare, made by name.

    public void addOnQuerySkuListDetailsListener(List<String> skuList, HCOSkuDetailsCallBack callBack) {
        // getMethod finds only public methods with exactly these parameter types, so a variant
        // must declare querySkuListDetails(List, HCOSkuDetailsCallBack) as public for this call to
        // run.
        invoke("querySkuListDetails", new Class[]{List.class, HCOSkuDetailsCallBack.class}, skuList, callBack);
    }

    public void reportExpandEvent(Activity activity, String eventName, String eventKey, String eventValue) {
        invoke("reportExpandEvent", new Class[]{Activity.class, String.class, String.class, String.class}, activity, eventName, eventKey, eventValue);
    }

    public void customerService(Activity activity) {
        invoke("customerService", new Class[]{Activity.class}, activity);
    }

    public void loginGuest() {
        // The public name loginGuest maps to the variant's guestLogin, which takes no arguments.
        invoke("guestLogin", new Class[0]);
    }

    private void invoke(String name, Class<?>[] types, Object... args) {
        try {
            // Any failure is logged and swallowed: a missing method, or an exception thrown inside
            // the method and wrapped by invoke. The caller gets no sign that nothing ran.
            bsdk.getClass().getMethod(name, types).invoke(bsdk, args);
        } catch (Exception e) {
            SOLogUtil.d(TAG, "HC " + name + " not available: " + e);
        }
    }

    // Lifecycle.

    public void onCreate(Activity activity, Intent intent) {
        // Refreshes the activity kept for onBackPressed before the variant sees onCreate.
        mActivity = activity;
        bsdk.onCreate(activity, intent);
    }

    public void onStart() {
        bsdk.onStart();
    }

    public void onRestart(Activity activity) {
        bsdk.onRestart(activity);
    }

    public void onResume(Activity activity) {
        bsdk.onResume(activity);
    }

    public void onNewIntent(Intent intent) {
        bsdk.onNewIntent(intent);
    }

    public void onPause(Activity activity) {
        bsdk.onPause(activity);
    }

    public void onStop(Activity activity) {
        bsdk.onStop(activity);
    }

    public void onDestroy(Activity activity) {
        bsdk.onDestroy(activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        bsdk.onActivityResult(requestCode, resultCode, data);
    }

    public void onBackPressed() {
        // Uses the stored activity, which is null until init or onCreate has run.
        bsdk.exit(mActivity);
    }
}
