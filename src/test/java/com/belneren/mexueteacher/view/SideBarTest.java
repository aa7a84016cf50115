package com.belneren.mexueteacher.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The contact lists' letter bar reports the letter under the finger once per letter, shows it in
 * the hint, and hides the hint when the finger lifts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SideBarTest {

    @Test
    public void reportsTouchedLetterAndHidesHintOnRelease() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SideBar sideBar = new SideBar(activity);
        TextView hint = new TextView(activity);
        final List<String> letters = new ArrayList<>();
        sideBar.setTextView(hint);
        sideBar.setB(new String[]{"A", "B", "C", "D"});
        sideBar.setOnTouchingLetterChangedListener(letters::add);
        sideBar.layout(0, 0, 40, 400);

        touch(sideBar, MotionEvent.ACTION_DOWN, 150);   // second quarter: B
        touch(sideBar, MotionEvent.ACTION_MOVE, 160);   // still B: not reported again
        touch(sideBar, MotionEvent.ACTION_MOVE, 390);   // D
        assertEquals("[B, D]", letters.toString());
        assertEquals("D", hint.getText().toString());
        assertEquals(View.VISIBLE, hint.getVisibility());

        touch(sideBar, MotionEvent.ACTION_UP, 390);
        assertEquals(View.INVISIBLE, hint.getVisibility());
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
    }
}
