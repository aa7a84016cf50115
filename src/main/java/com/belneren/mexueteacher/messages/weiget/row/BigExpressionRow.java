/*
 * Creates an EaseChatRowBigExpression for the message. Binding, status taps and resending come
 * from ChatRow.
 */
package com.belneren.mexueteacher.messages.weiget.row;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.belneren.mexueteacher.messages.weiget.chatrow.EaseChatRowBigExpression;
import com.belneren.mexueteacher.messages.weiget.chatrow.EaseChatRow;

/**
 * A big expression.
 */
public class BigExpressionRow extends ChatRow {

    @Override
    protected EaseChatRow onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        // Builds a new view on every call. ChatRow keeps it for the setUpView call that follows.
        return new EaseChatRowBigExpression(context, message, position, adapter);
    }
}
