/*
 * Drives the e-mail account flow through the SDK dialogs with the LoginFlowBase helpers: a guest
 * login, logOut() back to the picker, registering, then logging in. The results of login(n) are
 * compared: the e-mail account differs from the guest one and stays the same over later logins.
 * Later steps check what the e-mail login keeps between openings, and reset the password by mail.
 */
package com.bravitor.p04xipusdk;

import com.ixtano.tsdk.common.callback.ONetWorkCallBack;
import com.ixtano.tsdk.common.dialog.OForgotPawDialog;
import com.ixtano.tsdk.common.dialog.OLoginDialog;
import com.ixtano.tsdk.common.dialog.OPlatformLoginDialog;
import com.ixtano.tsdk.common.utils.NetWorkUtils;
import com.ixtano.tsdk.common.view.AuthCodeView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** E-mail login and logOut(): register, log in keeping the password, reset it. */
public class EmailAccountTest extends LoginFlowBase {
    private static final String EMAIL = "ann@example.com";

    @Test
    public void registerLoginKeepPasswordAndReset() throws Exception {
        activity = startActivity();
        activity.login();
        String guest = login(1);
        // logOut() leads back to login: the picker shows
        activity.logOut();
        assertTrue(waitForDialogWith(s("o_select_login")) instanceof OLoginDialog);
        openEmailLogin();
        tap(s("o_register"));
        type(s("o_input_email_hint"), EMAIL);
        type(s("o_input_set_paw_hint"), "pw-1");
        // the server registers an e-mail only after its activation mail
        final String[] answer = new String[1];
        // Calls emailRegister directly with the typed fields to see the server's answer; onFailure
        // carries the server's message, and any answer other than "registered" passes.
        NetWorkUtils.getInstance().emailRegister(activity, field(s("o_input_email_hint")), field(s("o_input_set_paw_hint")), null, new ONetWorkCallBack() {
            @Override
            public void onSuccess() {
                answer[0] = "registered";
            }

            @Override
            public void onFailure(String errMsg) {
                answer[0] = errMsg;
            }
        });
        waitFor("the register answer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answer[0] != null;
            }
        });
        assertNotEquals("registered", answer[0]);
        // Next in the register dialog leads to the hint to confirm by mail, and its next leads on
        // to the second login.
        tap(s("o_next"));
        waitShown(s("o_confirm_register_hint"));
        tap(s("o_next"));
        String ann = login(2);
        assertNotEquals(guest, ann);

        // the next opening is filled with the kept e-mail and password; unticked, the password is not kept
        activity.logOut();
        openEmailLogin();
        assertEquals(EMAIL, field(s("o_input_email_hint")).getText().toString());
        assertEquals("pw-1", field(s("o_input_paw_hint")).getText().toString());
        // Unticking keep-password before this login is what leaves the password empty at the next
        // opening.
        tap(s("o_keep_paw"));
        tap(s("o_new_login"));
        assertEquals(ann, login(3));
        activity.logOut();
        openEmailLogin();
        assertEquals(EMAIL, field(s("o_input_email_hint")).getText().toString());
        assertEquals("", field(s("o_input_paw_hint")).getText().toString());

        // forgot password: a wrong picture code sends nothing; then reset mail, check, new password
        tap(s("o_forgot_paw"));
        assertTrue(top() instanceof OForgotPawDialog);
        type(s("o_input_email_hint"), EMAIL);
        // This code is rejected with a toast; the right one comes from AuthCodeView's getCode
        // below.
        type(s("o_input_auth_hint"), "0000");
        tap(s("o_next"));
        assertEquals(s("o_auth_code_error"), ShadowToast.getTextOfLatestToast());
        // The reset mail is absent from the server's requests, so a wrong code stops before any
        // request is sent.
        assertFalse(server.requests().contains("usercenter/send_reset_email"));
        type(s("o_input_auth_hint"), AuthCodeView.getInstance().getCode());
        tap(s("o_next"));
        waitShown(s("o_confirm_retrieve_paw_hint"));
        tap(s("o_next"));
        waitShown(s("o_reset_paw"));
        type(s("o_input_paw_hint"), "pw-2");
        type(s("o_input_again"), "pw-2");
        tap(s("o_next"));
        // back on the e-mail login, the new password logs in
        waitShown(s("o_keep_paw"));
        // After the reset the e-mail login dialog is on top again, and the new password gives the
        // same account.
        assertTrue(top() instanceof OPlatformLoginDialog);
        type(s("o_input_paw_hint"), "pw-2");
        tap(s("o_new_login"));
        assertEquals(ann, login(4));
    }

    /**
     * Reaches the e-mail login from the picker: more options first, then platform login.
     */
    private void openEmailLogin() {
        tap(s("o_more_login"));
        tap(s("o_platform_login"));
        assertTrue(top() instanceof OPlatformLoginDialog);
    }
}
