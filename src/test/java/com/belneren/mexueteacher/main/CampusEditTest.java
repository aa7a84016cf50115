package com.belneren.mexueteacher.main;

import static com.belneren.mexueteacher.testutil.AppSteps.shows;
import static com.belneren.mexueteacher.testutil.Standin.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.testutil.AppSteps;
import com.belneren.mexueteacher.testutil.AppTestRunner;
import com.belneren.mexueteacher.testutil.Standin;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Campus screens that change what the server keeps: a drama association's info, a receipt's credentials. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w480dp-h2000dp", shadows = CampusEditTest.ToastLog.class)
public class CampusEditTest {

    @Before
    public void setUp() throws Exception {
        Standin.reset();
        ToastLog.shown.clear();
    }

    /** The edit form of the association header, opened with its edit button. */
    static View editForm(Activity drama) throws Exception {
        View edit = drama.findViewById(R.id.edit_btn);
        assertTrue("a head teacher may edit", Standin.idleMainUntil(edit::isShown, AppSteps.WAIT));
        tap(edit);
        shadowOf(Looper.getMainLooper()).idle();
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

    /** The class's head teacher fills in the association's info; the page shows it, and shows it again when opened anew. */
    @Test
    public void theAssociationsInfoIsEditedAndKept() throws Exception {
        Activity drama = CampusTest.entry("微剧社团", CampusTest.DRAMA);
        View form = editForm(drama);
        fill(form, "星星剧社", "人人都是主角", "李老师", "王教授", "12", "儿童戏剧研究者");
        tap(form.findViewById(R.id.sure_btn));
        assertTrue(toast(drama.getString(R.string.update_success)));
        assertTrue(shows(drama, "星星剧社"));
        Activity again = AppSteps.open(drama.getIntent());
        assertTrue(shows(again, "人人都是主角"));
    }

    /** The old association page, opened from the old special page's entry: the edited info shows and is kept. */
    @Test
    public void theOldPageEditsTheAssociationsInfo() throws Exception {
        Activity drama = CampusOldTest.entry("微剧社团", CampusOldTest.DRAMA);
        View form = editForm(drama);
        fill(form, "星星剧社", "人人都是主角", "李老师", "王教授", "12", "儿童戏剧研究者");
        tap(form.findViewById(R.id.sure_btn));
        assertTrue(shows(drama, "星星剧社"));
        Activity again = AppSteps.open(drama.getIntent());
        assertTrue(shows(again, "人人都是主角"));
    }

    /** A name typed in the old page's edit form and cancelled is not brought back when the form is opened again. */
    @Test
    public void theOldFormForgetsACancelledName() throws Exception {
        Activity drama = CampusOldTest.entry("微剧社团", CampusOldTest.DRAMA);
        View form = editForm(drama);
        ((EditText) form.findViewById(R.id.name)).setText("星星剧社");
        tap(form.findViewById(R.id.cancel_btn));
        Activity again = AppSteps.open(drama.getIntent());
        View formAgain = editForm(again);
        assertEquals(((TextView) again.findViewById(R.id.association_name)).getText().toString(),
                ((EditText) formAgain.findViewById(R.id.name)).getText().toString());
    }

    /** A comment left unsent in a record's comment box of the old page is not taken as the association's name by its edit form. */
    @Test
    public void theOldFormKeepsTheNameBesideACommentDraft() throws Exception {
        Activity drama = CampusOldTest.entry("微剧社团", CampusOldTest.DRAMA);
        assertTrue(shows(drama, "小蝌蚪找妈妈"));
        tap(AppSteps.row((android.view.ViewGroup) drama.findViewById(R.id.mlistview), "小蝌蚪找妈妈").findViewById(R.id.grow_up_comm_tex));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment box = (DialogFragment) ((FragmentActivity) drama).getSupportFragmentManager().findFragmentByTag("commentDialog");
        EditText comment = box.getView().findViewById(R.id.comm_et);
        comment.setText("演得真好");
        comment.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        View form = editForm(drama);
        assertEquals(((TextView) drama.findViewById(R.id.association_name)).getText().toString(),
                ((EditText) form.findViewById(R.id.name)).getText().toString());
    }

    /** The edit form open while the page is made anew (the screen turns) comes back with the page. */
    @Test
    public void theEditFormOutlivesATurnOfTheScreen() throws Exception {
        Intent intent = CampusTest.entryIntent("微剧社团", CampusTest.DRAMA);
        ActivityController<? extends Activity> drama = Robolectric.buildActivity(Standin.screen(CampusTest.DRAMA), intent).setup();
        fill(editForm(drama.get()), "星星剧社", "", "", "", "", "");
        drama.recreate();
        DialogFragment form = (DialogFragment) ((FragmentActivity) drama.get()).getSupportFragmentManager().findFragmentByTag("editDialog");
        assertEquals("星星剧社", ((EditText) form.getView().findViewById(R.id.name)).getText().toString());
        drama.pause().stop().destroy();
    }

    /** An empty field of the form is named and nothing is sent: the form stays open. */
    @Test
    public void theFormNamesAnEmptyField() throws Exception {
        Activity drama = CampusTest.entry("微剧社团", CampusTest.DRAMA);
        View form = editForm(drama);
        fill(form, "星星剧社", "", "李老师", "王教授", "12", "儿童戏剧研究者");
        tap(form.findViewById(R.id.sure_btn));
        assertTrue(toast("请填写口号信息"));
        assertTrue(form.isShown());
    }

    /** A save the server refuses is told and the page keeps the association as it was. */
    @Test
    public void aRefusedSaveLeavesTheAssociation() throws Exception {
        Activity drama = CampusTest.entry("微剧社团", CampusTest.DRAMA);
        View form = editForm(drama);
        fill(form, "星星剧社", "人人都是主角", "李老师", "王教授", "12", "儿童戏剧研究者");
        Standin.refuse("/mobile/api/v3/drama", "saveInfo", 1);
        tap(form.findViewById(R.id.sure_btn));
        assertTrue(toast("网络连接异常，请稍后重试"));
        Activity again = AppSteps.open(drama.getIntent());
        assertTrue(shows(again, "用戏剧讲述成长"));
        assertEquals("", ((TextView) again.findViewById(R.id.association_name)).getText().toString());
    }

    /**
     * Toasts with the text each had when shown: the app's toast helper shows one Toast again with
     * new text, so a later toast (the association page's feed tells its topic late) covers the
     * text of an earlier one in Robolectric's record.
     */
    @Implements(Toast.class)
    public static class ToastLog extends ShadowToast {
        static final List<String> shown = new CopyOnWriteArrayList<>();

        @Implementation
        @Override
        protected void show() {
            super.show();
            shown.add(ShadowToast.getTextOfLatestToast());
        }
    }

    /** Waits until a toast with text has been shown. */
    static boolean toast(String text) throws InterruptedException {
        return Standin.idleMainUntil(() -> ToastLog.shown.contains(text), AppSteps.WAIT);
    }

    static final String UPLOAD = "com.belneren.mexueteacher.main.activity.DramaUploadCredentialsActivity";

    /** The receipts page of the special page's entry, its lifecycle the host's. */
    private ActivityController<? extends Activity> receipts;

    @After
    public void tearDown() {
        if (receipts != null) {
            receipts.pause().stop().destroy();
        }
    }

    /** The credentials form of a receipt, opened with the upload button of its row on the receipts page. */
    private Activity uploadForm(String receipt) throws Exception {
        Intent intent = CampusTest.entryIntent("传统文化回执", CampusTest.TRADITIONAL);
        receipts = Robolectric.buildActivity(Standin.screen(CampusTest.TRADITIONAL), intent).setup();
        RecyclerView list = receipts.get().findViewById(R.id.traditional_listview);
        View row = AppSteps.rowShown(list, receipt);
        assertNotNull(row);
        Button upload = row.findViewById(R.id.tra_button);
        assertEquals("上传凭证", upload.getText().toString());
        tap(upload);
        Activity form = AppSteps.openStarted(UPLOAD);
        receipts.pause().stop();
        shadowOf(form.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return form;
    }

    /** Fills the form: name, place, the time picked in its picker, the review, and photos from the picker. */
    private static void fillForm(Activity form, String name, int photos) throws Exception {
        ((EditText) form.findViewById(R.id.name)).setText(name);
        ((EditText) form.findViewById(R.id.address)).setText("小红帽");
        ((EditText) form.findViewById(R.id.review)).setText("孩子们看得很投入");
        tap(form.findViewById(R.id.time_btn));
        Dialog picker = ShadowDialog.getLatestDialog();
        tap(AppSteps.text(picker.getWindow().getDecorView(), form.getString(R.string.determine)));
        GridView grid = form.findViewById(R.id.pic_elementView).findViewById(R.id.pic_gridview);
        grid.performItemClick(null, 0, 0);
        Intent pick = Standin.awaitStarted("com.belneren.mexueteacher.activity.MultiImageSelectorActivity", AppSteps.WAIT);
        assertNotNull("the add slot opens the picture picker", pick);
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < photos; i++) {
            File photo = new File(form.getCacheDir(), "evidence" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(photo.getPath());
        }
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
    }

    /** The head teacher uploads a receipt's credentials (form and photos); back on the receipts page the receipt shows them. */
    @Test
    public void credentialsAreUploadedForAReceipt() throws Exception {
        Activity form = uploadForm("端午包粽子");
        fillForm(form, "儿童艺术剧院", 3);
        tap(form.findViewById(R.id.btn_submit));
        assertTrue(toast("上传成功"));
        assertTrue(form.isFinishing());
        receipts.restart().start().resume();
        assertTrue(shows(receipts.get(), "孩子们看得很投入"));
        RecyclerView list = receipts.get().findViewById(R.id.traditional_listview);
        Button upload = AppSteps.row(list, "端午包粽子").findViewById(R.id.tra_button);
        assertEquals(form.getString(R.string.re_upload), upload.getText().toString());
    }

    /** The form names an empty field first (a performance's troupe), and asks for at least 3 photos. */
    @Test
    public void theFormAsksForItsFieldsAndThreePhotos() throws Exception {
        Activity form = uploadForm("端午包粽子");
        fillForm(form, "", 2);
        tap(form.findViewById(R.id.btn_submit));
        assertTrue(toast("请输入演出院名称"));
        ((EditText) form.findViewById(R.id.name)).setText("儿童艺术剧院");
        tap(form.findViewById(R.id.btn_submit));
        assertTrue(toast("请拍摄添加3-9张学生上课照片上传"));
        assertFalse(form.isFinishing());
    }

    /** Credentials the server refuses are told; the form stays open with what was entered. */
    @Test
    public void refusedCredentialsKeepTheForm() throws Exception {
        Activity form = uploadForm("端午包粽子");
        fillForm(form, "儿童艺术剧院", 3);
        Standin.refuse("/mobile/api/drama/evidence", "uploadEvidence", 1);
        tap(form.findViewById(R.id.btn_submit));
        assertTrue(toast("网络连接异常，请稍后重试"));
        assertFalse(form.isFinishing());
        assertEquals("儿童艺术剧院", ((EditText) form.findViewById(R.id.name)).getText().toString());
    }
}
