/*
 * Adapts the main widget's sort header: the listener interface only renames the parent's listener,
 * and updateData forwards to showTypeName.
 */
package com.belneren.mexueteacher.activity.drama;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 剧社活动页的排序头部（按时间/热度排序），与新版的相同。
 */
public class DramaTopicTypeHeader extends com.belneren.mexueteacher.main.widget.DramaTopicTypeHeader {

    /**
     * Declares no methods, so every implementation of it is also the parent's
     * DramaTopicTypeListener.
     */
    public interface OnDramaTopicTypeListener extends DramaTopicTypeListener {
    }

    public DramaTopicTypeHeader(Context context) {
        super(context);
    }

    public DramaTopicTypeHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the sort chosen. */
    public void updateData(String tagId, String tagName) {
        showTypeName(tagId, tagName);
    }
}
