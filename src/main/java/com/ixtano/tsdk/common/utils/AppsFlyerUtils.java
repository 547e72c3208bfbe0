/*
 * Sends the same twelve reports as AnalyticsUtils, but under AppsFlyer event names. Each public
 * method picks an event name and fills a Map of parameters. logEvent logs the map and passes it,
 * with the activity, to AppsFlyerLib. Payment events share payValues and role events share
 * roleValues. The class keeps no SDK instance of its own: each call goes through
 * AppsFlyerLib.getInstance().
 */
package com.ixtano.tsdk.common.utils;

import android.app.Activity;

import com.appsflyer.AppsFlyerLib;
import com.ixtano.hc.m.PayReportModel;
import com.ixtano.hc.m.UserModel;
import com.ixtano.hc.u.HCUtils;
import com.ixtano.util.log.SOLogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK events reported to AppsFlyer, one event per report.
 */
public class AppsFlyerUtils {
    private static AppsFlyerUtils mInstance;

    public static synchronized AppsFlyerUtils getInstance() {
        if (mInstance == null) mInstance = new AppsFlyerUtils();
        return mInstance;
    }

    /**
     * There is no setup step here. The activity is passed straight through as the context for
     * AppsFlyerLib's logEvent.
     */
    private void logEvent(Activity activity, String name, Map<String, Object> values) {
        SOLogUtil.d("HCSDK >>>>", "AppsFlyer event " + name + " " + values);
        AppsFlyerLib.getInstance().logEvent(activity, name, values);
    }

    public void reportAFActivate(Activity activity) {
        // The map is empty, so af_activate carries no parameters.
        logEvent(activity, "af_activate", new HashMap<String, Object>());
    }

    public void reportAFRegistration(Activity activity) {
        Map<String, Object> values = new HashMap<>();
        UserModel user = HCUtils.getUserModel();
        // Registration sends the account type as af_registration_method, while login below sends
        // the openid as af_customer_user_id. Both keys are left out when there is no user.
        if (user != null) values.put("af_registration_method", user.getAccount_type());
        logEvent(activity, "af_complete_registration", values);
    }

    public void reportAFLogin(Activity activity) {
        Map<String, Object> values = new HashMap<>();
        UserModel user = HCUtils.getUserModel();
        if (user != null) values.put("af_customer_user_id", user.getOpenid());
        logEvent(activity, "af_login", values);
    }

    public void reportAFNextDayLogin(Activity activity, int day) {
        Map<String, Object> values = new HashMap<>();
        // The day is boxed to an Integer in the map; for example, day 7 gives {day=7}.
        values.put("day", day);
        logEvent(activity, "af_next_day_login", values);
    }

    public void reportAFRecallLogin(Activity activity, int day) {
        Map<String, Object> values = new HashMap<>();
        values.put("day", day);
        logEvent(activity, "af_recall_login", values);
    }

    public void reportAFPurchase(Activity activity, PayReportModel model) {
        logEvent(activity, "af_purchase", payValues(model));
    }

    public void reportAFFirstPurchase(Activity activity, PayReportModel model) {
        logEvent(activity, "af_first_purchase", payValues(model));
    }

    public void reportAFNextDayPay(Activity activity, PayReportModel model) {
        logEvent(activity, "af_next_day_pay", payValues(model));
    }

    public void reportAFCreateRole(Activity activity, String roleId, String serverId) {
        logEvent(activity, "af_create_role", roleValues(roleId, serverId));
    }

    public void reportAFLoginRole(Activity activity, String roleId, String serverId) {
        logEvent(activity, "af_login_role", roleValues(roleId, serverId));
    }

    public void reportAFRoleLevelEvent(Activity activity, String roleId, String serverId, String level) {
        // roleValues returns a new HashMap on each call, so adding af_level here does not affect
        // any other event.
        Map<String, Object> values = roleValues(roleId, serverId);
        values.put("af_level", level);
        logEvent(activity, "af_level_achieved", values);
    }

    /**
     * The name is used exactly as given, with no af_ prefix added. For example, ("tutorial",
     * "step", "3") logs tutorial with {step=3}.
     */
    public void reportAFExpandEvent(Activity activity, String eventName, String eventKey, String eventValue) {
        Map<String, Object> values = new HashMap<>();
        values.put(eventKey, eventValue);
        logEvent(activity, eventName, values);
    }

    private Map<String, Object> payValues(PayReportModel model) {
        Map<String, Object> values = new HashMap<>();
        // Uses the same four model fields as the Firebase purchase events, under AppsFlyer's af_
        // keys. The amount stays the String the model returns.
        values.put("af_revenue", model.getAmount());
        values.put("af_currency", model.getCurrency());
        values.put("af_order_id", model.getOut_trade_no());
        values.put("af_content_id", model.getProduct_id());
        return values;
    }

    private Map<String, Object> roleValues(String roleId, String serverId) {
        // role_id and server_id are stored as given, including null, which HashMap accepts.
        Map<String, Object> values = new HashMap<>();
        values.put("role_id", roleId);
        values.put("server_id", serverId);
        return values;
    }
}
