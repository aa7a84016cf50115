package com.belneren.mexueteacher.classes;

import static com.belneren.mexueteacher.testutil.AppSteps.text;
import static com.belneren.mexueteacher.testutil.Standin.awaitStarted;
import static com.belneren.mexueteacher.testutil.Standin.awaitToast;
import static com.belneren.mexueteacher.testutil.Standin.idleMainUntil;
import static com.belneren.mexueteacher.testutil.Standin.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.testutil.AppTestRunner;
import com.belneren.mexueteacher.testutil.Standin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/**
 * The new generation's class screens against the stand-in: my subjects and
 * classes with an application sent from them, adding a subject and its classes (after a login
 * without a class, and from my classes), and a class's students renamed, removed and the class
 * left. Each job starts at the app's login screen; my classes are opened as the main screen's
 * "我的班级" tile opens them, and from there the app leads: a class opens its students, "添加班级"
 * the subjects. A teacher without a class is led by the login to the subjects. A tall screen
 * keeps every row of the lists laid out.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w480dp-h2000dp")
public class ClassesTest {

    static final String LOGIN = "com.belneren.mexueteacher.login.activity.LoginActivity";
    static final String MAIN = "com.belneren.mexueteacher.main.activity.MainActivity";
    static final String CLASSES = "com.belneren.mexueteacher.classes.activity.ClassListActivity";
    static final String SUBJECTS = "com.belneren.mexueteacher.classes.activity.SelectSubjectActivity";
    static final String SUBJECT_CLASSES = "com.belneren.mexueteacher.classes.activity.SelectSubjClassActivity";
    static final String STUDENTS = "com.belneren.mexueteacher.classes.activity.StudentListActivity";
    static final long WAIT = 20_000;

    @Before
    public void seed() throws Exception {
        Standin.reset();
    }

    // ---- steps ----

    /** Logs in on the app's login screen; returns the screen the login opened (its intent). */
    static Intent logIn(String phone, String password, String opens) throws Exception {
        Activity a = Robolectric.buildActivity(screen(LOGIN)).setup().get();
        ((EditText) a.findViewById(R.id.login_user_name)).setText(phone);
        ((EditText) a.findViewById(R.id.login_user_password)).setText(password);
        a.findViewById(R.id.login_login).performClick();
        Intent next = awaitStarted(opens, WAIT);
        assertNotNull("the login opens " + opens, next);
        return next;
    }

    /**
     * Logs in through the app's login screen and opens my classes with the intent the main screen's
     * "我的班级" tile builds (HeaderCoreAdapter). The tile itself is not reachable yet: the home
     * tab's function grid stays empty under the stand-in.
     */
    static Activity myClasses(String phone, String password) throws Exception {
        logIn(phone, password, MAIN);
        return open(CLASSES, null);
    }

    /** My classes, then the class tapped there (its first row showing the name): its students. */
    static Activity students(String phone, String password, String className) throws Exception {
        tapRow(root(myClasses(phone, password)), className);
        Intent intent = awaitStarted(STUDENTS, WAIT);
        assertNotNull("the class opens its students", intent);
        return open(STUDENTS, intent);
    }

    static Activity open(String className, Intent intent) {
        Class<? extends Activity> cls = screen(className);
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClassName("com.belneren.mexueteacher", className);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }


    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    static boolean shows(View root, String part) throws InterruptedException {
        return idleMainUntil(() -> text(root, part) != null, WAIT);
    }

    /** Taps the list row (a RecyclerView's child) that shows the text. */
    static void tapRow(View root, String part) throws InterruptedException {
        assertTrue("shows " + part, shows(root, part));
        View v = text(root, part);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
        idleMainUntil(() -> false, 50);
    }

    /** The row (a RecyclerView's child) that shows the text. */
    static ViewGroup row(View root, String part) throws InterruptedException {
        assertTrue("shows " + part, shows(root, part));
        View v = text(root, part);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return (ViewGroup) v;
    }

    static Dialog awaitDialog(int viewId) throws InterruptedException {
        assertTrue(idleMainUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(viewId) != null;
        }, WAIT));
        return ShadowDialog.getLatestDialog();
    }

    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    // ---- my subjects and classes; apply from a subject ----

    @Test
    public void myClassesShowTheHeadTeachersClassFirstThenEachSubjectsClasses() throws Exception {
        Activity a = myClasses("13800000001", "teach123");
        assertTrue(shows(root(a), "一年级(2)班"));
        RecyclerView list = (RecyclerView) a.findViewById(R.id.cl_my_list);
        TextView first = (TextView) list.getChildAt(0).findViewById(R.id.my_class_subject_name);
        assertEquals("班主任", first.getText().toString());
        ViewGroup chinese = row(root(a), "语文");
        assertNotNull(text(chinese, "一年级(1)班"));
        assertNotNull(text(chinese, "一年级(2)班"));
        assertNotNull(text(chinese, "B3M8R4"));
    }

    @Test
    public void anApplicationFromASubjectIsSent() throws Exception {
        Activity a = myClasses("13800000001", "teach123");
        row(root(a), "语文").findViewById(R.id.applyAuthority).performClick();
        Dialog d = awaitDialog(R.id.sure_btn);
        ((EditText) d.findViewById(R.id.content)).setText("申请增加阅读评价点");
        d.findViewById(R.id.sure_btn).performClick();
        assertTrue(awaitToast("提交成功", WAIT));
        assertFalse(d.isShowing());
    }

    @Test
    public void anEmptyApplicationIsNotSent() throws Exception {
        Activity a = myClasses("13800000001", "teach123");
        row(root(a), "语文").findViewById(R.id.applyAuthority).performClick();
        Dialog d = awaitDialog(R.id.sure_btn);
        d.findViewById(R.id.sure_btn).performClick();
        assertTrue(awaitToast("请输入申请内容", WAIT));
        assertTrue("the dialog stays open", d.isShowing());
    }

    // ---- a teacher without a class adds a subject and its class ----

    @Test
    public void aTeacherWithoutAClassAddsASubjectAndItsClassThenGoesToTheMainScreen() throws Exception {
        Intent subjectsIntent = logIn("13800000004", "teach456", SUBJECTS);
        Activity subjects = open(SUBJECTS, subjectsIntent);
        assertEquals(View.GONE, subjects.findViewById(R.id.btn_next).getVisibility());
        tapRow(root(subjects), "数学");
        assertEquals(View.VISIBLE, subjects.findViewById(R.id.btn_next).getVisibility());
        subjects.findViewById(R.id.btn_next).performClick();
        Intent classesIntent = awaitStarted(SUBJECT_CLASSES, WAIT);
        assertNotNull(classesIntent);
        assertEquals("2", classesIntent.getStringExtra("selectSubjectId"));

        Activity classes = open(SUBJECT_CLASSES, classesIntent);
        row(root(classes), "二年级").findViewById(R.id.linearLayout1).performClick();
        tapRow(root(classes), "二年级(1)班");
        classes.findViewById(R.id.btn_confirm).performClick();
        Dialog result = awaitDialog(R.id.sure_btn);
        result.findViewById(R.id.sure_btn).performClick();
        assertNotNull("go to the main screen", awaitStarted(MAIN, WAIT));

        // the stand-in keeps it: my classes now list the subject with the class
        Activity mine = open(CLASSES, null);
        ViewGroup maths = row(root(mine), "数学");
        assertNotNull(text(maths, "二年级(1)班"));
    }

    /** From my classes, "添加班级" opens the subjects; the subject tapped, next opens its classes. */
    static Activity addClassOf(String subject) throws Exception {
        Activity mine = myClasses("13800000001", "teach123");
        assertTrue("my classes are loaded (the screen knows I head one)", shows(root(mine), "一年级(1)班"));
        mine.findViewById(R.id.base_desc).performClick();
        Activity subjects = open(SUBJECTS, awaitStarted(SUBJECTS, WAIT));
        tapRow(root(subjects), subject);
        subjects.findViewById(R.id.btn_next).performClick();
        return subjects;
    }

    @Test
    public void aClassAnotherTeacherHoldsOffersToContactThatTeacherAndIsNotPicked() throws Exception {
        addClassOf("数学");
        Activity classes = open(SUBJECT_CLASSES, awaitStarted(SUBJECT_CLASSES, WAIT));
        row(root(classes), "一年级").findViewById(R.id.linearLayout1).performClick();
        tapRow(root(classes), "一年级(1)班");
        Dialog d = awaitDialog(R.id.sure_btn);
        assertNotNull(text(d.getWindow().getDecorView(), "李明"));
        assertFalse((Boolean) field(classes, "canConfirm"));
    }

    /** The contact offered for a class another teacher holds opens the chat with that teacher, named. */
    @Test
    public void theTeacherHoldingAClassIsContactedByName() throws Exception {
        addClassOf("数学");
        Activity classes = open(SUBJECT_CLASSES, awaitStarted(SUBJECT_CLASSES, WAIT));
        row(root(classes), "一年级").findViewById(R.id.linearLayout1).performClick();
        tapRow(root(classes), "一年级(1)班");
        awaitDialog(R.id.sure_btn).findViewById(R.id.sure_btn).performClick();
        Intent chat = awaitStarted("com.belneren.mexueteacher.messages.activity.ChatActivity", WAIT);
        assertNotNull("the chat is opened", chat);
        assertEquals("李明", chat.getStringExtra("toUserName"));
    }

    @Test
    public void aHeadTeacherCannotPickHeadingAClassAgain() throws Exception {
        addClassOf("班主任");
        Dialog d = awaitDialog(R.id.sure_btn);
        assertTrue(((TextView) d.findViewById(R.id.content)).getText().toString().contains("您已是班主任"));
        assertNull("the classes are not opened", awaitStarted(SUBJECT_CLASSES, 500));
    }

    // ---- a class's students: rename, remove; leave the class ----

    @Test
    public void theHeadTeacherRenamesAStudent() throws Exception {
        Activity a = students("13800000001", "teach123", "一年级(1)班");
        tapRow(root(a), "张小明");
        PopupWindow popup = (PopupWindow) field(a, "operationPopup");
        assertNotNull("the head teacher may edit the class's students", popup);
        popup.getContentView().findViewById(R.id.btn_modify_studentN).performClick();
        Dialog d = awaitDialog(R.id.edt_modify_name);
        ((EditText) d.findViewById(R.id.edt_modify_name)).setText("张大明");
        d.findViewById(R.id.btn_confirm).performClick();
        assertTrue(shows(root(a), "张大明"));

        Activity again = open(STUDENTS, a.getIntent());
        assertTrue("the stand-in keeps the new name", shows(root(again), "张大明"));
        assertNull(text(root(again), "张小明"));
    }

    @Test
    public void theHeadTeacherRemovesAStudent() throws Exception {
        Activity a = students("13800000001", "teach123", "一年级(1)班");
        tapRow(root(a), "杨浩");
        ((PopupWindow) field(a, "operationPopup")).getContentView().findViewById(R.id.btn_delete_student).performClick();
        Dialog d = awaitDialog(R.id.tv_content);
        assertTrue(((TextView) d.findViewById(R.id.tv_content)).getText().toString().contains("杨浩"));
        d.findViewById(R.id.btn_confirm).performClick();
        assertTrue("the list is loaded again without the student",
                idleMainUntil(() -> text(root(a), "张小明") != null && text(root(a), "杨浩") == null, WAIT));
    }

    @Test
    public void aTeacherWhoDoesNotHeadTheClassCannotEditItsStudents() throws Exception {
        // 张华 teaches 英语 in 一年级(1)班, which 王丽 heads
        Activity a = students("13800000003", "teach345", "一年级(1)班");
        tapRow(root(a), "张小明");
        assertNull(field(a, "operationPopup"));
    }

    @Test
    public void leavingAClassTakesItOffMyClasses() throws Exception {
        Activity a = students("13800000001", "teach123", "一年级(2)班");
        assertTrue(shows(root(a), "周子涵"));
        a.findViewById(R.id.btn_relieve_class_relation).performClick();
        Dialog d = awaitDialog(R.id.notice_delect_confirmation);
        d.findViewById(R.id.notice_delect_confirmation).performClick();
        assertTrue(idleMainUntil(a::isFinishing, WAIT));

        Activity mine = open(CLASSES, null);
        assertTrue(shows(root(mine), "一年级(1)班"));
        assertNull("一年级(2)班 is gone from 语文", text(row(root(mine), "语文"), "一年级(2)班"));
    }

    @Test
    public void theOnlyClassCannotBeLeft() throws Exception {
        // as ClassListAdapter opens a class when it is told the teacher has only one
        logIn("13800000001", "teach123", MAIN);
        Intent intent = new Intent().putExtra("classId", "c101").putExtra("subId", "1").putExtra("isOnlyOneClass", true);
        Activity a = open(STUDENTS, intent);
        a.findViewById(R.id.btn_relieve_class_relation).performClick();
        assertTrue(awaitToast("您只有一个班级，请先添加其他班级", WAIT));
    }
}
