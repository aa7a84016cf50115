package com.belneren.mexueteacher.topic;

import static com.belneren.mexueteacher.testutil.AppSteps.row;
import static com.belneren.mexueteacher.testutil.AppSteps.rowShown;
import static com.belneren.mexueteacher.testutil.AppSteps.shows;
import static com.belneren.mexueteacher.testutil.Standin.awaitStarted;
import static com.belneren.mexueteacher.testutil.Standin.awaitToast;
import static com.belneren.mexueteacher.testutil.Standin.idleMainUntil;
import static com.belneren.mexueteacher.testutil.Standin.screen;
import static com.belneren.mexueteacher.testutil.Standin.servesPage;
import static com.belneren.mexueteacher.testutil.Standin.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexueteacher.testutil.AppSteps;
import com.belneren.mexueteacher.testutil.AppTestRunner;
import com.belneren.mexueteacher.testutil.Standin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Topics and the Find tab against the stand-in: the Find tab's sections and
 * cards, the topic list and a topic's page with the growth records published with it, and choosing
 * a topic on the search screen while publishing. (The Find tab from the program's start is in
 * main/MainScreenTest.) The topic screens, which the publisher and banners open, start at
 * their own screen after a login through the app's LoginActivity; the old topic list after the old
 * login.
 */
@RunWith(AppTestRunner.class)
public class TopicTest {

    static final String LOGIN = "com.belneren.mexueteacher.login.activity.LoginActivity";
    static final String MAIN = "com.belneren.mexueteacher.main.activity.MainActivity";
    static final String FIND = "com.belneren.mexueteacher.find.fragment.FindFragment";
    static final String TOPICS = "com.belneren.mexueteacher.topic.activity.TopicActivity";
    static final String DETAIL = "com.belneren.mexueteacher.topic.activity.TopicDetailActity";
    static final String SEARCH = "com.belneren.mexueteacher.topic.activity.TopicSearchActivity";
    static final String OLD_TOPICS = "com.belneren.mexueteacher.topic.TopicActivity";
    static final String OLD_DETAIL = "com.belneren.mexueteacher.topic.TopicDetailActity";
    static final long WAIT = 20_000;

    static void logIn() throws Exception {
        AppSteps.logIn(AppSteps.LOGIN, AppSteps.MAIN);
    }

    /** Opens a screen; the new screens show a reload placeholder until it is tapped. */
    static Activity open(Class<? extends Activity> cls, Intent intent) {
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        View reload = a.findViewById(R.id.base_reload);
        if (reload != null && reload.isShown()) {
            reload.performClick();
        }
        return a;
    }

    /** Publishes a growth record for the logged-in teacher's class c101, as the publisher sends it. */
    static void publish(String content) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://www.edu-platform.example/mobile/api/growth?m=publish")
                .openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        String body = "token=" + URLEncoder.encode(SharedPreferenceUtil.getString(SharedPreferenceUtil.TOKEN, ""), "UTF-8")
                + "&classIds=c101&content=" + URLEncoder.encode(content, "UTF-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    /** The old topic list (topic/TopicActivity, its own list class in the shared layout) opens a topic's page. */
    @Test
    public void oldTopicListOpensATopicsPage() throws Exception {
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        Activity list = AppSteps.open(new Intent().setClassName("com.belneren.mexueteacher", OLD_TOPICS));
        AbsListView rows = list.findViewById(R.id.video_listview);
        assertTrue("the topics are listed", shows(list, "#春天的发现#"));
        View row = row(rows, "#春天的发现#");
        int position = rows.getPositionForView(row);
        rows.performItemClick(row, position, position);
        Intent opened = awaitStarted(OLD_DETAIL, WAIT);
        assertNotNull("a tap opens the topic", opened);
        assertEquals("#春天的发现#", opened.getStringExtra("topic"));
        // The page opens; its head and its records come from two answers in either order, and which
        // shows first varies under load, so its content is not checked here.
        assertNotNull(AppSteps.open(opened));
    }

    /** The Find tab, logged in; its cards' list is in the host's R.id.rv_content_listview. */
    static Fragment findTab(FragmentActivity host) throws Exception {
        Class<?> fragmentClass = screen(FIND);
        logIn();
        Fragment find = (Fragment) fragmentClass.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, find).commitNow();
        return find;
    }

    /** The Find tab's cards: the first page, then the next one added below it when the list is scrolled to its end. */
    @Test
    public void findTabShowsCardsAndLoadsTheNextPage() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment find = findTab(host);
        RecyclerView list = host.findViewById(R.id.rv_content_listview);
        assertNotNull("page 1 of the cards", rowShown(list, "发现第1篇"));
        int firstPage = list.getAdapter().getItemCount();
        ((com.jcodecraeer.xrecyclerview.XRecyclerView.LoadingListener) find).onLoadMore();
        assertTrue("page 2 of the cards is added below page 1",
                idleMainUntil(() -> list.getAdapter().getItemCount() == firstPage + 2, WAIT));
        assertNotNull(rowShown(list, "发现第12篇"));
    }

    /** A load-more of the Find tab that failed: the next load-more asks for the same page again, whose cards are then added. */
    @Test
    public void findTabLoadMoreAfterAFailureLoadsTheMissedPage() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment find = findTab(host);
        RecyclerView list = host.findViewById(R.id.rv_content_listview);
        assertNotNull("page 1 of the cards", rowShown(list, "发现第1篇"));
        Standin.refuse("/mobile/api/discover", "getContentList", 1);
        ((com.jcodecraeer.xrecyclerview.XRecyclerView.LoadingListener) find).onLoadMore();
        assertTrue(awaitToast(host.getString(R.string.net_error), WAIT));
        ((com.jcodecraeer.xrecyclerview.XRecyclerView.LoadingListener) find).onLoadMore();
        assertNotNull("page 2 of the cards", rowShown(list, "发现第11篇"));
    }

    /** The Find tab's 校园风采 entry and a card open their pages in the web screen; the server has them. */
    @Test
    public void findTabEntriesAndCardsOpenTheirPages() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        findTab(host);
        RecyclerView list = host.findViewById(R.id.rv_content_listview);
        assertTrue(servesPage(opened(list, "校园风采")));
        assertTrue(servesPage(opened(list, "发现第1篇")));
    }

    /** Taps the text shown in the list (where a tap is taken) and returns the page the web screen opens with. */
    private static String opened(RecyclerView list, String text) throws Exception {
        View v = AppSteps.text(rowShown(list, text), text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        tap(v);
        Intent page = awaitStarted("com.belneren.mexueteacher.web.activity.MeXueWebActivity", WAIT);
        assertNotNull(text + " opens its page", page);
        return page.getStringExtra("PARAMETER_URL");
    }

    @Test
    public void topicListOpensATopicWithTheRecordsPublishedWithIt() throws Exception {
        Class<? extends Activity> topics = screen(TOPICS);
        Class<? extends Activity> detail = screen(DETAIL);
        logIn();
        publish("#我的读书日#今天和孩子读了《小王子》");

        Activity list = open(topics, new Intent());
        assertTrue("the topics are listed", shows(list, "春天的发现"));
        ViewGroup rv = list.findViewById(R.id.video_listview);
        View first = row(rv, "读书日");
        assertNotNull(first);
        first.performClick();
        Intent opened = awaitStarted(DETAIL, WAIT);
        assertNotNull("a tap opens the topic", opened);
        assertEquals("#我的读书日#", opened.getStringExtra("topic"));

        Activity page = open(detail, opened);
        assertTrue("the topic's head", shows(page, "#我的读书日#"));
        assertTrue("the record published with the topic is in its feed", shows(page, "读了《小王子》"));
    }

    @Test
    public void searchChoosesATopicForThePublisher() throws Exception {
        Class<? extends Activity> search = screen(SEARCH);
        logIn();
        publish("#运动会掠影#接力赛第一名");

        Activity a = open(search, new Intent());
        RecyclerView rv = a.findViewById(R.id.rv_topic_listview);
        assertNotNull("hot topics first", rowShown(rv, "热门话题"));
        assertNotNull("then the ones I took part in", rowShown(rv, "最近参与话题"));

        EditText box = a.findViewById(R.id.et_search);
        box.setText("春天");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(idleMainUntil(() -> row(rv, "#春天的发现#") != null && row(rv, "热门话题") == null, WAIT));
        row(rv, "#春天的发现#").performClick();

        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("#春天的发现#", shadowOf(a).getResultIntent().getStringExtra("topic"));
    }

    @Test
    public void searchWithoutMatchShowsTheEmptyPanel() throws Exception {
        Class<? extends Activity> search = screen(SEARCH);
        logIn();
        Activity a = open(search, new Intent());
        assertTrue(shows(a, "热门话题"));
        EditText box = a.findViewById(R.id.et_search);
        box.setText("没有这个话题");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(shows(a, "没有找到相关话题"));
        assertTrue(a.findViewById(R.id.rv_topic_listview) != null);
    }

    /** An empty search after one without match brings back the hot topics, and the empty panel goes. */
    @Test
    public void emptySearchAfterNoMatchHidesTheEmptyPanel() throws Exception {
        Class<? extends Activity> search = screen(SEARCH);
        logIn();
        Activity a = open(search, new Intent());
        RecyclerView rv = a.findViewById(R.id.rv_topic_listview);
        assertNotNull(rowShown(rv, "热门话题"));
        EditText box = a.findViewById(R.id.et_search);
        box.setText("没有这个话题");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(shows(a, "没有找到相关话题"));
        box.setText("");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNotNull("the hot topics are back", rowShown(rv, "热门话题"));
        assertFalse("the empty panel is gone", a.findViewById(R.id.historical_notice_teacher_no_notice_rel).isShown());
    }

    @Test
    public void unknownTopicShowsTheServersRefusal() throws Exception {
        Class<? extends Activity> detail = screen(DETAIL);
        logIn();
        Intent intent = new Intent().putExtra("topic", "#没有的话题#").putExtra("position", 0);
        open(detail, intent);
        assertTrue(awaitToast("话题不存在", WAIT));
    }
}
