/*
 * Builds a scrolling header that shows the signed-in user's avatar and name, a mili count, and a
 * row of up to four class photos. The constructor inflates the layout, wires taps on the mili and
 * more rows, and loads the current user once. That user supplies the avatar and name at once, and
 * later the token and ids that setUserInfo puts into the mili link. setUserInfo must run before
 * the mili row is tapped, because onClick opens the link it stores. setImageVisibility picks which
 * photo slots show, then passes the list to setImageView to load one image per slot.
 */
package com.belneren.mexueteacher.growup.view;

import android.content.Context;
import android.content.Intent;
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
import com.belneren.mexueteacher.activity.webview.utils.WebViewLauncher;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.growth.activity.ClassPhotosActivity;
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
 * 成长页面跟随ListView 滚动的头部试图
 *
 */
public class GrowupHeaderView extends LinearLayout implements View.OnClickListener {

	/**
	 * Kept for inflating, reading system services, loading images and starting activities after
	 * construction.
	 */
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


	/**
	 * Loaded once in init and read again by setUserInfo for the link's token and ids.
	 */
	private UserInformation user;
	/**
	 * Holds the raw history address only briefly inside setUserInfo before the full link replaces
	 * it; null until setUserInfo runs, and an empty string if the model gave no address.
	 */
	private String mMiliUrl;

	private RelativeLayout rlOne, rlTwo, rlThree, rlFour; // 相机一行的四个图片布局

	/**
	 * Screen width divided by four, recomputed on each setImageView call.
	 */
	private int mGridWidth;

	private View view;

	public GrowupHeaderView(Context context) {
		super(context);
		init(context);
	}

	public void init(Context context) {

		this.context = context;
		// Passing this header as the root attaches the inflated layout to it, so the returned view
		// is the header and the lookups below search its children.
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
		
		// Only these two rows react to taps; the avatar, name and photo slots get no listener
		// here.
		llMili.setOnClickListener(this);
		llMore.setOnClickListener(this);
		// Must be set before setUserInfo runs, since that method reads the token and ids from it.
		user = TokUseriChSingle.getUserUtils(context);

		//设置头像
		showAvatar(user.getPhotoUrl());
		//设置name
		tvChildName.setText(user.getName());
		
		
	}

	/**
	 * 米粒数及米粒记录地址
	 * 
	 * @param mStudentInfo
	 */
	public void setUserInfo(MiliModel mStudentInfo) {

		// Appending an empty string turns the int into text; setText with a bare int would be read
		// as a string resource id.
		tvMiliNumber.setText(mStudentInfo.getMili() + "");
		mMiliUrl = mStudentInfo.getMiliHistory();
		StringBuilder sb = new StringBuilder();
		// With no history address the builder stays empty, so the stored link becomes an empty
		// string rather than the raw value.
		if (!TextUtils.isEmpty(mMiliUrl)) {
			String tokensp = user.getToken();
		
			String userIdsp = user.getUserId();
			String schoolId = user.getSchoolId();
			
			// For address h the result is
			// h?&subUserId=&userType=teacher&token=T&userId=U&protocolVersion=1.6&schoolId=S&appVersion=V&childId=&isVideoReferer=false#/scoreList;
			// null ids become empty text, a null token appends the text null, and everything after
			// # is a fragment, not a query parameter.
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
		// Runs on both branches, so any earlier link is overwritten, even by an empty one.
		mMiliUrl =sb.toString();
        

	}



	/**
	 * 加载头像
	 * 
	 * @param url
	 */
	public void showAvatar(String url) {
		String avatar = "";

		// Only the exact empty string takes the fallback branch; a null url goes down the first
		// branch.
		if (!"".equals(url)) {

			avatar = UrlUtil.getCompleteUrl(url);
		} else {
			// Falls back to the application-wide photo address; if that is empty too, avatar stays
			// empty before being completed.
			String temp = TsApplication.getInstance().getPhotoUrl();
			if (!TextUtils.isEmpty(temp)) {
				avatar = temp;
			}
			avatar = UrlUtil.getCompleteUrl(avatar);

		}

		// Any exception from loading is printed and swallowed, so a bad avatar address does not
		// stop the header from being built.
		try {
			PicassoHelp.loadImage(context, avatar, ivAvater);
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * The list must not be null; its size decides slot visibility before any image is loaded.
	 */
	public void setImageVisibility(
			List<CameraPhotoModel.DataBean.ClassAlbumBean.PhotosBean> list) {

		switch (list.size()) {

		// With no photos the whole camera row is hidden and nothing is loaded, so the slot images
		// are left as they were.
		case 0: // 没有相片
			
				llCamera.setVisibility(View.GONE);
			break;

		case 1: // 一张相片
			// Unused slots are INVISIBLE rather than GONE, so they keep their space in the row and
			// the shown photos stay in place; two photos, for example, show slots one and two and
			// leave three and four blank.
			rlOne.setVisibility(View.VISIBLE);
			rlTwo.setVisibility(View.INVISIBLE);
			rlThree.setVisibility(View.INVISIBLE);
			rlFour.setVisibility(View.INVISIBLE);
			llCamera.setVisibility(View.VISIBLE);
			setImageView(list);
			break;

		case 2: // 两张相片
			
				llCamera.setVisibility(View.VISIBLE);
			rlOne.setVisibility(View.VISIBLE);
			rlTwo.setVisibility(View.VISIBLE);

			rlThree.setVisibility(View.INVISIBLE);
			rlFour.setVisibility(View.INVISIBLE);

			setImageView(list);
			break;

		case 3: // 三张相片
			
				llCamera.setVisibility(View.VISIBLE);
			
			rlOne.setVisibility(View.VISIBLE);
			rlTwo.setVisibility(View.VISIBLE);
			rlThree.setVisibility(View.VISIBLE);

			rlFour.setVisibility(View.INVISIBLE);

			setImageView(list);
			break;

		case 4: // 四张相片
			
				llCamera.setVisibility(View.VISIBLE);
			rlOne.setVisibility(View.VISIBLE);
			rlTwo.setVisibility(View.VISIBLE);
			rlThree.setVisibility(View.VISIBLE);
			rlFour.setVisibility(View.VISIBLE);
			setImageView(list);
			break;

		// More than four photos show all four slots; setImageView then loads only the first four.
		default:

			
				llCamera.setVisibility(View.VISIBLE);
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


		// The display size is read on every call, so the grid width follows the current display.
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		Point outSize = new Point();
		wm.getDefaultDisplay().getSize(outSize);

		// 宽度为屏幕宽度的1/4
		mGridWidth = outSize.x / 4;

		// Item i goes into slot i+1; sizes above four fall to the default case and extra items are
		// ignored.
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
			// Opens the link built by setUserInfo in the app's web view.
			WebViewLauncher.of(context).setUrl(mMiliUrl).startCommonActivity();

			break;
			
		case R.id.ll_camera_more:// 跳转查看更多
			// 点击相机一行之后触发
			Intent i = new Intent(context,ClassPhotosActivity.class);
			// Opened with the header's own context and no extras.
			context.startActivity(i);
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

		// The same default image shows while loading and on failure; images are loaded at their
		// full size here.
		Picasso.with(context).load(imgurl)
				.placeholder(R.drawable.select_default_image)
				.error(R.drawable.select_default_image).into(view);
	}
}
