/*
 * Checks the old class screens by building each one directly with Robolectric after a fresh login,
 * then finding list rows by their text, clicking them and catching the intent each click starts. A
 * screen opened by a click is built again from that caught intent with open, so it receives the
 * same extras the app passed. The row helper climbs from the matched text view to the list's
 * direct child, the view that getPositionForView and performItemClick expect. Dialling and
 * finishing with a result are checked through the activity's shadow rather than awaited.
 */
package com.belneren.mexueteacher.classes;

import static com.belneren.mexueteacher.testutil.AppSteps.shows;
import static com.belneren.mexueteacher.testutil.AppSteps.text;
import static com.belneren.mexueteacher.testutil.Standin.awaitStarted;
import static com.belneren.mexueteacher.testutil.Standin.idleMainUntil;
import static com.belneren.mexueteacher.testutil.Standin.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.testutil.AppSteps;
import com.belneren.mexueteacher.testutil.AppTestRunner;
import com.belneren.mexueteacher.testutil.Standin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * The old generation's class screens against the stand-in: choosing one of my classes
 * (activity/message/ClassListActivity), the parents' contacts of a class's students
 * (StudentContactListActivity → ParentListContactActivity) and the term-end exams
 * (TermEndingExamActivity → RandGrideActivity: RandGrideActivity declares no members of its
 * own, so the test ends with the chosen exam's screen open). Each screen is started by the host after
 * a login on the old login screen.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w480dp-h2000dp")
public class ClassesOldTest {

    static final String OLD_LOGIN = "com.belneren.mexueteacher.activity.welcome.SelectLoginOrReg";
    static final String OLD_MAIN = "com.belneren.mexueteacher.main.MainActivity";
    static final String MY_CLASSES = "com.belneren.mexueteacher.activity.setting.MyClass";
    static final String STUDENTS = "com.belneren.mexueteacher.activity.setting.StudentList";
    static final String CHOOSE_CLASS = "com.belneren.mexueteacher.activity.message.ClassListActivity";
    static final String CONTACTS = "com.belneren.mexueteacher.activity.setting.StudentContactListActivity";
    static final String PARENTS = "com.belneren.mexueteacher.activity.setting.ParentListContactActivity";
    static final String EXAMS = "com.belneren.mexueteacher.activity.setting.TermEndingExamActivity";
    static final String EXAM = "com.belneren.mexueteacher.activity.setting.RandGrideActivity";
    /**
     * The limit handed to awaitStarted, awaitToast and idleMainUntil while a screen or toast is
     * expected.
     */
    static final long WAIT = 20_000;

    @Before
    public void logIn() throws Exception {
        // The data is reset before the login, so changes made by earlier tests do not appear in
        // these lists.
        Standin.reset();
        AppSteps.logIn(OLD_LOGIN, OLD_MAIN);
    }

    /**
     * Uses an empty intent when given null, then sets its component to the app's package and the
     * class name, so an intent caught from another screen can be reused unchanged.
     */
    static Activity open(String className, Intent intent) {
        Class<? extends Activity> cls = screen(className);
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClassName("com.belneren.mexueteacher", className);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }


    /** The row of the list that shows the text. */
    static View row(AbsListView list, String part) {
        // The text must already be showing: if no view matches, text gives null and the first
        // getParent call fails. The loop stops at the view whose parent is the list itself, which
        // is the row.
        View v = text(list, part);
        while (v.getParent() != list) {
            v = (View) v.getParent();
        }
        return v;
    }

    @Test
    public void choosingOneOfMyClassesReturnsItsNameAndCode() throws Exception {
        Activity a = open(CHOOSE_CLASS, null);
        assertTrue(shows(a, "一年级(2)班"));
        AbsListView list = (AbsListView) a.findViewById(R.id.report_reason_list);
        // the head teacher's class is also taught: listed once
        assertEquals(2, list.getAdapter().getCount() - ((android.widget.ListView) list).getHeaderViewsCount());
        View row = row(list, "一年级(2)班");
        int position = list.getPositionForView(row);
        // The row's position is passed both as position and as id. The pick should make the screen
        // finish with RESULT_OK and put the class code in the classCode extra.
        list.performItemClick(row, position, position);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("B3M8R4", shadowOf(a).getResultIntent().getStringExtra("classCode"));
    }

    @Test
    public void aStudentsParentsAreListedAndOneIsDialled() throws Exception {
        Activity a = open(CONTACTS, null);
        ExpandableListView list = (ExpandableListView) a.findViewById(R.id.elv_new_message);
        // The contacts arrive after a request, so the test waits until the adapter exists and has
        // at least one group before it expands group 0.
        assertTrue(idleMainUntil(() -> list.getExpandableListAdapter() != null
                && list.getExpandableListAdapter().getGroupCount() > 0, WAIT));
        list.expandGroup(0);
        assertTrue(shows(a, "张小明"));
        row(list, "张小明").performClick();
        Intent parents = awaitStarted(PARENTS, WAIT);
        assertNotNull(parents);
        // The parents screen must be started with the tapped student's id in studentUserId.
        assertEquals("s10101", parents.getStringExtra("studentUserId"));

        Activity p = open(PARENTS, parents);
        assertTrue(shows(p, "张伟（爸爸）"));
        assertTrue(shows(p, "13900000102"));
        AbsListView plist = (AbsListView) p.findViewById(R.id.parent_list);
        View row = row(plist, "张伟");
        // The item click starts the dial intent at once, so getNextStartedActivity reads it
        // without waiting; it must be ACTION_DIAL with a tel: URI.
        plist.performItemClick(row, plist.getPositionForView(row), 0);
        Intent dial = shadowOf(p).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:13900000101"), dial.getData());
    }

    @Test
    public void anExamOfTheTermIsOpened() throws Exception {
        Activity a = open(EXAMS, null);
        assertTrue(shows(a, "2024学年第一学期期末考试"));
        AbsListView list = (AbsListView) a.findViewById(R.id.term_list);
        View row = row(list, "第一学期");
        list.performItemClick(row, list.getPositionForView(row), 0);
        Intent exam = awaitStarted(EXAM, WAIT);
        assertNotNull(exam);
        // The extras are read with get and String.valueOf, so the check holds whatever type the
        // exam id and name were stored as.
        assertEquals("e2401", String.valueOf(exam.getExtras().get("whichExamId")));
        assertEquals("2024学年第一学期期末考试", String.valueOf(exam.getExtras().get("whichExamName")));
        // The exam screen is built from the started intent and must not finish immediately.
        assertFalse("the exam's screen opens", open(EXAM, exam).isFinishing());
    }

    /** The server refusing the exam list: the screen says so and shows its no-data image instead of a list. */
    @Test
    public void aRefusedExamListShowsNoExams() throws Exception {
        // With one getMyExam call refused, the screen must show the connection-error toast, show
        // exams_no_data and set term_list to GONE.
        Standin.refuse("/mobile/api/exam", "getMyExam", 1);
        Activity a = open(EXAMS, null);
        assertTrue(Standin.awaitToast("网络连接异常，请稍后重试", WAIT));
        assertEquals(View.VISIBLE, a.findViewById(R.id.exams_no_data).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.term_list).getVisibility());
    }

    @Test
    public void myClassesListAClassWhoseStudentsOpen() throws Exception {
        Activity a = open(MY_CLASSES, null);
        assertTrue(shows(a, "一年级(2)班"));
        View name = text(a.getWindow().getDecorView(), "一年级(2)班");
        // The class row is found by climbing until the parent is any AbsListView, so this test
        // does not depend on the list's id.
        while (!(name.getParent() instanceof AbsListView)) {
            name = (View) name.getParent();
        }
        AbsListView list = (AbsListView) name.getParent();
        int position = list.getPositionForView(name);
        list.performItemClick(name, position, position);
        Intent students = awaitStarted(STUDENTS, WAIT);
        assertNotNull(students);
        assertTrue(shows(open(STUDENTS, students), "周子涵"));
    }

    /** The class I head heads my classes: its row 学生名单 opens that class's students. */
    @Test
    public void myClassesHeadTeacherRowOpensItsStudents() throws Exception {
        Activity a = open(MY_CLASSES, null);
        assertTrue(shows(a, "学生名单"));
        // The tap goes to the parent of the matched text, the part of the row that handles clicks.
        Standin.tap((View) text(a.getWindow().getDecorView(), "学生名单").getParent());
        Intent students = awaitStarted(STUDENTS, WAIT);
        assertNotNull(students);
        // The started intent must carry classId c101 and subId isHeadTeacher, and the students
        // screen built from it must show that class's students.
        assertEquals("c101", students.getStringExtra("classId"));
        assertEquals("isHeadTeacher", students.getStringExtra("subId"));
        assertTrue(shows(open(STUDENTS, students), "陈思雨"));
    }
}
