package com.belneren.mexueteacher.growth;

import static com.belneren.mexueteacher.growth.GrowthSteps.findText;
import static com.belneren.mexueteacher.growth.GrowthSteps.until;
import static com.belneren.mexueteacher.testutil.Standin.tap;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.growup.ChildrenGrowUp;
import com.belneren.mexueteacher.testutil.AppSteps;
import com.belneren.mexueteacher.testutil.Standin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The old generation's growth pages (activity/growup, growup/, main/GrowUpOfTeacher), each started
 * by the host as its caller starts it, after a login on the old login screen and its main screen
 * (which keeps the server's growth tags).
 */
@RunWith(com.belneren.mexueteacher.testutil.AppTestRunner.class)
@Config(qualifiers = "w480dp-h2000dp")
public class GrowthOldPagesTest {

    @Before
    public void logIn() throws Exception {
        Standin.reset();
        AppSteps.oldMainScreen();
    }

    /**
     * Job 58: a child's page (ChildrenGrowUp, with the intent a growth row builds for its author)
     * lists the author's records; a tag picked in the tag pop-up lists only that tag's records.
     */
    @Test
    public void aChildsPageFiltersByTag() throws Exception {
        ChildrenGrowUp page = childsPage();
        tag(page, "夏令营");
        View list = page.findViewById(R.id.children_grow_up_list);
        assertTrue("only the tag's record", until(() -> {
            GrowthSteps.laidOut(list);
            return findText(list, "认识了植物") == null && findText(list, "夏令营的合影") != null;
        }));
    }

    /**
     * The server has no records of the author under the tag picked: its refusal is shown and the
     * page keeps the records it had.
     */
    @Test
    public void aTagWithoutRecordsIsRefused() throws Exception {
        ChildrenGrowUp page = childsPage();
        tag(page, "运动会");
        assertTrue(Standin.awaitToast("选择的标签下没有成长记录", GrowthSteps.WAIT));
        View list = page.findViewById(R.id.children_grow_up_list);
        GrowthSteps.laidOut(list);
        assertNotNull(findText(list, "认识了植物"));
    }

    /** 张华's page as a growth row of hers opens it, showing both her records. */
    private static ChildrenGrowUp childsPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChildrenGrowUp.class);
        intent.putExtra("userId", "t1003");
        intent.putExtra("photoUrl", "");
        intent.putExtra("publisher", "张华");
        ChildrenGrowUp page = Robolectric.buildActivity(ChildrenGrowUp.class, intent).setup().get();
        View list = page.findViewById(R.id.children_grow_up_list);
        assertTrue("her records", until(() -> {
            GrowthSteps.laidOut(list);
            return findText(list, "认识了植物") != null && findText(list, "夏令营的合影") != null;
        }));
        assertNull(findText(list, "运动会准备"));
        return page;
    }

    /** Opens the page's tag pop-up and picks the child tag named. */
    private static void tag(Activity page, String name) throws Exception {
        tap(page.findViewById(R.id.title_right_image));
        PopupWindow pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = pop.getContentView();
        assertTrue(until(() -> {
            GrowthSteps.laidOut(content);
            return findText(content, name) != null;
        }));
        View cell = findText(content, name);
        while (!(cell.getParent() instanceof AdapterView)) {
            cell = (View) cell.getParent();
        }
        AdapterView<?> grid = (AdapterView<?>) cell.getParent();
        grid.performItemClick(cell, grid.getPositionForView(cell), 0);
    }
}
