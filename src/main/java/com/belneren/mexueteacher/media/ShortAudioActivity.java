/*
 * Drives a screen that records a short voice take under a countdown ring, lets the user play it
 * back, and then either uploads it or hands it to a publishing screen. The int field STATE is the
 * shared state machine: the shutter click handler, the lifecycle methods, the ring callbacks
 * onStartAnimation and onStopAnimation, and the player completion callback all read and advance
 * it. The recorder starts in onStartAnimation and stops in onStopAnimation, so a take exists only
 * between those two callbacks. The type extra picks the mode. In mode 1 the WAV file is uploaded
 * through UpLoadManager and its remote address is returned as this screen's result. In mode 2 the
 * server is asked whether the reading library is open, the user may pick an article and background
 * music, and the take is forwarded to PublishAudioActivity, whose result is passed back.
 */
package com.belneren.mexueteacher.media;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.main.reader.ReadingLibraryActivity;
import com.belneren.mexueteacher.model.UpLoadAudioResult;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.publisher.activity.PublishAudioActivity;
import com.belneren.mexueteacher.util.BlurTransformation;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.PicassoHelp;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.sdk.adapter.ResultBean;
import com.belneren.sdk.model.MyvoiceResult;
import com.belneren.sdk.model.ReaderBackBean;
import com.belneren.sdk.utils.AudioPlayerUtil;
import com.belneren.sdk.utils.AudioRecorderUtil;
import com.belneren.sdk.utils.CheckPermissionUtils;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.DeviceUtils;
import com.belneren.sdk.utils.RecorderPathUtil;
import com.belneren.sdk.utils.ToastUtil;
import com.belneren.sdk.utils.UpLoadManager;
import com.belneren.sdk.utils.UrlUtil;
import com.belneren.sdk.view.CountDownCircleView;
import com.belneren.sdk.view.NormalRemindDialog;
import com.belneren.sdk.view.ReaderBackAudioView;
import com.belneren.sdk.view.ShortAudioAnimationView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 短语音录制
 */
public class ShortAudioActivity extends BaseActivity implements
		View.OnClickListener, CountDownCircleView.OnAnimationListener,
		UpLoadManager.OnUpProgressListener,
		UpLoadManager.OnUpCompleteListener,
		AudioPlayerUtil.OnAudioPlayerCompletionListener,
		ReaderBackAudioView.OnReaderBackAudioItemClickListener {
	/**
	 * Values of STATE. A click on the shutter moves NORMAL to RECORDING to RECORDINGCOMPLETE to
	 * PLAYING, then toggles between PLAYING and PLAYPAUSE; PLAYCCOMPLET is entered when the player
	 * reports the end of playback.
	 */
	private static final int NORMAL = 0;
	private static final int RECORDING = 1;
	private static final int RECORDINGCOMPLETE = 2;
	private static final int PLAYING = 3;
	private static final int PLAYPAUSE = 4;
	private static final int PLAYCCOMPLET = 5;

	/**
	 * actionId values handed to RequestManager.post and matched in requestListener.onSuccess to
	 * pick how a reply is parsed; they are separate from the request codes 1 and 2 used with
	 * startActivityForResult.
	 */
	private static final int UPAUDIO = 1;
	private static final int OPENREADINGLIBRARY = 2;
	public static final int WEBINTENT = 0X1009;
	/**
	 * Result extra keys filled in onComplete and in the UPAUDIO branch of requestListener.
	 */
	public static final String WEBAUDIO = "webAudio";
	public static final String TWODIMENSIONCODE = "twoDimensionCode";

	public static final String AUDIODURATION = "audioDuration";// 音频的时长

	public static final String VIDEOFIRSTPICPATH = "video_first_pic_path";
	public static final String VIDEONAME = "video_name";
	public static final String VIDEOPATH = "video_path";

	private RelativeLayout topContainer;// 头部的View
	private CountDownCircleView circleView;
	private ShortAudioAnimationView animationView;// 动画界面
	private ImageView avatarView;// 头像
	private ImageView vagueView;// 模糊头像
	private TextView readingLibraryBtn;
	private LinearLayout uploadContainer;
	private ImageView audioShutterBtn;
	private LinearLayout againContainer;
	private ReaderBackAudioView backAudioView;// 针对阅读库的背景音乐

	private String childId;// 宝宝id
	private String termId;// 作业的Id
	private String queries;
	/**
	 * Base name generated afresh in onStartAnimation for each take; the WAV file, the raw file and
	 * the remote upload name are all derived from it.
	 */
	private String fileName;
	private String activityId;
	private String activityName;

	/**
	 * Raw companion of audioFile, named fileName plus "bare"; both paths are given to the recorder
	 * together.
	 */
	private File bareAudioFile;
	private String bareFileName;
	/**
	 * WAV file of the current take; it is what gets played back, uploaded in mode 1 or passed by
	 * path to the publish screen in mode 2.
	 */
	private File audioFile;

	/**
	 * Read once in onCreate; any other value (0 by default) matches no case, so no ring duration
	 * is set in initView and the upload click does nothing.
	 */
	private int type = 0;// 1 上传录音；2 阅读库朗读

	/**
	 * Holds one of the state constants above and starts at NORMAL (0).
	 */
	private int STATE = 0;

	private AudioRecorderUtil audioRecorderUtil;// 原音录音工具

	private AudioPlayerUtil audioPlayerUtil;// 原音播放工具
	private AudioPlayerUtil backPlayer;// 背景音乐播放工具

	private UpLoadManager uploader;

	/**
	 * Remote address built in onComplete after a successful upload; the UPAUDIO reply handler only
	 * returns a result when it is non-empty.
	 */
	private String audioUrl;

	private ResultBean library;// 阅读库

	/**
	 * Sampled at the start of each take; background music type is attached to the publish data
	 * only when it is true.
	 */
	private boolean isWiredHeadsetOn;

	/**
	 * Last background-music item the user picked; null until one is clicked.
	 */
	private ReaderBackBean backBean;

	/**
	 * Set from the articleShow reply and checked when a retake decides whether to show the library
	 * button again.
	 */
	private boolean openReadingLibrary;// 是否开启阅读库

	public static final String SELFTOSELF = "handbook.selfDesc";
	public static final String PARENTTOSELF = "handbook.parentDesc";

	/**
	 * Builds the launching intent; onCreate reads the extras back under the same keys, and type
	 * selects the mode (1 upload, 2 reading library).
	 */
	public static Intent getIntent(Context context, String childId,
			String termId, String queries, String activityId,
			String activityName, int type) {
		Intent intent = new Intent(context, ShortAudioActivity.class);
		intent.putExtra("childId", childId);
		intent.putExtra("termId", termId);
		intent.putExtra("queries", queries);
		intent.putExtra("activityId", activityId);
		intent.putExtra("activityName", activityName);
		intent.putExtra("type", type);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_short_audio);
		childId = getIntent().getStringExtra("childId");
		termId = getIntent().getStringExtra("termId");
		queries = getIntent().getStringExtra("queries");
		activityId = getIntent().getStringExtra("activityId");
		activityName = getIntent().getStringExtra("activityName");
		type = getIntent().getIntExtra("type", 0);

		// initView must run before setListener, because setListener uses the views and the voice
		// player that initView creates.
		initView();
		setListener();

		// Only reading mode asks the server about the library; the button is made visible in
		// requestListener when the reply allows it.
		switch (type) {
		case 2:
			isOpenReadingLibrary();
			break;
		}
	}

	protected void initView() {
		findViewById(R.id.title_return).setOnClickListener(this);
		readingLibraryBtn = (TextView) findViewById(R.id.reading_library_btn);
		topContainer = (RelativeLayout) findViewById(R.id.top_container);
		avatarView = (ImageView) findViewById(R.id.avatar_image);
		vagueView = (ImageView) findViewById(R.id.vague_image);
		// An exception while finding or configuring the animation view is ignored so the rest of
		// the screen is still set up.
		try {
			animationView = (ShortAudioAnimationView) findViewById(R.id.animation_view);
			animationView.setDate(type);
		} catch (Exception e) {
		}
		againContainer = (LinearLayout) findViewById(R.id.again_container);
		uploadContainer = (LinearLayout) findViewById(R.id.upload_container);
		audioShutterBtn = (ImageView) findViewById(R.id.audio_shutter);
		circleView = (CountDownCircleView) findViewById(R.id.circle_view);
		backAudioView = (ReaderBackAudioView) findViewById(R.id.back_audio_view);
		backAudioView.setOnReaderBackAudioItemClickListener(this);

		// Countdown length handed to the ring per mode, 60 for uploads and 600 for reading;
		// reading mode also shows the background-music picker.
		switch (type) {
		case 1:
			readingLibraryBtn.setVisibility(View.GONE);
			circleView.setDuration(60);
			break;
		case 2:
			circleView.setDuration(600);
			backAudioView.setVisibility(View.VISIBLE);
			break;
		}

		circleView.setProgressWidth(ConvertUtils.dp2px(this, 2f),
				R.color.rgb2bc2f4);
		// Makes the header as tall as the screen is wide.
		int width = DeviceUtils.getScreenWidth(this);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topContainer
				.getLayoutParams();
		params.height = width;
		topContainer.setLayoutParams(params);

		// Voice and background music get separate players so each can be paused, sought or reset
		// on its own; both are released in onDestroy.
		audioRecorderUtil = new AudioRecorderUtil(this);
		audioPlayerUtil = new AudioPlayerUtil(this);
		backPlayer = new AudioPlayerUtil(this);

		UserInformation user = new UserInformation(this);

		PicassoHelp.loadImage(this, user.getPhotoUrl(), avatarView);
		// Picasso shows the error drawable without applying the transformation, so onError swaps
		// in a blurred bitmap of the same default avatar.
		final BlurTransformation transformation = new BlurTransformation(this);
		Picasso.with(this).load(user.getPhotoUrl())
				.error(R.drawable.grow_up_default_avatar)
				.transform(transformation).into(vagueView, new com.squareup.picasso.Callback() {

					@Override
					public void onSuccess() {

					}

					@Override
					public void onError() {
						Bitmap bitmap = BitmapFactory.decodeResource(
								getResources(),
								R.drawable.grow_up_default_avatar);
						vagueView.setImageBitmap(transformation
								.setBitmap(bitmap));
					}
				});

	}

	public void setListener() {
		readingLibraryBtn.setOnClickListener(this);
		againContainer.setOnClickListener(this);
		uploadContainer.setOnClickListener(this);
		audioShutterBtn.setOnClickListener(this);
		circleView.setOnAnimationListener(this);
		audioPlayerUtil.setOnAudioPlayerCompletionListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Outside NORMAL a take is recording or recorded, so leaving goes through a confirmation
		// whose confirm button calls finish.
		case R.id.title_return:
			if (STATE != NORMAL) {
				showRemindDialog(
						ShortAudioActivity.this,
						"确定要取消？\n取消后录音将不再保存！",
						"确定",
						"取消", false);
			} else {
				finish();
			}
			break;
		case R.id.reading_library_btn:
			// 请求码 1：选择阅读库文章
			startActivityForResult(ReadingLibraryActivity.getIntent(this), 1);
			break;
		case R.id.again_container: // 删除当前录音，重新录制
			showRemindDialog(ShortAudioActivity.this, "删除当前录音，重新录制？",
					"删除", "取消", true);
			break;
		case R.id.audio_shutter: // 录音事件
			// The take is written to external storage, so nothing starts unless that storage is
			// mounted.
			if (!Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED)) {
				ToastUtil.showToast(this, "SD卡不存在，请插入SD卡！");
				break;
			}
			// Each click performs only the single transition allowed from the current STATE.
			switch (STATE) {
			case NORMAL:
				// Without record permission, Xiaomi devices get only a toast, while others get a
				// dialog whose confirm opens the system permission page; STATE stays NORMAL in
				// both cases.
				boolean isHasPermission = CheckPermissionUtils.getinstance()
						.isHasAudioRecordingPermission(ShortAudioActivity.this);
				if (!isHasPermission) {
					if ("Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
						ToastUtil.showToast(ShortAudioActivity.this,
								R.string.audio_permission);
					} else {
						NormalRemindDialog dialog = new NormalRemindDialog(this,
								"", "是否开启录音权限", "确定", "取消",
								new NormalRemindDialog.OnNormalRemindListener() {
									@Override
									public void onRemind(View v) {
										switch (v.getId()) {
										case R.id.sure_btn:
											DeviceUtils
													.startSystemRecordingPermission(ShortAudioActivity.this);
											break;
										}
									}
								});
						dialog.show();
					}
				} else {
					// Only STATE changes here; the recorder itself is started in onStartAnimation.
					STATE = RECORDING;
					circleView.start();
				}
				break;
			case RECORDING:
				// This branch only stops the ring; stopping the recorder and showing the retake
				// and upload controls happen in onStopAnimation.
				if (circleView.getValueAnimator().isRunning()) {
					STATE = RECORDINGCOMPLETE;
					circleView.stop();
				}
				break;
			// First playback loads audioFile; the PLAYPAUSE and PLAYCCOMPLET branches reuse the
			// loaded player through start().
			case RECORDINGCOMPLETE:
				STATE = PLAYING;
				audioShutterBtn.setBackgroundResource(R.drawable.doc_vioce_pause);
				animationView.startAnimation();
				audioPlayerUtil.playAudio(audioFile.getAbsolutePath()
						.toString(), false, true);
				break;
			case PLAYING:
				// Checked against isPlaying so a click after the player has stopped by itself does
				// not switch to PLAYPAUSE.
				if (audioPlayerUtil.isPlaying()) {
					STATE = PLAYPAUSE;
					audioShutterBtn.setBackgroundResource(R.drawable.doc_vioce_play);
					animationView.stopAnimation();
					audioPlayerUtil.pause();
				}
				break;
			case PLAYPAUSE:
				if (!audioPlayerUtil.isPlaying()) {
					STATE = PLAYING;
					audioShutterBtn
							.setBackgroundResource(R.drawable.doc_vioce_pause);
					animationView.startAnimation();
					audioPlayerUtil.start();
				}
				break;
			// Entered from onAudioPlayerCompletion; the next click starts the same player again.
			case PLAYCCOMPLET:
				STATE = PLAYING;
				audioShutterBtn.setBackgroundResource(R.drawable.doc_vioce_pause);
				animationView.startAnimation();
				audioPlayerUtil.start();
				break;
			}
			break;
		case R.id.upload_container:
			switch (type) {
			// Uploads the WAV under the local file name and the remote name from
			// getOptimizationFileName. The progress dialog is closed in onComplete, or right here
			// if a JSONException is thrown.
			case 1:
				ShowDialog.showDialog(this, "正在处理...");

				// Created once and reused for later takes on this screen.
				if (uploader == null) {
					uploader = new UpLoadManager(this, this);
				}

				try {
					uploader.resumeUpload(
							audioFile.getAbsolutePath().toString(), fileName,
							RecorderPathUtil.getOptimizationFileName(fileName));
				} catch (JSONException e) {
					e.printStackTrace();
					ShowDialog.dismissDialog();
					ToastUtil.showToast(this, "保存失败");
				}
				break;
			case 2:
				// Publish data carries the local WAV path, the chosen article if any, and the
				// activity id and name from the launching intent.
				MyvoiceResult voice = new MyvoiceResult();

				if (library != null) {
					voice.setArticleId(library.getId());
				}
				voice.setRecordUrl(audioFile.getAbsolutePath().toString());
				voice.setActivityId(activityId);
				voice.setActivityName(activityName);

				int backMusicType = 0;
				// Music type is attached only when a headset was plugged in at the start of the
				// take and a track was chosen. Ids 0 to 4 map to themselves and any other id
				// leaves 0: for example, id 3 sends 3 and id 7 sends 0.
				if (isWiredHeadsetOn && backBean != null) {
					switch (backBean.getId()) {
					case 0:
						backMusicType = 0;
						break;
					case 1:
						backMusicType = 1;
						break;
					case 2:
						backMusicType = 2;
						break;
					case 3:
						backMusicType = 3;
						break;
					case 4:
						backMusicType = 4;
						break;
					}
					voice.setBackMusicType(backMusicType);
				}
				// 请求码 2：发布录音
				startActivityForResult(
						PublishAudioActivity.getIntent(this, voice), 2);
				break;
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Resumes playback left in PLAYPAUSE. onStop pauses into this state, and so does a user
		// tap, so either kind of pause plays on when the screen returns.
		switch (STATE) {
		case PLAYPAUSE:
			if (!audioPlayerUtil.isPlaying()) {
				STATE = PLAYING;
				audioShutterBtn.setBackgroundResource(R.drawable.doc_vioce_pause);
				animationView.startAnimation();
				audioPlayerUtil.start();
			}
			break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Leaving the foreground ends a running take as a shutter click would, and pauses
		// playback.
		switch (STATE) {
		case RECORDING:
			if (circleView.getValueAnimator().isRunning()) {
				STATE = RECORDINGCOMPLETE;
				circleView.stop();
			}
			break;
		case PLAYING:
			if (audioPlayerUtil.isPlaying()) {
				STATE = PLAYPAUSE;
				audioShutterBtn.setBackgroundResource(R.drawable.doc_vioce_play);
				animationView.stopAnimation();
				audioPlayerUtil.pause();
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Stops only what the current STATE says is active, then releases both players in every
		// case.
		if (STATE == RECORDING) {
			audioRecorderUtil.stopRecord();
		}

		if (STATE == PLAYING || STATE == PLAYPAUSE || STATE == PLAYCCOMPLET) {
			audioPlayerUtil.stop();
		}
		audioPlayerUtil.release();
		backPlayer.release();
	}

	@Override
	public void onStartAnimation() {
		// Reading mode locks the music picker and hides the library button for the length of the
		// take. The headset state read here later decides whether the music type is sent.
		switch (type) {
		case 1:
			animationView.setState(View.VISIBLE, View.VISIBLE, View.GONE);
			break;
		case 2:
			backAudioView.setItemEnabled(false);

			isWiredHeadsetOn = DeviceUtils.isWiredHeadsetOn(this);

			readingLibraryBtn.setVisibility(View.GONE);

			backPlayer.seekTo(0);// 确保从头开始播放

			// The reading-mode layout is switched only when the animation view reports that it is
			// showing its animation.
			if (animationView.isShowAnimation()) {
				animationView.setState(View.VISIBLE, View.VISIBLE, View.GONE);
			}
			break;
		}

		circleView.setVisibility(View.VISIBLE);
		audioShutterBtn.setBackgroundResource(R.drawable.doc_vioce_stop);

		animationView.startAnimation();

		// Each take gets a new name; the raw file uses the same name with "bare" appended, so a
		// name N gives WAV file N and raw file Nbare.
		fileName = RecorderPathUtil.getFileName();
		audioFile = RecorderPathUtil.getRecorderAudioWav(this, fileName);

		bareFileName = fileName + "bare";
		bareAudioFile = RecorderPathUtil.getRecorderAudioRaw(this, bareFileName);

		audioRecorderUtil.startRecord(bareAudioFile.getAbsolutePath(),
				audioFile.getAbsolutePath());
	}

	@Override
	public void onStopAnimation() {
		// Sets RECORDINGCOMPLETE itself so a ring that runs out on its own also ends the take, not
		// just a shutter click.
		STATE = RECORDINGCOMPLETE;
		audioRecorderUtil.stopRecord();
		audioShutterBtn.setBackgroundResource(R.drawable.doc_vioce_play);
		switch (type) {
		case 1:
			animationView.setState(View.GONE, View.VISIBLE, View.GONE);
			break;
		case 2:
			backPlayer.pause();// 停止播放背景音乐
			if (animationView.isShowAnimation()) {
				animationView.setState(View.GONE, View.VISIBLE, View.GONE);
			}
			break;
		}

		animationView.stopAnimation();
		circleView.setVisibility(View.GONE);
		againContainer.setVisibility(View.VISIBLE);
		uploadContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * Shared confirm dialog. With isAgainRecord set, confirming discards the take and returns the
	 * screen to NORMAL; otherwise confirming closes the screen. Cancel only dismisses it.
	 */
	private void showRemindDialog(Context context, String content,
			String sureText, String cancelText, final boolean isAgainRecord) {
		NormalRemindDialog dialog = new NormalRemindDialog(this, "", content,
				sureText, cancelText, new NormalRemindDialog.OnNormalRemindListener() {

					@Override
					public void onRemind(View v) {
						switch (v.getId()) {
						case R.id.sure_btn:
							if (isAgainRecord) {

								// The player is stopped only in states where it has been started.
								if (STATE == PLAYING || STATE == PLAYPAUSE
										|| STATE == PLAYCCOMPLET) {
									audioPlayerUtil.stop();
								}

								STATE = NORMAL;

								againContainer.setVisibility(View.GONE);
								uploadContainer.setVisibility(View.GONE);

								// The library button comes back only if the server enabled the
								// library.
								if (openReadingLibrary) {
									readingLibraryBtn.setVisibility(View.VISIBLE);
								}
								backAudioView.setItemEnabled(true);
								audioShutterBtn
										.setBackgroundResource(R.drawable.doc_vioce_start);
							} else {
								finish();
							}
							break;
						}
					}
				});
		dialog.show();
	}

	/**
	 * Handles replies for both actionIds and dismisses the progress dialog first, whatever the
	 * outcome; a null or non-JSON body is otherwise ignored. A JsonIOException is only logged.
	 */
	protected RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		Gson gson = new Gson();

		@Override
		public void onRequest() {
		}

		@Override
		public void onSuccess(String respones, Map<String, String> headers,
				String URL, int actionId) {
			ShowDialog.dismissDialog();
			try {
				if (respones != null) {
					JsonValidator jsonValidator = new JsonValidator();
					boolean isJson = jsonValidator.validate(respones);
					if (isJson) {
						JsonReader reader = new JsonReader(new StringReader(
								respones));
						// A successful upload reply closes the screen only when audioUrl is set,
						// returning it together with the QR address; a failed one shows the server
						// message.
						if (actionId == UPAUDIO) {
							UpLoadAudioResult result = gson.<UpLoadAudioResult> fromJson(
									reader, UpLoadAudioResult.class);
							if (result != null) {
								if (result.isSuccess()) {
									StaticClass.showToast2(
											ShortAudioActivity.this, "上传成功");
									if (!TextUtils.isEmpty(audioUrl)) {
										Intent intent = new Intent();
										intent.putExtra(WEBAUDIO, audioUrl);
										intent.putExtra(TWODIMENSIONCODE,
												result.getQRUrl());
										ShortAudioActivity.this.setResult(
												RESULT_OK, intent);
										finish();
									}
								} else {
									StaticClass.showToast2(
											ShortAudioActivity.this,
											result.getMsg());
								}
							}
						} else if (actionId == OPENREADINGLIBRARY) {
							UpLoadAudioResult result = gson.<UpLoadAudioResult> fromJson(
									reader, UpLoadAudioResult.class);
							if (result != null) {
								// The library opens only when the reply succeeds and its result is
								// "1"; a result of "0", for example, keeps the flag false and the
								// button untouched.
								if (result.isSuccess()
										&& "1".equals(result.getResult())) {
									openReadingLibrary = true;
									readingLibraryBtn.setVisibility(View.VISIBLE);
								} else {
									openReadingLibrary = false;
								}
							}
						}
					}
				}
			} catch (JsonIOException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(String errMsg, String URL, int actionId) {

		}
	};

	@Override
	public void onRequestProgress(final long bytesWrite,
			final long contentLength) {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	@Override
	public void onComplete(final boolean success, final String hash) {
		// Posted to the UI thread because the body touches views and calls finish.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ShowDialog.dismissDialog();
				if (success) {
					// The public address is the UPAIYUNURL base, then the audio path, then the
					// optimised file name, then ".mp3". It is returned along with the local WAV
					// duration.
					audioUrl = UrlUtil.UPAIYUNURL + UrlUtil.AUDIO
							+ RecorderPathUtil.getOptimizationFileName(fileName)
							+ ".mp3";
					StaticClass.showToast2(ShortAudioActivity.this, "保存成功");
					if (!TextUtils.isEmpty(audioUrl)) {
						Intent intent = new Intent();
						intent.putExtra(WEBAUDIO, audioUrl);
						intent.putExtra(
								AUDIODURATION,
								audioPlayerUtil
										.getDuration(audioFile.getAbsolutePath()));
						ShortAudioActivity.this.setResult(RESULT_OK,
								intent);
						finish();
					}
				} else {
					ShowDialog.dismissDialog();
					ToastUtil.showToast(ShortAudioActivity.this, "保存失败");
				}
			}
		});
	}

	private void isOpenReadingLibrary() {
		// Posts m=articleShow to lead/read; the reply is handled under OPENREADINGLIBRARY.
		RequestMap requestMap = new RequestMapChild(this);
		requestMap.put("m", "articleShow");
		RequestManager.getInstance().post(
				ConstulInfo.URL_API + "lead/read",
				requestMap, requestListener, false,
				ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, OPENREADINGLIBRARY);
	}

	private void upLoadAudio(String audioUrl, String childId, String termId,
			String queries) {
		// Posts the remote audio address with the child, term and queries to
		// evaluate/print/record; the reply is handled under UPAUDIO.
		RequestMap requestMap = new RequestMapChild(this);
		requestMap.put("m", "upload");
		requestMap.put("mediaUrl", audioUrl);
		requestMap.put("childId", childId);
		requestMap.put("termId", termId);
		requestMap.put("queries", queries);
		RequestManager.getInstance().post(
				ConstulInfo.URL_API + "evaluate/print/record", requestMap,
				requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, UPAUDIO);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		// Back goes through the same confirmation as the title return button, menu is swallowed,
		// and other keys go to the superclass.
		case KeyEvent.KEYCODE_BACK:
			if (STATE != NORMAL) {
				showRemindDialog(
						ShortAudioActivity.this,
						"确定要取消？\n取消后录音将不再保存！",
						"确定",
						"取消", false);
			} else {
				finish();
			}
			break;
		case KeyEvent.KEYCODE_MENU:
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;

		}
		return result;
	}

	@Override
	public void onAudioPlayerCompletion() {
		// Leaves the player loaded, so the next shutter click starts it again from the
		// PLAYCCOMPLET branch.
		STATE = PLAYCCOMPLET;
		audioShutterBtn.setBackgroundResource(R.drawable.doc_vioce_play);
		animationView.stopAnimation();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Request code 1 splits the chosen article on CRLF into one item per line, so "a\r\nb"
			// gives two items. A non-empty list shows the reading text, and otherwise the default
			// layout is shown.
			case 1:
				if (data != null) {
					library = (ResultBean) data
							.getSerializableExtra("ReadingLibrary");
					List<ResultBean> libraries = new ArrayList<ResultBean>();
					if (library != null) {
						String[] content = library.getContent().split("\r\n");
						if (content != null && content.length > 0) {
							for (int i = 0; i < content.length; i++) {
								ResultBean resultBean = new ResultBean();
								resultBean.setContent(content[i]);
								libraries.add(resultBean);
							}
						}
					}

					if (libraries != null && libraries.size() > 0) {
						animationView
								.setState(View.GONE, View.GONE, View.VISIBLE);
						animationView.setReadingLibraryDate(library.getTitle(),
								library.getAuthor(), libraries);
					} else {
						animationView
								.setState(View.GONE, View.VISIBLE, View.GONE);
					}
				}
				break;
			case 2:
				// Request code 2 forwards the publish screen's result so the caller of this screen
				// receives it directly.
				setResult(RESULT_OK, data);
				finish();
				break;
			}
		}
	}

	@Override
	public void onAudioPlayerStart() {

	}

	@Override
	public void onReaderBackAudioItemClick(final ReaderBackBean backBean) {
		// Remembers the chosen track for the music type sent on publish. A track with an audio URL
		// starts the background player, and otherwise the player is reset; onStartAnimation seeks
		// it back to 0 so the music restarts with each take.
		this.backBean = backBean;
		if (backBean != null && !TextUtils.isEmpty(backBean.getAudioUrl())) {
			backPlayer.playAudio(backBean.getAudioId(), true, true);
		} else {
			backPlayer.reset();
		}
	}

}
