/*
 * Builds and runs an in-app user-center dialog whose whole layout is created in code. initView
 * lays out a close button, a title, the current user's openid and account type, and a two-column
 * grid of actions chosen from the account's type and its upgrade or email-binding state. A grid
 * click is matched on the item's event string and opens a change-password, account-upgrade,
 * customer-service or logout flow. The change-password and upgrade flows dismiss this dialog and
 * reshow it from their cancel callback. Red dots are keys of openid plus event in the floating
 * menu manager's shared message list, and hideRedDot clears them.
 */
package com.ixtano.tsdk.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtano.hc.m.UserModel;
import com.ixtano.hc.u.HCUtils;
import com.ixtano.hc.u.SystemUiUtils;
import com.ixtano.tsdk.common.adapter.OUserCenterMenuAdapter;
import com.ixtano.tsdk.common.callback.OTitleBackCallback;
import com.ixtano.tsdk.common.manager.OFloatMenuManager;
import com.ixtano.tsdk.common.model.OUserCenterMenuModel;
import com.ixtano.tsdk.common.utils.CMDialogUtils;
import com.ixtano.tsdk.common.utils.Utils;
import com.ixtano.util.common.SOCommonUtil;
import com.ixtano.util.device.SODensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OUserCenterDialog extends Dialog {

    /**
     * Event strings stored in each menu item and matched in the click switch; each is also
     * appended to the openid to form that item's red-dot key, e.g. openid "123" with SERVICE gives
     * "123service".
     */
    public final static String CHANGE_PAW = "change_paw";
    public final static String UPGRADE_ACC = "upgrade_acc";
    public final static String SERVICE = "service";
    public final static String LOGOUT = "logout";

    private Activity mActivity;
    private OUserCenterMenuAdapter mUserCenterMenuAdapter;
    /**
     * Static, so one list serves every instance: each initView call clears and refills it through
     * getUserCenterMenu, and the click handler reads positions from it, so a rebuild by another
     * instance changes what this grid's clicks resolve to.
     */
    private static List<OUserCenterMenuModel> menuModels = new ArrayList<>();
    private RelativeLayout mRootLayout;
    private TextView mUid;
    private TextView mAccType;

    /**
     * The theme is looked up by name at runtime; the activity is kept for building views, reading
     * resources and opening the follow-up dialogs.
     */
    public OUserCenterDialog(Activity activity) {
        super(activity, SOCommonUtil.getRes4Sty(activity, "OSDKDialog"));
        this.mActivity = activity;
    }

    /**
     * The content is built once here; setCancelable(false) stops outside touches from closing it,
     * while onBackPressed still dismisses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(initView());
        this.setCancelable(false);
        Window window = getWindow();
        window.setWindowAnimations(SOCommonUtil.getRes4Sty(mActivity, "OSDK_dialog_animation"));
    }


    private View initView(){

        mRootLayout = new RelativeLayout(mActivity);
        mRootLayout.setClickable(true);

        LinearLayout llDialog = new LinearLayout(mActivity);
        llDialog.setGravity(Gravity.CENTER_HORIZONTAL);
        llDialog.setBackgroundResource(SOCommonUtil.getRes4Dra(mActivity, "o_bg_oversea_white_login"));
        llDialog.setOrientation(LinearLayout.VERTICAL);
        // The dialog is sized from the screen's shorter side so it fits in both orientations, e.g.
        // a portrait 1080x2340 screen gives 864 wide by 918 high; equal sides fall into the else
        // branch with the same result.
        int height = SODensityUtil.getScreenHeight(mActivity);
        int width = SODensityUtil.getScreenWidth(mActivity);
        int dialogWidth;
        int dialogHeight;
        RelativeLayout.LayoutParams rlParams;
        if(height > width){
            dialogWidth = (int)(width*0.8);
            dialogHeight = (int)(width*0.85);
            rlParams = new RelativeLayout.LayoutParams(dialogWidth,dialogHeight);
        }else{
            dialogWidth = (int)(height*0.8);
            dialogHeight = (int)(height*0.85);
            rlParams = new RelativeLayout.LayoutParams(dialogWidth,dialogHeight);
        }
        rlParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Rows and the grid use 90% of the dialog width, e.g. 864 gives 777, leaving the rest as
        // side space inside the centred column.
        int w = (int)(dialogWidth*0.9);
        // Used as both the horizontal and vertical spacing between grid cells.
        int itemMargin = SODensityUtil.fromPxWidth(mActivity,14);

        RelativeLayout rlTitle = new RelativeLayout(mActivity);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(w,RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlTitle.setLayoutParams(titleParams);

        ImageView imageView = new ImageView(mActivity);
        imageView.setBackgroundResource(SOCommonUtil.getRes4Mip(mActivity,"o_icon_close"));
        RelativeLayout.LayoutParams imageViewLayoutParams = new RelativeLayout.LayoutParams(SODensityUtil.fromPxWidth(mActivity,36),SODensityUtil.fromPxWidth(mActivity,36));
        imageViewLayoutParams.topMargin = SODensityUtil.fromPxWidth(mActivity,20);
        // For Arabic the close icon sits on the left and is forced to left-to-right direction;
        // otherwise it sits on the right.
        if(HCUtils.isARLang(mActivity)){
            imageView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            imageViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }else {
            imageViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        imageView.setLayoutParams(imageViewLayoutParams);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        rlTitle.addView(imageView);

        // Centred in the title row, so it stays in the middle whichever side the close icon takes.
        TextView tvTitle = new TextView(mActivity);
        tvTitle.setText(SOCommonUtil.getRes4LocaleStr(mActivity,"o_user_center"));
        tvTitle.setTextColor(Color.parseColor("#000000"));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,SODensityUtil.fromPxWidth(mActivity,24));
        tvTitle.setPadding(0,SODensityUtil.fromPxWidth(mActivity,30),0,0);
        RelativeLayout.LayoutParams tvTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvTitleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tvTitle.setLayoutParams(tvTitleParams);
        rlTitle.addView(tvTitle);

        llDialog.addView(rlTitle);

        LinearLayout llUid = new LinearLayout(mActivity);
        llUid.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams uidLayoutParams = new LinearLayout.LayoutParams(w,LinearLayout.LayoutParams.WRAP_CONTENT);
        // The gap above the uid row scales with dialog height using integer division, e.g. 918/11
        // gives 83.
        uidLayoutParams.topMargin = dialogHeight/11;
        llUid.setLayoutParams(uidLayoutParams);

        TextView tv = new TextView(mActivity);
        tv.setText(SOCommonUtil.getRes4LocaleStr(mActivity,"o_uid_hint"));
        tv.setTextColor(Color.parseColor("#999999"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,SODensityUtil.fromPxWidth(mActivity,20));
        LinearLayout.LayoutParams tvLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // The label's gap goes on the side facing its value: left margin for Arabic, right margin
        // otherwise.
        if(HCUtils.isARLang(mActivity)){
            tvLayoutParams.leftMargin = SODensityUtil.fromPxWidth(mActivity,10);
        }else{
            tvLayoutParams.rightMargin = SODensityUtil.fromPxWidth(mActivity,10);
        }
        llUid.addView(tv,tvLayoutParams);

        mUid = new TextView(mActivity);
        mUid.setTextColor(Color.parseColor("#000000"));
        mUid.setTextSize(TypedValue.COMPLEX_UNIT_PX,SODensityUtil.fromPxWidth(mActivity,20));
        llUid.addView(mUid);

        llDialog.addView(llUid);

        LinearLayout llAccType = new LinearLayout(mActivity);
        llAccType.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams accTypeLayoutParams = new LinearLayout.LayoutParams(w,LinearLayout.LayoutParams.WRAP_CONTENT);
        accTypeLayoutParams.topMargin = SODensityUtil.fromPxWidth(mActivity,6);
        llAccType.setLayoutParams(accTypeLayoutParams);

        TextView tvTag = new TextView(mActivity);
        tvTag.setText(SOCommonUtil.getRes4LocaleStr(mActivity,"o_acc_type_hint"));
        tvTag.setTextColor(Color.parseColor("#999999"));
        tvTag.setTextSize(TypedValue.COMPLEX_UNIT_PX,SODensityUtil.fromPxWidth(mActivity,20));
        LinearLayout.LayoutParams tvTagLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // Same side rule as the uid label so both rows line up.
        if(HCUtils.isARLang(mActivity)){
            tvTagLayoutParams.leftMargin = SODensityUtil.fromPxWidth(mActivity,10);
        }else{
            tvTagLayoutParams.rightMargin = SODensityUtil.fromPxWidth(mActivity,10);
        }
        llAccType.addView(tvTag,tvTagLayoutParams);

        mAccType = new TextView(mActivity);
        mAccType.setTextColor(Color.parseColor("#000000"));
        mAccType.setTextSize(TypedValue.COMPLEX_UNIT_PX,SODensityUtil.fromPxWidth(mActivity,20));
        llAccType.addView(mAccType);
        llDialog.addView(llAccType);

        // With no user model both values stay empty; an account type with no matching case leaves
        // the type text blank.
        UserModel userModel = HCUtils.getUserModel();
        if(userModel != null){
            mUid.setText(userModel.getOpenid());
            // Selectable so the user can copy their id.
            mUid.setTextIsSelectable(true);
            switch (userModel.getAccount_type()){
                case "email":
                    mAccType.setText(SOCommonUtil.getRes4LocaleStr(mActivity,"o_email"));
                    break;
                case "guest":
                    mAccType.setText(SOCommonUtil.getRes4LocaleStr(mActivity,"o_guest"));
                    break;
                case "facebook":
                    mAccType.setText("Facebook");
                    break;
                case "google":
                    mAccType.setText("Google");
                    break;
                case "huawei":
                    mAccType.setText("HUAWEI");
                    break;
                case "line":
                    mAccType.setText("Line");
                    break;
            }
        }

        GridView gridView = new GridView(mActivity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w,LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = SODensityUtil.fromPxWidth(mActivity,20);
        gridView.setLayoutParams(layoutParams);
        gridView.setHorizontalSpacing(itemMargin);
        gridView.setVerticalSpacing(itemMargin);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // With two to four menu items this gives one or two rows.
        gridView.setNumColumns(2);
        mUserCenterMenuAdapter = new OUserCenterMenuAdapter(mActivity,getUserCenterMenu());
        gridView.setAdapter(mUserCenterMenuAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Guards the position because the static list may have been rebuilt since this
                // grid was filled.
                if(i < menuModels.size()){
                    switch (menuModels.get(i).getEvent()){
                        case CHANGE_PAW:
                            // The red dot is cleared before dismissing so the adapter and floating
                            // menu refresh while this dialog's state is still current.
                            hideRedDot(CHANGE_PAW);
                            dismiss();
                            // The change-password dialog is cached in a static field of
                            // CMDialogUtils: it is created once, with a cancel callback that
                            // reshows the instance that created it, and later clicks only refresh
                            // its view before showing.
                            if(CMDialogUtils.mOChangePawDialog == null){
                                CMDialogUtils.mOChangePawDialog = new OChangePawDialog(mActivity, new OTitleBackCallback() {
                                    @Override
                                    public void onCancel() {
                                        OUserCenterDialog.this.show();
                                    }
                                });
                            }else{
                                CMDialogUtils.mOChangePawDialog.refreshView();
                            }

                            CMDialogUtils.mOChangePawDialog.show();
                            break;
                        case UPGRADE_ACC:
                            hideRedDot(UPGRADE_ACC);
                            dismiss();
                            // The upgrade flow is opened through the CMDialogUtils helper; its
                            // cancel callback reshows this dialog.
                            CMDialogUtils.getInstance().showAccUpgradeDialog(mActivity, true, new OTitleBackCallback() {
                                @Override
                                public void onCancel() {
                                    OUserCenterDialog.this.show();
                                }
                            });
                            break;
                        case LOGOUT:
                            dismiss();
                            // Logout itself is done by whatever handles message 42 on the handler
                            // from Utils; this dialog only closes first.
                            Utils.getHandler().sendEmptyMessage(42);
                            break;
                        case SERVICE:
                            // The pending-message check must run before hideRedDot below removes
                            // the key, so customer service is told through red_dot=1 that a
                            // message was waiting; this dialog stays open.
                            HashMap<String,String> map = new HashMap<>();
                            if(HCUtils.getUserModel() != null && OFloatMenuManager.getInstance().getMessageTypeList().contains(HCUtils.getUserModel().getOpenid()+SERVICE)){
                                map.put("red_dot","1");
                            }
                            HCUtils.customerService(mActivity,map);
                            hideRedDot(SERVICE);
                            break;
                    }
                }
            }
        });
        llDialog.addView(gridView);
        mRootLayout.addView(llDialog,rlParams);
        return mRootLayout;
    }

    /**
     * Clears the red dot for one menu event. With no user model there is no key to remove. The
     * adapter is refreshed only when a key was actually removed, and the floating menu view is
     * refreshed every time.
     */
    private void hideRedDot(String type){
        String messageKey = HCUtils.getUserModel() == null ? null : HCUtils.getUserModel().getOpenid() + type;
        // The adapter is refreshed only when a key was actually removed, so the grid drops the dot
        // on that item.
        if(messageKey != null && OFloatMenuManager.getInstance().getMessageTypeList().contains(messageKey)){
            OFloatMenuManager.getInstance().getMessageTypeList().remove(messageKey);
            mUserCenterMenuAdapter.notifyDataSetChanged();
        }

        // The floating menu view may not exist, so it is checked before its dots are refreshed.
        if(OFloatMenuManager.getInstance().getMenuView() != null){
            OFloatMenuManager.getInstance().getMenuView().refreshRedDot();
        }
    }

    /**
     * The list depends on the account. Email accounts get change password. Guests get upgrade only
     * when guest config exists and guest_has_upgrade is 0. Facebook, Google and Line accounts get
     * upgrade only when the bind-email config exists and has_bind is 0. Other types, including
     * huawei, get no extra item. Service and logout are always appended last, so the list holds
     * two or three items. For example, an upgraded guest gets [service, logout].
     */
    private List<OUserCenterMenuModel> getUserCenterMenu(){
        menuModels.clear();
        UserModel userModel = HCUtils.getUserModel();
        if(userModel != null){
            switch (userModel.getAccount_type()){
                case "email":
                    menuModels.add(new OUserCenterMenuModel(SOCommonUtil.getRes4LocaleStr(mActivity,"o_menu_change_paw"),SOCommonUtil.getRes4Mip(mActivity,"o_icon_change_paw"),CHANGE_PAW));
                    break;
                case "guest":
                    if(HCUtils.getUserModel().getGuest_config() != null && HCUtils.getUserModel().getGuest_config().getGuest_has_upgrade() == 0){
                        menuModels.add(new OUserCenterMenuModel(SOCommonUtil.getRes4LocaleStr(mActivity,"o_menu_acc_upgrade"),SOCommonUtil.getRes4Mip(mActivity,"o_icon_acc_upgrade"),UPGRADE_ACC));
                    }
                    break;
                case "facebook":
                case "google":
                case "line":
                    if(HCUtils.getUserModel().getBind_email_config() != null && HCUtils.getUserModel().getBind_email_config().getHas_bind() == 0){
                        menuModels.add(new OUserCenterMenuModel(SOCommonUtil.getRes4LocaleStr(mActivity,"o_menu_acc_upgrade"),SOCommonUtil.getRes4Mip(mActivity,"o_icon_acc_upgrade"),UPGRADE_ACC));
                    }
                    break;
                default:
                    break;
            }
        }
        menuModels.add(new OUserCenterMenuModel(SOCommonUtil.getRes4LocaleStr(mActivity,"o_menu_service"),SOCommonUtil.getRes4Mip(mActivity,"o_icon_service"),SERVICE));
        menuModels.add(new OUserCenterMenuModel(SOCommonUtil.getRes4LocaleStr(mActivity,"o_menu_logout"),SOCommonUtil.getRes4Mip(mActivity,"o_icon_logout"),LOGOUT));
        return menuModels;
    }

    /**
     * Rebuilds the whole content, including the menu list, from the current user model; it needs
     * onCreate to have run first because mRootLayout is only set by initView.
     */
    public void refreshView(){
        mRootLayout.removeAllViews();
        this.setContentView(initView());
    }

    @Override
    public void onBackPressed() {
        dismiss();
    }

    /**
     * Hides the system UI before showing so the dialog opens full screen; any exception from
     * either step is caught and only logged, so a failed show leaves the dialog hidden instead of
     * crashing.
     */
    @Override
    public void show() {
        try {
            SystemUiUtils.getInstance().hideSystemUi(this);
            super.show();
        }catch (Exception e){
            Log.d("HCSDK >>>>","show OUserCenterDialog"+e.getMessage());
        }
    }
}
