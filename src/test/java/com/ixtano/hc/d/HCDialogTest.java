/*
 * Checks HCDialog.Builder on a bare Robolectric Activity. The title, message and confirm text
 * appear in the shown dialog, and an empty cancel text hides the cancel button. A tap on the
 * confirm button calls the positive listener with the dialog itself and BUTTON_POSITIVE.
 */
package com.ixtano.hc.d;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.bravitor.p04xipusdk.AppTestBase;
import com.ixtano.util.common.SOCommonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HCDialogTest {
    @Test
    public void builderShowsTextsHidesEmptyButtonAndReportsPositive() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Two slots the listener fills, read after the click: the DialogInterface it got and the
        // which code.
        final Object[] clicked = new Object[2];
        HCDialog dialog = new HCDialog.Builder(activity)
                .setTitle("Title")
                .setMessage("Message")
                .setConfirm("Yes")
                .setCancel("")
                .setPositiveButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        clicked[0] = d;
                        clicked[1] = which;
                    }
                }).create();
        dialog.show();
        assertTrue(dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        assertNotNull(AppTestBase.findText(root, "Title"));
        assertNotNull(AppTestBase.findText(root, "Message"));
        assertEquals(View.VISIBLE, AppTestBase.findText(root, "Yes").getVisibility());
        // The cancel button has no text to search for, so it is found by its resource name
        // hc_btn_dialog_cancel through getRes4Id.
        assertEquals(View.GONE, root.findViewById(SOCommonUtil.getRes4Id(activity, "hc_btn_dialog_cancel")).getVisibility());

        AppTestBase.click(dialog, "Yes");
        assertSame(dialog, clicked[0]);
        assertEquals(DialogInterface.BUTTON_POSITIVE, clicked[1]);
    }
}
