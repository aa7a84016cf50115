/*
 * Shows one child's name, school, class, birthday and relationship, and lets the user replace the
 * avatar. On create it loads the child record and the stored avatar over the network. Tapping the
 * avatar opens a popup that starts either the gallery picker or the camera. Either result goes
 * through onActivityResult into a square crop, whose bitmap is saved under filePath and posted by
 * volleyFileUpload. Both network calls share requestListener, which tells them apart by the
 * integer tag passed last to post; a successful upload stores the new photo URL in preferences and
 * shows the cropped image locally.
 */
package com.belneren.mexueteacher.activity.setting;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestManager.RequestListener;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.model.settiing.AvatarModel;
import com.belneren.mexueteacher.model.settiing.ChildrenInfo;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.ConstulTokenUserid;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.PictureUtil;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.view.SelectPicPopupWindow;
import com.belneren.mexueteacher.view.SmallAvatarImageLoader;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.StringReader;
import java.util.Map;
import java.util.UUID;

// 修改头像的功能：
// 第一步：点击头像，弹出一个SelectPicPopupWindow拍照片或者从相册选取的菜单，拍照或从相册选取图片后进行裁剪
// 第二步：裁剪完成之后，保存裁剪后的图片并上传
// 第三步：上传成功过后，保存新的头像地址并更新头像显示。

public class MyChild extends BaseActivity implements OnClickListener {
	/**
	 * Request codes for startActivityForResult; onActivityResult branches on them, so the three
	 * values must stay distinct.
	 */
	private final static int PHOTO_ZOOM = 0; // 相册
	private final static int TAKE_PHOTO = 1; // 拍照
	private final static int PHOTO_RESULT = 2; // 结果
	/**
	 * Tags taken from two different constants of the same enum, so their ordinals always differ
	 * and requestListener can tell the child-info reply from the upload reply.
	 */
	private final static int MyChildInfo = ConstulInfo.ActionNet.MyChildInfo.ordinal();
	private final static int uplodeFile = ConstulInfo.ActionNet.uplodeFile.ordinal();
	/**
	 * Holds only the most recent request, because each post overwrites it; onBackPressed cancels
	 * that one.
	 */
	private LoadControler mLoadControler = null;
	private TextView title_name, back, childName, className, schoolName, childBirthday, relationship;
	private ImageView avatar;
	private String photoUrl;
	private ChildrenInfo childrenInfo;
	private AvatarModel avatarModel;
	private RequestManager rmInstance;
	private SmallAvatarImageLoader imageLoader;
	private SharedPreferences SharedUser;
	/**
	 * Random name of the camera output file inside filePath; it is set before the camera starts
	 * and read back in onActivityResult.
	 */
	private String imageName;
	private String filePath;
	private String picPath = null;
	private static final String IMAGE_UNSPECIFIED = "image/*";
	private SelectPicPopupWindow menuWindow; // 自定义的菜单选择窗口
	/**
	 * Path of the saved cropped bitmap; volleyFileUpload uploads this file and ModifyAvatar
	 * redraws the avatar from it.
	 */
	private String zoomHeaderPath = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_children);
		filePath = Environment.getExternalStorageDirectory() + "/mexue";
		// Restores the camera file name saved in onSaveInstanceState, so a photo can still be
		// found if the activity was recreated while the camera was open.
		if (savedInstanceState != null) {
			imageName = savedInstanceState.getString("imageName");
		}
		SharedUser=getSharedPreferences("user_TEA",MODE_PRIVATE);// 保存信息
		initImageLoader();
		initView();
		volleyChildInfo();
		UserInformation userInfo = new UserInformation(MyChild.this);
		// Prefixes the server root to the relative photo path kept for the user.
		photoUrl = "http://www.schoolapp.example" + userInfo.getPhotoUrl();
		imageLoader.AvatardisplayImage(photoUrl, avatar);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("imageName", imageName);
	}

	private void initView() {
		rmInstance = RequestManager.getInstance();
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText("我的孩子");
		back = (TextView) findViewById(R.id.title_return);
		back.setVisibility(View.VISIBLE);
		childName = (TextView) findViewById(R.id.my_children_name);
		schoolName = (TextView) findViewById(R.id.my_school_name);
		className = (TextView) findViewById(R.id.my_class_name);
		childBirthday = (TextView) findViewById(R.id.my_children_birthday);
		relationship = (TextView) findViewById(R.id.my_children_relationship);
		avatar = (ImageView) findViewById(R.id.my_children_avatar);
		back.setOnClickListener(this);
		avatar.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_return:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.my_children_avatar:
			//实例化SelectPicPopupWindow
			menuWindow = new SelectPicPopupWindow(MyChild.this, itemsOnClick);
			//显示窗口
			menuWindow.showAtLocation((View) MyChild.this.findViewById(R.id.my_children), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
			break;
		default:
			break;
		}
	}

	
	/**
	 * Fetches the child record; the reply reaches requestListener tagged with MyChildInfo and
	 * fills the text views through childInfoSuccess.
	 */
	private void volleyChildInfo() {
		String tokensp=ConstulTokenUserid.getToken(this);
		String userIdsp=ConstulTokenUserid.getUserId(this);
		RequestMap params = new RequestMap();
		params.put("token", tokensp);
		params.put("userId", userIdsp);
		params.put("m", "getChildInfo");
		mLoadControler = rmInstance.post("https://www.schoolapp.example/mobile/api/setting",params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, MyChildInfo);
	}

	private void volleyFileUpload() {
		String tokensp=ConstulTokenUserid.getToken(this);
		String userIdsp=ConstulTokenUserid.getUserId(this);
		RequestMap params = new RequestMap();
		// zoomHeaderPath is set just before this method is called from the crop branch of
		// onActivityResult, so the file already exists here.
		File uploadFile = new File(zoomHeaderPath);
		params.put("file", uploadFile);
		params.put("token", tokensp);
		params.put("userId", userIdsp);
		params.put("m", "uploadUserPhoto");
		mLoadControler= rmInstance.post("https://www.schoolapp.example/mobile/api/userInfo",params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, uplodeFile);
	}
	/******
	 * Request的结果回调
	 * 响应onSucess后的回调
	 *******/
	private RequestListener requestListener = new RequestListener() {
		@Override
		public void onSuccess(String s,Map<String,String>headers, String url, int method) {
			JsonValidator jsonVal = new JsonValidator();
			// Replies that are not valid JSON are treated as failures of either request and only
			// show the network error toast.
			boolean isJson = jsonVal.validate(s);
			if(isJson){
				Gson gson = new Gson();
				JsonReader reader = new JsonReader(new StringReader(s));
				if (method == MyChildInfo) {
					if (s != null) {
						childrenInfo = gson.fromJson(reader, ChildrenInfo.class);
						childInfoSuccess();
					}else {
						childInfoFail();
					}
				} else if (method == uplodeFile) {
					// An upload reply is parsed into avatarModel and applied by ModifyAvatar; a
					// parse that yields null leaves the screen unchanged.
					avatarModel = gson.fromJson(reader, AvatarModel.class);
					ModifyAvatar();
				}
			}else {
				childInfoFail();
			}
		}

		@Override
		public void onError(String errorMsg, String url,int method) {
			// Both requests report failure with the same generic network toast.
			if (method == MyChildInfo || method == uplodeFile) {
				childInfoFail();
			}
		}

		@Override
		public void onRequest() {

		}
	};
	
	

	/****点击图片进行拍照图片和系统相册选取图片****/ 
	private OnClickListener itemsOnClick = new OnClickListener(){
		public void onClick(View v) {
			menuWindow.dismiss();
			switch (v.getId()) {
				case R.id.btn_pick_photo:
					Intent intent1 = new Intent(Intent.ACTION_PICK, null);  
				    intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);  
				    intent1.setType(IMAGE_UNSPECIFIED);  
				    Intent wrapperIntent = Intent.createChooser(intent1, null);  
				    // Gallery result returns under PHOTO_ZOOM, then onActivityResult resolves it
				    // to a file path before cropping.
				    startActivityForResult(wrapperIntent, PHOTO_ZOOM);
					break;
				case R.id.btn_take_photo:
					File file = new File(filePath);
					if (!file.exists()) {
						file.mkdir();
					}
					// A fresh UUID per capture keeps each photo in its own file under filePath.
					imageName = UUID.randomUUID().toString();
					Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// The camera writes the full image to this file rather than returning it,
					// which is why onActivityResult rebuilds the same path from filePath and
					// imageName.
					intent2.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePath, imageName)));
					startActivityForResult(intent2, TAKE_PHOTO);
					break;
				default:
					break;
			}
		}
	};
	
	/*** 修改头像 */
	private void ModifyAvatar(){	
		if (avatarModel!=null) {
			// Success is a string compared to "true"; any other value shows the modify-failed
			// toast.
			if (avatarModel.getSuccess().equals("true")) {
				String photoUrl= avatarModel.getPhotoUrl();
				// Stores the new server URL under "photoUrl" in the user_TEA preferences for later
				// screens.
				SharedUser.edit().putString("photoUrl", photoUrl).commit();
				if (!TextUtils.isEmpty(zoomHeaderPath)) {
					// Shows the local cropped file, made round, instead of downloading the
					// uploaded image again.
					Bitmap btm=BitmapFactory.decodeFile(zoomHeaderPath);
					Bitmap ZoomBtm=PictureUtil.toRoundBitmap(btm);
					avatar.setImageBitmap(ZoomBtm);
				}
			}else{
				StaticClass.showToast2(MyChild.this, getResources().getString(R.string.modify_avatar_failed));
			}	
		}
	}
	
	/**
	 * Copies five fields of the parsed record into the views; a null record shows the network
	 * error toast instead.
	 */
	private void childInfoSuccess() {
		if (childrenInfo != null) {
			childName.setText(childrenInfo.getName());
			schoolName.setText(childrenInfo.getSchName());
			className.setText(childrenInfo.getClassName());
			childBirthday.setText(childrenInfo.getBirthday());
			relationship.setText(childrenInfo.getRelation());
		}else {
			childInfoFail();
		}
	};

	private void childInfoFail() {
		StaticClass.showToast2(MyChild.this, "网络连接异常，请稍后重试");
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Cancels the request still in flight so its reply does not arrive after the screen
		// closes.
		if (mLoadControler != null) {
			mLoadControler.cancel();
		}
	}
	
	
	/**
	 * Sets up the shared avatar loader with memory and disc caching, RGB_565 bitmaps and
	 * newest-first loading.
	 */
	private void initImageLoader() {
		imageLoader =SmallAvatarImageLoader.getInstance_2();
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// Memory-cached images are limited to 480 by 800, and only one size of each image is kept
		// in memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				MyChild.this)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs().defaultDisplayImageOptions(defaultOptions)
				.memoryCacheExtraOptions(480, 800).build();
		SmallAvatarImageLoader.getInstance_2().init(config);
	}
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 选取、拍照或裁剪成功后执行这段代码
		if (resultCode == RESULT_OK) {
			// Only meaningful for the camera branch, where imageName names the captured file.
			File picture = new File(filePath + "/" + imageName);

			if (requestCode == PHOTO_ZOOM) {
				Uri uri = data.getData();
				try {
					String[] pojo = { MediaStore.Images.Media.DATA };
					// Looks up the DATA column to turn the gallery content URI into a file path.
					Cursor cursor = managedQuery(uri, pojo, null, null, null);
					if (cursor != null) {
						ContentResolver cr = this.getContentResolver();
						int colunm_index = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						String path = cursor.getString(colunm_index);
						// Only paths ending in jpg or png go on to cropping; other picks end
						// silently.
						if (path.endsWith("jpg") || path.endsWith("png")) {
							picPath = path;
							photoZoom(uri);
						}
					}
				} catch (Exception e) {
					// Any lookup failure is logged and reported with the modify-failed toast.
					Log.e("MyChild", "pick photo failed", e);
					StaticClass.showToast2(MyChild.this, getResources().getString(R.string.modify_avatar_failed));
				}
			} else if (requestCode == TAKE_PHOTO) {
				picPath = Uri.fromFile(picture).toString().substring(7);
				photoZoom(Uri.fromFile(picture));
			} else if (requestCode == PHOTO_RESULT) {
				// The crop returns its bitmap in the "data" extra because photoZoom asks for
				// return-data.
				Bundle extras = data.getExtras();
				if (extras != null) {
					Bitmap photo = extras.getParcelable("data");
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					// Compresses to JPEG at quality 75 and decodes it again, so the saved and
					// uploaded image is the compressed version.
					photo.compress(Bitmap.CompressFormat.JPEG, 75, stream);
					byte[] logoBuf = stream.toByteArray(); 
					Bitmap temp = BitmapFactory.decodeByteArray(logoBuf, 0,
							logoBuf.length);
					// If decoding fails nothing is saved or uploaded; the case is only logged.
					if (temp != null) {
						zoomHeaderPath = PictureUtil.saveMyBitmap(filePath,
								temp);
						volleyFileUpload();
					} else {
						Log.v("", "temp is null");
					}
				}
			}
		}
	}
	
	
	// 裁剪图片
	public void photoZoom(Uri uri) {
		// Starts the crop action on the picked or captured image; its result comes back under
		// PHOTO_RESULT.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// Aspect 1 by 1 keeps the crop square, matching the round avatar drawn by ModifyAvatar.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// Output is scaled to 250 by 250 pixels, small enough to return in the result intent.
		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 250);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_RESULT);
	}
}
