/*
 * Wraps a list of TagGroupList results with a success flag that defaults to false.
 */
package com.belneren.mexueteacher.model.growup;

import java.util.List;

public class TagList {
    private List<TagGroupList> result;
    private boolean success;

    public List<TagGroupList> getResult() {
        return result;
    }

    public boolean isSuccess() {
        return success;
    }
}
