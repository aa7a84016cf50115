/*
 * Two parallel switches over the same input append the Chinese numeral and then the English
 * ordinal around fixed text held in static fields, so both halves of the title name the same week.
 * The supported inputs run from 5 to 20, giving sixteen weeks.
 */
package com.belneren.sdk.utils;

/**
 * 成长照片墙的周数显示：根据传入的数字生成中英文周标题，5对应第一周
 * 比如输入17，返回 第十三周 / THE THIRTEENTH WEEK
 */
public class GrowthPhotoWallUtil {
    /**
     * The Chinese part ends with this separator, and its trailing space sits before THE.
     */
    private static String ZHOU = "周 / ";
    private static String THE = "THE ";
    private static String WEEK = " WEEK";

    /**
     * Inputs outside 5 to 20 match no case in either switch, so only the fixed text remains:
     * getWeek(4) returns "第周 / THE  WEEK", with two spaces before WEEK.
     */
    public static String getWeek(int number) {
        StringBuffer sb = new StringBuffer();
        sb.append("第");
        // Adding a week needs a case here and a matching case in the second switch, or the two
        // halves of the title disagree.
        switch (number) {
            case 5:
                sb.append("一");
                break;
            case 6:
                sb.append("二");
                break;
            case 7:
                sb.append("三");
                break;
            case 8:
                sb.append("四");
                break;
            case 9:
                sb.append("五");
                break;
            case 10:
                sb.append("六");
                break;
            case 11:
                sb.append("七");
                break;
            case 12:
                sb.append("八");
                break;
            case 13:
                sb.append("九");
                break;
            case 14:
                sb.append("十");
                break;
            case 15:
                sb.append("十一");
                break;
            case 16:
                sb.append("十二");
                break;
            case 17:
                sb.append("十三");
                break;
            case 18:
                sb.append("十四");
                break;
            case 19:
                sb.append("十五");
                break;
            case 20:
                sb.append("十六");
                break;
        }
        sb.append(ZHOU).append(THE);
        // Cases mirror the first switch one for one; e.g. 20 gives 十六 above and SIXTEENTH here, so
        // the result is 第十六周 / THE SIXTEENTH WEEK.
        switch (number) {
            case 5:
                sb.append("FIRST");
                break;
            case 6:
                sb.append("SECOND");
                break;
            case 7:
                sb.append("THIRD");
                break;
            case 8:
                sb.append("FOURTH");
                break;
            case 9:
                sb.append("FIFTH");
                break;
            case 10:
                sb.append("SIXTH");
                break;
            case 11:
                sb.append("SEVENTH");
                break;
            case 12:
                sb.append("EIGHTH");
                break;
            case 13:
                sb.append("NINTH");
                break;
            case 14:
                sb.append("TENTH");
                break;
            case 15:
                sb.append("ELEVENTH");
                break;
            case 16:
                sb.append("TWELFTH");
                break;
            case 17:
                sb.append("THIRTEENTH");
                break;
            case 18:
                sb.append("FOURTEENTH");
                break;
            case 19:
                sb.append("FIFTEENTH");
                break;
            case 20:
                sb.append("SIXTEENTH");
                break;
        }
        // WEEK begins with a space, which separates it from the ordinal.
        sb.append(WEEK);
        return sb.toString();
    }

}
