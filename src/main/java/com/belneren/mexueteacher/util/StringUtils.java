/*
 * Static string helpers for emptiness and equality checks, URL encoding and URL checks, light HTML
 * cleanup, full-width and half-width conversion, MD5 hex digests, asset reading and contact
 * grouping. Many methods return null or empty input unchanged instead of throwing. appendAppParams
 * is the shared core behind buildUrl and getVersionWebViewUrl, isUrl forwards to isHttpUrl, and
 * nullStrToEmpty forwards to nullToEmpty. getInitialGroup picks a one-character group label and
 * passes non-teacher names to the nested InitialResolver, which runs HanziToPinyin on the first
 * character.
 */
package com.belneren.mexueteacher.util;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.util.HanziToPinyin;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 * @hide
 */
public class StringUtils {

    /**
     * There is no need to construct an instance of this utility class.
     */
    private StringUtils() {
        // Throwing, instead of only being private, also stops creation through reflection.
        throw new AssertionError();
    }

    /**
     * 判断一个字符串是不是空(空字符串，空白字符串，NULL都算空)
     * @param cs
     * @return 若参数为NULL、空字符串或者空白字符串，返回true，否则返回false。
     */
    public static boolean isBlank(String cs) {
        // trim drops every char up to and including the space, so " \t\n" counts as blank.
        return cs == null || cs.trim().length() == 0;
    }

    /**
     * 判断一个字符串是不是空(空字符串，NULL都算空)
     * @param cs
     * @return 若参数为NULL或空字符串，返回true，否则返回false。
     */
    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    /**
     * 判断2个字符串是否相等，区分大小写
     * @param left
     * @param right
     * @return 如果相等返回true，否则返回false
     */
    public static boolean isSameString(String left, String right) {
        // The reference check covers both-null and same-instance; after that a null left is equal
        // only to a null right.
        return left == right ? true : (left == null ? right == null : left.equals(right));
    }

    /**
     * 如果s位NULL返回 0，否则返回s的长度
     * @param s 被操作的字符序列
     * @return 如果s位NULL返回 0，否则返回s的长度
     */
    public static int safeLength(CharSequence s) {
        return s == null ? 0 : s.length();
    }

    /**
     * 如果object位NULL返回空字符串,否则返回object的字符串表达
     * @param object 被转的对象
     * @return 如果object位NULL返回空字符串,否则返回object的字符串表达
     */
    public static String objectToString(Object object) {
        return object == null ? "" : (object instanceof String ? (String) object : object.toString());
    }

    public static String capitalizeFirst(String s) {
        if (isEmpty(s)) return s;

        char c = s.charAt(0);
        // Only the first char changes, and only when it is a lowercase letter: "abc" gives "Abc",
        // while "Abc" and "1ab" come back as the same instance.
        return (!Character.isLetter(c) || Character.isUpperCase(c))
                ? s
                : new StringBuilder(s.length())
                .append(Character.toUpperCase(c))
                .append(s.substring(1))
                .toString();
    }

    /**
     * Url编码,编码出错时抛出RuntimeException
     *
     * @param url
     * @return
     */
    public static String urlEncode(String url) {
        // null and "" are returned as they are, so callers still have to handle null.
        if (isEmpty(url)) {
            return url;
        }

        // Text made only of the chars URLEncoder leaves as they are (ASCII letters, digits and
        // ".-*_") is returned unencoded; anything else, spaces, '&' and '=' too, is encoded: "a b"
        // becomes "a+b".
        if (url.matches("[a-zA-Z0-9.*_-]+")) {
            return url;
        }

        // UTF-8 is a charset every Java platform must support, so the catch below is reached only
        // if that guarantee fails.
        try {
            return URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException occurred. ", e);
        }
    }

    public static String urlEncodeWithFallback(String text, String fallback) {
        if (isEmpty(text)) {
            return text;
        }

        // Same shortcut as urlEncode, but an encoding failure returns fallback instead of
        // throwing.
        if (text.matches("[a-zA-Z0-9.*_-]+")) {
            return text;
        }

        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return fallback;
        }
    }

    /**
     * 提取html中的链接文字
     *
     * @param html
     * @return
     */
    public static String extractLinkText(String html) {
        if (isEmpty(html)) {
            return "";
        }

        // "<a href='x'>Go</a>" gives "Go". The greedy leading ".*" makes the last link win, so
        // "<a>A</a><a>B</a>" gives "B". Because "." does not match line breaks, HTML spanning
        // several lines fails the match.
        Matcher matcher = Pattern.compile(".*<[\\s]*a[\\s]*.*>(.+?)<[\\s]*/a[\\s]*>.*", Pattern.CASE_INSENSITIVE)
                .matcher(html);

        if (matcher.matches()) {
            return matcher.group(1);
        }

        // With no match, the input comes back unchanged, tags included.
        return html;
    }

    /**
     * 反转义html片段
     *
     * @param text
     */
    public static String unescapeHtml(String text) {
        if (isEmpty(text)) {
            return text;
        }

        // &amp; is decoded after the others, so "&amp;lt;" becomes "&lt;", not "<". Only one level
        // is unescaped.
        text = text.replaceAll("&lt;", "<");
        text = text.replaceAll("&gt;", ">");
        text = text.replaceAll("&amp;", "&");
        text = text.replaceAll("&quot;", "\"");
        return text;
    }

    /**
     * 全角转半角
     *
     * @param input String.
     * @return 半角字符串
     */
    public static String toHalfWidth(String input) {
        if (isEmpty(input)) {
            return input;
        }

        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // U+3000, the ideographic space, becomes an ASCII space.
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] >= '\uFF01' && c[i] < '\uFF5F') {
                // U+FF01..U+FF5E map one-to-one onto '!'..'~' by subtracting 65248 (0xFEE0):
                // full-width 'Ａ' U+FF21 becomes 'A' U+0041.
                c[i] = (char) (c[i] - 65248);

            } else {
                c[i] = c[i];
            }
        }
        return new String(c);
    }

    /**
     * 半角转全角
     *
     * @param input String.
     * @return 全角字符串.
     */
    public static String toFullWidth(String input) {
        if (isEmpty(input)) {
            return input;
        }

        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // Inverse of toHalfWidth: the ASCII space becomes U+3000.
            if (c[i] == ' ') {
                c[i] = '\u3000';
            } else if (c[i] >= '!' && c[i] <= '~') {
                // Adds 65248 (0xFEE0), so 'A' U+0041 becomes U+FF21. Chars outside '!'..'~' are
                // kept as they are.
                c[i] = (char) (c[i] + 65248);

            } else {
                c[i] = c[i];
            }
        }
        return new String(c);
    }

    public static String appendAppParams(Context mApp,String url){

        if (TextUtils.isEmpty(url)) return "";
        StringBuilder sb = new StringBuilder(url);
        sb.append("&appVersion=").append(AppUtils.getAppVersion(mApp));
        sb.append("&protocolVersion=").append("1.6");
        sb.append("&userType=").append("teacher");
        return sb.toString();
    }

    public static boolean isUrl(String url) {
        return isHttpUrl(url);
    }

    public static String getVersionWebViewUrl(Context mApp, String url) {
        return appendAppParams(mApp, url);
    }

    public static String buildUrl(Context mApp, String url) {
        return appendAppParams(mApp, url);
    }

    public static boolean isHttpUrl(String url){
        if(TextUtils.isEmpty(url)) return false;
        if(!Pattern.compile("^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]").matcher(url).matches()){
            return false;
        }
        return true;
    }

    /**
     * 将字符串的null转成空字符串
     *
     * @param str 待转换字符串
     * @return 如果str为<code>null</code>，则返回空字符串，否则返回str
     */
    public static String nullToEmpty(String str) {
        if (str == null) {
            return "";
        }
        return str;
    }

    public static String nullStrToEmpty(String str) {
        return nullToEmpty(str);
    }

    /**
     * md5加密
     * @param str
     * @return
     */
    public static String md5(String str) {
        // null gives an empty string instead of a digest.
        if (str == null) {
            return "";
        }
        String result = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so the digest of non-ASCII text
            // depends on it.
            md5.update(str.getBytes());
            byte[] b = md5.digest();
            int i;
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                // Each signed byte is lifted to 0..255 and padded to two hex digits: -1 becomes
                // "ff", 10 becomes "0a". A 16-byte digest therefore gives 32 chars.
                i = b[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            result=buf.toString();
        } catch (NoSuchAlgorithmException e) {
        }
        // If MD5 is unavailable, the exception is swallowed and "" is returned.
        return result.toLowerCase();
    }

    /**
     * Returns null for a null context or empty file name. A missing asset or read failure throws
     * to the caller. Lines are joined without any separator.
     */
    public static String readAssetText(Context appContext,String fileName) throws Exception {
        if(appContext==null||TextUtils.isEmpty(fileName)) {
            return null;
        }

        InputStream is=appContext.getAssets().open(fileName);
        InputStreamReader isr=new InputStreamReader(is);
        BufferedReader br=new BufferedReader(isr);
        String line = null;
        StringBuilder builder=new StringBuilder();
        while ( (line=br.readLine())!=null) {
            builder.append(line);
        }
        br.close();
        isr.close();
        return builder.toString();
    }

    public static String getInitialGroup(String userType,String name){
        String initial = "#";
        // Teachers always land in the "师" group whatever the name; other users with an empty name
        // stay in "#".
        if("teacher".equals(userType)) {
            initial = "师";
        } else if (!TextUtils.isEmpty(name)) {
            InitialResolver resolver = new InitialResolver();
            initial = resolver.resolveInitial(name);
        }
        return initial;
    }

    private static final class InitialResolver {

        String resolveInitial(String name) {
            String initial="#";
            if(TextUtils.isEmpty(name)) return initial;
            // A name starting with a digit goes to "#" without a pinyin lookup.
            if(Character.isDigit(name.toLowerCase().charAt(0))) return initial;
            // Only the first character is converted.
            ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(name.substring(0, 1));
            if(tokens==null||tokens.size()<=0) return initial;
            if (tokens != null && tokens.size() > 0 && tokens.get(0).target.length() > 0) {
                // The first letter of the first token's target is uppercased, so a target "zhang"
                // gives "Z". Anything outside A..Z falls back to "#".
                initial = tokens.get(0).target.substring(0, 1).toUpperCase();
                char u = initial.charAt(0);
                if (u < 'A' || u > 'Z') {
                    initial = "#";
                }
            }
            return initial;
        }
    }

}
