/*
 * A camera scanning screen for QR or bar codes that hands the decoded text back to the screen that
 * started it. getIntent stores a scan type, and onCreate reads it back to decide whether the
 * manual-entry button is shown. onStart starts the camera, and results arrive through the
 * QRCodeView.Delegate callbacks. A non-empty result is returned with RESULT_OK: under "result" for
 * VR, or under MemberActivity.MEMBER for GOODS once it contains a '^'. Manual entry opens
 * MemberActivity, and a successful result from it is forwarded unchanged.
 * onScanQRCodeOpenCameraError shows a dialog whose confirm button closes the screen.
 */
package com.belneren.mexueteacher.main.member;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.longnerqrcode.customview.QRCodeView;
import com.longnerqrcode.customview.ZBarView;
import com.belneren.mexueteacher.R;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.view.NormalRemindDialog;

public class LongnerScanActivity extends Activity implements QRCodeView.Delegate,View.OnClickListener {
	private final String TAG = LongnerScanActivity.class.getSimpleName();
	/**
	 * VR and GOODS are the values compared against scanType. They decide both the button
	 * visibility and the extra key the result is put under.
	 */
	public static final int VR = 1;
	public static final int GOODS = 2;
	public static final int GOODSSCAN = 0x1010;
	/**
	 * Defaults to 0 when the extra is missing, which falls to the default branches: the manual
	 * button is hidden and the RESULT_OK intent carries no extras.
	 */
	private int scanType;

	private QRCodeView mQRCodeView;
	private ImageView iv_flash_light;
	/**
	 * Tracks the flash state locally and starts false, so the first tap opens the flash.
	 */
	private boolean flashLightOpeng = false;
	private TextView inputCodingBtn;
	private TextView inputCodingContentView;
	private TextView backBtn;

	/**
	 * The "scanType" key here must match the one read in onCreate.
	 */
	public static Intent getIntent(Context context , int scanType){
		Intent intent = new Intent(context , LongnerScanActivity.class);
		intent.putExtra("scanType",scanType);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//移除标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_longner_scan_layout);
		mQRCodeView = (ZBarView) findViewById(R.id.zbarview);
		mQRCodeView.setDelegate(this);
		iv_flash_light = (ImageView) findViewById(R.id.iv_flash_light);
		inputCodingBtn = (TextView) findViewById(R.id.input_coding_btn);
		inputCodingContentView = (TextView) findViewById(R.id.input_coding_content);
		backBtn = (TextView) findViewById(R.id.title_return);
		iv_flash_light.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		inputCodingBtn.setOnClickListener(this);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
				inputCodingContentView.getLayoutParams();
		// The sum of four dp2px conversions (80, 56, 240 and 12, totalling 388 before conversion)
		// sets the hint text's top margin.
		int top = ConvertUtils.dp2px(this,80)+ConvertUtils.dp2px(this,56)+
				ConvertUtils.dp2px(this,240)+ConvertUtils.dp2px(this,12);
		params.topMargin = top;

		inputCodingContentView.setLayoutParams(params);

		scanType = getIntent().getIntExtra("scanType" , 0);

		// Only GOODS shows the manual code entry button.
		switch (scanType){
			case VR:
				inputCodingBtn.setVisibility(View.GONE);
				break;
			case GOODS:
				inputCodingBtn.setVisibility(View.VISIBLE);
				break;
			default:
				inputCodingBtn.setVisibility(View.GONE);
				break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStop stops the camera, so each return to the foreground restarts the camera, the scan
		// frame and spotting in this order.
		mQRCodeView.startCamera();
		mQRCodeView.showScanRect();
		mQRCodeView.startSpot();
	}

	@Override
	protected void onStop() {
		mQRCodeView.stopCamera();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		mQRCodeView.onDestroy();
		super.onDestroy();
	}

	private void vibrate() {
		Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		// Vibrates for 200 ms as feedback for every callback, including an empty result. This
		// needs the VIBRATE permission.
		vibrator.vibrate(200);
	}

	@Override
	public void onScanQRCodeSuccess(String result) {
		Log.i(TAG, "result:" + result);
		vibrate();
		if (!TextUtils.isEmpty(result)) {

			Intent intent = new Intent();

			switch (scanType){
				case VR:
					intent.putExtra("result" , result);
					break;
				case GOODS:
					// GOODS results must contain '^', the separator MemberActivity uses when
					// joining code, name, price and image. For example, "A1^Pen^3^p.png" passes,
					// while "A1" shows the toast and scanning resumes.
					if (!result.contains("^")){
						Toast toast= Toast.makeText(this , R.string.scan_errow_remind , Toast.LENGTH_SHORT);
						// Uses the same 388 as the hint margin plus another 85 (473 before
						// conversion), so the toast sits lower on the screen.
						int top = ConvertUtils.dp2px(this,80)+ConvertUtils.dp2px(this,56)+
								ConvertUtils.dp2px(this,240)+ConvertUtils.dp2px(this,12)
								+ ConvertUtils.dp2px(this,85);
						toast.setGravity(Gravity.TOP, 0, top);
						toast.show();
						// Calling onStart again restarts the camera and spotting. The return keeps
						// the screen open without setting a result.
						onStart();
						return;
					}
					intent.putExtra(MemberActivity.MEMBER , result);
					break;
				default:
					break;
			}

			// Reached for VR, for a GOODS result that passed the check, and for any other type.
			setResult(Activity.RESULT_OK , intent);
			finish();
		}else{
			Toast toast= Toast.makeText(this , R.string.scan_errow_remind , Toast.LENGTH_SHORT);
			int top = ConvertUtils.dp2px(this,80)+ConvertUtils.dp2px(this,56)+
					ConvertUtils.dp2px(this,240)+ConvertUtils.dp2px(this,12)
					+ ConvertUtils.dp2px(this,85);
			toast.setGravity(Gravity.TOP, 0, top);
			toast.show();
			onStart();
		}
	}

	/**
	 * Created at most once, so repeated camera errors do not stack dialogs.
	 */
	private NormalRemindDialog dialog;

	@Override
	public void onScanQRCodeOpenCameraError() {
		if (dialog == null) {
			dialog = new NormalRemindDialog(this,
					"\u8930\u64b3\u58a0\u9418\u8235\ufffd\u4f79\u68e4\u5a09\u66df\u58c2\u6d93\ufffd\u93b5\ue0ac\u7d1d\u7487\u5cf0\u76be\u7487\u66da\u4e92\u6d93\u5b2b\u67df\u5997\u5823\u0412\u9350\u7b79\u7d30",
					"1\u9286\u4f79\u6e6d\u5bee\ufffd\u935a\ue21b\u619a\u934d\u5fd3\u3054\u93c9\u51ae\u6aba\u951b\u6c2c\u6e6a\u7481\u5267\u7586\u6434\u65c2\u6564\u93c9\u51ae\u6aba\u6d93\ue15e\u5391\u7481\u54e5\u80cc\u701b\ufe40\u7c32\u9422\u3124\u5a07\u9422\u3126\u619a\u934d\u5fd3\u3054\n2\u9286\u4f79\u619a\u934d\u5fd3\u3054\u741a\ue0a2\u53fe\u6d60\u6827\u7c32\u9422\u3125\u5d30\u9422\ue7d2\u7d1d\u7487\u5cf0\u53e7\u95c2\ue15e\u53fe\u6d60\u6827\u7c32\u9422\u3127\u25bc\u6434\u5fd4\u57a8\u95b2\u5d85\u60ce\u93b5\u5b2b\u6e80",
					"\u934f\u62bd\u68f4", "",
					new NormalRemindDialog.OnNormalRemindListener() {
						@Override
						public void onRemind(View view) {
							// Only the confirm button closes the screen; any other button leaves
							// it open.
							switch (view.getId()) {
							case R.id.sure_btn:
								finish();
								break;
							default:
								break;
							}
						}
					});
			dialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.title_return:
				finish();
				break;
			case R.id.input_coding_btn:
				// MEMBERREQUEST is the request code that onActivityResult matches.
				this.startActivityForResult(MemberActivity.getIntent(this) , MemberActivity.MEMBERREQUEST);
				break;
			case R.id.iv_flash_light:
				// Flips the flag, the flashlight and the icon together so they stay in step.
				if (flashLightOpeng) {
					flashLightOpeng = false;
					mQRCodeView.closeFlashlight();
					iv_flash_light.setImageResource(R.drawable.ic_flash_off_white_24dp);
				} else {
					flashLightOpeng = true;
					mQRCodeView.openFlashlight();
					iv_flash_light.setImageResource(R.drawable.ic_flash_on_white_24dp);
				}
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK with request code MEMBERREQUEST and non-null data is passed on. That
		// data already holds the MEMBER extra, so the caller reads it the same way as a scanned
		// GOODS result. Cancelling the manual screen leaves the scanner open.
		if (resultCode == Activity.RESULT_OK){
			switch(requestCode){
				case MemberActivity.MEMBERREQUEST:
					if(data != null){
						setResult(Activity.RESULT_OK , data);
						finish();
					}
					break;
				default:
					break;
			}
		}
	}
}
