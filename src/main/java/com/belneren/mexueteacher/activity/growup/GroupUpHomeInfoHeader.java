/*
 * Shows the growth home page header: the avatar, name, school and class, plus medal, flower and
 * sport counts for students. init inflates the layout and caches the views, and it hides the
 * primary-school section depending on the stored grade code. setListener then wires the three
 * honor areas; it must run after init because it uses the views init found. setData stores the
 * StudentInfo and fills the views. User type 3 gets the full student details; any other type only
 * gets its name and school. Of the three clickable areas, only the medal area opens a page, a web
 * view with the honor rules.
 */
package com.belneren.mexueteacher.activity.growup;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.setting.HonorRuleWebView;
import com.belneren.mexueteacher.activity.webview.utils.WebViewLauncher;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.model.StudentInfo;
import com.belneren.mexueteacher.model.growup.MedalItem;
import com.belneren.mexueteacher.util.PicassoHelp;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.utils.UrlUtil;

import java.util.List;

public class GroupUpHomeInfoHeader extends LinearLayout implements android.view.View.OnClickListener{
	private Context context;
	private View view;
	private TextView mStudentName;
	private TextView mClassName;
	private TextView mSchoolName;
	private TextView mMedalClassCount;
	private TextView mMedalGradeCount;
	private TextView mMedalSchoolCount;
	private TextView mFlowerCount;
	private TextView mSunSportCount;
	private ImageView mAvatarImage;	
	private StudentInfo mStudentInfo;
	private ImageView mSubscriptAvatarImage; //角标图片
	private LinearLayout linearLayout_for_primary;
	/**
	 * 荣誉
	 */
	private View mLayoutMedal;
	private View mLayoutFlower;
	private View mLayoutSport;
	private View mLayoutMedalClass;
	private View mLayoutMedalGrade;
	private View mLayoutMedalSchool;
	public GroupUpHomeInfoHeader(Context context) {
		super(context);		
        init(context);
        setListener();
	}
	
	public GroupUpHomeInfoHeader(Context context, AttributeSet attrs) {
		super(context, attrs);	
		init(context);
		setListener();
	}
	
	public GroupUpHomeInfoHeader(Context context,
			AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);	
	    init(context);	
	    setListener();
	}
	
	private void init(Context context){
		this.context = context;
		view = LayoutInflater.from(context).inflate(R.layout.grow_up_home_header, this);
		mStudentName = (TextView) view.findViewById(R.id.tv_student_name);
		mClassName = (TextView) view.findViewById(R.id.tv_class_name);
		mSchoolName = (TextView)view.findViewById(R.id.tv_school_name);
		mMedalClassCount = (TextView)view.findViewById(R.id.tv_medal_class);
		mMedalGradeCount = (TextView)view.findViewById(R.id.tv_medal_grade);
		mMedalSchoolCount = (TextView)view.findViewById(R.id.tv_medal_school);
		mFlowerCount = (TextView)view.findViewById(R.id.tv_flower_count);		
		mSunSportCount = (TextView)view.findViewById(R.id.tv_sport_count);	
		mAvatarImage = (ImageView) view.findViewById(R.id.children_grow_up_avatar);
		
		mLayoutMedal = (View)view.findViewById(R.id.layout_medal);
		mLayoutFlower = (View)view.findViewById(R.id.layout_flower);
		mLayoutSport = (View)view.findViewById(R.id.layout_sport);
		// Inflating with this as the root returns this, so view.findViewById and findViewById
		// search the same view tree.
		mLayoutMedalClass = (View)findViewById(R.id.layout_medal_class);
		mLayoutMedalGrade = (View)findViewById(R.id.layout_medal_grade);
		mLayoutMedalSchool = (View)findViewById(R.id.layout_medal_school);
		mSubscriptAvatarImage = (ImageView)view.findViewById(R.id.group_is_teacher);
		linearLayout_for_primary= (LinearLayout)findViewById(R.id.layout_for_primary);
		String gradeCode = PrefUtil.getUserVersionCode(this.getContext());
		// Only the grade code "2" hides the primary-school section; an empty, missing or other
		// code shows it.
		if(!TextUtils.isEmpty(gradeCode) && "2".equals(gradeCode)){
			linearLayout_for_primary.setVisibility(View.GONE);
		}else{
			linearLayout_for_primary.setVisibility(View.VISIBLE);
		}
	}
	private void setListener(){
		// Only these three areas get click listeners; the per-level medal layouts have none.
		mLayoutMedal.setOnClickListener(this);
		mLayoutFlower.setOnClickListener(this);
		mLayoutSport.setOnClickListener(this);			
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id){
		// Opens HonorRuleWebView through WebViewLauncher, titled with the honor-rule string.
		// Flower and sport clicks fall through to the default branch and do nothing.
		case R.id.layout_medal:
			WebViewLauncher.of(context)
			.setTitleName(context.getString(R.string.honor_rule_exalpin))
			.setStartClass(HonorRuleWebView.class)
			.startCommonActivity();
			break;
		default:
			break;
		}
	}

	
	public void setData(StudentInfo studentInfo){
		this.mStudentInfo = studentInfo;
		volleyStudentInfoSuccess(studentInfo);
	}
	
	public void setMessageState(int unReadCount){
		
	}
	
	
	/**
	 * Places the drawable to the left of the flower count; passing 0 removes it.
	 */
	public void setFlowerDrawable(int resId){
		mFlowerCount.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
	}
	
	/**
	 * Clears every compound drawable from the sport count.
	 */
	public void setSport(){
	    mSunSportCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
	}

	private void volleyStudentInfoSuccess(StudentInfo studentInfo){
		if(studentInfo != null){
			// An empty photo URL skips the reload, so the avatar keeps its previous image.
			if(!TextUtils.isEmpty(studentInfo.getPhotoUrl())){
				showAvatar(studentInfo.getPhotoUrl());
			}
			// User type 1 shows the badge. No branch here hides it again, so otherwise it keeps
			// whatever visibility the layout or an earlier call left.
			if(studentInfo.getUserType() == 1){
				mSubscriptAvatarImage.setVisibility(View.VISIBLE);
			}
			// User type 3 is shown with full student details: school, class and the three honor
			// areas are made visible before their texts are set.
			if(studentInfo.getUserType() == 3){
				mSchoolName.setVisibility(View.VISIBLE);
				mClassName.setVisibility(View.VISIBLE);				
				mLayoutFlower.setVisibility(View.VISIBLE);
				mLayoutMedal.setVisibility(View.VISIBLE);
				mLayoutSport.setVisibility(View.VISIBLE);
				mStudentName.setText(studentInfo.getUserName());
				mSchoolName.setText(studentInfo.getSchoolName());
				mClassName.setText(studentInfo.getClassName());
				List<MedalItem> medals = studentInfo.getMedalItems();
				// At least three medal entries are needed. Entries 0, 1 and 2 are read as the
				// class, grade and school counts, so counts 2, 0 and 5 become "x2", "x0" and "x5".
				// With fewer entries the old medal texts stay.
				if(medals != null && medals.size() > 2){						
					int classCount = medals.get(0).getCount();
					int gradeCount = medals.get(1).getCount();
					int schoolCount = medals.get(2).getCount();
					mMedalClassCount.setText("x"+classCount);
					mMedalGradeCount.setText("x"+gradeCount);
					mMedalSchoolCount.setText("x"+schoolCount);
				}
				mFlowerCount.setText("x"+studentInfo.getRedFlowerCount());				
				// The sport time is shown exactly as returned, with no "x" prefix.
				mSunSportCount.setText(studentInfo.getSportTime());
			}else{
				// Other user types only get their name and school; no visibility is changed, so
				// earlier settings stay.
				mStudentName.setText(studentInfo.getUserName());
				mSchoolName.setText(studentInfo.getSchoolName());
			}				
		}
	}
	
	private void showAvatar(String url){
		String avatar = "";
		// A non-empty URL is completed directly. An empty one falls back to the application photo
		// URL, or to "" when that is also empty, before being completed.
		if(!"".equals(url)){
			avatar = url;
			avatar = UrlUtil.getCompleteUrl(avatar);
		}else{
			String temp = TsApplication.getInstance().getPhotoUrl(); 
		    if (!TextUtils.isEmpty(temp)) {
		    	avatar = temp;	
		    }
		    avatar = UrlUtil.getCompleteUrl(avatar);
		}
		// Image-loading exceptions are caught and printed, so they do not stop setData from
		// filling the text fields.
		try {
			PicassoHelp.loadImage(context, avatar, mAvatarImage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
