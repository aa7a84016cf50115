/*
 * Shows a profile header built from a Dynamic record: the avatar, a corner badge and the class
 * name. The child views are looked up once in init, which every constructor calls. setData then
 * fills them. It loads the avatar first, then picks the badge image and the class-name visibility
 * from the user type and the child's sex. When the record has an empty photo id, the avatar falls
 * back to the application-wide photo URL, which is kept in photoUrl between calls.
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
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.model.growup.Dynamic;
import com.belneren.mexueteacher.util.PicassoHelp;
import com.belneren.sdk.utils.UrlUtil;

public class ChildrenGrowUpInfoHeader extends LinearLayout{
	private Context  context;
	private View 	 view;
	private TextView mStudentName;
	private TextView mClassName;
	private TextView mSchoolName;		
	private ImageView mAvatarImage;
	private ImageView mSubscriptAvatarImage; //角标图片
	private Dynamic      dynamic;
	/**
	 * Keeps the last non-empty photo URL from TsApplication, so a later call that finds it empty
	 * reuses the earlier one. It is null until the first such lookup succeeds.
	 */
	private String photoUrl;
    private String boy;
    private String girl;
	public ChildrenGrowUpInfoHeader(Context context) {
		super(context);		
        init(context); 
	}
	
	public ChildrenGrowUpInfoHeader(Context context, AttributeSet attrs) {
		super(context, attrs);	
		init(context); 
	}
	
	public ChildrenGrowUpInfoHeader(Context context,
			AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);	
	    init(context);
	}
	
	private void init(Context context){
		this.context = context;
		view = LayoutInflater.from(context).inflate(R.layout.mine_grow_up_header, this);
		mStudentName = (TextView) view.findViewById(R.id.tv_student_name);
		mClassName = (TextView) view.findViewById(R.id.tv_class_name);
		mSchoolName = (TextView)view.findViewById(R.id.tv_school_name);	
		mAvatarImage = (ImageView) view.findViewById(R.id.children_grow_up_avatar);
		mSubscriptAvatarImage = (ImageView)view.findViewById(R.id.group_is_teacher);
		// The sex labels are read from string resources, so childSex is compared against the same
		// localized text that the record carries.
		boy = getResources().getString(R.string.boy);
	    girl = getResources().getString(R.string.girl);
	}

	/**
	 * A null argument is ignored and leaves the header showing whatever the previous call set.
	 */
	public void setData(Dynamic data){
		if(data != null){
			this.dynamic = data;
			showAvatar();
			mSubscriptAvatarImage.setVisibility(View.VISIBLE);
			String userType = dynamic.getUserType();
			String childSex = dynamic.getChildSex();
			String className  = dynamic.getClassName();
			mClassName.setText(className);			
			// "teacher" or "1" gets the large badge and hides the class name. "5" hides both the
			// badge and the class name. Any other value, including null, takes the student branch.
			if("teacher".equals(userType) || "1".equals(userType)){//老师
				mSubscriptAvatarImage.setVisibility(View.VISIBLE);
				mSubscriptAvatarImage.setImageResource(R.drawable.grow_head_subscript_big);
				mClassName.setVisibility(View.GONE);
			}else if("5".equals(userType)){
				mSubscriptAvatarImage.setVisibility(View.GONE);
				mClassName.setVisibility(View.GONE);
			}else{//学生
				mSubscriptAvatarImage.setVisibility(View.VISIBLE);
				mClassName.setVisibility(View.VISIBLE);
				//设置男生女生的头像标志
				if(boy.equals(childSex)){
					mSubscriptAvatarImage.setImageResource(R.drawable.homepage_head_boy);
				}else if(girl.equals(childSex)){
					mSubscriptAvatarImage.setImageResource(R.drawable.homepage_head_girl);
				}else{
					mSubscriptAvatarImage.setVisibility(View.GONE);
				}
			}			
					
		}
	}
		
	private void showAvatar(){
		String avatar = "";
		// Only an empty photo id switches to the application photo URL; any other value is
		// completed into a full URL and used.
		if(dynamic != null && !"".equals(dynamic.getPhotoId())){
			avatar = dynamic.getPhotoId();
			avatar = UrlUtil.getCompleteUrl(avatar);
		}else{
			String temp = TsApplication.getInstance().getPhotoUrl(); 
		    if (!TextUtils.isEmpty(temp)) {
		    	photoUrl = temp;	
		    }
		    avatar = UrlUtil.getCompleteUrl(photoUrl);
		}
		// Failures while loading the image are caught and printed, so setData still goes on to set
		// the badge and class name.
		try {
			PicassoHelp.loadImage(context, avatar, mAvatarImage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
