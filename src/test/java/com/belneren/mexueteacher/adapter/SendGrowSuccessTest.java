package com.belneren.mexueteacher.adapter;

import static com.belneren.mexueteacher.testutil.AppSteps.text;
import static com.belneren.mexueteacher.testutil.Standin.idleMainUntil;
import static com.belneren.mexueteacher.testutil.Standin.tap;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.growup.GrowUpTeacherHome;
import com.belneren.mexueteacher.publisher.activity.PublishGrowthActivity;
import com.belneren.mexueteacher.testutil.AppSteps;
import com.belneren.mexueteacher.testutil.AppTestRunner;
import com.belneren.mexueteacher.testutil.Standin;
import com.belneren.mexueteacher.util.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

/**
 * TsApplication's one-shot flag sendGrowSuccess as the old screens join it: the old publisher's
 * success (publisher/activity/PublishGrowthActivity) sets it, and a growth page (GrowUpTeacherHome)
 * that shows again loads its records anew when it reads it true. A true read clears it: only the
 * first page to show again reloads.
 */
@RunWith(AppTestRunner.class)
public class SendGrowSuccessTest {

    static final String NEW_RECORD = "期末联欢会合影";

    @Before
    public void logIn() throws Exception {
        Standin.reset();
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        // the phone's storage has room (the publisher checks before it sends)
        ShadowStatFs.registerStats(FileUtil.getInternalSdCardPath(RuntimeEnvironment.getApplication()), 100_000, 50_000, 50_000);
    }

    /** My growth page, as the group members' list starts it. */
    static ActivityController<GrowUpTeacherHome> myPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GrowUpTeacherHome.class);
        intent.putExtra("userId", "t1001");
        intent.putExtra("publisher", "王丽");
        ActivityController<GrowUpTeacherHome> page = Robolectric.buildActivity(GrowUpTeacherHome.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return page;
    }

    /** True when the page's list shows the new record (the list laid out as on a phone). */
    static boolean showsNewRecord(Activity page) {
        View list = page.findViewById(R.id.children_grow_up_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        return text(list, NEW_RECORD) != null;
    }

    /** Publishes a record with a picture on the old publisher, as PublisherLanuchUtils.lanuchPublisher starts it. */
    static void publishARecord() throws Exception {
        File picture = File.createTempFile("party", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishGrowthActivity.class);
        intent.putExtra("type", "ordinary");
        intent.putExtra("select_result", new ArrayList<>(Collections.singletonList(picture.getAbsolutePath())));
        intent.putExtra("publisher_type", 32769);
        Activity publish = AppSteps.open(intent);
        ((EditText) publish.findViewById(R.id.publisher_edit_content)).setText(NEW_RECORD);
        tap(publish.findViewById(R.id.growth_send));
        assertTrue("the record is published", idleMainUntil(publish::isFinishing, AppSteps.WAIT));
    }

    @Test
    public void aPublishersSuccessReloadsTheFirstGrowthPageShownAgainOnly() throws Exception {
        ActivityController<GrowUpTeacherHome> first = myPage();
        ActivityController<GrowUpTeacherHome> second = myPage();
        publishARecord();
        first.pause().resume();
        assertTrue("reloaded", idleMainUntil(() -> showsNewRecord(first.get()), AppSteps.WAIT));
        second.pause().resume();
        assertFalse("the flag was read: no second reload", idleMainUntil(() -> showsNewRecord(second.get()), 3_000));
    }
}
