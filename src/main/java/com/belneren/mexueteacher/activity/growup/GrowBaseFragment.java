/*
 * Abstract fragment that its subclasses build on; it holds the user's class data, paging state, a
 * delete popup and navigation to a growth detail page. onCreate loads the class list, joins its
 * ids into classIds, and then rebuilds the list with two extra entries at the front. That order
 * matters: getClassInfo needs classIds to already hold the real classes only. intentDetail opens
 * the detail page from the topmost ancestor fragment, using GROWTH_TO_DETAIL as the request code.
 */
package com.belneren.mexueteacher.activity.growup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.main.BaseFragment;
import com.belneren.mexueteacher.model.user.UserInfoItem;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.view.DelectGrowthPop;
import com.belneren.sdk.model.GrowupRagne;

import java.util.List;

public abstract class GrowBaseFragment extends BaseFragment implements View.OnClickListener{
	
	/**
	 * Request codes used to tell results apart in onActivityResult; GROWTH_TO_DETAIL is the one
	 * intentDetail uses.
	 */
	protected final static int GROWTH_TO_DETAIL = 1001;
	protected final static int REPORT_REASON    = 1002;
	public final static int COLLECT_DYNAMIC = 1003;
	public static final int HOME_PAGE   = 1004;
	
	protected UserInformation  user; 
	protected List<UserInfoItem> userInfoItem;
	/**
	 * Set by showDelectPop to the item the popup refers to; -1 means no popup has been shown yet.
	 */
	protected int reportPosition = -1; //"更多"弹窗位置
	protected int position = -1;
	protected int pageNum = 1;
	protected String classIds = ""; //班级Id
	protected GrowupRagne mData;
	
	protected ViewGroup mRootView;
	protected DelectGrowthPop delectGrowthPop = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    user = new UserInformation(getActivity());
	    // classIds is computed from the plain class list before getClassInfo prepends the
	    // "my class" and "my home page" entries.
	    userInfoItem = user.getClassList();
	    classIds = getAllClassId();
	    getClassInfo();
	
	}
	
  
	/**
	 * Creates a new popup on each call, with this fragment as its click handler. It is anchored at
	 * the bottom centre of personal_layout, so mRootView must be set by the subclass before this
	 * is called.
	 */
	public void showDelectPop(int position){
		reportPosition = position;
		delectGrowthPop = new DelectGrowthPop(getActivity(), this);
		if(!delectGrowthPop.isShowing()){
			delectGrowthPop.showAtLocation((View) mRootView.findViewById(R.id.personal_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}
	
	public int  getPosition(){
		return position;
	}
	private void getClassInfo(){
    	// The list is reloaded here, so the prepends below apply to a fresh list.
    	userInfoItem  = user.getClassList();
    	//添加“我的班级”，“我的主页”
    	UserInfoItem user = new UserInfoItem();
    	user.setClassName(getResources().getString(R.string.my_class));
    	// The "my class" entry carries all class ids joined together, so selecting it covers every
    	// class. The home page entry at index 1 gets no class id, and the real classes start at
    	// index 2.
    	user.setClassId(classIds);
    	userInfoItem.add(0,user);
    	
    	UserInfoItem user2 = new UserInfoItem();
    	user2.setClassName(getResources().getString(R.string.my_home_page));
    	userInfoItem.add(1, user2);
    }
	/**
	 * Joins class ids with commas and no trailing comma: ids 11, 12 and 13 give "11,12,13". A null
	 * or empty list gives "".
	 */
	private String getAllClassId(){
		 StringBuilder buf = new StringBuilder();
		 if(userInfoItem != null){
			 for(int i = 0;i < userInfoItem.size();i++){
				 if(i != userInfoItem.size()-1){
					 buf.append(userInfoItem.get(i).getClassId()+",");
				 }else{
					 buf.append(userInfoItem.get(i).getClassId());
				 }
			 }
		 }
		 return buf.toString();
	}
	
	
	/**
	 * The walk starts from the parent, so this fragment must be nested inside another. It climbs
	 * until a fragment with no parent is found and returns that one.
	 */
	public Fragment getRootFragment(){
	    Fragment fragment = getParentFragment();
	    while(fragment.getParentFragment() != null){
	    	fragment = fragment.getParentFragment();
	    }
	    return fragment;
	}
    
	/**
	 * 进入到详情页
	 * @param recordId
	 */
	public void intentDetail(String recordId, int position) {
		// Does nothing until mData has been set. The result is delivered to the root fragment
		// rather than to this one.
		if (mData != null) {
			Intent intent = new Intent(getActivity(),
					ShowGrowthDetails.class);
			intent.putExtra("recordId", recordId);		
			intent.putExtra("classId", classIds);
			intent.putExtra("position", position);
			intent.putExtra("type", mData.getName());
			Fragment fragment = getRootFragment();
			if (fragment != null) {
				fragment.startActivityForResult(intent, GROWTH_TO_DETAIL);
			}
		}
	}
	
	/**
	 * Returns paging to the first page, the same value pageNum starts with.
	 */
	public void resetPageNum() {
		pageNum = 1;
	}

	
	
	
}
