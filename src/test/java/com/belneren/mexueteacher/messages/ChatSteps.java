package com.belneren.mexueteacher.messages;

import static com.belneren.mexueteacher.testutil.AppSteps.openStarted;
import static com.belneren.mexueteacher.testutil.Standin.idleMainUntil;
import static com.belneren.mexueteacher.testutil.Standin.screen;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.testutil.AppSteps;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The steps the chat tests share: the seeded teacher logs in through the app's login screen, the
 * main screen it leads to shows its Message tab, and the chat screens the app starts from there
 * are opened with the intents the app built.
 */
final class ChatSteps {

    static final String ACT = "com.belneren.mexueteacher.messages.activity.";
    static final String ADDRESS = ACT + "AddressListActivity";
    static final String CHAT = ACT + "ChatActivity";
    static final String GROUP_DETAILS = ACT + "GroupDetailsActivity";
    static final long WAIT = 20_000;

    private ChatSteps() {
    }

    private static ActivityController<? extends Activity> main;

    /** Logs the seeded teacher in, opens the main screen and taps its Message tab. */
    static Activity messageTab() throws Exception {
        AppSteps.logIn(AppSteps.LOGIN, AppSteps.MAIN);
        main = Robolectric.buildActivity(screen(NoticeSteps.MAIN)).setup();
        Activity a = main.get();
        idle();
        a.findViewById(R.id.message_tab).performClick();
        idle();
        return a;
    }

    /** The Message tab's address book button, then the address book it starts. */
    static Activity addressBook(Activity main) throws Exception {
        main.findViewById(R.id.unread_message_btn).performClick();
        return openStarted(ADDRESS);
    }

    /** The main screen comes back to the front (the screens opened from it were left). */
    static void resumeMain() {
        main.pause().resume();
        idle();
    }

    /** The main screen is made again, as the system does after a configuration change; the new one. */
    static Activity recreateMain() {
        main.recreate();
        idle();
        return main.get();
    }

    /** Taps the list row that shows text (waiting for it to be listed) on the screen a. */
    static void tapRow(Activity a, String text) throws Exception {
        View row = row(a, text);
        if (row.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else {
            row.performClick();
        }
        idle();
    }

    /** The list row that shows text on the screen a, once it is listed. */
    private static View row(Activity a, String text) throws Exception {
        View[] row = new View[1];
        idleMainUntil(() -> (row[0] = rowNow(a, text)) != null, WAIT);
        assertNotNull(text + " is listed", row[0]);
        return row[0];
    }

    /** The list row that shows text on the screen a now (laid out afresh), or null. */
    static View rowNow(Activity a, String text) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return findRow(root, text);
    }

    /** The row (a child of a shown list) holding a TextView with exactly text, or null. */
    private static View findRow(View v, String text) {
        if (v instanceof ViewGroup && v.isShown()) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View child = g.getChildAt(i);
                if ((g instanceof RecyclerView || g instanceof AdapterView)
                        && NoticeSteps.findText(child, text) != null) {
                    return child;
                }
                View found = findRow(child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Long-presses the bubble of the chat message that shows text. */
    static void longPress(Activity chat, String text) throws Exception {
        View v = NoticeSteps.awaitText(chat.getWindow().getDecorView(), text);
        while (v.getId() != R.id.bubble) {
            v = (View) v.getParent();
        }
        v.performLongClick();
        idle();
    }

    /** A view of the popup window shown last. */
    static View popupView(int id) {
        PopupWindow w = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("a popup is shown", w);
        return w.getContentView().findViewById(id);
    }

    /** Address book, pick mode, two teachers picked, confirm: the new group's chat. */
    static Activity createGroup() throws Exception {
        Activity book = addressBook(messageTab());
        book.findViewById(R.id.base_desc).performClick();
        idle();
        tapRow(book, "李明");
        tapRow(book, "张华");
        book.findViewById(R.id.base_desc).performClick();
        return openStarted(CHAT);
    }

    /** Types text into the chat's input line and taps send. */
    static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
        idle();
    }

    /** True when a view of a shows exactly text; the chat list refreshes 100 ms after a change. */
    static boolean shows(Activity a, String text) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        return NoticeSteps.awaitText(a.getWindow().getDecorView(), text) != null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
