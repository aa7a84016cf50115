/*
 * Wraps a ListView built in code and, once init binds a ChatMessageAdapter for one conversation,
 * forwards refreshes, scroll requests, row lookups and tap listeners to that adapter. init must
 * run before setItemClickListener and getItem. refresh and refreshToLast do nothing until then.
 */
package com.belneren.mexueteacher.messages.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.hyphenate.chat.EMMessage;
import com.belneren.mexueteacher.messages.adapter.ChatMessageAdapter;
import com.belneren.mexueteacher.messages.domain.config.ChatRowConfig;
import com.belneren.mexueteacher.messages.weiget.chatrow.ChatRowExtendMenu;
import com.belneren.mexueteacher.messages.MessageConstants;

/**
 * The messages of one conversation, oldest first, in a list that scrolls to the newest on refreshToLast.
 */
public class EaseChatMessageList extends RelativeLayout {

    protected ListView listView;
    protected ChatMessageAdapter messageAdapter;

    public EaseChatMessageList(Context context) {
        this(context, null);
    }

    public EaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list is built in code rather than from a layout, has no dividers and fills this
        // layout.
        listView = new ListView(context);
        listView.setDivider(null);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Binds the list to the conversation with chatId (chatType 1 single, 2 group, 3 chat room).
     */
    public void init(String chatId, int chatType, ChatRowExtendMenu chatRowProvider) {
        // Each init builds a new adapter, and listeners set on an earlier adapter do not carry
        // over, so setItemClickListener must follow init.
        messageAdapter = new ChatMessageAdapter(getContext(), chatId, chatType, listView);
        messageAdapter.setChatRowProvider(chatRowProvider);
        // The second flag is true for group and chat room and false for single chat.
        messageAdapter.setMessageListener(new ChatRowConfig(true, chatType != MessageConstants.CHAT_TYPE_SINGLE));
        listView.setAdapter(messageAdapter);
        // Scrolls to the newest message as soon as the list is bound.
        refreshToLast();
    }

    public void setItemClickListener(ChatMessageListener listener) {
        // Needs init to have run, since it uses the adapter init creates.
        messageAdapter.setMessageActionListener(listener);
    }

    public void refresh() {
        // Before init there is no adapter, and the call does nothing.
        if (messageAdapter != null) {
            messageAdapter.requestRefresh();
        }
    }

    public void refreshToLast() {
        if (messageAdapter != null) {
            messageAdapter.requestScrollToLast();
        }
    }

    public ListView getListView() {
        return listView;
    }

    /**
     * Position counts from the oldest message; needs init.
     */
    public EMMessage getItem(int position) {
        return messageAdapter.getMessage(position);
    }

    /**
     * Taps on a row's parts. The boolean answers say whether the tap was handled.
     */
    public interface ChatMessageListener {
        boolean onBubbleClick(EMMessage message);

        void onBubbleLongClick(View v, EMMessage message);

        boolean onStatusClick(EMMessage message);

        void onAvatarClick(String username);

        void onAvatarLongClick(String username);
    }
}
