package com.belneren.mexueteacher.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.testutil.AppSteps;
import com.belneren.mexueteacher.testutil.AppTestRunner;

import static com.belneren.mexueteacher.testutil.Standin.awaitStarted;

import com.belneren.mexueteacher.testutil.Standin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The old generation's address book pages, opened with the intent their old callers build
 * after the seeded teacher logged in on the old login screen.
 */
@RunWith(AppTestRunner.class)
public class OldContactsTest {

    @Before
    public void reset() throws Exception {
        Standin.reset();
    }

    private static final String TEACHERS = "com.belneren.mexueteacher.activity.message.contarecons.SortTeacherActivity";
    private static final String BOOK = "com.belneren.mexueteacher.activity.message.contarecons.ContactTeaAllActivity";
    private static final String CONTACT = "com.belneren.mexueteacher.activity.message.ContactActivity";
    private static final String OLD_CHAT = "com.belneren.xhuanxin.activity.ChatActivity";

    private static Intent intent(String name) {
        return new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
    }

    /**
     * The old address book (ContactTeaAllActivity) lists the teacher's classes; a class
     * opens its people (SortParentActivity), and a tap on one starts the one-to-one chat with them.
     */
    @Test
    public void aClassMemberIsPickedFromTheAddressBookToChat() throws Exception {
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        Activity book = NoticeSteps.open(BOOK, intent(BOOK));
        ChatSteps.tapRow(book, "一年级(1)班");
        Activity people = AppSteps.openStarted("com.belneren.mexueteacher.activity.message.contarecons.SortParentActivity");
        ChatSteps.tapRow(people, "张伟");
        Intent chat = awaitStarted(OLD_CHAT, ChatSteps.WAIT);
        assertNotNull("the chat is opened", chat);
        assertEquals("张伟", chat.getStringExtra("nickName"));
        assertEquals(1, chat.getIntExtra("chatType", 0));
    }

    /** The all-teachers page refuses a chat with oneself (the one ticked is the teacher logged in). */
    @Test
    public void aChatWithOneselfIsRefused() throws Exception {
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        String name = "com.belneren.mexueteacher.activity.message.ContactTeacherActivity";
        Activity teachers = NoticeSteps.open(name, intent(name).putExtra("type", "contact"));
        NoticeSteps.awaitText(teachers.getWindow().getDecorView(), "王丽").performClick();
        teachers.findViewById(R.id.contact_search_startchat).performClick();
        assertTrue(Standin.awaitToast("不能和自己聊天", ChatSteps.WAIT));
    }

    /** The old address book with pages (ThContactTeaActivity, from the old message tab) opens on the first class's people. */
    @Test
    public void theOldAddressBookOpensOnTheFirstClass() throws Exception {
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        String name = "com.belneren.mexueteacher.activity.message.contarecons.ThContactTeaActivity";
        Activity book = NoticeSteps.open(name, intent(name).putExtra("type", "contact"));
        assertTrue(ChatSteps.shows(book, "张伟"));
        // The class's search box (ThContactGradeFragment.search) keeps the people whose class name holds the key.
        android.view.View page = ((android.support.v4.app.FragmentActivity) book).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.belneren.mexueteacher.activity.message.contarecons.ThContactGradeFragment)
                .findFirst().get().getView();
        ((android.widget.EditText) page.findViewById(R.id.search)).setText("张伟");
        ChatSteps.idle();
        assertEquals(1, ((ListView) page.findViewById(R.id.country_lvcountry)).getAdapter().getCount());
    }

    /** Opened from a chat to forward a message, the old address book's send button, confirmed, forwards it to the service chat. */
    @Test
    public void theOldAddressBookForwardsToTheServiceOnceConfirmed() throws Exception {
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        String name = "com.belneren.mexueteacher.activity.message.contarecons.ThContactTeaActivity";
        Activity book = NoticeSteps.open(name, intent(name).putExtra("forward_chat", true).putExtra("forward_msg_id", "msg-1"));
        book.findViewById(R.id.title_right_tv).performClick();
        String confirm = "com.belneren.xhuanxin.widge.dialog.ForwarAlertDialog";
        Activity dialog = AppSteps.openStarted(confirm);
        dialog.findViewById(R.id.sure_btn).performClick();
        shadowOf(book).receiveResult(intent(confirm), shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        Intent chat = awaitStarted(OLD_CHAT, ChatSteps.WAIT);
        assertNotNull("the service chat is opened", chat);
        assertEquals("mexue_kefu", chat.getStringExtra("userId"));
        assertEquals("msg-1", chat.getStringExtra("forward_msg_id"));
    }

    /** Paged to the own groups and back, the old address book shows the first class's people again. */
    @Test
    public void theOldAddressBookShowsTheClassAgainAfterPagingAway() throws Exception {
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        String name = "com.belneren.mexueteacher.activity.message.contarecons.ThContactTeaActivity";
        Activity book = NoticeSteps.open(name, intent(name).putExtra("type", "contact"));
        assertTrue(ChatSteps.shows(book, "张伟"));
        android.support.v4.view.ViewPager pager = book.findViewById(R.id.mViewPager);
        pager.setCurrentItem(0, false);
        ChatSteps.idle();
        pager.setCurrentItem(2, false);
        ChatSteps.idle();
        assertTrue(ChatSteps.shows(book, "张伟"));
    }

    /** A class the server no longer knows leaves the old member picker open, with nobody listed. */
    @Test
    public void aClassNoLongerThereLeavesTheMemberPickerEmpty() throws Exception {
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        String name = "com.belneren.mexueteacher.activity.message.contarecons.SortSelectParentActivity";
        Activity picker = NoticeSteps.open(name, intent(name).putExtra("contWhich", 1)
                .putExtra("groupId", "c999").putExtra("groupIdAdd", "hx-c101"));
        assertTrue("the reply is in", Standin.idleMainUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), ChatSteps.WAIT));
        assertFalse(picker.isFinishing());
        assertNull(((ListView) picker.findViewById(R.id.country_lvcountry)).getAdapter());
    }

    /** The address book's "all groups" page lists the teacher's groups; a tap opens the group's chat. */
    @Test
    public void theAllGroupsPageOpensAGroupChat() throws Exception {
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        Activity book = NoticeSteps.open(BOOK, intent(BOOK));
        book.findViewById(R.id.group_all).performClick();
        Activity groups = AppSteps.openStarted("com.belneren.mexueteacher.activity.message.contarecons.GroupGradeSelfActivity");
        ChatSteps.tapRow(groups, "一年级(1)班");
        Intent chat = awaitStarted(OLD_CHAT, ChatSteps.WAIT);
        assertNotNull("the group chat is opened", chat);
        assertEquals("hx-c101", chat.getStringExtra("groupId"));
    }

    /**
     * In the old contact picker (ContactActivity, "contact" mode) the all-teachers page
     * (ContactTeacherActivity) ticks two teachers; starting the chat makes a group of them and
     * opens its chat.
     */
    @Test
    public void twoTeachersTickedMakeAGroup() throws Exception {
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        Activity picker = NoticeSteps.open(CONTACT, intent(CONTACT).putExtra("type", "contact"));
        picker.findViewById(R.id.contact_teacher_right).performClick();
        Activity teachers = AppSteps.openStarted("com.belneren.mexueteacher.activity.message.ContactTeacherActivity");
        NoticeSteps.awaitText(teachers.getWindow().getDecorView(), "李明").performClick();
        NoticeSteps.awaitText(teachers.getWindow().getDecorView(), "张华").performClick();
        teachers.findViewById(R.id.contact_search_startchat).performClick();
        Intent chat = awaitStarted(OLD_CHAT, ChatSteps.WAIT);
        assertNotNull("the new group's chat is opened", chat);
        assertTrue(chat.getStringExtra("groupId").startsWith("grp-"));
    }
    /** The old contact picker ("addMembers" mode) whose contacts failed to load takes a tap on its add button. */
    @Test
    public void theContactPickerTakesATapWhenItsContactsFailed() throws Exception {
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        Standin.refuse("/mobile/api/communication", "getMyClassesandGroup", 1);
        Activity picker = NoticeSteps.open(CONTACT, intent(CONTACT).putExtra("type", "addMembers").putExtra("groupId", "grp-1"));
        assertTrue(Standin.awaitToast("网络连接异常，请稍后重试", ChatSteps.WAIT));
        picker.findViewById(R.id.contact_search_startchat).performClick();
        assertFalse(picker.isFinishing());
    }

    /** The old contact picker's 群聊 row ("contact" mode) opens the group list (ContactGroupActivity). */
    @Test
    public void theContactPickersGroupRowOpensTheGroups() throws Exception {
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        Activity picker = NoticeSteps.open(CONTACT, intent(CONTACT).putExtra("type", "contact"));
        AppSteps.labelled(picker.getWindow().getDecorView(), R.id.contact_head_item_group, "群聊").performClick();
        assertNotNull(awaitStarted("com.belneren.mexueteacher.activity.message.ContactGroupActivity", ChatSteps.WAIT));
    }

    /**
     * The school's teachers (SortTeacherActivity, as the old address book's "all teachers"
     * entry opens it) are listed; a long press on one offers the call, which opens the dialer on
     * the teacher's number.
     */
    @Test
    public void aLongPressOnATeacherCallsThem() throws Exception {
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        Activity a = NoticeSteps.open(TEACHERS, new Intent().setClassName(RuntimeEnvironment.getApplication(), TEACHERS));
        assertTrue(ChatSteps.shows(a, "赵强"));
        ListView list = (ListView) a.findViewById(R.id.country_lvcountry);
        int row = -1;
        for (int i = 0; i < list.getCount(); i++) {
            Object o = list.getItemAtPosition(i);
            if (o != null && "赵强".equals(((com.belneren.mexueteacher.model.messsage.ContactUser) o).getTrueName())) {
                row = i;
            }
        }
        list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
        Dialog call = ShadowDialog.getLatestDialog();
        assertNotNull("the call dialog is shown", call);
        call.findViewById(R.id.phone_call).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000004", dial.getDataString());
    }
}
