package com.belneren.mexueteacher.messages;

import static com.belneren.mexueteacher.messages.ChatSteps.*;
import static com.belneren.mexueteacher.testutil.Standin.idleMainUntil;
import static com.belneren.mexueteacher.testutil.Standin.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.testutil.AppSteps;
import com.belneren.mexueteacher.testutil.AppTestRunner;
import com.belneren.mexueteacher.testutil.Standin;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The old generation's chat screens, which nothing of the new start opens: each is opened,
 * after the seeded teacher logged in through the app's login screen, with the intent its old
 * caller builds.
 */
@RunWith(AppTestRunner.class)
public class OldChatScreensTest {

    private static final String OLD = "com.belneren.mexueteacher.activity.message.";

    private static Intent intent(String name) {
        return new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
    }

    /** GroupDetails, as the old pickers start it, lists the class group's members. */
    @Test
    public void oldGroupDetailsListTheMembers() throws Exception {
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        Activity a = NoticeSteps.open(OLD + "GroupDetails",
                intent(OLD + "GroupDetails").putExtra("groupId", "hx-c101").putExtra("groupName", "一年级(1)班"));
        assertTrue(shows(a, "张伟"));
        assertTrue(shows(a, "李明"));
    }

    /** The old group details' row 清空聊天记录 clears the group's chat history and says so. */
    @Test
    public void oldGroupDetailsClearTheGroupsChatHistory() throws Exception {
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        EMChatManager.getInstance().saveMessage(EMMessage.createTxtSendMessage("明天带尺子", "hx-c101"));
        Activity a = NoticeSteps.open(OLD + "GroupDetails",
                intent(OLD + "GroupDetails").putExtra("groupId", "hx-c101").putExtra("groupName", "一年级(1)班"));
        assertTrue(shows(a, "张伟"));
        com.belneren.mexueteacher.testutil.Standin.tap((View) AppSteps.text(a.getWindow().getDecorView(), "清空聊天记录").getParent());
        ShadowDialog.getLatestDialog().findViewById(R.id.notice_delect_confirmation).performClick();
        assertTrue(EMChatManager.getInstance().getConversation("hx-c101").getAllMessages().isEmpty());
        assertEquals(View.VISIBLE, a.findViewById(R.id.clean_takle_success).getVisibility());
        assertTrue(shows(a, "聊天记录已清空"));
    }

    /** The chat settings put a user on the chat blacklist, and the next visit shows it so. */
    @Test
    public void chatSettingsPutAUserOnTheBlacklist() throws Exception {
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        Intent i = intent(OLD + "ChatSettingActivity").putExtra("userName", "p10103");
        Activity a = NoticeSteps.open(OLD + "ChatSettingActivity", i);
        CompoundButton toggle = (CompoundButton) a.findViewById(R.id.toggleButton);
        toggle.performClick();
        idleMainUntil(() -> false, 500);
        Activity again = NoticeSteps.open(OLD + "ChatSettingActivity", i);
        assertTrue(((CompoundButton) again.findViewById(R.id.toggleButton)).isChecked());
        ((CompoundButton) again.findViewById(R.id.toggleButton)).performClick();
        idleMainUntil(() -> false, 500);
    }

    /**
     * The chat settings' 清空聊天记录 asks first (AlertDialog); confirmed, it tells the chat to empty its
     * history; 返回 closes the settings.
     */
    @Test
    public void chatSettingsEmptyTheChatAfterAsking() throws Exception {
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        Activity a = NoticeSteps.open(OLD + "ChatSettingActivity", intent(OLD + "ChatSettingActivity").putExtra("userName", "p10103"));
        AppSteps.labelled(a.getWindow().getDecorView(), R.id.rl_clean_message, "清空聊天记录").performClick();
        Intent ask = Standin.awaitStarted("com.belneren.xhuanxin.widge.dialog.AlertDialog", ChatSteps.WAIT);
        assertEquals(a.getString(R.string.Whether_to_empty_all_chats), ask.getStringExtra("msg"));
        shadowOf(a).receiveResult(ask, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(Standin.awaitToast(a.getString(R.string.message_clean_ok), 2_000));
        AppSteps.labelled(a.getWindow().getDecorView(), R.id.title_return, "返回").performClick();
        assertTrue(a.isFinishing());
    }
}
