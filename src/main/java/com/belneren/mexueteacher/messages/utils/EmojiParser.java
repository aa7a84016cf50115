package com.belneren.mexueteacher.messages.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

/**
 * Message text as shown in the chat: the app ships no expression pictures, so the text is shown
 * as it was typed, expression codes included.
 */
public class EmojiParser {

    public static Spannable getSpannable(Context context, String text) {
        return new SpannableString(text == null ? "" : text);
    }
}
