/*
 * Provides label data from two sources. One is a list of Label objects built from three parallel
 * resource arrays. The other is a TagList read as JSON from preferences. Both results are stored
 * in static fields, so every caller shares the most recent one.
 */
package com.belneren.mexueteacher.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.model.growup.Label;
import com.belneren.mexueteacher.model.growup.TagList;
import com.belneren.sdk.utils.PrefUtil;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

public class LabelData {
	/**
	 * Replaced with a new list on each getLabelDate call.
	 */
	private static List<Label> data;
	/**
	 * Starts as an empty TagList, so getTagList returns it when no JSON has been saved.
	 */
	private static TagList tags = new TagList();

    /**
     * The loop runs over labelName1's length, so labelName2 and labelTagId must be at least as
     * long or indexing throws. Every label starts unselected.
     */
    public static List<Label> getLabelDate(Activity context){
		String[] labelName1 = context.getResources().getStringArray(R.array.label_list_name1);
		String[] labelName2 = context.getResources().getStringArray(R.array.label_list_name2);
		int[] labelTagId = context.getResources().getIntArray(R.array.label_list_tagId);
		data = new ArrayList<Label>();
		for (int i = 0; i < labelName1.length; i++) {
			Label la = new Label();
			la.setLabelKEY(labelName1[i]);
			la.setLabelName(labelName2[i]);
			la.setLableLevel(labelTagId[i]);
			la.setSelect(false);
			data.add(la);
		}
		return data;
	}
	
	@SuppressLint("NewApi")
    public static TagList getTagList(Context context){
		// Reads the preference key spelled exactly "groeth_tag".
		String json = PrefUtil.getStringPref(context, "groeth_tag");
		// An empty preference leaves tags as it was, which is the initial empty TagList or the
		// last parsed value.
		if(!json.isEmpty()){
			Gson gson = new Gson();
			JsonReader reader = new JsonReader(new StringReader(json));
			tags = gson.fromJson(reader, TagList.class);
		}
		return tags;
	}

}
