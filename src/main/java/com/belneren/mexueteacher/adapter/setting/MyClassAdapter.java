/*
 * Lists subjects as rows, each with the subject name, a nested list of its classes and an apply
 * button. getView reuses rows through a ViewHold tag and builds a fresh ClassItemAdapter for each
 * subject that has class info. It wires two clicks: tapping a class opens StudentList for a
 * result, and the button hands the row's subject to the IButtonClickListener set from outside.
 * setData swaps the subject list and the isOnlyOneClass flag, which is read only when a class is
 * tapped.
 */
package com.belneren.mexueteacher.adapter.setting;

import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.setting.StudentList;
import com.belneren.mexueteacher.classes.bean.MySubject;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.view.CustomListView;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;

import java.util.List;

public class MyClassAdapter extends BaseAdapter {
	/**
	 * Request code passed to startActivityForResult, so the hosting activity can recognize the
	 * result coming back from StudentList.
	 */
	private static final int STUDENT_NAME_LIST = 1;
	private FragmentActivity context;
	private List<MySubject> subjects;
	private LayoutInflater inflater;
	/**
	 * Reassigned on every bound row that has class info, so it only ever holds the most recently
	 * created nested adapter.
	 */
	private ClassItemAdapter classItemAdapter;
	private boolean isOnlyOneClass;
	private UserInformation userInfo;
	private Resources resources;
	private IButtonClickListener buttonClickListener;

	public void setButtonClickListener(IButtonClickListener buttonClickListener) {
		this.buttonClickListener = buttonClickListener;
	}

	public MyClassAdapter(FragmentActivity context, List<MySubject> subjects) {
		this.context = context;
		this.subjects = subjects;
		inflater = LayoutInflater.from(this.context);
		resources = context.getResources();
		// Fetched once, so the public-registration check in getView uses this snapshot for every
		// row.
		userInfo = TokUseriChSingle.getUserUtils(context);
	}

	@Override
	public int getCount() {
		// Returns 0 for both a null and an empty list, so an adapter built with null renders no
		// rows.
		return subjects != null && !subjects.isEmpty() ? subjects.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return subjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewHold = null;
		if (convertView == null) {
			viewHold = new ViewHold();
			convertView = inflater.inflate(R.layout.my_class_group_item, null);
			viewHold.subjectName = (TextView) convertView
					.findViewById(R.id.my_class_subject_name);
			viewHold.classList = (CustomListView) convertView
					.findViewById(R.id.my_class_group_list);
			viewHold.applyAuthority = (Button) convertView
					.findViewById(R.id.applyAuthority);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		// Reset to hidden first because rows are recycled; without it, a subject lacking class
		// info would show the previous subject's class list.
		viewHold.classList.setVisibility(View.GONE);

		final MySubject mySubject = subjects.get(position);
		viewHold.subjectName.setText(mySubject.getSubName());

		if (subjects.get(position).getClassInfo() != null) {
			viewHold.classList.setVisibility(View.VISIBLE);
			classItemAdapter = new ClassItemAdapter(context,
					mySubject.getClassInfo());
			viewHold.classList.setAdapter(classItemAdapter);
		}

		// Publicly registered users never see the apply button, and all other users always do.
		if (userInfo.isPublicRegister()) {
			viewHold.applyAuthority.setVisibility(View.GONE);
		} else {
			viewHold.applyAuthority.setVisibility(View.VISIBLE);
		}
		viewHold.classList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int i,
					long arg3) {
				@SuppressWarnings("unused")
				int personTotal = mySubject.getClassInfo().get(i)
						.getPersonTotal();
				Intent intent = new Intent(context, StudentList.class);
				// The tapped index i picks the class within this subject, so classId and subId
				// together identify which class the student list is for.
				intent.putExtra("classId", mySubject.getClassInfo().get(i)
						.getClassId());
				intent.putExtra("subId", mySubject.getSubId());
				intent.putExtra("isOnlyOneClass", isOnlyOneClass);
				context.startActivityForResult(intent, STUDENT_NAME_LIST);
				context.overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			}
		});
		viewHold.applyAuthority.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps do nothing until setButtonClickListener has supplied a listener.
				if (buttonClickListener != null) {
					buttonClickListener.onClick(mySubject);
				}
			}
		});
		return convertView;
	}

	private class ViewHold {

		private TextView subjectName;
		private CustomListView classList;
		private Button applyAuthority;
	}

	public void setData(List<MySubject> workInfo, boolean isOnlyOneClass) {
		this.subjects = workInfo;
		// isOnlyOneClass is assigned after the refresh request, but getView never reads it; the
		// click handlers read the field at tap time.
		notifyDataSetChanged();
		this.isOnlyOneClass = isOnlyOneClass;
	}

	public interface IButtonClickListener {
		public void onClick(MySubject subject);
	}
}
