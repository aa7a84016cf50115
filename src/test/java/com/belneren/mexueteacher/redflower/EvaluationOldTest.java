package com.belneren.mexueteacher.redflower;

import static com.belneren.mexueteacher.testutil.AppSteps.shows;
import static com.belneren.mexueteacher.testutil.AppSteps.text;
import static com.belneren.mexueteacher.testutil.Standin.awaitStarted;
import static com.belneren.mexueteacher.testutil.Standin.awaitToast;
import static com.belneren.mexueteacher.testutil.Standin.idleMainUntil;
import static com.belneren.mexueteacher.testutil.Standin.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.setting.evaluate.SendSmallFlowersFragment;
import com.belneren.mexueteacher.redflower.bean.EvaluatPoint;
import com.belneren.mexueteacher.testutil.AppSteps;
import com.belneren.mexueteacher.testutil.AppTestRunner;
import com.belneren.mexueteacher.testutil.Standin;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The old generation's evaluation screens against the stand-in: a
 * flower to one student (activity/setting/evaluate/SendSmallFlowersActivity → EvaluateSuccessActivity),
 * the student's flowers per point (SmallRedFlowersActivity) and the class's records
 * (ClassEvaluateInfoActivity). Each screen is started by the host after a login on the old login
 * screen, as the class page (EvaluateGradeGroupFragment) starts it.
 */
@RunWith(AppTestRunner.class)
public class EvaluationOldTest {

    static final String P = "com.belneren.mexueteacher.";
    static final String OLD_LOGIN = P + "activity.welcome.SelectLoginOrReg";
    static final String OLD_MAIN = P + "main.MainActivity";
    static final String SEND = P + "activity.setting.evaluate.SendSmallFlowersActivity";
    static final String SUCCESS = P + "activity.setting.evaluate.EvaluateSuccessActivity";
    static final String STATISTICS = P + "activity.setting.evaluate.SmallRedFlowersActivity";
    static final String CLASS_RECORDS = P + "activity.setting.evaluate.ClassEvaluateInfoActivity";
    static final String PROCESS = P + "activity.setting.evaluate.StuProcessInfoListActivity";
    static final String GRADE = P + "activity.setting.evaluate.EvaluateGradeActivity";
    static final String MASS = P + "activity.setting.evaluate.EvaContactMessSendActivity";
    static final String DAILY = P + "activity.setting.evaluate.DailyPerformanceActivity";
    static final String RED_BLUE = P + "activity.setting.evaluate.EvaluateFaceRedBlueTeacherActivity";
    static final String DAY_RECORDS = P + "activity.setting.evaluate.ProcessInfoListActivity";
    static final long WAIT = 20_000;

    @Before
    public void logIn() throws Exception {
        Standin.reset();
        AppSteps.logIn(OLD_LOGIN, OLD_MAIN);
    }

    static Activity open(String className, Intent intent) {
        return Robolectric.buildActivity(screen(className), intent).setup().get();
    }

    static Intent intent(String className) {
        return new Intent(RuntimeEnvironment.getApplication(), screen(className));
    }

    /** The send screen for one student, as the class page opens it; its flower page. */
    static SendSmallFlowersFragment sendScreen(String studentId, String name, boolean withPoints) {
        Gson gson = new Gson();
        ArrayList<EvaluatPoint> points = new ArrayList<>();
        if (withPoints) {
            points.add(gson.fromJson("{\"id\":\"pt2\",\"name\":\"积极发言\"}", EvaluatPoint.class));
            points.add(gson.fromJson("{\"id\":\"pt3\",\"name\":\"团结同学\"}", EvaluatPoint.class));
        }
        Activity a = open(SEND, intent(SEND).putExtra("points", points).putExtra("type", "single_shot")
                .putExtra("student_Id", studentId).putExtra("student_name", name));
        return flowerPage(a);
    }

    /** The flower page of the send screen the app started. */
    static SendSmallFlowersFragment flowerPage(Activity a) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f instanceof SendSmallFlowersFragment) {
                return (SendSmallFlowersFragment) f;
            }
        }
        throw new AssertionError("no flower page");
    }

    /** Picks the first point (preselected), writes the comment and sends. */
    static void sendFlower(String studentId, String name, String comment) throws Exception {
        SendSmallFlowersFragment page = sendScreen(studentId, name, true);
        ((EditText) page.getView().findViewById(R.id.edittext)).setText(comment);
        page.getView().findViewById(R.id.send_btn).performClick();
        assertNotNull("the success page opens", awaitStarted(SUCCESS, WAIT));
    }

    /**
     * A flower to one student counts in the student's flowers per point; the
     * point opens the student's process list (StuProcessInfoListActivity) with the comment; the
     * statistics' 返回 closes them.
     */
    @Test
    public void flowerToOneStudentCountsInTheirStatistics() throws Exception {
        sendFlower("s10102", "刘小红", "发言很响亮");
        Activity a = open(STATISTICS, intent(STATISTICS).putExtra("studentId", "s10102")
                .putExtra("studentName", "刘小红").putExtra("mClassId", "c101"));
        assertTrue("the point with its count", shows(a, "积极发言(1)"));
        Standin.tap((View) text(a.getWindow().getDecorView(), "积极发言(1)").getParent());
        Intent list = awaitStarted(PROCESS, WAIT);
        assertNotNull("the student's process list", list);
        assertTrue(shows(open(PROCESS, list), "发言很响亮"));
        AppSteps.labelled(a.getWindow().getDecorView(), R.id.title_return, "返回").performClick();
        assertTrue(a.isFinishing());
    }

    /** The send screen's tab 提醒 turns to the reminder page, which sends a reminder. */
    @Test
    public void reminderTabSendsAReminderToOneStudent() throws Exception {
        Activity a = sendScreen("s10103", "陈思雨", true).getActivity();
        View tab = a.findViewById(R.id.send_remind);
        assertNotNull("the tab says what it opens", text(tab, "提醒"));
        Standin.tap(tab);
        android.support.v4.view.ViewPager pager = a.findViewById(R.id.send_flower_viewpager);
        assertEquals("the reminder page", 1, pager.getCurrentItem());
        View remind = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        ((EditText) remind.findViewById(R.id.edittext)).setText("记得带红领巾");
        Standin.tap(remind.findViewById(R.id.send_btn));
        assertNotNull("the success page opens", awaitStarted(SUCCESS, WAIT));
        Activity records = open(CLASS_RECORDS, intent(CLASS_RECORDS).putExtra("classId", "c101")
                .putExtra("className", "一年级(1)班"));
        assertTrue(shows(records, "记得带红领巾"));
    }

    /** The class's records list the flower with its comment; their 返回 closes them. */
    @Test
    public void classRecordsListTheFlower() throws Exception {
        sendFlower("s10103", "陈思雨", "作业写得工整");
        Activity a = open(CLASS_RECORDS, intent(CLASS_RECORDS).putExtra("classId", "c101")
                .putExtra("className", "一年级(1)班"));
        assertTrue(shows(a, "作业写得工整"));
        AppSteps.labelled(a.getWindow().getDecorView(), R.id.title_return, "返回").performClick();
        assertTrue(a.isFinishing());
    }

    /** With no points (none set up by the school) a flower is refused on the screen; nothing is sent. */
    @Test
    public void flowerWithoutAPointIsNotSent() throws Exception {
        SendSmallFlowersFragment page = sendScreen("s10102", "刘小红", false);
        page.getView().findViewById(R.id.send_btn).performClick();
        assertTrue(awaitToast(page.getString(R.string.please_select_evaluation), WAIT));
        assertNull(awaitStarted(SUCCESS, 500));
    }

    /**
     * The home tile's evaluation screen (EvaluateGradeActivity, plain intent) sends the
     * class, all checked on EvaContactMessSendActivity, to the send screen as a group ("mass"); the
     * flower sent counts for each student on the class page.
     */
    @Test
    public void flowerToTheWholeClassFromTheOldEvaluationScreen() throws Exception {
        Activity grade = open(GRADE, intent(GRADE));
        assertTrue("the class's students", shows(grade, "陈思雨"));
        Standin.tap(grade.findViewById(R.id.title_send));
        Intent massIntent = awaitStarted(MASS, WAIT);
        assertNotNull("the group send screen", massIntent);
        Activity mass = open(MASS, massIntent);
        assertTrue("the class to pick from", shows(mass, "陈思雨"));
        Standin.tap(mass.findViewById(R.id.re_check_all));
        Standin.tap(mass.findViewById(R.id.title_request));
        Intent sendIntent = awaitStarted(SEND, WAIT);
        assertNotNull("the send screen", sendIntent);
        assertEquals("mass", sendIntent.getStringExtra("type"));
        SendSmallFlowersFragment page = flowerPage(open(SEND, sendIntent));
        ((EditText) page.getView().findViewById(R.id.edittext)).setText("全班表现很好");
        Standin.tap(page.getView().findViewById(R.id.send_btn));
        assertNotNull("the success page opens", awaitStarted(SUCCESS, WAIT));
        Activity again = open(STATISTICS, intent(STATISTICS).putExtra("studentId", "s10103")
                .putExtra("studentName", "陈思雨").putExtra("mClassId", "c101"));
        assertTrue("each student got it, on the first point", shows(again, "认真听讲(1)"));
    }

    /** A group send needs two students or more: with none checked the send screen is not opened. */
    @Test
    public void groupSendWithoutStudentsIsNotOpened() throws Exception {
        Activity grade = open(GRADE, intent(GRADE));
        assertTrue(shows(grade, "陈思雨"));
        Standin.tap(grade.findViewById(R.id.title_send));
        Activity mass = open(MASS, awaitStarted(MASS, WAIT));
        Standin.tap(mass.findViewById(R.id.title_request));
        assertNull(awaitStarted(SEND, 500));
    }

    /** 全选, one student unticked, then 全选 again: every student is selected again, not none. */
    @Test
    public void checkAllAfterUntickingOneSelectsTheWholeClass() throws Exception {
        Activity grade = open(GRADE, intent(GRADE));
        assertTrue(shows(grade, "陈思雨"));
        Standin.tap(grade.findViewById(R.id.title_send));
        Activity mass = open(MASS, awaitStarted(MASS, WAIT));
        Standin.tap(mass.findViewById(R.id.re_check_all));
        android.widget.ListView list = mass.findViewById(R.id.contact_send_pross);
        View row = AppSteps.row(list, "陈思雨");
        list.performItemClick(row, list.getPositionForView(row), 0);
        Standin.tap(mass.findViewById(R.id.re_check_all));
        Standin.tap(mass.findViewById(R.id.title_request));
        Intent sendIntent = awaitStarted(SEND, WAIT);
        assertNotNull("the send screen", sendIntent);
        assertEquals("the class's four students", 4, sendIntent.getStringExtra("student_Id").split(",").length);
    }

    /**
     * The daily performance screen (home tile "expression", plain intent) lists
     * the class; one tap gives the class a smiley on every point for the week's days and says it was
     * sent; a student opens the teacher's red and blue details (EvaluateFaceRedBlueTeacherActivity)
     * with the smileys by point.
     */
    @Test
    public void dailyPerformanceSmileyShowsInAStudentsRedAndBlueDetails() throws Exception {
        Activity daily = open(DAILY, intent(DAILY));
        assertTrue("the class's students", shows(daily, "陈思雨"));
        assertEquals("一键微笑", daily.findViewById(R.id.btn_a_key_smile).getContentDescription());
        Standin.tap(daily.findViewById(R.id.btn_a_key_smile));
        android.app.Dialog days = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        Standin.tap(AppSteps.labelled(days.getWindow().getDecorView(), R.id.tv_akey_smile_ok, "确定"));
        assertTrue("the day picker closes", idleMainUntil(() -> !days.isShowing(), WAIT));
        assertTrue("it says the smiley was sent", Standin.awaitToast("发送成功", WAIT));
        View name = text(daily.getWindow().getDecorView(), "陈思雨");
        for (View v = name; v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> grid = (android.widget.AdapterView<?>) v.getParent();
                grid.performItemClick(v, grid.getPositionForView(v), 0);
                break;
            }
        }
        Intent detail = awaitStarted(RED_BLUE, WAIT);
        assertNotNull("the student's red and blue details", detail);
        Activity a = open(RED_BLUE, detail);
        assertTrue(shows(a, "陈思雨"));
        assertTrue("the smileys by point", shows(a, "认真听讲"));
    }

    /** A student's red and blue details say how many flowers the student got this term. */
    @Test
    public void redAndBlueDetailsShowTheTermsFlowerCount() throws Exception {
        sendFlower("s10103", "陈思雨", "认真完成作业");
        com.belneren.mexueteacher.model.evaluate.GradeRedBlueCircle student = new com.belneren.mexueteacher.model.evaluate.GradeRedBlueCircle();
        student.setStudentId("s10103");
        student.setUserName("陈思雨");
        Activity a = open(RED_BLUE, intent(RED_BLUE).putExtra("evaluateStudent", student).putExtra("mClassId", "c101"));
        assertTrue(shows(a, "本学期共获得1朵小红花"));
    }

    /** A student's row on the daily performance screen shows the flowers the student got. */
    @Test
    public void dailyPerformanceRowShowsTheStudentsFlowerCount() throws Exception {
        sendFlower("s10103", "陈思雨", "认真完成作业");
        Activity daily = open(DAILY, intent(DAILY));
        assertTrue(shows(daily, "陈思雨"));
        View row = (View) text(daily.getWindow().getDecorView(), "陈思雨").getParent();
        assertEquals("1", ((android.widget.TextView) row.findViewById(R.id.grade_red_flower_num)).getText().toString());
    }

    /** A day's records of the class (ProcessInfoListActivity, as the class records' calendar opens it). */
    @Test
    public void aDaysRecordsOfTheClassListTheFlower() throws Exception {
        sendFlower("s10103", "陈思雨", "午餐不挑食");
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format(new java.util.Date());
        Activity a = open(DAY_RECORDS, intent(DAY_RECORDS).putExtra("classId", "c101")
                .putExtra("currentDate", today).putExtra("SchoolGradeStartDate", "2024-09-02"));
        assertTrue(shows(a, "午餐不挑食"));
    }

    /**
     * The flower and points help page (SendFlowerPointActivity) loads its page with the
     * app's version and the network type; its header button opens the questions page.
     */
    @Test
    public void helpPageLoadsAndOpensTheQuestions() throws Exception {
        String page = "http://m.school.example/help.jsp?id=1";
        Activity a = open(P + "activity.setting.SendFlowerPointActivity", intent(P + "activity.setting.SendFlowerPointActivity")
                .putExtra("htmlUrl", page).putExtra("titleName", "使用帮助").putExtra("umengStatistical", "useHelp"));
        android.webkit.WebView web = (android.webkit.WebView) a.findViewById(R.id.webview);
        String loaded = org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(page + "&appVersion=") && loaded.contains("&network_type="));
        Standin.tap(a.findViewById(R.id.button_things_back));
        assertTrue(org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl().startsWith("http://m.school.example/faq.jsp"));
    }
}
