package com.bravitor.p04xipusdk;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.ixtano.hc.u.HCUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: openCustomer() opens the service page; popBindAccount() binds an e-mail, then Google (one bindResult each). */
public class CustomerAndBindTest extends AppTestBase {
    @Test
    public void customerPageAndEmailBind() throws Exception {
        MainActivity activity = startActivity();
        activity.login();
        waitForUnity("onStarLoginSuccess");

        activity.openCustomer();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        Uri uri = page.getData();
        assertEquals("http://127.0.0.1:" + server.port() + "/service", uri.buildUpon().clearQuery().build().toString());
        assertEquals(HCUtils.getUserModel().getOpenid(), uri.getQueryParameter("openid"));
        assertEquals(HCUtils.getAppID(), uri.getQueryParameter("app_id"));
        assertEquals(server.lastParams("user/register").get("device_id"), uri.getQueryParameter("device_id"));

        activity.popBindAccount();
        Dialog upgrade = waitForDialogWith(str(activity, "o_menu_acc_upgrade"));
        List<EditText> edits = new ArrayList<>();
        collect(upgrade.getWindow().getDecorView(), edits);
        edits.get(0).setText("dan@example.com");
        edits.get(1).setText("pass1234");
        final View root = upgrade.getWindow().getDecorView();
        shownText(root, str(activity, "o_next")).performClick();
        final String confirmHint = str(activity, "o_confirm_register_hint");
        waitFor("the confirm panel", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shownText(root, confirmHint) != null;
            }
        });
        shownText(root, str(activity, "o_next")).performClick();
        assertEquals(20000, waitForUnity("bindResult").getInt("code"));
        assertEquals("dan@example.com", server.lastParams("usercenter/bind_email_v2").get("email"));
        assertEquals("email", HCUtils.getUserModel().getAccount_type());
        assertFalse(upgrade.isShowing());

        ShadowLog.clear();
        activity.popBindAccount();
        GoogleSignIn.signInForTest("g-8", "dan@example.com", "Dan");
        String google = str(activity, "o_sign_in_with_google");
        click(waitForDialogWith(google), google);
        waitForUnity("bindResult");
        int binds = 0;
        for (String m : unityMessages()) if (m.contains("\"bindResult\"")) binds++;
        assertEquals(1, binds);
        assertEquals("g-8", server.lastParams("third/bind").get("third_id"));
    }

    private static void collect(View v, List<EditText> out) {
        if (v instanceof EditText) out.add((EditText) v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** The TextView with that text that is on screen (not in a hidden panel). */
    private static TextView shownText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = shownText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
