/*
 * Records a short video with the legacy Camera API, plays it back in the same SurfaceView, and
 * then either returns it to the caller or opens the growth publisher. Work begins after the
 * permission grant, when requestGranted attaches the surface callback; surfaceChanged then opens
 * the camera, or plays the recording once hasRecordedVideo is set. The bottom view drives the flow
 * through onStartRecorder, onStopRecorder, onCancelPreview, onSendRecorder and onFinish. The
 * orientation sensor's latest roll picks the value stored in videoPlayer.orientation, which the
 * recorder, playback and layout code all read. The camera, recorder and player are released on
 * send, finish and destroy.
 */
package com.belneren.mexueteacher.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.bean.VideoBean;
import com.belneren.mexueteacher.growth.activity.PublishGrowthActivity;
import com.belneren.mexueteacher.growth.bean.PublishGrowthBean;
import com.belneren.mexueteacher.util.MediaFiles;
import com.belneren.mexueteacher.util.ScreenUtils;
import com.belneren.mexueteacher.util.ToastUtils2;
import com.belneren.mexueteacher.widget.shortvideo.CameraPixelRatio;
import com.belneren.mexueteacher.widget.shortvideo.CameraUtil;
import com.belneren.mexueteacher.widget.shortvideo.ShortVideoBottomView;
import com.belneren.mexueteacher.widget.shortvideo.VideoPlayerUtil;
import com.belneren.mexueteacher.widget.shortvideo.VideoRecorderUtil;
import com.belneren.mexueteacher.widget.shortvideo.VideoUtils;

import java.io.File;
import java.io.IOException;

/**
 * Activity for recording short video.
 */
public class ShortVideoActivity extends BaseActivity implements SensorEventListener,
        SurfaceHolder.Callback, View.OnClickListener, ShortVideoBottomView.OnVideoRecorderListener {

    /**
     * Request code whose result, a VideoBean under "VideoBean", is handled in onActivityResult.
     */
    public static final int REQUEST_CODE = 0x01;

    /**
     * 视频名称
     */
    public static final String VIDEO_NAME_KEY = "video_name";

    /**
     * 视频地址
     */
    public static final String VIDEO_PATH_KEY = "video_path";

    /**
     * 视频第一张图片地址
     */
    public static final String VIDEO_FIRST_PIC_PATH_KEY = "video_first_pic_path";

    /**
     * 视频方向
     */
    public static final String ORIENTATION_KEY = "orientation";

    /**
     * 是否录制
     */
    public static final String IS_RECORD_KEY = "isRecord";

    /**
     * 视频宽高
     */
    public static final String VIDEO_WH_KEY = "videoWH";

    @BindView(R.id.bottom_view)
    ShortVideoBottomView bottomView;
    @BindView(R.id.surfaceView)
    SurfaceView surfaceView;
    @BindView(R.id.surfaceView_float)
    ImageView surfaceView_float;
    @BindView(R.id.img_camera_close)
    ImageView imgCameraClose;
    @BindView(R.id.img_camera_turn)
    ImageView imgCameraTurn;
    private Camera camera;
    /**
     * Index passed to Camera.open; switchCamera cycles it modulo the camera count.
     */
    private int cameraId = 0;
    private SurfaceHolder surfaceHolder;
    private VideoPlayerUtil videoPlayer;
    private CameraPixelRatio pixelRatio;
    private VideoRecorderUtil recorder;
    /**
     * 录制的视频
     */
    private File videoFile;
    /**
     * 视频的第一帧图片
     */
    private File firstPicFile;

    /**
     * 视频名称
     */
    private String videoName;

    private SensorManager sensorManager = null;
    private Sensor orientationSensor = null;
    /**
     * Latest orientation sensor values written by onSensorChanged; sensorZ is the roll in degrees
     * that onStartRecorder uses to choose the recording orientation.
     */
    private float sensorX;
    private float sensorY;
    private float sensorZ;
    /**
     * True from a successful stop until cancel or finish; it makes surfaceChanged play the file
     * instead of reopening the camera.
     */
    private boolean hasRecordedVideo;
    /**
     * Flipped on each successful switchCamera and handed to the recorder with the other
     * parameters.
     */
    private boolean isFrontCamera;
    /**
     * 是否显示前置摄像头按钮
     */
    private boolean showFrontCameraButton;
    /**
     * 是否显示相册中的视频按钮
     */
    private boolean showVideoAlbum;
    /**
     * 是否是返回（否则是跳转到发布的）
     */
    private boolean goBackOnResult;

    /**
     * Extra keys must match the ones read in onCreate; the duration falls back to 30 seconds when
     * absent.
     */
    public static Intent createIntent(Context context, int durationSeconds, boolean showFrontCameraButton,
                                      boolean showVideoAlbum, boolean isGoBack) {
        Intent intent = new Intent(context, ShortVideoActivity.class);
        intent.putExtra("duration", durationSeconds);
        intent.putExtra("isShowFrontCamera", showFrontCameraButton);
        intent.putExtra("isShowVideoAlbum", showVideoAlbum);
        intent.putExtra("isGoBack", isGoBack);
        return intent;
    }

    /**
     * The publisher a recording goes on to when it doesn't go back as the result.
     */
    protected Intent getPublishIntent(PublishGrowthBean bean) {
        return PublishGrowthActivity.createIntent(this, bean);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window feature and flags are set before setContentView, because requestWindowFeature is
        // rejected once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_short_video_test);

        setVisibility(baseTitleView, View.GONE);

        videoPlayer = new VideoPlayerUtil(this);
        pixelRatio = new CameraPixelRatio();
        recorder = new VideoRecorderUtil(this);

        Intent intent = getIntent();
        showFrontCameraButton = intent.getBooleanExtra("isShowFrontCamera", false);
        showVideoAlbum = intent.getBooleanExtra("isShowVideoAlbum", false);
        goBackOnResult = intent.getBooleanExtra("isGoBack", false);
        int givenDuration = intent.getIntExtra("duration", 30);
        bottomView.setDuration(givenDuration);

        if (showFrontCameraButton) {
            imgCameraTurn.setVisibility(View.VISIBLE);
        } else {
            imgCameraTurn.setVisibility(View.GONE);
        }
        bottomView.showVideoAlbum(showVideoAlbum);
        bottomView.setOnVideoRecorderListener(this);

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // TYPE_ORIENTATION reports azimuth, pitch and roll in degrees as values 0, 1 and 2.
        orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        MediaFiles.clearAudioCacheAsync(this);
        // Camera work waits for this permission request; requestGranted attaches the surface
        // callback that opens the camera.
        permissionsVideoAndAudio(this);
    }

    /**
     * Sensor updates run only while the activity is resumed, because onPause unregisters the
     * listener.
     */
    @Override
    public void onResume() {
        super.onResume();
        //为系统的传感器注册监听器
        sensorManager.registerListener(this, orientationSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onPause() {
        super.onPause();
        //取消注册
        sensorManager.unregisterListener(this);
    }

    /**
     * Opens cameraId only when no camera is held, so a caller that needs a fresh one releases
     * first. The preview starts only if a surface holder already exists; otherwise surfaceChanged
     * starts it later. Any failure shows the permission hint and finishes the screen.
     */
    private void openCamera() {
        if (camera == null) {
            try {
                camera = Camera.open(cameraId);
                if (surfaceHolder != null && camera != null) {
                    startPreview(camera, surfaceHolder);
                }
            } catch (Exception e) {
                ToastUtils2.showToast(R.string.open_camera_permission_remind);
                finish();
            }
        }
    }

    /**
     * Camera parameters, preview display and display orientation are all set before
     * camera.startPreview. An IOException is only logged here; other exceptions reach the catch in
     * openCamera or switchCamera.
     */
    private void startPreview(Camera camera, SurfaceHolder surfaceHolder) {
        try {
            // 摄像头的旋转角度和分辨率
            pixelRatio.setupCamera(this, camera);
            camera.setPreviewDisplay(surfaceHolder);
            // 设置预览方向
            CameraUtil.getInstance().setCameraDisplayOrientation(ShortVideoActivity.this, cameraId, camera);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 监听 SurfaceHolder 对象是否创建完成
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    // 当 SurfaceView 发生改变的时候该方法被调用
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // 获得 SurfaceHolder 对象
        this.surfaceHolder = holder;

        // After a successful recording the surface shows the recorded file. Otherwise the camera
        // is released and reopened so its preview binds to this holder, and surfaceView_float is
        // hidden.
        if (hasRecordedVideo) {
            // 播放录制完成的视频
            videoPlayer.playVideo(videoFile.getAbsolutePath(), surfaceView, holder,
                    pixelRatio.videoWidth, pixelRatio.videoHeight, videoPlayer.orientation);
        } else {
            releaseCamera();
            openCamera();
            surfaceView_float.setVisibility(View.GONE);
        }
    }

    // 当销毁 SurfaceView 时触发的方法
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The player is released only if it is playing a recording; the camera is always released,
        // since its surface is gone.
        if (hasRecordedVideo && videoPlayer.isPlaying()) {
            videoPlayer.release();
        }
        releaseCamera();
    }

    @OnClick({R.id.img_camera_close, R.id.img_camera_turn})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_camera_close:
                onBackPressed();
                break;
            case R.id.img_camera_turn:
                switchCamera();
                break;
        }
    }

    /**
     * 切换前后摄像头
     */
    public void switchCamera() {
        // 释放资源
        releaseCamera();
        // Example with two cameras: 0 becomes 1, and 1 becomes 2 % 2 = 0. The old id is kept so
        // that a failed open can fall back to it.
        int previousCameraId = cameraId;
        cameraId = ++cameraId % Camera.getNumberOfCameras();
        Camera camera1 = this.camera;  //not used.
        try {
            // 打开指定索引的摄像头
            camera = Camera.open(cameraId);

            // 开始在预览画面显示摄像头拍到的画面
            if (surfaceHolder != null) {
                startPreview(camera, surfaceHolder);
            }
            // Reached only if Camera.open succeeded. On failure the previous camera is reopened.
            if (isFrontCamera) {
                isFrontCamera = false;
            } else {
                isFrontCamera = true;
            }
        } catch (Exception e) {
            // A failed open restores the previous index and reopens that camera, leaving
            // isFrontCamera unchanged.
            releaseCamera();
            cameraId = previousCameraId;
            openCamera();
        }
    }

    /**
     * 释放相机资源
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            // 停止预览
            camera.stopPreview();
            // 释放资源
            camera.release();
            // Nulling the field lets openCamera open again; surfaceChanged and switchCamera rely
            // on this to force a fresh camera.
            camera = null;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results for REQUEST_CODE that carry a VideoBean are acted on; anything else
        // leaves the screen open.
        if (resultCode != RESULT_OK) return;
        if (requestCode == REQUEST_CODE && data != null) {
            VideoBean videoBean = (VideoBean) data.getSerializableExtra("VideoBean");
            if (videoBean != null) {
                // The returned video is marked IS_RECORD_KEY false, whereas onSendRecorder sends
                // true for a clip recorded here; the publish path uses growth type 1, as
                // onSendRecorder does.
                if (goBackOnResult) {
                    Intent intent = new Intent();
                    intent.putExtra(VIDEO_PATH_KEY, videoBean.getVideoNativePath());
                    intent.putExtra(IS_RECORD_KEY, false);
                    setResult(RESULT_OK, intent);
                } else {
                    PublishGrowthBean publishGrowthBean = new PublishGrowthBean();
                    publishGrowthBean.setGrowthType(1);
                    publishGrowthBean.setVideoNativePath(videoBean.getVideoNativePath());
                    startActivity(getPublishIntent(publishGrowthBean));
                }
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through onBackPressed; back, menu and home all return false without
        // reaching the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recorder, camera and player are all released, whichever state the screen was left in.
        recorder.release();
        releaseCamera();
        videoPlayer.release();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        sensorX = event.values[0];
        sensorY = event.values[1];
        sensorZ = event.values[2];
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onStartRecorder() {
        imgCameraTurn.setVisibility(View.GONE);
        // A roll strictly between -45 and 45 gives orientation 0 and anything else gives 1, so 30
        // gives 0 while 80 or -90 give 1. The value stays fixed for this recording and is reused
        // by playback, layout and getVideoWH.
        if (sensorZ > -45 && sensorZ < 45) {
            videoPlayer.orientation = 0;
        } else {
            videoPlayer.orientation = 1;
        }
        // One generated name yields both the video file and its first-frame image file, so the two
        // stay paired.
        videoName = MediaFiles.generateFileName();
        videoFile = MediaFiles.videoFile(this, videoName);
        firstPicFile = MediaFiles.imageFile(this, videoName);
        // openCamera does nothing if the preview camera is still open; the recorder then gets that
        // camera and is set up in the order init, parameters, prepare, start.
        openCamera();
        recorder.initRecorder();
        recorder.setRecorderParameter(videoFile.getAbsolutePath(), surfaceView, camera, cameraId,
                pixelRatio.videoWidth, pixelRatio.videoHeight, videoPlayer.orientation, isFrontCamera);
        recorder.prepare();
        recorder.start();
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onStopRecorder(boolean isSuccess) {
        // The recorder stops and the camera is released first; if the activity is already going
        // away nothing else is touched, but stop's result is still returned.
        boolean recorded = recorder.stop();
        releaseCamera();
        if (isDestroyed() || isFinishing()) return recorded;

        // Playback needs both the bottom view's success flag and the recorder's own stop result;
        // otherwise the camera reopens and the switch button and touch handling are restored.
        if (isSuccess && recorded) {
            // 播放录制完成的视频
            hasRecordedVideo = true;
            // Orientation 0 plays at once on the current holder. Orientation 1 only resizes the
            // surface to the video's aspect ratio, and the size change reaches surfaceChanged,
            // which plays the file because hasRecordedVideo is already true.
            switch (videoPlayer.orientation) {
                case 0:
                    videoPlayer.playVideo(videoFile.getAbsolutePath(), surfaceView, surfaceHolder,
                            pixelRatio.videoWidth, pixelRatio.videoHeight, videoPlayer.orientation);
                    break;
                case 1:
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) surfaceView.getLayoutParams();
                    params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    // Example: a screen width of 1080 with a 640x480 video gives 1080*480/640 =
                    // 810; multiplying first keeps the integer result exact.
                    params.height = ScreenUtils.getScreenWidth(this) * pixelRatio.videoHeight / pixelRatio.videoWidth;
                    surfaceView.setLayoutParams(params);
                    break;
                default:
                    break;
            }
        } else {
            openCamera();
            if (showFrontCameraButton) {
                imgCameraTurn.setVisibility(View.VISIBLE);
            } else {
                imgCameraTurn.setVisibility(View.GONE);
            }
            bottomView.setCanOnTouchListener();
        }
        return recorded;
    }

    @Override
    public void onCancelPreview() {
        hasRecordedVideo = false;
        videoPlayer.release();
        // Orientation 0 reopens the camera directly. Orientation 1 shows surfaceView_float and
        // restores full size, and the resulting surfaceChanged reopens the camera and hides it
        // again, since hasRecordedVideo is now false.
        switch (videoPlayer.orientation) {
            case 0:
                openCamera();
                break;
            case 1:
                surfaceView_float.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) surfaceView.getLayoutParams();
                params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                params.height = LinearLayout.LayoutParams.MATCH_PARENT;
                surfaceView.setLayoutParams(params);
                break;
            default:
                break;
        }
        if (showFrontCameraButton) {
            imgCameraTurn.setVisibility(View.VISIBLE);
        } else {
            imgCameraTurn.setVisibility(View.GONE);
        }
        bottomView.setCanOnTouchListener();
    }

    @Override
    public void onSendRecorder() {
        recorder.release();
        releaseCamera();
        videoPlayer.release();
        // The returned result carries the name, video path, first-frame path, the size from
        // getVideoWH and IS_RECORD_KEY true; otherwise the same video goes to getPublishIntent as
        // growth type 1, flagged as recorded.
        if (goBackOnResult) {
            Intent intent = new Intent();
            intent.putExtra(VIDEO_NAME_KEY, videoName);
            intent.putExtra(VIDEO_PATH_KEY, videoFile.getAbsolutePath().toString());
            intent.putExtra(VIDEO_FIRST_PIC_PATH_KEY, firstPicFile.getAbsolutePath().toString());
            intent.putExtra(VIDEO_WH_KEY, VideoUtils.getVideoWH(this, videoPlayer.orientation));
            intent.putExtra(IS_RECORD_KEY, true);
            setResult(RESULT_OK, intent);
        } else {
            PublishGrowthBean publishGrowthBean = new PublishGrowthBean();
            publishGrowthBean.setGrowthType(1);
            publishGrowthBean.setVideoNativePath(videoFile.getAbsolutePath());
            publishGrowthBean.setVideoWH(VideoUtils.getVideoWH(this, videoPlayer.orientation));
            publishGrowthBean.setRecord(true);
            startActivity(getPublishIntent(publishGrowthBean));
        }
        finish();
    }

    @Override
    public void onFinish() {
        hasRecordedVideo = false;
        recorder.release();
        releaseCamera();
        videoPlayer.release();
        // No result is set, so a caller waiting for one receives RESULT_CANCELED.
        finish();
    }

    @Override
    public void requestGranted() {
        super.requestGranted();
        // The surface callback is attached only here, so the camera opens through surfaceChanged
        // after the grant; the screen is kept on while this surface is shown.
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setKeepScreenOn(true);
    }
}
