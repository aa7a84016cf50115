/*
 * Opens each older web screen with a title extra and a page address under the extra key that
 * screen reads, then checks through WebPages.lastLoaded what its WebView was told to load. open
 * runs the activity through setup, so everything a screen does while being created has happened
 * before any assertion. The table loop checks every screen's loaded address by prefix; afterwards
 * fresh instances check the version query added to the pushed page and the community screen's
 * title.
 */
package com.belneren.mexueteacher.activity;

import static com.belneren.mexueteacher.testutil.WebPages.SITE;
import static com.belneren.mexueteacher.testutil.WebPages.lastLoaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.message.ActivePushActivity;
import com.belneren.mexueteacher.activity.message.NotictionDetailActivity;
import com.belneren.mexueteacher.activity.setting.CommonWebViewActivity;
import com.belneren.mexueteacher.activity.setting.MexueCommunityWebview;
import com.belneren.mexueteacher.activity.setting.SendFlowerPointActivity;
import com.belneren.mexueteacher.activity.setting.StudentGrowRecordActivity;
import com.belneren.mexueteacher.testutil.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The oldest web container, activity/BaseWebViewActivity, and its screens (the community page,
 * a pushed activity or notice page): each opens with the extras it reads,
 * shows its title and loads its page (the growth record page builds its own address).
 */
@RunWith(AppTestRunner.class)
public class BaseWebViewActivityTest {

    /**
     * Every intent carries the same title and the same page; only the key that holds the address
     * changes from screen to screen.
     */
    static Activity open(Class<? extends Activity> screen, String urlExtra) {
        Intent i = new Intent(Intent.ACTION_VIEW).setClass(org.robolectric.RuntimeEnvironment.getApplication(), screen)
                .putExtra("titleName", "页面").putExtra(urlExtra, SITE + "help/index.html");
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    @Test
    public void eachScreenShowsItsTitleAndLoadsItsPage() {
        String page = SITE + "help/index.html";
        // Each row holds the screen, the extra key it reads its address from, and the prefix its
        // loaded page must start with; the growth record row expects its own evaluate address, not
        // the one passed in.
        Object[][] screens = {
                {CommonWebViewActivity.class, "htmlUrl", page}, {MexueCommunityWebview.class, "sheQuUrl", page},
                {ActivePushActivity.class, "htmlUrl", page}, {NotictionDetailActivity.class, "mPushIdNotict", page},
                {SendFlowerPointActivity.class, "htmlUrl", page},
                {StudentGrowRecordActivity.class, "htmlUrl", "http://evaluate.eduapp.example/mobile/api/evaluate?m=resendGrowth"}};
        for (Object[] s : screens) {
            @SuppressWarnings("unchecked")
            Activity a = open((Class<? extends Activity>) s[0], (String) s[1]);
            String loaded = lastLoaded((WebView) a.findViewById(R.id.webview));
            assertNotNull(s[0] + " loads a page", loaded);
            // A prefix is enough because a screen may append a query, as the pushed page does.
            assertTrue(s[0] + " loads " + loaded, loaded.startsWith((String) s[2]));
        }
        // A pushed announcement's address gets the app's version as its query ("?" when it has none).
        String push = lastLoaded((WebView) open(ActivePushActivity.class, "htmlUrl").findViewById(R.id.webview));
        assertTrue(push, push.startsWith(page + "?appVersion="));
        Activity community = open(MexueCommunityWebview.class, "sheQuUrl");
        assertEquals("页面", ((TextView) community.findViewById(R.id.title_name)).getText().toString());
    }
}
