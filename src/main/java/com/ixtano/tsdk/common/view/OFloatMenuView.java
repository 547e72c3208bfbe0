/*
 * Shows a round blue ball with a white ring and a red dot in its top right corner; a tap anywhere
 * on it opens a new user centre dialog. The dot shows only when the logged-in user's openid,
 * joined with one of three user centre event names, is in OFloatMenuManager's message type list.
 * The dot is checked once at construction, so refreshRedDot() must be called again after that list
 * or the user changes.
 */
package com.ixtano.tsdk.common.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.ixtano.hc.m.UserModel;
import com.ixtano.hc.u.HCUtils;
import com.ixtano.tsdk.common.dialog.OUserCenterDialog;
import com.ixtano.tsdk.common.manager.OFloatMenuManager;
import com.ixtano.util.common.SOCommonUtil;
import com.ixtano.util.device.SODensityUtil;

/**
 * The floating ball: a round button that opens the user centre, with a red dot while the current
 * user has an unread message (a key openid + event in OFloatMenuManager's message type list).
 */
public class OFloatMenuView extends FrameLayout {

    /**
     * The user centre events that can light the dot; each one is appended to the openid to form
     * the list key.
     */
    private static final String[] EVENTS = {OUserCenterDialog.CHANGE_PAW, OUserCenterDialog.UPGRADE_ACC, OUserCenterDialog.SERVICE};
    private View mRedDot;

    public OFloatMenuView(final Activity activity) {
        super(activity);
        int size = SODensityUtil.fromPxWidth(activity, 80);
        View ball = new View(activity);
        GradientDrawable ballBg = new GradientDrawable();
        ballBg.setShape(GradientDrawable.OVAL);
        ballBg.setColor(Color.parseColor("#5286FD"));
        ballBg.setStroke(SODensityUtil.fromPxWidth(activity, 6), Color.parseColor("#FFFFFF"));
        ball.setBackground(ballBg);
        addView(ball, new LayoutParams(size, size));

        mRedDot = new View(activity);
        mRedDot.setBackgroundResource(SOCommonUtil.getRes4Dra(activity, "o_bg_menu_red_dot"));
        int dot = SODensityUtil.fromPxWidth(activity, 18);
        addView(mRedDot, new LayoutParams(dot, dot, Gravity.TOP | Gravity.RIGHT));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new OUserCenterDialog(activity).show();
            }
        });
        refreshRedDot();
    }

    public boolean isShowRedDot() {
        UserModel user = HCUtils.getUserModel();
        // With no logged-in user there is no openid to build keys from, so the dot stays hidden.
        if (user == null) {
            return false;
        }
        for (String event : EVENTS) {
            // Stops at the first match. For example, openid "u1" with CHANGE_PAW looks for "u1"
            // followed by that constant's value.
            if (OFloatMenuManager.getInstance().getMessageTypeList().contains(user.getOpenid() + event)) {
                return true;
            }
        }
        return false;
    }

    public void refreshRedDot() {
        mRedDot.setVisibility(isShowRedDot() ? VISIBLE : GONE);
    }
}
