package com.belneren.mexueteacher.homework;

import static com.belneren.mexueteacher.testutil.Standin.awaitStarted;
import static com.belneren.mexueteacher.testutil.Standin.awaitToast;
import static com.belneren.mexueteacher.testutil.Standin.idleMainUntil;
import static com.belneren.mexueteacher.testutil.Standin.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.testutil.AppTestRunner;
import com.belneren.mexueteacher.testutil.Standin;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Homework and maths homework against the stand-in (issue 12, jobs 72-77). The main screen is not
 * in the build yet, so each job starts at its own screen after a login through the app's
 * LoginActivity (the state a login leaves). A parent's part (reading, handing in) is done the way a
 * parent's app does it: over HTTP with the parent's own login.
 */
@RunWith(AppTestRunner.class)
public class HomeworkJobsTest {

    static final String P = "com.belneren.mexueteacher.";
    static final String LOGIN = P + "login.activity.LoginActivity";
    static final String MAIN = P + "main.activity.MainActivity";
    static final String ASSIGN = P + "main.activity.AssignHomeworkActivity";
    static final String LIST = P + "main.activity.HomeWorkListActivity";
    static final String DETAIL = P + "main.activity.HomeWorkDetailActivity";
    static final String EVALUATE = P + "main.activity.HomeWorkEvaluateActivity";
    static final String MATH_LIST = P + "meters.activity.MmathHomeworkList";
    static final String MATH_DONE = P + "meters.activity.MmathCompletioinActivity";
    static final String API = "https://www.edu-platform.example";
    static final long WAIT = 20_000;

    @Before
    public void freshServer() throws Exception {
        Standin.reset();
    }

    // ---- jobs ----

    /** Job 72: text homework for the first subject's preselected class goes out and the screen closes. */
    @Test
    public void assignHomework() throws Exception {
        Activity a = assign("请预习第三课");
        assertTrue("the screen closes", a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    /** Job 73: the homework just assigned is listed; deleting it empties the list. */
    @Test
    public void listAndDeleteHomework() throws Exception {
        assign("背诵古诗两首");
        Activity list = open(screen(LIST), null);
        assertTrue("listed", idleMainUntil(() -> text(root(list), "背诵古诗两首") != null, WAIT));
        list.findViewById(R.id.homework_delete).performClick();
        View sure = ShadowDialog.getLatestDialog() == null ? null
                : ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn);
        assertNotNull("delete asks first", sure);
        sure.performClick();
        assertTrue("gone", idleMainUntil(() -> list.findViewById(R.id.no_homework).getVisibility() == View.VISIBLE, WAIT));
    }

    /** Job 74: the detail shows who has not read it; after one parent reads, the counts follow. */
    @Test
    public void homeworkDetailShowsReaders() throws Exception {
        assign("读课文三遍");
        parent("readHomework", "homeworkId=" + firstHomeworkId());
        Activity list = open(screen(LIST), null);
        assertTrue(idleMainUntil(() -> text(root(list), "读课文三遍") != null, WAIT));
        list.findViewById(R.id.unread_text).performClick();
        Intent intent = awaitStarted(DETAIL, WAIT);
        assertNotNull("detail opened", intent);
        Activity detail = open(screen(DETAIL), intent);
        assertTrue("3 of 4 unread", idleMainUntil(() -> text(root(detail), "未阅(3)") != null, WAIT));
        assertNotNull(text(root(detail), "已阅(1)"));
    }

    /** Job 75: a parent hands the homework in; the teacher's evaluation is saved and shown again. */
    @Test
    public void evaluateSubmission() throws Exception {
        assign("画一幅春天的画");
        String id = firstHomeworkId();
        parent("commitHomework", "homeworkId=" + id + "&studentId=s10101&content=" + enc("画好了"));
        Activity a = open(screen(EVALUATE), evaluateIntent(id));
        assertTrue("submission shown", idleMainUntil(() -> text(root(a), "画好了") != null, WAIT));
        ((EditText) a.findViewById(R.id.ahwe_input_content)).setText("色彩很漂亮");
        a.findViewById(R.id.base_desc).performClick();
        assertTrue(awaitToast(a.getString(R.string.homework_evaluate_success), WAIT));
        Activity again = open(screen(EVALUATE), evaluateIntent(id));
        assertTrue("evaluation shown", idleMainUntil(() ->
                "色彩很漂亮".equals(((EditText) again.findViewById(R.id.ahwe_input_content)).getText().toString()), WAIT));
    }

    /** Job 76: the maths homework list shows the seeded homework; deleting one reloads without it. */
    @Test
    public void mathHomeworkList() throws Exception {
        logIn();
        Activity a = open(screen(MATH_LIST), null);
        assertTrue("listed", idleMainUntil(() -> text(root(a), "20以内加减法练习") != null, WAIT));
        assertNotNull(text(root(a), "认识钟表"));
        a.findViewById(R.id.mmath_delete).performClick();
        View sure = ShadowDialog.getLatestDialog().findViewById(R.id.notice_delect_confirmation);
        sure.performClick();
        assertTrue("deleted", idleMainUntil(() -> text(root(a), "20以内加减法练习") == null, WAIT));
        assertNotNull(text(root(a), "认识钟表"));
    }

    /** Job 77: a maths homework's completion: 2 of 4 students handed in. */
    @Test
    public void mathHomeworkCompletion() throws Exception {
        logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen(MATH_DONE))
                .putExtra("homeworkId", "m2001").putExtra("homeworkTitle", "20以内加减法练习");
        Activity a = open(screen(MATH_DONE), intent);
        assertTrue("counts", idleMainUntil(() -> text(root(a), "2/4") != null, WAIT));
    }

    // ---- rules the jobs rest on ----

    /** Homework with no text, picture or voice is refused on the screen; nothing is sent. */
    @Test
    public void emptyHomeworkIsNotSent() throws Exception {
        logIn();
        Activity a = open(screen(ASSIGN), null);
        a.findViewById(R.id.base_desc).performClick();
        assertTrue(awaitToast(a.getString(R.string.please_input_content), WAIT));
        assertFalse(a.isFinishing());
        assertNull(firstHomeworkIdOrNull());
    }

    /** An evaluation with neither text nor voice is refused on the screen. */
    @Test
    public void emptyEvaluationIsNotSent() throws Exception {
        assign("写一篇日记");
        String id = firstHomeworkId();
        parent("commitHomework", "homeworkId=" + id + "&studentId=s10101&content=" + enc("写完了"));
        Activity a = open(screen(EVALUATE), evaluateIntent(id));
        assertTrue(idleMainUntil(() -> text(root(a), "写完了") != null, WAIT));
        a.findViewById(R.id.base_desc).performClick();
        assertTrue(awaitToast(a.getString(R.string.please_input_content), WAIT));
    }

    // ---- steps ----

    static void logIn() throws Exception {
        Activity a = Robolectric.buildActivity(screen(LOGIN)).setup().get();
        ((EditText) a.findViewById(R.id.login_user_name)).setText("13800000001");
        ((EditText) a.findViewById(R.id.login_user_password)).setText("teach123");
        a.findViewById(R.id.login_login).performClick();
        assertNotNull("logged in", awaitStarted(MAIN, WAIT));
    }

    /** Logs in, assigns text homework on the assign screen and waits for it to close. */
    static Activity assign(String content) throws Exception {
        logIn();
        Activity a = open(screen(ASSIGN), null);
        assertTrue("subjects loaded", idleMainUntil(() -> text(root(a), "一年级(1)班") != null, WAIT));
        ((EditText) a.findViewById(R.id.phml_input_content)).setText(content);
        a.findViewById(R.id.base_desc).performClick();
        assertTrue("sent", idleMainUntil(a::isFinishing, WAIT));
        return a;
    }

    static Activity open(Class<? extends Activity> cls, Intent intent) {
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        View reload = a.findViewById(R.id.base_reload);
        if (reload != null && reload.isShown()) {
            reload.performClick();
        }
        return a;
    }

    static Intent evaluateIntent(String homeworkId) throws Exception {
        return new Intent(RuntimeEnvironment.getApplication(), screen(EVALUATE))
                .putExtra("homeWorkId", homeworkId).putExtra("studentId", "s10101")
                .putExtra("jumpPositionOfList", 0);
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    static TextView text(View root, String part) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(part)) {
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

    // ---- the teacher's and a parent's calls over HTTP (as their apps make them) ----

    static String firstHomeworkId() throws Exception {
        String id = firstHomeworkIdOrNull();
        assertNotNull("homework on the server", id);
        return id;
    }

    static String firstHomeworkIdOrNull() throws Exception {
        JsonObject r = call("13800000001", "teach123", "getTeacherHomework", "pageNum=1&pageSize=10");
        JsonObject data = r.getAsJsonObject("data");
        return data.getAsJsonArray("rows").size() == 0 ? null
                : data.getAsJsonArray("rows").get(0).getAsJsonObject().get("id").getAsString();
    }

    static void parent(String m, String query) throws Exception {
        JsonObject r = call("13900000102", "parent123", m, query);
        assertTrue(m + ": " + r, r.get("success").getAsBoolean());
    }

    static JsonObject call(String phone, String password, String m, String query) throws Exception {
        JsonObject login = http(API + "/api/gt/login/0?phone=" + phone + "&password=" + password, null);
        String token = login.getAsJsonObject("data").get("token").getAsString();
        return http(API + "/mobile/api/homework?m=" + m + "&" + query, token);
    }

    static JsonObject http(String url, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("clientType", "android");
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(new byte[0]);
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            return new JsonParser().parse(new String(buf.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
        } finally {
            c.disconnect();
        }
    }

    static String enc(String s) throws Exception {
        return java.net.URLEncoder.encode(s, "UTF-8");
    }
}
