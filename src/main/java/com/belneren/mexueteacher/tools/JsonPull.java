/*
 * Turns a JSON array string into a list of Subject objects. It copies the optional name, classes
 * and content fields, and builds a NoteActivityModel list from each activityList entry. A null
 * input yields null rather than an empty list.
 */
package com.belneren.mexueteacher.tools;

import com.belneren.mexueteacher.model.messsage.Subject;
import com.belneren.mexueteacher.publisher.entity.NoteActivityModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonPull {
	public static List<Subject> pullSubjectClass(String result) {
		List<Subject> subjectList = new ArrayList<Subject>();
		if (result != null) {
			try {
				// A JSONException anywhere, including for a string that is not an array, is caught
				// below. The method then returns the subjects added before the failure; for
				// example, a bad third element returns a two-item list.
				JSONArray arr = new JSONArray(result);
				for (int i = 0; i < arr.length(); i++) {
					Subject subject = new Subject();
					JSONObject json = arr.getJSONObject(i);
					if (json.has("subjectName")) {
						subject.setSubjectName(json.getString("subjectName"));
					}
					if (json.has("classes")) {
						subject.setClassList(json.getJSONArray("classes"));
					}
					if (json.has("content")) {
						subject.setContent(json.getString("content"));
					}
                    if (json.has("activityList")) {
                        JSONArray jsonArray = json.getJSONArray("activityList");
                        // An empty activityList leaves the subject's note list unset.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            ArrayList<NoteActivityModel> noteList = new ArrayList<NoteActivityModel>();
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject json2 = jsonArray.getJSONObject(j);
                                if (json2 != null) {
                                    NoteActivityModel noteActivityModel = new NoteActivityModel();
                                    // Unlike the subject fields, these keys are read without has
                                    // checks. A note lacking content, activityId or activityTitle
                                    // therefore throws and ends parsing.
                                    noteActivityModel.setContent(json2.getString("content"));
                                    noteActivityModel.setActivityId(json2.getString("activityId"));
                                    noteActivityModel.setActivityTitle(json2.getString("activityTitle"));
                                    noteList.add(noteActivityModel);
                                }
                            }
                            subject.setNoteList(noteList);
                        }

                    }
					subjectList.add(subject);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			subjectList = null;
		}

		return subjectList;
	}
}
