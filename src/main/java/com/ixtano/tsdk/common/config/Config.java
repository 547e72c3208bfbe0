/*
 * Shared string constants used across the SDK: slash-separated request paths, preference keys,
 * file names and a few other codes.
 */
package com.ixtano.tsdk.common.config;

public class Config {

    /**
     * These paths carry no host and no leading slash, so any base address has to be joined to them
     * elsewhere.
     */
    public static final String CHANGE_PAW = "usercenter/modify_password_v2";
    public static final String EMAIL_REGISTER = "user/register/email";
    public static final String EMAIL_LOGIN = "user/login/email";
    public static final String EMAIL_SEND_ACTIVATE = "user/activate/email";
    public static final String EMAIL_SEND_BIND = "usercenter/send_bind_email";
    public static final String EMAIL_SEND_RESET = "usercenter/send_reset_email";
    public static final String EMAIL_RESET_CHECK = "usercenter/check_reset_link";
    public static final String EMAIL_RESET_CONFIRM = "usercenter/reset_password_byemail";
    public static final String EMAIL_BIND = "usercenter/bind_email_v2";

    /**
     * Preference key names. SP_CLOUD_MESSAGE is the key under which CMSDK stores its JSON message
     * list through SPUtil.
     */
    public static final String SP_FIRST_LOGIN = "osdk_first_login";
    public static final String SP_GUEST_ACC = "osdk_guest_acc";
    public static final String SP_EMAIL_KEEP_PAW = "osdk_keep_paw";
    public static final String SP_ACCOUNT = "osdk_tw_account";
    public static final String SP_TG_ACCOUNT = "osdk_oversea_account";
    public static final String SP_GUEST_BIND_HINT_MARK = "osdk_guest_bind_hint_mask";
    public static final String SP_CLOUD_MESSAGE = "osdk_cloud_message";

    /**
     * Plain file names with no directory part.
     */
    public static final String SDK_OVERSEA_FILE_NAME = "qq_tw_acc.info";
    public static final String SDK_TG_OVERSEA_FILE_NAME = "qq_o_acc.info";
    public static final String SDK_ONESTORE_FILE_NAME = "qq_os_acc.info";

    public static final String SP_LAST_TIME_ACC = "osdk_last_time_acc";
    public static final String COMMON_UI_CODE = "6";

    public static final String ORDER_INFO = "order_info";
    public static final String REPAY_CONFIG = "repay/config";
    public static final String UPLOAD_FIREBASE_TOKEN = "push/token";
    public static final String QUERY_NEW_DEVICE = "query/google_ads_id";
}
