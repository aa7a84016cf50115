/*
 * A Serializable model of one subject: a name, a selection flag, content text, a list of
 * NoteActivityModel notes and a class list. The class list is built only from JSON:
 * setClassList(JSONArray) turns each array element into a SelectClassModer. getClassList returns
 * null until that setter has run once.
 */
package com.belneren.mexueteacher.model.messsage;

import com.belneren.mexueteacher.publisher.entity.NoteActivityModel;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Subject implements Serializable {
	private static final long serialVersionUID = 1L;
	private String subjectName = "";
	private ArrayList<SelectClassModer> classList;
	private boolean isSelected = false;
	private ArrayList<NoteActivityModel> noteList = new ArrayList<>();
	private String content;

	public boolean isSelected() {
		return this.isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public ArrayList<SelectClassModer> getClassList() {
		return classList;
	}

	/**
	 * Reuses the existing list by clearing it, so a list returned earlier by getClassList sees the
	 * new contents; a null array leaves the list empty. Each element adds exactly one entry, in
	 * array order. If reading an element throws JSONException, the stack trace is printed and the
	 * partly filled model is still added, so the size always equals arr.length(). Example: for
	 * three elements where the second is not an object, the list gets three entries, and the
	 * second has nothing set.
	 */
	public void setClassList(JSONArray arr) {
		if (this.classList == null) {
			this.classList = new ArrayList<SelectClassModer>();
		} else {
			this.classList.clear();
		}
		if (arr != null) {
			for (int i = 0; i < arr.length(); i++) {
				SelectClassModer allClass = new SelectClassModer();
				try {
					JSONObject json = arr.getJSONObject(i);
					// The classId value goes into both the grade id and the id; absent keys leave
					// the model's own defaults in place.
					if (json.has("classId")) {
						allClass.setGradeId(json.getString("classId"));
					}
					if (json.has("classId")) {
						allClass.setId(json.getString("classId"));
					}
					if (json.has("className")) {
						allClass.setClassName(json.getString("className"));
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				this.classList.add(allClass);
			}
		}
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public ArrayList<NoteActivityModel> getNoteList() {
		return noteList;
	}

	public void setNoteList(ArrayList<NoteActivityModel> noteList) {
		this.noteList = noteList;
	}
}
