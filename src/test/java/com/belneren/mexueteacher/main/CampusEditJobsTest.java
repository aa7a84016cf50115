package com.belneren.mexueteacher.main;

import static com.belneren.mexueteacher.testutil.AppSteps.shows;
import static com.belneren.mexueteacher.testutil.Standin.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.testutil.AppSteps;
import com.belneren.mexueteacher.testutil.AppTestRunner;
import com.belneren.mexueteacher.testutil.Standin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Campus jobs that change what the server keeps (issue 18): a drama association's info (110). */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w480dp-h2000dp")
public class CampusEditJobsTest {

    @Before
    public void setUp() throws Exception {
        Standin.reset();
    }

    /** The edit form of the association header, opened with its edit button. */
    static View editForm(Activity drama) throws Exception {
        View edit = drama.findViewById(R.id.edit_btn);
        assertTrue("a head teacher may edit", Standin.idleMainUntil(edit::isShown, AppSteps.WAIT));
        tap(edit);
        Standin.idleMainUntil(() -> false, 200);
        DialogFragment form = (DialogFragment) ((FragmentActivity) drama).getSupportFragmentManager().findFragmentByTag("editDialog");
        return form.getView();
    }

    static void fill(View form, String name, String slogan, String instructor, String expert, String count, String brief) {
        ((EditText) form.findViewById(R.id.name)).setText(name);
        ((EditText) form.findViewById(R.id.slogan)).setText(slogan);
        ((EditText) form.findViewById(R.id.instructor)).setText(instructor);
        ((EditText) form.findViewById(R.id.expert)).setText(expert);
        ((EditText) form.findViewById(R.id.count)).setText(count);
        ((EditText) form.findViewById(R.id.brief)).setText(brief);
    }

    /** Job 110: the class's head teacher fills in the association's info; the page shows it, and shows it again when opened anew. */
    @Test
    public void theAssociationsInfoIsEditedAndKept() throws Exception {
        Activity drama = CampusJobsTest.entry("微剧社团", CampusJobsTest.DRAMA);
        View form = editForm(drama);
        fill(form, "星星剧社", "人人都是主角", "李老师", "王教授", "12", "儿童戏剧研究者");
        tap(form.findViewById(R.id.sure_btn));
        assertTrue(toast(drama.getString(R.string.update_success)));
        assertTrue(shows(drama, "星星剧社"));
        Activity again = AppSteps.open(drama.getIntent());
        assertTrue(shows(again, "人人都是主角"));
    }

    /** An empty field of the form is named and nothing is sent: the form stays open. */
    @Test
    public void theFormNamesAnEmptyField() throws Exception {
        Activity drama = CampusJobsTest.entry("微剧社团", CampusJobsTest.DRAMA);
        View form = editForm(drama);
        fill(form, "星星剧社", "", "李老师", "王教授", "12", "儿童戏剧研究者");
        tap(form.findViewById(R.id.sure_btn));
        assertTrue(toast("请填写口号信息"));
        assertTrue(form.isShown());
    }

    /** A save the server refuses is told and the page keeps the association as it was. */
    @Test
    public void aRefusedSaveLeavesTheAssociation() throws Exception {
        Activity drama = CampusJobsTest.entry("微剧社团", CampusJobsTest.DRAMA);
        View form = editForm(drama);
        fill(form, "星星剧社", "人人都是主角", "李老师", "王教授", "12", "儿童戏剧研究者");
        Standin.refuse("/mobile/api/v3/drama", "saveInfo", 1);
        tap(form.findViewById(R.id.sure_btn));
        assertTrue(toast("网络连接异常，请稍后重试"));
        Activity again = AppSteps.open(drama.getIntent());
        assertTrue(shows(again, "用戏剧讲述成长"));
        assertEquals("", ((TextView) again.findViewById(R.id.association_name)).getText().toString());
    }

    /** Waits until a toast with text has been shown (a later toast of the page's feed may cover it). */
    static boolean toast(String text) throws InterruptedException {
        return Standin.idleMainUntil(() -> ShadowToast.showedToast(text), AppSteps.WAIT);
    }
}
