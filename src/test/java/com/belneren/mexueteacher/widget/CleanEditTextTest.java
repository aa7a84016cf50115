/*
 * Two Robolectric tests build the phone-entry and clearable text widgets on a bare Activity with
 * no attributes and drive them directly. The first enters digits in two steps, then checks the
 * spacing, the space-free read-back through PhoneEditText.getText and when the completion listener
 * fires. The second checks that the end icon needs both focus and text, and that tapping it
 * empties the field.
 */
package com.belneren.mexueteacher.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The login screen's phone field: typed digits are grouped 3-4-4, read back without spaces, the
 * 11th digit moves on, and the clear icon empties the field.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CleanEditTextTest {

    @Test
    public void phoneIsGroupedReadBackPlainAndCompletes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CleanEditText edit = new CleanEditText(activity, null);
        // A one-element array lets the lambda count calls, because a local it captures must be
        // effectively final.
        final int[] completed = {0};
        edit.setInputCompleteListener(() -> completed[0]++);

        edit.setText("1381234");
        assertEquals("138 1234", edit.getText().toString());
        // Seven digits are not yet a whole number, so the listener has not run.
        assertEquals(0, completed[0]);

        // Appending four digits to the live text makes eleven, which should fire the listener
        // exactly once.
        edit.getText().append("5678");
        assertEquals("138 1234 5678", edit.getText().toString());
        assertEquals("13812345678", PhoneEditText.getText(edit.getText()));
        assertEquals(1, completed[0]);
    }

    @Test
    public void clearIconShowsWithFocusAndTextAndClearsOnTap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CleanEditTextNormal edit = new CleanEditTextNormal(activity, null);
        edit.setText("secret");
        // Index 2 is the end (right) drawable; with text but no focus it stays null.
        assertNull(edit.getCompoundDrawables()[2]);
        edit.onFocusChange(edit, true);
        assertNotNull(edit.getCompoundDrawables()[2]);

        edit.layout(0, 0, 400, 80);
        // Sizing the view to 400 pixels wide puts this x one pixel left of the right padding,
        // where the end drawable is drawn.
        float x = 400 - edit.getPaddingRight() - 1;
        long now = SystemClock.uptimeMillis();
        edit.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 40, 0));
        // The tap needs both the down and the up at the same point to count.
        edit.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 40, 0));
        assertEquals("", edit.getText().toString());
        assertNull(edit.getCompoundDrawables()[2]);

        edit.setText("again");
        // Losing focus hides the icon even though the field holds text.
        edit.onFocusChange(edit, false);
        assertNull(edit.getCompoundDrawables()[2]);
    }
}
