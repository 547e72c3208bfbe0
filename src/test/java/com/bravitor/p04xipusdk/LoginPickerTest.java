package com.bravitor.p04xipusdk;

import android.view.ViewGroup;

import com.ixtano.hc.c.HCConfigInfo;
import com.ixtano.hc.m.UserModel;
import com.ixtano.hc.u.HCUtils;
import com.ixtano.tsdk.common.dialog.ODevelopDialog;
import com.ixtano.tsdk.common.dialog.OGuestHintDialog;
import com.ixtano.tsdk.common.dialog.OLoginDialog;
import com.ixtano.tsdk.common.dialog.OXiPuLoginDialog;
import com.ixtano.tsdk.common.utils.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The login picker's rows, its developer entry, the guest hint, and XiPu account login. */
public class LoginPickerTest extends LoginFlowBase {

    @Test
    public void pickerRowsDeveloperEntryGuestHintAndXiPuLogin() throws Exception {
        activity = startActivity();
        activity.login();
        String first = login(1);
        // Facebook switched off before the picker is built: no Facebook row
        HCUtils.setIsUseFB(false);
        activity.logOut();
        assertTrue(waitForDialogWith(s("o_select_login")) instanceof OLoginDialog);
        assertNotNull(shown(s("o_sign_in_with_line")));
        assertNotNull(shown(s("o_sign_in_with_google")));
        assertNull(shown(s("o_sign_in_with_facebook")));

        // developer entry: each corner counts two taps at most, so it needs two taps on each of the four
        ViewGroup root = (ViewGroup) shown(s("o_select_login")).getParent().getParent();
        for (int i = 0; i < 8; i++) root.getChildAt(0).performClick();
        idle();
        assertTrue(top() instanceof OLoginDialog);
        for (int corner = 1; corner < 4; corner++) {
            root.getChildAt(corner).performClick();
            root.getChildAt(corner).performClick();
        }
        assertTrue(waitForDialogWith("Developer") instanceof ODevelopDialog);
        top().dismiss();

        // a known device whose kept accounts were cleared: the guest row offers a new guest account
        activity.getSharedPreferences(HCConfigInfo.SDK_SP_NAME, 0).edit().clear().commit();
        Utils.getInstance().loadUserList(activity);
        HCUtils.setIsUseFB(true);
        activity.login();
        assertNotNull(waitShown(s("o_sign_in_with_facebook")));
        tap(s("o_more_login"));
        tap(s("o_new_guest_login"));
        assertTrue(waitForDialogWith(s("o_new_guest_title_hint")) instanceof OGuestHintDialog);
        tap(s("o_confirm"));
        String guest = login(2);
        assertNotEquals(first, guest);

        // with third-party sign-in off, login() asks for the account: a wrong password is refused
        HCUtils.isUseThirdSDK = false;
        activity.login();
        UserModel kept = Utils.getInstance().getGuestAccount();
        type(s("o_input_account_hint"), kept.getUsername());
        type(s("o_input_paw_hint"), "wrong");
        final int toasts = ShadowToast.shownToastCount();
        tap(s("o_new_login"));
        waitFor("the refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.shownToastCount() > toasts;
            }
        });
        assertTrue(top() instanceof OXiPuLoginDialog);
        assertEquals(2, logins().size());
        type(s("o_input_paw_hint"), kept.getPassword());
        tap(s("o_new_login"));
        assertEquals(guest, login(3));
    }
}
