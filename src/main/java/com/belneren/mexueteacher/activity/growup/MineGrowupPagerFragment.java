/*
 * A teacher's own growth feed page: a list header with avatar, name and school, two tab bars kept
 * in sync, and a paged list of posts filtered by tag. The tab titles come from LabelData's tag
 * groups with an "all" entry put first, so tab i maps to group i-1. Picking a tab, or a successful
 * send noticed in onResume, sets childTagId and reloads page 1. growTeacherSuccess then merges
 * each page into dynamicItemAll. A "grow_up" broadcast receiver, registered when the header is
 * built and unregistered in onDestroy, moves both tab bars to the tag id it carries.
 */
package com.belneren.mexueteacher.activity.growup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.model.StudentInfo;
import com.belneren.mexueteacher.model.growup.TagGroupList;
import com.belneren.mexueteacher.model.growup.TagList;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.BroadcastUtil;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.LabelData;
import com.belneren.mexueteacher.util.PicassoHelp;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;
import com.belneren.sdk.model.GrowupRagne;
import com.belneren.sdk.utils.UrlUtil;
import com.belneren.sdk.view.tablayout.TabLayout;
import com.belneren.sdk.view.tablayout.listener.OnTabSelectListener;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MineGrowupPagerFragment extends GrowupPagerFragment implements OnTabSelectListener {
	private TabLayout tabHeader;
	private TabLayout tabView;
	private View viewHeader;
	private TextView growth_message;
	private TextView start_chat;
	private ImageView children_avatar;
	private ImageView avatarIsTea;
	private TextView userNameTv;
	private TextView classNameTv;
	private TextView schoolNameTv;
	private String easeNo;
	private String alias;
	private String photoId;
	private StudentInfo mStudentInfo;
	private int childTagId;
	private TagList tags;
	private String other_userId;
	private String photoUrl;
	private String boy, girl;
	/**
	 * Sets the inherited position and growupRanges fields directly on the new instance, with no
	 * arguments bundle.
	 */
	public static MineGrowupPagerFragment newInstance(int position, List<GrowupRagne> list) {
		MineGrowupPagerFragment frag = new MineGrowupPagerFragment();
		frag.position = position;
		frag.growupRanges = list;
		return frag;
	}

	@Override
	protected void onInitViewHeader() {
		UMengUtils.onEvent(mActivity, "growth_click_mine_34");
		setFragment(this);
		// The header is inflated with no parent and added as a list header, so it scrolls with the
		// list.
		viewHeader = LayoutInflater.from(mActivity).inflate(R.layout.teacher_grow_up_header, null);
		userNameTv = (TextView) viewHeader.findViewById(R.id.tv_class_name);
		classNameTv = (TextView) viewHeader.findViewById(R.id.tv_class_name);
		schoolNameTv = (TextView) viewHeader.findViewById(R.id.tv_school_name);
		dynamicList.addHeaderView(viewHeader);
		growth_message = (TextView) viewHeader.findViewById(R.id.children_growth_message);
		growth_message.setVisibility(View.GONE);
		growth_message.setOnClickListener(this);
		start_chat = (TextView) viewHeader.findViewById(R.id.children_growth_chat);
		start_chat.setOnClickListener(this);
		children_avatar = (ImageView) viewHeader.findViewById(R.id.children_grow_up_avatar);
		
		avatarIsTea = (ImageView) viewHeader.findViewById(R.id.group_is_teacher);
		boy = getResources().getString(R.string.boy);
		girl = getResources().getString(R.string.girl);

		// There are two tab bars: this one inside the scrolling header and a fixed one in
		// mRootView. Both use this fragment as listener, so a click on either reaches onTabSelect,
		// which mirrors the selection onto both.
		tabHeader = (TabLayout) viewHeader.findViewById(R.id.indicator_growup_parent);
		tabHeader.setOnTabSelectListener(this);
		tabView = (TabLayout) mRootView.findViewById(R.id.fix_layout);
		tabView.setOnTabSelectListener(this);

		// Kept in a field because onTabSelect and TagReceiver index into tags.getResult() to turn
		// tab positions into tag ids and back.
		tags = LabelData.getTagList(mActivity);
		if (tags != null && tags.getResult() != null) {
			setData(tags.getResult());
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("grow_up");
		// The receiver is registered on the activity here and removed in onDestroy, which ignores
		// the "not registered" case.
		getActivity().registerReceiver(tagReceiver, filter);
		
		// Fills the header from the locally stored user before any network data arrives, and then
		// loads the avatar.
		UserInformation userInformation = TokUseriChSingle.getUserUtils(getActivity());
		if (userInformation!=null) {
			avatarIsTea.setVisibility(View.VISIBLE);
			userNameTv.setVisibility(View.VISIBLE);
			classNameTv.setVisibility(View.VISIBLE);
			schoolNameTv.setVisibility(View.VISIBLE);
			userNameTv.setText(userInformation.getName());
			schoolNameTv.setText(userInformation.getSchoolName());
			showAvatar();
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// After a successful send, resets both tab bars to the "all" tab (position 0, tag 0) and
		// asks for page 1 again.
		if(TsApplication.getInstance()!=null && TsApplication.getInstance().isSendGrowSuccess ()){
			position = 0;
			childTagId = 0;
			tabHeader.seletedState(position);
			tabView.seletedState(position);
			volleyMessage(childTagId, 1);
		}

	}
	@Override
	protected void initData() {
		super.initData();
		// photoUrl is the fallback avatar that showAvatar uses when the feed gives no photo id and
		// the application has no photo URL.
		other_userId = user.getUserId();
		photoUrl = user.getPhotoUrl();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.children_growth_message:
			Intent intent = new Intent();
			intent.setClass(mActivity, GrowthMessage.class);
			// Opens GrowthMessage with an empty classId and isNew set to "0".
			intent.putExtra("classId", "");
			intent.putExtra("isNew", "0");
			startActivity(intent);
			break;
		}
	}

	/**
	 * Passed as the request's `what` value; onSuccess only parses the response when the value
	 * matches.
	 */
	private static final int VOLLEY_INFO = 10000;
	private RequestManager.RequestListener infoRequestListener = new RequestManager.RequestListener() {

		@Override
		public void onSuccess(String result, Map<String, String> headers, String url, int what) {
			Log.v("http result", result);

			Gson gson = new Gson();
			JsonValidator jsonValidator = new JsonValidator();
			// The result is validated before parsing. A parse exception is printed, and
			// mStudentInfo keeps its earlier value, which is null if it was never set.
			boolean isJson = jsonValidator.validate(result);
			if (isJson && what == VOLLEY_INFO) {
				JsonReader reader = new JsonReader(new StringReader(result));
				try {
					mStudentInfo = gson.fromJson(reader, StudentInfo.class);
				} catch (JsonIOException e) {
					e.printStackTrace();
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (mStudentInfo != null) {

					avatarIsTea.setVisibility(View.VISIBLE);
					userNameTv.setVisibility(View.VISIBLE);
					classNameTv.setVisibility(View.VISIBLE);
					schoolNameTv.setVisibility(View.VISIBLE);
					userNameTv.setText(mStudentInfo.getUserName());
					classNameTv.setText(mStudentInfo.getClassName());
					schoolNameTv.setText(mStudentInfo.getSchoolName());
					showAvatar();
				}
			}
		}

		@Override
		public void onError(String errorMsg, String url, int what) {
		}

		@Override
		public void onRequest() {
		}

	};

	/**
	 * Posts the "getIndex" call for other_userId to the child endpoint, and the answer goes to
	 * infoRequestListener tagged VOLLEY_INFO.
	 */
	private void volleyInfo() {
		RequestMap params = new RequestMapChild(getActivity());
		params.put("m", "getIndex");
		params.put("userType", "teacher");
		params.put("otherId", other_userId);
		params.put("version", "3.5.9");
		rmInstance.post(ConstulInfo.URL_API + "child", params, infoRequestListener, false, 30 * 1000, 1, VOLLEY_INFO);
	}

	@Override
	protected void volleyMessage() {
		RequestMap params = new RequestMapChild(mActivity);
		params.put("m", "pageByOtherId");
		params.put("specifyId", user.getUserId());
		params.put("pageNum", pageNum + "");
		params.put("pageSize", "10");
		params.put("tagId", childTagId + "");
		rmInstance.post(ConstulInfo.URL_API + "growth", params, requestListener, false, 30 * 1000, 1, GROW_TEACHER);
	}

	/**
	 * Builds the tab titles from the group names and puts the "all" string at index 0. For
	 * example, groups [A, B] give [all, A, B]. A null or empty list leaves both tab bars as they
	 * were.
	 */
	public void setData(List<TagGroupList> list) {
		if (list != null && list.size() > 0) {
			List<String> tags = new ArrayList<String>();
			for (int i = 0; i < list.size(); i++) {
				tags.add(list.get(i).getSectionTagName());
			}
			tags.add(0, getResources().getString(R.string.all));
			tabHeader.setData(tags);
			tabView.setData(tags);
		}

	}

	@Override
	protected void growTeacherSuccess() {
		ShowDialog.dismissDialog();
		onStopLoadXListView();
		if (dynamic != null && dynamicList!=null) {
			if ("true".equals(dynamic.getSuccess())) {
				easeNo = dynamic.getEaseNo();
				photoId = dynamic.getPhotoId();
				alias = dynamic.getAlias();
				preTagId = tagId;
				preGroupPosition = groupPosition;
				preChildPosition = childPosition;
				// This clears the previous page's list object. dynamicItemAll got its elements
				// through addAll, so it is not emptied by this.
				if (dynamicItem != null) {
					dynamicItem.clear();
				}
				dynamicItem = dynamic.getDynamicItem();

				if (dynamicItem.size() == 0) {
					growUpNoData();
				} else {
					dynamicList.setPullLoadEnable(true);
				}
				dynamicList.setVisibility(View.VISIBLE);

				// Page 1 replaces the accumulated list, and later pages append to it. The first
				// two branches do the same thing.
				if (pageNum == 1 && dynamicItem.size() == 0) {
					dynamicItemAll.clear();
					dynamicItemAll.addAll(dynamicItem);
				} else if (pageNum == 1) {
					dynamicItemAll.clear();
					dynamicItemAll.addAll(dynamicItem);
				} else {
					dynamicItemAll.addAll(dynamicItem);
				}
				if (dynamicItemAll.size() == 0) {
					dynamicList.setPullLoadEnable(false);
				}
				growUpApater.setData(dynamicItemAll);
				if (pageNum != 1) {
					// Keeps the view near the first newly loaded row. For example, with 20 rows
					// already shown and 10 new ones, dynamicItemAll has 30 rows and the selection
					// is 30 + 1 - 10 = 21.
					dynamicList.setSelection(dynamicItemAll.size() + 1 - dynamicItem.size());
				} else {
					dynamicList.setSelection(0);
				}
				
				if (pageNum == 1 && dynamicItemAll.size() == 0) {
					dynamicList.setPullLoadEnable(false);
				}
				// A later page with fewer rows than the page size of 10 marks the end of the data.
				// Page 1 never sets isStopLoad to true.
				if (pageNum != 1 && dynamicItem.size() < 10) {
					isStopLoad = true;
					noMoreContent();
				} else {
					isStopLoad = false;
				}
				showAvatar();

			} else if ("0".equals(dynamic.getErrorType())) {
				StaticClass.showToast2(mActivity, dynamic.getMsg());

			} else {
				recoverPreTag();
				if (growUpApater != null) {
					dynamicItemAll.clear();
					growUpApater.setViewNoDataVisible( 1);
					growUpApater.setData(dynamicItemAll);
					dynamicList.setPullLoadEnable(false);
				}
				StaticClass.showToast2(mActivity, dynamic.getMsg());

			}
		} else {
			growUpNoData();
		}
	}

	/**
	 * 展示头像
	 */
	private void showAvatar() {
		// 网络获取头像
		String avatar = null;
		// The feed's photo id is preferred when it is not the empty string. Otherwise the
		// application's photo URL is used if it is non-empty, and the URL from initData if not.
		if (dynamic != null && !"".equals(dynamic.getPhotoId())) {
			avatar = UrlUtil.getCompleteUrl(dynamic.getPhotoId());
		} else {
			String Url = getApplication().getPhotoUrl();
			if(!TextUtils.isEmpty(Url)){
				photoUrl = Url;
			}
			
			avatar = UrlUtil.getCompleteUrl(photoUrl);
		}
		// Load errors are caught and printed so the rest of the header still shows.
		try {
			PicassoHelp.loadImage(mActivity, avatar, children_avatar);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onTabSelect(int position) {
		// Mirrors the choice onto both bars first, so the two bars agree whichever one was
		// clicked.
		tabHeader.seletedState(position);
		tabView.seletedState(position);

		String tagName = null;
		// Position 0 means tag 0 with the name "全部". Any other position p reads group p-1. For
		// example, tab 2 parses the section tag id of result[1]. If tags are missing, childTagId
		// keeps its old value and tagName stays null.
		if (position == 0) {
			childTagId = 0;
			tagName = "全部";
		} else {
			if (tags != null && tags.getResult() != null && tags.getResult().size() > 0 && tags.getResult().get(position - 1) != null) {
				childTagId = Integer.parseInt(tags.getResult().get(position - 1).getSectionTagId());
				tagName = tags.getResult().get(position-1).getSectionTagName();
			}
		}
		// Broadcasts the chosen tag name under "grow_up2" before reloading page 1 with the new
		// filter.
		BroadcastUtil.sendBroadcast(mActivity, "grow_up2",tagName);

		volleyMessage(childTagId, 1);

	}

	@Override
	public void onTabReselect(int position) {

	}

	/**
	 * Returns the whole inflated header view, not a TabLayout.
	 */
	public View getTabHeader() {
		return viewHeader;
	}

	public void setTabHeader(View viewHeader) {
		this.viewHeader = viewHeader;
	}

	public TabLayout getTabView() {
		return tabView;
	}

	public void setTabView(TabLayout tabView) {
		this.tabView = tabView;
	}

	/**
	 * 监听筛选标签内容，同步两个标签栏的选中位置
	 */
	public class TagReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The "content" extra carries a tag id string, which is parsed into the inherited
			// tagId. Id 0 selects tab 0. Any other id is looked up among the groups, and a match
			// at index i selects tab i+1. With no match the tabs stay as they are, and no reload
			// is started here.
			String selectedTagId = intent.getStringExtra("content");
			if (!TextUtils.isEmpty(selectedTagId)) {

				tagId = Integer.parseInt(selectedTagId);
				int positionItem = 0;
				if (tagId == 0) {
					positionItem = 0;
					tabHeader.seletedState(positionItem);
					tabView.seletedState(positionItem);
				} else {
					if (tags != null && tags.getResult() != null && tags.getResult().size() > 0) {
						for (int i = 0; i < tags.getResult().size(); i++) {
							if (selectedTagId.equals(tags.getResult().get(i).getSectionTagId())) {
								positionItem = i + 1;
								tabHeader.seletedState(positionItem);
								tabView.seletedState(positionItem);
							}
						}
					}
				}
			}
		}
	}
	@Override
	public void onDestroy() {
		
		super.onDestroy();
		// Unregistering after the activity has already dropped the receiver throws
		// IllegalArgumentException. Only that message is swallowed, and any other one is rethrown.
		try {
			getActivity().unregisterReceiver(tagReceiver);
		} catch (IllegalArgumentException e) {
			if (e.getMessage().contains("Receiver not registered")) {
		        // Ignore this exception. This is exactly what is desired
		    } else {
		        // unexpected, re-throw
		        throw e;
		    }
		}
		 
	}
	/**
	 * A field initializer runs at construction, so the receiver exists before onInitViewHeader
	 * registers it.
	 */
	private TagReceiver tagReceiver=new TagReceiver();
	
}
