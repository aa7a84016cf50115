/*
 * Holds the state of a publisher element that picks a note activity. Each setter keeps a local
 * value and copies it into the accessory created in init, so init must run before any setter that
 * writes to mAccessory. update(Intent) takes the show-note flag, the origin flag and the note list
 * from a subject selection, then raises the refresh event for this element's view. update(int,
 * Intent) applies a picked activity's id, title and content, plus the origin flag and position,
 * then raises the event that refreshes other views. No event is sent when mElementEventListener is
 * null.
 */
package com.belneren.mexueteacher.publisher.element;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belneren.mexueteacher.publisher.entity.NoteActivityModel;
import com.belneren.mexueteacher.publisher.entity.PublisherScopePingxuanAccessory;

import java.util.ArrayList;

public class PublishScopePingxuanElement extends BasePublisherElement<PublisherScopePingxuanAccessory> {
	
	private String isShowNote = "false";
	private String activityTitle = "";
	private String activityId;
	private String content;
	private String isOrigin = "true";

	/**
	 * Index of the chosen note activity, where -1 means none; setIsOrigin resets it to -1.
	 */
	private int selectedPosition = -1;
	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public String getIsOrigin() {
		return isOrigin;
	}

	public void setIsOrigin(String isOrigin) {
		this.isOrigin = isOrigin;
		// Changing the origin flag clears any earlier selection, so a position must be set again
		// after this call to survive.
		selectedPosition = -1;
		mAccessory.setIsOrigin(isOrigin);
	}
	
	public String getIsShowNote() {
		return isShowNote;
	}

	public void setIsShowNote(String isShowNote) {
		this.isShowNote = isShowNote;
		mAccessory.setIsShowNote(isShowNote);
	}
	
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
		mAccessory.setContent(content);
	}

	public String getActivityTitle() {
		return activityTitle;
	}

	public void setActivityTitle(String activityTitle) {
		this.activityTitle = activityTitle;
		if (mAccessory != null) {
			mAccessory.setActivityTitle(activityTitle);
		}
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
		mAccessory.setActivityId(activityId);
	}
	
	private ArrayList<NoteActivityModel> noteList = new ArrayList<NoteActivityModel>();
	
	public ArrayList<NoteActivityModel> getNoteList() {
		return noteList;
	}

	public void setNoteList(ArrayList<NoteActivityModel> noteList) {
		this.noteList = noteList;
		((PublisherScopePingxuanAccessory) mAccessory).setNoteList(noteList);
	}

	@Override
	public void init(Context context) {
		super.init(context);
		initAccessory(new PublisherScopePingxuanAccessory());
	}

	@Override
	public void creat() {
	}

	@Override
	public void excuteAction() {
	}

	@Override
	public void update(Intent intent) {
		// The value is read through getExtras(), so the intent must carry a bundle; a missing or
		// empty value keeps the current flag.
		String isShowNote = intent.getExtras().getString("isShowNote");
		if (!TextUtils.isEmpty(isShowNote)) {
			setIsShowNote(isShowNote);
		}
		
		String isOrigin = intent.getStringExtra("isOrigin");
		if (!TextUtils.isEmpty(isOrigin)) {
			setIsOrigin(isOrigin);
		}
		
		// A null or empty list keeps the previous noteList, and the view is told to refresh in
		// both branches.
		ArrayList<NoteActivityModel> list = (ArrayList<NoteActivityModel>) intent.getSerializableExtra("noteList");
		if (list == null || list.size() < 1) {
			update();
		} else {
			noteList = list;
			setNoteList(noteList);
			update();
		}
	}

	@Override
	public void remove() {
	}
	
	@Override
	public void update(int update, Intent intent) {
		// event fired when a note activity has been picked
		if (update == 28676) {
			NoteActivityModel noteActivityModel = (NoteActivityModel) intent.getSerializableExtra("noteActivityModel");
			if (noteActivityModel != null) {
				setActivityId(noteActivityModel.getActivityId());
				setActivityTitle(noteActivityModel.getActivityTitle());
				setContent(noteActivityModel.getContent());
			}
			// The origin flag is applied before the position because setIsOrigin resets
			// selectedPosition to -1; the reverse order would lose the new position.
			String isOrigin = intent.getStringExtra("isOrigin");
			if (!TextUtils.isEmpty(isOrigin)) {
				setIsOrigin(isOrigin);
			}
			// The default of -1 stands for an absent extra, so a missing value keeps the current
			// position.
			int selectedPostion = intent.getIntExtra("selectedPosition", -1);
			if (selectedPostion != -1) {
				setSelectedPosition(selectedPostion);
			}
			updateOtherElement();
		}
	}
	
	public void updateOtherElement() {
		if (mElementEventListener != null) {
			// update other element view
			mElementEventListener.onEvent(24579);
		}
	}
	
	@Override
	public void update() {
		if (mElementEventListener != null) {
			// update element view
			mElementEventListener.onEvent(24578);
		}
	}

}
