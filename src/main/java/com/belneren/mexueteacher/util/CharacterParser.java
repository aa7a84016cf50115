package com.belneren.mexueteacher.util;

import java.nio.charset.Charset;

/**
 * Initials of Chinese names for sorting contact lists. A common (level-1 GB2312) character gives
 * the lower-case initial of its pinyin; any other character is kept as it is.
 */
public class CharacterParser {

    private static final Charset GB2312 = Charset.forName("GB2312");

    /**
     * First GB2312 code of each initial's block, in the order of LETTERS; the last value ends the
     * level-1 characters.
     */
    private static final int[] BLOCK_START = {45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614,
            48119, 49062, 49324, 49896, 50371, 50614, 50622, 50906, 51387, 51446, 52218, 52698, 52980,
            53689, 54481, 55290};
    private static final char[] LETTERS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm',
            'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    private static CharacterParser instance;

    public static CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /**
     * The text with each common Chinese character replaced by its initial, e.g. "张三" gives "zs".
     */
    public String getSelling(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            sb.append(initial(text.charAt(i)));
        }
        return sb.toString();
    }

    public String convert(String text) {
        return getSelling(text);
    }

    private char initial(char c) {
        if (c < 128) {
            return c;
        }
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        if (bytes.length != 2) {
            return c;
        }
        int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
        for (int i = 0; i < LETTERS.length; i++) {
            if (code >= BLOCK_START[i] && code < BLOCK_START[i + 1]) {
                return LETTERS[i];
            }
        }
        return c;
    }
}
