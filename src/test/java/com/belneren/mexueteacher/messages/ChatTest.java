package com.belneren.mexueteacher.messages;

import static com.belneren.mexueteacher.messages.ChatSteps.*;
import static com.belneren.mexueteacher.testutil.AppSteps.labelled;
import static com.belneren.mexueteacher.testutil.AppSteps.openStarted;
import static com.belneren.mexueteacher.testutil.AppSteps.touch;
import static com.belneren.mexueteacher.testutil.Standin.awaitStarted;
import static com.belneren.mexueteacher.testutil.Standin.awaitToast;
import static com.belneren.mexueteacher.testutil.Standin.idleMainUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.testutil.AppTestRunner;
import com.belneren.mexueteacher.testutil.Standin;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chats of the Message tab, from the login through the main screen; the
 * chat store is the in-process stand-in, the address book and groups come from the stand-in server.
 */
@RunWith(AppTestRunner.class)
public class ChatTest {

    @After
    public void resetServer() throws Exception {
        Standin.reset();
    }

    /** The address book lists the class's people; a tap opens a chat where a text shows once sent. */
    @Test
    public void addressBookOpensAChatAndASentTextShows() throws Exception {
        Activity book = addressBook(messageTab());
        tapRow(book, "李明");
        Activity chat = openStarted(CHAT);
        send(chat, "明天家长会");
        assertTrue("the sent text shows in the chat", shows(chat, "明天家长会"));
    }

    /** A chat the teacher wrote in is listed on the Message tab; its row opens it again. */
    @Test
    public void conversationListShowsTheChatAndReopensIt() throws Exception {
        Activity main = messageTab();
        Activity book = addressBook(main);
        tapRow(book, "张华");
        send(openStarted(CHAT), "作业收齐了吗");
        resumeMain();
        tapRow(main, "张华");
        Activity again = openStarted(CHAT);
        assertTrue("the reopened chat shows the text", shows(again, "作业收齐了吗"));
    }

    /**
     * A text another teacher sends arrives through the chat SDK; its row shows one
     * unread and the Message tab its red point, until the chat is opened.
     */
    @Test
    public void aReceivedTextIsUnreadUntilItsChatIsOpened() throws Exception {
        Activity main = messageTab();
        View badge = main.findViewById(R.id.message_red_point);
        tapRow(main, "推送消息");
        assertTrue("the seeded push is read", shows(openStarted(NoticeSteps.PUSH), "寒假放假通知"));
        resumeMain();
        assertTrue("nothing unread", idleMainUntil(() -> badge.getVisibility() != View.VISIBLE, WAIT));
        EMMessage text = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        text.setFrom("t1002");
        text.addBody(new EMTextMessageBody("下午三点开会"));
        text.setAttribute("userName", "李明");
        Thread sdk = new Thread(() -> EMClient.getInstance().chatManager().receiveMessage(text));
        sdk.start();
        sdk.join();
        assertTrue("the row counts one unread", idleMainUntil(() -> "1".equals(unread(main, "李明")), WAIT));
        assertTrue("the tab's red point", idleMainUntil(() -> badge.getVisibility() == View.VISIBLE, WAIT));
        tapRow(main, "李明");
        assertTrue(shows(openStarted(CHAT), "下午三点开会"));
        resumeMain();
        assertTrue("the row's count is gone", idleMainUntil(() -> "".equals(unread(main, "李明")), WAIT));
        assertTrue("the red point is gone", idleMainUntil(() -> badge.getVisibility() != View.VISIBLE, WAIT));
    }

    /** A video another teacher sends is shown in its chat by the plain row, next to the texts. */
    @Test
    public void aChatWithAReceivedVideoOpens() throws Exception {
        Activity main = messageTab();
        EMMessage video = EMMessage.createReceiveMessage(EMMessage.Type.VIDEO);
        video.setFrom("t1002");
        video.setAttribute("userName", "李明");
        EMMessage text = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        text.setFrom("t1002");
        text.addBody(new EMTextMessageBody("视频收到了吗"));
        text.setAttribute("userName", "李明");
        Thread sdk = new Thread(() -> {
            EMClient.getInstance().chatManager().receiveMessage(video);
            EMClient.getInstance().chatManager().receiveMessage(text);
        });
        sdk.start();
        sdk.join();
        tapRow(main, "李明");
        assertTrue(shows(openStarted(CHAT), "视频收到了吗"));
    }

    /** The unread count the conversation row of name shows ("" for none), or null while it is not listed. */
    private static String unread(Activity main, String name) {
        View row = rowNow(main, name);
        if (row == null) {
            return null;
        }
        TextView count = row.findViewById(R.id.unread_msg_number);
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    /** Picking two people makes a group; its chat opens and takes a text. */
    @Test
    public void pickingPeopleCreatesAGroupChat() throws Exception {
        Activity chat = createGroup();
        send(chat, "大家好");
        assertTrue(shows(chat, "大家好"));
    }

    /** Creating a group needs two picked people (with the teacher three). */
    @Test
    public void aGroupOfOnePickedPersonIsRefused() throws Exception {
        Activity book = addressBook(messageTab());
        book.findViewById(R.id.base_desc).performClick();
        idle();
        tapRow(book, "李明");
        book.findViewById(R.id.base_desc).performClick();
        assertTrue(awaitToast("创建群需要三人以上", WAIT));
        assertFalse(book.isFinishing());
    }

    /** The group chat's details list the members and rename the group. */
    @Test
    public void groupDetailsListMembersAndRenameTheGroup() throws Exception {
        Activity chat = createGroup();
        chat.findViewById(R.id.right_image).performClick();
        Activity details = openStarted(GROUP_DETAILS);
        assertTrue(shows(details, "王丽"));
        assertTrue(shows(details, "张华"));
        details.findViewById(R.id.ll_group_name).performClick();
        idle();
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) d.findViewById(R.id.modify_edit_group_name)).setText("教研组");
        d.findViewById(R.id.modify_confirmation).performClick();
        assertTrue("the new name shows", shows(details, "教研组"));
    }

    /** A parent of the class group is muted, and then shows among the muted to unmute. */
    @Test
    public void aClassGroupMemberIsMutedAndListedForUnmuting() throws Exception {
        Activity book = addressBook(messageTab());
        tapRow(book, "一年级(1)班");
        Activity chat = openStarted(CHAT);
        chat.findViewById(R.id.right_image).performClick();
        Activity details = openStarted(GROUP_DETAILS);
        assertTrue(shows(details, "张伟"));
        details.findViewById(R.id.ll_do_not_disturb).performClick();
        Activity mute = openStarted(ACT + "GroupAnExcuseActivity");
        tapRow(mute, "张伟");
        mute.findViewById(R.id.base_desc).performClick();
        // The screen closes on the server's success (its toast shares ToastUtils2's one Toast,
        // whose text a late toast of the main screen behind may replace before it is read).
        assertTrue("the mute is done", idleMainUntil(mute::isFinishing, WAIT));
        details.findViewById(R.id.ll_un_do_not_disturb).performClick();
        Activity unmute = openStarted(ACT + "GroupAnExcuseActivity");
        assertTrue("the muted parent is listed", shows(unmute, "张伟"));
        assertFalse(shows(unmute, "刘强"));
    }

    /** A sent text is forwarded from its popup to another contact's chat. */
    @Test
    public void aTextIsForwardedToAnotherContact() throws Exception {
        Activity book = addressBook(messageTab());
        tapRow(book, "李明");
        Activity chat = openStarted(CHAT);
        send(chat, "请转告");
        assertTrue(shows(chat, "请转告"));
        longPress(chat, "请转告");
        labelled(popupView(R.id.tv_forword).getRootView(), R.id.tv_forword, "转发").performClick();
        Activity choose = openStarted(ADDRESS);
        tapRow(choose, "张华");
        Activity forwarded = openStarted(CHAT);
        assertTrue("the forwarded text shows", shows(forwarded, "请转告"));
    }

    /**
     * The account logs in on another phone: when the Message tab next asks the server, the app
     * logs out, the chat too, and the conversation list shows its lost-connection bar.
     */
    @Test
    public void aLoginOnAnotherPhoneShowsTheLostConnectionBar() throws Exception {
        Activity main = messageTab();
        View bar = main.findViewById(R.id.fl_error_item);
        assertFalse(bar.isShown());
        Standin.kick(NoticeSteps.PHONE);
        resumeMain();
        assertTrue("the bar shows", idleMainUntil(bar::isShown, WAIT));
        assertNotNull("the login screen opens", awaitStarted(NoticeSteps.LOGIN, WAIT));
    }

    /** The chat server ends the connection, as the account logged in on another device: the login screen opens, past due. */
    @Test
    public void aChatLoginOnAnotherDeviceOpensTheLogin() throws Exception {
        messageTab();
        Thread sdk = new Thread(() -> EMClient.getInstance().loggedInOnAnotherDevice());
        sdk.start();
        sdk.join();
        Intent login = awaitStarted(NoticeSteps.LOGIN, WAIT);
        assertNotNull("the login screen opens", login);
        assertTrue(login.getBooleanExtra("past_due", false));
    }

    /** After the chat login on another device, the main screen made again still shows its Message tab's list. */
    @Test
    public void theMessageTabIsMadeAgainAfterAChatLoginOnAnotherDevice() throws Exception {
        messageTab();
        Thread sdk = new Thread(() -> EMClient.getInstance().loggedInOnAnotherDevice());
        sdk.start();
        sdk.join();
        Activity again = recreateMain();
        assertTrue(shows(again, "推送消息"));
    }

    /** The teacher leaves a group they made with the details' 退出群聊, then 确定. */
    @Test
    public void aGroupIsLeftFromItsDetails() throws Exception {
        Activity chat = createGroup();
        chat.findViewById(R.id.right_image).performClick();
        Activity details = openStarted(GROUP_DETAILS);
        touch(details, "退出群聊");
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();
        assertTrue("the details close", idleMainUntil(details::isFinishing, WAIT));
        assertEquals(2, shadowOf(details).getResultCode());
    }

    /** A sent text is deleted from its pop-up: 删除, then the question's 确定. */
    @Test
    public void aTextIsDeletedFromItsPopup() throws Exception {
        Activity chat = popupOfASentText("发错了");
        labelled(popupView(R.id.tv_delete).getRootView(), R.id.tv_delete, "删除").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();
        assertTrue("the text is gone", idleMainUntil(() ->
                NoticeSteps.findText(chat.getWindow().getDecorView(), "发错了") == null, WAIT));
    }

    /** A sent text is recalled from its pop-up: 撤回, then 确定; the chat says it was recalled. */
    @Test
    public void aTextIsRecalledFromItsPopup() throws Exception {
        Activity chat = popupOfASentText("说错了");
        labelled(popupView(R.id.tv_recall).getRootView(), R.id.tv_recall, "撤回").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();
        assertTrue("the chat says so", shows(chat, chat.getString(R.string.msg_recalled)));
        assertTrue("the text is gone", idleMainUntil(() ->
                NoticeSteps.findText(chat.getWindow().getDecorView(), "说错了") == null, WAIT));
    }

    /**
     * A sent text recalled from its pop-up is taken back for 李明 too: the chat SDK carries him the
     * revoke command naming it, which the receiving chat acts on.
     */
    @Test
    public void aRecalledTextIsTakenBackForItsRecipient() throws Exception {
        List<EMMessage> sent = new CopyOnWriteArrayList<>();
        EMMessageListener wire = new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
            }

            @Override
            public void onMessageRead(List<EMMessage> messages) {
            }

            @Override
            public void onMessageDelivered(List<EMMessage> messages) {
            }

            @Override
            public void onMessageRecalled(List<EMMessage> messages) {
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
                sent.add(message);
            }
        };
        EMClient.getInstance().chatManager().addMessageListener(wire);
        try {
            popupOfASentText("说错了");
            EMMessage text = sent.stream().filter(m -> m.getType() == EMMessage.Type.TXT
                    && "说错了".equals(((EMTextMessageBody) m.getBody()).getMessage())).findFirst().get();
            labelled(popupView(R.id.tv_recall).getRootView(), R.id.tv_recall, "撤回").performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();
            assertTrue("the revoke command goes to 李明", idleMainUntil(() -> sent.stream().anyMatch(m ->
                    m.getType() == EMMessage.Type.CMD && text.getTo().equals(m.getTo())
                            && "REVOKE_FLAG".equals(((EMCmdMessageBody) m.getBody()).action())
                            && text.getMsgId().equals(m.getStringAttribute("msgId", null))), WAIT));
        } finally {
            EMClient.getInstance().chatManager().removeMessageListener(wire);
        }
    }

    /** A chat with 李明 where text was sent, its bubble long-pressed: the pop-up shows. */
    private static Activity popupOfASentText(String text) throws Exception {
        Activity book = addressBook(messageTab());
        tapRow(book, "李明");
        Activity chat = openStarted(CHAT);
        send(chat, text);
        assertTrue(shows(chat, text));
        longPress(chat, text);
        return chat;
    }
}
