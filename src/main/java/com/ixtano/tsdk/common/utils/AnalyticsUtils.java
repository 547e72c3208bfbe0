/*
 * Maps each SDK report to one Firebase Analytics event name plus a Bundle of parameters. Three
 * shared helpers build the Bundles: methodValues for sign-up and login, payValues for the three
 * payment events and roleValues for the role events. Every report goes through logEvent. logEvent
 * logs the event and, if initAnalytics was not called first, fetches the FirebaseAnalytics
 * instance from the context it is given. The singleton getter is synchronized, so concurrent first
 * calls get the same instance.
 */
package com.ixtano.tsdk.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixtano.hc.m.PayReportModel;
import com.ixtano.hc.m.UserModel;
import com.ixtano.hc.u.HCUtils;
import com.ixtano.util.log.SOLogUtil;

/**
 * SDK events reported to Firebase Analytics, one event per report.
 */
public class AnalyticsUtils {
    private static AnalyticsUtils mInstance;
    private FirebaseAnalytics mAnalytics;

    public static synchronized AnalyticsUtils getInstance() {
        if (mInstance == null) mInstance = new AnalyticsUtils();
        return mInstance;
    }

    public void initAnalytics(Context context) {
        mAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Logs the event first, then fetches the instance if it is missing. Calling initAnalytics up
     * front skips that fetch, and calling it again just replaces the reference.
     */
    private void logEvent(Context context, String name, Bundle values) {
        SOLogUtil.d("HCSDK >>>>", "Analytics event " + name + " " + values);
        if (mAnalytics == null) initAnalytics(context);
        mAnalytics.logEvent(name, values);
    }

    public void reportGAActivate(Activity activity) {
        // activate carries an empty Bundle.
        logEvent(activity, "activate", new Bundle());
    }

    public void reportGARegistration(Activity activity) {
        logEvent(activity, "sign_up", methodValues());
    }

    public void reportGALogin(Activity activity) {
        logEvent(activity, "login", methodValues());
    }

    /**
     * The day is stored as an int; for example, day 2 gives {day=2}. recall_login below uses the
     * same shape.
     */
    public void reportGANextDayLogin(Activity activity, int day) {
        Bundle values = new Bundle();
        values.putInt("day", day);
        logEvent(activity, "next_day_login", values);
    }

    public void reportGARecallLogin(Activity activity, int day) {
        Bundle values = new Bundle();
        values.putInt("day", day);
        logEvent(activity, "recall_login", values);
    }

    public void reportGAPurchase(Activity activity, PayReportModel model) {
        logEvent(activity, "purchase", payValues(model));
    }

    public void reportGAFirstPurchase(Activity activity, PayReportModel model) {
        logEvent(activity, "first_purchase", payValues(model));
    }

    public void reportGANextDayPay(Activity activity, PayReportModel model) {
        logEvent(activity, "next_day_pay", payValues(model));
    }

    public void reportGACreateRole(Activity activity, String roleId, String serverId) {
        logEvent(activity, "create_role", roleValues(roleId, serverId));
    }

    public void reportGALoginRole(Activity activity, String roleId, String serverId) {
        logEvent(activity, "login_role", roleValues(roleId, serverId));
    }

    public void reportGARoleLevelEvent(Activity activity, String roleId, String serverId, String level) {
        Bundle values = roleValues(roleId, serverId);
        values.putString("level", level);
        // level_up carries role_id, server_id and level, all as strings.
        logEvent(activity, "level_up", values);
    }

    /**
     * The caller chooses the event name and one string parameter. For example, ("tutorial",
     * "step", "3") logs tutorial with {step=3}.
     */
    public void reportGAExpandEvent(Activity activity, String eventName, String eventKey, String eventValue) {
        Bundle values = new Bundle();
        values.putString(eventKey, eventValue);
        logEvent(activity, eventName, values);
    }

    private Bundle methodValues() {
        Bundle values = new Bundle();
        UserModel user = HCUtils.getUserModel();
        // With no logged-in user the method parameter is left out rather than sent empty.
        if (user != null) values.putString("method", user.getAccount_type());
        return values;
    }

    private Bundle payValues(PayReportModel model) {
        Bundle values = new Bundle();
        // The amount is sent as a string under value, together with the currency, the order number
        // and the product id.
        values.putString("value", model.getAmount());
        values.putString("currency", model.getCurrency());
        values.putString("transaction_id", model.getOut_trade_no());
        values.putString("item_id", model.getProduct_id());
        return values;
    }

    private Bundle roleValues(String roleId, String serverId) {
        Bundle values = new Bundle();
        values.putString("role_id", roleId);
        values.putString("server_id", serverId);
        return values;
    }
}
