/** Stand-in for AppsFlyer's AppsFlyerRequestListener: told whether an event was sent. */
package com.appsflyer.attribution;

public interface AppsFlyerRequestListener {

    void onSuccess();

    void onError(int code, String message);
}
