package com.bravitor.p04xipusdk;

import com.ixtano.tsdk.common.dialog.OLoginDialog;
import com.linecorp.linesdk.LineAccessToken;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertTrue;

/** The last login was LINE and LINE is logged out on the device; a new start opens the picker. */
public class LineAutoLoginTest extends AppTestBase {
    @Test
    public void newStartWithoutLineLoginOpensPicker() {
        MainActivity activity = startActivity();
        activity.login();
        waitForUnity("onStarLoginSuccess");
        activity.logOut();
        LineAccessToken.signInForTest("line-9", "cho@example.com", "Cho");
        String line = str(activity, "o_sign_in_with_line");
        ShadowLog.clear();
        click(waitForDialogWith(line), line);
        waitForUnity("onStarLoginSuccess");

        LineAccessToken.logout();
        MainActivity next = startActivity();
        next.login();
        assertTrue(waitForDialogWith(line) instanceof OLoginDialog);
    }
}
