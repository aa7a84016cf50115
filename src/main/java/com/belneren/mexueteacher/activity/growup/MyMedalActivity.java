/*
 * Shows one user's medals and term star ratings. onCreate reads the target id from the "userId"
 * extra, builds the views, then sends two requests: a POST for medals and a GET for stars. Both
 * replies go to one listener, which tells them apart by requestId, the ordinal of the matching
 * ConstulInfo.ActionNet value. Medal lists fill a GridView through MyMedalAdapter. Star arrays
 * update the six MexueRatingBar views that initView creates, so initView must run before the
 * requests are sent.
 */
package com.belneren.mexueteacher.activity.growup;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.model.growup.MedalItem;
import com.belneren.mexueteacher.model.growup.MyMedalResult;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;
import com.belneren.sdk.model.GrowupStarResult;
import com.belneren.sdk.view.MexueRatingBar;
import com.squareup.picasso.Picasso;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyMedalActivity extends BaseActivity {
	
	/**
	 * The ordinals serve as request ids so one listener can route both replies; they differ
	 * because they come from distinct enum values.
	 */
	private static final int MyMedal = ConstulInfo.ActionNet.MyMedal.ordinal();
	private static final int GrowStar = ConstulInfo.ActionNet.GrowStar.ordinal();
	private GridView mGridView;
	private TextView tv_title;
	private MyMedalAdapter mAdapter;
	private LinearLayout linearLayout_rattingbar;
	/**
	 * Six zeros, so every bar shows 0 until star data arrives; the array's length sets how many
	 * bars initView creates.
	 */
	private int[] mRatingaArray = new int[6];
	/**
	 * Titles line up by index with bars and star entries, so one index picks a bar, its title and
	 * its score.
	 */
	private String[] ratingTitles = new String[]{ "德 :" , "智 :" , "体 :" , "美 :" , "劳 :" , "综合 :" };
	private ArrayList<MexueRatingBar> mexueRatingBars = new ArrayList<>();
	/**
	 * Panel with a reload button, shown when the medal request fails.
	 */
	private View noNetworkInclude;
	private String otherId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_medal);
		otherId = getIntent().getStringExtra("userId");
		initView();
		volleyParentsL();
		volleyStar();
	}

	private void initView() {
		// 初始化控件
		TextView title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText(getResources().getString(R.string.growup_honor));
		title_name.setVisibility(View.VISIBLE);
		TextView back = (TextView) findViewById(R.id.title_return);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		
		tv_title = (TextView) findViewById(R.id.tv_title);
		mGridView = (GridView) findViewById(R.id.gv_star_list);
		
		noNetworkInclude = findViewById(R.id.include_no_network);
		Button reloadBtn = (Button) noNetworkInclude.findViewById(R.id.btn_reload);
		reloadBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reload repeats only the medal request; star data is not fetched again.
				volleyParentsL();
			}
		});
		
		linearLayout_rattingbar = (LinearLayout) findViewById(R.id.ratingbar_ly);
		int index = 0;
		// Cleared so the list holds only the bars added below, in title order.
		mexueRatingBars.clear();
		for(int num : mRatingaArray){
			MexueRatingBar mexueRatingBar = new MexueRatingBar(this);
			linearLayout_rattingbar.addView(mexueRatingBar);
			mexueRatingBar.updateRatingBar(ratingTitles[index++], num);
			mexueRatingBars.add(mexueRatingBar);
		}
	}

	private void volleyParentsL(){
		UserInformation userUtils = TokUseriChSingle.getUserUtils(MyMedalActivity.this);
		RequestMap params = new RequestMapChild(this);
		params.put("m", "mymedal");
		params.put("otherId", otherId);
		params.put("termId", userUtils.getTermId());
		// Both requests assign mLoadControler, so after onCreate it refers to the star request.
		mLoadControler = rmInstance.post(ConstulInfo.URL_API+"medal",
				params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, MyMedal);
	}
	
	private void volleyStar() {
		UserInformation userUtils = TokUseriChSingle.getUserUtils(MyMedalActivity.this);
		RequestMap params = new RequestMapChild(this);
		params.put("otherId", otherId);
		params.put("termId", userUtils.getTermId());
		// otherId is sent both as otherId and as targetUserId.
		params.put("targetUserId", otherId);
		params.put("m", "getStudentTermStar");
		mLoadControler = rmInstance.get(ConstulInfo.URL_API+"growth/star",
				params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, GrowStar);
	}
	
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		
		@Override
		public void onSuccess(String str, Map<String, String> headers, String url,
				int requestId) {
			// Dismissed for both request types before the reply is parsed.
			ShowDialog.dismissDialog();
			// Only a successful medal reply hides the no-network panel.
			if (requestId == MyMedal) {
				noNetworkInclude.setVisibility(View.GONE);
			}
			// Replies that are not valid JSON go to parentsLFail, whichever request they answer.
			JsonValidator jsonVal = new JsonValidator(); // 校验json字符串
			boolean isJson = jsonVal.validate(str);
			if (isJson) {
				JsonReader reader = new JsonReader(new StringReader(str));
				Gson gson = new Gson();
				if (requestId == MyMedal) {
					try {
						MyMedalResult result = gson.fromJson(reader,
								MyMedalResult.class);
						// Only a successful result reaches showData. A failure shows the server
						// message if one is given, and parse exceptions are only logged, leaving
						// the grid as it was.
						if (result.isSuccess()) {
							List<MedalItem> list = result.getGrowthResult().getResult();
							showData(list);
						}else{
							if(!TextUtils.isEmpty(result.getMsg())){
								StaticClass.showToast2(MyMedalActivity.this, result.getMsg());
							}
						}
					} catch (JsonIOException e) {
						e.printStackTrace();
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (requestId==GrowStar) {
					GrowupStarResult result;
					try {
						// A syntax error ends handling here without a toast.
						result = gson.fromJson(reader, GrowupStarResult.class);
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
						return;
					}
					if (result.isSuccess()) {
						updateStar(result.getStarArray());
					}else{
						if(!TextUtils.isEmpty(result.getMsg())){
							StaticClass.showToast2(MyMedalActivity.this, result.getMsg());
						}
					}
				}
			} else {
				parentsLFail();
			}
		}
		
		@Override
		public void onRequest() {
			
		}
		
		@Override
		public void onError(String str, String url, int requestId) {
			// A medal error brings back the no-network panel; an error on either request shows the
			// toast.
			if (MyMedal == requestId) {
				noNetworkInclude.setVisibility(View.VISIBLE);
			}
			parentsLFail();
		}
	};
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_return:
			finish();
			break;
		}
	}

	private void parentsLFail() {
		ShowDialog.dismissDialog();
		StaticClass.showToast2(MyMedalActivity.this, "网络连接异常，请稍后重试");
	}
	
	/**
	 * Index i sets bar i with title i and score starArray[i], so the array may hold at most six
	 * entries. A shorter array leaves the later bars unchanged, for example {3,4,5} updates only
	 * 德, 智 and 体. A null array changes nothing.
	 */
	protected void updateStar(int[] starArray) {
		if(starArray != null){
			int index = 0;
			int length = starArray.length;
			for(; index < length; ++index){
				MexueRatingBar mexueRatingBar = mexueRatingBars.get(index);
				mexueRatingBar.updateRatingBar(ratingTitles[index], starArray[index]);
			}
		}
	}

	/**
	 * A null or empty list still gets an adapter with a count of 0, which clears the grid; the
	 * title appears only for a non-empty list.
	 */
	protected void showData(List<MedalItem> list) {
		if(list != null && !list.isEmpty()){
			tv_title.post(new Runnable() {
				@Override
				public void run() {
					tv_title.setVisibility(View.VISIBLE);
				}
			});
		}
		mAdapter = new MyMedalAdapter(MyMedalActivity.this, list);
		mGridView.setAdapter(mAdapter);
	}
	
	/**
	 * Grid adapter over the medal list; each cell shows the medal image, the count and the name.
	 */
	class MyMedalAdapter extends BaseAdapter {
		
		private Context mContext;
		private LayoutInflater layoutInflater;
		private List<MedalItem> mList;
		
		private MyMedalAdapter(Context context , List<MedalItem> list){
			mContext = context;
			mList = list;
			layoutInflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			return mList != null ? mList.size() : 0;
		}

		@Override
		public MedalItem getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// New cells are inflated and their child views cached in a ViewHolder tag; recycled
			// cells reuse that holder.
			if(convertView == null){
				convertView = layoutInflater.inflate(R.layout.gv_my_medal_item, parent, false);
				viewHolder = new ViewHolder();
				viewHolder.iv_photo_id = (ImageView) convertView.findViewById(R.id.iv_photo_id);
				viewHolder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
				viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			MedalItem item = getItem(position);
			// An empty photo id skips the Picasso load and clears the image.
			if(!TextUtils.isEmpty(item.getMedalPhotoId())){
				Picasso.with(mContext).load(item.getMedalPhotoId()).into(viewHolder.iv_photo_id);
			} else {
				// Cancels any load still pending for this reused ImageView, so an image from an
				// earlier cell cannot arrive later.
				Picasso.with(mContext).cancelRequest(viewHolder.iv_photo_id);
				viewHolder.iv_photo_id.setImageDrawable(null);
			}
			// A count of 3, for example, shows as "x3".
			viewHolder.tv_count.setText("x" + item.getCount());
			viewHolder.tv_name.setText(item.getMedalName());
			return convertView;
		}
		
	}
	
	/**
	 * Holds the three views of one cell so recycled cells skip findViewById.
	 */
	private static class ViewHolder{
		ImageView iv_photo_id;
		TextView tv_count;
		TextView tv_name;
	}
}
