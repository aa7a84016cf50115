/*
 * Holds a list of nested TopicItem entries, each carrying a title.
 */
package com.belneren.sdk.model;

import java.util.List;

public class HomeTopicInfo {

    private List<TopicItem> list;


    public static class TopicItem {
        private String title;
    }

}
