/*
 * A full-screen pager shows the image URLs passed in the "urls" extra, starting at the "position"
 * extra. The "from" extra sets the mode: "growth" turns the title-bar button into delete, any
 * other non-empty value turns it into save. With no "from" value the screen stays in delete mode.
 * In delete mode, entries are removed from the list, and the trimmed list plus a deleted flag go
 * back to the caller when the screen closes. In save mode, run2 downloads the current image on a
 * worker thread, saveToSDcard writes it as a compressed JPEG under rootFile, and handler reports
 * the outcome on the thread that created it.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.sdk.utils.CloseUtils;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.adapter.growup.PreviewPictureAdapter;
import com.belneren.mexueteacher.util.FileUtil;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.sdk.utils.NetUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class PreviewPicture extends BaseActivity implements View.OnClickListener,
		ViewPager.OnPageChangeListener {
	private ViewPager viewPager;
	private PreviewPictureAdapter adapter;
	private TextView back;
	private View title_bar;
	/** adapter的位置 */
	private int index = 0;
	private TextView title_name;
	/** 标记是否已经删除照片 */
	private boolean isDelect = false;
	private ImageView delectPic;
	/** 外部储存卡的根文件夹 */
	private File cacheFile;
	/** 需要保存到sd卡的图片 */
	private File imageFile;
	/** 标记右侧按钮是保存图片（true）还是删除图片（false） */
	private boolean isDownload = false;
	/** 标记已经下载图片的名称 */
	private String fileName = "";
	private String save_pict_falied;
	/**
	 * Created during field initialisation, so it posts to the activity's main-thread looper. That
	 * lets the worker thread in run2 report results by message instead of touching the UI
	 * directly. what 1 shows the saved path and broadcasts a media-scanner intent for imageFile so
	 * the gallery lists the new file; what 2 shows the failure toast.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Intent intent;
			Uri uri;
			switch (msg.what) {
			case 1:
				StaticClass.showToast2(PreviewPicture.this, "已保存至SD卡"
						+ cacheFile + "/" + fileName);
				// 通知图库更新
				intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				uri = Uri.fromFile(imageFile);
				intent.setData(uri);
				sendBroadcast(intent);
				break;
			case 2:
				downLoadImageFail();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * list存放图片url地址
	 */
	private ArrayList<String> list;
	/**
	 * 从第几张图开始预览
	 */
	private int position;
	/**
	 * 打开该Activity的来源标识
	 */
	private String from;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.viewpager);
		save_pict_falied=getResources().getString(R.string.save_pict_falied);
		//获取外部储存根目录
		String sdPath = FileUtil.getExternalSdCardPath(PreviewPicture.this);
		if (sdPath != null) {
			// rootFile stays "" when no external path is found, and downLoadImage turns that empty
			// value into the "no external storage" toast.
			rootFile = sdPath + "/mexue" + "/" + "mexue_image";
		}
		Intent intent = getIntent();
		list = intent.getStringArrayListExtra("urls");
		// -1 marks a missing position extra and selects the branch below that reads the pager's
		// current item instead.
		position = intent.getIntExtra("position", -1);
		from = intent.getStringExtra("from");
		initView();
		if (list != null && list.size() > 0) {
			adapter = new PreviewPictureAdapter(this, list);
			viewPager.setAdapter(adapter);
			if (position != -1) {
				index = position;
				viewPager.setCurrentItem(position);
				// index keeps an out-of-range position as given. delectPicture copes with that by
				// removing the last entry, and in that case imageUrl keeps its empty default until
				// a page settles.
				if(index < list.size()){
					imageUrl = list.get(index);
				}
			} else {
				viewPager.setCurrentItem(0); 
				trackCurrentImage();
			}
		}
	}

	private void initView() {
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		back = (TextView) findViewById(R.id.title_return);
		back.setVisibility(View.VISIBLE);
		back.setText("");
		delectPic = (ImageView) findViewById(R.id.title_right_image);
		delectPic.setVisibility(View.VISIBLE);
		
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		title_bar = findViewById(R.id.mview_title_bar);
		// If from is empty, neither branch runs, so isDownload keeps its false default and the
		// button acts as delete with whatever icon the layout supplies.
		if (!TextUtils.isEmpty(from)) {
			// 如果传递过来的是成长时光，则让右侧显示删除图片按钮
			if ("growth".equals(from)) {
				//设置标题
				title_name.setText(getResources().getString(R.string.picture_preview));
				isDownload = false;
				//设置删除图标
				delectPic.setImageResource(R.drawable.delete_preview_photo);
			} else {
				isDownload =true;
				title_name.setText(getResources().getString(R.string.chat_big_picture));
				delectPic.setImageResource(R.drawable.grown_pic_save);
			}
		}
		back.setOnClickListener(this);
		delectPic.setOnClickListener(this);
		viewPager.setOnPageChangeListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeActivity();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_return:
			closeActivity();
			break;
		case R.id.title_right_image:
			if(isDownload){
				downLoadImage();
			}else{
				delectPicture();
			}
			break;
		default:
			break;
		}
	}

	private void closeActivity() {
		//如果是删除图片
		if(!isDownload){
			Intent intent = new Intent();
			intent.putExtra("isDelect", isDelect);
			intent.putStringArrayListExtra("urls", list);
			setResult(RESULT_OK, intent);
		}
		finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	/**
	 * 获取界面中的标题栏
	 * 
	 * @return
	 */
	public View getTitleBar() {
		return title_bar != null ? title_bar : null;
	}

	/**
	 * 删除图片
	 */
	private void delectPicture() {
		if (list == null || list.isEmpty()) {
			return;
		}
		isDelect = true;
		//当前位置有效则删除当前图片，否则删除最后一张
		if (index < list.size()) {
			list.remove(index);
		} else{
			list.remove(list.size()-1);
		}
		//如果删除完之后，集合长度为0，则退出该界面
		if (list.size() == 0){
			closeActivity();
		}else{
			// index is re-read from the pager so the next delete or save targets the page now
			// shown. When the list becomes empty, closeActivity runs instead and returns the empty
			// list.
			trackCurrentImage();
			adapter.setData(list);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// 2 is ViewPager's settling state, reached when a swipe is released. The current item is
		// read then, so index and imageUrl follow the page the pager is moving to.
		if (state == 2) {
			trackCurrentImage();
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {

	}

	private void trackCurrentImage() {
		index = viewPager.getCurrentItem();
		// imageUrl is only needed by the save path, so delete mode tracks index alone.
		if(isDownload){
			imageUrl = list.get(index);
		}
	}

	/** 标记图片的url地址 */
	private String imageUrl = "";

	/**
	 * 根目录
	 */
	private String rootFile = "";  
	  
	/**
	 * 下载图片
	 */
	private void downLoadImage() {
		//如果没有获取到SD卡路径，则提示用户没有外部储存卡
		if (TextUtils.isEmpty(rootFile)) {
			StaticClass.showToast2(this, "无外部储存");
			return;
		} 
		cacheFile = new File(rootFile);
		if (!cacheFile.exists()) {
			cacheFile.mkdirs();
		}
		// 如果图片地址为空，则提示保存至SD卡失败
		if (TextUtils.isEmpty(imageUrl)) {
			downLoadImageFail();
			return;
		}
		// 截取图片在sd卡中的名称
		fileName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1,
				imageUrl.length());
		if (!fileName.endsWith("jpg")) {
			fileName += ".jpg";
		}
		//如果已经存在此图片，则提示图片已存在
		Bitmap bp = getBitmapFromSDcard(fileName);
		if (bp != null) {
			StaticClass.showToast2(this, "图片已存在");
			return;
		} else {
			// A return of -1 from getAPNType shows the generic StaticClass toast and starts no
			// download.
			if (NetUtils.getAPNType(PreviewPicture.this) != -1) {
				new Thread(run2).start();
			}else {
				StaticClass.showToast(this);
			}
		}
	}
	private	void downLoadImageFail() {
		StaticClass.showToast2(this,save_pict_falied);
	}

	/**
	 * Reads imageUrl and fileName as they were set just before the thread started. Every failure
	 * path, including a null decode and the RuntimeException that saveToSDcard throws on a write
	 * error, ends in downFail, so exactly one message reaches handler.
	 */
	Runnable run2 = new Runnable() {
		public void run() {
			HttpURLConnection conn = null;
			InputStream ins = null;
			try {
				URL url = new URL(imageUrl);
				conn = (HttpURLConnection)url.openConnection();
				ins = conn.getInputStream(); 
				Bitmap bitmap = BitmapFactory.decodeStream(ins);
				if (bitmap != null) {
					saveToSDcard(bitmap, fileName);
					Message msg = handler.obtainMessage();
					msg.what = 1;
					handler.sendMessage(msg);
				}else{
					downFail();
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
				downFail();
			} catch (IOException e) {
				e.printStackTrace();
				downFail();
			}catch(Exception e){
				downFail();
			} finally {
				CloseUtils.closeIO(ins);
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
	};
	
	private void downFail(){
		Message msg = Message.obtain();
		msg.what = 2;
		handler.sendMessage(msg);
	}
	
	/**
	 * 从SD卡中找到图片
	 * @param fileName 图片的名字
	 * @return
	 */
	private Bitmap getBitmapFromSDcard(String fileName) {
		// File.listFiles returns null when cacheFile is not a directory or cannot be read, which
		// is treated as "not saved yet".
		File[] listFiles = cacheFile.listFiles();
		if (listFiles == null) {
			return null;
		} else {
			for (File f : listFiles) {
				if (f.getName().equals(fileName)) {
					// f.getPath()就是文件的绝对路径，加上文件名称，通过Bitmapfactory.decodeFile 得到
					return BitmapFactory.decodeFile(f.getPath());
				}
			}
			return null;
		}
	}

	// 保存到SD卡
	private void saveToSDcard(Bitmap bitmap, String Pictruename) {
		if (bitmap == null ||TextUtils.isEmpty(Pictruename)) {
			return;
		}
		imageFile = new File(cacheFile, Pictruename);// 保存本地的文件
		ByteArrayOutputStream baos = new ByteArrayOutputStream();// 创建baos对象
		// Quality starts at 80 and drops by 10 while the output is over 100 KB, stopping at 10 at
		// the latest. For example, 250 KB at 80, then 140 KB at 70, then 90 KB at 60 stops there
		// and writes the quality-60 bytes.
		int options = 80;
		bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 把压缩后的数据存放到baos中
		// 当图片大小小于100K或者options等于10时，不再压缩图片
		while (baos.toByteArray().length / 1024 > 100 && options > 10) {
			baos.reset();// 重置baos即清空baos
			options -= 10;// 每次质量减少10%
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 同时更新压缩数据到baos
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(imageFile);
			fos.write(baos.toByteArray());
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Rethrowing makes run2's catch send the failure message instead of the success one.
			throw new RuntimeException(e);
		} finally {
			CloseUtils.closeIO(fos);
		}
	}
}
