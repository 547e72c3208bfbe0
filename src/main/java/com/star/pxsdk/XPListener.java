/*
 * Callback interface that host code implements. XPSDKManager calls it from its init callbacks, its
 * bind callback and its SKU query.
 */
package com.star.pxsdk;

import java.util.HashMap;

public interface XPListener {
    void loginSuccess(HashMap<String, Object> userMap);

    void loginFailure(String msg);

    void paySuccess();

    void payCancel();

    void payFailure(String msg);

    void switchAccount();

    void exit();

    //分享成功
    void shareSuccess(String channel);

    void shareFailure(String message);

    void shareCancel();

    //绑定第三方账号
    void bindResult();

    void queryH5Success(String json);

    void queryH5Failure();

    //查询商品json
    void loadSkusDetails(String json);

}
