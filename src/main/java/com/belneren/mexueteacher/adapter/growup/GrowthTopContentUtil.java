/*
 * Turns a text into a SpannableString in which each topic reported by TopicUtils.findTopic becomes
 * clickable. A click opens TopicDetailActity with that topic in the extra named "topic".
 */
package com.belneren.mexueteacher.adapter.growup;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.view.View;

import com.belneren.mexueteacher.topic.TopicDetailActity;
import com.belneren.sdk.utils.TopicUtils;
import com.belneren.sdk.view.MClickableSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现topic内容
 *
 */
public class GrowthTopContentUtil {
    /**
     * Static list shared by every call to getContent and cleared at the start of each call.
     */
    private static List<String> mTopicList = new ArrayList<String>();
    private List<CharacterStyle> mColorSpans = new ArrayList<CharacterStyle>();

    public static SpannableString getContent(String content){
        SpannableString spStr = new SpannableString(content);
        mTopicList.clear();
        mTopicList.addAll(TopicUtils.findTopic(content.toString()));
        int start = 0;
        int end = 0;
        for (int i = 0; i < mTopicList.size(); i++) {
            String s = mTopicList.get(i);
            final String topic = s;
            // Searching from the previous match's end maps repeated topics onto successive
            // occurrences: for content "x y x" with topics [x, x], the spans cover 0 to 1 and then
            // 4 to 5. After a miss, start is -1, which indexOf treats as 0, so the next search
            // begins again at the start.
            start = content.indexOf(topic,start);
            if(start!=-1){
                MClickableSpan clickableSpan = new MClickableSpan() {
                    @Override
                    public void onClick ( View widget ) {
                        Intent intent = new Intent(widget.getContext(), TopicDetailActity.class);
                        intent.putExtra("topic",topic);
                        widget.getContext().startActivity(intent);
                    }
                };
                end = start + topic.length();
                spStr.setSpan(clickableSpan,start,end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = end;
            }
        }
        return spStr;
    }
}
