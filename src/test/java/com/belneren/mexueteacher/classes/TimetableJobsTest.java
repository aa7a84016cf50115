package com.belneren.mexueteacher.classes;

import static com.belneren.mexueteacher.testutil.AppSteps.shows;
import static com.belneren.mexueteacher.testutil.Standin.idleMainUntil;
import static com.belneren.mexueteacher.testutil.Standin.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;

import com.belneren.mexueteacher.R;
import com.belneren.sdk.model.SubjectItem;
import com.belneren.mexueteacher.testutil.AppSteps;
import com.belneren.mexueteacher.testutil.AppTestRunner;
import com.belneren.mexueteacher.testutil.Standin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The class timetable (issue 15, job 90, old generation): after the old login, the timetable
 * screen the old home's "课表查看" tile opens; the head teacher puts a subject in a slot and
 * publishes the week.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w480dp-h2000dp")
public class TimetableJobsTest {

    static final String SCHEDULE = "com.belneren.mexueteacher.activity.schedule.ScheduleActivity";
    static final String CHANGE = "com.belneren.mexueteacher.activity.schedule.ChangeCourseActivity";

    @Before
    public void seed() throws Exception {
        Standin.reset();
    }

    @Test
    public void theHeadTeacherPutsASubjectInASlotAndPublishes() throws Exception {
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        // as the old home's "课表查看" tile starts it (HomePrimaryCoreHeaderAdapter)
        Activity schedule = AppSteps.open(new Intent(RuntimeEnvironment.getApplication(), Standin.screen(SCHEDULE)));
        assertTrue("the week's days", shows(schedule, "周一"));

        tap(schedule.findViewById(R.id.btn_add));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) ((FragmentActivity) schedule).getSupportFragmentManager().findFragmentByTag("tag");
        GridView subjects = picker.getView().findViewById(R.id.gv_subject);
        assertTrue("the class's subjects", idleMainUntil(() -> subjects.getCount() > 0, AppSteps.WAIT));
        String subject = ((SubjectItem) subjects.getItemAtPosition(0)).getTitleName();
        subjects.performItemClick(null, 0, 0);

        GridView week = schedule.findViewById(R.id.gv_schedule);
        week.performItemClick(null, 5, 5);
        assertTrue("the slot takes the subject", shows(schedule, subject));
        View publish = schedule.findViewById(R.id.title_right_tv);
        assertEquals(View.VISIBLE, publish.getVisibility());
        tap(publish);
        assertTrue("published", idleMainUntil(() -> publish.getVisibility() == View.GONE, AppSteps.WAIT));
    }
}
