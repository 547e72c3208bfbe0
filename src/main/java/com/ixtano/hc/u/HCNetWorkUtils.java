/*
 * Sends form-encoded POST requests and turns each JSON answer into a success or a failure
 * callback. post resolves the address against the configured server and merges the common fields
 * with the caller's. It then runs the blocking HTTP exchange in send on the shared cached pool and
 * hands the outcome back on the main looper. upgrade and createRandomAccount adapt that callback,
 * one to a handler message and one to an account callback. The singleton keeps no per-request
 * state, so calls may overlap.
 */
package com.ixtano.hc.u;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixtano.hc.c.HCConfigInfo;
import com.ixtano.hc.c.HCRandomAccountCallback;
import com.ixtano.util.device.SODeviceUtils;
import com.ixtano.util.http.SORequestParams;
import com.ixtano.util.log.SOLogUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * The one request helper of the client. Every answer has the shape
 * {"code":0,"message":"ok","data":{...}}; code 0 is success.
 */
public class HCNetWorkUtils {
    private static HCNetWorkUtils instance;

    public interface RequestCallback {
        void onSuccess(JSONObject data);

        void onFailure(String msg);
    }

    /**
     * Lazily creates the shared instance; synchronized so concurrent first calls cannot make two.
     */
    public static synchronized HCNetWorkUtils getInstance() {
        if (instance == null) instance = new HCNetWorkUtils();
        return instance;
    }

    /**
     * POSTs the common params plus params (params win) as a form to url, on the pool; the callback
     * runs on the main looper with the answer's data (never null) or the failure message.
     */
    public void post(Context ctx, String url, HashMap<String, String> params, final RequestCallback cb) {
        // Resolved on the calling thread, so the log line and the request both use the same
        // address.
        final String fullUrl = resolveUrl(url);
        HashMap<String, String> fields = HCUtils.getCommonParams(ctx);
        // putAll overwrites common fields of the same name, e.g. a caller's app_id replaces the
        // one from getCommonParams.
        if (params != null) fields.putAll(params);
        final String body = new SORequestParams(fullUrl, fields).getParamsStr();
        SOLogUtil.d("HCSDK >>>>", "post " + fullUrl + " : " + body);
        ThreadManager.getInstance().getCachePoolThread().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject data = null;
                String error = null;
                try {
                    // A body that is not JSON throws JSONException here and ends in the catch
                    // below as a failure.
                    JSONObject answer = new JSONObject(send(fullUrl, body));
                    SOLogUtil.d("HCSDK >>>>", "answer " + fullUrl + " : " + answer);
                    // A missing code reads as -1, so an answer without one counts as a failure,
                    // not a success.
                    if (answer.optInt("code", -1) == 0) {
                        data = answer.optJSONObject("data");
                        // An answer with code 0 but no data object still succeeds with an empty
                        // object, so onSuccess never gets null.
                        if (data == null) data = new JSONObject();
                    } else error = answer.optString("message", "code " + answer.opt("code"));
                } catch (Exception e) {
                    SOLogUtil.e("HCSDK >>>>", "post " + fullUrl + " failed: " + e);
                    // Some exceptions carry no message; toString then gives at least the class
                    // name, so the failure text is not null.
                    error = e.getMessage() != null ? e.getMessage() : e.toString();
                }
                final JSONObject result = data;
                final String message = error;
                // At this point exactly one of result and message is set, so the callback gets
                // exactly one call, on the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) cb.onSuccess(result);
                        else cb.onFailure(message);
                    }
                });
            }
        });
    }

    /**
     * HCConfigInfo URLs move to the configured server; relative paths are appended to it; other
     * absolute URLs stay as they are.
     */
    private static String resolveUrl(String url) {
        // A URL that begins with HCConfigInfo.SERVER_URL keeps only its tail, which is appended to
        // getServerUrl(). When the manifest sets no server the two are equal and the URL comes out
        // unchanged.
        if (url.startsWith(HCConfigInfo.SERVER_URL))
            return HCUtils.getServerUrl() + url.substring(HCConfigInfo.SERVER_URL.length());
        // Any other URL starting with http, which includes https, is used as given.
        if (url.startsWith("http")) return url;
        return HCUtils.getServerUrl() + url;
    }

    private static String send(String url, String body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            // 10 s to connect and 15 s to read; a timeout throws an IOException, which post
            // reports as a failure.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            int status = conn.getResponseCode();
            // For status 400 and above the error stream is read, so a JSON error body from the
            // server can still reach post and be reported by its message.
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            // getErrorStream can be null when the server sent no body; the HTTP status is then
            // thrown as the error.
            if (in == null) throw new IOException("HTTP " + status);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) bytes.write(buffer, 0, n);
            in.close();
            // The whole body is buffered before decoding, so a multi-byte UTF-8 character split
            // across two reads stays intact.
            return bytes.toString("UTF-8");
        } finally {
            // Runs on success and on every exception, releasing the connection.
            conn.disconnect();
        }
    }

    /**
     * Update check: answers on the handler with what 4004, obj = the data, or null on failure.
     */
    public void upgrade(Activity activity, final Handler handler) {
        HashMap<String, String> params = new HashMap<>();
        params.put("version_name", SODeviceUtils.getAPPVersionName(activity));
        post(activity, HCConfigInfo.UPGRADE_URL, params, new RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                // Message 4004 carries the data object on success and null on failure, so the
                // handler tells the two apart by obj alone.
                Message.obtain(handler, 4004, data).sendToTarget();
            }

            @Override
            public void onFailure(String msg) {
                SOLogUtil.d("HCSDK >>>>", "upgrade failed: " + msg);
                Message.obtain(handler, 4004, null).sendToTarget();
            }
        });
    }

    /**
     * Asks the server for a new guest name and password (not yet registered).
     */
    public void createRandomAccount(Activity activity, final HCRandomAccountCallback callback) {
        post(activity, HCConfigInfo.CREATE_RANDOM_ACCOUNT, null, new RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                // optString gives an empty string, not null, for a missing field.
                callback.onSuccess(data.optString("username"), data.optString("password"));
            }

            @Override
            public void onFailure(String msg) {
                callback.onFailed(msg);
            }
        });
    }
}
