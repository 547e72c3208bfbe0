/*
 * Bridges a Unity game to the XP SDK, Firebase messaging, SuEvent tracking and an image picker,
 * running as the Unity player activity. Android lifecycle callbacks and activity results are
 * forwarded to the XPSDKManager singleton, and public methods such as login, pay and loadSkuDetail
 * pass the game's arguments straight on to it. Results come back through the XPListener registered
 * in init and through task and picker callbacks, which wrap them as JSON and send them to Unity
 * with UnityPlayer.UnitySendMessage. Every such message goes to the object named by
 * setUnityGameObjectName, so that call must happen before any result is expected, or messages are
 * only logged and dropped.
 */
package com.star.pxsdk;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.ixtano.hc.m.ThirdAccountModel;
import com.starunion.imagepicker.OnResultListener;
import com.starunion.imagepicker.SampleHeadActivity;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {

    /**
     * Log tag shared by every log line in this class.
     */
    public static final String TAG = "XIPUSDK";
    /**
     * Target Unity object for every outgoing message; it stays null until setUnityGameObjectName
     * runs, and callUnityFunc drops messages while it is null or empty.
     */
    private String gameObjectName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The manager receives onCreate with the launching intent before init registers the result
        // listener, and both run after super.onCreate has set up the Unity player.
        XPSDKManager.getInstance().onCreate(this, this.getIntent());

        init();

    }

    @Override
    protected void onStart() {
        super.onStart();
        XPSDKManager.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        XPSDKManager.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        XPSDKManager.getInstance().onResume(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        XPSDKManager.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        XPSDKManager.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        XPSDKManager.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        XPSDKManager.getInstance().onDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        XPSDKManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the default Activity behaviour of finishing on
        // back does not happen here; back handling is left entirely to the manager.
        XPSDKManager.getInstance().onBackPressed();
    }


    //初始化 xp sdk
    public void init() {
        // Registers the listener through which the asynchronous XP SDK results handled here reach
        // Unity; each handler builds a JSON object and passes it to newCallUnity, which sends it
        // to StarNativeBack with an event_name naming the result.
        XPSDKManager.getInstance().init(this, new XPListener() {
            /**
             * 登录成功
             */
            @Override
            public void loginSuccess(HashMap<String, Object> map) {
                try {
                    // The map values are cast to String; a value of another type throws
                    // ClassCastException, which the catch below swallows, so no message reaches
                    // Unity.
                    String sign = (String) map.get("sign");
                    String openid = (String) map.get("openid");
                    String timestamp = (String) map.get("timestamp");
                    JSONObject jsonObject = new JSONObject();
                    // code is 20000 for failures as well as successes in this listener, so the
                    // game tells outcomes apart by event_name, for example onStarLoginSuccess
                    // versus onStarLoginFailed, not by code.
                    jsonObject.put("code", 20000);
                    jsonObject.put("sign", sign);
                    jsonObject.put("openid", openid);
                    jsonObject.put("timestamp", timestamp);
                    newCallUnity(jsonObject, "onStarLoginSuccess");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            /**
             * 登录失败
             */
            @Override
            public void loginFailure(String s) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code", 20000);
                    jsonObject.put("message", s);
                    newCallUnity(jsonObject, "onStarLoginFailed");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            /**
             * 切换账号
             */
            @Override
            public void switchAccount() {
            }

            /**
             * 支付成功
             */
            @Override
            public void paySuccess() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code", 20000);
                    jsonObject.put("data", "");
                    jsonObject.put("message", "paySuccess");
                    newCallUnity(jsonObject, "onStarPaySuccess");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            /**
             * 支付失败
             */
            @Override
            public void payFailure(String s) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code", 20000);
                    jsonObject.put("data", "");
                    jsonObject.put("message", s);
                    newCallUnity(jsonObject, "onStarPayFailed");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void payCancel() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code", 20000);
                    jsonObject.put("data", "");
                    jsonObject.put("message", "payCancel");
                    newCallUnity(jsonObject, "onStarPayCancel");
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }

            /**
             * 退出成功
             */
            @Override
            public void exit() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code", 20000);
                    jsonObject.put("data", "");
                    jsonObject.put("message", "exit");
                    newCallUnity(jsonObject, "exit");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void queryH5Success(String jsonStr) {

            }

            @Override
            public void loadSkusDetails(String message) {
                try {
                    // message must be the text of a JSON object; the parsed object is forwarded as
                    // is, with event_name added by newCallUnity, and text that does not parse is
                    // only printed.
                    JSONObject jsonObject = new JSONObject(message);
                    newCallUnity(jsonObject, "loadSkusDetails");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            /**
             * bind sdk and sdkgame
             */
            @Override
            public void bindResult() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code",20000);
                    jsonObject.put("message","ok");
                    newCallUnity(jsonObject,"bindResult");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void queryH5Failure() {

            }

            @Override
            public void shareCancel() {
            }

            @Override
            public void shareFailure(String s) {

            }

            @Override
            public void shareSuccess(String s) {

            }

        });
    }

    public void login() {
        XPSDKManager.getInstance().login(this);
    }

    public void logOut() {
        XPSDKManager.getInstance().logOut();
    }

    public void createRole(String roleId, String roleName, String roleLv,
                           String zoneId, String zoneName, String total_coin, String viplvl) {
        XPSDKManager.getInstance().createRole(roleId, roleName, roleLv, zoneId, zoneName, total_coin, viplvl);
    }

    public void loginRole(String roleId, String roleName, String roleLv,
                          String zoneId, String zoneName, String total_coin, String viplvl) {
        XPSDKManager.getInstance().loginRole(roleId, roleName, roleLv, zoneId, zoneName, total_coin, viplvl);

    }

    public void loginGuest() {
        XPSDKManager.getInstance().loginGuest(this);
    }

    /**
     * Answers synchronously as a JSON string rather than through a callback, for example
     * {"code":20000,"message":"ok","data":{}} when the manager returns no model; data gains type,
     * name and email only when a model exists.
     */
    public String getThirdAccount() {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            ThirdAccountModel model = XPSDKManager.getInstance().getThirdAccount();
            if (model != null) {
                data.put("type", model.getType());
                data.put("name", model.getName());
                data.put("email", model.getEmail());
            }
            jsonObject.put("code", 20000);
            jsonObject.put("message", "ok");
            jsonObject.put("data", data);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // If a put throws, the keys already set are still returned, so the result may lack code or
        // data.
        return jsonObject.toString();
    }

    public void upgradeRole(String roleId, String roleName, String roleLv,
                            String zoneId, String zoneName, String total_coin, String viplvl) {
        XPSDKManager.getInstance().upgradeRole(roleId, roleName, roleLv, zoneId, zoneName, total_coin, viplvl);
    }

    public void pay(String roleId, String roleName, String viplvl, String out_trade_no,
                    String money, String details, String productId, String zoneId, String extraInfo) {
        XPSDKManager.getInstance().pay(roleId, roleName, viplvl, out_trade_no, money, details, productId, zoneId, extraInfo);
    }


    //打开XP 悬浮球
    public void showBallMenu() {
        XPSDKManager.getInstance().showBallMenu();
    }

    //关闭XP 悬浮球
    public void hideBallMenu() {
        XPSDKManager.getInstance().hideBallMenu();
    }

    /**
     * 回调unity
     */
    public void newCallUnity(JSONObject jsonObject, String eventName) {
        try {
            // event_name is added to the caller's object itself, so the object passed in is
            // changed by this call.
            jsonObject.put("event_name", eventName);
            callUnityFunc("StarNativeBack", jsonObject.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends straight to funcName on the named object, unlike newCallUnity, which always targets
     * StarNativeBack.
     */
    public void callUnityFunc(String funcName, String jsonMsg) {
        Log.d(TAG, "通知unity,funcName:" + funcName);
        // TextUtils.isEmpty treats both null and "" as empty, so without a target name the message
        // is logged and lost instead of throwing.
        if (TextUtils.isEmpty(gameObjectName)) {
            Log.d(TAG, "gameObject is null,no listener is Ready!!!");
        } else {
            UnityPlayer.UnitySendMessage(gameObjectName, funcName, jsonMsg);
        }
    }

    /**
     * Calling this again replaces the target, so later messages go to the new object and earlier
     * ones are not resent.
     */
    public void setUnityGameObjectName(String gameObject) {
        gameObjectName = gameObject;
        Log.d(TAG, "gameObjectName=" + gameObjectName);
    }

    /**
     * The three-string overload goes to the XP SDK manager; the two-string overload further down
     * goes to SuEvent instead, so Unity picks the destination by argument count.
     */
    public void trackEvent(String eventName, String eventType, String eventValue) {
        XPSDKManager.getInstance().trackEvent(this, eventName, eventType, eventValue);
    }

    /**
     * 查询商品详情
     */
    public void loadSkuDetail(String jsonStr) {
        // Null or empty input logs and returns without calling the manager.
        if (TextUtils.isEmpty(jsonStr)) {
            Log.d(TAG, "普通商品id列表为空");
        } else {
            try {
                // Parsing into JSONObject first makes malformed text fail as a caught
                // JSONException; the text is then mapped onto GoodIds by Gson and only its product
                // id list is passed on.
                JSONObject jsonObject = new JSONObject(jsonStr);
                GoodIds goodIds = new Gson().fromJson(jsonObject.toString(), GoodIds.class);
                XPSDKManager.getInstance().loadSkuListDetail(goodIds.getProductIdList());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * openCustomer PX_SDK
     */
    public void openCustomer() {
        XPSDKManager.getInstance().openCustomer(this);
    }

    /**
     * 获取firebase token
     */
    public void getFireBaseToken() {
        // Firebase returns the registration token asynchronously; either outcome is reported to
        // Unity under the event name fireBaseToken.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            try {
                                JSONObject result = new JSONObject();
                                // Token results use code 1 for failure and 0 for success, unlike
                                // the 20000 sent by the SDK listener, so the game must read code
                                // differently for this event.
                                result.put("code", 1);
                                result.put("message", task.getException().getMessage());
                                newCallUnity(result, "fireBaseToken");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return;
                        }
                        // Get new FCM registration token
                        String token = task.getResult();
                        try {
                            JSONObject result = new JSONObject();
                            result.put("code", 0);
                            result.put("message", "ok");
                            result.put("data", token);
                            newCallUnity(result, "fireBaseToken");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * 初始化af
     */
    public void initAF() {
        // Passes both the application and this activity to SuEvent.
        SuEvent.getInstance().initAf(getApplication(), this);
    }

    /**
     * 调用af
     */
    public void trackEvent(String eventName, String dataMaStr) {
        try {
            Map<String, Object> map = new HashMap<>();
            // dataMaStr must be a JSON object; each top-level key is copied into the map with its
            // parsed value, for example {"level":5,"name":"a"} gives level as Integer 5 and name
            // as "a", while nested objects or arrays stay JSONObject or JSONArray. Invalid text is
            // printed and no event is sent.
            JSONObject jsonObject = new JSONObject(dataMaStr);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object object = jsonObject.get(key);
                map.put(key, object);
            }
            SuEvent.getInstance().trackEvent(this, eventName, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选取头像图片
     */
    public void sampleHead(int source, int isCut, int scale) {
        // The picker takes isCut, scale and source in that order, which differs from this method's
        // parameter order.
        SampleHeadActivity.start(this, isCut, scale, source, new OnResultListener() {
            @Override
            public void onResult(String filePath, Uri uri) {
                try {
                    JSONObject result = new JSONObject();
                    result.put("code", 20000);
                    result.put("data", filePath);
                    result.put("message", "ok");
                    // Picker results bypass newCallUnity, so they carry no event_name and go to
                    // the Unity functions sampleHead and onRefuse rather than StarNativeBack.
                    callUnityFunc("sampleHead", result.toString());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel(String message) {
                // Cancel only shows a toast; nothing is sent to Unity, so the game receives no
                // reply for a cancelled pick.
                Toast.makeText(MainActivity.this, "user cancel", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRefuse(int permission, String message) {
                try {
                    JSONObject result = new JSONObject();
                    result.put("code", 20000);
                    // data holds the refused permission number, while code stays 20000 and message
                    // stays "ok", so the game identifies a refusal by the onRefuse function name.
                    result.put("data", permission);
                    result.put("message", "ok");
                    callUnityFunc("onRefuse", result.toString());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
