package com.belneren.mexueteacher.activity.setting;

import static com.belneren.mexueteacher.testutil.WebPages.SITE;
import static com.belneren.mexueteacher.testutil.WebPages.invoke;
import static com.belneren.mexueteacher.testutil.WebPages.jsInvoke;
import static com.belneren.mexueteacher.testutil.WebPages.lastLoaded;
import static com.belneren.mexueteacher.testutil.WebPages.pageCalls;
import static com.belneren.mexueteacher.testutil.WebPages.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.testutil.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The parents' community page, activity/setting/MexueCommunityWebview on the old
 * BaseWebViewActivity (issue 13, job 85; the screen is an orphan the host starts).
 */
@RunWith(AppTestRunner.class)
public class MexueCommunityWebviewTest {

    static final String COMMUNITY = "com.belneren.mexueteacher.activity.setting.MexueCommunityWebview";

    static Activity open(String url, String title) {
        Class<? extends Activity> c = screen(COMMUNITY);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), c).putExtra("sheQuUrl", url);
        if (title != null) {
            intent.putExtra("titleName", title);
        }
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    @Test
    public void communityPageLoadsWithTheAppsParametersAndTheCommunityTitle() throws Exception {
        String url = SITE + "community/index.html?from=app";
        Activity a = open(url, null);
        WebView web = a.findViewById(R.id.webview);
        String loaded = lastLoaded(web);
        assertTrue(loaded, loaded.startsWith(url + "&appVersion="));
        assertTrue(loaded, loaded.contains("&protocolVersion=1.6"));
        TextView title = a.findViewById(R.id.title_name);
        assertEquals(a.getString(R.string.activity_title_community), title.getText().toString());

        pageCalls(web, "community/index.html", "getWebTitle");
        assertEquals("家长社区", title.getText().toString());
    }

    @Test
    public void backWithThePagesCloseActionClosesTheCommunity() throws Exception {
        Activity a = open(SITE + "community/index.html?from=app", "社区");
        invoke(jsInvoke(a.findViewById(R.id.webview)), "getBackAction", "close");
        shadowOf(Looper.getMainLooper()).idle();
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }
}
