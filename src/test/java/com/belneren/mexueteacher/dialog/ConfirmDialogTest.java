/*
 * Shows ConfirmDialog in a bare Robolectric activity and finds its window through
 * ShadowDialog.getLatestDialog. Each button must dismiss it and pass the pressed view to the
 * listener, whose ids are collected in press order. An empty cancel text with no title must hide
 * both the cancel button and the title.
 */
package com.belneren.mexueteacher.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.belneren.mexueteacher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Either button closes the confirm dialog and tells the caller which one was pressed; an empty
 * cancel text leaves confirm as the only button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConfirmDialogTest {

    @Test
    public void buttonsCloseAndReportWhichWasPressed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> pressed = new ArrayList<>();
        ConfirmDialog confirm = new ConfirmDialog(activity, view -> pressed.add(view.getId()))
                .setTitle("提示").setMessage("确认删除？");
        confirm.show();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        shown.findViewById(R.id.sure_btn).performClick();
        assertFalse(confirm.isShowing());

        confirm.show();
        // Clicks through the Dialog captured after the first show, so this step relies on the
        // second show reusing that same Dialog object.
        shown.findViewById(R.id.cancel_btn).performClick();
        assertFalse(confirm.isShowing());
        assertEquals((Integer) R.id.sure_btn, pressed.get(0));
        assertEquals((Integer) R.id.cancel_btn, pressed.get(1));
    }

    @Test
    public void emptyCancelTextLeavesOnlyConfirm() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No listener is given, and no button is pressed in this test, so the null listener is
        // never called.
        ConfirmDialog confirm = new ConfirmDialog(activity, null).setContent("x").setCancelText("");
        confirm.show();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, shown.findViewById(R.id.cancel_btn).getVisibility());
        // No title was set, so the title view is expected hidden as well.
        assertEquals(View.GONE, shown.findViewById(R.id.title).getVisibility());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.sure_btn).getVisibility());
    }
}
