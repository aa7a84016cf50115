/*
 * Records a short audio clip, lets the user play it back, and returns it to the caller either as
 * an uploaded voice comment or as a reading take. The shutter button drives an integer state
 * machine. Starting and stopping the CountDownCircleView countdown calls back into
 * onStartAnimation and onStopAnimation, which start and stop the AudioRecorder. In reading mode a
 * second AudioPlayer plays a chosen background track while recording. Voice comments go to
 * AudioUploader, whose onUploadResult callback closes the activity with the remote URL. Reading
 * takes close it at once with a MyvoiceResult holding the local file path.
 */
package com.belneren.mexueteacher.languagesumming.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.audio.AudioPlayer;
import com.belneren.mexueteacher.audio.AudioRecorder;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.dialog.ConfirmDialog;
import com.belneren.mexueteacher.languagesumming.bean.CommentAudioBean;
import com.belneren.mexueteacher.languagesumming.bean.MyvoiceResult;
import com.belneren.mexueteacher.languagesumming.bean.ReaderBackBean;
import com.belneren.mexueteacher.languagesumming.bean.ResultBean;
import com.belneren.mexueteacher.languagesumming.bean.UpLoadAudioResponse;
import com.belneren.mexueteacher.languagesumming.contract.AudioUploadResultView;
import com.belneren.mexueteacher.languagesumming.contract.AudioUploadView;
import com.belneren.mexueteacher.languagesumming.presenter.ArticlePresenter;
import com.belneren.mexueteacher.languagesumming.presenter.UploadPresenter;
import com.belneren.mexueteacher.languagesumming.widget.ReaderBackAudioView;
import com.belneren.mexueteacher.languagesumming.widget.ShortAudioAnimationView;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.sharepreferences.UserInformation;
import com.belneren.mexueteacher.util.AudioUploader;
import com.belneren.mexueteacher.util.ImageLoader;
import com.belneren.mexueteacher.util.MediaFiles;
import com.belneren.mexueteacher.util.PermissionChecker;
import com.belneren.mexueteacher.util.ScreenUtils;
import com.belneren.mexueteacher.util.ToastUtils2;
import com.belneren.mexueteacher.util.UrlHelper;
import com.belneren.mexueteacher.widget.shortvideo.CountDownCircleView;

import java.io.File;

import org.json.JSONException;

/**
 * 短音频页面
 */
public class ShortAudioActivity extends BaseActivity implements AudioPlayer.PlayerCallback, AudioUploader.AudioUploadListener,
        AudioUploadView, AudioUploadResultView, ReaderBackAudioView.OnItemClickListener, CountDownCircleView.OnAnimationListener {

    public static final String SELF_DESC_KEY = "handbook.selfDesc";
    public static final String PARENT_DESC_KEY = "handbook.parentDesc";
    public static final String AUDIO_DURATION_KEY = "audioDuration";

    /**
     * Result extras. WEB_AUDIO_KEY is set on every successful return of a voice comment,
     * AUDIO_DURATION_KEY only from onUploadResult, and TWO_DIMENSION_CODE_KEY only from
     * onAudioUploadResult. Reading mode returns its take as a MyvoiceResult under VOICE_KEY.
     */
    public static final String WEB_AUDIO_KEY = "webAudio";
    public static final String TWO_DIMENSION_CODE_KEY = "twoDimensionCode";
    public static final String VOICE_KEY = "voice";

    public static final String VIDEO_NAME_KEY = "video_name";
    public static final String VIDEO_PATH_KEY = "video_path";
    public static final String VIDEO_FIRST_PIC_PATH_KEY = "video_first_pic_path";

    /**
     * Values stored in state. The usual order is IDLE, then RECORDING, then RECORD_PAUSED, then
     * PLAYING, which alternates with PLAY_PAUSED and ends in PLAY_FINISHED; a later tap goes back
     * to PLAYING. Only the re-record dialog returns to IDLE. RECORD_PAUSED means the recording has
     * ended: the next shutter tap plays the file rather than resuming the recording.
     */
    private static final int STATE_IDLE = 0X00;
    private static final int STATE_RECORDING = 0X01;
    private static final int STATE_RECORD_PAUSED = 0X02;
    private static final int STATE_PLAYING = 0X03;
    private static final int STATE_PLAY_PAUSED = 0X04;
    private static final int STATE_PLAY_FINISHED = 0X05;
    /**
     * Values of CommentAudioBean.getType(). They choose the countdown length, whether the
     * background-track picker and ArticlePresenter are used, and how the upload button returns the
     * take.
     */
    private static final int TYPE_VOICE_COMMENT = 1;
    private static final int TYPE_READER = 2;
    private ShortAudioAnimationView animationView;
    private AudioRecorder recorder;
    /**
     * player plays back the recorded file; backPlayer plays the selected background track during a
     * reading recording.
     */
    private AudioPlayer player, backPlayer;
    @BindView(R.id.top_container)
    RelativeLayout topContainer;
    @BindView(R.id.again_container)
    LinearLayout againContainer;
    @BindView(R.id.upload_container)
    LinearLayout uploadContainer;
    @BindView(R.id.audio_shutter)
    ImageView audioShutterBtn;
    @BindView(R.id.avatar_image)
    ImageView avatarView;
    @BindView(R.id.vague_image)
    ImageView vagueView;
    @BindView(R.id.back_audio_view)
    ReaderBackAudioView backAudioView;
    private CommentAudioBean commentAudioBean;
    private int state;
    /**
     * fileName is generated anew each time onStartAnimation runs and also names the upload.
     * recordFile is the WAV that is played back and uploaded; rawFile is the recorder's other
     * output, named fileName plus "bare".
     */
    private String fileName;
    private String baseName;
    private File recordFile;
    private File rawFile;
    @BindView(R.id.circle_view)
    CountDownCircleView circleView;
    private UploadPresenter speechController;
    private ArticlePresenter readingController;
    private AudioUploader uploader;
    /**
     * Set only by onUploadResult after a successful upload; onAudioUploadResult returns nothing
     * while it is empty.
     */
    private String webAudioUrl;
    /**
     * readerBack is the last background track picked, or null for none. backMusicEnabled is read
     * again from the saved setting each time a recording starts. Together they decide whether the
     * reading result carries a back-music type.
     */
    private ReaderBackBean readerBack;
    private boolean backMusicEnabled;
    /**
     * When non-null, its id becomes the article id of the reading result.
     */
    private ResultBean resultBean;

    /**
     * Builds the launch intent. onCreate reads the bean back under the same "commentAudioBean" key
     * and uses it straight away, so a bean must be supplied.
     */
    public static Intent newIntent(Context context, CommentAudioBean bean) {
        Intent intent = new Intent(context, ShortAudioActivity.class);
        intent.putExtra("commentAudioBean", bean);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupernatant(true);
        setContentView(R.layout.activity_short_audio);
        titleContainer.setBackgroundResource(R.color.transparent);
        setVisibility(viewLine, View.GONE);
        commentAudioBean = (CommentAudioBean) getIntent().getSerializableExtra("commentAudioBean");
        initViews();
        // Only reading mode loads an article; voice-comment mode needs no extra setup here.
        switch (commentAudioBean.getType()) {
            case TYPE_VOICE_COMMENT:
                break;
            case TYPE_READER:
                readingController = new ArticlePresenter(this);
                readingController.loadArticle();
                break;
        }
        speechController = new UploadPresenter(this);
        MediaFiles.clearAudioCacheAsync(this);
        // Asks for the recording permission up front; the shutter handler checks it again before
        // each recording.
        permissionsAudio(this);
    }

    /**
     * 初始化控件、录音器与播放器
     */
    protected void initViews() {
        // Any exception from looking up or configuring the animation view is ignored, so the rest
        // of the setup still runs.
        try {
            animationView = (ShortAudioAnimationView) findViewById(R.id.animation_view);
            animationView.setDate(commentAudioBean.getType());
        } catch (Exception e) {

        }

        circleView.setProgressWidth(ScreenUtils.dpToPx(this, 2), R.color.rgb4a90e2);
        // Sets the top container's height to the full screen height; the cast requires its parent
        // to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) topContainer.getLayoutParams());
        layoutParams.height = ScreenUtils.getScreenHeight(this);
        topContainer.setLayoutParams(layoutParams);
        // Reading mode gets a countdown ten times as long (60 * 10 = 600 against 60) and shows the
        // background-track picker.
        switch (commentAudioBean.getType()) {
            case TYPE_VOICE_COMMENT:
                circleView.setDuration(60);
                break;
            case TYPE_READER:
                circleView.setDuration(60 * 10);
                backAudioView.setVisibility(View.VISIBLE);
                break;
        }
        // Only player registers this activity as its listener, so onCompletion2 and onPrepared2
        // report on the recorded clip and never on the background track.
        recorder = new AudioRecorder(this);
        player = new AudioPlayer(this);
        backPlayer = new AudioPlayer(this);
        //加载图片
        ImageLoader.loadImageWithTransformPlaceholder(UrlHelper.buildImageUrl(UserInformation.getInstance().getPhotoId()),
                avatarView, R.drawable.student_avatar_default,
                new ImageLoader.CircleTransformation());
        ImageLoader.loadCornerImage(UrlHelper.buildImageUrl(UserInformation.getInstance().getPhotoId()),
                vagueView, R.drawable.student_avatar_default);
        // The countdown's start and stop callbacks are what actually start and stop the recorder.
        circleView.setOnAnimationListener(this);
        player.setListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Any state other than IDLE means a clip exists or is in progress, so leaving asks for
        // confirmation first.
        if (state != STATE_IDLE) {
            showExitDialog(this, getResources().getString(R.string.cancel_audio_remind),false);
        } else {
            finish();
        }
    }

    @Override
    protected void onClickDescView() {
        super.onClickDescView();
    }

    @OnClick({R.id.again_container, R.id.upload_container, R.id.audio_shutter, R.id.circle_view})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // 重录
            case R.id.again_container:
                // Re-record: confirming this dialog with isReset set to true discards the take and
                // returns to IDLE.
                showExitDialog(this, getResources().getString(R.string.delete_audio_remind), true);
                break;
            // 上传
            case R.id.upload_container:
                switch (commentAudioBean.getType()) {
                    case TYPE_VOICE_COMMENT:
                        // The progress dialog stays up until onUploadResult dismisses it, or until
                        // the JSON error path below does. The uploader is created once and reused
                        // for later attempts.
                        showSmallDialog(R.string.being_processed);
                        if (uploader == null) {
                            uploader = new AudioUploader(null, this);
                        }
                        try {
                            // Uploads the WAV under fileName with the extra suffix; onUploadResult
                            // builds the URL from the same suffixed name.
                            uploader.uploadAudio(recordFile.getAbsolutePath().toString(), fileName, MediaFiles.appendOptSuffix(fileName));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dismissSmallDialog();
                            ToastUtils2.showToast(R.string.save_failure);
                        }
                        break;
                    case TYPE_READER:
                        // Reading mode uploads nothing here. The caller receives the local WAV
                        // path together with the activity id and name.
                        MyvoiceResult result = new MyvoiceResult();
                        if (resultBean != null) {
                            result.setArticleId(resultBean.getId());
                        }
                        result.setRecordUrl(recordFile.getAbsolutePath().toString());
                        result.setActivityId(commentAudioBean.getActivityId());
                        result.setActivityName(commentAudioBean.getActivityName());
                        // A back-music type is set only if the setting was on when recording
                        // started and a track was picked. Track ids 1 to 4 map to the same value
                        // (id 3 gives 0x03); any other id leaves 0.
                        if (backMusicEnabled && readerBack != null) {
                            int type = 0;// 背景音类型
                            switch (readerBack.getId()) {
                                case 1:
                                    type = 0x01;
                                    break;
                                case 2:
                                    type = 0x02;
                                    break;
                                case 3:
                                    type = 0x03;
                                    break;
                                case 4:
                                    type = 0x04;
                                    break;
                            }
                            result.setBackMusicType(type);
                        }
                        Intent intent = new Intent();
                        intent.putExtra(VOICE_KEY, result);
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                }
                break;
            // 开始、暂停、播放录音
            case R.id.audio_shutter:
                // Every shutter action is refused with a toast unless external storage is mounted.
                if (!Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    ToastUtils2.showToast(R.string.sd_detection_failure);
                    return;
                }
                switch (state) {
                    case STATE_IDLE:
                        // Recording starts only through the countdown: circleView.start() leads to
                        // onStartAnimation, which creates the files and starts the recorder.
                        // Without the permission, devices from the manufacturer checked below get
                        // a toast, and all others get a dialog offering to open the app settings.
                        if (PermissionChecker.getInstance().hasAudioPermission(this)) {
                            state = STATE_RECORDING;
                            circleView.start();

                        } else {
                            if ("Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
                                ToastUtils2.showToast(R.string.audio_permission);
                            } else {
                                new ConfirmDialog(this, new ConfirmDialog.OnRemindListener() {
                                    @Override
                                    public void onRemind(View view) {
                                        if (view.getId() == R.id.sure_btn) {
                                            ScreenUtils.openAppSettings(ShortAudioActivity.this);
                                        }
                                    }
                                }).setContent(R.string.open_record_audio_Jurisdiction).show();
                            }
                        }
                        break;
                    case STATE_RECORDING:
                        // Stopping the countdown calls onStopAnimation, which ends the recorder
                        // and also sets RECORD_PAUSED. A tap after the animator has stopped
                        // running is ignored.
                        if (circleView.getValueAnimator().isRunning()) {
                            state = STATE_RECORD_PAUSED;
                            circleView.stop();
                        }
                        break;
                    case STATE_RECORD_PAUSED:
                        // The first playback loads the WAV into player. Later plays from
                        // PLAY_PAUSED and PLAY_FINISHED reuse the loaded file through start().
                        state = STATE_PLAYING;
                        audioShutterBtn.setBackgroundResource(R.drawable.doc_vioce_pause);
                        animationView.startAnimation();
                        player.loadPath(recordFile.getAbsolutePath().toString(), false, true);
                        break;
                    case STATE_PLAYING:
                        if (player.isPlaying()) {
                            state = STATE_PLAY_PAUSED;
                            audioShutterBtn.setBackgroundResource(R.drawable.doc_vioce_play);
                            animationView.stopAnimation();
                            player.pause();
                        }
                        break;
                    case STATE_PLAY_PAUSED:
                        if (!player.isPlaying()) {
                            state = STATE_PLAYING;
                            audioShutterBtn.setBackgroundResource(R.drawable.doc_vioce_pause);
                            animationView.startAnimation();
                            player.start();
                        }
                        break;
                    case STATE_PLAY_FINISHED:
                        state = STATE_PLAYING;
                        audioShutterBtn.setBackgroundResource(R.drawable.doc_vioce_pause);
                        animationView.startAnimation();
                        player.start();
                        break;
                }
                break;
        }
    }

    /**
     * Called when the countdown starts, in both modes. In reading mode the background picker is
     * locked, and the track is rewound to 0 and played only when a track with an audio URL is
     * chosen, so that it begins together with the voice.
     */
    @Override
    public void onStartAnimation() {
        switch (commentAudioBean.getType()) {
            // 语音点评
            case TYPE_VOICE_COMMENT:
                animationView.setState(View.VISIBLE, View.VISIBLE, View.GONE);
                break;
            // 朗读
            case TYPE_READER:
                backAudioView.setItemEnabled(false);
                backMusicEnabled = ScreenUtils.getBackMusicSetting(this);
                setVisibility(descView, View.GONE);
                backPlayer.seekTo(0);
                if (readerBack != null && !TextUtils.isEmpty(readerBack.getAudioUrl())) {
                    backPlayer.start();
                }
                if (animationView.isAdapterEmpty()) {
                    animationView.setState(View.VISIBLE, View.VISIBLE, View.GONE);
                }
                break;
        }
        circleView.setVisibility(View.VISIBLE);
        audioShutterBtn.setBackgroundResource(R.drawable.doc_vioce_stop);
        animationView.startAnimation();
        // The raw file's name is the WAV name plus "bare". The recorder receives the raw path
        // first and the WAV path second.
        fileName = MediaFiles.generateFileName();
        recordFile = MediaFiles.wavAudioFile(this, fileName);
        baseName = fileName + "bare";
        rawFile = MediaFiles.rawAudioFile(this, baseName);
        recorder.startRecording(rawFile.getAbsolutePath(), recordFile.getAbsolutePath());

    }

    /**
     * Called when the countdown stops, whether from a shutter tap or from onStop. It stops the
     * recorder, sets RECORD_PAUSED and shows the re-record and upload buttons.
     */
    @Override
    public void onStopAnimation() {
        state = STATE_RECORD_PAUSED;
        recorder.stopRecording();
        audioShutterBtn.setBackgroundResource(R.drawable.doc_vioce_play);
        switch (commentAudioBean.getType()) {
            case TYPE_VOICE_COMMENT:
                animationView.setState(View.GONE, View.VISIBLE, View.GONE);
                break;
            case TYPE_READER:
                // The background track pauses together with the recording.
                backPlayer.pause();
                if (animationView.isAdapterEmpty()) {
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
     * The clip has played to its end; the next shutter tap calls player.start() again.
     */
    @Override
    public void onCompletion2() {
        state = STATE_PLAY_FINISHED;
        audioShutterBtn.setBackgroundResource(R.drawable.doc_vioce_play);
        animationView.stopAnimation();
    }

    @Override
    public void onPrepared2() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes playback that onStop paused. A recording stopped in onStop is not resumed,
        // because it is left in RECORD_PAUSED.
        if (state == STATE_PLAY_PAUSED && !player.isPlaying()) {
            state = STATE_PLAYING;
            audioShutterBtn.setBackgroundResource(R.drawable.doc_vioce_pause);
            animationView.startAnimation();
            player.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen pauses playback, or ends a running recording through
        // circleView.stop() and onStopAnimation.
        switch (state) {
            case STATE_RECORDING:
                if (circleView.getValueAnimator().isRunning()) {
                    state = STATE_RECORD_PAUSED;
                    circleView.stop();
                }
                break;
            case STATE_PLAYING:
                if (player.isPlaying()) {
                    state = STATE_PLAY_PAUSED;
                    audioShutterBtn.setBackgroundResource(R.drawable.doc_vioce_play);
                    animationView.stopAnimation();
                    player.pause();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The recorder is stopped only if a recording is still running, and player only in states
        // where a file was loaded. Both players are released in every case.
        if (state == STATE_RECORDING) {
            recorder.stopRecording();
        }

        if (state == STATE_PLAYING || state == STATE_PLAY_PAUSED || state == STATE_PLAY_FINISHED) {
            player.stop();
        }
        player.release();
        backPlayer.release();
    }

    /**
     * Confirmation dialog shared by leaving and re-recording. On confirm with isReset, it stops
     * any playback, returns to IDLE, hides the re-record and upload buttons, restores the start
     * icon and re-enables the background picker; descView reappears only if onAudioUploaded last
     * reported success. On confirm without isReset, it finishes the activity. Cancelling changes
     * nothing.
     */
    private void showExitDialog(Context context, String msg,final boolean isReset) {
        new ConfirmDialog(this, new ConfirmDialog.OnRemindListener() {
            @Override
            public void onRemind(View view) {
                if (view.getId() == R.id.sure_btn) {
                    if (isReset) {
                        if (state == STATE_PLAYING || state == STATE_PLAY_PAUSED || state == STATE_PLAY_FINISHED) {
                            player.stop();
                        }
                        state = STATE_IDLE;
                        againContainer.setVisibility(View.GONE);
                        uploadContainer.setVisibility(View.GONE);
                        audioShutterBtn.setBackgroundResource(R.drawable.doc_vioce_start);
                        if (uploadSucceeded) {
                            setVisibility(descView, View.VISIBLE);
                        }
                        backAudioView.setItemEnabled(true);
                        animationView.stopAnimation();
                    } else {
                        finish();
                    }
                }
            }
        }).setContent(msg).show();
    }

    @Override
    public void onUploadResult(final boolean success, String response) {
        // The work is posted to the UI thread because this callback may arrive on another thread.
        // On success the URL is built from the suffixed file name plus the mp3 extension string.
        // On failure the dialog closes and upload can be tapped again.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissSmallDialog();
                if (success) {
                    webAudioUrl = "https://cdn.example/audio/" + MediaFiles.appendOptSuffix(fileName) + getResources().getString(R.string.mp3);
                    if (!TextUtils.isEmpty(webAudioUrl)) {
                        Intent intent = new Intent();
                        intent.putExtra(WEB_AUDIO_KEY, webAudioUrl);
                        // The duration text is read from the local WAV file.
                        intent.putExtra(AUDIO_DURATION_KEY, player.getDurationText(recordFile.getAbsolutePath()));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else {
                    ToastUtils2.showToast(R.string.save_failure);
                }
            }
        });
    }

    /**
     * Handles the back key here in the same way as onBackPressed, and returns false for it and for
     * the menu key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (state != STATE_IDLE) {
                showExitDialog(this, getResources().getString(R.string.cancel_audio_remind), false);
            } else {
                finish();
            }
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A null bean, or one without an audio URL, clears the background track; otherwise the track
     * is loaded by its audio id. The choice takes effect at the next recording start.
     */
    @Override
    public void onItemClick(final ReaderBackBean bean) {
        readerBack = bean;
        if (bean == null || TextUtils.isEmpty(bean.getAudioUrl())) {
            backPlayer.reset();
        } else {
            backPlayer.loadResource(bean.getAudioId(), true, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
    }

    /**
     * Set by onAudioUploaded; decides whether a reset shows descView again.
     */
    private boolean uploadSucceeded;

    @Override
    public void onAudioUploaded(Response<UpLoadAudioResponse> response) {
        // Counts as success only when the request succeeded, data is present and its result code
        // is 1.
        if (response.isSuccess() && response.getData() != null && response.getData().getResult() == 1) {
            uploadSucceeded = true;
        } else {
            uploadSucceeded = false;
        }
    }

    @Override
    public void onAudioUploadResult(Response<UpLoadAudioResponse> response) {
        dismissSmallDialog();
        ToastUtils2.showToast(R.string.save);
        // Returns nothing until onUploadResult has set webAudioUrl; in that case the activity
        // stays open after the toast.
        if (!TextUtils.isEmpty(webAudioUrl)) {
            Intent intent = new Intent();
            intent.putExtra(WEB_AUDIO_KEY, webAudioUrl);
            intent.putExtra(TWO_DIMENSION_CODE_KEY, response.getData().getQRUrl());
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
