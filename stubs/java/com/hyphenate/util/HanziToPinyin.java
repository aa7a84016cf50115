// Stand-in for the Hyphenate 3.x chat SDK utilities, written from the app's callers.
package com.hyphenate.util;

import java.util.ArrayList;
import java.util.Locale;

/**
 * One token per character. There is no pinyin table: an ASCII character's target is the
 * character upper-cased, any other character's target is the character itself (so a Chinese
 * name gets no Latin initial).
 */
public class HanziToPinyin {
    private static final HanziToPinyin INSTANCE = new HanziToPinyin();

    public static class Token {
        public String target;

        Token(String target) {
            this.target = target;
        }
    }

    public static HanziToPinyin getInstance() {
        return INSTANCE;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<Token>();
        if (input == null) {
            return tokens;
        }
        int i = 0;
        while (i < input.length()) {
            int codePoint = input.codePointAt(i);
            String character = new String(Character.toChars(codePoint));
            tokens.add(new Token(codePoint < 128 ? character.toUpperCase(Locale.ROOT) : character));
            i += Character.charCount(codePoint);
        }
        return tokens;
    }
}
