/*
 * Loads a list of emoji strings once from an asset file of hexadecimal code points and shares it
 * through a lazily created singleton. The constructor runs onInit, which fills emoticonList;
 * getEmoticonsList and getEmoticonsSize expose that list, and lastIndexOf scans it to find how
 * many chars the emoji at the end of a string takes. getSmiledText only wraps text in a Spannable
 * from one shared factory.
 */
package com.belneren.sdk.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.Spannable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class EmoticonsBaseHelper {
    /**
     * volatile so that the double-checked locking in getInstance never hands out a reference to a
     * half-built instance.
     */
    private static volatile EmoticonsBaseHelper instance = null;
    private static final Spannable.Factory spannableFactory = Spannable.Factory.getInstance();
    private List<String> emoticonList = null;
    private EmoticonsBaseHelper(Context context) {
        onInit(context);
    }

    private static String getEmoji(int unicode){
        return getEmojiStringByUnicode(unicode);
    }
    /**
     * Character.toChars gives one char for code points up to 0xFFFF and a surrogate pair above
     * that, so each list entry has length 1 or 2; an invalid code point throws
     * IllegalArgumentException.
     */
    private static String getEmojiStringByUnicode(int unicode){
        return new String(Character.toChars(unicode));
    }

    /**
     * Only the first caller's context is used to read the asset; contexts passed on later calls
     * are ignored.
     */
    public static EmoticonsBaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (EmoticonsBaseHelper.class) {
                if (instance == null) {
                    instance = new EmoticonsBaseHelper(context);
                }
            }
        }
        return instance;
    }

    public Spannable getSmiledText(Context context, CharSequence text) {
        Spannable spannable = spannableFactory.newSpannable(text);
        return spannable;
    }
    /**
     * 从assets中读取表情码点列表（十六进制），转换为表情字符
     */
    private void onInit(Context context) {
        emoticonList = new ArrayList<String>();
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = null;
        BufferedReader reader = null;
        try {
            inputStream = assetManager.open("emoj_first.txt");
            String line = "";
            reader = new BufferedReader(new InputStreamReader(inputStream));
            while ((line = reader.readLine()) != null) {
                // Each line must hold a single hex code point with no blank lines, because
                // parseInt throws NumberFormatException otherwise and that is not caught here;
                // e.g. the line "41" gives 65.
                Integer emojCode  =Integer.parseInt(line, 16);
                emoticonList.add(getEmoji(emojCode));
            }
        } catch (IOException e) {
            // On an IOException the list keeps whatever entries were read before it, possibly
            // none.
            e.printStackTrace();
        }finally {
            try {
                if (reader!=null){
                    reader.close();
                }
                if (inputStream!=null){
                    inputStream.close();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }
    public List<String> getEmoticonsList(){
        return emoticonList;
    }
    /**
     * 遍历表情字库判断删除的字符
     */
    public int lastIndexOf(String btStr){
        int emoticonsSize = getEmoticonsSize();
        int len = btStr.length();
        // The first entry in list order that matches wins, so list order decides between
        // overlapping entries.
        for (int x = 0; x < emoticonsSize; x++) {
            String emoticons = emoticonList.get(x);
            // A one-char input is only compared for equality, and a match returns 1.
            if(len == 1){
                if(btStr.equals(emoticons)){
                    return 1;
                }
            }else if(btStr.lastIndexOf(emoticons) >= 0 && (btStr.lastIndexOf(emoticons) + emoticons.length()) == btStr.length()){
                return emoticons.length();
            }
        }
        return -1;
    }
    public int getEmoticonsSize(){
        return (emoticonList==null? 0 : emoticonList.size());
    }
}
