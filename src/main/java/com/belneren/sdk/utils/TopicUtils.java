package com.belneren.sdk.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Topics in a text: each "#name#" in order of appearance, with the # marks.
 */
public class TopicUtils {

    private static final Pattern TOPIC = Pattern.compile("#[^#]+#");

    public static List<String> findTopic(String text) {
        List<String> topics = new ArrayList<>();
        if (text == null) {
            return topics;
        }
        Matcher m = TOPIC.matcher(text);
        while (m.find()) {
            topics.add(m.group());
        }
        return topics;
    }
}
