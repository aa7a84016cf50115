/*
 * Shows one student's homework submission, with avatar, name, time, text, voice clips and a
 * picture grid, and lets the teacher write or edit an evaluation made of text plus recorded voice
 * clips. Details arrive from the presenter through showHomeWorkDetails, and bindHomeWorkDetail
 * picks new-evaluation mode or read-only update mode from whether an evaluation already exists.
 * Both voice lists share one AudioPlayer and one countdown timer, coordinated by playingType,
 * playingPosition, currentViewHolder and the canPlayVoice gate. Sending first uploads each local
 * recording in list order, swaps its path for a server URL, and only then calls saveHomeWorkEval.
 * Back navigation asks for confirmation when edits could be lost, and it reports the list position
 * to the caller once a save has succeeded.
 */
package com.belneren.mexueteacher.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.bean.PicShowBean;
import com.belneren.mexueteacher.dialog.AudioRecordDialog;
import com.belneren.mexueteacher.dialog.ConfirmDialog;
import com.belneren.mexueteacher.main.adapter.HomeWorkPictureAdapter;
import com.belneren.mexueteacher.main.adapter.VoiceRecyclerViewAdapter;
import com.belneren.mexueteacher.main.bean.HomeWorkDetailsBean;
import com.belneren.mexueteacher.main.bean.MediaUrlsBean;
import com.belneren.mexueteacher.main.callback.HomeWorkDetailsView;
import com.belneren.mexueteacher.main.presenter.HomeWorkDetailPresenter;
import com.belneren.mexueteacher.messages.permission.PermissionDialog;
import com.belneren.mexueteacher.util.AudioUploader;
import com.belneren.mexueteacher.util.FileUtil;
import com.belneren.mexueteacher.util.ImageLoader;
import com.belneren.mexueteacher.util.MediaFiles;
import com.belneren.mexueteacher.util.ScreenUtils;
import com.belneren.mexueteacher.util.TickTimer;
import com.belneren.mexueteacher.util.TimeUtils;
import com.belneren.mexueteacher.util.ToastUtils2;
import com.belneren.mexueteacher.util.UrlHelper;
import com.belneren.mexueteacher.audio.AudioPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * The activity acts as the view for the homework presenter, the callback target of the shared
 * audio player and the listener of the audio uploader, so results from all three arrive as methods
 * here.
 */
public class HomeWorkEvaluateActivity extends BaseActivity implements AudioPlayer.PlayerCallback, AudioUploader.AudioUploadListener, HomeWorkDetailsView{

    @BindView(R.id.ahwe_photo)ImageView detailPhoto;
    @BindView(R.id.ahwe_name)TextView detailName;
    @BindView(R.id.ahwe_time)TextView detailTime;
    @BindView(R.id.ahwe_project_name)TextView proejctName;
    @BindView(R.id.ahwe_content)TextView detailContent;
    @BindView(R.id.ahwe_media_recyclerview)RecyclerView detailMediaRecyclerView;
    @BindView(R.id.ahwe_picture_recyclerView)RecyclerView detailPictureRecyclerView;
    @BindView(R.id.ahwe_input_content)EditText evaluateContent;
    @BindView(R.id.ahwe_evaluate_recyclerview)RecyclerView evaluateRecyclerView;
    @BindView(R.id.ahwe_bottom_icon_layout)RelativeLayout editLayout;
    @BindView(R.id.hpml_record_btn)ImageView recordBtn;
    @BindView(R.id.update_btn)TextView updateBtn;

    @BindView(R.id.ahwe_evaluate_layout)LinearLayout evaluatelayout;

    Context context;
    HomeWorkDetailPresenter presenter;
    VoiceRecyclerViewAdapter mediaAdapter;
    VoiceRecyclerViewAdapter evaluateAdapter;
    HomeWorkPictureAdapter pictureAdapter;

    HomeWorkDetailsBean homeWorkDetail;
    List<MediaUrlsBean> mediaUrls = new ArrayList<>();
    List<HomeWorkDetailsBean.ImagesBean> pictureList = new ArrayList<>();
    List<MediaUrlsBean> evaluateMediaList = new ArrayList<>();
    /**
     * The single countdown used by whichever voice row is playing; its length is reset through
     * setMillisInFuture before each new clip.
     */
    TickTimer countDownTimer;

    AudioPlayer voicePlayer;
    /**
     * The row whose labels and animations belong to the clip being played; it is reset to its full
     * duration label when another clip starts.
     */
    VoiceRecyclerViewAdapter.ViewHolder currentViewHolder;

    /**
     * Upper bound on recorded evaluation clips; the record button shows a toast instead of the
     * recorder once the list holds this many.
     */
    int maxVoiceCount = 10;
    int screenWidth,pictureWidth;
    /**
     * Column count of the picture grid, later set from the number of images: 1, 2 or 3.
     */
    int pictureColumns = 3;
    GridLayoutManager pictureLayoutManager;


    /**
     * 0 means a clip from the student's media list is playing and 1 means a clip from the
     * evaluation list; onCompletion2 and deleteVoice read it to know which list's item to reset.
     */
    int playingType = -1;//-1无播放，状态一致
    int playingPosition = -1;
    int playingDuration = 0;

    /**
     * Cleared when a clip starts loading and set again 200 ms after it is prepared or when it
     * completes, so rapid taps cannot start two loads on the shared player.
     */
    private boolean canPlayVoice = true;

    boolean isEditable = false; //可删除可编辑
    boolean isUpdate = false; //true修改数据 、false新增数据
    private AudioUploader audioUploader;
    /**
     * Rebuilt on each submit as url@duration; pairs, one per evaluation clip.
     */
    String audioUrlsString = "";
    /**
     * Index into evaluateMediaList of the clip being uploaded; -1 while no upload chain is
     * running.
     */
    int uploadIndex = -1;
    String evaluateId = ""; //点击修改时，返回的是教师评语Id
    /**
     * The extras written here are the keys initData reads back; position is returned unchanged to
     * the caller as the "position" result extra after a save.
     */
    public static Intent getStartIntent(Context context, String homeWorkId, String studentId,int position){

        Intent intent =  new Intent(context, HomeWorkEvaluateActivity.class);
        intent.putExtra("homeWorkId",homeWorkId);
        intent.putExtra("studentId",studentId);
        intent.putExtra("jumpPositionOfList",position);
        return intent;
    }
    /**
     * Sets up the player and timer before the adapters, because the adapter click listeners use
     * both, then reads the intent and shows the default view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_wrok_evaluate);
        context = this;
        presenter = new HomeWorkDetailPresenter(this);
        voicePlayer = new AudioPlayer(context);
        voicePlayer.setListener(this);

        //播放语音定时器
        countDownTimer = new TickTimer(playingDuration * 1000, 1000) {
            // Shows the remaining whole seconds on the playing row, for example 9500 ms left shows
            // 9 followed by the seconds symbol.
            @Override
            public void onTick(long millisUntilFinished) {
                if (currentViewHolder != null) {
                    currentViewHolder.mediaView.setText(millisUntilFinished / 1000 + context.getString(R.string.sencond_symbol));
                }
            }

            // Restores the row label to the clip's full length once the countdown ends.
            @Override
            public void onFinish() {
                if (currentViewHolder != null) {
                    currentViewHolder.mediaView.setText(playingDuration + context.getString(R.string.sencond_symbol));
                }
            }
        };

        // initAdapters runs before initData, so screenWidth is still unset while the first picture
        // width is computed; bindDetailViews recomputes the width when data arrives.
        initAdapters();
        initData();
        showDefaultView(true);
    }

    /**
     * Reload only when both ids were passed in; the loading dialog is dismissed in
     * showHomeWorkDetails.
     */
    @Override
    public void onReloadDate() {
        if(!TextUtils.isEmpty(homeWorkId) && !TextUtils.isEmpty(studentId)) {
            showSmallDialog();
            presenter.loadStudentHomeDetail(homeWorkId, studentId);
        }
    }

    String homeWorkId;
    String studentId;
    /**
     * Position of this item in the caller's list, -1 when the extra is absent.
     */
    int jumpPosition = -1;
    /**
     * The send action in the title bar stays hidden here and appears only in edit mode through
     * refreshEditState.
     */
    private void initData() {
        setTitle(R.string.homework_detail);
        setDescText(R.string.send);
        setTextColor(descView,R.color.rgb4a90e2);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        descView.setVisibility(View.GONE);
        homeWorkId = getIntent().getStringExtra("homeWorkId");
        studentId = getIntent().getStringExtra("studentId");
        jumpPosition = getIntent().getIntExtra("jumpPositionOfList", -1);
        screenWidth = ScreenUtils.getScreenWidth(context);
        // Keeps the nested lists from taking focus in touch mode.
        detailMediaRecyclerView.setFocusableInTouchMode(false);
        detailPictureRecyclerView.setFocusableInTouchMode(false);
        evaluateRecyclerView.setFocusableInTouchMode(false);
    }

    /**
     * Binds each RecyclerView to an adapter over one of the field lists; each layout manager
     * disables vertical scrolling so the lists lay out at full height inside the page.
     */
    private void initAdapters(){

        // Three columns, with 60 dp of total margin subtracted from the screen width before
        // dividing.
        pictureWidth = (screenWidth - ScreenUtils.dip2px(context,60)) / 3;

        pictureAdapter = new HomeWorkPictureAdapter(context);
        pictureAdapter.setImageSize(pictureWidth);
        pictureLayoutManager = new GridLayoutManager(context, pictureColumns) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        detailPictureRecyclerView.setLayoutManager(pictureLayoutManager);
        detailPictureRecyclerView.setAdapter(pictureAdapter);
        // The adapter shares the pictureList object; bindDetailViews later swaps in the bean's own
        // image list.
        pictureAdapter.setList(pictureList);

        pictureAdapter.setListener((item, position) -> showImagePreview(item,position));

        mediaAdapter = new VoiceRecyclerViewAdapter(context);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        detailMediaRecyclerView.setLayoutManager(linearLayoutManager);
        detailMediaRecyclerView.setAdapter(mediaAdapter);
        mediaAdapter.setList(mediaUrls);

        // Taps on the student's clips go to playDetailVoice and taps on evaluation clips go to
        // playEvaluateVoice, both driving the same player.
        mediaAdapter.setVoiceClickListener((holder, item, duration, position) -> playDetailVoice(holder,item,duration,position));

        evaluateAdapter = new VoiceRecyclerViewAdapter(context);
        LinearLayoutManager linearLayoutManager0 = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        evaluateRecyclerView.setLayoutManager(linearLayoutManager0);
        evaluateRecyclerView.setAdapter(evaluateAdapter);
        // The adapter and the field start on the same list object; bindEvaluateViews replaces both
        // together so the playback and upload code keep seeing the adapter's data.
        evaluateAdapter.setList(evaluateMediaList);
        //删除语音
        evaluateAdapter.setDeleteListener(position-> confirmDeleteVoice(position));
        //播放语音
        evaluateAdapter.setVoiceClickListener((holder, item, duration, position) -> playEvaluateVoice(holder,item,duration,position));

    }

    /**
     * 点击图片后进行图片预览
     */

    private void showImagePreview(HomeWorkDetailsBean. ImagesBean item,int position){
        // Only opens the preview when the tapped position exists in the loaded detail's image
        // list.
        if(homeWorkDetail != null && homeWorkDetail.getImages() != null && homeWorkDetail.getImages().size() > position) {
            List<HomeWorkDetailsBean.ImagesBean> imageList = homeWorkDetail.getImages();
            ArrayList<PicShowBean> imageScanList = new ArrayList<>();
            PicShowBean picShowBean;

            // Builds the preview list from every image, not just the tapped one, so the viewer can
            // page through all of them starting at position.
            for (int i = 0; i < imageList.size(); i++) {
                picShowBean = new PicShowBean();
                picShowBean.setImgId(imageList.get(i).getImgId());
                picShowBean.setImgUrl(UrlHelper.buildImageUrl(imageList.get(i).getUrl()));
                imageScanList.add(picShowBean);
            }
            context.startActivity(PicShowActivity.createIntent(
                    context, imageScanList, position,
                    "", ""));
        }
    }

    /**
     * 老师语音回复和家长上传的语音。公用一个播放器。
     */
    private void playDetailVoice(VoiceRecyclerViewAdapter.ViewHolder holder, MediaUrlsBean item, int duration, int position){
        // Ignore taps while a clip is still loading or within 200 ms after it started.
        if (!canPlayVoice) {
            return;
        }

        // Puts the previously active row back to its idle state: full-length label and the first
        // animation frame.
        if (currentViewHolder != null) {
            currentViewHolder.mediaView.setText(playingDuration + context.getString(R.string.sencond_symbol));
            AnimationDrawable loadingAnim = (AnimationDrawable) currentViewHolder.mediaImage.getDrawable();
            loadingAnim.stop();
            loadingAnim.selectDrawable(0);
        }
        playingType = 0;
        playingPosition = position;

        // Stops the shared player and timer before any new playback decision, so a tap on the
        // playing row acts as a stop.
        voicePlayer.stop();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        stopVoiceOfType(0);//两个列表拥有同一播放器，每次点击播放语音时，需要判断是否所有列表的语音是否在播放中
        if (mediaUrls != null && mediaUrls.size() > position) {
            // With no selection yet, the tapped row counts as the selected row and its play flag
            // is toggled. Example: row 2 selected and playing, tap row 2, the flag becomes false
            // and playback stays stopped; tap row 4 instead, row 2 is cleared and row 4 is flagged
            // to play.
            int playerIndex = mediaAdapter.getSelectedPosition();
            if (playerIndex == -1) {
                playerIndex = position;
            }
            if (position == playerIndex) {
                boolean actionPlay = !mediaUrls.get(position).isPlayer();
                mediaUrls.get(position).setPlayer(actionPlay);
                mediaAdapter.setSelectedPosition(position);
            } else {
                if (mediaUrls.get(playerIndex).isPlayer()) {
                    mediaUrls.get(playerIndex).setPlayer(false);
                }
                mediaUrls.get(position).setPlayer(true);
                mediaAdapter.setSelectedPosition(position);
            }

            // Starts loading only when the toggled flag says play; the loading animation runs
            // until onPrepared2 swaps it for the playing animation.
            if (mediaUrls.get(position).isPlayer()) {
                canPlayVoice = false;
                voicePlayer.loadPath(mediaUrls.get(position).getUrl(), false, true);
                holder.loading.setVisibility(View.VISIBLE);
                ((AnimationDrawable) holder.loading.getDrawable()).start();
                currentViewHolder = holder;
                playingDuration = duration;
                if (countDownTimer != null) {
                    // Duration is in seconds, so a 15 second clip sets the timer to 15000 ms.
                    countDownTimer.setMillisInFuture(playingDuration * 1000);
                }
            } else {
                voicePlayer.stop();
            }
        }

    }

    /**
     * 编辑老师评语时，删除语音
     */
    private void confirmDeleteVoice(int position){
        // Shows the confirm dialog only for a position that is still inside the evaluation list.
        if(evaluateMediaList != null && evaluateMediaList.size() > position) {
            new ConfirmDialog(context, view -> deleteVoice(position,view))
                    .setTitleRes(R.string.prompt).setMessageRes(R.string.delete_voice_hint)
                    .show();
        }

    }
    /**
     * Runs for any dialog button, but removes the clip only when the clicked view is the confirm
     * button.
     */
    private void deleteVoice(int position,View view){
        if (view.getId() == R.id.sure_btn) {
            evaluateMediaList.remove(position);
            evaluateAdapter.notifyDataSetChanged();
            // The selection is cleared because removal shifts the positions of the remaining
            // clips.
            evaluateAdapter.setSelectedPosition(-1);
            if (playingType == 1) {//评语的语音正在播放时，停止播放器
                playingType = -1;
                playingPosition = -1;
                voicePlayer.stop();
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
        }

    }

    /**
     * Same toggle flow as playDetailVoice, applied to the evaluation list, its adapter and
     * playingType 1.
     */
    private void playEvaluateVoice(VoiceRecyclerViewAdapter.ViewHolder holder, MediaUrlsBean item, int duration, int position){
        if (!canPlayVoice) {
            return;
        }

        if (currentViewHolder != null) {
            currentViewHolder.mediaView.setText(playingDuration + context.getString(R.string.sencond_symbol));
            AnimationDrawable loadingAnim = (AnimationDrawable) currentViewHolder.mediaImage.getDrawable();
            loadingAnim.stop();
            loadingAnim.selectDrawable(0);
        }
        playingType = 1;
        playingPosition = position;

        voicePlayer.stop();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        stopVoiceOfType(1);      //两个列表拥有同一播放器，每次点击播放语音时，需要判断是否所有列表的语音是否在播放中
        if (evaluateMediaList != null && evaluateMediaList.size() > position) {
            // A selected position of -1 makes the tapped row the one whose flag is toggled.
            int playerIndex = evaluateAdapter.getSelectedPosition();
            if (playerIndex == -1) {
                playerIndex = position;
            }
            if (position == playerIndex) {
                boolean actionPlay = !evaluateMediaList.get(position).isPlayer();
                evaluateMediaList.get(position).setPlayer(actionPlay);
                evaluateAdapter.setSelectedPosition(position);
            } else {
                if (evaluateMediaList.get(playerIndex).isPlayer()) {
                    evaluateMediaList.get(playerIndex).setPlayer(false);
                }
                evaluateMediaList.get(position).setPlayer(true);
                evaluateAdapter.setSelectedPosition(position);
            }

            // A true flag starts loading the clip's path, which may be a local file until it has
            // been uploaded.
            if (evaluateMediaList.get(position).isPlayer()) {
                canPlayVoice = false;
                voicePlayer.loadPath(evaluateMediaList.get(position).getUrl(), false, true);
                holder.loading.setVisibility(View.VISIBLE);
                ((AnimationDrawable) holder.loading.getDrawable()).start();
                currentViewHolder = holder;
                playingDuration = duration;
                if (countDownTimer != null) {
                    countDownTimer.setMillisInFuture(playingDuration * 1000);
                }
            } else {
                voicePlayer.stop();
            }
        }


    }
    /**
     * Player callback at the end of a clip: clears the play flag of the item recorded in
     * playingType and playingPosition, then resets the row and lets new playback start.
     */
    @Override
    public void onCompletion2() {
        if (currentViewHolder == null) {
            return;
        }

        // A type of -1 or a position of -1 means nothing is tracked, so only the row's visuals are
        // reset below.
        if (playingType == -1 || playingPosition == -1) {
            //什么也不执行
        } else if (playingType == 0) {
            if (mediaUrls != null && mediaUrls.size() > playingPosition) {
                mediaUrls.get(playingPosition).setPlayer(false);
            }
        } else {
           if (evaluateMediaList != null && evaluateMediaList.size() > playingPosition) {
                evaluateMediaList.get(playingPosition).setPlayer(false);
            }
        }

        // Clears the tracking before the visuals, so a later deleteVoice does not try to stop a
        // clip that has already finished.
        playingType = -1;
        playingPosition = -1;

        ((AnimationDrawable) currentViewHolder.loading.getDrawable()).stop();
        // Playback may start again right after a clip ends, without waiting for the 200 ms delay.
        canPlayVoice = true;
        currentViewHolder.loading.setVisibility(View.GONE);
        currentViewHolder.mediaImage.setVisibility(View.VISIBLE);
        AnimationDrawable loadingAnim = (AnimationDrawable) currentViewHolder.mediaImage.getDrawable();
        loadingAnim.stop();
        loadingAnim.selectDrawable(0);

    }

    /**
     * Swaps the loading spinner for the playing animation, starts the countdown, and reopens the
     * canPlayVoice gate after a short delay.
     */
    @Override
    public void onPrepared2() {//开始播放后200毫秒内不接受新的播放操作
        if (currentViewHolder == null) {
            return;
        }
        currentViewHolder.loading.setVisibility(View.GONE);
        ((AnimationDrawable) currentViewHolder.loading.getDrawable()).stop();
        currentViewHolder.mediaImage.setVisibility(View.VISIBLE);
        ((AnimationDrawable) currentViewHolder.mediaImage.getDrawable()).start();
        // The timer was given this clip's length when loading began.
        if (countDownTimer != null) {
         countDownTimer.start();
        }

        new Handler().postDelayed(() -> resetPlayingState(), 200);
    }

    /**
     * Called from the delayed handler in onPrepared2.
     */
    private void resetPlayingState() {
        canPlayVoice = true;
    }

    /**
     * 两个列表拥有同一播放器，每次点击播放语音时，需要判断是否所有列表的语音是否在播放中
     */
    private void stopVoiceOfType(int type){
        // Type 0 means a student clip is about to play, so any selected evaluation clip is
        // cleared; type 1 clears the student list instead. Only the other list is touched because
        // the caller updates its own list.
        if(type == 0){
            if(evaluateAdapter != null){
                int playerIndex = evaluateAdapter.getSelectedPosition();
                if(playerIndex != -1 && evaluateMediaList.size() > playerIndex){
                    evaluateMediaList.get(playerIndex).setPlayer(false);
                    evaluateAdapter.setSelectedPosition(-1);
                    evaluateAdapter.notifyItemChanged(playerIndex);
                }
            }
        }
        // Same clearing step for the student media list when an evaluation clip is about to play.
        if(type == 1){
            if(mediaAdapter != null){
                int playerIndex = mediaAdapter.getSelectedPosition();
                if(playerIndex != -1 && mediaUrls.size() > playerIndex){
                    mediaUrls.get(playerIndex).setPlayer(false);
                    mediaAdapter.setSelectedPosition(-1);
                    mediaAdapter.notifyItemChanged(playerIndex);
                }
            }
        }

    }

    /**
     * 点击转到其它相关操作时，先对语音进行回收处理
     */
    private void stopAllVoice(){
        // Stops the player and timer, then clears the selection and play flag in both lists and
        // refreshes only the rows that changed.
        voicePlayer.stop();
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
        if(evaluateAdapter != null){
            int playerIndex = evaluateAdapter.getSelectedPosition();
            if(playerIndex != -1 && evaluateMediaList.size() > playerIndex){
                evaluateMediaList.get(playerIndex).setPlayer(false);
                evaluateAdapter.setSelectedPosition(-1);
                evaluateAdapter.notifyItemChanged(playerIndex);
            }
        }
        if(mediaAdapter != null){
            int playerIndex = mediaAdapter.getSelectedPosition();
            if(playerIndex != -1 && mediaUrls.size() > playerIndex){
                mediaUrls.get(playerIndex).setPlayer(false);
                mediaAdapter.setSelectedPosition(-1);
                mediaAdapter.notifyItemChanged(playerIndex);
            }
        }
    }
    /**
     * The update button enters edit mode; the record button asks for storage and then microphone
     * permission before opening the recorder.
     */
    @OnClick({R.id.hpml_record_btn,R.id.update_btn})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.update_btn://修改评语
                // Edit mode shows the delete icons and the send action through refreshEditState.
                isEditable = true;
                refreshEditState();
                stopAllVoice();
                break;
            case R.id.hpml_record_btn:
                // Playback stops before the recorder opens so the shared player is idle.
                stopAllVoice();
                requestReadAndWritePerssion(new PermissionDialog(HomeWorkEvaluateActivity.this) {
                    @Override
                    public void onPermissionGranted() {

                        // The microphone request is nested inside the storage grant, so the
                        // recorder opens only after both permissions are granted.
                        requestRecordAudioPerssion(new PermissionDialog(HomeWorkEvaluateActivity.this) {
                            @Override
                            public void onPermissionGranted() {
                                if (ScreenUtils.canRecord(context)) {
                                    // The count includes clips that are already uploaded, so the
                                    // limit applies to the whole evaluation.
                                    if (evaluateMediaList.size() < maxVoiceCount) {
                                        new AudioRecordDialog.Builder(context)
                                                .setOnRecordFinishListener((outFile, duration) -> addRecordedVoice(outFile, duration))
                                                .create().show();
                                    } else {
                                        ToastUtils2.showToast(R.string.add_voice_remind);
                                    }
                                }

                            }

                            // Appends the recording as a local, not-playing item whose duration is
                            // stored as a string; it is not uploaded until the teacher sends.
                            private void addRecordedVoice(File outFile, int duration ) {
                                Log.e("audioPath",""+outFile.getAbsolutePath());
                                MediaUrlsBean item = new MediaUrlsBean();
                                item.setPlayer(false);
                                item.setUrl(outFile.getAbsolutePath());
                                item.setDuration(duration + "");
                                // The local flag marks the item for uploadNextAudio; items loaded
                                // from the server lack it and are skipped.
                                item.setLocal(true);
                                evaluateMediaList.add(item );
                                evaluateAdapter.notifyDataSetChanged();

                            }

                        });
                    }
                });

                break;

        }
    }

    /**
     * The send action: stops playback, shows the loading dialog, then uploads local clips in order
     * starting from index 0, or saves at once when the list is empty.
     */
    @Override
    protected void onClickDescView() {
        super.onClickDescView();
        if(!TextUtils.isEmpty(homeWorkId) && !TextUtils.isEmpty(studentId)) {
            stopAllVoice();
            showSmallDialog();
            //先上传语音数据，再发送请求
            if (evaluateMediaList != null && evaluateMediaList.size() > 0) {
                uploadIndex = 0;
                uploadNextAudio();
            } else {
                submitEvaluate();
            }
        }
    }

    /**
     * Rejects an evaluation with neither text nor clips, closing the loading dialog, and otherwise
     * sends text, clip list and evaluateId to the presenter.
     */
    private void submitEvaluate(){
        String inputContent = evaluateContent.getText().toString().trim();
        if (TextUtils.isEmpty(inputContent) && evaluateMediaList.size() ==0) {
            ToastUtils2.showToast(R.string.please_input_content);
            dismissSmallDialog();
            return;
        }

        // Reset first, because the string is built by appending on every call.
        audioUrlsString = "";
        if (evaluateMediaList != null && evaluateMediaList.size() > 0) {
            for (MediaUrlsBean item : evaluateMediaList) {
                String url = item.getUrl();
                String duration = item.getDuration();
                // Two clips become, for example, u1@12;u2@5; with the duration in seconds.
                audioUrlsString += url + "@" + duration + ";";
            }
        }

        // An empty evaluateId is sent when no evaluation existed yet; otherwise the existing
        // evaluation's id is sent.
        presenter.saveHomeWorkEval(homeWorkId,studentId,inputContent,audioUrlsString,evaluateId);
    }

    /**
     * Advances through evaluateMediaList from uploadIndex, skipping clips that are already remote
     * and uploading the first local one. The result returns through onUploadResult, which
     * continues the chain, so only one upload runs at a time.
     */
    private void uploadNextAudio() {
        if (audioUploader == null) {
            // Created once and reused for each clip in the chain and for later sends.
            audioUploader = new AudioUploader(null, this);
        }


        // Running past the end of the list means no local clips remain, so the evaluation is
        // saved.
        if (evaluateMediaList != null && evaluateMediaList.size() > uploadIndex) {
            boolean isLocal = evaluateMediaList.get(uploadIndex).isLocal();
            // Remote clips are skipped by recursing with the next index; recursion depth grows
            // with the number of consecutive remote clips.
            if (!isLocal) {
                uploadIndex += 1;
                uploadNextAudio();
                return;
            }

            String url = evaluateMediaList.get(uploadIndex).getUrl();
            String filename = "";
            try {
                // The file name is the text after the last path separator, for example rec1.amr
                // from /cache/rec1.amr.
                filename = url.substring(url.lastIndexOf(File.separator) + 1, url.length());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The upload is sent under the name derived from the file name, and the same name is
            // used later to build the server URL.
            String partName = MediaFiles.appendOptSuffix(filename);
            try {
                audioUploader.upload(url, filename, partName);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            // Resetting the index marks the chain as finished before saving.
            uploadIndex = -1;
            submitEvaluate();
        }
    }

    /**
     * The uploader may report from another thread, so handling moves to the UI thread before the
     * list and views are touched.
     */
    @Override
    public void onUploadResult(boolean isSucc, String errorMsg) {
        runOnUiThread(() -> onAudioUploadResult(isSucc));
    }

    /**
     * On success, points the current clip at its server copy, marks it remote and either saves or
     * moves on to the next clip; on failure, the chain stops and the send can be retried.
     */
    private void onAudioUploadResult(boolean isSucc) {

        if (isSucc) {
            // Recomputes the same file and part name that uploadNextAudio used for this index.
            String url = evaluateMediaList.get(uploadIndex).getUrl();

            String filename = url.substring(url.lastIndexOf(
                    File.separator) + 1, url.length());
            long filesize = FileUtil.getFileSize(url);
            String size = filesize + "";
            String partName = MediaFiles.appendOptSuffix(filename);
            // The server URL is a fixed prefix, then the part name, then the extension held in the
            // mp3 string resource.
            String serverUrl = "https://media.cdn.example/audio/" + partName + getResources().getString(R.string.mp3);

            // Marking the clip remote means a retried send will not upload it a second time.
            evaluateMediaList.get(uploadIndex).setUrl(serverUrl);
            evaluateMediaList.get(uploadIndex).setLocal(false);

            // When the uploaded clip is the last one, the evaluation is saved; otherwise
            // uploadNextAudio continues and skips any remote clips that follow.
            if (uploadIndex >= evaluateMediaList.size() - 1) {
                uploadIndex = -1;
                submitEvaluate();
            } else {
                uploadIndex += 1;
                uploadNextAudio();
            }

        } else {
            // The remaining clips stay local, and the evaluation is not saved.
            dismissSmallDialog();
            ToastUtils2.showToast(R.string.save_failure);
        }
    }

    /**
     * Fills the detail views, then either loads the existing evaluation in read-only update mode
     * or opens an empty editor for a new evaluation, and applies the matching visibility.
     */
    private void bindHomeWorkDetail(HomeWorkDetailsBean item){
        if(item != null){
            bindDetailViews(item);
            if(item.getHomeworkEvaluate() != null){ //根据homeworkEvaluate是不是空来判断是新增状态还是修改状态
                evaluateId = item.getHomeworkEvaluate().getHomeWorkEvalId();
                isEditable = false;
                isUpdate = true;
                bindEvaluateViews(item.getHomeworkEvaluate());
            }else { //无老师评价数据时，此时是新增 ，是编辑状态
                isEditable = true;
                isUpdate = false;
            }
            refreshEditState();
        }
    }
    /**
     * Binds the student header, text, voice list and picture grid, hiding the text, voice or
     * picture sections that have no data.
     */
    private void bindDetailViews(HomeWorkDetailsBean item){

        ImageLoader.loadImageWithTransformPlaceholder(UrlHelper.buildAvatarUrl(item.getPhotoUrl()),
                detailPhoto, R.drawable.student_avatar_default, new ImageLoader.CircleTransformation());
        detailName.setText(item.getStudentName());
        String sendTime = TimeUtils.formatTime(item.getCreateTime());
        detailTime.setText(sendTime);
        detailContent.setText(item.getContent());
        // Empty content hides the text view rather than leaving a blank row.
        detailContent.setVisibility(TextUtils.isEmpty(item.getContent()) ? View.GONE : View.VISIBLE);
        if(item.getMediaUrls() != null && item.getMediaUrls().size() > 0) {
            // The field is repointed to the bean's list and handed to the adapter, so playback
            // code and adapter share the same items.
            mediaUrls = item.getMediaUrls();
            detailMediaRecyclerView.setVisibility(View.VISIBLE);
            mediaAdapter.setList(mediaUrls);
        }else{
            detailMediaRecyclerView.setVisibility(View.GONE);
        }
        if(item.getImages() != null && item.getImages().size() > 0){
            detailPictureRecyclerView.setVisibility(View.VISIBLE);
            // One image is shown at a fixed 200 dp width; two or four images use two columns;
            // three or five and more use three. For example, on a 1080 px screen where 50 dp
            // converts to 150 px, two images are each (1080 - 150) / 2 = 465 px wide.
            switch (item.getImages().size()){
                case 1:
                    pictureColumns = 1;
                    pictureWidth = ScreenUtils.dip2px(context, 200f);
                    break;
                case 2:
                    pictureColumns = 2;
                    pictureWidth = (screenWidth - ScreenUtils.dip2px(context, 50)) / 2;
                    break;
                case 4:
                    pictureColumns = 2;
                    pictureWidth = (screenWidth - ScreenUtils.dip2px(context, 50)) / 2;
                    break;
                default:
                    pictureColumns = 3;
                    pictureWidth = (screenWidth - ScreenUtils.dip2px(context, 60)) / 3;
                    break;
            }
            // The grid's span count is updated on the existing layout manager, so no new manager
            // is needed.
            pictureLayoutManager.setSpanCount(pictureColumns);
            pictureAdapter.setImageSize(pictureWidth);
            pictureAdapter.setList(item.getImages());
        }else{
            detailPictureRecyclerView.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the saved text and, when present, the saved clips; these clips have no local flag, so
     * sending does not upload them again.
     */
    private void bindEvaluateViews(HomeWorkDetailsBean.HomeworkEvaluateBean homeworkEvaluate) {
        evaluateContent.setText(homeworkEvaluate.getContent());
        if(homeworkEvaluate.getMediaUrls() != null && homeworkEvaluate.getMediaUrls().size() > 0) {
            // The field and the adapter switch to the bean's list together, for the same reason as
            // the student media list.
            evaluateMediaList = homeworkEvaluate.getMediaUrls();
            evaluateAdapter.setList(evaluateMediaList);
        }

    }

    /**
     * Switches the evaluation area between editing and read-only, and updates the adapter's delete
     * icons on every row.
     */
    private void refreshEditState(){

        // Editing shows the record bar and the send action and hides the update button; read-only
        // does the reverse and locks the text field.
        if(isEditable){//编辑状态
            editLayout.setVisibility(View.VISIBLE);
            descView.setVisibility(View.VISIBLE);
            updateBtn.setVisibility(View.GONE);
            evaluateContent.setEnabled(true);
            if (evaluateAdapter != null) {
                evaluateAdapter.setShowDelete(true);
                evaluateAdapter.notifyDataSetChanged();
            }
        }else{
            editLayout.setVisibility(View.GONE);
            descView.setVisibility(View.GONE);
            updateBtn.setVisibility(View.VISIBLE);
            evaluateContent.setEnabled(false);
            if (evaluateAdapter != null) {
                evaluateAdapter.setShowDelete(false);
                evaluateAdapter.notifyDataSetChanged();
            }
        }

    }
    /*
     * 详情加载成功
     */
    @Override
    public void showHomeWorkDetails(HomeWorkDetailsBean item) {

        // The loading dialog closes whether or not data came back.
        dismissSmallDialog();

        // A null result leaves the screen as it was.
        if(item != null){
            this.homeWorkDetail = item;
            bindHomeWorkDetail(homeWorkDetail);
        }
    }

    /**
     * Handles the successful save: closes the dialog, records that a save happened so the caller
     * gets a result, returns to read-only mode and reloads the detail.
     */
    @Override
    public void showLoading() {
        dismissSmallDialog();
        // From now on, every exit path sets RESULT_OK with the list position.
        hasSubmitted = true;
        isEditable = false;
        refreshEditState();
        ToastUtils2.showToast(R.string.homework_evaluate_success);
        isUpdate = true;
        // Reloads the details so that evaluateId holds the saved evaluation's id.
        presenter.loadStudentHomeDetail(homeWorkId, studentId);
    }

    /**
     * 返回列表页面后，根据设置刷新与否
     */
    boolean hasSubmitted = false;
    /**
     * While editing, an existing evaluation always asks for confirmation, and a new one asks only
     * if it has text or clips; otherwise the screen closes, returning the list position when a
     * save has happened.
     */
    @Override
    protected void onClickBack() {

        // Read-only mode has nothing unsaved, so it closes without asking.
        if(isEditable){
            if(isUpdate){
                buildExitDialog().show();
            }else if(evaluateMediaList.size() > 0 || !TextUtils.isEmpty(evaluateContent.getText().toString().trim())){
                buildExitDialog().show();
            } else {
                // Leaving an empty new evaluation returns the result only when an earlier save
                // happened in this session.
                if (hasSubmitted) {
                    Intent intent = new Intent();
                    intent.putExtra("position",jumpPosition);
                    setResult(RESULT_OK, intent);
                }
                finish();
            }

            buildExitDialog();
        }else {
            if (hasSubmitted) {
                Intent intent = new Intent();
                intent.putExtra("position",jumpPosition);
                setResult(RESULT_OK, intent);
            }
            finish();
        }
    }
    /*
     * 返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rules as onClickBack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(isEditable){
                if(isUpdate){
                    buildExitDialog().show();
                }else if( evaluateMediaList.size() > 0 || !TextUtils.isEmpty(evaluateContent.getText().toString().trim())){
                    buildExitDialog().show();
                } else {
                    if (hasSubmitted) {
                        Intent intent = new Intent();
                        intent.putExtra("position",jumpPosition);
                        setResult(RESULT_OK, intent);
                    }
                    finish();
                }

                buildExitDialog();
            }else {
                if (hasSubmitted) {
                    Intent intent = new Intent();
                    intent.putExtra("position",jumpPosition);
                    setResult(RESULT_OK, intent);
                }
                finish();
            }

            // The back key is consumed here so the default finish does not run.
            return true;
        }
        // Other keys get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The message differs between abandoning a new evaluation and abandoning changes to a saved
     * one; the left button is labelled abandon and the right one cancel.
     */
    private ConfirmDialog buildExitDialog(){
        String  msg = getResources().getString(R.string.confirm_delete_evlaute);
        if(isUpdate){
            msg = getResources().getString(R.string.confirm_delete_evlaute_update);
        }
        // Clicks from the dialog go to confirmAbandon, which decides by the clicked view's id.
        return new ConfirmDialog(context, view -> confirmAbandon(view))
                .setTitleText("").setMessageText(msg).setLeftButtonText(R.string.abandon).setButtonTextColor("left_btn",R.color.rgb4a90e2)
                .setRightButtonText(R.string.cancel).setButtonTextColor("right_btn",R.color.rgb333333);
    }
    /**
     * 点击取消按钮时退出页面
     */
    private void confirmAbandon(View view){
        // Only a click whose view id is cancel_btn closes the screen, returning the list position
        // when a save has happened.
        if (view.getId() == R.id.cancel_btn) {
            if (hasSubmitted) {
                Intent intent = new Intent();
                intent.putExtra("position",jumpPosition);
                setResult(RESULT_OK, intent);
            }
            finish();
        }
    }
    /**
     * Detaches the presenter, clears cached audio files in the background, and shuts down the
     * timer and the shared player.
     */
    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();

        MediaFiles.clearAudioCacheAsync(this);
        // The timer is nulled after cancel, so any later null check skips it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // The player is stopped before it is released.
        voicePlayer.stop();
        voicePlayer.release();
    }
}
