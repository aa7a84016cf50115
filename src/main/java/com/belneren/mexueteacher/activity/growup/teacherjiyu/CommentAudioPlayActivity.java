/*
 * Shows a square audio panel, requests a media record by the id passed in the intent, and drives
 * an AudioPlayerUtil from a single play button. onCreate lays out the views, wires clicks, builds
 * the player and posts the request behind a loading dialog. The request listener closes the dialog
 * and shows the server message when the reply reports failure. Player callbacks and the
 * onStop/onResume pair keep the button's icon in step with playback, with pausedOnStop recording
 * that a pause came from leaving the screen. onDestroy stops and then releases the player.
 */
package com.belneren.mexueteacher.activity.growup.teacherjiyu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.sdk.utils.AudioPlayerUtil;
import com.belneren.sdk.utils.DeviceUtils;

import java.io.StringReader;
import java.util.Map;

/**
 * 教案 建议语音详情
 */

public class CommentAudioPlayActivity extends BaseActivity implements View.OnClickListener
        , AudioPlayerUtil.OnAudioPlayerCompletionListener {


    /**
     * actionId attached to the media-info post so onSuccess can route its reply; it is the only
     * action this screen sends.
     */
    private static final int LOADINFO = 1;
    private LinearLayout topContainer;
    private AudioPlayerUtil audioPlayerUtil;
    private TextView runTimeView, totalTimeView;
    private ProgressBar progressBar;
    private ImageView playBtn;
    /**
     * True only between an onStop that paused active playback and the next onResume, so returning
     * to the screen never starts audio the user was not already playing.
     */
    private boolean pausedOnStop;

    /**
     * onCreate reads the id back under the same "audioId" key, so the key must change in both
     * places together.
     */
    public static Intent getIntent(Context context, String audioId) {
        Intent intent = new Intent(context, CommentAudioPlayActivity.class);
        intent.putExtra("audioId", audioId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_audio_play);

        // initView must run before setListener, because setListener attaches a listener to the
        // playBtn that initView assigns.
        initView();
        setListener();
        // The player is built before any tap can reach onClick, and this activity receives its
        // start and completion callbacks.
        audioPlayerUtil = new AudioPlayerUtil(this);
        audioPlayerUtil.setOnAudioPlayerCompletionListener(this);
        // Both onSuccess and onError in requestListener dismiss this dialog, so it closes
        // whichever way the request ends.
        ShowDialog.showDialog(this,"正在加载...");
        loadInfo(getIntent().getStringExtra("audioId"));
        runTimeView.setText("00:00");
    }

    //初始化布局
    private void initView() {
        topContainer = (LinearLayout) findViewById(R.id.top_container);
        // Sets the panel height to the screen width reported by DeviceUtils, so on a portrait
        // screen the panel is as tall as the screen is wide.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topContainer.getLayoutParams();
        params.height = DeviceUtils.getScreenWidth(this);
        topContainer.setLayoutParams(params);
        runTimeView = (TextView) findViewById(R.id.run_time_view);
        totalTimeView = (TextView) findViewById(R.id.total_time_view);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        playBtn = (ImageView) findViewById(R.id.play_btn);
        progressBar.setMax(0);
        progressBar.setProgress(0);
    }

    //设置监听
    private void setListener() {
        findViewById(R.id.title_return).setOnClickListener(this);
        playBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_return:
                finish();
                break;
            case R.id.play_btn:
                // The pause icon is set at once, before onAudioPlayerStart reports the start and
                // sets the same image.
                playBtn.setBackgroundResource(R.drawable.doc_vioce_pause);
                audioPlayerUtil.playAudio("", false, true);
                break;
        }
    }

    /*
    接口对接
     */
    //加载数据
    private void loadInfo(String audioId) {
        RequestMap params = new RequestMapChild(this);
        params.put("m", "getMediaInfo");
        params.put("mediaId", audioId);
        // Times out after 30 * 1000 = 30000 ms; LOADINFO comes back as actionId in
        // requestListener.
        RequestManager.getInstance().post(ConstulInfo.URL_API + "evaluate/print/record", params, requestListener, false, 30 * 1000, 1, LOADINFO);
    }


    protected RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
        // One Gson instance is shared by every reply this listener handles.
        Gson gson = new Gson();

        @Override
        public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
            ShowDialog.dismissDialog();
            if (response != null) {
                try {
                    JsonValidator jsonValidator = new JsonValidator();
                    // A reply that fails the JsonValidator check is dropped with no message; only
                    // the dialog is dismissed.
                    boolean isJson = jsonValidator.validate(response);
                    if (isJson) {
                        JsonReader jsonReader = new JsonReader(new StringReader(response));
                        switch (actionId) {
                            case LOADINFO:
                                AudioInfoResponse audioInfoResponse = gson.fromJson(jsonReader, AudioInfoResponse.class);
                                // Only a parsed reply whose isSuccess is false produces a toast
                                // with its message; a successful reply changes nothing on screen.
                                if (audioInfoResponse != null && !audioInfoResponse.isSuccess()) {
                                    StaticClass.showToast2(CommentAudioPlayActivity.this, audioInfoResponse.getMsg());
                                }
                                break;
                        }
                    }
                } catch (JsonIOException e) {
                    e.printStackTrace();
                }
            }
            ShowDialog.dismissDialog();
        }

        @Override
        public void onRequest() {
        }

        @Override
        public void onError(String errorMsg, String url, int actionId) {
            ShowDialog.dismissDialog();
        }
    };

    @Override
    public void onAudioPlayerCompletion() {
        // Playback reached its end, so the icon goes back to the play image and a later tap starts
        // again from onClick.
        playBtn.setBackgroundResource(R.drawable.doc_vioce_play);
    }

    @Override
    public void onAudioPlayerStart() {
        playBtn.setBackgroundResource(R.drawable.doc_vioce_pause);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the foreground and resumes only playback that onStop
        // paused.
        if(pausedOnStop){
            pausedOnStop = false;
            playBtn.setBackgroundResource(R.drawable.doc_vioce_pause);
            audioPlayerUtil.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses only audio that is actually playing and records that in pausedOnStop, so onResume
        // resumes just this case; a stopped or finished player is left as it is.
        if(audioPlayerUtil.isPlaying()){
            playBtn.setBackgroundResource(R.drawable.doc_vioce_play);
            audioPlayerUtil.pause();
            pausedOnStop = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is stopped before it is released; after release it must not be used again.
        audioPlayerUtil.stop();
        audioPlayerUtil.release();
        System.gc();
    }
}
