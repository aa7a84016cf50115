package com.belneren.mexueteacher.widget;

import static com.belneren.mexueteacher.testutil.AppSteps.OLD_LOGIN;
import static com.belneren.mexueteacher.testutil.AppSteps.WAIT;
import static com.belneren.mexueteacher.testutil.Standin.awaitStarted;
import static com.belneren.mexueteacher.testutil.Standin.idleMainUntil;
import static com.belneren.mexueteacher.testutil.Standin.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.growup.GrowUpTeacherHome;
import com.belneren.mexueteacher.login.activity.FillInfoTeacherActivity;
import com.belneren.mexueteacher.testutil.AppSteps;
import com.belneren.mexueteacher.testutil.AppTestRunner;
import com.belneren.mexueteacher.testutil.Standin;
import com.mexue.videoview.MexueVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The shared widgets and dialogs as the screens that use them reach them: a value turned to on a
 * wheel reaches the screen, a video link opens the player on its address, and the confirm, comment
 * and share dialogs do what their buttons say.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w480dp-h2000dp")
public class WidgetScreensTest {

    /**
     * The region picker of the registration's last step (three WheelViews): the province and city
     * turned to, with the city's first district, are what the screen then shows.
     */
    @Test
    public void theRegionTurnedToOnTheWheelsReachesTheScreen() throws Exception {
        Activity fill = Robolectric.buildActivity(FillInfoTeacherActivity.class, FillInfoTeacherActivity.createIntent(
                RuntimeEnvironment.getApplication(), "t2001", "13800000099", "1")).setup().get();
        View city = fill.findViewById(R.id.select_city);
        assertTrue("the region picker opens once the regions have come", idleMainUntil(() -> {
            tap(city);
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.cpdl_confirm_btn) != null;
        }, WAIT));
        Dialog picker = ShadowDialog.getLatestDialog();
        turn(picker.findViewById(R.id.cpdl_left_wheelview), 2);
        turn(picker.findViewById(R.id.cpdl_center_wheelview), 1);
        tap(picker.findViewById(R.id.cpdl_confirm_btn));
        assertEquals("广东省 深圳市 南山区", ((TextView) city).getText().toString());
    }

    /** The old login screen's help video link opens the player on the help video's address. */
    @Test
    public void theHelpVideoLinkOpensThePlayerOnItsAddress() throws Exception {
        Activity login = Robolectric.buildActivity(Standin.screen(OLD_LOGIN)).setup().get();
        AppSteps.touch(login, "注册帮助视频");
        Intent play = awaitStarted(MexueVideoView.class.getName(), WAIT);
        assertNotNull("the player is opened", play);
        Activity player = AppSteps.open(play);
        ViewGroup root = (ViewGroup) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        VideoView video = (VideoView) root.getChildAt(0);
        assertEquals(login.getString(R.string.register_teacher_help_video_url), shadowOf(video).getVideoURIString());
    }

    /**
     * Leaving the old upload page of a drama receipt asks first (ConfirmDialog): cancel keeps the
     * page, OK leaves it.
     */
    @Test
    public void leavingTheUploadPageIsConfirmedFirst() throws Exception {
        AppSteps.logIn(OLD_LOGIN, AppSteps.OLD_MAIN);
        Activity upload = AppSteps.open(com.belneren.mexueteacher.publisher.activity.DramaUploadCredentialsActivity
                .getIntent(RuntimeEnvironment.getApplication(), "r1", "3", "c101"));
        tap(upload.findViewById(R.id.growth_return_finish));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(upload.getString(R.string.drama_upload_back),
                ((TextView) ask.findViewById(R.id.dialog_text)).getText().toString());
        tap(ask.findViewById(R.id.cancle_homework));
        assertTrue(!ask.isShowing() && !upload.isFinishing());

        tap(upload.findViewById(R.id.growth_return_finish));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.submit_homework));
        assertTrue("OK leaves the page", upload.isFinishing());
    }

    /**
     * A comment on a record of a teacher's old growth page (CommentDialog): an empty one is not
     * sent and keeps the box open; a written one closes it and shows under the record.
     */
    @Test
    public void aCommentWrittenInTheCommentBoxShowsUnderTheRecord() throws Exception {
        Standin.reset();
        GrowUpTeacherHome page = teacherGrowthPage();
        ViewGroup list = (ViewGroup) page.findViewById(R.id.children_grow_up_list);
        DialogFragment box = commentBox(page);
        tap(box.getView().findViewById(R.id.comm_bt));
        assertTrue("an empty comment keeps the box", box.isAdded());
        ((EditText) box.getView().findViewById(R.id.comm_et)).setText("植物角真不错");
        tap(box.getView().findViewById(R.id.comm_bt));
        assertTrue("the comment shows under the record", idleMainUntil(() -> PagedListsTest.laidOut(list)
                && AppSteps.row(list, "植物角真不错") != null, WAIT));
        assertTrue(!box.isAdded());
        Standin.reset();
    }

    /** A comment sent from the comment box is not kept as its draft: the next box opens empty. */
    @Test
    public void aSentCommentIsNotOfferedAgainInTheNextCommentBox() throws Exception {
        Standin.reset();
        GrowUpTeacherHome page = teacherGrowthPage();
        DialogFragment box = commentBox(page);
        ((EditText) box.getView().findViewById(R.id.comm_et)).setText("植物角真不错");
        tap(box.getView().findViewById(R.id.comm_bt));
        assertTrue(idleMainUntil(() -> !box.isAdded(), WAIT));
        DialogFragment next = commentBox(page);
        assertEquals("", ((EditText) next.getView().findViewById(R.id.comm_et)).getText().toString());
        Standin.reset();
    }

    /**
     * The old "me" tab's parent invitation: the class picked opens the share dialog (AndroidShare),
     * whose "copy link" puts the class's join link on the clipboard.
     */
    @Test
    public void theInvitationShareDialogCopiesTheClassJoinLink() throws Exception {
        android.support.v4.app.FragmentActivity main =
                (android.support.v4.app.FragmentActivity) AppSteps.oldMainScreen();
        android.widget.TabHost tabs = (android.widget.TabHost) main.findViewById(android.R.id.tabhost);
        tap(tabs.getTabWidget().getChildTabViewAt(3));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.support.v4.app.Fragment mine = main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        tap(clickable(mine.getView(), R.id.in_setting_parent));
        Intent pick = awaitStarted("com.belneren.mexueteacher.activity.message.ClassListActivity", WAIT);
        Activity classes = AppSteps.open(pick);
        ListView list = (ListView) classes.findViewById(R.id.report_reason_list);
        assertTrue("my classes", idleMainUntil(() -> list.getCount() > list.getHeaderViewsCount(), WAIT));
        list.performItemClick(null, 1, 1);
        Intent picked = shadowOf(classes).getResultIntent();
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, picked);

        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue("the share dialog", share.isShowing());
        ViewGroup channels = (ViewGroup) share.findViewById(R.id.gview);
        PagedListsTest.laidOut(channels);
        tap(AppSteps.row(channels, "复制链接"));
        android.content.ClipboardManager clip = (android.content.ClipboardManager)
                main.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString()
                .endsWith("/join/class/" + picked.getStringExtra("classCode")));
        assertTrue(!share.isShowing());
    }

    /**
     * A comment on one of my records on the old Growth tab (GrowthCommentEditDialog): the text
     * written is sent and shows under the record.
     */
    @Test
    public void aCommentWrittenOnTheOldGrowthTabShowsUnderTheRecord() throws Exception {
        Standin.reset();
        android.support.v4.app.FragmentActivity main = oldGrowthTab();
        ViewGroup list = (ViewGroup) main.findViewById(R.id.growup_listview);
        tap(AppSteps.row(list, "札记第11篇").findViewById(R.id.comment_container));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment box = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("commentDialog");
        ((EditText) box.getView().findViewById(R.id.dream_edit_view)).setText("札记写得好");
        tap(box.getView().findViewById(R.id.sure_btn));
        assertTrue("the comment shows under the record", idleMainUntil(() -> PagedListsTest.laidOut(list)
                && AppSteps.row(list, "札记写得好") != null, WAIT));
        Standin.reset();
    }

    /** The comment box of the old Growth tab, open while the main screen is made again (a rotation), comes back with its text. */
    @Test
    public void theOldGrowthTabsCommentBoxComesBackAfterARotation() throws Exception {
        Intent intent = PagedListsTest.logIn(OLD_LOGIN, AppSteps.OLD_MAIN, "13800000005", "teach567");
        org.robolectric.android.controller.ActivityController<? extends Activity> c =
                Robolectric.buildActivity(Standin.screen(intent.getComponent().getClassName()), intent).setup();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ViewGroup list = (ViewGroup) growthTabOf((android.support.v4.app.FragmentActivity) c.get()).findViewById(R.id.growup_listview);
        tap(AppSteps.row(list, "札记第11篇").findViewById(R.id.comment_container));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dream_edit_view)).setText("札记写得好");
        c.recreate();
        DialogFragment box = (DialogFragment) ((android.support.v4.app.FragmentActivity) c.get())
                .getSupportFragmentManager().findFragmentByTag("commentDialog");
        assertEquals("札记写得好", ((EditText) box.getView().findViewById(R.id.dream_edit_view)).getText().toString());
    }

    /**
     * Deleting one of my records on the old Growth tab is asked first (NormalRemindDialog):
     * cancel keeps the record, OK removes it.
     */
    @Test
    public void deletingAnOldGrowthRecordIsConfirmedFirst() throws Exception {
        Standin.reset();
        android.support.v4.app.FragmentActivity main = oldGrowthTab();
        ViewGroup list = (ViewGroup) main.findViewById(R.id.growup_listview);
        tap(AppSteps.row(list, "札记第11篇").findViewById(R.id.type_view));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(AppSteps.text(ask.getWindow().getDecorView(), "确定要删除吗"));
        tap(ask.findViewById(R.id.cancel_btn));
        assertTrue(!ask.isShowing() && PagedListsTest.laidOut(list) && AppSteps.row(list, "札记第11篇") != null);

        tap(AppSteps.row(list, "札记第11篇").findViewById(R.id.type_view));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn));
        assertTrue("the record is removed", idleMainUntil(() -> PagedListsTest.laidOut(list)
                && AppSteps.row(list, "札记第11篇") == null && AppSteps.row(list, "札记第10篇") != null, WAIT));
        Standin.reset();
    }

    /** The old main screen of the teacher with records of her own (t1005), its Growth tab shown with them. */
    /** The old growth page of teacher 张华 (t1003), after the old login, its records shown. */
    private static GrowUpTeacherHome teacherGrowthPage() throws Exception {
        AppSteps.logIn(OLD_LOGIN, AppSteps.OLD_MAIN);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GrowUpTeacherHome.class);
        intent.putExtra("userId", "t1003");
        intent.putExtra("publisher", "张华");
        GrowUpTeacherHome page = Robolectric.buildActivity(GrowUpTeacherHome.class, intent).setup().get();
        ViewGroup list = (ViewGroup) page.findViewById(R.id.children_grow_up_list);
        assertTrue(idleMainUntil(() -> PagedListsTest.laidOut(list) && AppSteps.row(list, "认识了植物") != null, WAIT));
        return page;
    }

    /** Taps the comment button of the record 认识了植物 on page; returns the comment box it opens. */
    private static DialogFragment commentBox(GrowUpTeacherHome page) {
        ViewGroup list = (ViewGroup) page.findViewById(R.id.children_grow_up_list);
        tap(AppSteps.row(list, "认识了植物").findViewById(R.id.pinglun_rela));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("commentDialog");
    }

    private static android.support.v4.app.FragmentActivity oldGrowthTab() throws Exception {
        return growthTabOf((android.support.v4.app.FragmentActivity) AppSteps.open(
                PagedListsTest.logIn(OLD_LOGIN, AppSteps.OLD_MAIN, "13800000005", "teach567")));
    }

    /** Switches the old main screen main to its Growth tab and waits for her records. */
    private static android.support.v4.app.FragmentActivity growthTabOf(android.support.v4.app.FragmentActivity main) throws Exception {
        android.widget.TabHost tabs = (android.widget.TabHost) main.findViewById(android.R.id.tabhost);
        tap(tabs.getTabWidget().getChildTabViewAt(1));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ViewGroup list = (ViewGroup) main.findViewById(R.id.growup_listview);
        assertTrue(idleMainUntil(() -> PagedListsTest.laidOut(list) && AppSteps.row(list, "札记第11篇") != null, WAIT));
        return main;
    }

    /** The view of id under root that handles taps (generated layouts repeat ids), or null. */
    private static View clickable(View root, int id) {
        if (root.getId() == id && root.hasOnClickListeners()) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = clickable(((ViewGroup) root).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the wheel (laid out at its own size) the given rows below its centre: it turns to that row. */
    private static void turn(View wheel, int rows) {
        wheel.measure(View.MeasureSpec.makeMeasureSpec(160, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        wheel.layout(0, 0, wheel.getMeasuredWidth(), wheel.getMeasuredHeight());
        float y = wheel.getHeight() / 2f + rows * wheel.getHeight() / 7f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 80, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 80, y, 0));
    }

    /**
     * The camera refused when my profile (TeacherUserInfoActivity, from the Mine tab) asks for it
     * to change the avatar: the permission dialog shows, and its "去设置" opens the app's settings.
     */
    @Test
    public void aRefusedCameraShowsThePermissionDialogThatLeadsToTheSettings() throws Exception {
        Activity main = AppSteps.mainScreen();
        tap(main.findViewById(R.id.mine_tab));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tap(main.findViewById(R.id.cl_my_message));
        Activity profile = AppSteps.openStarted("com.belneren.mexueteacher.mine.activity.TeacherUserInfoActivity");
        shadowOf(profile.getApplication()).denyPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(profile.findViewById(R.id.re_avater));
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(profile).getLastRequestedPermission();
        assertNotNull("the camera is asked for", asked);
        int[] refused = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(refused, android.content.pm.PackageManager.PERMISSION_DENIED);
        profile.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertNotNull(AppSteps.text(dialog.getWindow().getDecorView(), "缺少必要权限"));
        tap(((android.support.v7.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent settings = null;
        for (Intent next; (next = shadowOf(profile).getNextStartedActivity()) != null; ) {
            if (android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(next.getAction())) {
                settings = next;
            }
        }
        assertNotNull("the app's settings are opened", settings);
        assertEquals("package:" + profile.getPackageName(), settings.getDataString());
    }

    /**
     * The class pop-up (GradeContacttPop) of the old address book with pages (ThContactTeaActivity):
     * the second class picked there is the page the book turns to.
     */
    @Test
    public void theClassPickedInThePopUpIsThePageShown() throws Exception {
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        String name = "com.belneren.mexueteacher.activity.message.contarecons.ThContactTeaActivity";
        Activity book = AppSteps.open(new Intent().setClassName(RuntimeEnvironment.getApplication(), name)
                .putExtra("type", "contact"));
        tap(book.findViewById(R.id.button_more_columns));
        android.widget.PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop != null && pop.isShowing());
        android.widget.GridView grid = pop.getContentView().findViewById(R.id.grade_gri);
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 2000);
        View cell = AppSteps.row(grid, "一年级(2)班");
        assertNotNull(cell);
        grid.performItemClick(cell, grid.getPositionForView(cell), 0);
        assertEquals(3, ((android.support.v4.view.ViewPager) book.findViewById(R.id.mViewPager)).getCurrentItem());
        assertTrue(!pop.isShowing());
    }
}
