/*
 * Builds the header for a user detail page from the same layout as the growup header, but with a
 * name and avatar passed in by the caller instead of the signed-in user's. init hides the camera
 * row and strips the drawables from the mili arrow text. The signed-in user is still loaded,
 * because setUserInfo takes the token and ids for the mili link from it. Photos go through
 * setImageVisibility and then setImageView, but each is decoded at lower colour depth and cropped
 * to a square a quarter of the screen wide.
 */
package com.belneren.mexueteacher.growup.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.growup.model.CameraPhotoModel;
import com.belneren.mexueteacher.growup.model.MiliModel;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.PicassoHelp;
import com.belneren.mexueteacher.util.StringUtils;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;
import com.belneren.sdk.utils.UrlUtil;
import com.belneren.sdk.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 用户详情页面 头部视图
 *
 */
public class UserDetailHeaderView extends LinearLayout implements View.OnClickListener {

	private Context context;
	private ImageView ivAvater;
	private TextView tvChildName;
	private TextView tvChildDate;
	private TextView tvMiliNumber;

	private LinearLayout llMili;
	

	private LinearLayout llMore;
	private LinearLayout llCamera;
	

	private ImageView ivOne;
	private ImageView ivtwo;
	private ImageView ivThree;
	private ImageView ivFour;

	private TextView tvMiliArrow;

	private UserInformation user;
	private String mMiliUrl;

	private RelativeLayout rlOne, rlTwo, rlThree, rlFour; // 相机一行的四个图片布局

	private int mGridWidth;

	private View view;

	public UserDetailHeaderView(Context context) {
		super(context);
		init(context);
	}
	

	/**
	 * No avatar or name is set here; callers supply them through setNameText after construction.
	 */
	@SuppressWarnings("deprecation")
	public void init(Context context) {

		this.context = context;
		view = LayoutInflater.from(context).inflate(
				R.layout.growup_user_header, this);
		
		ivAvater = (ImageView) view.findViewById(R.id.iv_growup_avater);
		tvChildName = (TextView) view.findViewById(R.id.tv_growup_name);
		tvChildDate = (TextView) view.findViewById(R.id.tv_growup_date);

		tvMiliNumber = (TextView) view.findViewById(R.id.tv_growup_mili_number);

		
		ivOne = (ImageView) view.findViewById(R.id.iv_camera_one);
		ivtwo = (ImageView) view.findViewById(R.id.iv_camera_two);
		ivThree = (ImageView) view.findViewById(R.id.iv_camera_three);
		ivFour = (ImageView) view.findViewById(R.id.iv_camera_four);
		llMili = (LinearLayout) view.findViewById(R.id.ll_growup_mili);
		llMore = (LinearLayout) view.findViewById(R.id.ll_camera_more);
		llCamera = (LinearLayout) view.findViewById(R.id.ll_growup_camera);
		rlOne = (RelativeLayout) view.findViewById(R.id.rl_camera_one);
		rlTwo = (RelativeLayout) view.findViewById(R.id.rl_camera_two);
		rlThree = (RelativeLayout) view.findViewById(R.id.rl_camera_three);
		rlFour = (RelativeLayout) view.findViewById(R.id.rl_camera_four);
		
		// Text beside the mili count whose drawables are cleared below.
		tvMiliArrow = (TextView)view.findViewById(R.id.tv_growup_mili_arrow);
		
		llMili.setOnClickListener(this);
		llMore.setOnClickListener(this);
		user = TokUseriChSingle.getUserUtils(context);

		// Hidden from the start; setImageVisibility only changes the slots inside it when there
		// are photos, so the row stays hidden unless other code shows it.
		llCamera.setVisibility(View.GONE);
		// Zero resource ids remove the left, top, right and bottom drawables from the arrow text.
		tvMiliArrow.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
		
		
	}
	/**
     * 设置name和头像
     * @param photoId
     * @param username
     */
    public void setNameText(String photoId, String username) {
        // photoId goes through showAvatar, so an empty value falls back to the application-wide
        // photo address.
        showAvatar(photoId);
        tvChildName.setText(username);
	}

	/**
	 * 米粒数及米粒记录地址
	 * 
	 * @param mStudentInfo
	 */
	public void setUserInfo(MiliModel mStudentInfo) {

		// Concatenating with an empty string makes the count text, avoiding the setText overload
		// that takes a resource id.
		tvMiliNumber.setText(mStudentInfo.getMili() + "");
		mMiliUrl = mStudentInfo.getMiliHistory();
		StringBuilder sb = new StringBuilder();
		// An empty history address leaves the builder empty, so the stored link ends up as an
		// empty string.
		if (!TextUtils.isEmpty(mMiliUrl)) {
			String tokensp = user.getToken();
		
			String userIdsp = user.getUserId();
			String schoolId = user.getSchoolId();
			
			// The user's token and ids are appended as query parameters; null ids become empty
			// text, and #/scoreList is added as a fragment after the query.
			sb.append(mMiliUrl)
					.append("?")
					.append("&subUserId=")
					.append("")
					.append("&userType=")
					.append("teacher")
					.append("&token=")
					.append(tokensp)
					.append("&userId=")
					.append(StringUtils.nullStrToEmpty(userIdsp))
					.append("&protocolVersion=")
					.append("1.6")
					.append("&schoolId=")
					.append(StringUtils.nullStrToEmpty(schoolId))
					.append("&appVersion=")
					.append(Utils.getPagckVersion(context))
					.append("&childId=")
					.append("")
					.append("&isVideoReferer=false#")
					.append("/scoreList");
		}
		// Executes whether or not an address was given, replacing the raw address with the full
		// link or with an empty string.
		mMiliUrl =sb.toString();
        

	}



	/**
	 * 加载头像
	 * 
	 * @param url
	 */
	private void showAvatar(String url) {
		String avatar = "";

		// Only the exact empty string uses the application-wide fallback; null is passed on to
		// getCompleteUrl.
		if (!"".equals(url)) {

			avatar = UrlUtil.getCompleteUrl(url);
		} else {
			// If the application address is empty as well, avatar stays empty before completion.
			String temp = TsApplication.getInstance().getPhotoUrl();
			if (!TextUtils.isEmpty(temp)) {
				avatar = temp;
			}
			avatar = UrlUtil.getCompleteUrl(avatar);

		}

		// Load failures are printed and swallowed, so the header still shows without an avatar.
		try {
			PicassoHelp.loadImage(context, avatar, ivAvater);
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * The list must not be null; only the zero case touches the camera row, setting it GONE again.
	 */
	public void setImageVisibility(
			List<CameraPhotoModel.DataBean.ClassAlbumBean.PhotosBean> list) {

		switch (list.size()) {

		case 0: // 没有相片
			
				llCamera.setVisibility(View.GONE);
			break;

		case 1: // 一张相片
			// Unused slots are INVISIBLE, keeping their space so the loaded photos stay in their
			// positions.
			rlOne.setVisibility(View.VISIBLE);
			rlTwo.setVisibility(View.INVISIBLE);
			rlThree.setVisibility(View.INVISIBLE);
			rlFour.setVisibility(View.INVISIBLE);
			
			setImageView(list);
			break;

		case 2: // 两张相片
			
			rlOne.setVisibility(View.VISIBLE);
			rlTwo.setVisibility(View.VISIBLE);

			rlThree.setVisibility(View.INVISIBLE);
			rlFour.setVisibility(View.INVISIBLE);

			setImageView(list);
			break;

		case 3: // 三张相片
			
			
			rlOne.setVisibility(View.VISIBLE);
			rlTwo.setVisibility(View.VISIBLE);
			rlThree.setVisibility(View.VISIBLE);

			rlFour.setVisibility(View.INVISIBLE);

			setImageView(list);
			break;

		case 4: // 四张相片
			
			
			rlOne.setVisibility(View.VISIBLE);
			rlTwo.setVisibility(View.VISIBLE);
			rlThree.setVisibility(View.VISIBLE);
			rlFour.setVisibility(View.VISIBLE);
			setImageView(list);
			break;

		default:

			
			
			// Five or more photos show all four slots; only the first four are loaded.
			rlOne.setVisibility(View.VISIBLE);
			rlTwo.setVisibility(View.VISIBLE);
			rlThree.setVisibility(View.VISIBLE);
			rlFour.setVisibility(View.VISIBLE);
			setImageView(list);

			break;
		}

	}

	// 针对不同张数的填充
	private void setImageView(
			List<CameraPhotoModel.DataBean.ClassAlbumBean.PhotosBean> list) {


		// The display is measured on each call, before any image loads.
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		Point outSize = new Point();
		wm.getDefaultDisplay().getSize(outSize);

		// 宽度为屏幕宽度的1/4
		mGridWidth = outSize.x / 4;

		// Slot order follows list order, so item i lands in slot i+1 and items past the fourth are
		// dropped.
		switch (list.size()) {
		case 1:
			loadImgUrl(list.get(0).getImgUrl(), ivOne);
			break;

		case 2:
			loadImgUrl(list.get(0).getImgUrl(), ivOne);
			loadImgUrl(list.get(1).getImgUrl(), ivtwo);

			break;

		case 3:
			loadImgUrl(list.get(0).getImgUrl(), ivOne);
			loadImgUrl(list.get(1).getImgUrl(), ivtwo);
			loadImgUrl(list.get(2).getImgUrl(), ivThree);

			break;
		case 4:
			loadImgUrl(list.get(0).getImgUrl(), ivOne);
			loadImgUrl(list.get(1).getImgUrl(), ivtwo);
			loadImgUrl(list.get(2).getImgUrl(), ivThree);
			loadImgUrl(list.get(3).getImgUrl(), ivFour);
			break;

		default:
			loadImgUrl(list.get(0).getImgUrl(), ivOne);
			loadImgUrl(list.get(1).getImgUrl(), ivtwo);
			loadImgUrl(list.get(2).getImgUrl(), ivThree);
			loadImgUrl(list.get(3).getImgUrl(), ivFour);

			break;

		}

	}

	@Override
	public void onClick(View arg0) {


		switch (arg0.getId()) {
		case R.id.ll_growup_mili:// mili记录
			break;
			
		case R.id.ll_camera_more:// 跳转查看更多
		
			break;

		default:
			break;
		}

	}

	/**
	 * 加载图片画质
	 * 
	 * @param imgurl
	 * @param view
	 */
	private void loadImgUrl(String imgurl, ImageView view) {

		// RGB_565 stores two bytes per pixel and drops alpha, half the memory of a four-byte
		// format; resize plus centerCrop fills a mGridWidth square and trims overflow, so a
		// 1080-wide screen gives 270 by 270. The placeholder shows while loading, and no error
		// image is set.
		Picasso.with(context).load(imgurl)
		.config(Bitmap.Config.RGB_565)
				.placeholder(R.drawable.change_pic_camera_unknow)
				.resize(mGridWidth, mGridWidth)
				.centerCrop()
				.into(view);
	}
}
