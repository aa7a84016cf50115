/*
 * Collects every ※-delimited topic found in a string, markers included, in order of appearance.
 */
package com.belneren.sdk.utils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HotActivitysUtils {
    /**
     * Reluctant and excluding ※ inside, so "a※x※b※y※" yields ※x※ and ※y※; ※※ never matches since
     * at least one char is required.
     */
    private static final String activitysRegex = "※([^※]+?)※";
    private static final String IDENTIFICATION = "※";
    public static ArrayList<String> findTopic(String editable) {
        Pattern mActivitysPattern = Pattern.compile(activitysRegex);
        Matcher mActivitysmMatcher = mActivitysPattern.matcher(editable);
        ArrayList<String> list = new ArrayList<String>();
        while (mActivitysmMatcher.find()) {
            list.add(mActivitysmMatcher.group());
        }
        return list;
    }
}
