package com.belneren.mexueteacher.redflower;

import static com.belneren.mexueteacher.testutil.Standin.awaitStarted;
import static com.belneren.mexueteacher.testutil.Standin.idleMainUntil;
import static com.belneren.mexueteacher.testutil.Standin.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.messages.bean.ContactBean;
import com.belneren.mexueteacher.redflower.bean.EvaluatPoint;
import com.belneren.mexueteacher.testutil.AppTestRunner;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * Evaluation and red flowers against the stand-in (issue 11, jobs 64-70). The main screen is not in
 * the build yet, so each job starts at its own screen after a login through the app's LoginActivity;
 * screens that are not in the build yet skip their test.
 */
@RunWith(AppTestRunner.class)
public class EvaluationJobsTest {

    static final String LOGIN = "com.belneren.mexueteacher.login.activity.LoginActivity";
    static final String MAIN = "com.belneren.mexueteacher.main.activity.MainActivity";
    static final String WRITE = "com.belneren.mexueteacher.redflower.activity.EvaluateGradeActivity";
    static final String SUCCESS = "com.belneren.mexueteacher.redflower.activity.EvaluateGradeSuccessActivity";
    static final String RECORDS = "com.belneren.mexueteacher.redflower.activity.RedFlowerEvaluationRecordActivity";
    static final String CONTACTS = "com.belneren.mexueteacher.activity.setting.evaluate.ContactDetailActivity";
    static final long WAIT = 20_000;

    static void logIn() throws Exception {
        Activity a = Robolectric.buildActivity(screen(LOGIN)).setup().get();
        ((EditText) a.findViewById(R.id.login_user_name)).setText("13800000001");
        ((EditText) a.findViewById(R.id.login_user_password)).setText("teach123");
        a.findViewById(R.id.login_login).performClick();
        assertNotNull("logged in", awaitStarted(MAIN, WAIT));
    }

    static Activity open(Class<? extends Activity> cls, Intent intent) {
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        View reload = a.findViewById(R.id.base_reload);
        if (reload != null && reload.isShown()) {
            reload.performClick();
        }
        return a;
    }

    static TextView text(View root, String part) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(part)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = text(g.getChildAt(i), part);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    static TextView awaitText(Activity a, String part) throws InterruptedException {
        View root = a.getWindow().getDecorView();
        idleMainUntil(() -> text(root, part) != null, WAIT);
        return text(root, part);
    }

    /** The write screen as the class page's popup opens it: one class, its students, the points. */
    static Intent writeIntent(Class<? extends Activity> cls, int type, String... studentIds) {
        Gson gson = new Gson();
        ArrayList<ContactBean> students = new ArrayList<>();
        for (String id : studentIds) {
            students.add(gson.fromJson("{\"studentId\":\"" + id + "\",\"userName\":\"" + id + "\"}", ContactBean.class));
        }
        ArrayList<EvaluatPoint> points = new ArrayList<>();
        points.add(gson.fromJson("{\"id\":\"pt2\",\"name\":\"积极发言\"}", EvaluatPoint.class));
        points.add(gson.fromJson("{\"id\":\"pt3\",\"name\":\"团结同学\"}", EvaluatPoint.class));
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("classId", "c101")
                .putExtra("students", students).putExtra("points", points).putExtra("type", type);
    }

    static void send(Class<? extends Activity> write, int type, String comment, String... studentIds) throws Exception {
        Activity a = open(write, writeIntent(write, type, studentIds));
        ((EditText) a.findViewById(R.id.edittext)).setText(comment);
        a.findViewById(R.id.send_btn).performClick();
        assertNotNull("the success page opens", awaitStarted(SUCCESS, WAIT));
    }

    static Intent recordsIntent(Class<? extends Activity> cls, int type) {
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("classId", "c101").putExtra("type", type);
    }

    /** Job 64: a flower with a point and a comment to two students; job 66: it shows in the records. */
    @Test
    public void flowerSentShowsInTheClassRecords() throws Exception {
        Class<? extends Activity> write = screen(WRITE);
        Class<? extends Activity> records = screen(RECORDS);
        logIn();
        send(write, 1, "今天发言很积极", "s10101", "s10102");
        Activity list = open(records, recordsIntent(records, 0));
        assertNotNull("the comment is listed", awaitText(list, "今天发言很积极"));
    }

    /** Job 66: the reminders view lists reminders only, not a flower sent just before. */
    @Test
    public void remindersViewLeavesFlowersOut() throws Exception {
        Class<? extends Activity> write = screen(WRITE);
        Class<? extends Activity> records = screen(RECORDS);
        logIn();
        send(write, 1, "花：认真完成作业", "s10103");
        send(write, -1, "提醒：上课别说话", "s10103");
        Activity list = open(records, recordsIntent(records, -1));
        assertNotNull(awaitText(list, "提醒：上课别说话"));
        assertNull("no flower among the reminders", text(list.getWindow().getDecorView(), "花：认真完成作业"));
    }

    /** Job 68: the students a record went to, by name, with the class and how many. */
    @Test
    public void recordStudentsAreListedByName() throws Exception {
        Class<? extends Activity> contacts = screen(CONTACTS);
        ArrayList<com.belneren.mexueteacher.model.evaluate.Contact> stu = new ArrayList<>();
        Gson gson = new Gson();
        stu.add(gson.fromJson("{\"stuName\":\"张小明\"}", com.belneren.mexueteacher.model.evaluate.Contact.class));
        stu.add(gson.fromJson("{\"stuName\":\"陈思雨\"}", com.belneren.mexueteacher.model.evaluate.Contact.class));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), contacts).putExtra("stuArray", stu)
                .putExtra("className", "一年级(1)班");
        Activity a = Robolectric.buildActivity(contacts, i).setup().get();
        GridView grid = (GridView) a.findViewById(R.id.grid_contact_detail);
        assertEquals(2, grid.getAdapter().getCount());
        assertNotNull(text(a.getWindow().getDecorView(), "一年级(1)班(2"));
    }
}
