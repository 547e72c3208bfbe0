package com.ixtano.tsdk.common.manager;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixtano.tsdk.common.utils.Utils;
import com.ixtano.tsdk.common.view.OFloatMenuView;
import com.ixtano.util.log.SOLogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows and hides the floating ball on the activity's window, and keeps the red-dot keys
 * (openid + event) that the ball and the user centre read.
 */
public class OFloatMenuManager {

    /** Position code for the right edge, vertically centred. */
    public static final int POSITION_RIGHT_MIDDLE = 104;
    private static OFloatMenuManager mInstance;
    private OFloatMenuView mMenuView;
    private List<String> mMessageTypeList;

    public static OFloatMenuManager getInstance() {
        if (mInstance == null) {
            synchronized (OFloatMenuManager.class) {
                if (mInstance == null) {
                    mInstance = new OFloatMenuManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Adds the ball to the activity's decor view: on the right middle for 104, on the left middle
     * for any other code. A ball already shown is moved to this activity.
     */
    public void showSDKMenu(Activity activity, int position) {
        SOLogUtil.d("HCSDK >>>>", "OFloatMenuManager showSDKMenu() position: " + position);
        hideSDKMenu();
        mMenuView = new OFloatMenuView(activity);
        int gravity = (position == POSITION_RIGHT_MIDDLE ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity);
        ((FrameLayout) activity.getWindow().getDecorView()).addView(mMenuView, params);
    }

    public void hideSDKMenu() {
        if (mMenuView != null) {
            ((ViewGroup) mMenuView.getParent()).removeView(mMenuView);
            mMenuView = null;
        }
    }

    /** The ball while it is shown, else null. */
    public OFloatMenuView getMenuView() {
        return mMenuView;
    }

    /** Starts as a copy of the saved list of Utils; CMSDK adds keys, the user centre removes them. */
    public List<String> getMessageTypeList() {
        if (mMessageTypeList == null) {
            mMessageTypeList = new ArrayList<>(Utils.getInstance().getOFloatMessageTypeList());
        }
        return mMessageTypeList;
    }
}
