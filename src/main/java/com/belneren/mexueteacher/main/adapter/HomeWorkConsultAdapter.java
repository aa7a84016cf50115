/*
 * Lists people with their homework read status in one of two modes chosen at construction:
 * read-time mode shows each person's read time, while remind mode shows either a remind button or
 * an already-reminded label. Taps on the remind button go through onRemindButtonClick to the
 * listener set by setRemindListener, carrying the row position and the bean. Only the last row
 * shows the bottom layout.
 */
package com.belneren.mexueteacher.main.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.main.bean.UnReadPersonBean;
import com.belneren.mexueteacher.util.ImageLoader;
import com.belneren.mexueteacher.util.TimeUtils;
import com.belneren.mexueteacher.util.UrlHelper;

public class HomeWorkConsultAdapter extends BaseRecyclerAdapter<UnReadPersonBean> {

	/**
	 * Fixed per adapter; the constructor always overwrites this default.
	 */
	boolean showReadTime = true;

	public HomeWorkConsultAdapter(Context mContext, boolean showReadTime) {
		super(mContext);
		this.showReadTime = showReadTime;
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.homework_consult_items, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onInitView(BaseViewHolder holder, UnReadPersonBean item, int position) {
		// A null item leaves the holder as it was last bound, so its old content stays on screen.
		if(item == null) {
			return;
		}
		// Holders of any other type are skipped.
		if (holder instanceof ViewHolder) {
			bindViewHolder((ViewHolder) holder, item, position);
		}
	}

	private void bindViewHolder(final ViewHolder holder, final UnReadPersonBean unReadStudentBean, final int position) {
		//头像
		String url = UrlHelper.buildUrl(unReadStudentBean.getPersonPictUrl());
		ImageLoader.loadCircleImage(url, holder.avatar, R.drawable.student_avatar_default);
		//名字
		holder.tvName.setText(unReadStudentBean.getPersonName());
		boolean isRemind = unReadStudentBean.isRemind();
		// Read-time mode hides both remind views whatever isRemind says.
		if(showReadTime){
			// 显示已读时间
			holder.readTime.setVisibility(View.VISIBLE);
			holder.haveToRemind.setVisibility(View.GONE);
			holder.remindBtn.setVisibility(View.GONE);
		} else {
			// 显示催一催按钮
			holder.readTime.setVisibility(View.GONE);
			// In remind mode exactly one of the two shows: the button while isRemind is false, the
			// label once it is true.
			if(!isRemind){
				holder.haveToRemind.setVisibility(View.GONE);
				holder.remindBtn.setVisibility(View.VISIBLE);
			} else {
				holder.haveToRemind.setVisibility(View.VISIBLE);
				holder.remindBtn.setVisibility(View.GONE);
			}
		}
		// 催一催按钮背景段
		if (!unReadStudentBean.isEnabled()){
			// Disabled entries get this background and enabled ones the other, in both modes, even
			// while the button is hidden.
			holder.remindBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.homework_remind_btn_three_shape));
		} else {
			holder.remindBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.homework_remind_btn_two_shape));
		}
		// 已读时间
		String readTime = TimeUtils.formatTime(unReadStudentBean.getReadTime());
		holder.readTime.setText(readTime);
		// The listener captures the position at bind time and is replaced on every bind.
		holder.remindBtn.setOnClickListener((view) -> onRemindButtonClick(unReadStudentBean, position, view));
		//最后一项显示底部布局
		if(position == getItemCount() - 1){
			// Shown only for the last row; with 5 rows that is position 4.
			holder.bottomLayout.setVisibility(View.VISIBLE);
		} else {
			holder.bottomLayout.setVisibility(View.GONE);
		}
	}

	private void onRemindButtonClick(UnReadPersonBean unReadPersonBean, int position, View view) {
		// A disabled entry or a missing listener makes the tap do nothing.
		if (remindListener != null && unReadPersonBean.isEnabled()) {
			remindListener.onRemindClick(position, unReadPersonBean);
		}
	}

	OnRemindClickListener remindListener;

	public void setRemindListener(OnRemindClickListener remindListener) {
		this.remindListener = remindListener;
	}

	/**
	 * Receives the row position and bean for a tap on an enabled remind button.
	 */
	public interface OnRemindClickListener {

		void onRemindClick(int position, UnReadPersonBean unReadStudentBean);

	}


	class ViewHolder extends BaseViewHolder {

		@BindView(R.id.avatar)
		ImageView avatar;
		@BindView(R.id.tv_name)
		TextView tvName;
		@BindView(R.id.read_time)
		TextView readTime;
		@BindView(R.id.have_to_remind)
		TextView haveToRemind;
		@BindView(R.id.remind_btn)
		TextView remindBtn;
		@BindView(R.id.bottom_layout)
		View bottomLayout;

		public ViewHolder(View itemView) {
			super(itemView);
		}
	}
}
