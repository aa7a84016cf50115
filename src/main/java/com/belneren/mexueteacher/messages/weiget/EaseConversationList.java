/*
 * Shows three fixed rows followed by the conversations that pass the search filter. One inner
 * adapter serves both, with conversation rows offset by FIXED_ROWS. init keeps the caller's
 * conversation list and refresh re-filters it, so changes to that list show after refresh. filter,
 * setNoticeBean and setPushBean update what the adapter draws and notify it. The names that are
 * shown and searched come from nameOf, which reads the last message's attributes.
 */
package com.belneren.mexueteacher.messages.weiget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.util.DateUtils;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.messages.bean.NoticeHomeBean;
import com.belneren.mexueteacher.messages.bean.PushHomeBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The messages tab's list: three fixed rows (notices, customer service, pushes) and then one row
 * per conversation with the peer's name, the last message, its time and the unread count. The
 * search filter keeps the conversations whose name contains the text.
 */
public class EaseConversationList extends ListView {

    /**
     * Positions 0 to 2 are the notice, customer-service and push rows; conversation n of the shown
     * list is at position n + 3.
     */
    public static final int FIXED_ROWS = 3;

    /**
     * The caller's list itself, not a copy. It is null until init, and then only the fixed rows
     * show.
     */
    private List<EMConversation> conversations;
    /**
     * The conversations that pass the filter, in their original order, rebuilt by applyFilter.
     */
    private final List<EMConversation> shown = new ArrayList<>();
    private CharSequence filterText = "";
    /**
     * Null until set. The row then shows empty text and no unread count.
     */
    private NoticeHomeBean.Notice notice;
    private PushHomeBean.Push push;
    private final ConversationAdapter adapter = new ConversationAdapter();

    public EaseConversationList(Context context) {
        super(context);
    }

    public EaseConversationList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(List<EMConversation> conversations) {
        this.conversations = conversations;
        applyFilter();
        setAdapter(adapter);
    }

    /**
     * The conversation of a list row (rows from FIXED_ROWS on).
     */
    public EMConversation getConversation(int position) {
        // Position 3 gives shown.get(0); callers must pass positions from FIXED_ROWS on.
        return shown.get(position - FIXED_ROWS);
    }

    public void filter(CharSequence text) {
        // Null clears the filter, so every conversation is shown.
        filterText = text == null ? "" : text;
        refresh();
    }

    public void refresh() {
        applyFilter();
        adapter.notifyDataSetChanged();
    }

    public void setNoticeBean(NoticeHomeBean.Notice notice) {
        this.notice = notice;
        adapter.notifyDataSetChanged();
    }

    public void setPushBean(PushHomeBean.Push push) {
        this.push = push;
        adapter.notifyDataSetChanged();
    }

    private void applyFilter() {
        shown.clear();
        if (conversations == null) {
            return;
        }
        for (EMConversation conversation : conversations) {
            // The match is String.contains, a case-sensitive substring test: the filter "class"
            // does not keep "Grade 2 Class", but "Class" does. The fixed rows ignore the filter.
            if (TextUtils.isEmpty(filterText) || nameOf(conversation).contains(filterText)) {
                shown.add(conversation);
            }
        }
    }

    /**
     * The name a conversation is shown under, from the attributes of its last message (as the
     * messages tab reads them when it opens the chat).
     */
    static String nameOf(EMConversation conversation) {
        // A conversation with no messages is shown under its id.
        EMMessage last = conversation.getLastMessage();
        if (last == null) {
            return conversation.conversationId();
        }
        if (conversation.isGroup()) {
            // A group uses the groupSubject attribute, or its id when the attribute is missing.
            return last.getStringAttribute("groupSubject", conversation.conversationId());
        }
        // In single chat the peer is the sender of a received last message and the recipient of a
        // sent one. The name therefore comes from userName or toUserName, and both fall back to
        // the same fixed name.
        if (last.direct() == EMMessage.Direct.RECEIVE) {
            return last.getStringAttribute("userName", "佚名");
        }
        return last.getStringAttribute("toUserName", "佚名");
    }

    static String textOf(EMMessage message) {
        // Text shows its body; image, voice and file show a fixed label; any other type shows
        // nothing.
        switch (message.getType()) {
            case TXT:
                return ((EMTextMessageBody) message.getBody()).getMessage();
            case IMAGE:
                return "[图片]";
            case VOICE:
                return "[语音]";
            case FILE:
                return "[文件]";
            default:
                return "";
        }
    }

    private class ConversationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The three fixed rows always count, so the list has rows even with no conversations.
            return FIXED_ROWS + shown.size();
        }

        @Override
        public Object getItem(int position) {
            // Fixed rows have no item object.
            return position < FIXED_ROWS ? null : shown.get(position - FIXED_ROWS);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are recycled, so every branch below sets the avatar, name, text, time and
                // count, and no old values show through.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_messages_conversation, parent, false);
            }
            ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
            TextView name = (TextView) convertView.findViewById(R.id.name);
            TextView message = (TextView) convertView.findViewById(R.id.message);
            TextView time = (TextView) convertView.findViewById(R.id.time);
            TextView unread = (TextView) convertView.findViewById(R.id.unread_msg_number);
            int count;
            if (position == 0) {
                avatar.setImageResource(R.drawable.news_icon_teacher);
                name.setText(R.string.notice);
                // Missing notice data shows blank text and a zero count.
                message.setText(notice == null || notice.getTitle() == null ? "" : notice.getTitle());
                time.setText(notice == null || notice.getCreateTime() == null ? "" : notice.getCreateTime());
                count = notice == null ? 0 : notice.getNewInformCount();
            } else if (position == 1) {
                avatar.setImageResource(R.drawable.news_icon_service);
                name.setText(R.string.mexue_kefu);
                message.setText("");
                time.setText("");
                // The customer-service row never shows text, a time or an unread count.
                count = 0;
            } else if (position == 2) {
                avatar.setImageResource(R.drawable.news_icon_emoj);
                name.setText(R.string.push_message);
                message.setText(push == null || push.getTitle() == null ? "" : push.getTitle());
                time.setText(push == null || push.getCreateTime() == null ? "" : push.getCreateTime());
                count = push == null ? 0 : push.getNewPushCount();
            } else {
                EMConversation conversation = shown.get(position - FIXED_ROWS);
                EMMessage last = conversation.getLastMessage();
                avatar.setImageResource(conversation.isGroup() ? R.drawable.group_icon : R.drawable.teacher_avatar_default);
                name.setText(nameOf(conversation));
                message.setText(last == null ? "" : textOf(last));
                // The time comes from the last message's timestamp in milliseconds, formatted by
                // the SDK's DateUtils.
                time.setText(last == null ? "" : DateUtils.getTimestampString(new Date(last.getMsgTime())));
                count = conversation.getUnreadMsgCount();
            }
            unread.setText(String.valueOf(count));
            // INVISIBLE rather than GONE keeps the badge's space in the layout when the count is
            // zero.
            unread.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
            return convertView;
        }
    }
}
