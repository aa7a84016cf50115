package com.belneren.mexueteacher.homework;

import static com.belneren.mexueteacher.testutil.AppSteps.shows;
import static com.belneren.mexueteacher.testutil.AppSteps.text;
import static com.belneren.mexueteacher.testutil.Standin.awaitStarted;
import static com.belneren.mexueteacher.testutil.Standin.awaitToast;
import static com.belneren.mexueteacher.testutil.Standin.idleMainUntil;
import static com.belneren.mexueteacher.testutil.Standin.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.main.activity.HomeWorkListActivity;
import com.belneren.mexueteacher.meters.activity.MmathHomeworkList;
import com.belneren.mexueteacher.testutil.AppSteps;
import com.belneren.mexueteacher.testutil.AppTestRunner;
import com.belneren.mexueteacher.testutil.Standin;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/**
 * Homework and maths homework against the stand-in, from the program's
 * start: login, the main screen, then the screen its home tab's tile opens (its intent, as
 * HeaderCoreAdapter builds it for "assignment" and "miliMath": the tiles themselves do not show
 * yet, see HeaderCoreView) and the user's taps from there. A parent's part (reading, handing in) is
 * done the way a parent's app does it: over HTTP with the parent's own login.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w480dp-h2000dp")
public class HomeworkTest {

    static final String P = "com.belneren.mexueteacher.";
    static final String ASSIGN = P + "main.activity.AssignHomeworkActivity";
    static final String DETAIL = P + "main.activity.HomeWorkDetailActivity";
    static final String EVALUATE = P + "main.activity.HomeWorkEvaluateActivity";
    static final String MATH_DONE = P + "meters.activity.MmathCompletioinActivity";
    static final String API = "https://www.edu-platform.example";
    static final long WAIT = AppSteps.WAIT;

    @Before
    public void freshServer() throws Exception {
        Standin.reset();
    }

    // ---- jobs ----

    /** Text homework for the first subject's preselected class goes out; the list shows it. */
    @Test
    public void assignHomework() throws Exception {
        assertTrue("listed", shows(assign("请预习第三课"), "请预习第三课"));
    }

    /** Deleting the homework just assigned empties the list. */
    @Test
    public void listAndDeleteHomework() throws Exception {
        Activity list = assign("背诵古诗两首");
        assertTrue(shows(list, "背诵古诗两首"));
        tap(list.findViewById(R.id.homework_delete));
        View sure = ShadowDialog.getLatestDialog() == null ? null
                : ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn);
        assertNotNull("delete asks first", sure);
        tap(sure);
        assertTrue("gone", idleMainUntil(() -> list.findViewById(R.id.no_homework).getVisibility() == View.VISIBLE, WAIT));
    }

    /**
     * The detail shows who has not read it; after one parent reads, the counts follow. The
     * "nobody unread" message stays hidden beside the rows; a row's 提醒 reminds that parent and
     * turns into 已提醒.
     */
    @Test
    public void homeworkDetailShowsReaders() throws Exception {
        Activity list = assign("读课文三遍");
        parent("readHomework", "homeworkId=" + firstHomeworkId());
        assertTrue(shows(list, "读课文三遍"));
        tap(list.findViewById(R.id.unread_text));
        Activity detail = AppSteps.openStarted(DETAIL);
        assertTrue("3 of 4 unread", shows(detail, "未阅(3)"));
        assertTrue(shows(detail, "已阅(1)"));
        assertNull(text(root(detail), detail.getString(R.string.no_un_reade_person)));
        TextView remind = detail.findViewById(R.id.homework_unread_container).findViewById(R.id.remind_btn);
        assertEquals("提醒", remind.getText().toString());
        assertNull(text(root(detail), "已提醒"));
        tap(remind);
        assertTrue("reminded", shows(detail, "已提醒"));
    }

    /** A parent hands the homework in; the teacher's evaluation is saved and shown again. */
    @Test
    public void evaluateSubmission() throws Exception {
        Intent intent = evaluateScreen("画一幅春天的画", "画好了");
        Activity a = AppSteps.open(intent);
        ((EditText) a.findViewById(R.id.ahwe_input_content)).setText("色彩很漂亮");
        tap(a.findViewById(R.id.base_desc));
        assertTrue(awaitToast(a.getString(R.string.homework_evaluate_success), WAIT));
        Activity again = AppSteps.open(intent);
        assertTrue("evaluation shown", idleMainUntil(() ->
                "色彩很漂亮".equals(((EditText) again.findViewById(R.id.ahwe_input_content)).getText().toString()), WAIT));
    }

    /** The maths homework list shows the seeded homework; deleting one reloads without it. */
    @Test
    public void mathHomeworkList() throws Exception {
        Activity a = mathList();
        assertTrue(shows(a, "认识钟表"));
        tap(a.findViewById(R.id.mmath_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.notice_delect_confirmation));
        assertTrue("deleted", idleMainUntil(() -> text(root(a), "20以内加减法练习") == null, WAIT));
        assertNotNull(text(root(a), "认识钟表"));
    }

    /** A maths homework's row opens its completion: 2 of 4 students handed in. */
    @Test
    public void mathHomeworkCompletion() throws Exception {
        Activity a = mathList();
        tap(AppSteps.row((ViewGroup) a.findViewById(R.id.mmath_listview), "20以内加减法练习"));
        assertTrue("counts", shows(AppSteps.openStarted(MATH_DONE), "2/4"));
    }

    /** A voice clip recorded on the assign screen joins its clips, showing its length. */
    @Test
    public void voiceClipJoinsTheHomework() throws Exception {
        assertNotNull("the clip is listed", clipRow(assignScreenWithAClip()));
    }

    /** A recorded clip is taken off again with its row's delete mark, then the question's 确定. */
    @Test
    public void aVoiceClipIsDeleted() throws Exception {
        Activity a = assignScreenWithAClip();
        ImageView delete = clipRow(a).findViewById(R.id.media_delete_btn);
        assertEquals("删除语音", delete.getContentDescription());
        assertTrue("the mark shows", delete.getDrawable() != null && delete.isShown() && delete.getHeight() > 0);
        tap(delete);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn));
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.ash_voice_recyclerview)).getAdapter().getItemCount());
    }

    // ---- rules the jobs rest on ----

    /** Homework with no text, picture or voice is refused on the screen; nothing is sent. */
    @Test
    public void emptyHomeworkIsNotSent() throws Exception {
        tap(homeworkList().findViewById(R.id.base_desc));
        Activity a = AppSteps.openStarted(ASSIGN);
        tap(a.findViewById(R.id.base_desc));
        assertTrue(awaitToast(a.getString(R.string.please_input_content), WAIT));
        assertFalse(a.isFinishing());
        assertNull(firstHomeworkIdOrNull());
    }

    /** An evaluation with neither text nor voice is refused on the screen. */
    @Test
    public void emptyEvaluationIsNotSent() throws Exception {
        Activity a = AppSteps.open(evaluateScreen("写一篇日记", "写完了"));
        tap(a.findViewById(R.id.base_desc));
        assertTrue(awaitToast(a.getString(R.string.please_input_content), WAIT));
    }

    // ---- steps ----

    /** The assign screen, from the homework list, with a clip of 4 seconds recorded on its recorder. */
    static Activity assignScreenWithAClip() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(homeworkList().findViewById(R.id.base_desc));
        Activity a = AppSteps.openStarted(ASSIGN);
        tap(a.findViewById(R.id.ash_record_btn));
        ViewGroup recorder = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0);
        tap(recorder.getChildAt(1));
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        tap(recorder.getChildAt(1));
        return a;
    }

    /** The row of the assign screen's clip of 4 seconds, once listed. */
    static View clipRow(Activity a) throws Exception {
        return AppSteps.rowShown(a.findViewById(R.id.ash_voice_recyclerview), "4" + a.getString(R.string.sencond_symbol));
    }

    /** The homework list the main screen's 布置作业 tile opens. */
    static Activity homeworkList() throws Exception {
        return AppSteps.open(HomeWorkListActivity.createIntent(AppSteps.mainScreen()));
    }

    /** The maths homework list the main screen's 米粒数学 tile opens, with the seeded homework. */
    static Activity mathList() throws Exception {
        Activity a = AppSteps.open(MmathHomeworkList.newIntent(AppSteps.mainScreen()));
        assertTrue("listed", shows(a, "20以内加减法练习"));
        return a;
    }

    /**
     * From the homework list, its assign button: text homework to the preselected class is sent,
     * the screen closes and hands its result back to the list, which reloads.
     */
    static Activity assign(String content) throws Exception {
        Activity list = homeworkList();
        tap(list.findViewById(R.id.base_desc));
        Intent intent = awaitStarted(ASSIGN, WAIT);
        assertNotNull("the assign screen", intent);
        Activity a = AppSteps.open(intent);
        assertTrue("subjects loaded", shows(a, "一年级(1)班"));
        ((EditText) a.findViewById(R.id.phml_input_content)).setText(content);
        tap(a.findViewById(R.id.base_desc));
        assertTrue("sent", idleMainUntil(a::isFinishing, WAIT));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        shadowOf(list).receiveResult(intent, Activity.RESULT_OK, null);
        return list;
    }

    /**
     * Assigns homework, lets a parent hand in answer, and goes list -> not-submitted count ->
     * detail -> submitted tab -> the submission's 点评: the evaluate screen's intent, once it shows answer.
     */
    static Intent evaluateScreen(String homework, String answer) throws Exception {
        Activity list = assign(homework);
        parent("commitHomework", "homeworkId=" + firstHomeworkId() + "&studentId=s10101&content=" + enc(answer));
        assertTrue(shows(list, homework));
        tap(list.findViewById(R.id.uncommit_text));
        Activity detail = AppSteps.openStarted(DETAIL);
        tap(detail.findViewById(R.id.homework_commit_tab));
        assertTrue(shows(detail, "张小明"));
        AppSteps.touch(detail, "点评");
        Intent intent = awaitStarted(EVALUATE, WAIT);
        assertNotNull("the evaluate screen", intent);
        assertTrue("submission shown", shows(AppSteps.open(intent), answer));
        return intent;
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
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
