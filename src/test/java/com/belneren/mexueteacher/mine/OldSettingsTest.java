/*
 * Exercises the old generation of settings screens under Robolectric. Every test first logs in
 * through AppSteps.logIn with the old login and main screens. It then builds the screen under test
 * by class name, mostly from the SETTING package, and drives it by view ids. Pickers, the crop
 * screen and the dialer are answered with receiveResult or a registered ResolveInfo instead of
 * running. Asynchronous work is waited for with Standin.idleMainUntil and awaitToast, bounded by
 * WAIT. The school-change tests share schoolChoice and tip, which open and confirm the area dialog
 * and look up the tip fragment tagged "tag".
 */
package com.belneren.mexueteacher.mine;

import static com.belneren.mexueteacher.mine.MineSteps.WAIT;
import static com.belneren.mexueteacher.mine.MineSteps.type;
import static com.belneren.mexueteacher.testutil.AppSteps.openStarted;
import static com.belneren.mexueteacher.testutil.Standin.awaitStarted;
import static com.belneren.mexueteacher.testutil.Standin.awaitToast;
import static com.belneren.mexueteacher.testutil.Standin.screen;
import static com.belneren.mexueteacher.testutil.Standin.smsCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.testutil.AppSteps;
import com.belneren.mexueteacher.testutil.AppTestRunner;
import com.belneren.mexueteacher.testutil.Standin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The old generation's settings screens, each started as its caller starts it after the seeded
 * teacher logged in through the app's old login screen: the old settings screen's mobile change,
 * the old feedback screen with a picture, the avatar picked, cropped and uploaded, the school
 * change by area and school and a school not in the list, the teacher's own child (seed
 * mine.ownChildren), the settings' version check, chat-cache clearing and blacklist.
 */
@RunWith(AppTestRunner.class)
public class OldSettingsTest {

    /**
     * Package prefix of the old settings screens; screen and openStarted take full class names, so
     * simple names are appended to it.
     */
    static final String SETTING = "com.belneren.mexueteacher.activity.setting.";

    /**
     * Runs before every test, ahead of that test's own login.
     */
    @Before
    public void seededServer() throws Exception {
        Standin.reset();
    }

    @Test
    public void theOldSettingsChangeTheMobileConfirmedByItsCode() throws Exception {
        // Logs in, then builds the old SetActivity directly; its mobile-change row starts
        // ModifyPhone, which openStarted waits for and opens with the started intent.
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        Activity set = Robolectric.buildActivity(screen(SETTING + "SetActivity")).setup().get();
        set.findViewById(R.id.re_modify_phone).performClick();
        Activity a = openStarted(SETTING + "ModifyPhone");
        type(a, R.id.modify_phone_input_phone, "13900000077");
        View getCode = a.findViewById(R.id.modify_phone_get_code);
        getCode.performClick();
        // The get-code button stops being clickable while it counts down, which marks the code
        // request as accepted; the last toast is put in the message to explain a failure.
        assertTrue("the code is sent and the button counts down: " + Standin.lastToast(), Standin.idleMainUntil(() -> !getCode.isClickable(), WAIT));
        // smsCode gives the code issued for that mobile, so the submit carries the code that was
        // just requested.
        type(a, R.id.modify_phone_input_code, smsCode("13900000077"));
        a.findViewById(R.id.modify_phone_submit).performClick();
        assertTrue(Standin.lastToast(), awaitToast("手机号码已经更改", WAIT));
        // Success is shown by the old login screen being started after the change, so the changed
        // mobile has to log in again.
        assertNotNull("the changed mobile logs in again",
                awaitStarted("com.belneren.mexueteacher.activity.welcome.SelectLoginOrReg", WAIT));
    }

    /** The code the server sends for a mobile change is not written to the device log. */
    @Test
    public void theMobileChangeLogsNoCode() throws Exception {
        // ModifyPhone is built directly here, since only the code request matters and not how the
        // screen was reached.
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        Activity a = Robolectric.buildActivity(screen(SETTING + "ModifyPhone")).setup().get();
        type(a, R.id.modify_phone_input_phone, "13900000079");
        View getCode = a.findViewById(R.id.modify_phone_get_code);
        getCode.performClick();
        assertTrue(Standin.lastToast(), Standin.idleMainUntil(() -> !getCode.isClickable(), WAIT));
        String code = smsCode("13900000079");
        // Every entry Robolectric captured in the log is checked; a null message passes, and any
        // message containing the code fails and is shown as the failure text.
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg != null && item.msg.contains(code));
        }
    }

    /** The mobile change refused by the server: the screen says the network failed. */
    @Test
    public void aRefusedMobileChangeSaysTheNetworkFailed() throws Exception {
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        // The refusal for modifyPhone under /mobile/api/userInfo is set up before the screen
        // exists. The code request below still has to succeed, and the submit is expected to end
        // in the network-failure toast.
        Standin.refuse("/mobile/api/userInfo", "modifyPhone", 1);
        Activity a = Robolectric.buildActivity(screen(SETTING + "ModifyPhone")).setup().get();
        type(a, R.id.modify_phone_input_phone, "13900000078");
        View getCode = a.findViewById(R.id.modify_phone_get_code);
        getCode.performClick();
        assertTrue(Standin.lastToast(), Standin.idleMainUntil(() -> !getCode.isClickable(), WAIT));
        type(a, R.id.modify_phone_input_code, smsCode("13900000078"));
        a.findViewById(R.id.modify_phone_submit).performClick();
        assertTrue(Standin.lastToast(), awaitToast("网络连接异常，请稍后重试", WAIT));
    }

    /** A version below the latest is offered the update; accepting starts its download service. */
    @Test
    public void theOldSettingsOfferTheNewVersionAndDownloadIt() throws Exception {
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        // Sets the installed versionName to 3.5.0 through the package manager shadow, so the check
        // compares it with the 4.0.0 the update offers and finds it older.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "3.5.0";
        Activity set = Robolectric.buildActivity(screen(SETTING + "SetActivity")).setup().get();
        set.findViewById(R.id.re_check_new_version).performClick();
        assertTrue("the update dialog", Standin.idleMainUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text_update) != null, WAIT));
        // Keeps the dialog the wait found so that its notes, its button and its showing state
        // after the tap can be read.
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        // The expected notes contain a carriage return and line feed between the two lines, and
        // are compared exactly.
        assertEquals("1. 成长记录支持视频\r\n2. 修复已知问题", MineSteps.text(d.getWindow().getDecorView(), R.id.dialog_text_update));
        d.findViewById(R.id.reminder_delect_update).performClick();
        // Accepting starts a service rather than an activity, so the application shadow's next
        // started service is read, with the download URL and version as extras.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.belneren.mexueteacher.util.service.UpdateService", service.getComponent().getClassName());
        assertEquals("https://media.schoolapp.example/apk/teacher-4.0.0.apk", service.getStringExtra("app_url"));
        assertEquals("4.0.0", service.getStringExtra("app_version"));
        assertTrue("an optional update closes its dialog", !d.isShowing());
    }

    /** The latest version is told it is up to date. */
    @Test
    public void theOldSettingsTellTheLatestVersionItIsUpToDate() throws Exception {
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        // With the installed version left unchanged, the same check ends in the
        // already_new_version toast instead of a dialog.
        Activity set = Robolectric.buildActivity(screen(SETTING + "SetActivity")).setup().get();
        set.findViewById(R.id.re_check_new_version).performClick();
        assertTrue(Standin.lastToast(), awaitToast(set.getString(R.string.already_new_version), WAIT));
    }

    /** Clearing the chat cache deletes the conversations and shows it is done. */
    @Test
    public void theOldSettingsClearTheChatCache() throws Exception {
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        // Saves one sent text message to p10103 through the chat library, so there is a
        // conversation to clear.
        EMChatManager.getInstance().saveMessage(EMMessage.createTxtSendMessage("明天见", "p10103"));
        Activity set = Robolectric.buildActivity(screen(SETTING + "SetActivity")).setup().get();
        set.findViewById(R.id.re_clean_take).performClick();
        // The clean row asks first; the confirm button in the latest dialog clears the
        // conversations, which are checked straight after the click with no idling.
        ShadowDialog.getLatestDialog().findViewById(R.id.notice_delect_confirmation).performClick();
        assertTrue(EMChatManager.getInstance().getAllConversations().isEmpty());
        assertEquals(View.VISIBLE, set.findViewById(R.id.clean_takle_success).getVisibility());
        // The success mark is hidden again by delayed work, so the main looper is advanced by two
        // seconds of test time before it is expected to be invisible.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(View.INVISIBLE, set.findViewById(R.id.clean_takle_success).getVisibility());
    }

    /** A parent put on the blacklist in the chat settings is listed in the settings' blacklist and taken off it there. */
    @Test
    public void theOldBlacklistListsAndRemovesABlockedParent() throws Exception {
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        // The chat settings screen is built for p10103 through its userName extra, and its toggle
        // puts that user on the chat library's blacklist.
        Activity chat = Robolectric.buildActivity(screen("com.belneren.mexueteacher.activity.message.ChatSettingActivity"),
                new Intent().putExtra("userName", "p10103")).setup().get();
        chat.findViewById(R.id.toggleButton).performClick();
        assertTrue(Standin.idleMainUntil(() -> EMContactManager.getInstance().getBlackListUsernames().contains("p10103"), WAIT));
        Activity set = Robolectric.buildActivity(screen(SETTING + "SetActivity")).setup().get();
        set.findViewById(R.id.re_black_list).performClick();
        Activity a = openStarted(SETTING + "BlackListActivity");
        ListView list = a.findViewById(R.id.listView_bl);
        // The adapter may not be set yet, so both its presence and a count of exactly one row are
        // polled for.
        assertTrue(Standin.idleMainUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, WAIT));
        // getView builds the row as the list would, so its real-name field can be read without any
        // layout pass.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("刘强", MineSteps.text(row, R.id.tv_black_list_realName));
        list.performItemClick(row, 0, 0);
        // The row click shows an AlertDialog; its positive button takes the user off, emptying
        // both the list and the library's blacklist.
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Standin.idleMainUntil(() -> list.getAdapter().getCount() == 0, WAIT));
        assertTrue(EMContactManager.getInstance().getBlackListUsernames().isEmpty());
    }

    @Test
    public void theOldFeedbackScreenSendsTextWithAPicture() throws Exception {
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        Activity a = Robolectric.buildActivity(screen(SETTING + "FeedRecordActivity")).setup().get();
        File picture = new File(a.getCacheDir(), "old-feedback.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The grid's add tile opens the picture picker; its answer adds the picture.
        GridView grid = a.findViewById(R.id.growth_send_pic);
        // Position 0 is the add tile while no picture is chosen; getView builds it so that its
        // image view can be clicked directly.
        View add = grid.getAdapter().getView(0, null, grid);
        add.findViewById(R.id.show_image_picture).performClick();
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertNotNull("the add tile opens the picker", picker);
        // The picker is asked to allow at most 3 pictures; 0 would come back only if the extra
        // were missing.
        assertEquals(3, picker.getIntExtra("max_select_count", 0));
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result",
                new ArrayList<>(Collections.singletonList(picture.getPath()))));
        // After one picture the adapter counts 2 items: the picture plus the add tile.
        assertEquals("the picture and the add tile", 2, grid.getAdapter().getCount());

        type(a, R.id.fb_send_content, "旧版反馈：图片上传很慢");
        // The old screen sends from the title bar's right text view rather than from a button on
        // the form.
        a.findViewById(R.id.title_right_tv).performClick();
        assertTrue(Standin.lastToast(), awaitToast(a.getString(R.string.feed_success), WAIT));
        // The screen finishes only after a delay following the toast, so the looper is advanced by
        // three seconds before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertTrue(a.isFinishing());
    }

    @Test
    public void theOldAvatarScreenPicksCropsAndUploadsThePicture() throws Exception {
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        // HeaderChangeActivity starts the picker during its own setup, so the next started
        // activity is read without any click.
        Activity a = Robolectric.buildActivity(screen("com.belneren.mexueteacher.main.HeaderChangeActivity")).setup().get();
        File picture = new File(a.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertNotNull("the screen opens the picker at once", picker);
        // This picker answers with a single path under select_result_for_header, not a list as the
        // feedback pickers do.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("select_result_for_header", picture.getPath()));
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        // The crop result hands back the same file's URI under UCrop.EXTRA_OUTPUT_URI, as if uCrop
        // had written its output there.
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(picture)));
        // The upload follows the crop, and the screen finishes once it is done, so finishing is
        // polled for.
        assertTrue(Standin.idleMainUntil(a::isFinishing, WAIT));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The uploaded picture's address comes back as the result intent's action string, expected
        // under avatar/ and ending with the file name avatar.png.
        String photoUrl = shadowOf(a).getResultIntent().getAction();
        assertTrue(photoUrl, photoUrl.contains("avatar/") && photoUrl.endsWith("avatar.png"));
    }

    @Test
    public void theOldSchoolChangePicksAnAreaThenASchool() throws Exception {
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        Activity a = Robolectric.buildActivity(screen(SETTING + "ChooseExperienceSchoolActivity")).setup().get();
        // in_please_choose opens the area dialog.
        a.findViewById(R.id.in_please_choose).performClick();
        // The area wheels open on the first province, city and district: 北京市 北京市 海淀区.
        boolean[] confirmed = {false};
        // tapTextInDialog returns false until a showing dialog has a view reading 确定; confirmed
        // keeps the first success, so later polls return true without tapping again.
        assertTrue(Standin.idleMainUntil(() -> confirmed[0] || (confirmed[0] = MineSteps.tapTextInDialog("确定")), WAIT));
        // tv_content shows province, city and district joined with no separator.
        assertEquals("北京市北京市海淀区", MineSteps.text(a, R.id.tv_content));
        // The school list is looked up again on each poll because it may not exist yet; this area
        // is expected to list two schools.
        assertTrue(Standin.idleMainUntil(() -> a.findViewById(R.id.lv_school_list) != null
                && ((ListView) a.findViewById(R.id.lv_school_list)).getAdapter().getCount() == 2, WAIT));
        ListView schools = a.findViewById(R.id.lv_school_list);
        // Position 1 picks the second school; the accepted request is answered with a dialog
        // fragment tagged "tag".
        schools.performItemClick(null, 1, 1);
        assertTrue("the accepted request shows its tip", Standin.idleMainUntil(() ->
                ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("tag") != null, WAIT));
        DialogFragment tip = (DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("tag");
        assertEquals(a.getString(R.string.change_school_success), MineSteps.text(tip.getDialog().getWindow().getDecorView(), R.id.tv_toast));

        // The Mine tab's pending request is the one asked for here.
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        // After logging in again, the new Mine tab's school-change entry is expected to open the
        // review screen for the school picked above.
        Activity main = MineSteps.mineTab();
        main.findViewById(R.id.cl_class_modify).performClick();
        Activity review = MineSteps.openStarted("ReviewSchoolActivity");
        assertEquals("海淀第二实验小学", MineSteps.text(review, R.id.tv_review_school));
    }

    /** Logs in to the old app, opens the school change and confirms the area it offers. */
    private static org.robolectric.android.controller.ActivityController<?> schoolChoice() throws Exception {
        // Returns the controller rather than the activity, so callers can recreate the screen and
        // read the new instance through get().
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        org.robolectric.android.controller.ActivityController<?> c =
                Robolectric.buildActivity(screen(SETTING + "ChooseExperienceSchoolActivity")).setup();
        c.get().findViewById(R.id.in_please_choose).performClick();
        boolean[] confirmed = {false};
        assertTrue(Standin.idleMainUntil(() -> confirmed[0] || (confirmed[0] = MineSteps.tapTextInDialog("确定")), WAIT));
        return c;
    }

    /** The school change showing a school list is recreated (a rotation) without crashing. */
    @Test
    public void theOldSchoolListSurvivesTheScreenBeingRecreated() throws Exception {
        org.robolectric.android.controller.ActivityController<?> c = schoolChoice();
        assertTrue(Standin.idleMainUntil(() -> c.get().findViewById(R.id.lv_school_list) != null, WAIT));
        // recreate destroys the activity and builds a new one from its saved state, as a rotation
        // would; get() then returns the new instance.
        c.recreate();
        // Passing means the recreated screen was built and still has its area entry.
        assertNotNull(c.get().findViewById(R.id.in_please_choose));
    }

    /** The school change's tip, shown while the screen is recreated (a rotation), comes back with its text and button. */
    @Test
    public void theOldSchoolChangeTipSurvivesTheScreenBeingRecreated() throws Exception {
        org.robolectric.android.controller.ActivityController<?> c = schoolChoice();
        assertTrue(Standin.idleMainUntil(() -> c.get().findViewById(R.id.lv_school_list) != null
                && ((ListView) c.get().findViewById(R.id.lv_school_list)).getAdapter().getCount() == 2, WAIT));
        ((ListView) c.get().findViewById(R.id.lv_school_list)).performItemClick(null, 1, 1);
        // The tip has to be showing before recreation, so the fragment manager restores it with
        // the new activity.
        assertTrue(Standin.idleMainUntil(() -> tip(c.get()) != null, WAIT));
        c.recreate();
        // tip is looked up again on the recreated activity, and its restored dialog is cast to
        // AlertDialog to read its negative button.
        android.app.AlertDialog shown = (android.app.AlertDialog) tip(c.get()).getDialog();
        assertEquals(c.get().getString(R.string.change_school_success), MineSteps.text(shown.getWindow().getDecorView(), R.id.tv_toast));
        assertEquals("我知道了", shown.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }

    /**
     * Looks up the fragment tagged "tag" on a FragmentActivity; it is null until one has been
     * added.
     */
    private static DialogFragment tip(Object screen) {
        return (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("tag");
    }

    @Test
    public void aSchoolNotInTheListIsCreatedByCallingCustomerService() throws Exception {
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        Activity a = Robolectric.buildActivity(screen(SETTING + "ChooseExperienceSchoolActivity")).setup().get();
        // The title's right view leads to CreateSchoolActivity, used for a school that is not in
        // the list.
        a.findViewById(R.id.title_right_tv).performClick();
        Activity create = openStarted(SETTING + "CreateSchoolActivity");
        // Registers a dialer activity for exactly this ACTION_DIAL intent and number, so the
        // intent resolves in the test package manager.
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.android.dialer";
        dialer.activityInfo.name = "DialtactsActivity";
        shadowOf(create.getPackageManager()).addResolveInfoForIntent(dial, dialer);
        // The telphone view showing the number is clicked, and the started intent must be that
        // dial intent.
        AppSteps.labelled(create.getWindow().getDecorView(), R.id.telphone, "4000000000").performClick();
        Intent next = shadowOf(create).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, next.getAction());
        assertEquals("tel:4000000000", next.getDataString());
    }

    /**
     * The old basic information screen's rows (BasicInformation, from the old Mine tab) open their
     * screens: the avatar change for its result, the mobile change as from this screen (source 1),
     * the password change; its 返回 closes it.
     */
    @Test
    public void theBasicInformationRowsOpenTheirChanges() throws Exception {
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        // Storage is marked mounted before the screen is built; the avatar row is then expected to
        // start HeaderChangeActivity.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Activity a = Robolectric.buildActivity(screen(SETTING + "BasicInformation")).setup().get();
        View root = a.getWindow().getDecorView();
        AppSteps.labelled(root, R.id.Re_base_info_avatar, "修改头像").performClick();
        assertNotNull(awaitStarted("com.belneren.mexueteacher.main.HeaderChangeActivity", WAIT));
        AppSteps.labelled(root, R.id.re_modify_phone, "修改手机号").performClick();
        // source 1 marks the mobile change as opened from this screen; 0 is what getIntExtra
        // returns when the extra is missing.
        assertEquals(1, awaitStarted(SETTING + "ModifyPhone", WAIT).getIntExtra("source", 0));
        AppSteps.labelled(root, R.id.re_modify_pwd, "修改密码").performClick();
        // The password row starts the newer mine.activity screen, even from this old screen.
        assertNotNull(awaitStarted("com.belneren.mexueteacher.mine.activity.ChangePassActivity", WAIT));
        AppSteps.labelled(root, R.id.title_return, "返回").performClick();
        assertTrue(a.isFinishing());
    }

    /** The old basic information screen's 退出登录, confirmed, leaves for the old login screen, which no longer logs in by itself. */
    @Test
    public void theBasicInformationLogsOut() throws Exception {
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        Activity a = Robolectric.buildActivity(screen(SETTING + "BasicInformation")).setup().get();
        AppSteps.labelled(a.getWindow().getDecorView(), R.id.account_set_loginout, "退出登录").performClick();
        // The logout asks first; the confirm button of the latest dialog carries it out.
        ShadowDialog.getLatestDialog().findViewById(R.id.notice_delect_confirmation).performClick();
        assertNotNull(awaitStarted(AppSteps.OLD_LOGIN, WAIT));
        assertTrue(a.isFinishing());
        // The automatic-login flag is expected to be off after logout, which is what keeps the old
        // login screen from logging in by itself.
        assertFalse(com.belneren.mexueteacher.util.SharedPreUtil.getInstance().getAutomatic());
    }

    @Test
    public void myChildShowsTheTeachersOwnChild() throws Exception {
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        Activity a = Robolectric.buildActivity(screen(SETTING + "MyChild")).setup().get();
        // MyChild is filled asynchronously, so the name is polled for, and class and relationship
        // are read once it appears.
        assertTrue(Standin.idleMainUntil(() -> "胡一鸣".equals(MineSteps.text(a, R.id.my_children_name)), WAIT));
        assertEquals("三年级(1)班", MineSteps.text(a, R.id.my_class_name));
        assertEquals("妈妈", MineSteps.text(a, R.id.my_children_relationship));
    }
}
