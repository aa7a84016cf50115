package com.belneren.mexueteacher.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.testutil.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The old generation's address book pages (P04), opened with the intent their old callers build
 * after the seeded teacher logged in on the old login screen.
 */
@RunWith(AppTestRunner.class)
public class OldContactsTest {

    private static final String TEACHERS = "com.belneren.mexueteacher.activity.message.contarecons.SortTeacherActivity";
    /**
     * Job 43: the school's teachers (SortTeacherActivity, as the old address book's "all teachers"
     * entry opens it) are listed; a long press on one offers the call, which opens the dialer on
     * the teacher's number.
     */
    @Test
    public void aLongPressOnATeacherCallsThem() throws Exception {
        NoticeSteps.oldLogin();
        Activity a = NoticeSteps.open(TEACHERS, new Intent().setClassName(RuntimeEnvironment.getApplication(), TEACHERS));
        assertTrue(ChatSteps.shows(a, "赵强"));
        ListView list = (ListView) a.findViewById(R.id.country_lvcountry);
        int row = -1;
        for (int i = 0; i < list.getCount(); i++) {
            Object o = list.getItemAtPosition(i);
            if (o != null && "赵强".equals(((com.belneren.mexueteacher.model.messsage.ContactUser) o).getTrueName())) {
                row = i;
            }
        }
        list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
        Dialog call = ShadowDialog.getLatestDialog();
        assertNotNull("the call dialog is shown", call);
        call.findViewById(R.id.phone_call).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000004", dial.getDataString());
    }
}
