/*
 * Wraps the main widget's DramaTopicHeader so that callers can use the older listener type and the
 * old-style topic detail; both entry points convert their input and forward it to the parent's
 * methods.
 */
package com.belneren.mexueteacher.activity.drama;

import android.content.Context;

import com.belneren.mexueteacher.topic.bean.TopicDetail;
import com.google.gson.Gson;

/**
 * 剧社活动页的话题头部（“只看本剧社”和参与的人），与新版的话题头部相同；参与的人取自旧版的话题详情。
 */
public class DramaTopicHeader extends com.belneren.mexueteacher.main.widget.DramaTopicHeader {

    public interface OnDramaTopicListener {
        void onDramaTopic(boolean isOnlyAssociation);
    }

    public DramaTopicHeader(Context context) {
        super(context);
    }

    public void setOnDramaTopicListener(final OnDramaTopicListener listener) {
        // The parent's selection flag is passed on unchanged as isOnlyAssociation.
        setOnDramaTopicListener(new DramaTopicListener() {
            @Override
            public void onSelectionChanged(boolean isSelected) {
                listener.onDramaTopic(isSelected);
            }
        });
    }

    /** The topic's people from the old reply (its result has the new detail's fields). */
    public void setPersons(com.belneren.sdk.model.topic.TopicDetail detail) {
        if (detail == null || detail.getResult() == null) {
            return;
        }
        Gson gson = new Gson();
        // The JSON round trip copies the old result's fields by name into the new TopicDetail;
        // fields without a matching name keep their default values.
        setPersons(gson.fromJson(gson.toJson(detail.getResult()), TopicDetail.class));
    }
}
