/*
 * Returns the upper-cased CharacterParser conversion of a string's first character; returns null
 * for null or empty input, and an empty string when the conversion throws.
 */
package com.belneren.mexueteacher.activity.growup.teacherjiyu;

import android.text.TextUtils;
import android.util.Log;

import com.belneren.mexueteacher.util.CharacterParser;

public class PinYinUtils {

    /**
     * 數據裏面取拼音第一個字
     */
    public static String getPinYin(String input) {
        if (TextUtils.isEmpty(input)) {
            return null;
        }
        input = input.substring(0, 1);
        CharacterParser characterParser = new CharacterParser();
        // Stays "" when convert throws, because the assignment never completes.
        String pinyin = "";
        try{
            pinyin = characterParser.convert(input).toUpperCase();
        }catch(Exception e){
            // 转换失败时返回空串
            Log.i("aaaaaaaaaaaaaaaaaaa", input);
            Log.d("aaaaaaaaaaaaaaaaaaa", input);
        }

        return pinyin;
    }
}
