/*
 * Backs an expandable list in which each EvaFaceParen is a group titled by getPoint, and its
 * getData list of EvaFaceChild gives the child rows. Each child row shows a name and five faces.
 * Each of getXing1 to getXing5 is an int that is looked up in the value-to-URL SparseArray set
 * through sethashMapEmotionUrl, and the URL found is drawn by a SmallAvatarImageLoader.
 * setmPingjialian swaps the group list, and destroyData clears it along with the inflater. Neither
 * method notifies the list.
 */
package com.belneren.mexueteacher.adapter.setting;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.model.evaluate.EvaFaceChild;
import com.belneren.mexueteacher.model.evaluate.EvaFaceParen;
import com.belneren.mexueteacher.view.SmallAvatarImageLoader;

import java.util.Date;
import java.util.List;

/**
 * A teacher's smiley details (EvaluateFaceRedBlueTeacherActivity): one group per point, one child
 * row per entry with the five day faces xing1..xing5. Face images come from the smileImages the
 * server sends, keyed by value (1 smile, 0 middle, -1 cry).
 */
public class EvaluaRedBlueTeacherAdapter extends BaseExpandableListAdapter {
	private LayoutInflater inflater;
	private List<EvaFaceParen> mPingjialian;
	/**
	 * Starts empty, so no face is drawn until the screen supplies URLs; the keys are the int face
	 * values read from getXing1 to getXing5.
	 */
	private SparseArray<String> hashMapEmotionUrl = new SparseArray<String>();
	private SmallAvatarImageLoader imageLoader;
	private String mStudentId;
	private Date mFirstDateTime;

	public EvaluaRedBlueTeacherAdapter(Activity context, List<EvaFaceParen> pingjialian) {
		this.mPingjialian = pingjialian;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Fetched once here and reused by every showFace call.
		imageLoader = SmallAvatarImageLoader.getInstance_2();
	}

	public void setmPingjialian(List<EvaFaceParen> mPingjialian) {
		this.mPingjialian = mPingjialian;
	}

	public void sethashMapEmotionUrl(SparseArray<String> hashMapEmotionUrl) {
		this.hashMapEmotionUrl = hashMapEmotionUrl;
	}

	public void setmStudentId(String mStudentId) {
		this.mStudentId = mStudentId;
	}

	public void setmFirstDateTime(Date mFirstDateTime) {
		this.mFirstDateTime = mFirstDateTime;
	}

	@Override
	public int getGroupCount() {
		return mPingjialian != null ? mPingjialian.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null list, a null group or a null data list each give 0 children, so such a group
		// still shows its header but has no rows.
		return mPingjialian != null && mPingjialian.get(groupPosition) != null
				&& mPingjialian.get(groupPosition).getData() != null ? mPingjialian.get(groupPosition).getData().size() : 0;
	}

	@Override
	public EvaFaceParen getGroup(int groupPosition) {
		return mPingjialian != null ? mPingjialian.get(groupPosition) : null;
	}

	@Override
	public EvaFaceChild getChild(int groupPosition, int childPosition) {
		// Unlike getChildrenCount, this has no guard for a null group or data list; it is only
		// asked for child positions that the count allowed, and those cases allow none.
		return mPingjialian != null ? mPingjialian.get(groupPosition).getData().get(childPosition) : null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are positions within their group; BaseExpandableListAdapter's
		// getCombinedChildId pairs them with the group id.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they are not reported as stable across data changes.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_guocheng_parent, parent, false);
		}
		TextView groupName = (TextView) convertView.findViewById(R.id.sub_name_par);
		// getGroup is non-null here because getGroupView is only called while getGroupCount is
		// above 0.
		groupName.setText(getGroup(groupPosition).getPoint());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_guocheng_child, parent, false);
		}
		EvaFaceChild child = getChild(groupPosition, childPosition);
		((TextView) convertView.findViewById(R.id.sub_name_chi)).setText(child.getName());
		// Each of the five day values is looked up separately in the URL map, in the order xing1
		// to xing5.
		showFace(child.getXing1(), (ImageView) convertView.findViewById(R.id.sub_xingqi1_chi));
		showFace(child.getXing2(), (ImageView) convertView.findViewById(R.id.sub_xingqi2_chi));
		showFace(child.getXing3(), (ImageView) convertView.findViewById(R.id.sub_xingqi3_chi));
		showFace(child.getXing4(), (ImageView) convertView.findViewById(R.id.sub_xingqi4_chi));
		// The fifth face goes to the view with id sub_xingqi_chi, which, unlike the four before
		// it, has no number.
		showFace(child.getXing5(), (ImageView) convertView.findViewById(R.id.sub_xingqi_chi));
		return convertView;
	}

	private void showFace(int value, ImageView imageView) {
		String url = hashMapEmotionUrl != null ? hashMapEmotionUrl.get(value) : null;
		// A value with no URL in the map skips loading, leaving whatever image the view already
		// holds.
		if (url != null) {
			imageLoader.AvatardisplayImage(url, imageView);
		}
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows do not take selection or clicks.
		return false;
	}

	/**
	 * After this, getGroupCount reports 0, so a list that is notified afterwards shows no groups.
	 */
	public void destroyData() {
		inflater = null;
		mPingjialian = null;
	}
}
