/*
 * Shows the signed-in teacher's name, phone, school and avatar, and routes taps to screens for
 * changing the phone number, password, school or avatar, or to account logout. onCreate fills the
 * views from UserInformation after initView binds them, so initView must run first. Avatar changes
 * go out through changeHeader and come back through onActivityResult, which repaints the avatar
 * and passes the result data on to the caller. Logout runs from the confirmation dialog built in
 * CancelDialog. It signs out of the chat service and push, clears stored account and welcome-ad
 * data, and restarts at the login-or-register screen.
 */
package com.belneren.mexueteacher.activity.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.easemob.EMCallBack;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.activity.welcome.SelectLoginOrReg;
import com.belneren.mexueteacher.mine.activity.ChangePassActivity;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.main.HeaderChangeActivity;
import com.belneren.mexueteacher.main.SettingActivity;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.CircleTransform;
import com.belneren.mexueteacher.util.FileUtil;
import com.belneren.mexueteacher.util.PicassoHelp;
import com.belneren.mexueteacher.util.SharedPreUtil;
import com.belneren.mexueteacher.util.XGPushUtils;
import com.belneren.mexueteacher.view.SmallLoadingDialog;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;
import com.belneren.sdk.utils.FileUtils;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.utils.ToastUtil;
import com.belneren.sdk.utils.UrlUtil;
import com.belneren.sdk.utils.Utils;
import com.squareup.picasso.Picasso;

import java.io.File;

public class BasicInformation extends BaseActivity {
	/**
	 * 用户基本信息activity
	 */

	private String photoUrl = "";
	private TextView user_name, user_phone;
	private UserInformation user;
	private RelativeLayout loginout;
	private Dialog dialog;
	private String userName = "";
	private String userPhone = "";
	private View changeSchool;
	private TextView schNameTv;
	private TextView title_name, back;
	private Resources resources;
	private RelativeLayout modifyPwdRe, modifyPhoneRe;
	private static final int UPDATE_HEAD = 3;
	private Intent intent;
	private boolean isupload;
	private SmallLoadingDialog smallDialog;
	private ImageView avatarIv;
	private SharedPreferences deviceAccountPre;
	private LoadControler mLoadControler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basic_information);
		// SharedPreUtil is initialised here, before the logout handler calls
		// SharedPreUtil.getInstance().
		SharedPreUtil.initSharedPreference(this);
		// The initXG preferences hold the device account that logout blanks. They are kept in a
		// field so the dialog's confirm handler can edit them.
		deviceAccountPre = getSharedPreferences("initXG",
				MODE_PRIVATE);
		user = new UserInformation(this);
		// Views must be bound before the text below is set; calling initView later would leave
		// user_name and the other views null at this point.
		initView();
		userName = user.getName();
		userPhone = user.getPhone();
		user_name.setText(userName);
		user_phone.setText(userPhone);
		String schoolName = user.getSchoolName();
		// School names longer than 12 characters are cut to their first 12 plus an ellipsis. A
		// 15-character name shows 12 characters and "...", while a name of exactly 12 is shown
		// whole.
		if (schoolName.length() > 12) {
			schoolName = schoolName.substring(0, 12) + "...";
		}
		schNameTv.setText(schoolName);
		LoadImage();
		// This intent is never started. It only carries the urlHead extra back as the activity
		// result when the screen closes with isupload set.
		intent = new Intent(this, SettingActivity.class);
	}

	/**
	 * 初始化布局控件
	 */
	private void initView() {
		resources = getResources();
		rmInstance = RequestManager.getInstance();
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText(resources.getString(R.string.basic_info));
		back = (TextView) findViewById(R.id.title_return);
		back.setVisibility(View.VISIBLE);
		user_name = (TextView) findViewById(R.id.base_info_username);
		user_phone = (TextView) findViewById(R.id.tv_basic_info_phone);
		RelativeLayout avatarRe = (RelativeLayout) findViewById(R.id.Re_base_info_avatar);
		avatarIv = (ImageView) findViewById(R.id.iv_basic_info_avatar);
		modifyPwdRe = (RelativeLayout) findViewById(R.id.re_modify_pwd);
		modifyPhoneRe = (RelativeLayout) findViewById(R.id.re_modify_phone);
		loginout = (RelativeLayout) findViewById(R.id.account_set_loginout);
		schNameTv = (TextView) findViewById(R.id.tv_shool_name);
		changeSchool = findViewById(R.id.layout_school);

		// All six clickable views share this activity as their listener, and onClick tells them
		// apart by view id.
		back.setOnClickListener(this);
		avatarRe.setOnClickListener(this);
		modifyPhoneRe.setOnClickListener(this);
		modifyPwdRe.setOnClickListener(this);
		loginout.setOnClickListener(this);
		changeSchool.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_return:
			// This case uses the intent field, because the local intent declared in a later case
			// is only in scope from its declaration onward. The caller receives result code
			// UPDATE_HEAD (3) with the photoUrl field under urlHead.
			if (isupload) {
				intent.putExtra("urlHead", photoUrl);
				setResult(UPDATE_HEAD, intent);
			}
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.re_modify_phone:
			Intent intent = new Intent(BasicInformation.this, ModifyPhone.class);
			// 1从基本信息界面跳转到修改手机号界面
			intent.putExtra("source", 1);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.Re_base_info_avatar:
			changeHeader();
			break;
		case R.id.re_modify_pwd:
			Intent intent2 = new Intent(BasicInformation.this,
					ChangePassActivity.class);
			startActivity(intent2);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.layout_school:
			Intent intent3 = new Intent(BasicInformation.this,
					ChooseExperienceSchoolActivity.class);
			startActivity(intent3);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.account_set_loginout:
			CancelDialog();
			break;
		default:
			break;
		}
	}

	// 处理修改图片返回的结果
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// HEAD_CHANGER must match the request code used in changeHeader(). The new avatar URL arrives in
		// the intent's action string, not in an extra.
		if (requestCode == HeaderChangeActivity.HEAD_CHANGER && resultCode == RESULT_OK
				&& data != null) {
			// This local photoUrl hides the field, so the field and the isupload return path keep
			// their earlier values.
			String photoUrl = data.getAction();
			if (!TextUtils.isEmpty(photoUrl)) {
				PicassoHelp.updateHeader(this, photoUrl, avatarIv);
				// The same data intent is handed back, so the caller can also read the new URL
				// from its action.
				setResult(RESULT_OK, data);
			}
		}
	}

	/**
	 * 取消账户的功能
	 */
	private void CancelDialog() {
		// The dialog is stored in the field so that both button handlers can dismiss it.
		View diaView = View
				.inflate(BasicInformation.this, R.layout.logout_dialog, null);
		dialog = new Dialog(BasicInformation.this, R.style.dialog);
		dialog.setContentView(diaView);
		dialog.show();

		TextView text = (TextView) diaView.findViewById(R.id.dialog_text);
		text.setText(getResources().getString(R.string.confirmation_cancellation));
		diaView.findViewById(R.id.notice_delect_cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dialog.dismiss();

					}
				});
		diaView.findViewById(R.id.notice_delect_confirmation)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
						SharedPreUtil.getInstance().putAutomatic(false);// 自动登录状态标志位设置为false
						// Chat-service logout is started but not awaited, and its callbacks are
						// empty, so the steps below run whatever the outcome.
						logoutHX();
						XGPushUtils.unregisterPush(getApplicationContext());
						// CLEAR_TASK combined with NEW_TASK removes every activity in the task, so
						// Back from the login screen cannot return into the signed-in screens.
						Intent intent = new Intent(BasicInformation.this,
								SelectLoginOrReg.class);
						// 顶层
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
								| Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
						overridePendingTransition(R.anim.in_from_left,
								R.anim.out_to_right);
						// finish() only schedules the close, so the cleanup that follows still
						// runs inside this handler.
						finish();
						// 清楚设备号账号
						deviceAccountPre.edit().putString("deviceAccount", "")
								.commit();
						TokUseriChSingle.destroyUser();
						// Each application-level step checks applicationContext for null first, so
						// a missing instance skips that cleanup instead of throwing.
						if (TsApplication.applicationContext != null
								&& TsApplication.applicationContext.getmCommentDraft() != null) {
							TsApplication.applicationContext.getmCommentDraft()
									.remove("comment");
						}
						if (TsApplication.applicationContext != null) {
							TsApplication.applicationContext.setActivePushId(null);
						}
						// 清楚欢迎页广告文件
						File path = FileUtil
								.getAppFileDir(BasicInformation.this);
						File file = new File(path, "ads");
						// Deleting an ads file that does not exist just returns false, which is
						// ignored; the three welcome-ad prefs are removed either way.
						file.delete();
						PrefUtil.removePref(BasicInformation.this,
								"WELCOME_ADS_TITLE");
						PrefUtil.removePref(BasicInformation.this,
								"WELCOME_ADS_JUMP_URL");
						PrefUtil.removePref(BasicInformation.this,
								"WELCOME_ADS_ID");
					}
				});// 一键确认

	}

	/**
	 * 退出环信登录
	 */
	private void logoutHX() {
		TsApplication.getInstance().logout(new EMCallBack() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int code, String message) {
			}
		});
	}

	@Override
	public void onBackPressed() {
		// The default back handling closes the screen first, and then any pending request held in
		// mLoadControler is cancelled.
		super.onBackPressed();
		if (mLoadControler != null) {
			mLoadControler.cancel();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with isupload set returns UPDATE_HEAD and the avatar URL, just like the title back
		// button, and consumes the key. Otherwise back falls through to the default handling and
		// onBackPressed.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && isupload) {
			intent.putExtra("urlHead", photoUrl);
			setResult(UPDATE_HEAD, intent);
			this.finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page name mine.detail must match the onPageEnd call in onPause so the analytics page
		// timing pairs up.
		UMengUtils.onPageStart("mine.detail");
		UMengUtils.onActivityResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("mine.detail");
		UMengUtils.onActivityPause(this);
	}

	@Override
	protected void onDestroy() {
		// The loading dialog is dismissed before super.onDestroy so its window is not left
		// attached to a destroyed activity.
		dismissSmallDialog();
		super.onDestroy();
		// A statistics broadcast with action com.statistics reports module user_center, entry
		// child_info, and the inherited end value converted to a string.
		Intent intent = new Intent();
		intent.setAction("com.statistics");
		intent.putExtra("moduleCode", "user_center");
		intent.putExtra("entryCode", "child_info");
		intent.putExtra("number", end+"");
		sendBroadcast(intent);
	}

	/**
	 * Every call puts a new dialog in the field, but it is shown only while the activity is
	 * non-null and not finishing.
	 */
	public void showSomallDialog(Activity activity) {
		smallDialog = new SmallLoadingDialog(activity);
		if (activity != null && !activity.isFinishing()) {
			smallDialog.setCanceledOnTouchOutside(false);
			smallDialog.show();
		}
	}

	@Override
	public void dismissSmallDialog() {
		if (smallDialog != null && smallDialog.isShowing()) {
			smallDialog.dismiss();
		}
		// Nulling the field makes later calls do nothing, so onDestroy can call this whatever
		// state the dialog is in.
		smallDialog = null;
	}

	/**
	 * 修改用户头像
	 */
	private void changeHeader() {
		// Taps that Utils.isFastClick reports as too quick return without opening the picker.
		if (Utils.isFastClick()) {
			return;
		}
		// Without mounted storage, the user sees a toast and a custom statistic records that
		// message plus Environment.getExternalStorageState(); nothing is opened.
		if (!FileUtils.isMounted()) {
			ToastUtil.showToast(getApplicationContext(),getResources().getString(R.string.Insufficient_storage));
			sendCustomStatstic(true, "log_header_image", "", "", 0,
					getResources().getString(R.string.Insufficient_storage)+" "
							+ Environment.getExternalStorageState(), "");
			return;
		}
		Intent intent = new Intent(this, HeaderChangeActivity.class);
		// HEAD_CHANGER is the request code that onActivityResult checks before reading the new
		// avatar.
		startActivityForResult(intent, HeaderChangeActivity.HEAD_CHANGER);
	}

	/**
	 * 加载图片
	 */
	private void LoadImage() {
		UserInformation user = new UserInformation(this);
		String avatarUrl = user.getLocalPhotoUrl();
		// A local file path wins only if it is non-empty and the file exists. Otherwise the server
		// photo URL, completed by UrlUtil, is loaded.
		if (TextUtils.isEmpty(avatarUrl)) {
			PicassoHelp.loadImageWithoutPlaceHolder(this,
					UrlUtil.getCompleteUrl(user.getPhotoUrl()), avatarIv);
		} else {
			File file = new File(avatarUrl);
			if (!file.exists()) {
				PicassoHelp.loadImageWithoutPlaceHolder(this,
						UrlUtil.getCompleteUrl(user.getPhotoUrl()), avatarIv);
			} else {
				Picasso.with(this)
						.load("file://" + avatarUrl)
						.error(R.drawable.grow_up_default_avatar)
						.transform(new CircleTransform()).skipMemoryCache()
						.into(avatarIv);
			}
		}
	}
}
