package com.belneren.mexueteacher.languagesumming;

import static com.belneren.mexueteacher.testutil.Standin.awaitStarted;
import static com.belneren.mexueteacher.testutil.Standin.awaitToast;
import static com.belneren.mexueteacher.testutil.Standin.idleMainUntil;
import static com.belneren.mexueteacher.testutil.Standin.screen;
import static com.belneren.mexueteacher.testutil.Standin.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.testutil.AppSteps;
import com.belneren.mexueteacher.testutil.AppTestRunner;
import com.belneren.mexueteacher.testutil.Standin;
import com.belneren.sdk.utils.RecorderPathUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Teacher's words with voice against the stand-in. The new generation opens
 * the student list from a web page's bridge call (CommentAudioJsListener); the main screen is not
 * in the build yet, so the test logs in through the app's LoginActivity and starts the list with
 * the intent that listener makes. Recording uses the device's microphone: the test hands the
 * recorder a short tone through Robolectric's AudioRecord source, which the screen records,
 * uploads to the media store and sends with the words.
 */
@RunWith(AppTestRunner.class)
public class TeacherWordsTest {

    static final String LOGIN = "com.belneren.mexueteacher.login.activity.LoginActivity";
    static final String MAIN = "com.belneren.mexueteacher.main.activity.MainActivity";
    static final String STUDENTS = "com.belneren.mexueteacher.languagesumming.activity.TeacherBjiyuActivity";
    static final String COMMENT = "com.belneren.mexueteacher.languagesumming.activity.CommentInfoOrEditAtivity";
    static final String RECORD = "com.belneren.mexueteacher.languagesumming.activity.ShortAudioActivity";
    static final String OLD_LOGIN = "com.belneren.mexueteacher.activity.welcome.SelectLoginOrReg";
    static final String OLD_MAIN = "com.belneren.mexueteacher.main.MainActivity";
    static final String OLD_WORDS = "com.belneren.mexueteacher.activity.growup.teacherjiyu.TeacherDianp";
    static final long WAIT = 20_000;

    @Before
    public void seed() throws Exception {
        Standin.reset();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        mediaStack();
    }

    @After
    public void microphoneOff() {
        ShadowAudioRecord.clearSource();
    }

    // ---- steps ----

    /** The student list as CommentAudioJsListener opens it from a class page (teacher t1001, class c101). */
    static Activity openStudents() throws Exception {
        Class<?> bean = Class.forName("com.belneren.mexueteacher.languagesumming.bean.CommentAudioBean");
        Object b = bean.newInstance();
        bean.getMethod("setTeacherId", String.class).invoke(b, "t1001");
        bean.getMethod("setTermId", String.class).invoke(b, "");
        bean.getMethod("setClassId", String.class).invoke(b, "c101");
        bean.getMethod("setQueries", String.class).invoke(b, "");
        bean.getMethod("setPointId", String.class).invoke(b, "");
        Class<? extends Activity> cls = screen(STUDENTS);
        Method newIntent = cls.getMethod("newIntent", android.content.Context.class, bean);
        Intent intent = (Intent) newIntent.invoke(null, RuntimeEnvironment.getApplication(), b);
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        assertTrue("the class's students are listed",
                idleMainUntil(() -> list.getAdapter().getItemCount() == 4, WAIT));
        return a;
    }

    /** The row of the student at position, laid out as on a screen. */
    static View row(Activity a, int position) {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String name(View row) {
        return ((TextView) row.findViewById(R.id.name)).getText().toString();
    }

    /** Opens the screen an activity started (taken off the started list), as the system would. */
    static Activity follow(Activity from, String className) throws Exception {
        Intent next = awaitStarted(className, WAIT);
        assertNotNull(className + " opens", next);
        return Robolectric.buildActivity(screen(className), next).setup().get();
    }

    /** Hands a finished screen's result back to the screen that started it for requestCode. */
    static void returnResult(Activity from, Activity to, String className, int requestCode) {
        Intent started = new Intent().setClassName(RuntimeEnvironment.getApplication(), className);
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** Half a second of a 440 Hz tone, 16-bit mono PCM at 16 kHz: what the microphone hears. */
    static byte[] tone() {
        byte[] pcm = new byte[16000];
        for (int i = 0; i < pcm.length / 2; i++) {
            short v = (short) (Math.sin(2 * Math.PI * 440 * i / 16000.0) * 8000);
            pcm[2 * i] = (byte) v;
            pcm[2 * i + 1] = (byte) (v >> 8);
        }
        return pcm;
    }

    /** The microphone gives the tone once, then silence of nothing (no more samples). */
    static void microphone(byte[] pcm) {
        int[] at = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public synchronized int readInByteArray(byte[] buf, int offset, int size, boolean blocking) {
                int n = Math.min(size, pcm.length - at[0]);
                System.arraycopy(pcm, at[0], buf, offset, n);
                at[0] += n;
                return n;
            }
        });
    }

    /**
     * Records the tone on a recording screen (either generation): the microphone gets 300 ms to be
     * heard, then the host's clock runs the countdown ring out, which ends the take (written as
     * WAV) and shows the upload button.
     */
    static void record(Activity record) throws Exception {
        microphone(tone());
        tap(record.findViewById(R.id.audio_shutter)); // start
        Thread.sleep(300);
        assertTrue("the take ends with the ring",
                idleMainUntil(() -> record.findViewById(R.id.upload_container).getVisibility() == View.VISIBLE, WAIT));
        File[] takes = RecorderPathUtil.getRecorderAudioWav(record, "take").getParentFile().listFiles();
        for (File take : takes == null ? new File[0] : takes) {
            if (take.getName().endsWith(".wav")) {
                ShadowMediaMetadataRetriever.addMetadata(take.getAbsolutePath(),
                        MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf((take.length() - 44) / 32));
            }
        }
    }

    /**
     * The host's media stack as a device has it: every file plays (half a second), a player used
     * before it has a file reports an error instead of acting, and a recorded take tells its
     * length to the metadata reader (see record).
     */
    static void mediaStack() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
    }

    /** Records the tone and uploads it on the recording screen; returns the screen, finished. */
    static Activity recordAndUpload(Activity record) throws Exception {
        idleMainUntil(() -> false, 300); // the screen empties its audio cache on a thread at start
        record(record);
        tap(record.findViewById(R.id.upload_container));
        assertTrue("the recording is uploaded", idleMainUntil(record::isFinishing, WAIT));
        return record;
    }

    static byte[] download(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            assertEquals(url, 200, c.getResponseCode());
            try (InputStream in = c.getInputStream()) {
                return in.readAllBytes();
            }
        } finally {
            c.disconnect();
        }
    }

    // ---- new generation ----

    /**
     * The teacher picks a student, takes the words a template offers, records a voice,
     * sends both; the student's row is marked commented, and a fresh list (from the server) still
     * marks them, with the words and the voice kept there.
     */
    @Test
    public void wordsWithVoiceToOneStudent() throws Exception {
        AppSteps.logIn(LOGIN, MAIN);
        Activity students = openStudents();
        View first = row(students, 0);
        String student = name(first);
        assertEquals(View.GONE, first.findViewById(R.id.commit_style).getVisibility());
        tap(first.findViewById(R.id.item_container));

        Activity comment = follow(students, COMMENT);
        EditText words = comment.findViewById(R.id.content_edit_view);
        assertTrue("a template fills the words", idleMainUntil(() -> words.getText().length() > 0, WAIT));
        assertEquals(student, ((TextView) comment.findViewById(R.id.student_name)).getText().toString());

        tap(comment.findViewById(R.id.upload_audio_btn));
        Activity record = recordAndUpload(follow(comment, RECORD));
        String voice = shadowOf(record).getResultIntent().getStringExtra("webAudio");
        assertTrue("the voice is in the media store", download(voice).length > 16000);
        returnResult(record, comment, RECORD, 4);
        assertEquals(comment.getString(R.string.update_comment_audio),
                ((TextView) comment.findViewById(R.id.upload_audio_btn)).getText().toString());

        words.setText("期末寄语：你进步很大，继续加油！");
        tap(comment.findViewById(R.id.send_btn));
        assertTrue("the words are sent", idleMainUntil(comment::isFinishing, WAIT));
        returnResult(comment, students, COMMENT, 4);

        Activity again = openStudents();
        View saved = row(again, 0);
        assertEquals(student, name(saved));
        assertEquals("the server keeps the student commented", View.VISIBLE,
                saved.findViewById(R.id.commit_style).getVisibility());

        // Opening the commented student shows the words kept, with the voice to play.
        tap(saved.findViewById(R.id.item_container));
        Activity shown = follow(again, COMMENT);
        TextView kept = shown.findViewById(R.id.content_show_view);
        assertTrue(idleMainUntil(() -> "期末寄语：你进步很大，继续加油！".equals(kept.getText().toString()), WAIT));
        assertEquals(shown.getString(R.string.play_comment_audio),
                ((TextView) shown.findViewById(R.id.upload_audio_btn)).getText().toString());
    }

    /** The words may not be empty: nothing is sent and the screen stays. */
    @Test
    public void emptyWordsAreNotSent() throws Exception {
        AppSteps.logIn(LOGIN, MAIN);
        Activity students = openStudents();
        tap(row(students, 1).findViewById(R.id.item_container));
        Activity comment = follow(students, COMMENT);
        EditText words = comment.findViewById(R.id.content_edit_view);
        assertTrue(idleMainUntil(() -> words.getText().length() > 0, WAIT));
        words.setText("   ");
        tap(comment.findViewById(R.id.send_btn));
        assertTrue(awaitToast("请输入评价语", WAIT));
        assertFalse(comment.isFinishing());
        Activity again = openStudents();
        assertEquals(View.GONE, row(again, 1).findViewById(R.id.commit_style).getVisibility());
    }

    /** The server refuses words for a class the teacher doesn't teach; the screen shows why and stays. */
    @Test
    public void wordsForAnotherSchoolClassAreRefused() throws Exception {
        AppSteps.logIn(LOGIN, MAIN);
        Class<?> bean = Class.forName("com.belneren.mexueteacher.languagesumming.bean.CommentAudioBean");
        Class<?> studentCls = Class.forName("com.belneren.mexueteacher.languagesumming.bean.SendWordStudent");
        Object b = bean.newInstance();
        bean.getMethod("setTeacherId", String.class).invoke(b, "t1001");
        bean.getMethod("setTermId", String.class).invoke(b, "");
        bean.getMethod("setClassId", String.class).invoke(b, "c201");
        bean.getMethod("setPointId", String.class).invoke(b, "words");
        ArrayList<Object> chosen = new ArrayList<>();
        chosen.add(new com.google.gson.Gson().fromJson("{\"studentId\":\"s20101\",\"userName\":\"马嘉怡\"}", studentCls));
        bean.getMethod("setStudents", ArrayList.class).invoke(b, chosen);
        Class<? extends Activity> cls = screen(COMMENT);
        Intent intent = (Intent) cls.getMethod("newIntent", android.content.Context.class, bean)
                .invoke(null, RuntimeEnvironment.getApplication(), b);
        Activity comment = Robolectric.buildActivity(cls, intent).setup().get();
        EditText words = comment.findViewById(R.id.content_edit_view);
        assertTrue(idleMainUntil(() -> words.getText().length() > 0, WAIT));
        tap(comment.findViewById(R.id.send_btn));
        assertTrue("the refusal is shown", awaitToast("不是你任教的班级", WAIT));
        assertFalse(comment.isFinishing());
    }

    // ---- old generation ----

    /** The old words screen for one student takes a template and saves it. */
    @Test
    public void oldWordsScreenSavesForOneStudent() throws Exception {
        AppSteps.logIn(OLD_LOGIN, OLD_MAIN);
        Class<? extends Activity> cls = screen(OLD_WORDS);
        Class<?> data = Class.forName("com.belneren.mexueteacher.activity.growup.teacherjiyu.TeacherjiyuBean$Data");
        ArrayList<Object> list = new ArrayList<>();
        list.add(new com.google.gson.Gson().fromJson("{\"studentId\":\"s10103\",\"userName\":\"陈思雨\"}", data));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("classid", "c101")
                .putExtra("pointId", "words").putExtra("studentlist", (Serializable) list)
                .putExtra("termId", "").putExtra("teacherId", "t1001").putExtra("mediaUrl", "");
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        EditText words = a.findViewById(R.id.dianp_content);
        assertTrue("a template fills the words", idleMainUntil(() -> words.getText().length() > 0, WAIT));
        tap(a.findViewById(R.id.queding_button));
        assertTrue(awaitToast("保存成功", WAIT));
        assertTrue(a.isFinishing());
        AppSteps.logIn(LOGIN, MAIN); // the new generation's list shows what the server kept
        Activity students = openStudents();
        for (int i = 0; i < 4; i++) {
            View r = row(students, i);
            assertEquals(name(r), "陈思雨".equals(name(r)) ? View.VISIBLE : View.GONE,
                    r.findViewById(R.id.commit_style).getVisibility());
        }
    }
}
