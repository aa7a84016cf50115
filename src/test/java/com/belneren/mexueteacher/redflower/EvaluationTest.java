package com.belneren.mexueteacher.redflower;

import static com.belneren.mexueteacher.testutil.AppSteps.openStarted;
import static com.belneren.mexueteacher.testutil.AppSteps.shows;
import static com.belneren.mexueteacher.testutil.AppSteps.text;
import static com.belneren.mexueteacher.testutil.Standin.idleMainUntil;
import static com.belneren.mexueteacher.testutil.Standin.screen;
import static com.belneren.mexueteacher.testutil.Standin.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.redflower.activity.RedFlowerEvaluationHomeActivity;
import com.belneren.mexueteacher.testutil.AppSteps;
import com.belneren.mexueteacher.testutil.AppTestRunner;
import com.belneren.mexueteacher.testutil.Standin;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Evaluation and red flowers against the stand-in, from the program's start:
 * login, the main screen, then the red flower page the home tab's 小红花 tile opens (its intent,
 * HeaderCoreAdapter "redFlower": the tile itself does not show yet, see HeaderCoreView), and the
 * user's taps from there.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w480dp-h2000dp")
public class EvaluationTest {

    static final String WRITE = "com.belneren.mexueteacher.redflower.activity.EvaluateGradeActivity";
    static final String SUCCESS = "com.belneren.mexueteacher.redflower.activity.EvaluateGradeSuccessActivity";
    static final String BATCH = "com.belneren.mexueteacher.redflower.activity.EvaluateGradeStudentActivity";
    static final String RECORDS = "com.belneren.mexueteacher.redflower.activity.RedFlowerEvaluationRecordActivity";
    static final String CONTACTS = "com.belneren.mexueteacher.activity.setting.evaluate.ContactDetailActivity";

    @Before
    public void freshServer() throws Exception {
        Standin.reset();
    }

    /** The red flower page of the main screen's home tile, showing the first class's students. */
    static Activity redFlowerHome(Activity main) throws Exception {
        Activity home = AppSteps.open(RedFlowerEvaluationHomeActivity.createIntent(main));
        assertTrue("the class's students", shows(home, "刘小红"));
        return home;
    }

    /** Writes the comment on the write screen the app opened, sends it and opens the success page. */
    static Activity write(String comment) throws Exception {
        Activity a = openStarted(WRITE);
        ((EditText) a.findViewById(R.id.edittext)).setText(comment);
        tap(a.findViewById(R.id.send_btn));
        return openStarted(SUCCESS);
    }

    /** A flower (R.id.flower_container) or reminder (R.id.remind_container) to the student named. */
    static Activity sendToOne(Activity main, String name, int kind, String comment) throws Exception {
        Activity home = redFlowerHome(main);
        tap(((View) text(home.getWindow().getDecorView(), name).getParent()).findViewById(R.id.item_container));
        tap(ShadowDialog.getLatestDialog().findViewById(kind));
        return write(comment);
    }

    /** The whole class picked on the batch page gets a flower; the class report lists it. */
    @Test
    public void flowerToTheWholeClassShowsInTheClassReport() throws Exception {
        Activity home = redFlowerHome(AppSteps.mainScreen());
        assertTrue(idleMainUntil(() -> home.findViewById(R.id.base_right_image1).isShown(), AppSteps.WAIT));
        tap(home.findViewById(R.id.base_right_image1));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(((ViewGroup) menu.getContentView()).getChildAt(0));
        Activity batch = openStarted(BATCH);
        assertTrue(shows(batch, "刘小红"));
        tap(batch.findViewById(R.id.select_container));
        tap(batch.findViewById(R.id.base_desc));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.flower_container));
        tap(write("今天发言很积极").findViewById(R.id.class_report));
        assertTrue("the comment is listed", shows(openStarted(RECORDS), "今天发言很积极"));
    }

    /**
     * A reminder to one student; its report (reminders) leaves a flower sent before
     * out, and shows when the reminder was sent. The class's tab reads the grade, then the class.
     */
    @Test
    public void remindersReportLeavesFlowersOut() throws Exception {
        Activity main = AppSteps.mainScreen();
        assertEquals("一年级(1)班", text(redFlowerHome(main).getWindow().getDecorView(), "(1)班").getText().toString());
        sendToOne(main, "陈思雨", R.id.flower_container, "花：认真完成作业");
        String before = new SimpleDateFormat("HH:mm").format(new Date());
        Activity success = sendToOne(main, "陈思雨", R.id.remind_container, "提醒：上课别说话");
        String after = new SimpleDateFormat("HH:mm").format(new Date());
        tap(success.findViewById(R.id.class_report));
        Activity list = openStarted(RECORDS);
        assertTrue(shows(list, "提醒：上课别说话"));
        assertNull("no flower among the reminders", text(list.getWindow().getDecorView(), "花：认真完成作业"));
        View row = text(list.getWindow().getDecorView(), "提醒：上课别说话");
        while (row.findViewById(R.id.time) == null) {
            row = (View) row.getParent();
        }
        String sent = ((TextView) row.findViewById(R.id.time)).getText().toString();
        assertTrue("sent at " + sent, sent.equals(before) || sent.equals(after));
    }

    /** The students a record went to, by name, with the class and how many. */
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
