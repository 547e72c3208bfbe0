/*
 * Entry point that takes the "type" and "open_id" extras from launch and new intents and turns
 * them into a pending-message key, and passes activity results on to MediaApiManager.
 * setLocalMessage builds the key and adds it once to the list from Utils. It then writes that list
 * to preferences as JSON under Config.SP_CLOUD_MESSAGE. It also adds the key to the float menu
 * manager's own list and asks an existing menu view to refresh its red dot. initHandler only hands
 * a handler to Utils, and all access goes through a lazily created singleton.
 */
package com.ixtano.tsdk.common;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixtano.hc.u.SPUtil;
import com.ixtano.tsdk.common.config.Config;
import com.ixtano.tsdk.common.handler.CMHandler;
import com.ixtano.tsdk.common.manager.OFloatMenuManager;
import com.ixtano.tsdk.common.utils.Utils;
import com.ixtano.util.log.SOLogUtil;
import com.ixtano.util.mediaapi.MediaApiManager;

import java.util.HashMap;
import java.util.List;

public class CMSDK {
    public static HashMap<String, String> mLoginMap = new HashMap<>();
    private static CMSDK mInstance;

    /**
     * Double-checked creation. The unlocked null test skips the lock once the instance exists. The
     * second test inside the lock stops two threads that both saw null from each building an
     * instance.
     */
    public static CMSDK getInstance() {
        if (mInstance == null) {
            synchronized (CMSDK.class) {
                if (mInstance == null) {
                    mInstance = new CMSDK();
                }
            }
        }
        return mInstance;
    }

    public void initHandler(CMHandler handler){
        Utils.setHandler(handler);
    }

    public void onCreate(Activity activity, Intent intent){
        SOLogUtil.d("HCSDK >>>>", "CMSDK onCreate()");
        if (intent != null){
            // Both extras must be non-empty for setLocalMessage to do anything, and a null intent
            // is ignored here. onNewIntent applies the same rule to intents delivered later.
            setLocalMessage(intent.getStringExtra("type"), intent.getStringExtra("open_id"));
        }
    }

    public void onNewIntent(Intent intent) {
        SOLogUtil.d("HCSDK >>>>", "CMSDK onNewIntent()");
        if (intent != null) {
            setLocalMessage(intent.getStringExtra("type"), intent.getStringExtra("open_id"));
        }
    }

    public void setLocalMessage(String messageType, String openID) {
        SOLogUtil.d("HCSDK >>>>", "setLocalMessage type: " + messageType + " ; openID: " + openID);
        try {
            // The key is openID followed by a suffix. Type "2" with openID "abc" gives
            // "abcchange_paw". A type other than 1, 2 or 3 leaves the suffix empty, so the key is
            // just "abc".
            if (!TextUtils.isEmpty(messageType) && !TextUtils.isEmpty(openID)) {
                String type = "";
                switch (messageType) {
                    case "1":
                        type = "service";
                        break;
                    case "2":
                        type = "change_paw";
                        break;
                    case "3":
                        type = "upgrade_acc";
                        break;
                }
                String cloudMsg = openID + type;
                List<String> messageTypeList = Utils.getInstance().getOFloatMessageTypeList();
                // The contains checks keep each key in a list at most once, however often the same
                // intent arrives.
                if (!messageTypeList.contains(cloudMsg)) {
                    messageTypeList.add(cloudMsg);
                }
                // The stored list is rewritten on every call, even when nothing was added.
                SPUtil.getInstance().put(Config.SP_CLOUD_MESSAGE, JSON.toJSONString(messageTypeList));
                if (!OFloatMenuManager.getInstance().getMessageTypeList().contains(cloudMsg)) {
                    OFloatMenuManager.getInstance().getMessageTypeList().add(cloudMsg);
                }
                // With no menu view there is nothing to redraw, but the key is still recorded in
                // both lists.
                if (OFloatMenuManager.getInstance().getMenuView() != null) {
                    OFloatMenuManager.getInstance().getMenuView().refreshRedDot();
                }
            }
        } catch (Exception e) {
            // Any exception in the steps above is logged and dropped, so a failure never reaches
            // the calling activity.
            Log.d("HCSDK >>>>", "setLocalMessage Exception: " + e.getMessage());
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SOLogUtil.d("HCSDK >>>>", "CMSDK onActivityResult()");
        MediaApiManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
