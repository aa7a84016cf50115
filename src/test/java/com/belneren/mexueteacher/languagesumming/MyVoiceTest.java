/*
 * Exercises the old reading-voice flow under Robolectric: record on ShortAudioActivity, optionally
 * pick a library article, publish through PublishAudioActivity, then find the work or draft on
 * MyVoiceActivity. Further tests cover reaching publish from a reading activity's web sign-up
 * page, with a headset on, and recording on the old words screen. Each next screen is taken from
 * the one that started it with TeacherWordsTest.follow. A finished screen's result is handed back
 * with returnResult and the request code the caller used. Setup mounts storage, grants recording
 * and storage permissions and runs TeacherWordsTest.mediaStack before logging in; the recording
 * source is cleared after each test.
 */
package com.belneren.mexueteacher.languagesumming;

import static com.belneren.mexueteacher.languagesumming.TeacherWordsTest.WAIT;
import static com.belneren.mexueteacher.languagesumming.TeacherWordsTest.follow;
import static com.belneren.mexueteacher.languagesumming.TeacherWordsTest.microphone;
import static com.belneren.mexueteacher.languagesumming.TeacherWordsTest.returnResult;
import static com.belneren.mexueteacher.languagesumming.TeacherWordsTest.tone;
import static com.belneren.mexueteacher.testutil.Standin.idleMainUntil;
import static com.belneren.mexueteacher.testutil.Standin.screen;
import static com.belneren.mexueteacher.testutil.Standin.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.testutil.AppSteps;
import com.belneren.mexueteacher.testutil.AppTestRunner;
import com.belneren.mexueteacher.testutil.Standin;
import com.belneren.mexueteacher.testutil.WebPages;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * My reading voices, old generation: main/reader/MyVoiceActivity records with
 * media/ShortAudioActivity (reading mode, an article from the reading library), publishes with
 * publisher/activity/PublishAudioActivity, and lists the work; and the old words screen's voice
 * recorded on the same old recording screen.
 */
@RunWith(AppTestRunner.class)
public class MyVoiceTest {

    /**
     * Screen names stay strings and are resolved through screen when built.
     */
    static final String MY_VOICE = "com.belneren.mexueteacher.main.reader.MyVoiceActivity";
    static final String RECORD = "com.belneren.mexueteacher.media.ShortAudioActivity";
    static final String LIBRARY = "com.belneren.mexueteacher.main.reader.ReadingLibraryActivity";
    static final String CHOICE = "com.belneren.mexueteacher.main.reader.ChoiceActivity";
    static final String PUBLISH = "com.belneren.mexueteacher.publisher.activity.PublishAudioActivity";
    static final String SIGN_UP = "com.belneren.mexueteacher.main.reader.LibrarySignUpActivity";
    static final String OLD_WORDS = "com.belneren.mexueteacher.activity.growup.teacherjiyu.TeacherDianp";

    @Before
    public void seed() throws Exception {
        Standin.reset();
        // Storage is mounted and the permissions granted before login, so every recording screen
        // opened later finds them already in place.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TeacherWordsTest.mediaStack();
        // Logs in on the old login screen and expects the old main screen.
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
    }

    @After
    public void microphoneOff() {
        // ShadowAudioRecord's source is static, so it is cleared after each test; otherwise one
        // test's recording input would carry into the next.
        ShadowAudioRecord.clearSource();
    }

    /**
     * Builds a screen from an intent that names only its class, with no extras, and runs it
     * through setup().
     */
    static Activity open(String className) {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), className);
        return Robolectric.buildActivity(screen(className), intent).setup().get();
    }

    /**
     * Depth-first search of the view tree. It returns v itself if it is a ListView, otherwise the
     * first ListView among its descendants in child order, or null if there is none.
     */
    static ListView listIn(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = listIn(((ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    /** Read an article of the library aloud, publish it in an activity, and find it among my works. */
    @Test
    public void readingVoicePublishedAndListed() throws Exception {
        Activity voices = open(MY_VOICE);
        TextView none = voices.findViewById(R.id.myvice_list0);
        // myvice_list0 is the marker shown while there are no works.
        assertTrue("no works yet", idleMainUntil(() -> none.getVisibility() == View.VISIBLE, WAIT));
        tap(voices.findViewById(R.id.myvice_luzhi));

        Activity record = follow(voices, RECORD);
        View libraryBtn = record.findViewById(R.id.reading_library_btn);
        // The library button only shows once the recording screen is ready; tapping it earlier
        // would reach nothing.
        assertTrue("the reading library is open", idleMainUntil(() -> libraryBtn.getVisibility() == View.VISIBLE, WAIT));
        tap(libraryBtn);
        Activity library = follow(record, LIBRARY);
        ListView articles = listIn(library.getWindow().getDecorView());
        assertTrue(idleMainUntil(() -> articles.getCount() > 0, WAIT));
        // Clicks position 0 with no row view; the library finishes at once, as the next line
        // asserts.
        articles.performItemClick(null, 0, 0);
        assertTrue(library.isFinishing());
        // Delivers the library's result to the recording screen under request code 1, which is how
        // the chosen article reaches it.
        returnResult(library, record, LIBRARY, 1);

        TeacherWordsTest.record(record);
        tap(record.findViewById(R.id.upload_container));
        Activity publish = follow(record, PUBLISH);
        ((EditText) publish.findViewById(R.id.title_edit)).setText("静夜思 朗读");
        tap(publish.findViewById(R.id.activitys_container));
        Activity choices = follow(publish, CHOICE);
        ListView activities = listIn(choices.getWindow().getDecorView());
        assertTrue(idleMainUntil(() -> activities.getCount() > 0, WAIT));
        activities.performItemClick(null, 0, 0);
        // The activity choice comes back under request code 3 and fills activitys_view.
        returnResult(choices, publish, CHOICE, 3);
        assertEquals("古诗朗读大赛", ((TextView) publish.findViewById(R.id.activitys_view)).getText().toString());
        tap(publish.findViewById(R.id.growth_send));
        assertTrue("the work is published", idleMainUntil(publish::isFinishing, WAIT));

        Activity again = open(MY_VOICE);
        ListView works = again.findViewById(R.id.myvoice_listview);
        // The adapter count includes header rows, so the first work is read at index
        // getHeaderViewsCount().
        assertTrue("the work is listed", idleMainUntil(() -> works.getAdapter().getCount() > 2, WAIT));
        Object work = works.getAdapter().getItem(works.getHeaderViewsCount());
        // The item type is not imported, so its getters are called reflectively. They should give
        // the title typed, the first article a1 and the chosen activity ra1.
        assertEquals("静夜思 朗读", work.getClass().getMethod("getTitle").invoke(work));
        assertEquals("a1", work.getClass().getMethod("getArticleId").invoke(work));
        assertEquals("ra1", work.getClass().getMethod("getActivityId").invoke(work));
    }

    /** Signing up on a reading activity's page: the reading recorded for it reaches the publish screen entered in that activity. */
    @Test
    public void aReadingForAnActivitysSignUpIsPublishedInThatActivity() throws Exception {
        // launchOldWeb builds the old web screen's intent for the activity page from a bare host
        // activity; the page's class is then taken from that intent's component.
        Intent web = WebPages.launchOldWeb(Robolectric.buildActivity(Activity.class).setup().get(),
                "setUrl", WebPages.SITE + "active/index.html");
        Activity page = Robolectric.buildActivity(screen(web.getComponent().getClassName()), web).setup().get();
        // Calls participateReader on the page's script bridge with activity ra1 and its name,
        // which opens the sign-up screen.
        WebPages.invoke(WebPages.jsInvoke(page.findViewById(R.id.webView)), "participateReader",
                "{\"activityId\":\"ra1\",\"activityName\":\"古诗朗读大赛\"}");
        Activity signUp = follow(page, SIGN_UP);
        Activity record = follow(signUp, RECORD);
        TeacherWordsTest.record(record);
        tap(record.findViewById(R.id.upload_container));
        Activity publish = follow(record, PUBLISH);
        // The activity named at sign-up is already entered on the publish screen.
        assertEquals("古诗朗读大赛", ((TextView) publish.findViewById(R.id.activitys_view)).getText().toString());
    }

    /** A reading taken with a headset on and no background track picked goes on to the publish screen. */
    @Test
    public void aReadingWithAHeadsetAndNoBackgroundGoesToPublish() throws Exception {
        ((android.media.AudioManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.AUDIO_SERVICE)).setWiredHeadsetOn(true);
        Activity voices = open(MY_VOICE);
        tap(voices.findViewById(R.id.myvice_luzhi));
        Activity record = follow(voices, RECORD);
        TeacherWordsTest.record(record);
        tap(record.findViewById(R.id.upload_container));
        // Passes as long as follow finds the publish screen started after upload.
        follow(record, PUBLISH);
    }

    /** Leaving the publish screen keeps the recording as a draft: My voices opens on the drafts with it. */
    @Test
    public void leftRecordingIsKeptAsADraft() throws Exception {
        Activity voices = open(MY_VOICE);
        tap(voices.findViewById(R.id.myvice_luzhi));
        Activity record = follow(voices, RECORD);
        TeacherWordsTest.record(record);
        tap(record.findViewById(R.id.upload_container));
        Activity publish = follow(record, PUBLISH);
        ((EditText) publish.findViewById(R.id.title_edit)).setText("草稿一");
        // Back is sent through onKeyDown, which asks in a dialog whether to keep the draft;
        // sure_btn saves it.
        publish.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn));
        assertTrue("the draft is saved", idleMainUntil(publish::isFinishing, WAIT));
        // Results pass back up the chain, publish to record under code 2 and record to voices
        // under 4105, which leaves the voices screen on its drafts.
        returnResult(publish, record, PUBLISH, 2);
        returnResult(record, voices, RECORD, 4105);
        ListView drafts = voices.findViewById(R.id.myvoice_listview);
        assertTrue("the drafts list it", idleMainUntil(() -> drafts.getAdapter().getCount() > 2, WAIT));
        Object draft = drafts.getAdapter().getItem(drafts.getHeaderViewsCount());
        assertEquals("草稿一", draft.getClass().getMethod("getTitle").invoke(draft));

        // A fresh My voices screen still shows the no-works marker, so the draft is not counted
        // among the works.
        TextView none = open(MY_VOICE).findViewById(R.id.myvice_list0);
        assertTrue("not among the works", idleMainUntil(() -> none.getVisibility() == View.VISIBLE, WAIT));
    }

    /** The old words screen's voice is recorded, uploaded to the media store and handed back. */
    @Test
    public void oldWordsScreenRecordsAVoice() throws Exception {
        // The student list extra has to hold TeacherjiyuBean.Data objects, so one is built with
        // Gson from JSON for student s10103. The class is loaded by name.
        Class<?> data = Class.forName("com.belneren.mexueteacher.activity.growup.teacherjiyu.TeacherjiyuBean$Data");
        java.util.ArrayList<Object> list = new java.util.ArrayList<>();
        list.add(new com.google.gson.Gson().fromJson("{\"studentId\":\"s10103\",\"userName\":\"陈思雨\"}", data));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen(OLD_WORDS)).putExtra("classid", "c101")
                .putExtra("pointId", "words").putExtra("studentlist", (java.io.Serializable) list)
                .putExtra("termId", "").putExtra("teacherId", "t1001").putExtra("mediaUrl", "");
        Activity words = Robolectric.buildActivity(screen(OLD_WORDS), intent).setup().get();
        tap(words.findViewById(R.id.dianp_button));
        Activity record = follow(words, RECORD);
        TeacherWordsTest.record(record);
        tap(record.findViewById(R.id.upload_container));
        assertTrue("the voice is uploaded", idleMainUntil(record::isFinishing, WAIT));
        // The result's webAudio extra names the uploaded voice. Downloading it and requiring more
        // than 16000 bytes checks that recorded audio reached the media store.
        String voice = shadowOf(record).getResultIntent().getStringExtra("webAudio");
        assertTrue(TeacherWordsTest.download(voice).length > 16000);
        // Handing the result to the words screen under code 0 turns its button label into 修改语音点评.
        returnResult(record, words, RECORD, 0);
        assertEquals("修改语音点评", ((TextView) words.findViewById(R.id.dianp_button)).getText().toString());
    }
}
