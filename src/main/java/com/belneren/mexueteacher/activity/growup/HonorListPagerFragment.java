/*
 * Shows one page of an honor ranking for a given range (class, grade or school) and lets the user
 * send a congratulation card to a listed person. The host activity calls load, which asks the
 * ContentPage root to fetch data. The page's setParams builds the request from currentRequestType,
 * and its callbacks come back to requestSuccess or messageFail, which pick the page state through
 * check. Tapping a row's congratulate button stores that honor and runs a second request, whose
 * reply opens the card dialog. growupRange is stored in a field rather than in fragment arguments,
 * so it is written to the saved state as JSON and read back in onCreate.
 */
package com.belneren.mexueteacher.activity.growup;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.main.BaseFragment;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.PicassoHelp;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.view.ContentPage;
import com.belneren.mexueteacher.widge.dialog.SendCardDialog;
import com.belneren.sdk.base.BaseViewHolder;
import com.belneren.sdk.base.MexueBaseAdapter;
import com.belneren.sdk.model.CardPoint;
import com.belneren.sdk.model.GrowupRagne;
import com.belneren.sdk.model.Honor;
import com.belneren.sdk.model.HonorData;
import com.belneren.sdk.model.HonorResult;
import com.belneren.sdk.utils.NetUtils;
import com.belneren.sdk.utils.Utils;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HonorListPagerFragment extends BaseFragment {
	/**
	 * Local request selectors that setParams switches on; they are separate from the ActionNet
	 * ordinals, which are the ids that requestSuccess compares against.
	 */
	private static final int Data = 100;
	private static final int HonorRoll = ConstulInfo.ActionNet.HonorRoll.ordinal();
	private static final int UpdateGrowthMedalPopWindowState = ConstulInfo.ActionNet.UpdateGrowthMedalPopWindowState.ordinal();
	private static final int GetCongratulationsCardIntegral = ConstulInfo.ActionNet.GetCongratulationsCardIntegral.ordinal();
	private static final int CongratulationsCardIntegral = 200;
	private int pageNum = 1;
	/**
	 * Becomes true only after an honor-roll reply parses, so later load calls skip the network.
	 */
	private boolean requestSucceed;
	private List<Honor> mHonorList;	
	private HonorListActivity mActivity;
	private GrowupRagne growupRange;
	public RequestManager rmInstance;
	/**
	 * Shared between the request paths and setParams: each path sets this just before asking the
	 * page to load, and setParams reads it to choose the parameters.
	 */
	private int currentRequestType = Data;
	private HonorData honorData;
	private ContentPage mRootView;
	private SendCardDialog mSendCardDialog;
	private CardPoint cardPoint;	
	private UserInformation user;
	private String version;
	private String operateId;
	private String classIds;
	private ListView dynamicList;
	private String titleUrl;
	private String title;
	private Honor mCurrentHonor;
	private LoadControler mCardPointControler;

	/**
	 * Sets growupRange directly on the new instance, so a fragment recreated by the system has it
	 * only through the JSON that onSaveInstanceState wrote.
	 */
	public static HonorListPagerFragment newInstance(GrowupRagne growupRange){
		HonorListPagerFragment frag = new HonorListPagerFragment();
		frag.growupRange = growupRange;
		return frag;
		
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The range must be restored before initData runs, because getOperatedId reads
		// growupRange.
		if(savedInstanceState != null){
			Gson gson;
			String json;
			JsonReader reader;
			
			gson = new Gson();
			json = savedInstanceState.getString("GrowupRagne");
			reader = new JsonReader(new StringReader(json));
			growupRange = gson.fromJson(reader, GrowupRagne.class);
		}
		rmInstance = RequestManager.getInstance();	
		mActivity = (HonorListActivity) getActivity();
		initData();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The page is built once and reused; when the view is requested again, it is first
		// detached from its old parent, because Android throws if a view that already has a parent
		// is added to another one.
		if (mRootView == null) {
			mRootView = new ContentPage(mActivity) {

				@Override
				protected View createSuccessView() {
					return HonorListPagerFragment.this.createSuccessView();
				}

				@Override
				protected void messageFail() {
					HonorListPagerFragment.this.messageFail();
		
				}

				@Override
				protected void requestSuccess(String str,
						Map<String, String> map, String url, int id) {
					HonorListPagerFragment.this.requestSuccess(str, map, url, id);
					
		
				}

				@Override
				protected int setParams(RequestMap request) {
					// Stays 0 for an unknown request type, and 0 matches neither branch in
					// requestSuccess.
					int responseConstulId = 0;
					switch (currentRequestType) {
					case Data:
						request.put("m", "honorroll"); // 感恩榜列表
						request.put("type", growupRange.getValue());
						request.put("classIds", growupRange.getClassIds());
						request.put("gradeIds", growupRange.getGradeIds());
						request.put("schoolId", growupRange.getSchoolId());
						request.put("termId", user.getTermId());
						request.put("pageNum", String.valueOf(pageNum));
						request.put("version", Utils.getVersionName(mActivity));
						responseConstulId = HonorRoll;
						break;
					case CongratulationsCardIntegral:
						request.put("m", "getCongratulationsCardIntegral");
						responseConstulId = GetCongratulationsCardIntegral;
						break;
					default:
						break;
					}
					return responseConstulId;
				}

				@Override
				protected void setEmptyView(View message) {
					ImageView ivEmpty = (ImageView) message
							.findViewById(R.id.iv_empty_image);
					ivEmpty.setImageResource(R.drawable.medal_default);
					TextView tv_head = (TextView) message
							.findViewById(R.id.tv_empty_hint1);
					tv_head.setText(R.string.no_one_have_medal);
					message.findViewById(R.id.tv_empty_hint2).setVisibility(View.GONE);

				}
			};
		} else if (mRootView.getParent() != null) {
			((ViewGroup) mRootView.getParent()).removeView(mRootView);
		}
		return mRootView;
	}
	
	/**
	 * 供宿主activity加载数据使用
	 */
	public void load(){
		if(!requestSucceed){
			requestListData();
		}	
	}
	/**
	 * 网络请求数据
	 */
	private void requestListData() {
		if (NetUtils.isNetworkConnected(mActivity)) {
			currentRequestType = Data;
			mRootView.loadDataAndRefreshData();
		} else {
			messageFail();
		}
	}
	
	private void requestCardPoint() {
		currentRequestType = CongratulationsCardIntegral;
		mCardPointControler = mRootView.loadDataAndRefreshData();
	}
	
	private void initData(){
		user = new UserInformation(mActivity);
		version = Utils.getVersionName(mActivity);
		operateId = getOperatedId();
		cardPoint = mActivity.getCardPoint();
		mHonorList = new ArrayList<Honor>();
	
	}
	private View createSuccessView() {
		HonorResult result = honorData.getResult();
		mHonorList.addAll(result.getRows());
		View mSuccessView = View.inflate(mActivity, R.layout.layout_honor_list_pager,null);
		dynamicList =  (ListView) mSuccessView.findViewById(R.id.lv_honor_list);
		HonorListAdapter adapter = new HonorListAdapter(mActivity,mHonorList);
		dynamicList.setAdapter(adapter);
	
		return mSuccessView;
	}
	private void requestSuccess(String str, Map<String, String> map,
			String url, int id) {
		ShowDialog.dismissDialog();
		Gson gson = new Gson();
		JsonReader reader = new JsonReader(new StringReader(str));
		if (id == HonorRoll) {
			try {
				honorData = gson.fromJson(reader, HonorData.class);
				// check decides between the error, empty and success pages. If parsing throws, the
				// catches below leave the page and requestSucceed unchanged, so a later load tries
				// again.
				mRootView.showPage(check(honorData));
				requestSucceed = true;
			} catch (JsonIOException e) {
				e.printStackTrace();
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if (id == GetCongratulationsCardIntegral) {
			try {
				// Named the same as the field but is a separate local; the field read in initData
				// is not replaced here.
				CardPoint cardPoint = gson.fromJson(reader, CardPoint.class);
				if (cardPoint.isSuccess()) {
					showSendCradDialog(mCurrentHonor, cardPoint);
				} else {
					if (!TextUtils.isEmpty(cardPoint.getMsg())) {
						StaticClass.showToast2(mActivity, cardPoint.getMsg());
					}
				}
			} catch (JsonIOException e) {
				e.printStackTrace();
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}

	}
	
	/**
	 * Picks the id that matches the range type: "grade" gives the grade ids, and any type other
	 * than class, grade or school gives "".
	 */
	private String getOperatedId() {
		String id = "";
		if (TextUtils.equals("class", growupRange.getValue())) {
			id = growupRange.getClassIds();
		}else if (TextUtils.equals("grade", growupRange.getValue())) {
			id = growupRange.getGradeIds();
		}else if (TextUtils.equals("school", growupRange.getValue())) {
			id = growupRange.getSchoolId();
		} 
		return id;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		
		super.onSaveInstanceState(outState);
		/**
		 * 使用谷歌的json解析库对growupRage实体进行序列化并保存
		 */
		Gson gson = new Gson();
		// Serialized with Gson so that onCreate can rebuild the range from the "GrowupRagne"
		// string.
		String jsonGrowupRange = gson.toJson(growupRange);
		outState.putString("GrowupRagne", jsonGrowupRange);
		// 取消请求并关闭出现的dialog
		if(mCardPointControler != null){
			mCardPointControler.cancel();
		}
		
		dismissDialog();
	}
	
	private void dismissDialog() {
		if(mSendCardDialog != null && mSendCardDialog.isVisible()){
			mSendCardDialog.dismiss();
		}
	}
	
	/**
	 * Null or unsuccessful data gives ERROR. Successful data with a null result, null rows or zero
	 * rows gives EMPTY, and one or more rows gives SUCCESS. For example, a successful reply with 0
	 * rows shows the empty page set up in setEmptyView.
	 */
	protected ContentPage.RequestState check(HonorData result) {
		ContentPage.RequestState state;
		if (result == null || (result != null && !result.isSuccess())) {
			// 加载失败
			state = ContentPage.RequestState.STATE_ERROR;
		} else {
			if (result.getResult() == null
					|| (result.getResult() != null && (result.getResult()
							.getRows() == null || result.getResult().getRows()
							.size() == 0))) {
				state = ContentPage.RequestState.STATE_EMPTY;
			} else {
				state = ContentPage.RequestState.STATE_SUCCESS;
			}
		}
		return state;
	}
	
	public void messageFail() {
		ShowDialog.dismissDialog();
		StaticClass.showToast2(mActivity, "网络连接异常，请稍后重试");
		// If nothing has loaded yet, honorData is null and the error page shows. If an earlier
		// load succeeded, that earlier state is kept.
		mRootView.showPage(check(honorData));
		
	}
	
	private void showSendCradDialog(Honor honor, CardPoint cardPoint) {
		// The dialog is shown only while the host activity says it has not stopped; committing a
		// fragment after state is saved throws.
		if (!mActivity.isStoped()) {
			mSendCardDialog = SendCardDialog.newInstance(honor, cardPoint);
			mSendCardDialog.show(getChildFragmentManager(), "sendCard");
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		ShowDialog.dismissDialog();
	}
	
	private class HonorListAdapter extends MexueBaseAdapter<Honor> {
		public HonorListAdapter(Context mContext, List<Honor> mData) {
			super(mContext, mData);
		}

		@Override
		public BaseViewHolder getHolder(int position) {
			return new HonorListHolder();
		}
		
		@Override
		public int getCount() {
			// One extra row is added for the header, so 3 honors give a count of 4, with position
			// 0 as the header.
			return super.getCount() + 1;
		}
		
		// 头部
		private int HEAD_ITEM = 1;
		
		@Override
		public int getItemViewType(int position) {
			if (position == 0) {
				return HEAD_ITEM;
			}
			return super.getItemViewType(position);
		}
		
		@Override
		public int getViewTypeCount() {
			// Adds a view type for the header so that ListView does not reuse the header view for
			// an honor row.
			return super.getViewTypeCount() + 1;
		}
		
		@Override
		protected BaseViewHolder getOtherHolder(int position) {
			BaseViewHolder<HonorResult> holder = null;
			if(position == 0){
				holder = new HonorListHeaderView();
				// The header binds to the whole result, for its title and icon, rather than to a
				// single honor.
				holder.setData(honorData.getResult());
			}else{
				holder = super.getOtherHolder(position);
			}
			return holder;
		}	
	}
	
	private class HonorListHeaderView extends BaseViewHolder<HonorResult> {
		private TextView tvHeaderTitle;	
		private ImageView ivHeaderIcon;

		@Override
		protected View initView() {
			FrameLayout headerView = (FrameLayout) View.inflate(mActivity,R.layout.item_honor_list_header,null);
			tvHeaderTitle = (TextView) headerView.findViewById(R.id.tv_header_title);
			ivHeaderIcon = (ImageView) headerView.findViewById(R.id.iv_header_icon);
			return headerView;
		}
		@Override
		protected void refreshData() {
			String title = mData.getTitle();
			// An empty title or image URL leaves the layout's default content in place.
			if(!TextUtils.isEmpty(title)){
				tvHeaderTitle.setText(title);
			}
			String titleUrl = mData.getTitleUrl();
			if(!TextUtils.isEmpty(titleUrl)){
				PicassoHelp.loadImage(mActivity, mData.getTitleUrl(), ivHeaderIcon);
			}
			
		}
	}
	private class HonorListHolder extends BaseViewHolder<Honor> implements View.OnClickListener{

		private ImageView ivPortrait;
		private TextView tvUserName;
		private TextView tvClassname;
		private TextView tvHonorCount;
		private TextView tvLikeCount;
		private TextView tvHonorMonth;
		private TextView tvCongratulate;
		@Override
		protected View initView() {
			mView = View.inflate(mActivity, R.layout.item_honor_list, null);
			ivPortrait = (ImageView) mView.findViewById(R.id.iv_user_portrait);
			tvUserName =(TextView)  mView.findViewById(R.id.tv_user_name);
			tvClassname =(TextView)  mView.findViewById(R.id.tv_user_classname);
			tvHonorCount =(TextView)  mView.findViewById(R.id.tv_honor_count);
			tvLikeCount =(TextView)  mView.findViewById(R.id.tv_like_count);
			tvHonorMonth =(TextView)  mView.findViewById(R.id.tv_honor_month);
			tvCongratulate =(TextView)  mView.findViewById(R.id.tv_honor_congratulate);
			tvCongratulate.setOnClickListener(this);
			return  mView;
		}

		@Override
		protected void refreshData() {
			if(mData != null){
				tvHonorMonth.setText(mData.getCreateTime());
				PicassoHelp.loadImage(mActivity, mData.getUserPhontoUrl(), ivPortrait );
				tvUserName.setText(mData.getRealName());

				tvHonorCount.setText(String.valueOf(mData.getMaxLikeCount()));
				// The user's own entry has no congratulate button and uses the focused background.
				if(mData.isIsself()){
					tvCongratulate.setVisibility(View.GONE);
					mView.setBackgroundResource(R.drawable.honor_list_item_background_foused);
				}else{
					tvCongratulate.setVisibility(View.VISIBLE);
					mView.setBackgroundResource(R.drawable.honor_list_item_background_default);
				}
				
				// In the "class" range the class-name view is hidden. Otherwise an empty name sets
				// "" so that the view does not keep old text.
				if(TextUtils.equals("class", growupRange.getValue())){
					tvClassname.setVisibility(View.GONE);
				}else{
					String className = mData.getClassName();
					if(!TextUtils.isEmpty(className)){
						tvClassname.setText(className);
					}else{
						tvClassname.setText("");
					}
				}
			}
		}
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.tv_honor_congratulate:
				// Remembers which honor was tapped, because the card-point reply arrives later and
				// requestSuccess passes mCurrentHonor to the dialog.
				mCurrentHonor =  mData;
				requestCardPoint();
				break;

			default:
				break;
			}
		}
	}
	
}
