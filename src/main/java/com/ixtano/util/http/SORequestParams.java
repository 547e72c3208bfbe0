package com.ixtano.util.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The fields of one request, joined as a URL-encoded form / query string.
 */
public class SORequestParams {

    private final HashMap<String, String> mParams;

    /**
     * @param url the address the fields go to (the caller keeps it; only the fields are joined here)
     */
    public SORequestParams(String url, HashMap<String, String> params) {
        mParams = params;
    }

    /**
     * "a=1&b=x+y" with the keys sorted; a null value is sent as "".
     */
    public String getParamsStr() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : new TreeMap<String, String>(mParams).entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                String value = entry.getValue() == null ? "" : entry.getValue();
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
