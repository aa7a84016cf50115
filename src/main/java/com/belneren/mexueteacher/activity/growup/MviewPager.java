/*
 * Shows a full-screen, swipeable preview of the photos passed in the launching intent, and lets
 * the user save the current photo to external storage. onCreate reads the extras, builds the pager
 * and records which photo is current. When a page settles, imageId and imageUrl are pointed at the
 * visible page. Tapping the save icon runs downLoadImage, which checks for an existing copy and
 * then starts run2 on a new thread. run2 downloads and decodes the bitmap, saveToSDcard
 * recompresses and writes it, and the handler reports the result on the main thread. cacheFile and
 * imageFile are set along that path and shared by these steps, so downLoadImage must run before
 * run2.
 */
package com.belneren.mexueteacher.activity.growup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.belneren.sdk.utils.CloseUtils;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.adapter.growup.GrowthPicturePreview;
import com.belneren.mexueteacher.model.growup.PhotoUrl;
import com.belneren.mexueteacher.model.growup.PraisePeople;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.FileUtil;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.view.CustomViewPager;
import com.belneren.sdk.utils.NetUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * 图片预览
 */
public class MviewPager extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {
	private CustomViewPager viewPager;
	private GrowthPicturePreview adapter;
	private ArrayList<PhotoUrl> list;
	private PraisePeople praisePeople;
	private TextView title_name;
	private TextView back;

	/**
	 * viewpager的下载图标
	 */
	private ImageView downLoaderImage;
	private UserInformation user;
	/**
	 * index holds the page last read by trackCurrentImage; position holds the "position" extra, or
	 * -1 when it is absent.
	 */
	private int position, index = 0 ;
	private View title_bar;
	/**
	 * 下载标记
	 */
	private boolean canDownLoaderImage = true;
	/**
	 * Id and URL of the photo on screen. run2 downloads imageUrl and names the saved file after
	 * imageId, so both must change whenever the page changes.
	 */
	private String imageId = "", imageUrl = "";

	private LoadControler mLoadControler =null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(
		        WindowManager.LayoutParams.FLAG_FULLSCREEN,
		        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.viewpager);

		// rootFile stays empty when no external card path is found, and downLoadImage treats that
		// as having no external storage.
		String sdPath = FileUtil.getExternalSdCardPath(this);
		if (sdPath != null) {
			rootFile = sdPath +"/mexue/mexue_image";
		}
		Intent intent = getIntent();
		// Read before initView, which uses this flag to show or hide the save icon.
		canDownLoaderImage = intent.getBooleanExtra("canDownLoaderImage", true);
		list = intent.getParcelableArrayListExtra("urls");
		
		position = intent.getIntExtra("position", -1);
		
		user = new UserInformation(this);
		initView();
		praisePeople = new PraisePeople();
		praisePeople.setName(user.getRealName());
		praisePeople.setPhotoUrl(user.getPhotoUrl());
		
		// Without photos the pager gets no adapter.
		if (list.size() > 0) {
			adapter = new GrowthPicturePreview(this,list);
			/**为当前页面分别适配数据*/
			viewPager.setAdapter(adapter);
		}
		
		// With an explicit start page, the current photo is read from that index directly;
		// otherwise the pager starts on page 0 and trackCurrentImage reads it.
		if(position != -1){
			viewPager.setCurrentItem(position);
			//点击预览图片，然后下载
			imageId = list.get(position).getImgId();
			imageUrl = list.get(position).getPhotoUrl();
		}else{
			viewPager.setCurrentItem(0);
			trackCurrentImage();
		}
		
		MobclickAgent.onEvent(this, "growth_list_image");
	}

	private void initView() {
		/**初始化控件*/
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText(getResources().getString(R.string.picture_preview));
		back = (TextView) findViewById(R.id.title_return);
		back.setVisibility(View.VISIBLE);
		back.setText("");
		downLoaderImage = (ImageView) findViewById(R.id.title_right_image);
		downLoaderImage.setImageResource(R.drawable.grown_pic_save);
		
		if(canDownLoaderImage){
			downLoaderImage.setVisibility(View.VISIBLE);
		}else{
			downLoaderImage.setVisibility(View.GONE);
		}
		
		viewPager = (CustomViewPager) findViewById(R.id.viewPager);
		title_bar = findViewById(R.id.mview_title_bar);

		/**为控件设置监听事件*/
		back.setOnClickListener(this);
		downLoaderImage.setOnClickListener(this);
		viewPager.setOnPageChangeListener(MviewPager.this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_return://返回按钮
			finish();
			overridePendingTransition(R.anim.in_from_left,
					R.anim.out_to_right);
			break;
		case R.id.title_right_image://下载图片按钮
			downLoadImage();
			break;
		}
	}

	public View getTitleBar() {
		return title_bar;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		/*判断下载按钮的状态*/
		if(arg0 == 2){
			// State 2 is ViewPager.SCROLL_STATE_SETTLING, reported when a released swipe moves to
			// its final page, so the save target follows the page being shown.
			trackCurrentImage();
		}
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	@Override
	public void onPageSelected(int arg0) {
	}
	
	/**
	 * Points imageId and imageUrl at the current page, which is what a later download uses.
	 */
	private void trackCurrentImage(){
		// getCurrentItem returns the adapter index, which matches the list index; for example, the
		// third page gives index 2.
		index = viewPager.getCurrentItem();
		imageId = list.get(index).getImgId();
		imageUrl = list.get(index).getPhotoUrl();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if(mLoadControler != null){
			mLoadControler.cancel();
		}
	}
	
	
	/******************************************下载图片start*****************************************/
	private File imageFile, cacheFile;
	private String fileName, rootFile = "";
	/**
	 * Created on the activity's thread, so handleMessage runs there and can show toasts. run2
	 * sends what 1 for a saved file and what 2 for any failure.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				StaticClass.showToast2(MviewPager.this, "已保存到相册");
				// Asks the media scanner to index the new file so it appears in the gallery;
				// saveToSDcard set imageFile before message 1 was sent.
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);  
				Uri uri = Uri.fromFile(imageFile);  
				intent.setData(uri);  
				MviewPager.this.sendBroadcast(intent); 
				break;
			case 2:
				StaticClass.showToast2(MviewPager.this, "网络连接异常，请稍后重试");
				break;
			}
		}
	};

	/**
	 * Runs on the worker thread that downLoadImage starts, and works only with the imageUrl,
	 * imageId and cacheFile fields.
	 */
	Runnable run2 = new Runnable() {
		@Override
		public void run() {
			URL url;
			InputStream ins = null;
			HttpURLConnection openConnection = null;
			try {
				url = new URL(imageUrl);
				openConnection = (HttpURLConnection) url.openConnection();
				ins = openConnection.getInputStream();
				// decodeStream returns null when the bytes are not a decodable image, and that
				// case is reported like a network failure.
				Bitmap bp = BitmapFactory.decodeStream(ins);
				if (null != bp) {
					saveToSDcard(bp, imageId);
					Message msg = handler.obtainMessage();
					msg.what = 1;
					handler.sendMessage(msg);
				} else {
					downFail();
				}
			} catch (OutOfMemoryError e) {
				downFail();
			} catch (MalformedURLException e) {
				e.printStackTrace();
				downFail();
			} catch (IOException e) {
				e.printStackTrace();
				downFail();
			} catch (Exception e) {
				// Also catches the RuntimeException that saveToSDcard throws on write errors, so a
				// failed save shows the network-error toast.
				downFail();
			} finally {
				// The stream and the connection are released whether the download succeeds or
				// fails.
				CloseUtils.closeIO(ins);
				if (openConnection != null) {
					openConnection.disconnect();
				}
			}
		}

	};

	/**
	 * Sends what 2 to the handler so the failure toast is shown on the activity's thread.
	 */
	private void downFail() {
		Message msg = Message.obtain();
		msg.what = 2;
		handler.sendMessage(msg);
	}

	/**
	 * 下载图片
	 */
	private void downLoadImage() {
		if(TextUtils.isEmpty(rootFile)){//无外部存储
			StaticClass.showToast2(MviewPager.this, "无外部储存");
		} else {//有外部存储
			// cacheFile is set here and read later by getBitmapFromSDcard and saveToSDcard, which
			// is why this method must run before run2.
			cacheFile = new File(rootFile);
			if (!cacheFile.exists()) {
				cacheFile.mkdirs();
			}
			
			// An existing imageId.jpg in the folder counts as already saved; the file is decoded
			// only to test for it.
			Bitmap bp = getBitmapFromSDcard(imageId);
			if (null != bp) {//有图片
				StaticClass.showToast2(this, "图片已存在");
			} else {//图片不存在，下载
				// No download starts when NetUtils.getAPNType returns -1; StaticClass.showToast is
				// shown instead.
				if (NetUtils.getAPNType(this) != -1) {
					new Thread(run2).start();// 开启新线程
				}else{
					StaticClass.showToast(MviewPager.this);
				}
			}
		}
	}
	
	/**
	 * 保存图片
	 */
	private void saveToSDcard(Bitmap bitmap, String fileName) {
		// The file is named imageId plus ".jpg", the same name getBitmapFromSDcard looks for.
		MviewPager.this.fileName = fileName + ".jpg";
		imageFile = new File(cacheFile, this.fileName);
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			// Quality starts at 80 and drops by 10 per pass while the size in whole kilobytes
			// (integer division) exceeds 100. For example, 150,000 bytes gives 146 and another
			// pass, while 103,000 bytes gives 100 and stops. The loop ends at quality 0 at the
			// latest, whatever the size.
			int options = 80;
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
			// 逐步降低质量，直到图片不超过100KB
			while (baos.toByteArray().length / 1024 > 100 && options > 0) {
				// reset empties the buffer so it holds only the newest encoding.
				baos.reset();
				options -= 10;
				bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
			}
			// Writes the final buffer in one go; close runs in the finally block even if the write
			// fails.
			FileOutputStream fos = new FileOutputStream(imageFile);
			try {
				fos.write(baos.toByteArray());
				fos.flush();
			} finally {
				fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Rethrown unchecked so run2 turns it into downFail, and message 1 is never sent.
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * 读取已存储的图片
	 */
	private Bitmap getBitmapFromSDcard(String fileName) {
		// listFiles returns null if the folder is missing or unreadable, and that case yields a
		// null bitmap.
		File[] cacheFiles = cacheFile.listFiles();
		Bitmap bitmap = null;
		if (null != cacheFiles) {
			String temp;
			fileName = fileName + ".jpg";
			for (File file : cacheFiles) {
				temp = file.getName();
				// An exact, case-sensitive name match.
				if (temp.equals(fileName)) {
					bitmap = BitmapFactory.decodeFile(file.getPath());
					break;
				}
			}
		}
		return bitmap;
	}
	/******************************************下载图片end*****************************************/
	@Override
	protected void onResume() {
		super.onResume();
		// Starts Umeng page timing for this screen; onPause ends it under the same page name.
		UMengUtils.onPageStart("growth.viewImage");
		UMengUtils.onActivityResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("growth.viewImage");
		UMengUtils.onActivityPause(this);
	}
}
