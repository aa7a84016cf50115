/*
 * Bottom control bar of a short-video recording screen, driven by one state field that the touch,
 * long-click, animator and countdown callbacks all read and change. A long press from NORMAL
 * enlarges the shutter container and shrinks its inner image; when that animation ends the state
 * becomes RECORDING, the countdown circle starts and the listener is told to start recording.
 * Lifting or cancelling the touch reverses the animations. When the reverse ends the state returns
 * to NORMAL and, if a take was started, endState picks whether the preview bar (send and cancel)
 * or the camera bar is shown. When the countdown view reports that it stopped, its elapsed count
 * decides whether the take is kept or dropped with a hint, while a background query through
 * VideoQuery posts a video path to the handler to show as the album thumbnail.
 */
package com.belneren.mexueteacher.widget.shortvideo;

import android.animation.Animator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.ShortVideoActivity;
import com.belneren.mexueteacher.activity.VideoScanActivity;
import com.belneren.mexueteacher.util.ImageLoader;
import com.belneren.mexueteacher.util.ToastUtils2;
import com.belneren.mexueteacher.util.VideoQuery;
import com.belneren.mexueteacher.bean.VideoBean;

import java.util.List;

public class ShortVideoBottomView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener,
		View.OnTouchListener, CountDownCircleView.OnAnimationListener {
	/**
	 * Length in milliseconds of both the enlarge and the shrink animation, passed to
	 * ValueAnimator.setDuration; reverse() replays over the same time.
	 */
	private static final int SCALEANIMATIONTIME = 350;
	/**
	 * 缩小按扭的动画
	 */
	private ValueAnimator smallAnimator;
	/**
	 * 放大按扭的动画
	 */
	private ValueAnimator bigAnimator;
	/**
	 * 当前状态,普通,放大中,缩小中,正在录制中, 录制完成
	 */
	private int STATE;
	/** 普通状态 */
	private static final int NORMAL = 0;
	/** 放大状态 */
	private static final int ANIMATIONENLARG = 1;
	/** 缩小状态 */
	private static final int ANIMATIONREVERT = 2;
	/** 录制中 */
	private static final int RECORDING = 3;
	/** 录制完成 */
	private static final int RECORDINGCOMPLETE = 4;
	/** 播放 */
	private static final int PLAYING = 5;
	/**
	 * 相机操作按扭主体
	 */
	private LinearLayout cameraContainer;
	/**
	 * 录制操作管理按扭区域
	 */
	private LinearLayout managerContainer;
	/**
	 * 相册
	 */
	private ImageView videoAlbum;
	/**
	 * 录制按扭
	 */
	private RelativeLayout videoShutterContainer;
	/**
	 * 录制控件
	 */
	private CountDownCircleView videoShutterView;
	/**
	 * 录制控件图片
	 */
	private ImageView videoShutterImage;
	/**
	 * 结束按钮
	 */
	private ImageView finishBtn;
	/** 拍摄结束按钮状态 */
	private int endState;
	/**
	 * Preview-bar button that hands the finished take to the listener through onSendRecorder.
	 */
	private TextView sureBtn;
	/** 取消按钮 */
	private TextView cancelBtn;
	private Context context;
	private View view;
	private OnVideoRecorderListener listener;
	/** 是否已经开始录制 */
	private boolean isStartRecorded;
	/**
	 * Path found by getNearestVideo, written on its background thread and read on the main thread
	 * by the handler and showVideoAlbum; it stays null if nothing usable was found.
	 */
	private String logoString;
	/**
	 * Set only through showVideoAlbum and false until then, so the album button stays hidden until
	 * a caller turns it on and a path is known.
	 */
	private boolean isShowVideoAlbum;

	/**
	 * Created in a field initializer, so it is built during construction and binds to the
	 * constructing thread's looper, normally the main thread. Message 1 signals that logoString is
	 * ready and applies the same visibility rule as showVideoAlbum, so the result is the same
	 * whichever of the two runs last.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (TextUtils.isEmpty(logoString) || !isShowVideoAlbum) {
					videoAlbum.setVisibility(View.GONE);
				} else {
					videoAlbum.setVisibility(View.VISIBLE);
				}
				// Runs even when the button is hidden, so the thumbnail is already in place if
				// showVideoAlbum(true) comes later.
				ImageLoader.loadImageWithTransformFlag(logoString, videoAlbum, R.drawable.grow_send_chosevideo, new ImageLoader.RoundCornerDensityTransformation(context, 10), false);

				break;
			}
		}
	};

	public ShortVideoBottomView(Context context) {
		super(context);
		init(context);
	}

	public ShortVideoBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ShortVideoBottomView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);

	}

	private void init(Context context) {
		this.context = context;
		// Inflates with this view as root, so the layout's children are attached here and the
		// findViewById calls below find them.
		this.view = LayoutInflater.from(context).inflate(R.layout.short_video_bottom_view, this);
		videoShutterContainer = (RelativeLayout) findViewById(R.id.video_shutter_container);
		videoShutterView = (CountDownCircleView) findViewById(R.id.img_video_shutter);
		videoShutterImage = (ImageView) findViewById(R.id.image);
		cameraContainer = (LinearLayout) findViewById(R.id.camera_container);
		managerContainer = (LinearLayout) findViewById(R.id.manager_container);
		videoAlbum = (ImageView)findViewById(R.id.video_album);

		finishBtn = (ImageView) findViewById(R.id.finish_btn);
		sureBtn = (TextView) findViewById(R.id.sure_btn);
		cancelBtn = (TextView) findViewById(R.id.cancel_btn);
		// On the shutter, the touch listener handles release and cancel and the long click starts
		// the enlarge; onClick has no case for it, so a plain tap does nothing there.
		videoShutterContainer.setOnTouchListener(this);
		videoShutterContainer.setOnClickListener(this);
		videoShutterContainer.setOnLongClickListener(this);
		finishBtn.setOnClickListener(this);
		videoAlbum.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		sureBtn.setOnClickListener(this);
		videoShutterView.setOnAnimationListener(this);
		// Started last, after videoAlbum is assigned, because the handler message it may post
		// touches that view.
		getNearestVideo();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sure_btn:
			if (listener != null) {
				listener.onSendRecorder();
			}
			break;
		// Leaving the preview: clearing isStartRecorded means a later shrink will not switch bars
		// until a new take has started.
		case R.id.cancel_btn:
			STATE = NORMAL;
			isStartRecorded = false;
			if (listener != null) {
				listener.onCancelPreview();
			}
			cameraContainer.setVisibility(VISIBLE);
			managerContainer.setVisibility(View.GONE);
			videoShutterContainer.setVisibility(VISIBLE);
			break;
		case R.id.finish_btn:
			if (listener != null) {
				listener.onFinish();
			}
			break;
		// The cast requires the view to sit in a ShortVideoActivity. The request code of 100 only
		// goes into VideoScanActivity.newIntent; the result comes back under request code 1.
		case R.id.video_album:
			int requestCode = 100;
			Intent intent = VideoScanActivity.newIntent(context, requestCode);
			((ShortVideoActivity) context).startActivityForResult(intent, 1);
			break;
		}
	}

	/**
	 * Returns false on every event so the view's own click and long-click detection still run. A
	 * release sets endState to ANIMATIONENLARG, which leads to the preview bar once the shrink
	 * ends; a cancel sets RECORDING, which leads back to the camera bar.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_UP:
			endState = ANIMATIONENLARG;
			switch (STATE) {
			case ANIMATIONREVERT:
				break;
			case NORMAL:
				// A release in NORMAL means no long click started the enlarge, so only the hint
				// string is shown.
				ToastUtils2.showToastWithContext(context, context.getResources().getString(R.string.short_video_time));
				break;
			// Released while still enlarging: reverse() plays both back toward 1.0 from where they
			// are, and the end listener then sees ANIMATIONREVERT and returns to NORMAL without
			// starting the countdown.
			case ANIMATIONENLARG:
				STATE = ANIMATIONREVERT;
				if (bigAnimator != null && smallAnimator != null) {
					bigAnimator.reverse();
					smallAnimator.reverse();
				}
				break;
			// Only the countdown view is stopped and reset here; in this file the buttons are
			// shrunk for a recorded take in onStopAnimation.
			case RECORDING:
				STATE = ANIMATIONREVERT;
				if (isStartRecorded) {
					videoShutterView.stop();
					videoShutterView.reset();
				}
				break;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			endState = RECORDING;
			if (STATE == ANIMATIONENLARG) {
				STATE = ANIMATIONREVERT;
				if (bigAnimator != null && smallAnimator != null) {
					bigAnimator.reverse();
					smallAnimator.reverse();
				}
			} else if (STATE != NORMAL && STATE != ANIMATIONREVERT) {
				STATE = ANIMATIONREVERT;
				if (isStartRecorded) {
					videoShutterView.stop();
					videoShutterView.reset();
				}
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.video_shutter_container:
			// Long clicks that land mid-animation are consumed and ignored, and only NORMAL starts
			// a new enlarge, so a running take is not restarted. Returning true in every case
			// marks the long click as handled.
			if (STATE == ANIMATIONENLARG || STATE == ANIMATIONREVERT) {
				return true;
			}
			if (STATE == NORMAL) {
				STATE = ANIMATIONENLARG;
				endState = ANIMATIONENLARG;
				// New animators on each take: the container grows to 1.5x and carries the end
				// listener, while the inner image shrinks to 0.6x without one, so each state
				// change happens once per pair.
				bigAnimator = scaleValueAnimator(videoShutterContainer, 1.5f, 1.5f, SCALEANIMATIONTIME, true);
				smallAnimator = scaleValueAnimator(videoShutterImage, 0.6f, 0.6f, SCALEANIMATIONTIME, false);
				bigAnimator.start();
				smallAnimator.start();
			}
			break;
		}
		return true;
	}

	/**
	 * Builds, but does not start, an animator from scale 1.0 to the given X and Y values and
	 * copies each frame's values onto targetView. Only when isLister is true does it attach the
	 * end listener that moves the state machine.
	 */
	public ValueAnimator scaleValueAnimator(final View targetView, float srcScaleX, float srcScaleY, int duration,
			boolean isLister) {
		PropertyValuesHolder animationX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, srcScaleX);
		PropertyValuesHolder animationY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, srcScaleY);
		ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(animationX, animationY);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float scaleX = (Float) animation.getAnimatedValue("scaleX");
				float scaleY = (Float) animation.getAnimatedValue("scaleY");
				targetView.setScaleX(scaleX);
				targetView.setScaleY(scaleY);
			}
		});
		if (isLister) {
			animator.addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator arg0) {
				}

				@Override
				public void onAnimationRepeat(Animator arg0) {
				}

				// Fires after the forward run and after a reverse(), and STATE tells them apart:
				// ANIMATIONREVERT means the shrink finished, ANIMATIONENLARG means the enlarge
				// finished. Any other state, such as RECORDING, changes nothing.
				@Override
				public void onAnimationEnd(Animator arg0) {
					if (STATE == ANIMATIONREVERT) {
						STATE = NORMAL;
						targetView.clearAnimation();
						// Bars switch only after a take was started; endState RECORDING (from a
						// cancel or a dropped take) returns to the camera bar, any other value
						// shows the preview bar.
						if (isStartRecorded) {
							// 如果录制过程中抬起手指就会录制完毕
							if (endState == RECORDING) {
								cameraContainer.setVisibility(VISIBLE);
								videoShutterContainer.setVisibility(VISIBLE);
								managerContainer.setVisibility(View.GONE);
							} else {
								cameraContainer.setVisibility(View.GONE);
								videoShutterContainer.setVisibility(View.GONE);
								managerContainer.setVisibility(VISIBLE);
							}
						}
					} else if (STATE == ANIMATIONENLARG) {
						// Reached only if the finger is still down when the enlarge completes,
						// since an earlier release already changed STATE to ANIMATIONREVERT.
						STATE = RECORDING;
						isStartRecorded = true;
						videoShutterView.start();
						if (listener != null) {
							listener.onStartRecorder();
						}
					}
				}

				@Override
				public void onAnimationCancel(Animator arg0) {
				}
			});
		}
		animator.setInterpolator(new AccelerateDecelerateInterpolator());
		animator.setDuration(duration);
		animator.setRepeatCount(0);
		animator.setTarget(targetView);
		return animator;
	}

	public void setOnVideoRecorderListener(OnVideoRecorderListener listener) {
		this.listener = listener;
	}

	/**
	 * 录制中的记时回调
	 */

	@Override
	public void onStartAnimation() {

	}

	/**
	 * 录制结束, 时长过短时放弃
	 */
	@Override
	public void onStopAnimation() {
		// Called by the countdown view when it stops. The shutter's touch listener is removed
		// until setCanOnTouchListener puts it back, so touches cannot change STATE meanwhile. The
		// int count from getAninationDuration picks the branch: 2 or more lets the listener
		// decide, exactly 1 drops the take with the hint, and 0 or less drops it after 800 ms.
		// With no listener nothing is reversed and only the reset runs.
		STATE = ANIMATIONREVERT;
		videoShutterContainer.setOnTouchListener(null);
		if (listener != null) {
			int aninationDuration = videoShutterView.getAninationDuration();
			if (aninationDuration >= 2) {
				// Nothing recorded: the shrink ends on the camera bar, as for a take that is too short.
				if (!listener.onStopRecorder(true)) {
					endState = RECORDING;
				}
				// If endState is still ANIMATIONENLARG from the release, the end listener shows
				// the preview bar once this shrink finishes.
				bigAnimator.reverse();
				smallAnimator.reverse();
			} else if (aninationDuration >= 1
					&& aninationDuration < 2) {
				// Because the count is an int, this branch means exactly 1.
				STATE = ANIMATIONREVERT;
				endState = RECORDING;
				listener.onStopRecorder(false);
				bigAnimator.reverse();
				smallAnimator.reverse();
				ToastUtils2.showToastWithContext(context, context.getResources().getString(R.string.short_video_time));
			} else {
				// The listener call, reversal and hint wait 800 ms, but the countdown reset below
				// runs at once.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						endState = RECORDING;
						listener.onStopRecorder(false);
						bigAnimator.reverse();
						smallAnimator.reverse();
						ToastUtils2.showToastWithContext(context, context
								.getResources().getString(R.string.short_video_time));
					}
				}, 800);
			}
		}
		videoShutterView.reset();
	}

	/**
	 * Forwards the limit to the countdown view; its units are defined there.
	 */
	public void setDuration(int duration) {
		videoShutterView.setDuration(duration);
	}

	/**
	 * 视频列表逻辑
	 */
	public void showVideoAlbum(boolean isShowVideoAlbum) {
		// Stored so that a path arriving later through the handler follows the same choice.
		this.isShowVideoAlbum = isShowVideoAlbum;
		if (TextUtils.isEmpty(logoString) || !isShowVideoAlbum) {
			videoAlbum.setVisibility(View.GONE);
		} else {
			videoAlbum.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Re-attaches the touch listener that onStopAnimation removes; until this is called, a release
	 * or cancel on the shutter is not handled.
	 */
	public void setCanOnTouchListener(){
		videoShutterContainer.setOnTouchListener(this);
	}

	// 获取最近一条视频的封面
	private void getNearestVideo() {
		// Runs the query off the calling thread and hands the result back through the handler. Any
		// exception is swallowed and leaves the album button unchanged.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					List<VideoBean> beans = VideoQuery.queryVideos(context, null, 1);
					if (beans != null && beans.size() > 0) {
						VideoBean bean = beans.get(0);
						// Only a non-empty path is stored and announced, so an empty result leaves
						// logoString null and sends no message.
						if (!TextUtils.isEmpty(bean.getVideoNativePath())) {
							logoString = beans.get(0).getVideoNativePath();
							handler.sendEmptyMessage(1);
						}
					}
				} catch (Exception e) {

				}
			}
		}).start();
	}

	/**
	 * Callbacks to the host. The return value of onStopRecorder is read only when the count is 2
	 * or more, where false sends the bar back to camera mode.
	 */
	public interface OnVideoRecorderListener {
		/** 录制结束回调 */
		public boolean onStopRecorder(boolean isShow);

		/** 预览状态时, 点击发送按钮后回调 */
		public void onSendRecorder();

		/** 开始录制回调 */
		public void onStartRecorder();

		/** 预览状态时, 点击返回按钮后回调 */
		public void onCancelPreview();

		/** 点击结束按钮后回调 */
		public void onFinish();
	}
}
