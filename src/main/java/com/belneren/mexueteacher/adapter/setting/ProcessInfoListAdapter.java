/*
 * Shows evaluation records as rows with an icon, the content, the point name, a line naming the
 * students involved and a date. The constructor and setAdapter both copy incoming records into the
 * adapter's own list through initAdapterData. For each row, getView stores the record in the
 * processInfoList field before calling judgeBg, which reads that field, and then calls dealContact
 * to build and color the student line. The isClassEvaluate flag chooses between a dated layout and
 * one with separator views. Rows with at least three students also get a link that opens
 * ContactDetailActivity.
 */
package com.belneren.mexueteacher.adapter.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.setting.evaluate.ContactDetailActivity;
import com.belneren.mexueteacher.model.evaluate.Contact;
import com.belneren.mexueteacher.redflower.bean.ProcessInfoList;
import com.belneren.mexueteacher.util.DateUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProcessInfoListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private ArrayList<ProcessInfoList> data;
	private Resources resources;
	private String sendContent;
	/**
	 * Scratch field, overwritten with each bound record's student list.
	 */
	private List<Contact> stuArray = new ArrayList<Contact>();
	/**
	 * Student line for the row being bound; dealContact resets it to empty and rebuilds it each
	 * time.
	 */
	private String contact;
	// 判断是班级评价还是活动评价
	private boolean isClassEvaluate;
	/**
	 * Record currently being bound; judgeBg reads it, so it must be set before that call.
	 */
	private ProcessInfoList processInfoList;

	public ProcessInfoListAdapter(Context context,
			ArrayList<ProcessInfoList> data, boolean isClassEvaluate) {
		this.context = context;
		this.isClassEvaluate = isClassEvaluate;
		inflater = LayoutInflater.from(context);
		// The adapter owns its list: records are copied into it rather than kept by reference.
		initAdapterData(data);
		resources = context.getResources();
	}

	@Override
	public int getCount() {

		return data != null && !data.isEmpty() ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_item_process_info, null);
			viewHolder.isolationTv = (TextView) convertView.findViewById(R.id.tv_isolation);
			viewHolder.proInfoItemRe = convertView.findViewById(R.id.re_pro_info_item);
			viewHolder.isolationUpV = convertView.findViewById(R.id.view_isloation_up);
			viewHolder.isolationDownV = convertView.findViewById(R.id.view_isloation_down);
			viewHolder.dateTv = (TextView) convertView.findViewById(R.id.tv_process_info_date);
			viewHolder.iconIv = (ImageView) convertView.findViewById(R.id.iv_process_info_flower);
			viewHolder.contentTv = (TextView) convertView.findViewById(R.id.tv_process_info_content);
			viewHolder.contactTv = (TextView) convertView.findViewById(R.id.tv_contact);
			viewHolder.pointTv = (TextView) convertView.findViewById(R.id.tv_evaluate_point);
			viewHolder.horLineView = (View) convertView.findViewById(R.id.view_hor);
			viewHolder.checkDetailTv = (TextView) convertView.findViewById(R.id.tv_check_detail);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Class evaluations show the date and hide the separator views; activity evaluations do
		// the reverse.
		if (isClassEvaluate) {
			viewHolder.dateTv.setVisibility(View.VISIBLE);
			viewHolder.isolationUpV.setVisibility(View.GONE);
			viewHolder.isolationDownV.setVisibility(View.GONE);
		} else {
			viewHolder.dateTv.setVisibility(View.GONE);
			viewHolder.isolationUpV.setVisibility(View.VISIBLE);
			viewHolder.isolationDownV.setVisibility(View.VISIBLE);
		}
		// The isolation text appears only on the first row, and the else branch clears it on
		// recycled views.
		if (position == 0) {
			viewHolder.isolationTv.setVisibility(View.VISIBLE);
		} else {
			viewHolder.isolationTv.setVisibility(View.GONE);
		}
		processInfoList = data.get(position);
		judgeBg(viewHolder);

		// Property type "1" gets the flower icon and the send_flower wording; any other value,
		// null included, gets the warning icon and the send_warn wording.
		if ("1".equals(processInfoList.getPropertyType())) {
			viewHolder.iconIv.setImageResource(R.drawable.red_flower_list);
			sendContent = resources.getString(R.string.send_flower);
		} else {
			viewHolder.iconIv
					.setImageResource(R.drawable.red_flower_notic_list);
			sendContent = resources.getString(R.string.send_warn);
		}
		stuArray = processInfoList.getStuArray();

		dealContact(stuArray, position, viewHolder.contactTv, sendContent);

		viewHolder.contentTv.setText(processInfoList.getContent());
		viewHolder.pointTv.setText("" + processInfoList.getPointName());

		// getStuNum must hold a decimal integer string. A count of 3 or more shows the divider and
		// the detail link.
		if (Integer.parseInt(processInfoList.getStuNum()) >= 3) {
			viewHolder.horLineView.setVisibility(View.VISIBLE);
			viewHolder.checkDetailTv.setVisibility(View.VISIBLE);
			viewHolder.checkDetailTv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Reads the record again at click time from the captured position, not from
					// the shared processInfoList field, which later rows overwrite.
					List<Contact> stuArray = data.get(position).getStuArray();
					String className = data.get(position).getClassName();
					// An empty student list opens nothing.
					if (stuArray.size() > 0) {
						Intent intent = new Intent(context,
								ContactDetailActivity.class);
						intent.putExtra("stuArray",
								(Serializable) stuArray);
						intent.putExtra("className", className);
						context.startActivity(intent);
						((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					}
				}
			});
		} else {
			viewHolder.horLineView.setVisibility(View.GONE);
			viewHolder.checkDetailTv.setVisibility(View.GONE);
		}

		// The date is formatted and set even when dateTv is hidden.
		String fomatTime = DateUtil.friendlyTime2(processInfoList.getDate()) ;
		viewHolder.dateTv.setText(fomatTime);
		return convertView;
	}

	private void judgeBg(final ViewHolder viewHolder) {
		String pointAreaColor = processInfoList.getPointAreaColor();
		// An empty color, or exactly "#FFFFFF" in that case, gets the normal background; any other
		// value gets the gray one.
		if (TextUtils.isEmpty(pointAreaColor)
				|| "#FFFFFF".equals(pointAreaColor)) {
			viewHolder.proInfoItemRe
					.setBackgroundResource(R.drawable.process_info_list_bg);
		} else {
			viewHolder.proInfoItemRe
					.setBackgroundResource(R.drawable.process_info_list_bg_gray);
		}
	}

	/**
	 * Builds a line of the form "for" text, class name, student names, send text. One or two
	 * students are all listed by name. Three or more show the first two names, then the etc text,
	 * the total count and the peoples text. A null or empty list leaves the line empty.
	 */
	private void dealContact(List<Contact> stuArray, int position, TextView contactTv,
			String sendContent) {
		String temporaryContact;
		contact = "";
		StringBuffer sb = new StringBuffer();
		if (stuArray != null && stuArray.size() > 0 && stuArray.size() < 3) {
			for (int i = 0; i < stuArray.size(); i++) {
				String stuName = stuArray.get(i).getStuName();
				sb.append(stuName + "、");
			}
			// Drops the trailing separator: names A and B give "A、B、" and then "A、B".
			temporaryContact = sb.substring(0, sb.length() - 1);
			StringBuffer stringBuffer = new StringBuffer();
			contact = stringBuffer
					.append(resources
							.getString(R.string.process_info_list_for)
							+ data.get(position).getClassName()
							+ temporaryContact).append(sendContent).toString();
		} else if (stuArray != null && stuArray.size() >= 3) {
			// Only the first two names are joined and the full size is appended as the count, so
			// five students read as the first two names, etc, 5, peoples.
			for (int i = 0; i < 2; i++) {
				String stuName = stuArray.get(i).getStuName();
				sb.append(stuName + "、");
			}
			temporaryContact = sb.substring(0, sb.length() - 1);
			StringBuffer stingb = new StringBuffer();
			contact = stingb
					.append(
							resources
									.getString(R.string.process_info_list_for)
									+ data.get(position).getClassName()
									+ temporaryContact
									+ resources
											.getString(R.string.etc)
									+ data.get(position).getStuArray()
											.size()
									+ resources
											.getString(R.string.peoples))
					.append(sendContent)
					.toString();

		}
		contactTv.setText(contact);
		// Coloring needs a first student, because that student's name marks where the span starts.
		if (data != null && data.get(position) != null
				&& data.get(position).getStuArray() != null
				&& data.get(position).getStuArray().size() > 0
				&& data.get(position).getStuArray().get(0) != null) {
			String checkStart = new String(data.get(position).getStuArray().get(0).getStuName());

			String checkEnd = new String(resources
					.getString(R.string.process_info_send));
			try {
				SpannableStringBuilder style = new SpannableStringBuilder(
						contact);
				// The colored span runs from the first student's name up to the first occurrence
				// of the process_info_send text, leaving the "for" text and the class name
				// uncolored.
				style.setSpan(new ForegroundColorSpan(resources
						.getColor(R.color.progress_dialog_cancle)), contact
						.indexOf(checkStart), contact.indexOf(checkEnd),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				contactTv.setText(style);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	private class ViewHolder {
		TextView dateTv, contentTv, contactTv, pointTv, checkDetailTv,
				isolationTv;
		ImageView iconIv;
		View horLineView, proInfoItemRe, isolationUpV, isolationDownV;
	}

	private void initAdapterData(ArrayList<ProcessInfoList> records) {
		// Creates the list only on first use; later calls reuse the same list.
		if (data == null) {
			this.data = new ArrayList<ProcessInfoList>();
		}
		// Null records leave the current list untouched. Otherwise the list is cleared and
		// refilled, so passing an empty list empties the adapter.
		if (records != null && records.size() >= 0) {
			this.data.clear();
			this.data.addAll(records);
		}
	}

	public void setAdapter(ArrayList<ProcessInfoList> list) {
		initAdapterData(list);
		notifyDataSetChanged();
	}

}
