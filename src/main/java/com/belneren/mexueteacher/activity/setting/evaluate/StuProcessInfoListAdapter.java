/*
 * Binds FindProcessListResult rows to the process-info item layout for the activity's list,
 * reusing recycled rows through a ViewHolder kept in the view tag. A row whose id is empty shows
 * only the empty container, which is how the activity's blank page-1 placeholder appears. Other
 * rows fill in date, icon, portrait, author, point, content and thanks text. The row list is
 * replaced by reference through setData, and the student name set by the activity labels rows
 * without a teacher.
 */
package com.belneren.mexueteacher.activity.setting.evaluate;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.model.evaluate.FindProcessListResult;
import com.belneren.mexueteacher.util.CircleTransform;
import com.belneren.mexueteacher.util.DateUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 红花流程列表adapter
 */
public class StuProcessInfoListAdapter extends BaseAdapter {

    private Context context;
    private List<FindProcessListResult> data;
    private String studentName;

    /**
     * Starts with an empty list, so getCount is 0 until the activity sets data.
     */
    public StuProcessInfoListAdapter(Context context) {
        this.context = context;
        data = new ArrayList<FindProcessListResult>();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public FindProcessListResult getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows carry no stable id; every position reports 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Child views are looked up once per inflated row; recycled rows reuse the holder from the
        // tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.xlist_item_process_info_prepare, null);
            viewHolder = new ViewHolder();
            viewHolder.mTvDate = (TextView) convertView.findViewById(R.id.tv_process_info_date);
            viewHolder.mIvTag = (ImageView) convertView.findViewById(R.id.iv_flower_tag);
            viewHolder.mIvPortrait = (ImageView) convertView.findViewById(R.id.iv_teacher_portrait);
            viewHolder.mTvName = (TextView) convertView.findViewById(R.id.tv_teacher_name);
            viewHolder.mTvCourseName = (TextView) convertView.findViewById(R.id.tv_course_name);
            viewHolder.mTvShare = (TextView) convertView.findViewById(R.id.tv_share);
            viewHolder.mTvContent = (TextView) convertView.findViewById(R.id.tv_process_info_content);
            viewHolder.mDotLine = convertView.findViewById(R.id.view_dotted_line);
            viewHolder.mTvThankx = (TextView) convertView.findViewById(R.id.tv_gratitude);
            viewHolder.bottomLine = convertView.findViewById(R.id.bottom_line);
            viewHolder.contentContainer = (LinearLayout) convertView.findViewById(R.id.content_container);
            viewHolder.emptyContainer = convertView.findViewById(R.id.empty_container);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // An empty id marks the placeholder row, so its content is hidden and the empty container
        // shown.
        if (TextUtils.isEmpty(getItem(position).getId())) {
            viewHolder.emptyContainer.setVisibility(View.VISIBLE);
            viewHolder.contentContainer.setVisibility(View.GONE);
        } else {
            viewHolder.emptyContainer.setVisibility(View.GONE);
            viewHolder.contentContainer.setVisibility(View.VISIBLE);
            viewHolder.mTvDate.setText(DateUtil.friendlyTime2(getItem(position).getDate()));
            // propertyType 1 selects the flower icon and other values the notice icon; the flower
            // icon is also the error fallback.
            Picasso.with(context).load(getItem(position).getPropertyType() == 1 ? R.drawable.flowerpage_list_flower : R.drawable.flowerpage_list_notice).error(R.drawable.flowerpage_list_flower).into(viewHolder.mIvTag);
            Picasso.with(context).load(getItem(position).getTeacherPhotoUrl()).placeholder(R.drawable.grow_up_default_avatar).error(R.drawable.grow_up_default_avatar).transform(new CircleTransform()).into(viewHolder.mIvPortrait);
            StringBuffer buffer = new StringBuffer();
            // Rows with a teacher id show the teacher's name; others are labelled as the student's
            // parent using studentName, which the activity sets from each reply before rows are
            // bound.
            if (!TextUtils.isEmpty(getItem(position).getTeacherId())) {
                buffer.append(getItem(position).getTeacherName());
            } else {
                buffer.append(studentName).append("的家长");
            }
            viewHolder.mTvName.setText(buffer.toString());
            viewHolder.mTvCourseName.setText(getItem(position).getPointName());
            viewHolder.mTvContent.setText(getItem(position).getContent());
            viewHolder.mTvThankx.setText(getItem(position).isIfFirstThanks() ? context.getResources().getString(R.string.thanks_for_teacher) : context.getResources().getString(R.string.thanks_again));
            viewHolder.mTvThankx.setTextColor(getItem(position).isIfFirstThanks() ? Color.parseColor("#2bc2f4") : Color.parseColor("#ffae3a"));
            // Only the last row shows the bottom divider; both branches set visibility because
            // rows are recycled.
            if (position == getCount() - 1) {
                viewHolder.bottomLine.setVisibility(View.VISIBLE);
            } else {
                viewHolder.bottomLine.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    /**
     * Returns the live list, so callers that change it must call notifyDataSetChanged themselves.
     */
    public List<FindProcessListResult> getData() {
        return data;
    }

    /**
     * Keeps the given list rather than a copy, so later changes the caller makes to it show on the
     * next refresh.
     */
    public void setData(List<FindProcessListResult> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Cached child views of one row, stored in that row's tag.
     */
    class ViewHolder {

        private ImageView mIvPortrait;
        private View mDotLine;
        private TextView mTvThankx;
        private TextView mTvShare;
        private ImageView mIvTag;
        private TextView mTvName;
        private TextView mTvContent;
        private TextView mTvDate;
        private TextView mTvCourseName;
        private View contentContainer;
        private View emptyContainer;
        private View bottomLine;
    }
}
