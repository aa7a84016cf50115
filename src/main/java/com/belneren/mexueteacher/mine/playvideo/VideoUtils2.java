/*
 * Static helpers for the video screens: lenient number parsing, file size and duration text, and
 * dp-to-pixel conversion.
 */
package com.belneren.mexueteacher.mine.playvideo;

import android.content.Context;

public class VideoUtils2 {

    public static final  int INVALID = -1;

    /**
     * Returns INVALID (-1) for null or non-numeric text instead of throwing.
     */
    public static int parseInt(String input) {
        int result = INVALID;
        try {
            result = Integer.parseInt(input);
        } catch (NumberFormatException e) {
        }
        return result;
    }

    /**
     * Unlike parseInt, a failure here yields 0, so a failed parse can't be told apart from a
     * parsed "0".
     */
    public static long parseLong(String input) {
        long result = 0;
        try {
            result = Long.parseLong(input);
        } catch (NumberFormatException e) {
        }
        return result;
    }

    public static String formatFileSize(long fileSize) {
        // Converts bytes to megabytes with two decimals, so 1572864 gives "1.50". The decimal mark
        // follows the default locale.
        return String.format("%.2f",(double)fileSize / 1024 / 1024);
    }

    public static String formatDuration(int duration) {
        String result = "";

        // Converts milliseconds to HH:MM:SS. For 3725000 ms: 3725 seconds, hh 1, mm 2, ss 5,
        // giving "01:02:05". Hours past 99 simply print more digits.
        int second=duration/1000;
        int hh=second/3600;
        int mm=(second-hh*3600)/60;
        int ss=(second-hh*3600)-mm*60;

        if (hh<10) {
            result=result + "0"+ hh+":";
        } else {
            result=result + hh+":";
        }

        if (mm<10) {
            result=result+ "0"+mm+":";
        } else {
            result=result+mm+":";
        }

        if (ss<10) {
            result=result+"0"+ss;
        } else {
            result=result+ss;
        }
        return result;
    }

    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 3dp at density 1.5 is 4.5, which gives 5.
        return (int)((float)dp * density + 0.5f);
    }

}
