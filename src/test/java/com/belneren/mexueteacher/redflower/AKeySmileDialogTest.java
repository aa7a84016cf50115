package com.belneren.mexueteacher.redflower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.model.evaluate.AkeySmileWeek;
import com.belneren.mexueteacher.widge.dialog.AKeySmileDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The day picker of a smiley to the whole class in one tap (DailyPerformanceGroupFragment
 * .massSend): the days it hands on are the days the request sends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AKeySmileDialogTest {

    /**
     * The day picker: all five weekdays start chosen and OK hands them on; with every day
     * taken off, OK does nothing and the dialog stays open.
     */
    @Test
    public void smileyDayPickerNeedsADay() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        AKeySmileDialog dialog = new AKeySmileDialog(host, "");
        List<List<AkeySmileWeek>> handed = new ArrayList<>();
        dialog.sendInterface(handed::add);
        dialog.show();
        GridView grid = (GridView) dialog.findViewById(R.id.grid_akey_smile);
        assertEquals(5, grid.getAdapter().getCount());
        for (int i = 0; i < 5; i++) {
            grid.performItemClick(null, i, i);
        }
        dialog.findViewById(R.id.tv_akey_smile_ok).performClick();
        assertTrue("still open without a day", dialog.isShowing());
        assertTrue(handed.isEmpty());
        grid.performItemClick(null, 2, 2);
        dialog.findViewById(R.id.tv_akey_smile_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, handed.size());
        int chosen = 0;
        for (AkeySmileWeek w : handed.get(0)) {
            chosen += w.isSelect() ? 1 : 0;
        }
        assertEquals(1, chosen);
        assertEquals("周三", ((AkeySmileWeek) grid.getAdapter().getItem(2)).getWeek());
    }
}
