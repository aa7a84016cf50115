/*
 * Publishes a recorded voice item that arrives as a MyvoiceResult extra. The screen previews the
 * audio with a play/pause button and a progress bar driven by a ValueAnimator, and lets the user
 * edit the title and content and pick an activity. The send button and the draft-confirm dialog
 * both take the same path. If the record URL is already remote, volleyUploadFile runs at once;
 * otherwise upLoadAudio uploads the local file and onComplete calls volleyUploadFile.
 * volleyUploadFile fills GrowthData and hands it to a send manager whose listener finishes the
 * screen or reports failure. The fields STATE, isSaveDraftBox, chosResult and fileName are shared
 * across these callbacks.
 */
package com.belneren.mexueteacher.publisher.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.growup.PreviewPicture;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.main.reader.ChoiceActivity;
import com.belneren.mexueteacher.model.ReleaseGetIntegral;
import com.belneren.mexueteacher.model.sendData.GrowthData;
import com.belneren.mexueteacher.publisher.PublisherLanuchUtils;
import com.belneren.mexueteacher.publisher.PublisherUtils;
import com.belneren.mexueteacher.publisher.element.PublisherElement;
import com.belneren.mexueteacher.publisher.elementView.EditTextElementView;
import com.belneren.mexueteacher.publisher.elementView.LabelElementView;
import com.belneren.mexueteacher.publisher.elementView.PicElementView;
import com.belneren.mexueteacher.publisher.elementView.PublishScopeElementView;
import com.belneren.mexueteacher.sendQueue.sendmanager.ISendManagerListener;
import com.belneren.mexueteacher.sendQueue.sendmanager.SendManagerConfig;
import com.belneren.mexueteacher.sendQueue.utils.SendConstants;
import com.belneren.mexueteacher.util.FileUtil;
import com.belneren.mexueteacher.util.JsonParse;
import com.belneren.mexueteacher.util.KeyBoardUtils;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.sdk.model.ChoiceResult;
import com.belneren.sdk.model.MyvoiceResult;
import com.belneren.sdk.utils.AudioPlayerUtil;
import com.belneren.sdk.utils.DateUtil;
import com.belneren.sdk.utils.RecorderPathUtil;
import com.belneren.mexueteacher.util.StringUtils;
import com.belneren.sdk.utils.ToastUtil;
import com.belneren.sdk.utils.UpLoadManager;
import com.belneren.sdk.utils.UrlUtil;
import com.belneren.sdk.view.NormalRemindDialog;

import java.util.ArrayList;

import org.json.JSONException;

public class PublishAudioActivity extends BasePublisherActivity implements
		View.OnClickListener, UpLoadManager.OnUpCompleteListener, AudioPlayerUtil.OnAudioPlayerCompletionListener {
	private EditTextElementView editTextElementView;
	private PublishScopeElementView mPublishScopeElementView;
	private LabelElementView mLabelElementView;
	private PicElementView mPicElementView;
	private EditText titleEdit,contentEdit;
	private TextView activitysView;
	private LinearLayout activitysContainer;
	private ImageView activityDeleteView;
	private ChoiceResult chosResult;
	public static final int PUBLISHAUDIO = 2;
	public static final String WORKTYPY = "work_type";
	/**
	 * Main-looper handler that holds the send timeout runnable; it is also passed to the send
	 * manager.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Timeout fallback that sendTask posts for 90 seconds; every failure and success path removes
	 * it, and if it ever runs it shows the network-exception toast and closes the screen.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			ToastUtil.showToast(PublishAudioActivity.this, getResources().getString(R.string.net_exception));
			PublishAudioActivity.this.finish();
		}
	};
	private ImageView audioStartBtn;
	private TextView audioDurationView;
	private TextView audioProgerssView;
	private ProgressBar progressBar;
	private ValueAnimator mValueAnimator;
	private AudioPlayerUtil audioPlayerUtil;
	/**
	 * Playback states held in STATE, which starts at NORMAL through the int default. NORMAL goes
	 * to PLAYING only once a duration is known, PLAYING and PLAYPAUSE toggle, and completion sets
	 * PLAYCCOMPLET so the next tap restarts.
	 */
	private static final int NORMAL = 0;
	private static final int PLAYING = 3;
	private static final int PLAYPAUSE = 4;
	private static final int PLAYCCOMPLET = 5;
	private int STATE;
	private MyvoiceResult voiceBean;
	/**
	 * Builds the launch intent; onCreate reads the "voice" extra back, and the whole screen
	 * dereferences it, so a MyvoiceResult must be supplied.
	 */
	public static Intent getIntent(Context context,MyvoiceResult voiceResult){
		Intent intent = new Intent(context,PublishAudioActivity.class);
		intent.putExtra("publisher_type", 32769);
		intent.putExtra("voice", voiceResult);
		return intent;
	}

	/**
	 * Generated once per screen so that upLoadAudio and the URL built in volleyUploadFile derive
	 * the same remote name from it.
	 */
	private String fileName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publisher_audio);
		fileName = RecorderPathUtil.getFileName();
		voiceBean = (MyvoiceResult) getIntent().getSerializableExtra("voice");
		initView();
		updateFromRestore(savedInstanceState);
		PublisherUtils.mobStatistics(false, getResources().getString(R.string.growth), 
				getResources().getString(R.string.parent), "newPub_page",this);
		// Passes the launch intent to element 36866, the picture element bound in initView.
		mPublisherManager.update(36866, getIntent());
		audioPlayerUtil = new AudioPlayerUtil(this);
		audioPlayerUtil.setOnAudioPlayerCompletionListener(this);
		// Loads the recording into the player; the onAudioPlayerStart and onAudioPlayerCompletion
		// callbacks then update the duration, progress and button state.
		if(voiceBean!=null){
			audioPlayerUtil.playAudio(voiceBean.getRecordUrl(), false, false);
		}
	}

	private MySendManagerListener mySendManagerListener = null;

	@Override 
	protected void onElementViewEvent(int actionID, Bundle finishBundle) {
		KeyBoardUtils.hideKeyboard(this);
		switch (actionID) {
		case 36866:

			responseForPreview(finishBundle);

			break;
		case 16389:
			responseForDeaultPic(finishBundle);
			break;
		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		KeyBoardUtils.hideKeyboard(this);
		super.onClick(v);
		switch (v.getId()) {
		case R.id.growth_return_finish:
			showRemindDialog(this);
			break;
		case R.id.growth_send:
			// Publishing rather than drafting, so volleyUploadFile will set status 0 or -1 instead
			// of -2.
			isSaveDraftBox = false;
			// A title is required; when it is blank, a toast is shown and nothing is sent.
			if(TextUtils.isEmpty(titleEdit.getText().toString().trim())){
				ToastUtil.showToast(this, "请输入声音标题");
				return;
			}
			ShowDialog.showDialog(this, "HairGrowth");
			// An already-remote recording needs no upload and is sent directly; a local one is
			// uploaded first and sending continues in onComplete.
			if(StringUtils.isUrl(voiceBean.getRecordUrl())){
				volleyUploadFile();
				return;
			}
			upLoadAudio(voiceBean.getRecordUrl(),fileName);
			break;
		case R.id.audio_start_btn:
			// Each tap moves STATE, the button icon, the player and the animator together, so all
			// of them must be changed as a set.
			switch (STATE) {
			case PLAYING:
				if (audioPlayerUtil.isPlaying()) {
					STATE = PLAYPAUSE;
					audioStartBtn.setBackgroundResource(R.drawable.reading_playvoice_play);
					audioPlayerUtil.pause();
					if(mValueAnimator!=null)mValueAnimator.pause();
				}
				break;
			
			case PLAYPAUSE:
				if (!audioPlayerUtil.isPlaying()) {
					STATE = PLAYING;
					audioStartBtn.setBackgroundResource(R.drawable.reading_playvoice_stop);
					audioPlayerUtil.start();
					if(mValueAnimator!=null) mValueAnimator.resume();
				}
				break;
			// After completion, start() replays the animator from 0, so the progress bar restarts
			// from the beginning instead of resuming.
			case PLAYCCOMPLET:
				STATE = PLAYING;
				audioStartBtn.setBackgroundResource(R.drawable.reading_playvoice_stop);
				audioPlayerUtil.start();
				if(mValueAnimator!=null)mValueAnimator.start();
				break;
			case NORMAL:
				// A duration of zero or less means the audio has not loaded, so a failure toast is
				// shown and STATE stays NORMAL.
				if(audioPlayerUtil.getDuration()>0){
					STATE = PLAYING;
					audioStartBtn.setBackgroundResource(R.drawable.reading_playvoice_stop);
					audioPlayerUtil.start();
					if(mValueAnimator!=null) mValueAnimator.start();
				}else{
					ToastUtil.showToast(this, "音频加载失败");
				}
				
				break;
			}
			break;
		case R.id.activitys_container:
			startActivityForResult(ChoiceActivity.getIntent(PublishAudioActivity.this),3);
			break;
		case R.id.activitys_delete_view:
			// The icon works as a toggle: with an activity chosen it clears the choice; otherwise
			// it opens the chooser with request code 3, like the container does.
			if(chosResult!=null){
				chosResult = null;
				activitysView.setText("");
				activityDeleteView.setImageResource(R.drawable.reading_send_voice_activity_arrow);
			}else{
				startActivityForResult(ChoiceActivity.getIntent(PublishAudioActivity.this),3);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void sendTask() {
		try {
			FileUtil.deleteDirFiles(FileUtil.getInternalSdCardPath(this) + "/mexue/cache");
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			showDialog(this);
			mHandler.postDelayed(runnable, 90*1000);
			volleyUploadFile();
			
		}
	}

	private void responseForPreview(Bundle finishBundle) {

		PublisherLanuchUtils.lanuchPreviewPicture(finishBundle, this,
				PreviewPicture.class);

	}

	private void responseForDeaultPic(Bundle finishBundle) {

		PublisherLanuchUtils.lanuchPhotoAlbum(finishBundle, this,
				1);

	}

	@Override
	protected void onResponseManager(int action) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled; cancelled pickers leave every state unchanged.
		if (RESULT_OK == resultCode) {

			switch (requestCode) {
			case 28673:
				mPublisherManager
						.update(36866,
								data);
				break;
			case 100:
				editTextElementView.insetTopic(data.getStringExtra("topic"));
				break;
			case 28674:
				mPublisherManager
						.update(36866,
								28674,
								data);
				break;
			// Result from the activity chooser: stores the choice and swaps the arrow icon for the
			// close icon, so the next tap on it clears the choice.
			case 3:
				if(null!=data){
					chosResult =(ChoiceResult) data.getSerializableExtra("Choice");
					if(null != chosResult){
						activitysView.setText(chosResult.getName());
						activityDeleteView.setImageResource(R.drawable.reading_send_voice_activity_close);
					}
				}
				break;
			default:
				break;
			}

		}
	}

	@Override
	protected void volleyUploadFile() {
		GrowthData growthData = mPublisherManager.getGrowthData();
		String audioUrl = new StringBuilder(UrlUtil.UPAIYUNURL)
		.append(UrlUtil.AUDIO)
		.append(RecorderPathUtil.getOptimizationFileName(fileName))
		.append(".mp3")
		.toString();
		// A remote record URL is kept as is; a local path is replaced with the URL of the uploaded
		// copy.
		growthData.setRecordUrl(StringUtils.isUrl(voiceBean.getRecordUrl()) ? voiceBean.getRecordUrl() : audioUrl);
		growthData.setDuration(DateUtil.timeAndDate((long)audioPlayerUtil.getDuration()));
		growthData.setAudioId(voiceBean.getId());
		growthData.setAudioTitle(titleEdit.getText().toString().trim());
		growthData.setAudioContent(contentEdit.getText().toString().trim());
		growthData.setArticleId(voiceBean.getArticleId());
		growthData.setImgIds(voiceBean.getImgUrl());
		growthData.setViewImgIds(voiceBean.getViewImgUrl());
		growthData.setBackMusicType(voiceBean.getBackMusicType());
		// Status rules: a draft gets -2 and keeps any chosen activity; a publish gets 0 with an
		// activity and -1 without one.
		if(isSaveDraftBox){
			if (chosResult != null) {
				growthData.setActivityId(chosResult.getId());
			}
			growthData.setStatus(-2);
		}else{
			if (chosResult != null) {
				growthData.setActivityId(chosResult.getId());
				growthData.setStatus(0);
			} else {
				growthData.setStatus(-1);
			}
		}
		// A new listener and send manager are built on every call, so each send reports through
		// its own listener.
		mySendManagerListener = new MySendManagerListener();
		sendGrowthManager = SendManagerConfig.getClassInstance(SendManagerConfig.SEND_READEING_AUDIO,
				this, growthData, mySendManagerListener, mHandler,
				GrowthData.class);
		// Without a manager for this send type, the timeout is cancelled and the failure path runs
		// at once.
		if (sendGrowthManager != null) {
			sendGrowthManager.send();
		} else {
			mHandler.removeCallbacks(runnable);
			failturedProcess(null);
		}
	}

	private void switchInterface() {
		// Records the release type and a success flag on the application instance, then closes
		// with a slide transition.
		TsApplication.getInstance().setReleaseType(mPublisherManager.getReleaseType());
		TsApplication.getInstance().setSendGrowSuccess(true);
		finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	@Override
	public void showRewardToast(String data) {
		if (!TextUtils.isEmpty(data)) {
			ReleaseGetIntegral getIntegral = null;
			try {
				getIntegral = JsonParse.jsonToObject(data, ReleaseGetIntegral.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (getIntegral != null && getIntegral.isIntegralReward()) {
				StaticClass.ShowIntegralToast(getApplicationContext(),
						getIntegral.getAction(), "+"+ getIntegral.getIntegral(),
						3000);
			}
		}
	}

	private class MySendManagerListener implements ISendManagerListener {

		@Override
		public void onListenerSendMangerResponse(boolean isSuccess,
				int actionID, String params, String parmater, String reason) {
			// On failure the timeout is cancelled and a custom statistic is logged with the params
			// and reason joined together.
			if (!isSuccess) {
				failturedProcess(params);
				mHandler.removeCallbacks(runnable);
				mPublisherManager.sendCustomStatstic("", isSuccess + "", actionID,
						params + reason, parmater, "sendGrowth");
			} else {
				// Only the HairGrowText action completes the send; a success for any other action
				// ID does nothing here, and the dialog and timeout stay in place.
				if (actionID == SendConstants.HairGrowText){
					disMissDialog();
					mHandler.removeCallbacks(runnable);
					processForSuccessSend();
					PublisherUtils.mobStatistics(isSuccess, getResources().getString(R.string.growth), 
							getResources().getString(R.string.parent), "newPub_done",PublishAudioActivity.this);
					switchInterface();
					showRewardToast(params);
				}
			}
		}

	}

	@Override
	protected void processKeyBoardEvent() {
		// Calls the keyboard utility only when the window token reports that the soft input was
		// actually hidden.
		if (inputMethodManager.hideSoftInputFromWindow(editTextElementView.getWindowToken(), 0)) {
			KeyBoardUtils.hideKeyboard(this);
		}
	}

	/**
	 * Binds each element view to its manager element by ID: 36865 to text, 36868 to scope, 36867
	 * to label and 36866 to pictures. Only the label and picture views get the event listener that
	 * leads to onElementViewEvent.
	 */
	private void initView() {
		editTextElementView = (EditTextElementView) this.findViewById(R.id.editText_elementView);
		PublisherElement element = mPublisherManager.getELement(36865);

		editTextElementView.bindElement(element);
		mPublishScopeElementView = (PublishScopeElementView) this.findViewById(R.id.publishscope_elementView);

		element = mPublisherManager.getELement(36868);

		mPublishScopeElementView.bindElement(element);

		mLabelElementView = (LabelElementView) this.findViewById(R.id.label_elementView);

		mLabelElementView.addElementViewEventListener(mElementViewListener);

		element = mPublisherManager.getELement(36867);

		mLabelElementView.bindElement(element);

		mPicElementView = (PicElementView) this.findViewById(R.id.pic_elementView);
		mPicElementView.addElementViewEventListener(mElementViewListener);
		element = mPublisherManager.getELement(36866);
		mPicElementView.bindElement(element);
		mPicElementView.setColumnNumber(3, 1);
		
		audioProgerssView = (TextView) findViewById(R.id.audio_duration_progerss_view);
		audioDurationView = (TextView) findViewById(R.id.audio_duration_view);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		audioStartBtn = (ImageView) findViewById(R.id.audio_start_btn);
		titleEdit = (EditText) findViewById(R.id.title_edit);
		contentEdit = (EditText) findViewById(R.id.content_edit);
		activitysContainer = (LinearLayout) findViewById(R.id.activitys_container);
		activitysView = (TextView) findViewById(R.id.activitys_view);
		activityDeleteView =(ImageView) findViewById(R.id.activitys_delete_view) ;
		findViewById(R.id.growth_return_finish).setOnClickListener(this);
		findViewById(R.id.growth_send).setOnClickListener(this);
		audioStartBtn.setOnClickListener(this);
		titleEdit.setText(voiceBean.getTitle());
		contentEdit.setText(voiceBean.getContent());
		// An activity that comes with the voice is locked in: the icon is hidden and no click
		// listeners are attached, so the chooser cannot open and the choice cannot be cleared.
		if(voiceBean!=null&& !TextUtils.isEmpty(voiceBean.getActivityId())){
			chosResult = new ChoiceResult();
			chosResult.setId(voiceBean.getActivityId());
			chosResult.setName(voiceBean.getActivityName());
			activitysView.setText(voiceBean.getActivityName());
			activityDeleteView.setImageResource(R.drawable.reading_send_voice_activity_close);
			activityDeleteView.setVisibility(View.GONE);
			
		}else{
			activitysView.setText("");
			activityDeleteView.setImageResource(R.drawable.reading_send_voice_activity_arrow);
			activitysContainer.setOnClickListener(this);
			activityDeleteView.setOnClickListener(this);
			activityDeleteView.setVisibility(View.VISIBLE);
		}
		// Wraps the voice's single image URL in a one-item "select_result" list and feeds it to
		// the picture element, the same update used for picker results.
		if(!TextUtils.isEmpty(voiceBean.getImgUrl())){
			ArrayList<String> imgList = new ArrayList<String>();
			imgList.add(voiceBean.getImgUrl());
			Intent intent = new Intent();
			intent.putStringArrayListExtra("select_result", imgList);
			mPublisherManager.update(36866, intent);
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onComplete(final boolean isSuccess, final String json) {
		this.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (isSuccess ) {
					PublishAudioActivity.this.volleyUploadFile();
				}else{
					ShowDialog.dismissDialog();
					ToastUtil.showToast(PublishAudioActivity.this, "上传失败");
				}
			}
		});
	}

	@Override
	public void onAudioPlayerCompletion() {
		// The animator is left alone here; the next tap in PLAYCCOMPLET restarts it from zero.
		STATE = PLAYCCOMPLET;
		audioStartBtn.setBackgroundResource(R.drawable.reading_playvoice_play);
		
	}

	@Override
	public void onAudioPlayerStart() {
		// Called when the player reports its duration. It sets the labels and bar maximum and
		// creates, without starting, an animator that counts from 0 to the duration over that many
		// milliseconds, linearly. With a 30000 duration, the value is about 10000 after 10
		// seconds, so the bar and label follow elapsed time. Any earlier animator is cancelled
		// first.
		audioDurationView.setText(audioPlayerUtil.getDuration()>0?DateUtil.timeAndDate(Long.valueOf(audioPlayerUtil.getDuration())):"");
		progressBar.setMax(audioPlayerUtil.getDuration());
		progressBar.setProgress(0);
		if(mValueAnimator!=null)mValueAnimator.cancel();
		mValueAnimator = ValueAnimator.ofInt(0, audioPlayerUtil.getDuration()); 
		
		mValueAnimator.setDuration(audioPlayerUtil.getDuration()); 
		mValueAnimator.setInterpolator(new LinearInterpolator()); 
		mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() { 

		    @Override 
		    public void onAnimationUpdate(ValueAnimator animation) { 
		    	int pro=(Integer)animation.getAnimatedValue();
		    	progressBar.setProgress(pro);
		    	audioProgerssView.setText(DateUtil.timeAndDate(Long.valueOf(pro)));
		    } 
		}); 
	}
	
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: // 拦截返回按钮事件
			showRemindDialog(this);
			return false; // 不执行父类方法
		default:
			break;
		}
		// Back is handled above without calling super, so the screen stays open until the dialog
		// is answered.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		if (mHandler != null) {
			mHandler.removeCallbacks(runnable);
		}
		if(STATE==PLAYING||STATE==PLAYPAUSE||STATE==PLAYCCOMPLET){
			audioPlayerUtil.stop();
			if(mValueAnimator!=null&&mValueAnimator.isRunning()){
				mValueAnimator.cancel();
				mValueAnimator = null;
			}
			audioPlayerUtil.pause();
		}
		audioPlayerUtil.release();
		super.onDestroy();
	}
	/**
	 * Set true only by the dialog's confirm button; it makes volleyUploadFile send status -2.
	 */
	private boolean isSaveDraftBox;

	/**
	 * The confirm button saves a draft by the same upload-then-send path as publishing; the cancel
	 * button closes the screen without saving.
	 */
	private void showRemindDialog(Context context){
		NormalRemindDialog d = new NormalRemindDialog(this,
				"确认不上传？", "您可以在草稿箱中找到此音频",
				"确认", "取消", new NormalRemindDialog.OnNormalRemindListener() {

					@Override
					public void onRemind(android.view.View view) {
						switch (view.getId()) {
						case R.id.sure_btn:
							isSaveDraftBox = true;
							if(StringUtils.isUrl(voiceBean.getRecordUrl())){
								volleyUploadFile();
								return;
							}
							ShowDialog.showDialog(PublishAudioActivity.this, "正在保存...");
							upLoadAudio(voiceBean.getRecordUrl(),fileName);
							break;
						case R.id.cancel_btn:
							finish();
							break;
						}
					}
				});
		d.show();
	}
	private UpLoadManager uploader;
	/**
	 * Creates the uploader lazily with this screen as its completion listener. It then resumes
	 * uploading the local file under the optimized remote name, and the result comes back through
	 * onComplete.
	 */
	public void upLoadAudio(String url,String fileName){
		if (uploader == null) {
			uploader = new UpLoadManager(null, this);
		}
		try {
			if(voiceBean!=null){
				uploader.resumeUpload(url,fileName,RecorderPathUtil.getOptimizationFileName(fileName));		
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
