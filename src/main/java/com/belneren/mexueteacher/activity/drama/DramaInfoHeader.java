/*
 * Adds no behaviour: it has only the one-argument constructor, which passes the context to the
 * main widget's DramaInfoHeader.
 */
package com.belneren.mexueteacher.activity.drama;

import android.content.Context;

/**
 * 剧社活动页的剧社信息头部（logo、名称、简介），与新版的剧社信息头部相同。
 */
public class DramaInfoHeader extends com.belneren.mexueteacher.main.widget.DramaInfoHeader {

    public DramaInfoHeader(Context context) {
        super(context);
    }
}
