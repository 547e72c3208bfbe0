package com.bravitor.p04xipusdk;

import com.ixtano.tsdk.common.dialog.OChangePawDialog;
import com.ixtano.tsdk.common.dialog.OLoginDialog;
import com.ixtano.tsdk.common.dialog.OUserCenterDialog;
import com.ixtano.tsdk.common.manager.OFloatMenuManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Logout and the account upgrade: the user centre of a guest and of an e-mail account,
 * its logout and change-password entries, and the bind hint's upgrade by e-mail.
 */
public class UserCenterTest extends LoginFlowBase {

    @Test
    public void guestUpgradesByEmailThenChangesPasswordFromTheUserCentre() throws Exception {
        activity = startActivity();
        activity.login();
        String openid = login(1);
        // a guest's user centre offers the upgrade, not a password change; its logout leads to the picker
        openUserCentre();
        assertNotNull(shown(s("o_guest")));
        assertNotNull(waitShown(s("o_menu_acc_upgrade")));
        assertNull(shown(s("o_menu_change_paw")));
        tap(s("o_menu_logout"));
        assertTrue(waitForDialogWith(s("o_select_login")) instanceof OLoginDialog);
        assertNull(OFloatMenuManager.getInstance().getMenuView());

        // the kept guest logs in from the picker; on the next login the bind hint's bind upgrades it by e-mail
        tap(s("o_more_login"));
        tap(s("o_new_guest_login"));
        login(2);
        activity.login();
        tap(s("o_guest_bind"));
        type(s("o_input_email_hint"), "bob@example.com");
        type(s("o_input_set_paw_hint"), "pw-1");
        tap(s("o_next"));
        waitShown(s("o_confirm_register_hint"));
        tap(s("o_next"));
        assertEquals(openid, login(3));

        // an e-mail account changes its password instead
        openUserCentre();
        assertNotNull(shown(s("o_email")));
        assertNull(shown(s("o_menu_acc_upgrade")));
        tap(s("o_menu_change_paw"));
        assertTrue(top() instanceof OChangePawDialog);
        type(s("o_input_paw_hint"), "wrong");
        type(s("o_input_set_paw_hint"), "pw-2");
        type(s("o_input_again"), "pw-2");
        final int toasts = ShadowToast.shownToastCount();
        tap(s("o_confirm"));
        waitFor("the refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.shownToastCount() > toasts;
            }
        });
        assertNotEquals(s("o_success"), ShadowToast.getTextOfLatestToast());
        assertTrue(top() instanceof OChangePawDialog);
        type(s("o_input_paw_hint"), "pw-1");
        tap(s("o_confirm"));
        // a changed password logs out: the picker shows again
        assertTrue(waitForDialogWith(s("o_select_login")) instanceof OLoginDialog);
        assertEquals(s("o_success"), ShadowToast.getTextOfLatestToast());
    }

    /** showBallMenu() as Unity calls it, then a tap on the ball: the user centre. */
    private void openUserCentre() {
        activity.showBallMenu();
        OFloatMenuManager.getInstance().getMenuView().performClick();
        assertTrue(waitForDialogWith(s("o_user_center")) instanceof OUserCenterDialog);
    }
}
