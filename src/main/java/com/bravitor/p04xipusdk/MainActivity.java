/*
 * Hosts the Unity player as the activity's whole content and forwards every lifecycle, input and
 * activity-result call both to that player and to the XPSDKManager singleton. The public methods
 * wrap SDK, Firebase, SuEvent and image-picker calls such as login, role reporting, payment,
 * account binding, push tokens, event tracking and avatar picking. Results come back through
 * callbacks that build a JSON object and pass it to newCallUnity, which tags it with event_name
 * and sends it to the method StarNativeBack on the game object named through
 * setUnityGameObjectName. Until that name is set, every such result is logged and dropped.
 */
package com.bravitor.p04xipusdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.star.pxsdk.GoodIds;
import com.star.pxsdk.SuEvent;
import com.star.pxsdk.XPListener;
import com.star.pxsdk.XPSDKManager;
import com.ixtano.hc.c.HCAccUpgradeCallback;
import com.ixtano.hc.i.HC;
import com.ixtano.hc.m.ThirdAccountModel;
import com.ixtano.util.log.SOLogUtil;
import com.starunion.imagepicker.OnResultListener;
import com.starunion.imagepicker.SampleHeadActivity;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
    public static final String TAG = "XIPUSDK";

    /**
     * Assigned in onCreate and used by every lifecycle and input override below, so none of them
     * may run before onCreate.
     */
    protected UnityPlayer mUnityPlayer;

    // Setup activity layout
    @Override protected void onCreate (Bundle savedInstanceState)
    {
        // Has to run before setContentView, because Android rejects window features requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // The hook returns its argument unchanged here. Its result is written back into the
        // "unity" extra before the player is constructed, so an override can alter the arguments
        // first.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", cmdLine);

        // Uses the subclass that skips the phone-call listener on Android 12 and above.
        mUnityPlayer = new UnityPlayerNew(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        // The SDK gets the activity and the launch intent only after the player view is in place.
        // Then init registers the result listener.
        XPSDKManager.getInstance().onCreate(this,getIntent());
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        XPSDKManager.getInstance().onStart();
    }

    @Override protected void onRestart() {
        super.onRestart();
        XPSDKManager.getInstance().onRestart(this);
    }
    // Resume Unity
    @Override protected void onResume()
    {
        super.onResume();
        mUnityPlayer.resume();
        XPSDKManager.getInstance().onResume(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the newest one, not the
        // launch intent.
        setIntent(intent);
        mUnityPlayer.newIntent(intent);
        XPSDKManager.getInstance().onNewIntent(intent);
    }

    // Pause Unity
    @Override protected void onPause()    {
        super.onPause();
        mUnityPlayer.pause();
        XPSDKManager.getInstance().onPause(MainActivity.this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        XPSDKManager.getInstance().onStop(this);
    }

    // Quit Unity
    @Override protected void onDestroy ()  {
        // The player is torn down before the framework's onDestroy, and the SDK is told last.
        mUnityPlayer.destroy();
        super.onDestroy();
        XPSDKManager.getInstance().onDestroy(this);
    }

    // Low Memory Unity
    @Override public void onLowMemory()    {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical running level is passed on; every other trim level is ignored.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override public boolean dispatchKeyEvent(KeyEvent event) {
        // Multi-character key events go straight to the player. All other keys take normal
        // dispatch, which reaches onKeyDown and onKeyUp below, and those also hand the event to
        // the player.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override public boolean onKeyUp(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onTouchEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }
    /*API12*/ @Override public boolean onGenericMotionEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        XPSDKManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back does not finish the activity by default; the SDK decides
        // what happens.
        XPSDKManager.getInstance().onBackPressed();
    }

    /**
     * Override point for the player's command line; this version passes it through unchanged.
     */
    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }
    /**
     * Registers the single SDK listener. Each handled callback builds a JSON payload and forwards
     * it under a fixed event name. The share, switchAccount and H5 query callbacks are empty, so
     * those outcomes never reach Unity.
     */
    public void init() {
        XPSDKManager.getInstance().init(MainActivity.this, new XPListener() {
            @Override
            public void loginSuccess(HashMap<String, Object> hashMap) {
                try {
                    // The casts expect String values. Any other type throws, the catch below logs
                    // it, and Unity never hears of the login.
                    String sign = (String) hashMap.get("sign");
                    String openid = (String) hashMap.get("openid");
                    String timestamp = (String) hashMap.get("timestamp");
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code",20000);
                    jsonObject.put("sign",sign);
                    jsonObject.put("openid",openid);
                    jsonObject.put("timestamp",timestamp);
                    newCallUnity(jsonObject,"onStarLoginSuccess");

                }catch (Throwable e){
                    e.printStackTrace();
                }
            }
            @Override
            public void loginFailure(String s) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    // Failure payloads also carry code 20000, so Unity has to tell outcomes apart
                    // by event_name, here onStarLoginFailed.
                    jsonObject.put("code",20000);
                    jsonObject.put("message",s);
                    newCallUnity(jsonObject,"onStarLoginFailed");

                }catch (Throwable e){
                    e.printStackTrace();
                }
            }

            @Override
            public void shareSuccess(String shareData) {

            }

            @Override
            public void shareFailure(String resultStr) {

            }

            @Override
            public void shareCancel() {

            }

            @Override
            public void paySuccess() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code",20000);
                    jsonObject.put("data","");
                    jsonObject.put("message","paySuccess");
                    newCallUnity(jsonObject,"onStarPaySuccess");


                }catch (Throwable e){
                    e.printStackTrace();
                }
            }

            @Override
            public void payFailure(String s) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code",20000);
                    jsonObject.put("data","");
                    jsonObject.put("message",s);
                    newCallUnity(jsonObject,"onStarPayFailed");


                }catch (Throwable e){
                    e.printStackTrace();
                }

            }

            @Override
            public void payCancel() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code",20000);
                    jsonObject.put("data","");
                    jsonObject.put("message","payCancel");
                    newCallUnity(jsonObject,"onStarPayCancel");


                }catch (Throwable e){
                    e.printStackTrace();
                }
            }

            @Override
            public void exit() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code",20000);
                    jsonObject.put("data","");
                    jsonObject.put("message","exit");
                    newCallUnity(jsonObject,"exit");


                }catch (Throwable e){
                    e.printStackTrace();
                }
            }

            @Override
            public void switchAccount() {

            }

            @Override
            public void loadSkusDetails(String s) {
                try {
                    // The SDK's string must be a JSON object. If it is not, the parse throws, the
                    // error is logged and no loadSkusDetails event is sent.
                    newCallUnity(new JSONObject(s),"loadSkusDetails");
                }catch (Throwable e){
                    e.printStackTrace();
                }
            }

            @Override
            public void queryH5Success(String s) {

            }

            @Override
            public void queryH5Failure() {

            }

            @Override
            public void bindResult() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code",20000);
                    jsonObject.put("message","ok");
                    newCallUnity(jsonObject,"bindResult");
                }catch (Throwable e){
                    e.printStackTrace();
                }
            }
        });
    }

    public void login() {
        XPSDKManager.getInstance().login(MainActivity.this);
    }

    public void logOut() {
        XPSDKManager.getInstance().logOut();

    }

    public void createRole(String roleId,String roleName,String roleLevel,String userVip,String tradeParty,String payment,String member) {
        XPSDKManager.getInstance().createRole(roleId,roleName,roleLevel,userVip,tradeParty,payment,member);

    }

    public void loginRole(String roleId,String roleName,String roleLevel,String userVip,String tradeParty,String payment,String member) {
        XPSDKManager.getInstance().loginRole(roleId,roleName,roleLevel,userVip,tradeParty,payment,member);

    }

    public void loginGuest() {
        XPSDKManager.getInstance().loginGuest(MainActivity.this);

    }

    /**
     * Answers synchronously with a JSON string instead of a callback. When the SDK has no
     * third-party account, data is an empty object, but code is still 20000 with message ok.
     */
    public String getThirdAccount() {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject jsaccount = new JSONObject();
            ThirdAccountModel thirdAccountModel = XPSDKManager.getInstance().getThirdAccount();
            if (thirdAccountModel != null) {
                jsaccount.put("type", thirdAccountModel.getType());
                jsaccount.put("name", thirdAccountModel.getName());
                jsaccount.put("email", thirdAccountModel.getEmail());
            }
            jsonObject.put("code", 20000);
            jsonObject.put("message", "ok");
            jsonObject.put("data", jsaccount);

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public void upgradeRole(String roleId, String roleName, String roleLevel, String vipLevel, String tradeParty, String payment, String member) {
        XPSDKManager.getInstance().upgradeRole(roleId, roleName, roleLevel, vipLevel, tradeParty, payment, member);

    }

    public void pay(String productId, String price, String productName, String productDesc, String roleId, String roleLevel, String vipLevel, String callbackUrl,String serverId) {
        XPSDKManager.getInstance().pay(productId, price, productName, productDesc, roleId, roleLevel, vipLevel, callbackUrl,serverId);
    }

    public void showBallMenu() {
        XPSDKManager.getInstance().showBallMenu();
    }

    public void hideBallMenu() {
        XPSDKManager.getInstance().hideBallMenu();
    }

    /**
     * Mutates the caller's object by adding event_name, so a payload key of that name is
     * overwritten. For example, the parsed SKU JSON from loadSkusDetails loses its own event_name.
     * Any failure is only logged.
     */
    public void newCallUnity(JSONObject jsonObject, String eventName) {
        try {
            jsonObject.put("event_name", eventName);
            callUnityFunc("StarNativeBack", jsonObject.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void callUnityFunc(String eventName, String msg) {
        Log.d(TAG, "通知unity,funcName:" + eventName);
        // Null or empty means no receiver has been registered yet, so the message is lost rather
        // than queued.
        if (TextUtils.isEmpty(gameObjectName)) {
            Log.d(TAG, "gameObject is null,no listener is Ready!!!");
            return;
        }
        // Unity's method StarNativeBack (the eventName argument passed by newCallUnity) receives
        // the full JSON text as its single argument.
        UnityPlayer.UnitySendMessage(gameObjectName, eventName, msg);
    }

    /**
     * Target of every Unity message. It is set only through the setter below and stays null until
     * then.
     */
    private String gameObjectName;
    public void setUnityGameObjectName(String name) {
        gameObjectName = name;
        Log.d(TAG, "gameObjectName=" + gameObjectName);
    }

    /**
     * Goes through XPSDKManager, unlike trackSUAFEvent, which reports through SuEvent.
     */
    public void trackEvent(String platformEvent, String platformEventName, String curRevenue) {
        Log.d(TAG, "trackSUAFEvent=" + curRevenue + "|" + platformEvent + "|" + platformEventName);
        XPSDKManager.getInstance().trackEvent(this, platformEvent, platformEventName, curRevenue);
    }

    public void loadSkuDetail(String productIds) {
        // Null or empty input is logged and ignored, so no SKU query is made.
        if (TextUtils.isEmpty(productIds)) {
            Log.d(TAG, "普通商品id列表为空");
            return;
        }
        try {
            // The text is first parsed as a JSON object, then reserialized and mapped by Gson onto
            // GoodIds. Only the JSONException from the parse is caught here.
            JSONObject jsonObject = new JSONObject(productIds);
            GoodIds goodIds = new Gson().fromJson(jsonObject.toString(), GoodIds.class);
            XPSDKManager.getInstance().loadSkuListDetail(goodIds.getProductIdList());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void openCustomer() {
        XPSDKManager.getInstance().openCustomer(this);
    }

    public void popBindAccount() {
        // The binding dialog is built inside the SDK's UI-thread runner, so this method can be
        // called from any thread.
        XPSDKManager.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                HC.getInstance().showHCAccUpgradeDialog(MainActivity.this, new HCAccUpgradeCallback() {
                    @Override
                    public void onSuccess() {
                        SOLogUtil.d("HCSDK >>>>", "Binding success!");
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("code",20000);
                            jsonObject.put("message","ok");
                            // Sends the same bindResult payload as the listener's bindResult
                            // callback, so Unity receives that event by either path.
                            newCallUnity(jsonObject, "bindResult");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        });
    }
    //获取fireBase推送token
    public void getFireBaseToken(){
        // The token arrives asynchronously as a "fireBaseToken" event. Success uses code 0 with
        // the token as data, and failure uses code 1 with the exception message, unlike the 20000
        // used elsewhere.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (!task.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("code",1);
                        jsonObject.put("message",task.getException().getMessage());
                        newCallUnity(jsonObject, "fireBaseToken");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return;
                }

                // Get the messaging token
                String token = task.getResult();
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code",0);
                    jsonObject.put("message","ok");
                    jsonObject.put("data",token);
                    newCallUnity(jsonObject, "fireBaseToken");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    //初始化AF
    public void initAF(){
        Log.d(TAG, "initSUAf=");
        // Gives the SuEvent tracker both the application and this activity.
        SuEvent.getInstance().initAf(getApplication(),this);
    }

    //追踪SU上报事件
    public void trackSUAFEvent(String eventName, String eventParamsJson) {

        try {
            // Copies only top-level keys. For example, {"level":5,"item":"a"} becomes level mapped
            // to the Integer 5 and item mapped to the String "a", while nested objects stay
            // JSONObject values. Malformed input is caught and nothing is tracked.
            Map<String, Object> eventValues = new HashMap<>();
            JSONObject json = new JSONObject(eventParamsJson);
            Iterator<String> it = json.keys();
            while (it.hasNext()) {
                String key = it.next();
                eventValues.put(key, json.get(key));
            }
            Log.d(TAG, "trackSUAFEvent=" + eventName + "|" + eventParamsJson);
            SuEvent.getInstance().trackEvent(MainActivity.this, eventName, eventValues);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    //选取头像
    public void sampleHead(int direction, int maxWidth, int maxHeight){
        // The picker takes width, height and then direction, which differs from this method's
        // parameter order. Every outcome is reported as a "sampleHead" event: code 20000 with the
        // file path on success, 0 on cancel, and -2 on refusal.
        SampleHeadActivity.start(this, maxWidth, maxHeight, direction, new OnResultListener() {
            @Override
            public void onResult(String filePath, Uri fileUri) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code",20000);
                    // Only the path is sent; the Uri is ignored.
                    jsonObject.put("data",filePath);
                    jsonObject.put("message","ok");

                    newCallUnity(jsonObject, "sampleHead");
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onCancel(String msg) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code",0);
                    jsonObject.put("data","user cancel");
                    jsonObject.put("message","ok");

                    newCallUnity(jsonObject, "sampleHead");
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onRefuse(int errorCode, String msg) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code",-2);
                    // The numeric error code is sent as a string in data, and message stays "ok"
                    // even on refusal.
                    jsonObject.put("data",String.valueOf(errorCode));
                    jsonObject.put("message","ok");

                    newCallUnity(jsonObject, "sampleHead");
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
