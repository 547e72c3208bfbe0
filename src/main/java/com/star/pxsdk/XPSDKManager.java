/*
 * Singleton facade over HC.getInstance(). init stores the host activity and an XPListener, then
 * registers a callback object whose methods relay login, payment, share and H5 query results to
 * that listener, plus a bind callback. Later calls for role reporting, payment and the ball menu
 * reuse the activity saved by init, so init must run first. Login actions are posted to the main
 * thread through a Handler on the main looper. loadSkuListDetail converts SKU query results into
 * JSON strings and delivers them through XPListener.loadSkusDetails.
 */
package com.star.pxsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.ixtano.hc.c.HCBindThirdCallback;
import com.ixtano.hc.c.HCCallback;
import com.ixtano.hc.c.HCOSkuDetailsCallBack;
import com.ixtano.hc.i.HC;
import com.ixtano.hc.m.OSkuDetails;
import com.ixtano.hc.m.RoleModel;
import com.ixtano.hc.m.ThirdAccountModel;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class XPSDKManager {
    private static XPSDKManager instance;

    /**
     * Set only by init. createRole, loginRole, upgradeRole, pay and showBallMenu pass it on, so
     * before init they pass null.
     */
    private Activity mActivity;
    /**
     * An empty array, so init requests no permissions through this argument.
     */
    private String[] grantPermission = new String[]{};
    /**
     * Bound to the main looper in the constructor, so posted work always runs on the UI thread,
     * whatever thread posts it.
     */
    private Handler mHandler;
    private XPListener xpListener;


    public static synchronized XPSDKManager getInstance() {
        if (instance == null) {
            instance = new XPSDKManager();
        }
        return instance;
    }

    private XPSDKManager() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns at once; run executes later on the main thread, after whatever is already queued.
     */
    public void runOnUIThread(Runnable run) {
        mHandler.post(run);
    }

    /**
     * The HCCallback methods use the captured listener parameter and call it without a null check,
     * so listener must not be null. The bind callback instead reads the xpListener field each time
     * it fires.
     */
    public void init(final Activity activity, final XPListener listener) {
        mActivity = activity;
        xpListener = listener;
        HC.getInstance().init(activity, grantPermission, new HCCallback() {
            @Override
            public void loginSuccess(HashMap<String, Object> hashMap) {
                Log.d("XPSDKManager", "loginSuccess");
                listener.loginSuccess(hashMap);
            }

            @Override
            public void loginFailure(String s) {
                listener.loginFailure(s);
                Log.d("XPSDKManager", "loginFailure");
            }

            @Override
            public void paySuccess() {
                listener.paySuccess();
            }

            @Override
            public void payCancel() {
                listener.payCancel();
            }

            @Override
            public void payFailure(String s) {
                listener.payFailure(s);
            }

            // The listener is not told. Instead, login is reopened on the main thread with the
            // activity that was given to init.
            @Override
            public void switchAccount() {
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        HC.getInstance().login(activity);
                    }
                });
            }

            // The process is ended here directly, and XPListener.exit is not invoked.
            @Override
            public void exit() {
                System.exit(0);
                android.os.Process.killProcess(android.os.Process.myPid());
            }

            @Override
            public void shareSuccess(String s) {
                listener.shareSuccess(s);
            }

            @Override
            public void shareFailure(String s) {
                listener.shareFailure(s);
            }

            @Override
            public void shareCancel() {

            }

            @Override
            public void queryH5Failure() {
                listener.queryH5Failure();
            }

            @Override
            public void queryH5Success(String json) {
                listener.queryH5Success(json);
            }
        });
        // Reads the field at call time, so a later init call with a different listener redirects
        // bind results to it.
        HC.getInstance().initBindThirdCallback(new HCBindThirdCallback() {
            @Override
            public void onBind() {
                xpListener.bindResult();
            }
        });
    }

    /**
     * Posted to the main thread so callers on other threads can use it; the activity passed here
     * is used, not mActivity.
     */
    public void login(final Activity activity) {
        this.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                HC.getInstance().login(activity);
            }
        });
    }

    public void logOut() {
        HC.getInstance().logout();
    }


    /**
     * createRole, loginRole, upgradeRole and pay build the same RoleModel from the same seven
     * strings, so a change to role fields must be made in all four.
     */
    public void createRole(String serverid, String roleid, String servername, String rolename, String rolelevel, String viplevel, String remainder) {
        RoleModel roleModel = new RoleModel.Builder()
                .setServerid(serverid)
                .setRoleid(roleid)
                .setServername(servername)
                .setRolename(rolename)
                .setRolelevel(rolelevel)
                .setViplevel(viplevel)
                .setRemainder(remainder)
                .build();
        HC.getInstance().createRole(mActivity, roleModel);
    }

    public void loginRole(String serverid, String roleid, String servername, String rolename, String rolelevel, String viplevel, String remainder) {
        RoleModel roleModel = new RoleModel.Builder()
                .setServerid(serverid)
                .setRoleid(roleid)
                .setServername(servername)
                .setRolename(rolename)
                .setRolelevel(rolelevel)
                .setViplevel(viplevel)
                .setRemainder(remainder)
                .build();
        HC.getInstance().loginRole(mActivity, roleModel);
    }

    public void upgradeRole(String serverid, String roleid, String servername, String rolename, String rolelevel, String viplevel, String remainder) {
        RoleModel roleModel = new RoleModel.Builder()
                .setServerid(serverid)
                .setRoleid(roleid)
                .setServername(servername)
                .setRolename(rolename)
                .setRolelevel(rolelevel)
                .setViplevel(viplevel)
                .setRemainder(remainder)
                .build();
        HC.getInstance().upgradeRole(mActivity, roleModel);
    }

    /**
     * productid and callbackInfo do not go into the role model; they travel in a separate map
     * under the keys product_id and callback.
     */
    public void pay(String serverid, String roleid, String servername, String rolename, String rolelevel, String viplevel, String remainder, String productid, String callbackInfo) {
        RoleModel roleModel = new RoleModel.Builder()
                .setServerid(serverid)
                .setRoleid(roleid)
                .setServername(servername)
                .setRolename(rolename)
                .setRolelevel(rolelevel)
                .setViplevel(viplevel)
                .setRemainder(remainder)
                .build();
        HashMap<String, String> extra = new HashMap<>();
        extra.put("product_id", productid);
        extra.put("callback", callbackInfo);
        HC.getInstance().pay(mActivity, roleModel, extra);
    }

    /**
     * Uses the activity saved by init.
     */
    public void showBallMenu() {
        // 104: ball position code passed to the HC SDK
        HC.getInstance().showBallMenu(mActivity, 104);
    }

    public void hideBallMenu() {
        HC.getInstance().hideBallMenu();
    }

    /**
     * Each lifecycle method below forwards its arguments directly and keeps no state of its own.
     */
    public void onCreate(Activity activity, Intent intent) {
        HC.getInstance().onCreate(activity, intent);
    }

    public void onStart() {
        HC.getInstance().onStart();
    }

    public void onRestart(Activity activity) {
        HC.getInstance().onRestart(activity);
    }

    public void onResume(Activity activity) {
        HC.getInstance().onResume(activity);
    }

    public void onNewIntent(Intent intent) {
        HC.getInstance().onNewIntent(intent);
    }

    public void onPause(Activity activity) {
        HC.getInstance().onPause(activity);
    }

    public void onStop(Activity activity) {
        HC.getInstance().onStop(activity);
    }

    public void onDestroy(Activity activity) {
        HC.getInstance().onDestroy(activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        HC.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onBackPressed() {
        HC.getInstance().onBackPressed();
    }

    /**
     * 获取第三方令牌信息，适用于渠道
     */
    public ThirdAccountModel getThirdAccount() {
        return HC.getInstance().getThirdAccount();
    }

    /**
     * Both outcomes arrive through loadSkusDetails. Success serializes a SkuInfos with code 20000,
     * message "ok" and the list as data. Failure sends a JSONObject such as
     * {"code":20001,"message":s}, with the failure text as the message.
     */
    public void loadSkuListDetail(List<String> itemList) {
        HC.getInstance().addOnQuerySkuListDetailsListener(itemList, new HCOSkuDetailsCallBack() {
            @Override
            public void onSkuDetailsResponse(List<OSkuDetails> list) {
                SkuInfos result = new SkuInfos();
                result.setCode(20000);
                result.setData(list);
                result.setMessage("ok");
                Gson gson = new Gson();
                String json = gson.toJson(result);
                // Guards against a query that completes before init has set a listener.
                if (xpListener != null) {
                    xpListener.loadSkusDetails(json);
                }
            }

            @Override
            public void onSkuDetailsFailed(String s) {
                if (xpListener != null) {
                    JSONObject result;
                    // JSONObject.put declares the checked JSONException; if anything here throws,
                    // the trace is printed and nothing is delivered.
                    try {
                        result = new JSONObject();
                        result.put("code", 20001);
                        result.put("message", s);
                        xpListener.loadSkusDetails(result.toString());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }


    /**
     * Forwards one key and value to HC, not to AppsFlyer through SuEvent.
     */
    public void trackEvent(Activity activity, String eventName, String eventKey, String eventValue) {
        HC.getInstance().reportExpandEvent(activity, eventName, eventKey, eventValue);
    }


    /**
     * Posted to the main thread like login.
     */
    public void loginGuest(Activity activity) {
        this.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                HC.getInstance().loginGuest();
            }
        });
    }

    public void openCustomer(Activity activity) {
        HC.getInstance().customerService(activity);
    }

}
