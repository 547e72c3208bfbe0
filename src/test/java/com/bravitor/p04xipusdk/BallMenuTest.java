package com.bravitor.p04xipusdk;

import android.content.Intent;
import android.view.View;

import com.ixtano.hc.u.HCUtils;
import com.ixtano.tsdk.common.dialog.OUserCenterDialog;
import com.ixtano.tsdk.common.manager.OFloatMenuManager;
import com.ixtano.tsdk.common.view.OFloatMenuView;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The floating ball, the user centre it opens, and the red dot of a push message. */
public class BallMenuTest extends LoginFlowBase {
    @Test
    public void ballOpensUserCentreAndServiceClearsThePushRedDot() throws Exception {
        activity = startActivity();
        // Before any login there is no user model; the centre's service entry still opens its page.
        waitFor("the app config", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HCUtils.getConfigModel() != null;
            }
        });
        activity.showBallMenu();
        OFloatMenuManager.getInstance().getMenuView().performClick();
        tapServiceInUserCentre();
        assertNull(shadowOf(activity).getNextStartedActivity().getData().getQueryParameter("red_dot"));
        top().dismiss();

        activity.login();
        String openid = waitForUnity("onStarLoginSuccess").getString("openid");

        activity.showBallMenu();
        idle();
        OFloatMenuView ball = OFloatMenuManager.getInstance().getMenuView();
        assertSame(activity.getWindow().getDecorView(), ball.getParent());
        View redDot = ball.getChildAt(1);
        assertEquals(View.GONE, redDot.getVisibility());

        // A push for this account about customer service (type 1).
        activity.onNewIntent(new Intent().putExtra("type", "1").putExtra("open_id", openid));
        assertEquals(View.VISIBLE, redDot.getVisibility());

        ball.performClick();
        tapServiceInUserCentre();
        // The service page opens with the red-dot flag; the key is gone and so is the dot.
        Intent service = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, service.getAction());
        assertEquals("1", service.getData().getQueryParameter("red_dot"));
        assertFalse(OFloatMenuManager.getInstance().getMessageTypeList().contains(openid + OUserCenterDialog.SERVICE));
        assertEquals(View.GONE, redDot.getVisibility());

        activity.hideBallMenu();
        assertNull(ball.getParent());
        assertNull(OFloatMenuManager.getInstance().getMenuView());
    }

    /** The ball's tap showed the user centre on top; its service tile is tapped. */
    private void tapServiceInUserCentre() {
        waitShown(s("o_menu_service"));
        assertTrue(top() instanceof OUserCenterDialog && top().isShowing());
        tap(s("o_menu_service"));
    }
}
