/*
 * Shows one team reflection read-only. onReloadDate asks FeedbackPresenter for the details by the
 * id passed in the "cfId" extra. onFeedBackDetail fills the text views and, when there are image
 * URLs, builds a three-column picture grid. Tapping a picture opens PicShowActivity on the grid's
 * list at that position.
 */
package com.belneren.mexueteacher.web.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.bean.PicShowBean;
import com.belneren.mexueteacher.main.activity.PicShowActivity;
import com.belneren.mexueteacher.main.adapter.PicShowAdapter2;
import com.belneren.mexueteacher.util.ScreenUtils;
import com.belneren.mexueteacher.web.bean.TeamFeedBackBean;
import com.belneren.mexueteacher.web.contract.FeedBackDetailContract;
import com.belneren.mexueteacher.web.presenter.FeedbackPresenter;
import com.belneren.mexueteacher.widget.NoScrollGridView;

import java.util.ArrayList;

/**
 * 查看反思详情
 */
public class TeamFeedBackShowActivity extends BaseActivity implements AdapterView.OnItemClickListener, FeedBackDetailContract {
	private static final int	REQUEST_SHOW_CODE	= 1;

	@BindView(R.id.theme_view)
	TextView			themeView;

	@BindView(R.id.object_view)
	TextView			objectView;

	@BindView(R.id.record_view)
	TextView			recordView;

	@BindView(R.id.feedback_view)
	TextView			feedBackView;

	@BindView(R.id.start_time_view)
	TextView startTimeView;

	@BindView(R.id.end_time_view)
	TextView endTimeView;

	@BindView(R.id.pic_gridview)
	NoScrollGridView	mGridView;

	@BindView(R.id.pic_imagelist_container)
	LinearLayout imageListContainer;

	/**
	 * Stores the id under "cfId", the key that onCreate reads.
	 */
	public static Intent createIntent(Context context,String feedBackId){
		Intent intent = new Intent(context,TeamFeedBackShowActivity.class);
		intent.putExtra("cfId",feedBackId);
		return intent;
	}

	private String feedBackId;

	private FeedbackPresenter presenter;

	private PicShowAdapter2 adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_back_show);
		setTitle(R.string.feed_back_info_title);

		feedBackId = getIntent().getStringExtra("cfId");

		// The grid has no items until onFeedBackDetail gives it an adapter, so onItemClick cannot
		// run before adapter is set.
		mGridView.setOnItemClickListener(this);

		presenter = new FeedbackPresenter(null,null,this,null);

		showDefaultView(true);

	}

	@Override
	public void onReloadDate() {
		showSmallDialog();
		// The dialog is dismissed in onFeedBackDetail.
		presenter.loadCourseDetail(feedBackId);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Passes the adapter's whole list and the tapped index; the two empty strings are passed
		// as they stand.
		startActivity(PicShowActivity.createIntent(this,(ArrayList) adapter.getList(),position,"",""));
	}

	@Override
	public void onFeedBackDetail(TeamFeedBackBean result) {
		dismissSmallDialog();

		themeView.setText(result.getSubject());

		objectView.setText(result.getTarget());

		// Both time views show the single courseTime value, the field the edit screen fills from
		// its start date.
		startTimeView.setText(result.getCourseTime());
		endTimeView.setText(result.getCourseTime());

		recordView.setText(result.getRecord());

		feedBackView.setText(result.getReflect());

		// A null or empty image list hides the picture section.
		if(result.getImgs() != null && result.getImgs().size() > 0){
			imageListContainer.setVisibility(View.VISIBLE);
			adapter = new PicShowAdapter2(this);
			adapter.setSpacing(ScreenUtils.dp2px(this, 10.0F));
			adapter.setScreenWidth(ScreenUtils.getScreenWidth(this));
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mGridView.getLayoutParams();
			// Column width is the screen width minus 15 dp on each side and two 5 dp gaps, split
			// three ways. At 1080 px wide with 3 px per dp that is (1080 − 90 − 30) / 3 = 320 px.
			int itemWidth = ScreenUtils.getScreenWidth(this) - ScreenUtils.dp2px(this, 15.0f)*2;
			itemWidth -= ScreenUtils.dp2px(this, 5.0f) * (3 - 1);
			itemWidth /= 3;
			adapter.setColumnCount(3);
			adapter.setItemWidth(itemWidth);
			mGridView.setLayoutParams(lp);
			mGridView.setAdapter(adapter);
			// Items go into the list the adapter already holds, and notifyDataSetChanged below
			// redraws the grid once after all of them are added.
			for(int i = 0;i<result.getImgs().size();i++){
				PicShowBean bean = new PicShowBean();
				bean.setUrl(result.getImgs().get(i));
				adapter.getList().add(bean);
			}
			adapter.notifyDataSetChanged();
		}else{
			imageListContainer.setVisibility(View.GONE);
		}

	}
}
