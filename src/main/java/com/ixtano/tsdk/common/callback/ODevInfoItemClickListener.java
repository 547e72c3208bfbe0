package com.ixtano.tsdk.common.callback;

/**
 * Long click on a row of the developer info list.
 */
public interface ODevInfoItemClickListener {
    void onItemLongClickListener(String key, String value, int position);
}
