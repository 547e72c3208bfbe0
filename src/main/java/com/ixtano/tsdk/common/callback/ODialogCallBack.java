package com.ixtano.tsdk.common.callback;

import android.view.View;

/**
 * Confirm / cancel of a hint dialog; confirm gets the clicked button.
 */
public interface ODialogCallBack {
    void onConfirm(View view);

    void onCancel();
}
