/*
 * Draws one item_messages_conversation row per EMConversation held by ArrayAdapter. Each
 * conversation's unread count and last message are read at the moment its row is drawn.
 */
package com.belneren.mexueteacher.adapter.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The chats of the messages page, one a row: who (user or group), the last message, its time and
 * the number of unread messages.
 */
public class ChatAllHistoryAdapter extends ArrayAdapter<EMConversation> {

    private final LayoutInflater inflater;

    /**
     * textViewResourceId goes to ArrayAdapter, but this getView does not use it and inflates its
     * own row layout.
     */
    public ChatAllHistoryAdapter(Context context, int textViewResourceId, List<EMConversation> objects) {
        super(context, textViewResourceId, objects);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_messages_conversation, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.name);
        TextView message = (TextView) convertView.findViewById(R.id.message);
        TextView time = (TextView) convertView.findViewById(R.id.time);
        TextView unread = (TextView) convertView.findViewById(R.id.unread_msg_number);

        EMConversation conversation = getItem(position);
        name.setText(conversation.getUserName());
        int unreadCount = conversation.getUnreadMsgCount();
        // INVISIBLE rather than GONE keeps the badge's space, so all rows keep the same layout;
        // the count text is set even when it is 0.
        unread.setVisibility(unreadCount > 0 ? View.VISIBLE : View.INVISIBLE);
        unread.setText(String.valueOf(unreadCount));
        EMMessage last = conversation.getLastMessage();
        if (last != null) {
            // Only text bodies show their text in the preview; any other body type, or a null
            // message text, leaves it empty.
            String text = last.getBody() instanceof TextMessageBody
                    ? ((TextMessageBody) last.getBody()).getMessage() : "";
            message.setText(TextUtils.isEmpty(text) ? "" : text);
            // getMsgTime is in milliseconds, and the pattern prints month, day and 24-hour time
            // with no year.
            time.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(last.getMsgTime())));
        } else {
            // Both fields are cleared because the row may be recycled from a conversation that had
            // a last message.
            message.setText("");
            time.setText("");
        }
        return convertView;
    }
}
