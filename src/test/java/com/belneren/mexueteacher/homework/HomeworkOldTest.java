/*
 * Drives the old generation's homework screens under Robolectric after a login on the old login
 * screen. Homework is either assigned over HTTP with the teacher's account through
 * HomeworkTest.call, or a screen is built directly with open. When a tap starts another screen,
 * awaitStarted catches that intent and open builds the screen from it, so the extras the app put
 * in reach it. A parent's reading or handing in goes through HomeworkTest.parent. Screens load
 * asynchronously, so each check polls with idleMainUntil up to WAIT.
 */
package com.belneren.mexueteacher.homework;

import static com.belneren.mexueteacher.homework.HomeworkTest.call;
import static com.belneren.mexueteacher.homework.HomeworkTest.enc;
import static com.belneren.mexueteacher.homework.HomeworkTest.parent;
import static com.belneren.mexueteacher.testutil.AppSteps.shows;
import static com.belneren.mexueteacher.testutil.AppSteps.text;
import static com.belneren.mexueteacher.testutil.Standin.awaitStarted;
import static com.belneren.mexueteacher.testutil.Standin.idleMainUntil;
import static com.belneren.mexueteacher.testutil.Standin.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.testutil.AppSteps;
import com.belneren.mexueteacher.testutil.AppTestRunner;
import com.belneren.mexueteacher.testutil.Standin;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The old generation's homework screens against the stand-in: the
 * homework list (activity/homework/HomeWorkNoticeTeacherActivity) with who has not read it
 * (HomeWorkUnReadActivity), the submissions (CheckHomeworkActivity), and the maths homework
 * (mmath/). Each screen is started by the host after a login on the old login screen; the
 * homework is assigned over HTTP as the teacher's app does it.
 */
@RunWith(AppTestRunner.class)
public class HomeworkOldTest {

    /**
     * The screen names stay strings joined to this prefix; screen resolves them to classes
     * whenever a screen is built or awaited.
     */
    static final String P = "com.belneren.mexueteacher.";
    static final String OLD_LOGIN = P + "activity.welcome.SelectLoginOrReg";
    static final String OLD_MAIN = P + "main.MainActivity";
    static final String LIST = P + "activity.homework.HomeWorkNoticeTeacherActivity";
    static final String UNREAD = P + "activity.homework.HomeWorkUnReadActivity";
    static final String CHECK = P + "activity.homework.CheckHomeworkActivity";
    static final String MATH_LIST = P + "mmath.MmathHomeworkList";
    static final String SEND = P + "activity.message.SendHomeworkActivity";
    static final String MATH_DONE = P + "mmath.MmathCompletioinActivity";
    /**
     * The single upper bound passed to every idleMainUntil and awaitStarted call in this class.
     */
    static final long WAIT = 20_000;

    @Before
    public void logIn() throws Exception {
        // The reset has to come before the login, so that each test logs in against the same
        // seeded data rather than what an earlier test left behind.
        Standin.reset();
        AppSteps.logIn(OLD_LOGIN, OLD_MAIN);
    }

    /**
     * Posts addHomework as the teacher for class c101 and subject 语文 with commits open. The
     * Chinese subject and content are URL-encoded because they travel in the query string. It
     * asserts success, so a refused call fails here rather than later as a missing homework. It
     * returns data.homeworkId for follow-up calls such as readHomework.
     */
    static String assign(String content) throws Exception {
        JsonObject r = call("13800000001", "teach123", "addHomework",
                "classIds=c101&subjectName=" + enc("语文") + "&ifOpenCommit=true&content=" + enc(content));
        assertTrue("assigned: " + r, r.get("success").getAsBoolean());
        return r.getAsJsonObject("data").get("homeworkId").getAsString();
    }

    /**
     * A null intent means a plain explicit intent with no extras. Otherwise the caller's intent,
     * usually one caught by awaitStarted, is used as it is. setup() takes the activity through
     * create, start and resume so its views exist.
     */
    static Activity open(String className, Intent intent) {
        if (intent == null) {
            intent = new Intent(RuntimeEnvironment.getApplication(), screen(className));
        }
        return Robolectric.buildActivity(screen(className), intent).setup().get();
    }

    /** The old assign screen takes the teacher's subject with its classes and sends. */
    @Test
    public void theOldAssignScreenSendsToTheSubjectsClasses() throws Exception {
        Activity a = open(SEND, null);
        TextView classes = a.findViewById(R.id.ho_select_all_class);
        ((EditText) a.findViewById(R.id.ho_work_content)).setText("背诵古诗两首");
        android.widget.AdapterView<?> subjects = a.findViewById(R.id.ho_select_subject_list);
        // The subject strip's adapter stays null until the subjects arrive, so no subject row can
        // be tapped before this wait succeeds.
        assertTrue("the subject strip loads", idleMainUntil(() -> subjects.getAdapter() != null, WAIT));
        // Builds the first subject's row from the adapter and clicks it, which is what fills the
        // classes text checked next.
        subjects.getAdapter().getView(0, null, subjects).performClick();
        assertTrue(classes.getText().toString().contains("一年级(1)班"));
        a.findViewById(R.id.ho_send_inform).performClick();
        // awaitStarted returns the intent the app started for LIST, or null once WAIT runs out;
        // the list is then built from it to find the sent content.
        Intent list = awaitStarted(LIST, WAIT);
        assertNotNull("sent: the homework list opens", list);
        assertTrue(shows(open(LIST, list), "背诵古诗两首"));
    }

    /** The old assign screen's 选择班级 row opens the class picker with the subject's classes. */
    @Test
    public void theOldAssignScreensClassRowOpensThePicker() throws Exception {
        Activity a = open(SEND, null);
        android.widget.AdapterView<?> subjects = a.findViewById(R.id.ho_select_subject_list);
        assertTrue("the subject strip loads", idleMainUntil(() -> subjects.getAdapter() != null, WAIT));
        subjects.getAdapter().getView(0, null, subjects).performClick();
        // The class row is looked up by id together with its 选择班级 label and clicked after a
        // subject was picked.
        AppSteps.labelled(a.getWindow().getDecorView(), R.id.ho_all_class_layout, "选择班级").performClick();
        Intent pick = awaitStarted(P + "activity.message.SelectClassActivity", WAIT);
        assertEquals("homework", pick.getStringExtra("type"));
        // The picker reads the application's class list, so its first entry is checked there.
        assertEquals("一年级(1)班", ((com.belneren.mexueteacher.adapter.TsApplication) RuntimeEnvironment.getApplication()).getClassList().get(0).getClassName());
    }

    /** The homework is listed with the class it went to; deleting it leaves the empty view. */
    @Test
    public void listShowsTheClassAndDeletes() throws Exception {
        assign("抄写生字");
        Activity a = open(LIST, null);
        assertTrue("listed", shows(a, "抄写生字"));
        assertEquals("一年级(1)班", ((TextView) a.findViewById(R.id.history_notice_item_className)).getText().toString());
        View delete = a.findViewById(R.id.history_notice_item_delect);
        // The delete control must carry the 删除 description; this check runs before the click.
        assertEquals("删除", delete.getContentDescription());
        delete.performClick();
        // Deleting asks first in a dialog, so nothing is removed until its confirmation button is
        // clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.notice_delect_confirmation).performClick();
        // The empty view only becomes visible after the list reloads with nothing left.
        assertTrue("gone", idleMainUntil(() -> a.findViewById(R.id.homework_notice_no_data).getVisibility() == View.VISIBLE, WAIT));
    }

    /** The unread count opens who has not read it; one parent is reminded. */
    @Test
    public void unreadStudentsAreListedAndOneParentReminded() throws Exception {
        String id = assign("读课文");
        // The reading parent's child is 张小明 (see below), so the unread screen should list only the
        // other students.
        parent("readHomework", "homeworkId=" + id);
        Activity list = open(LIST, null);
        assertTrue(shows(list, "读课文"));
        list.findViewById(R.id.history_notice_item_unread_num).performClick();
        Intent intent = awaitStarted(UNREAD, WAIT);
        assertNotNull("who has not read it", intent);
        Activity a = open(UNREAD, intent);
        assertTrue(shows(a, "刘小红"));
        assertTrue(shows(a, "杨浩"));
        // text returns null when no view shows the given string.
        assertEquals("the reading parent's child is not listed", null, text(a.getWindow().getDecorView(), "张小明"));
        a.findViewById(R.id.homework_unread_remind).performClick();
        assertTrue("reminded", shows(a, a.getString(R.string.homework_reminded)));
    }

    /** Two parents reminded in turn, before the first answer is back, both show reminded. */
    @Test
    public void twoParentsRemindedInTurnBothShowReminded() throws Exception {
        // Starts the unread screen directly, with the new homework's id and type no_read as
        // extras.
        Activity a = open(UNREAD, new Intent(RuntimeEnvironment.getApplication(), screen(UNREAD))
                .putExtra("homeworkId", assign("读课文")).putExtra("type", "no_read"));
        assertTrue(shows(a, "杨浩"));
        android.widget.ListView list = a.findViewById(R.id.homework_unread_list);
        java.util.List<Integer> tapped = new java.util.ArrayList<>();
        // Builds each row from the adapter and clicks the first two enabled remind buttons,
        // keeping their positions. The loop stops once two are tapped.
        for (int i = 0; i < list.getCount() && tapped.size() < 2; i++) {
            View remind = list.getAdapter().getView(i, null, list).findViewById(R.id.homework_unread_remind);
            if (remind.isEnabled()) {
                remind.performClick();
                tapped.add(i);
            }
        }
        // Fewer than two enabled rows fails the test here.
        assertEquals(2, tapped.size());
        String reminded = a.getString(R.string.homework_reminded);
        // Both clicks are sent before either reply is handled. Each tapped row is rebuilt until
        // both read homework_reminded, so a later reply that resets the earlier row fails the
        // check.
        assertTrue("both are reminded", idleMainUntil(() -> tapped.stream().allMatch(i -> reminded.equals(((TextView) list.getAdapter()
                .getView(i, null, list).findViewById(R.id.homework_unread_remind)).getText().toString())), WAIT));
    }

    /** A submission handed in shows on the check screen the row opens; its 返回 closes it. */
    @Test
    public void submissionShowsOnTheCheckScreen() throws Exception {
        String id = assign("观察月亮");
        // The parent hands in 月亮是弯的 for student s10101; this content is what the check screen must
        // show.
        parent("commitHomework", "homeworkId=" + id + "&studentId=s10101&content=" + enc("月亮是弯的"));
        Activity list = open(LIST, null);
        assertTrue(shows(list, "观察月亮"));
        list.findViewById(R.id.check_homework).performClick();
        Intent intent = awaitStarted(CHECK, WAIT);
        assertNotNull("check screen opened", intent);
        Activity a = open(CHECK, intent);
        assertTrue(shows(a, "月亮是弯的"));
        AppSteps.labelled(a.getWindow().getDecorView(), R.id.title_return, "返回").performClick();
        // 返回 finishes the check screen instead of opening another.
        assertTrue(a.isFinishing());
    }

    /** The maths homework list; one is deleted after the confirmation. */
    @Test
    public void mathHomeworkListDeletes() throws Exception {
        Activity a = open(MATH_LIST, null);
        assertTrue(shows(a, "20以内加减法练习"));
        assertTrue(shows(a, "认识钟表"));
        // findViewById returns the first mmath_delete, which belongs to 20以内加减法练习, the row the
        // next check expects to vanish.
        a.findViewById(R.id.mmath_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.notice_delect_confirmation).performClick();
        assertTrue("deleted", idleMainUntil(() -> text(a.getWindow().getDecorView(), "20以内加减法练习") == null, WAIT));
        // The other homework stays listed, so exactly one row was removed.
        assertNotNull(text(a.getWindow().getDecorView(), "认识钟表"));
    }

    /** A maths homework's completion: 2 of 4 handed in, with the students' results. */
    @Test
    public void mathHomeworkCompletion() throws Exception {
        // The completion screen is started directly with the seeded homework m2001 and its title
        // as extras.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), screen(MATH_DONE))
                .putExtra("homeworkId", "m2001").putExtra("homeworkTitle", "20以内加减法练习");
        Activity a = open(MATH_DONE, i);
        // 2/4 reads as handed-in over all students in the class.
        assertTrue("counts", shows(a, "2/4"));
        assertTrue("a student's result", shows(a, "刘小红"));
    }
}
