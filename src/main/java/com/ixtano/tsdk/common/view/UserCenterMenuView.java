/*
 * Builds one tile of the user-center menu: a centred vertical column with an icon and a label from
 * an OUserCenterMenuModel over a drawable background, plus an optional red dot in the top-right
 * corner. Callers chain setModel and then build. Because build clears earlier children and lays
 * the tile out again, the same view can be reused for a new model. Whether the red dot appears
 * depends on state held by OFloatMenuManager and on the current user's openid.
 */
package com.ixtano.tsdk.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtano.hc.u.HCUtils;
import com.ixtano.tsdk.common.manager.OFloatMenuManager;
import com.ixtano.tsdk.common.model.OUserCenterMenuModel;
import com.ixtano.util.common.SOCommonUtil;
import com.ixtano.util.device.SODensityUtil;

public class UserCenterMenuView extends RelativeLayout {

    private Context mContext;

    private OUserCenterMenuModel mOUserCenterMenuModel;

    public UserCenterMenuView(Context context){
        super(context);
        mContext = context;
    }
    public UserCenterMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }
    public UserCenterMenuView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * This only stores the model and draws nothing. init later reads the model without a null
     * check.
     */
    public UserCenterMenuView setModel(OUserCenterMenuModel model){
        this.mOUserCenterMenuModel = model;
        return this;
    }

    /**
     * Call this after setModel. removeAllViews runs first so that a second build replaces the
     * earlier icon, label and dot instead of stacking new ones beside them.
     */
    public UserCenterMenuView build(){
        removeAllViews();
        init();
        return this;
    }

    private void init(){
        try{
            LinearLayout llContent = new LinearLayout(mContext);
            // LayoutParams here resolves to RelativeLayout.LayoutParams because the class extends
            // RelativeLayout.
            LayoutParams contentLp =  new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
            llContent.setOrientation(LinearLayout.VERTICAL);
            llContent.setGravity(Gravity.CENTER);
            // The column is attached before the model is read. If the model is null, the exception
            // at getIcon is caught and the tile is left as an empty background.
            addView(llContent,contentLp);
            llContent.setBackgroundResource(SOCommonUtil.getRes4Dra(mContext,"o_bg_oversea_user_center_menu"));
            ImageView ivIcon = new ImageView(mContext);
            LayoutParams ivIconLp =  new LayoutParams(
                    SODensityUtil.fromPxWidth(mContext,30),SODensityUtil.fromPxWidth(mContext,30));
            ivIconLp.topMargin = SODensityUtil.fromPxWidth(mContext,20);
            ivIcon.setLayoutParams(ivIconLp);
            TextView tvText = new TextView(mContext);
            ivIcon.setBackgroundResource(mOUserCenterMenuModel.getIcon());
            tvText.setText(mOUserCenterMenuModel.getName());
            // COMPLEX_UNIT_PX makes setTextSize take the computed value as raw pixels rather than
            // scaled sp.
            tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX,SODensityUtil.fromPxWidth(mContext,20));
            tvText.setTextColor(Color.parseColor("#646464"));
            LayoutParams tvTextLp =  new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            tvTextLp.topMargin= SODensityUtil.fromPxWidth(mContext,6);
            tvTextLp.bottomMargin =  SODensityUtil.fromPxWidth(mContext,10);
            tvText.setLayoutParams(tvTextLp);
            llContent.addView(ivIcon);
            llContent.addView(tvText);
            // Show a red dot when this menu entry has an unread message for the current user
            if(
                OFloatMenuManager.getInstance().getMenuView() != null
                && OFloatMenuManager.getInstance().getMenuView().isShowRedDot()
                && OFloatMenuManager.getInstance().getMessageTypeList().contains(HCUtils.getUserModel().getOpenid() + mOUserCenterMenuModel.getEvent())){
                // The key checked above is the openid and event joined with no separator; for
                // example, openid "u1" and event "gift" give "u1gift". The dot is added to this
                // RelativeLayout after the column, so it draws on top of it, pinned to the right
                // edge.
                TextView tvRedDot = new TextView(mContext);
                LayoutParams tvRedDotLp =  new LayoutParams(SODensityUtil.fromPxWidth(mContext,15),SODensityUtil.fromPxWidth(mContext,15));
                tvRedDotLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                tvRedDotLp.topMargin = SODensityUtil.fromPxWidth(mContext,10);
                tvRedDotLp.rightMargin = SODensityUtil.fromPxWidth(mContext,10);
                tvRedDot.setBackgroundResource(SOCommonUtil.getRes4Dra(mContext,"o_bg_menu_red_dot"));
                addView(tvRedDot,tvRedDotLp);
            }
        }catch (Exception e){
        }
    }
}
