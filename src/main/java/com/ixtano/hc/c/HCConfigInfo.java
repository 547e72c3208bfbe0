/*
 * Gathers constants shared across the SDK, with no methods and no instances. Integer codes mark
 * activity requests and results and give each channel a type number. Strings hold adapter class
 * names, SP_ key names, action names for a local URL scheme, and endpoint URLs made by appending a
 * path to one base address. Every field but the two game URL ones is static final, and its string
 * and int fields are compile-time constants that the compiler copies into each class reading them.
 */
package com.ixtano.hc.c;

/**
 * 配置表
 */
public class HCConfigInfo {
    //基础信息
    public static final int SDK_PAY_FLAG = 1;
    /**
     * Each result code is its request code plus 10000: 14001 pairs with 24001 and 14002 with
     * 24002, so none of these four values collide.
     */
    public static final int REQUESTCODE_IMAGENOTIFY = 14001;//调起图片公告页面请求码
    public static final int RESULTCODE_IMAGENOTIFY = 24001;//图片公告页面回调码
    public static final int REQUESTCODE_WEBNOTIFY = 14002;//调起H5公告页面请求码
    public static final int RESULTCODE_WEBNOTIFY = 24002;//H5公告页面回调码
    /**
     * Package prefix shared by every fully qualified class name further down.
     */
    public static final String SDK = "com.ixtano.tsdk";
    /**
     * Channel type numbers run consecutively from 3300 to 3315, one distinct value per channel, so
     * a value outside that range matches no TYPE_ constant.
     */
    public static final int TYPE_MINSDK = 3300;
    public static final int TYPE_YSDK = 3301;
    public static final int TYPE_OSDK = 3302;
    public static final int TYPE_VIVOSDK = 3303;
    public static final int TYPE_OPPOSDK = 3304;
    public static final int TYPE_XIAOMISDK = 3305;
    public static final int TYPE_HUAWEISDK = 3306;
    public static final int TYPE_LENOVOSDK = 3307;
    public static final int TYPE_FTNNSDK = 3308;
    public static final int TYPE_BAIDUSDK = 3309;
    public static final int TYPE_UCSDK = 3310;
    public static final int TYPE_I360SDK = 3311;
    public static final int TYPE_BLBLSDK = 3312;
    public static final int TYPE_PAPASDK = 3313;
    public static final int TYPE_ONESTORESDK = 3314;
    public static final int TYPE_SAMSUNGSDK = 3315;

    public static final String SDK_SERVER_VERSION = "v1";
    public static final String SDK_ENCRYPT_VERSION = "v1";
    public static final String SDK_LOCATION_CODE = "85";
    public static final String YLMODE = "00";
    public static final String RANDNAMEPREFIX = "h";//随机名字前缀
    public static final String SDK_DEVICE_ID = "monkey";
    public static final String SDK_ID_FILENAME = "android_id";
    public static final String SDK_FOLDER_LOCATION = "sysgem";
    public static final String SDK_FILENAME = "qq_acc.info";
    public static final String SDK_SP_NAME = "hc_info";
    /**
     * Of the SP_ names, all but the last two carry the hc_ prefix. Changing any value means
     * entries stored under the old name are no longer found by lookups using the new one.
     */
    public static final String SP_ISACTIVATE = "hc_activate";//激活
    public static final String SP_CHANNEL = "hc_channel";
    public static final String SP_DEVICE_ID = "hc_device_id";
    public static final String SP_LOCAL_KID = "hc_local_kid";//默认当前游戏角色信息
    public static final String SP_SAVE_MENU_LOCATION = "hc_save_menu_location";//菜单按钮锁定位置信息
    public static final String SP_JUMP_PERMISSION = "hc_jump_permission";
    public static final String SP_PAYSUCCESS_DATA = "hc_paysuccess_data";//用于保存上一次支付成功的订单信息
    public static final String SP_NOTREMIND_BINDPHONE = "hc_notremind_bindphone";//设置不再提醒绑定手机按钮
    public static final String SP_NOTREMIND_CHANGEUSERNAME = "hc_notremind_changeusername";//设置修改用户名不再提醒
    public static final String SP_AGREE_PHONE_NUMBER_TRANSMISSION_TAG = "mobile_number_transmission";
    public static final String SP_INIT_G_D_T = "SP_INIT_G_D_T";

    //本地协议
    public static final String AGREEMENT_SCHEME = "kwsdk";//本地协议头
    public static final String AGREEMENT_JUMP_URL = "jump_url";
    public static final String AGREEMENT_PAY_WAY_ALIPAY = "alipay";
    public static final String AGREEMENT_PAY_WAY_WECHAT = "wxpay";
    public static final String AGREEMENT_CLOSE_WINDOW = "close_window";
    public static final String AGREEMENT_REFRESH_WINDOW = "refresh_window";
    public static final String AGREEMENT_SWITCH_ACCOUNT = "switch_account";
    /**
     * These four pay-result actions all begin with the text of AGREEMENT_CLOSE_WINDOW, so a prefix
     * test for that action would also match them; only whole-string comparison tells the five
     * apart.
     */
    public static final String AGREEMENT_PAY_CONFIRM = "close_window_pay_confirm";
    public static final String AGREEMENT_PAY_CANCEL = "close_window_pay_cancel";
    public static final String AGREEMENT_PAY_FAILED = "close_window_pay_failed";
    public static final String AGREEMENT_PAY_SUCCESS = "close_window_pay_success";
    //osdk协议

    public static final String AGREEMENT_GOOGLE_PAY = "google_pay";

    /**
     * Adapter classes are named as fully qualified strings, which adds no compile-time dependency
     * on them; three channels also have an _APP application class name. The compiler cannot check
     * these strings, so moving or renaming one of those classes has to be mirrored here.
     */
    public static final String OSDK = "com.ixtano.tsdk.osdk.OSDK";
    public static final String OSDK_APP = "com.ixtano.tsdk.osdk.OSDKApplication";
    public static final String MINSDK = "com.ixtano.tsdk.min.MinSDK";
    public static final String YSDK = "com.ixtano.tsdk.ysdk.YSDK";
    public static final String VIVOSDK = "com.ixtano.tsdk.vivosdk.VIVOSDK";
    public static final String OPPOSDK = "com.ixtano.tsdk.opposdk.OPPOSDK";
    public static final String XIAOMISDK = "com.ixtano.tsdk.mi.XIAOMISDK";
    public static final String HUAWEISDK = "com.ixtano.tsdk.huawei.HUAWEISDK";
    public static final String LENOVOSDK = "com.ixtano.tsdk.lenovo.LENOVOSDK";
    public static final String FTNNSDK = "com.ixtano.tsdk.ftnn.FTNNSDK";
    public static final String BAIDUSDK = "com.ixtano.tsdk.baidusdk.BAIDUSDK";
    public static final String UCSDK = "com.ixtano.tsdk.ucsdk.UCSDK";
    public static final String I360SDK = "com.ixtano.tsdk.i360sdk.I360SDK";
    public static final String BLBLSDK = "com.ixtano.tsdk.blbl.BLBLSDK";
    public static final String PAPASDK = "com.ixtano.tsdk.papasdk.PaPaSDK";
    public static final String ONESTORESDK_APP = "com.ixtano.tsdk.onestore.ONESSDKApplication";
    public static final String ONESTORESDK = "com.ixtano.tsdk.onestore.ONESSDK";
    public static final String SAMSUNGSDK_APP = "com.ixtano.tsdk.samsung.SAMSUNGSDKApplication";
    public static final String SAMSUNGSDK = "com.ixtano.tsdk.samsung.SAMSUNGSDK";
    //sdk帐户类型
    public static final String SDK_TYPE_NAME_MINSDK = "minsdk";
    public static final String SDK_TYPE_NAME_YSDK = "ysdk";
    public static final String SDK_TYPE_NAME_VIVOSDK = "vivo";
    public static final String SDK_TYPE_NAME_OPPOSDK = "oppo";
    public static final String SDK_TYPE_NAME_XIAOMISDK = "xiaomi";
    public static final String SDK_TYPE_NAME_HUAWEISDK = "huawei";
    public static final String SDK_TYPE_NAME_LENOVOSDK = "lenovo";
    public static final String SDK_TYPE_NAME_FTNNSDK = "ftnn";
    public static final String SDK_TYPE_NAME_BAIDUSDK = "baidu";
    public static final String SDK_TYPE_NAME_UCSDK = "uc";
    public static final String SDK_TYPE_NAME_360SDK = "360";
    public static final String SDK_TYPE_NAME_BLBLSDK = "blbl";
    public static final String SDK_TYPE_NAME_PAPASDK = "papa";
    public static final String SDK_TYPE_NAME_ONESTORESDK = "onestore";


    //新的上报接口***************************************************************************************************
    public static final String SERVER_URL = "https://api.sdkhost.example/v1/";
    /**
     * QUERY_LOGIN_WAY is the bare base address. SERVER_URL ends in a slash and each path below
     * starts without one, so every join yields exactly one separator.
     */
    public static final String QUERY_LOGIN_WAY = SERVER_URL;
    /**
     * Both parts are literals, so each concatenation is a constant expression folded at compile
     * time; a change to SERVER_URL reaches only classes recompiled against it.
     */
    public static final String ACTIVATE_URL = SERVER_URL + "device/activate";//设备激活
    public static final String QUERY_CHANNEL = SERVER_URL + "device/query_channel";//渠道查询
    public static final String CREATE_RANDOM_ACCOUNT = SERVER_URL + "user/anonymous_account";//随机账号
    public static final String REGISTERACCOUNT_URL = SERVER_URL + "user/register";//普通注册
    public static final String LOGIN_URL = SERVER_URL + "user/login";//普通登录
    public static final String REGISTERPHONE_URL = SERVER_URL + "user/phone_register";//手机注册
    public static final String SENDVERIFYCODE_URL = SERVER_URL + "user/send_verifycode";//发送验证码
    public static final String BINDPHONE_URL = SERVER_URL + "user/bind_phone";//绑定手机
    public static final String FORGET_PWD_URL = SERVER_URL + "user/forgot_modifypwd";//忘记密码
    public static final String BINDIDENTITY_URL = SERVER_URL + "user/identity";//实名认证
    public static final String MAKE_ORDER_URL = SERVER_URL + "h5pay/make_order";//下单
    public static final String QUERY_ORDER_URL = SERVER_URL + "h5pay/query_order";//查询订单
    public static final String CREATEROLE_URL = SERVER_URL + "user/create_role";//创建角色
    public static final String LOGINROLE_URL = SERVER_URL + "user/role_login";//登录角色
    public static final String ROLEUPGRADE_URL = SERVER_URL + "user/role_upgrade";//角色升级接口
    public static final String GUESTBINDTHIRDACCOUNT_URL = SERVER_URL + "third/bind";//游客绑定三方SDK对应的账号接口
    public static final String THIRD_PAY_URL = SERVER_URL + "third/pay";//第三方支付
    public static final String THIRD_LOGIN_URL = SERVER_URL + "third/login";//第三方登录
    public static final String THIRD_ACTIVATE_URL = SERVER_URL + "third/activate";//第三方激活
    public static final String THIRD_SEND_PAY_SUCCESS_URL = SERVER_URL + "third/notify_pay_succ";//第三方通知游戏支付成功
    public static final String UPGRADE_URL = SERVER_URL + "app/upgrade";//升级
    public static final String APPCONFIG_URL = SERVER_URL + "app/config";//获取配置文件
    public static final String THIRD_REPORT_GOOGLE_PAY = SERVER_URL + "third/googleTradeConfirm";//上报谷歌支付信息
    //*****************************************************************************************************************

    public static final int WX_PAY = 90094001;
    public static final String SDK_NEW_PATH = "android/data/com.ixtano.hc";
    /**
     * These two are not final, so they are not inlined. GAME_URL is computed once, at class
     * initialization, from the GAME_BASE_URL value at that moment; assigning GAME_BASE_URL later
     * leaves GAME_URL unchanged.
     */
    public static String GAME_BASE_URL = "https://h5.gamehost.example";
    public static String GAME_URL = GAME_BASE_URL + "/play.php";
    
    //新的回调类型
    public enum USERCALLBACK_TYPE {
        /**
         * Callers that store or compare ordinal() values depend on this order; inserting a
         * constant before another shifts the ordinals of all that follow.
         */
        USERCALLBACK_BIND_IDENTITY,
        USERCALLBACK_BIND_PHONE,
        USERCALLBACK_UPGRADEUSER,
        USERCALLBACK_ANNOUNCEMENT//公告回调
    }
}
