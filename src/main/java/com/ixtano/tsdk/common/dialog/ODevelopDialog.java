/*
 * Gathers device and account details into two key lists and two value maps when the dialog is
 * created, then shows one list whose rows change with the tab. selectTab recolours the tabs and
 * hands the adapter the chosen tab's keys together with that tab's MENU name. The adapter passes
 * that name back as the type on a long click. The long-click handler uses the type to pick the
 * map, copies the value to the clipboard and shows it in a toast. Values are read once in
 * onCreate, so showing the same dialog again does not refresh them.
 */
package com.ixtano.tsdk.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtano.hc.c.HCConfigInfo;
import com.ixtano.hc.m.UserModel;
import com.ixtano.hc.u.HCUtils;
import com.ixtano.hc.u.SystemUiUtils;
import com.ixtano.tsdk.common.adapter.ODevInfoAdapter;
import com.ixtano.tsdk.common.callback.ODevInfoItemClickListener;
import com.ixtano.tsdk.common.callback.OTitleBackCallback;
import com.ixtano.tsdk.common.utils.CMDialogUtils;
import com.ixtano.tsdk.common.view.TitleView;
import com.ixtano.util.common.SOCommonUtil;
import com.ixtano.util.device.SODensityUtil;
import com.ixtano.util.device.SODeviceUtils;
import com.ixtano.util.toast.SOToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Developer information (opened by eight corner taps on the login picker): a "Device" and an
 * "Account" tab over one list. A long click copies a row's value to the clipboard.
 */
public class ODevelopDialog extends Dialog {

    /**
     * Index 0 selects the device data and index 1 the account data. MENU[0] is also the type
     * string the copy handler compares against.
     */
    private static final String[] MENU = {"Device", "Account"};
    private Activity mActivity;
    /**
     * Keys in insertion order, used as the adapter's rows. The maps beside them hold the values.
     */
    private final List<Object> mDeviceKeys = new ArrayList<>();
    private final List<Object> mAccountKeys = new ArrayList<>();
    private final HashMap<String, String> mDeviceData = new HashMap<>();
    private final HashMap<String, String> mAccountData = new HashMap<>();
    private ODevInfoAdapter mAdapter;
    private final TextView[] mTabs = new TextView[MENU.length];

    public ODevelopDialog(Activity activity) {
        super(activity, SOCommonUtil.getRes4Sty(activity, "OSDKDialog"));
        this.mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Data is loaded before initView, because initView ends with selectTab(0), which already
        // hands the device keys to the adapter.
        loadData();
        setContentView(initView());
        getWindow().setWindowAnimations(SOCommonUtil.getRes4Sty(mActivity, "OSDK_dialog_animation"));
    }

    private void loadData() {
        put(mDeviceKeys, mDeviceData, "package_name", mActivity.getPackageName());
        put(mDeviceKeys, mDeviceData, "version_name", SODeviceUtils.getAPPVersionName(mActivity));
        put(mDeviceKeys, mDeviceData, "device_id", HCUtils.getDeviceId(mActivity));
        put(mDeviceKeys, mDeviceData, "ads_id", HCUtils.getGoogleAdsId());
        put(mDeviceKeys, mDeviceData, "sdk_type", String.valueOf(HCUtils.getSDKType()));
        put(mDeviceKeys, mDeviceData, "sdk_version", HCConfigInfo.SDK_SERVER_VERSION);
        put(mDeviceKeys, mDeviceData, "app_id", HCUtils.getAppID());
        put(mDeviceKeys, mDeviceData, "server_url", HCUtils.getServerUrl());
        // With no logged-in user the account rows still appear, each with an empty value.
        UserModel user = HCUtils.getUserModel();
        put(mAccountKeys, mAccountData, "openid", user == null ? "" : user.getOpenid());
        put(mAccountKeys, mAccountData, "account_type", user == null ? "" : user.getAccount_type());
        put(mAccountKeys, mAccountData, "username", user == null ? "" : user.getUsername());
        put(mAccountKeys, mAccountData, "email", user == null ? "" : user.getEmail());
    }

    /**
     * Adds to both the list and the map, so a repeated key would give two rows that both show the
     * last value.
     */
    private void put(List<Object> keys, HashMap<String, String> data, String key, String value) {
        keys.add(key);
        data.put(key, value);
    }

    private View initView() {
        RelativeLayout root = new RelativeLayout(mActivity);
        // This dialog never calls setCancelable(false), so the system back key still closes it by
        // the default cancel.
        root.setClickable(true);
        LinearLayout card = CMDialogUtils.getInstance().addCard(mActivity, root);
        int cardWidth = card.getLayoutParams().width;
        card.addView(new TitleView(mActivity).setWidth(cardWidth).setTitle("Developer")
                .setTitleBackListener(new OTitleBackCallback() {
                    @Override
                    public void onCancel() {
                        // Only dismisses, because this dialog has no callback to notify.
                        dismiss();
                    }
                }).build());

        LinearLayout tabLayout = new LinearLayout(mActivity);
        // The tab strip and the list both take 90% of the card width. For example, a card 600 px
        // wide gives 540 px.
        card.addView(tabLayout, new LinearLayout.LayoutParams((int) (cardWidth * 0.9), LinearLayout.LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < MENU.length; i++) {
            // The index is copied into a final local so that each listener keeps its own tab
            // number.
            final int index = i;
            mTabs[i] = new TextView(mActivity);
            mTabs[i].setText(MENU[i]);
            mTabs[i].setGravity(Gravity.CENTER);
            // The size is set in raw pixels, so the value from fromPxWidth is applied with no sp
            // scaling.
            mTabs[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, SODensityUtil.fromPxWidth(mActivity, 22));
            int padding = SODensityUtil.fromPxWidth(mActivity, 14);
            mTabs[i].setPadding(0, padding, 0, padding);
            // Zero width with weight 1 splits the strip evenly, giving two 270 px tabs in a 540 px
            // strip.
            LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            tabParams.weight = 1;
            tabLayout.addView(mTabs[i], tabParams);
            mTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
        }

        ListView listView = new ListView(mActivity);
        // Zero height with weight 1 lets the list fill the card height left below the tabs.
        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams((int) (cardWidth * 0.9), 0);
        listParams.weight = 1;
        listParams.bottomMargin = SODensityUtil.fromPxWidth(mActivity, 20);
        card.addView(listView, listParams);
        // Starts with an empty row list, which selectTab(0) fills below. MENU and both maps are
        // also handed to the adapter.
        mAdapter = new ODevInfoAdapter(mActivity, MENU, new ArrayList<Object>(), mDeviceData, mAccountData, new ODevInfoItemClickListener() {
            @Override
            public void onItemLongClickListener(String name, String type, int position) {
                // The key is read back from the adapter's current rows at the clicked position.
                // The type, which is a tab name, picks the map: "Device" reads mDeviceData and any
                // other value reads mAccountData.
                String key = mAdapter.getItem(position).toString();
                String value = MENU[0].equals(type) ? mDeviceData.get(key) : mAccountData.get(key);
                ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The key becomes the clip's label and the value becomes its text.
                clipboard.setPrimaryClip(ClipData.newPlainText(key, value));
                SOToastUtil.showShort("Copied " + key + ": " + value);
            }
        });
        listView.setAdapter(mAdapter);
        // Opens on the Device tab. This needs mAdapter to exist already, which is why it comes
        // after the adapter is set.
        selectTab(0);
        return root;
    }

    private void selectTab(int index) {
        for (int i = 0; i < mTabs.length; i++) {
            // The chosen tab is coloured blue and every other tab grey.
            mTabs[i].setTextColor(Color.parseColor(i == index ? "#5286FD" : "#999999"));
        }
        // Any index other than 0 shows the account keys.
        mAdapter.notifyDataSetChanged(index == 0 ? mDeviceKeys : mAccountKeys, MENU[index]);
    }

    @Override
    public void show() {
        try {
            // As in the other dialogs, failures from hiding the bars or from show are only logged.
            SystemUiUtils.getInstance().hideSystemUi(this);
            super.show();
        } catch (Exception e) {
            Log.d("HCSDK >>>>", "show ODevelopDialog" + e.getMessage());
        }
    }
}
