/*
 * Exercises the OSDK calls a game makes once logged in: rewarded ads from two ad paths, sharing
 * through the system chooser, identity verification, and re-sending the login to Unity. Each test
 * starts through loggedIn(), which logs in only while the shared user model is empty, so any test
 * can run first. recorder() wraps a callback interface in a proxy that logs every call as a
 * string. The tests compare that log with expected lists.
 */
package com.bravitor.p04xipusdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.ixtano.hc.c.HCCallback;
import com.ixtano.hc.c.HCIronSourceCallback;
import com.ixtano.hc.c.HCRewardedAdCallback;
import com.ixtano.hc.m.RewardItem;
import com.ixtano.hc.u.HCUtils;
import com.ixtano.tsdk.osdk.OSDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * OSDK's own entry points after a login. The tests share the SDK's state: the first one
 * logs in, the others find the account logged in.
 */
public class OSDKCallsTest extends AppTestBase {

    private MainActivity loggedIn() {
        MainActivity activity = startActivity();
        // The user model outlives each test in this class. A login is started and awaited only
        // when none is held; otherwise the new activity goes on with the account already logged
        // in.
        if (HCUtils.getUserModel() == null) {
            activity.login();
            waitForUnity("onStarLoginSuccess");
        }
        return activity;
    }

    /** An implementation of type that records each call ("name[args]") and passes it on to delegate. */
    @SuppressWarnings("unchecked")
    private static <T> T recorder(Class<T> type, final List<String> calls, final Object delegate) {
        // The proxy implements just the given interface. Object's equals, hashCode and toString
        // also pass through invoke, so a call to any of them would appear in the list too.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
                // Entries look like name[arg1, arg2]. A method with no arguments gets args null
                // and is recorded by name alone, e.g. onAdOpened.
                calls.add(m.getName() + (args == null ? "" : Arrays.toString(args)));
                // With no delegate the proxy returns null, so it only suits interfaces whose
                // methods return void or an object.
                return delegate == null ? null : m.invoke(delegate, args);
            }
        });
    }

    @Test
    public void rewardedAdsOfAdMobAndIronSourceReachTheGame() {
        MainActivity activity = loggedIn();
        final List<String> events = new ArrayList<>();
        OSDK.getInstance().showRewardedAd(activity, new HCRewardedAdCallback() {
            @Override
            public void onRewardedAdOpened() {
                events.add("opened");
            }

            @Override
            public void onUserEarnedReward(RewardItem reward) {
                events.add(reward.getAmount() + " " + reward.getType());
            }

            @Override
            public void onRewardedAdClosed() {
                events.add("closed");
            }
        });
        // Nothing waits here, so all three callbacks must have run, in this order, by the time
        // showRewardedAd returns.
        assertEquals(Arrays.asList("opened", "1 coins", "closed"), events);

        // The login initialised the ironSource module with the config's key, so the video plays.
        events.clear();
        // With no delegate only the recording happens. The four ironSource callbacks must arrive
        // in order before the call returns.
        OSDK.getInstance().showIronSourceRewardedVideo(recorder(HCIronSourceCallback.class, events, null));
        assertEquals(Arrays.asList("onAdAvailable", "onAdOpened", "onAdRewarded", "onAdClosed"), events);
    }

    @Test
    public void shareResOpensTheChooserAndReportsItsResult() throws Exception {
        MainActivity activity = loggedIn();
        List<String> calls = new ArrayList<>();
        // The recorder wraps the current callback instead of replacing it, so the game's own
        // handling still runs while the calls are logged.
        OSDK.getInstance().setCallback(recorder(HCCallback.class, calls, OSDK.getInstance().getCallback()));
        File shot = new File(activity.getCacheDir(), "shot.png");
        FileOutputStream out = new FileOutputStream(shot);
        // The file must exist for a chooser to start; the missing-file case at the end starts
        // none.
        out.write(new byte[]{1, 2, 3});
        out.close();

        OSDK.getInstance().shareRes(Collections.singletonList(shot.getPath()), "image", "My shot");
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent send = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(shot), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // RESULT_OK on the first chooser is reported as shareSuccess with the share type.
        // RESULT_CANCELED on the second is reported as shareFailure with cancel.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        OSDK.getInstance().shareRes(Collections.singletonList(shot.getPath()), "image", "My shot");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("shareSuccess[image]", "shareFailure[cancel]"), calls);

        // Facebook and LINE: the chooser is bound to their app, and its result is reported.
        calls.clear();
        // No callback fires when the chooser opens, only when its result arrives. The text extra
        // joins title, description and hashtag with newlines.
        OSDK.getInstance().shareFacebook(null, Collections.singletonList(shot.getPath()), "Title", "Desc", null, "#game");
        chooser = shadowOf(activity).getNextStartedActivityForResult();
        Intent facebook = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.facebook.katana", facebook.getPackage());
        assertEquals("Title\nDesc\n#game", facebook.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(calls.isEmpty());
        // The Facebook share reports success with type facebook. The cancelled LINE share reports
        // the same shareFailure[cancel] as a plain share.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        OSDK.getInstance().shareLine("hello", shot.getPath(), "Line");
        chooser = shadowOf(activity).getNextStartedActivityForResult();
        Intent line = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("jp.naver.line.android", line.getPackage());
        assertEquals(Uri.fromFile(shot), line.getParcelableExtra(Intent.EXTRA_STREAM));
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("shareSuccess[facebook]", "shareFailure[cancel]"), calls);

        // A file that is not there: no chooser, the user is told the share failed.
        OSDK.getInstance().shareRes(Collections.singletonList(new File(activity.getCacheDir(), "gone.png").getPath()), "image", "x");
        // A missing file stops shareRes before any activity starts. The toast only has to begin
        // with the share_failed string, so it may carry more text after it.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(str(activity, "share_failed")));
    }

    @Test
    public void identitySendsTheIdCardAndCloses() {
        MainActivity activity = loggedIn();
        OSDK.getInstance().identity(activity);
        // The dialog is found by its o_verified text. Its edit texts are collected in view order;
        // the first gets a name, the second the id card number.
        final Dialog dialog = waitForDialogWith(str(activity, "o_verified"));
        List<EditText> fields = new ArrayList<>();
        editTexts(dialog.getWindow().getDecorView(), fields);
        fields.get(0).setText("Li Lei");
        fields.get(1).setText("11010519491231002X");
        click(dialog, str(activity, "o_confirm"));
        // The dialog may close later than the click, so the test waits for that before checking
        // the toast and the idcard sent to user/identity.
        waitFor("the dialog to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !dialog.isShowing();
            }
        });
        assertEquals(str(activity, "o_verified"), ShadowToast.getTextOfLatestToast());
        assertEquals("11010519491231002X", server.lastParams("user/identity").get("idcard"));
    }

    @Test
    public void sendBSKLoginSuccessSendsTheLoginToUnityAgain() {
        loggedIn();
        // Counting the messages before the call lets the wait require exactly one more. That holds
        // whether or not this test's loggedIn() logged in itself.
        final int before = unityEvents("onStarLoginSuccess");
        OSDK.getInstance().sendBSKLoginSuccess();
        waitFor("a second login message", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return unityEvents("onStarLoginSuccess") == before + 1;
            }
        });
        // The re-sent login must carry the current user model's openid.
        assertEquals(HCUtils.getUserModel().getOpenid(), waitForUnity("onStarLoginSuccess").optString("openid"));
    }
}
