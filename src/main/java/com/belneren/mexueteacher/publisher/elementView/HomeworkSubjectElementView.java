/*
 * Lets the user choose a homework subject: it copies the element's subjects into a horizontal list
 * and responds to the element's event codes. A tap highlights the subject, stores its index on the
 * element, and builds a bundle with that subject's class list, name, content and note-activity
 * data. The bundle goes back into the element as an intent and also to the view listener under the
 * code for refreshing other views. When the element asks for other views to be refreshed, a
 * similar bundle is sent for the first subject. init must run before refresh events arrive,
 * because updateView uses the adapter that init creates.
 */
package com.belneren.mexueteacher.publisher.elementView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.model.messsage.SelectClassModer;
import com.belneren.mexueteacher.model.messsage.Subject;
import com.belneren.mexueteacher.publisher.element.HomeworkSubjectElement;
import com.belneren.mexueteacher.publisher.entity.NoteActivityModel;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.view.HorizontalListView;

import java.util.ArrayList;

public class HomeworkSubjectElementView extends BasePublisherElementView<HomeworkSubjectElement>{
	private ArrayList<Subject> subjectList = new ArrayList<Subject>();
	private HorizontalListView subjectListView;
	private HomeworkSubjectAdapter subjectAdapter;

	public HomeworkSubjectElementView(Context context, AttributeSet attrs){
		super(context, attrs);
		initView();
	}

	public HomeworkSubjectElementView(Context context) {
		super(context);
		initView();
	}
	
	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.publisher_homework_subject, this);
	}
	
	@Override
	protected void onElementEvent(int event) {
		switch (event) {
		// update element view
		case 24578:
			updateView();
			break;
			
		// update other element view
		case 24579:
			initOtherView();
			break;
			
		// data load error
		case 24577:
			StaticClass.showToast2(getContext().getApplicationContext(), "网络连接异常，请稍后重试");
			break;

		default:
			break;
		}
	}
	
	private void initOtherView() {
		Bundle mBundle = new Bundle();
		// Always uses the first subject, so the list must hold at least one entry; unlike a tap,
		// the subject name is not included.
		ArrayList<SelectClassModer> classList = subjectList.get(0).getClassList();
		mBundle.putSerializable("classlist", classList);
		mBundle.putString("content", subjectList.get(0).getContent());
		setDataForNoteActivity(mBundle, 0);
		mElementViewEventListener.onEvent(24579, mBundle);
	}
	
	private void setDataForNoteActivity(Bundle mBundle, int defaultPostion) {
		// The note section is shown only when the subject has at least one note activity. isOrigin
		// is always "true", so when this bundle reaches the element's update it also clears the
		// element's selected position.
		ArrayList<NoteActivityModel> noteActivityModels = subjectList.get(defaultPostion).getNoteList();
		if (noteActivityModels != null && noteActivityModels.size() > 0) {
			mBundle.putSerializable("noteList", noteActivityModels);
			mBundle.putString("isShowNote", "true");
		} else {
			mBundle.putString("isShowNote", "false");
		}
		mBundle.putString("isOrigin", "true");
	}
	
	private void updateView() {
		// The list is cleared and refilled in place because the adapter holds this same list
		// object; assigning a new list would leave the adapter showing stale data.
		if(subjectList != null){
			subjectList.clear();
			subjectList.addAll(mPublishElement.getSubjects());
		}
		subjectAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected void init() {
		subjectListView = (HorizontalListView)findViewById(R.id.ho_select_subject_list);
		subjectAdapter = new HomeworkSubjectAdapter(getContext(), subjectList);
		subjectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The selection is set before the redraw so that the tapped row is the one
				// highlighted.
				subjectAdapter.setSelectedPosition(position);
				subjectAdapter.notifyDataSetChanged();
				mPublishElement.setCurrentSelected(position);
				Bundle mBundle = new Bundle();
				ArrayList<SelectClassModer> classList = subjectList.get(position).getClassList();
				mBundle.putSerializable("classlist", classList);
				mBundle.putString("subject_name", subjectList.get(position).getSubjectName());
				mBundle.putString("content", subjectList.get(position).getContent());
				setDataForNoteActivity(mBundle, position);
				Intent mIntent = new Intent();
				mIntent.putExtras(mBundle);
				// The element gets the new note data first, then other views get the same bundle.
				mPublishElement.update(mIntent);
				mElementViewEventListener.onEvent(24579, mBundle);
			}
		});
		// The highlight starts from the index the element already stores.
		subjectAdapter.setSelectedPosition(mPublishElement.getCurrentSelected());
		subjectListView.setAdapter(subjectAdapter);
		
	}
}
