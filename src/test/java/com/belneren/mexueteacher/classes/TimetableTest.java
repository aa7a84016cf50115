package com.belneren.mexueteacher.classes;

import static com.belneren.mexueteacher.testutil.AppSteps.shows;
import static com.belneren.mexueteacher.testutil.AppSteps.text;
import static com.belneren.mexueteacher.testutil.Standin.idleMainUntil;
import static com.belneren.mexueteacher.testutil.Standin.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.testutil.AppSteps;
import com.belneren.mexueteacher.testutil.AppTestRunner;
import com.belneren.mexueteacher.testutil.Standin;
import com.belneren.mexueteacher.view.Calendar.DayPickerView;
import com.belneren.sdk.model.SubjectItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The class timetable (old generation): after the old login, the
 * timetable screen the old home's "课表查看" tile opens (HomeDailyUsefulAdapter; the new home's tile
 * opens nothing); the head teacher puts a subject in a slot and publishes the week, and puts the
 * school's special course on a day's lesson through the calendar.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w480dp-h2000dp")
public class TimetableTest {

    static final String SCHEDULE = "com.belneren.mexueteacher.activity.schedule.ScheduleActivity";
    static final String CALENDAR = "com.belneren.mexueteacher.view.Calendar.DramaCalenderActivity";
    static final String DELETE = "com.belneren.mexueteacher.activity.schedule.ScheduleDeleteActivity";
    static final String CHANGE = "com.belneren.mexueteacher.activity.schedule.ChangeCourseActivity";

    @Before
    public void seed() throws Exception {
        Standin.reset();
    }

    /** The timetable screen after the old login, showing the week of the class the teacher heads. */
    static Activity timetable() throws Exception {
        return timetableScreen().get();
    }

    /** The timetable screen's controller (to take the screen away and back). */
    static ActivityController<? extends Activity> timetableScreen() throws Exception {
        Activity main = AppSteps.oldMainScreen();
        assertTrue("the old home's tiles", shows(main, "课表查看"));
        tap((View) text(main.getWindow().getDecorView(), "课表查看").getParent());
        Intent intent = Standin.awaitStarted(SCHEDULE, AppSteps.WAIT);
        assertNotNull(SCHEDULE + " is opened", intent);
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(Standin.screen(SCHEDULE), intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("the week's days", shows(screen.get(), "周一"));
        return screen;
    }

    /** Touches 添加课程 and, in the subject picker, the subject at position (or titled title); its name. */
    static String pick(Activity schedule, int position, String title) throws Exception {
        AppSteps.touch(schedule, "添加课程");
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) ((FragmentActivity) schedule).getSupportFragmentManager().findFragmentByTag("tag");
        GridView subjects = picker.getView().findViewById(R.id.gv_subject);
        assertTrue("the class's subjects", idleMainUntil(() -> subjects.getCount() > 1, AppSteps.WAIT));
        for (int i = 0; title != null && i < subjects.getCount(); i++) {
            if (title.equals(((SubjectItem) subjects.getItemAtPosition(i)).getTitleName())) {
                position = i;
            }
        }
        String name = ((SubjectItem) subjects.getItemAtPosition(position)).getTitleName();
        subjects.performItemClick(null, position, position);
        return name;
    }

    /** Puts the first subject on Monday's first lesson and publishes; the subject's name. */
    static String publishAWeek(Activity schedule) throws Exception {
        String subject = pick(schedule, 0, null);
        GridView week = schedule.findViewById(R.id.gv_schedule);
        week.performItemClick(null, 5, 5);
        assertTrue("the slot takes the subject", shows(schedule, subject));
        View publish = schedule.findViewById(R.id.title_right_tv);
        assertEquals(View.VISIBLE, publish.getVisibility());
        tap(publish);
        assertTrue("published", idleMainUntil(() -> publish.getVisibility() == View.GONE, AppSteps.WAIT));
        assertTrue("and says so", Standin.awaitToast("课程表发布成功", AppSteps.WAIT));
        return subject;
    }

    /** The head teacher's week takes a subject and is published; 返回 then closes the timetable. */
    @Test
    public void theHeadTeacherPutsASubjectInASlotAndPublishes() throws Exception {
        Activity schedule = timetable();
        publishAWeek(schedule);
        AppSteps.labelled(schedule.getWindow().getDecorView(), R.id.title_return, "返回").performClick();
        assertTrue(schedule.isFinishing());
    }

    @Test
    public void aLongPressDeletesALessonAndTheWeekIsPublishedWithoutIt() throws Exception {
        Activity schedule = timetable();
        String subject = publishAWeek(schedule);
        GridView week = schedule.findViewById(R.id.gv_schedule);
        week.getOnItemLongClickListener().onItemLongClick(week, week.getChildAt(5), 5, 5);
        Intent delete = Standin.awaitStarted(DELETE, AppSteps.WAIT);
        assertNotNull("a long press opens the lessons to delete", delete);
        Activity deleting = AppSteps.open(delete);
        GridView lessons = deleting.findViewById(R.id.gv_schedule);
        lessons.performItemClick(null, 5, 5);
        tap(deleting.findViewById(R.id.sure));
        shadowOf(schedule).receiveResult(delete, shadowOf(deleting).getResultCode(), shadowOf(deleting).getResultIntent());
        assertTrue("the lesson is gone", idleMainUntil(() -> text(week, subject) == null, AppSteps.WAIT));
        View publish = schedule.findViewById(R.id.title_right_tv);
        tap(publish);
        assertTrue("published", idleMainUntil(() -> publish.getVisibility() == View.GONE, AppSteps.WAIT));

        Activity again = AppSteps.open(new Intent(schedule, schedule.getClass()));
        assertTrue(shows(again, "周一"));
        assertNull("the published week has no lesson", text(again.findViewById(R.id.gv_schedule), subject));
    }

    /** A class the teacher doesn't head, without a timetable: its one cell asks the head teacher in a chat. */
    @Test
    public void withoutATimetableATeacherAsksTheHeadTeacher() throws Exception {
        Activity schedule = timetable();
        tap((View) text(schedule.findViewById(R.id.indicator_growup_teacher), "一年级(2)班"));
        ViewGroup pager = schedule.findViewById(R.id.vp_growup_teacher);
        assertTrue("the no-timetable cell", idleMainUntil(() -> text(pager, "还没有课程表") != null, AppSteps.WAIT));
        GridView week = (GridView) text(pager, "还没有课程表").getParent();
        assertEquals("no add button", View.GONE, ((View) week.getParent()).findViewById(R.id.btn_add).getVisibility());
        week.performItemClick(null, 0, 0);
        Intent chat = Standin.awaitStarted("com.belneren.xhuanxin.activity.ChatActivity", AppSteps.WAIT);
        assertNotNull("a chat opens", chat);
        assertEquals("with the class's head teacher", "t1002", chat.getStringExtra("userId"));
    }

    /** Names a course of one's own in the picker's add tile; the picker's subjects. */
    static GridView addCourse(Activity schedule, String name) {
        FragmentManager fm = ((FragmentActivity) schedule).getSupportFragmentManager();
        GridView subjects = ((DialogFragment) fm.findFragmentByTag("tag")).getView().findViewById(R.id.gv_subject);
        subjects.performItemClick(null, subjects.getCount() - 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog naming = (AlertDialog) ((DialogFragment) fm.findFragmentByTag("tag")).getDialog();
        ((EditText) naming.findViewById(R.id.et_name)).setText(name);
        naming.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return subjects;
    }

    @Test
    public void aCourseOfOnesOwnJoinsThePickerAndASecondOfTheSameNameIsRefused() throws Exception {
        Activity schedule = timetable();
        AppSteps.touch(schedule, "添加课程");
        shadowOf(Looper.getMainLooper()).idle();
        GridView subjects = addCourse(schedule, "书法");
        assertTrue("the picker offers it", idleMainUntil(() -> {
            for (int i = 0; i < subjects.getCount(); i++) {
                if ("书法".equals(((SubjectItem) subjects.getItemAtPosition(i)).getTitleName())) {
                    return true;
                }
            }
            return false;
        }, AppSteps.WAIT));
        addCourse(schedule, "书法");
        assertTrue(Standin.awaitToast("已有该课程", AppSteps.WAIT));
    }

    @Test
    public void theSpecialCourseReplacesAMondayLessonPickedOnTheCalendar() throws Exception {
        Activity schedule = timetable();
        Intent change = replaceAMondayLesson(schedule, publishAWeek(schedule));
        Activity again = AppSteps.open(change);
        assertTrue("the day keeps the special course", shows(again, "试讲课"));
        assertTrue("which can be revoked", shows(again, "撤销"));
    }

    /**
     * A day saved on the calendar's lessons screen (ChangeCourseActivity) makes the timetable fetch
     * its week when it shows again, once (TsApplication's one-shot flag): a lesson put in and not
     * published before is gone; one put in after stays over a second return.
     */
    @Test
    public void aSavedDayMakesTheTimetableFetchItsWeekOnceOnReturn() throws Exception {
        ActivityController<? extends Activity> screen = timetableScreen();
        Activity schedule = screen.get();
        String subject = publishAWeek(schedule);
        GridView week = schedule.findViewById(R.id.gv_schedule);
        String other = pick(schedule, 1, null);
        week.performItemClick(null, 6, 6);
        assertTrue("an unpublished lesson", idleMainUntil(() -> text(week, other) != null, AppSteps.WAIT));
        replaceAMondayLesson(schedule, subject);

        screen.pause().resume();
        assertTrue("the week is fetched again", idleMainUntil(() -> text(week, other) == null, AppSteps.WAIT));
        assertNotNull(text(week, subject));
        pick(schedule, 0, other);
        week.performItemClick(null, 6, 6);
        assertTrue(idleMainUntil(() -> text(week, other) != null, AppSteps.WAIT));
        screen.pause().resume();
        assertFalse("a second return fetches nothing", idleMainUntil(() -> text(week, other) == null, 3_000));
    }

    /**
     * Picks the special course, a Monday on the calendar and, on that day's lessons, replaces the
     * one with subject by it and saves; the day's intent.
     */
    static Intent replaceAMondayLesson(Activity schedule, String subject) throws Exception {
        pick(schedule, 0, "试讲课");
        Activity calendar = AppSteps.openStarted(CALENDAR);
        DayPickerView days = calendar.findViewById(R.id.date_pick);
        assertTrue("the term's lesson days are marked", idleMainUntil(() -> !days.getSelectDays().isEmpty(), AppSteps.WAIT));
        // the first month's second week row (title, weekday header, first week, second week)
        ViewGroup month = (ViewGroup) days.getChildAt(0);
        tap(((ViewGroup) month.getChildAt(3)).getChildAt(6));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("a Saturday opens nothing", Standin.nextStarted() == null && !calendar.isFinishing());
        tap(((ViewGroup) month.getChildAt(3)).getChildAt(1));
        Intent change = Standin.awaitStarted(CHANGE, AppSteps.WAIT);
        assertNotNull("a weekday opens the day's lessons", change);
        assertTrue("the calendar hands back the day", calendar.isFinishing());

        Activity day = AppSteps.open(change);
        assertTrue("the day's first lesson", shows(day, subject));
        tap(text(day.getWindow().getDecorView(), "替换"));
        assertTrue("it shows the special course", shows(day, "试讲课"));
        tap(day.findViewById(R.id.save));
        assertTrue("saved", idleMainUntil(day::isFinishing, AppSteps.WAIT));
        return change;
    }
}
