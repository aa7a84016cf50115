/*
 * Wraps one row view per message kind. createView asks the subclass for the view and keeps it
 * along with the adapter. setUpView then binds a message through that kept view and passes itself
 * as the row's listener. createView must run before setUpView, or chatRow is still null.
 */
package com.belneren.mexueteacher.messages.weiget.row;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.belneren.mexueteacher.messages.adapter.ChatMessageAdapter;
import com.belneren.mexueteacher.messages.domain.config.ChatRowConfig;
import com.belneren.mexueteacher.messages.weiget.EaseChatMessageList;
import com.belneren.mexueteacher.messages.weiget.chatrow.EaseChatRow;

/**
 * Makes the row view of one message kind and binds it to a message; a tap on a failed message's
 * status sends it again.
 */
public abstract class ChatRow implements EaseChatRow.ChatRowListener {

    private EaseChatRow chatRow;
    private BaseAdapter adapter;

    protected abstract EaseChatRow onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter);

    public View createView(Context context, EMMessage message, int position, ChatMessageAdapter adapter) {
        this.adapter = adapter;
        chatRow = onCreateChatRow(context, message, position, adapter);
        return chatRow;
    }

    public void setUpView(EMMessage message, int position, EaseChatMessageList.ChatMessageListener messageListener,
                          ChatRowConfig rowConfig) {
        chatRow.setUpView(message, position, messageListener, this, rowConfig);
    }

    @Override
    public void onStatusClick(EMMessage message) {
        // Only a message whose status is FAIL is sent again, and taps on any other status do
        // nothing. The adapter is then told to redraw, so the row can show the new status.
        if (message.status() == EMMessage.Status.FAIL) {
            EMClient.getInstance().chatManager().sendMessage(message);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBubbleClick(EMMessage message) {
    }

    @Override
    public void onRowRefresh() {
    }
}
