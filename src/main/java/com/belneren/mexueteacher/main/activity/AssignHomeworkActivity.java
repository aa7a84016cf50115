/*
 * Lets a teacher compose and send a homework post with text, recorded voice clips and pictures to
 * the classes picked for a subject. The subject list comes from HomeworkPresenter and drives which
 * classes can be picked, while three RecyclerViews share the lists subjects, voiceList and
 * picturePaths with their adapters. Sending runs in a fixed order: pictures are uploaded through
 * FeedFileUploader, then each local voice clip is uploaded one at a time through AudioUploader,
 * and only then is submitHomework called, which posts everything through the presenter. Voice
 * playback is tracked through playingHolder, playingIndex and playbackReady, which AudioPlayer
 * callbacks and a TickTimer countdown update.
 */
package com.belneren.mexueteacher.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.MultiImageSelectorActivity;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.bean.MultiImageSelectorBean;
import com.belneren.mexueteacher.bean.UpLoadFileBean;
import com.belneren.mexueteacher.bean.UploadAvaterBean;
import com.belneren.mexueteacher.dialog.AudioRecordDialog;
import com.belneren.mexueteacher.dialog.ConfirmDialog;
import com.belneren.mexueteacher.growth.callback.UploadCallback;
import com.belneren.mexueteacher.growth.presenter.FeedFileUploader;
import com.belneren.mexueteacher.main.adapter.HomeworkAddPictureAdapter;
import com.belneren.mexueteacher.main.adapter.HomeworkSubjectAdapter;
import com.belneren.mexueteacher.main.adapter.VoiceRecyclerViewAdapter;
import com.belneren.mexueteacher.main.bean.AssignHomeworkBean;
import com.belneren.mexueteacher.main.bean.ClassesBean;
import com.belneren.mexueteacher.main.bean.MediaUrlsBean;
import com.belneren.mexueteacher.main.bean.SubjectBean;
import com.belneren.mexueteacher.main.callback.AssignHomeworkView;
import com.belneren.mexueteacher.main.presenter.HomeworkPresenter;
import com.belneren.mexueteacher.messages.permission.PermissionDialog;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.util.AudioUploader;
import com.belneren.mexueteacher.util.FileUtil;
import com.belneren.mexueteacher.util.ImageUtils;
import com.belneren.mexueteacher.util.MediaFiles;
import com.belneren.mexueteacher.util.ScreenUtils;
import com.belneren.mexueteacher.util.StatisticsHelper;
import com.belneren.mexueteacher.util.TickTimer;
import com.belneren.mexueteacher.util.ToastUtils2;
import com.belneren.mexueteacher.audio.AudioPlayer;
import com.belneren.mexueteacher.widget.switchButton.SwitchButton;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

public class AssignHomeworkActivity extends BaseActivity implements AudioPlayer.PlayerCallback, AudioUploader.AudioUploadListener, UploadCallback, AssignHomeworkView{

    @BindView(R.id.switchButton) SwitchButton switchButton;
    @BindView(R.id.sms_switchButton) SwitchButton smsSwitch;
    @BindView(R.id.ash_subject_recyclerview) RecyclerView subjectRecyclerView;
    @BindView(R.id.ash_voice_recyclerview) RecyclerView voiceRecyclerView;
    @BindView(R.id.ash_pic_recyclerview) RecyclerView pictureRecyclerView;
    @BindView(R.id.phml_input_content) EditText homeworkContent;
    @BindView(R.id.ash_bottom_icon_layout) RelativeLayout btnLayout;
    @BindView(R.id.scrollView) NestedScrollView scrollView;
    @BindView(R.id.tv_classname) TextView classNames;

    Context context;
    HomeworkPresenter homeworkPresenter;
    HomeworkSubjectAdapter subjectAdapter;
    VoiceRecyclerViewAdapter voiceAdapter;
    HomeworkAddPictureAdapter pictureAdapter;
    AudioPlayer audioPlayer;
    MultiImageSelectorBean imageSelector;
    TickTimer countDownTimer;
    String subjectName, selectedClassNames, selectedClassIds;
    List<SubjectBean> subjects = new ArrayList<>();
    List<ClassesBean> classes = new ArrayList<>();
    /**
     * Row of the voice clip that is loading or playing; the countdown timer and the player
     * callbacks write to its views, and it stays set after playback ends.
     */
    VoiceRecyclerViewAdapter.ViewHolder playingHolder;
     /**
      * Position of the subject selected when the list is first shown; showSubjects resets it to 0.
      */
     int subjectIndex = 0;
     /**
      * Local paths of the chosen pictures, shared with pictureAdapter, so any change here must be
      * followed by an adapter notify.
      */
     List<String> picturePaths = new ArrayList<>();
     /**
      * Voice clips shared with voiceAdapter; an entry with isLocal true still has a device path as
      * its url and must be uploaded before submitting.
      */
     List<MediaUrlsBean> voiceList = new ArrayList<>();
    //result from uploading picture to server
     List<UpLoadFileBean> uploadedFiles = new ArrayList<>();
     /**
      * At most 10 voice clips and 9 pictures can be added; the record and picture buttons check
      * these limits.
      */
     int maxVoiceCount = 10;
     int maxPictureCount = 9;
     /**
      * Index of the clip being played, or -1 when nothing plays.
      */
     int playingIndex = -1;
     /**
      * Length in seconds of the clip now playing; the countdown shows it again when it ends or
      * when another clip is chosen.
      */
     int voiceDuration = 0;
    /**
     * Cleared while a clip is loading and set again once it is prepared or completed, so clicks on
     * voice rows are ignored during that time.
     */
    private boolean playbackReady = true;
     /**
      * Index of the voice clip being uploaded, or -1 when no voice upload chain is running.
      */
     int uploadIndex = -1;
    private final int selectClassRequestCode = 101;

    /**
     * Passed to the picture uploader; set back to false whenever new pictures are picked.
     */
    private boolean uploadDone = false;

    private AudioUploader audioUploader;
    boolean sendSms = true;
    boolean needParents = false;
    FeedFileUploader homeworkUploader;

    /**
     * Both file-id strings and the voice string are rebuilt from empty on each submitHomework
     * call, so a retried send does not append to old values.
     */
    String fileIds = "";
    String fileIdsCopy = "";
    String voiceUrlsWithDuration="";

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, AssignHomeworkActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_homework);

        // Clears compressed images left in the compress directory before any new picture is
        // chosen.
        ImageUtils.deleteRecursively(ImageUtils.getCompressDir());
        context = this;
        // Both the presenter and the picture uploader report back to this activity, through
        // AssignHomeworkView and UploadCallback.
        homeworkPresenter=new HomeworkPresenter(this);
        homeworkUploader=new FeedFileUploader(this);
        initRecyclerViews();
        initAudioPlayer();
        initViews();
        showDefaultView(true);
    }

    @Override
    public void onReloadDate() {
        showSmallDialog();
        homeworkPresenter.loadSubjectClasses();
    }

    private void initViews() {
        setTitle(R.string.publish_homework);
        setDescText(R.string.send);
        // Styles the title-bar text button, which acts as the send button and is handled in
        // onClickDescView.
        setTextColor(descView, R.color.rgb4a90e2);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Keeping the lists out of touch focus stops them from taking focus away from the text
        // field.
        subjectRecyclerView.setFocusableInTouchMode(false);
        voiceRecyclerView.setFocusableInTouchMode(false);
        pictureRecyclerView.setFocusableInTouchMode(false);
        // Both switches start on: parents are needed and an SMS is sent unless the teacher turns
        // them off.
        switchButton.setChecked(true);
        smsSwitch.setChecked(true);
        imageSelector = new MultiImageSelectorBean();
    }


    private void initAudioPlayer() {
        audioPlayer = new AudioPlayer(context);
        audioPlayer.setListener(this);
        // Created while voiceDuration is still 0, so the real length is set through
        // setMillisInFuture each time a clip starts playing.
        countDownTimer = new TickTimer(voiceDuration * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if(playingHolder != null) {
                    // Shows whole seconds left: with 4300 ms remaining, 4300 / 1000 gives 4,
                    // followed by the seconds symbol.
                    playingHolder.mediaView.setText((millisUntilFinished / 1000) + context.getString(R.string.sencond_symbol));
                }
            }

            @Override
            public void onFinish() {
                if(playingHolder != null) {
                    // Restores the label to the clip's full length when the countdown ends.
                    playingHolder.mediaView.setText(voiceDuration + context.getString(R.string.sencond_symbol));
                }
            }

        };

    }


    private void initRecyclerViews() {
        //init subject
        subjectAdapter = new HomeworkSubjectAdapter(context);
        // Marks the first subject as selected before any data is loaded.
        subjectAdapter.setSelectedPosition(subjectIndex);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        subjectRecyclerView.setLayoutManager(layoutManager);
        subjectRecyclerView.setAdapter(subjectAdapter);
        subjectAdapter.setList(subjects);
        // A tap on a subject reloads the class list and the class-name label for that subject.
        subjectAdapter.setListener((pos,bean) -> onSubjectSelected(pos,bean));

        //init voice list
        voiceAdapter = new VoiceRecyclerViewAdapter(context);
        voiceAdapter.setShowDelete(true);
        // Vertical scrolling is turned off so the enclosing NestedScrollView scrolls the page and
        // the voice list only lays out its rows.
        LinearLayoutManager voiceManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        voiceRecyclerView.setLayoutManager(voiceManager);
        voiceRecyclerView.setAdapter(voiceAdapter);
        voiceAdapter.setList(voiceList);
        voiceAdapter.setDeleteListener(position -> confirmDeleteVoice(position));
        voiceAdapter.setVoiceClickListener((holder, bean, duration, positionVoice) -> {
            onVoiceItemClicked(holder, bean, duration, positionVoice);
        });


        //init picture list
        pictureAdapter = new HomeworkAddPictureAdapter(context);
        // Pictures show in a three-column grid, also without its own vertical scrolling.
        GridLayoutManager pictureManager = new GridLayoutManager(context, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        pictureRecyclerView.setLayoutManager(pictureManager);
        pictureRecyclerView.setAdapter(pictureAdapter);
        pictureAdapter.setList(picturePaths);
        pictureAdapter.setListener(pos -> removePicture(pos));
    }

    private void onSubjectSelected(int position, SubjectBean bean) {
        if(subjects.size()<position){
            return;
        }
        // The class list and label are rebuilt from the tapped subject, so classes picked for
        // another subject are dropped.
        selectedClassNames="";
        classes.clear();
        subjectName = subjects.get(position).getSubjectName();
        int lastPosition = subjectAdapter.getSelectedPosition();
        subjectAdapter.setSelectedPosition(position);
        // Only the old and new rows are redrawn, to move the selection mark.
        subjectAdapter.notifyItemChanged(lastPosition);
        subjectAdapter.notifyItemChanged(position);
        if(bean != null&&bean.getClasses()!=null&&bean.getClasses().size()>0){
            // refresh data
            classes.addAll(bean.getClasses());
            for(ClassesBean classesBean:bean.getClasses()){
                if(classesBean.isSelect()){
                    // Joins the names of the classes already marked as selected with a separator
                    // character, for example "A" and "B" give A、B.
                    if("".equals(selectedClassNames)) {
                        selectedClassNames += classesBean.getClassName();
                    } else {
                        selectedClassNames += "、" + classesBean.getClassName();
                    }
                }
            }
        }
        classNames.setText(selectedClassNames);
        // Reports a statistics event for each subject tap.
        StatisticsHelper.reportEventWithTime("sendHomework_workType");

    }

    private void confirmDeleteVoice(int position) {
        // The confirm dialog is only shown for a position that still exists in voiceList.
        if(voiceList != null && voiceList.size() > position){
            new ConfirmDialog(context, view -> onDeleteVoiceConfirmed(position, view))
                    .withTitle(R.string.prompt).withMessage(R.string.delete_voice_hint).show();
        }
    }

    private void onDeleteVoiceConfirmed(int position, View view) {
        // Only the confirm button deletes; any other button in the dialog closes it with no
        // change.
        if(view.getId() == R.id.sure_btn){
            voiceList.remove(position);
            voiceAdapter.notifyDataSetChanged();
            // Removing a clip clears the selection and playback state, because the remaining
            // positions move down by one.
            voiceAdapter.setSelectedPosition(-1);
            playingIndex = -1;
            audioPlayer.stop();
            if(countDownTimer != null){
                countDownTimer.cancel();
            }
        }
    }

    private void onVoiceItemClicked(VoiceRecyclerViewAdapter.ViewHolder holder, MediaUrlsBean bean, int duration, int position) {
        // Ignores taps while a clip is still loading.
        if (!playbackReady) {
            return;
        }
        if(playingHolder != null){
            // Puts the previous row back to its full length and to the first frame of its wave
            // animation before anything else plays.
            playingHolder.mediaView.setText(voiceDuration + context.getString(R.string.sencond_symbol));
            AnimationDrawable mAnimationDrawable = ((AnimationDrawable) playingHolder.mediaImage.getDrawable());
            mAnimationDrawable.stop();
            mAnimationDrawable.selectDrawable(0);
        }
        playingIndex = position;
        audioPlayer.stop();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if(voiceList != null && voiceList.size() > position){
            // index is the previously selected row, or the tapped row when nothing was selected.
            int index = position;
            int lastPosition = voiceAdapter.getSelectedPosition();
            if(lastPosition != -1) {
                index = lastPosition;
            }

            // Tapping the same row flips its play flag, so a second tap on a playing clip stops
            // it; tapping a new row clears the old flag and marks the new one to play. For
            // example, with row 2 playing, a tap on row 2 gives false and stops, while a tap on
            // row 3 clears row 2 and plays row 3.
            if(position == index){
                voiceList.get(position).setPlayer(!voiceList.get(position).isPlayer());
                voiceAdapter.setSelectedPosition(position);
            } else{
                if(voiceList.get(index).isPlayer()) {
                    voiceList.get(index).setPlayer(false);
                }
                voiceList.get(position).setPlayer(true);
                voiceAdapter.setSelectedPosition(position);
            }
            if(voiceList.get(position).isPlayer()){
                // Clicks are blocked until onPrepared2 or onCompletion2 sets playbackReady back to
                // true.
                playbackReady = false;
                //play audio
                audioPlayer.loadPath(voiceList.get(position).getUrl(), false, true);
                // The loading animation runs until the player reports it is prepared.
                holder.loading.setVisibility(View.VISIBLE);
                AnimationDrawable drawable = (AnimationDrawable) holder.loading.getDrawable();
                drawable.start();
                playingHolder = holder;
                // The duration from the adapter sets the countdown length: 12 seconds gives 12000
                // ms.
                voiceDuration = duration;
                if (countDownTimer != null) {
                    countDownTimer.setMillisInFuture(voiceDuration * 1000);
                }
            } else {
                audioPlayer.stop();
            }
        }
    }


    private void removePicture(int positionPicture) {
        // Ignores positions that are out of range.
        if(picturePaths != null && picturePaths.size() > positionPicture){
            picturePaths.remove(positionPicture);
            pictureAdapter.notifyDataSetChanged();
        }
    }

    private void stopVoicePlayback(){
        audioPlayer.stop();
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
        if(voiceAdapter != null) {
            int lastPosition = voiceAdapter.getSelectedPosition();
            // Clears the play flag and selection of the selected row so it redraws as stopped.
            if(lastPosition != -1 && voiceList.size() > lastPosition) {
                voiceList.get(lastPosition).setPlayer(false);
                voiceAdapter.notifyItemChanged(lastPosition);
                voiceAdapter.setSelectedPosition(-1);
            }
        }
    }

    @Override
    @OnClick({R.id.select_class_layout,R.id.ash_add_picture_btn, R.id.ash_record_btn,R.id.switchButton,R.id.sms_switchButton})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.select_class_layout:
                // The class picker opens only when the current subject has classes; its answer
                // comes back in onActivityResult under selectClassRequestCode.
                if(classes != null && classes.size() > 0) {
                    startActivityForResult(HomeworkSelectClassActivity.createIntent(context, classes), selectClassRequestCode);
                }
                break;
            case R.id.ash_add_picture_btn:

                // Storage permission is asked for first and camera permission inside it, so the
                // picker opens only after both are granted.
                requestReadAndWritePerssion(new PermissionDialog(this){
                    @Override
                    public void onPermissionGranted() {
                        requestCameraPerssion(new PermissionDialog(AssignHomeworkActivity.this){
                            @Override
                            public void onPermissionGranted() {
                                if(ScreenUtils.isSdCardReady()) {
                                    // The picker may add only what is left of the limit: with 4
                                    // pictures it allows 5 more, and with 9 it shows a reminder
                                    // instead of opening.
                                    imageSelector.setMaxSelectedCount(maxPictureCount-picturePaths.size());
                                    if(picturePaths.size() < maxPictureCount) {
                                        startActivityForResult(MultiImageSelectorActivity.createIntent(context, imageSelector), 1);
                                    } else {
                                        ToastUtils2.showToast(R.string.add_picture_remind);
                                    }
                                }
                                StatisticsHelper.reportEventWithTime("sendHomework_photoButton");
                            }
                        });
                    }
                });

                break;
            case R.id.ash_record_btn:
                // Any clip that is playing is stopped and its row reset before the recording flow
                // starts.
                stopVoicePlayback();
                requestReadAndWritePerssion(new PermissionDialog(this){
                    @Override
                    public void onPermissionGranted() {
                        requestRecordAudioPerssion(new PermissionDialog(AssignHomeworkActivity.this){
                            @Override
                            public void onPermissionGranted() {
                                // Recording needs storage permission, then audio-record
                                // permission, then a passing canRecord check, and the clip count
                                // must be under 10.
                                if (ScreenUtils.canRecord(context)) {
                                    if(voiceList.size() < maxVoiceCount) {
                                        new AudioRecordDialog.Builder(context).setRecordListener((file, duration) -> onAudioRecorded(file, duration)).build().show();
                                    } else {
                                        ToastUtils2.showToast(R.string.add_voice_remind);
                                    }
                                    StatisticsHelper.reportEventWithTime("sendHomework_voiceBotton");
                                }
                            }

                            // Adds the new recording as a local, not-playing clip whose url is its
                            // file path and whose duration is stored as text; uploadNextVoice
                            // later uploads it because of the local flag.
                            private void onAudioRecorded(File file, int duration) {
                                Log.e("audioPath",""+file.getAbsolutePath());
                                MediaUrlsBean bean = new MediaUrlsBean();
                                bean.setPlayer(false);
                                bean.setUrl(file.getAbsolutePath());
                                bean.setDuration(""+duration);
                                bean.setLocal(true);
                                voiceList.add(bean);
                                voiceAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                });

                break;


            case R.id.switchButton:
                StatisticsHelper.reportEventWithTime("sendHomework_needParents");
                break;
            case R.id.sms_switchButton:
                StatisticsHelper.reportEventWithTime("sendHomework_SMSAlter");
                break;

        }
    }

    @Override
    protected void onClickDescView() {
        super.onClickDescView();
        // Pictures are uploaded first and the result comes back in onUploadComplete; with no
        // pictures the voice upload or the submit starts at once.
        showSmallDialog();
        if(picturePaths != null && picturePaths.size() > 0){
            homeworkUploader.reset();
            homeworkUploader.uploadFiles(context,"/mobile/api/homework","uploadHomeworkFile",picturePaths,uploadDone);
        
        } else {
            // Drops file ids from an earlier send, since this send has no pictures.
            uploadedFiles.clear();
            if(voiceList != null && voiceList.size() > 0) {
                uploadIndex = 0;
                uploadNextVoice();
            } else {
                submitHomework();
            }
        }
        StatisticsHelper.reportEventWithTime("sendHomework_send");
    }

    @Override
    public void onCompletion2() {
        // Nothing to reset when no row was started.
        if (playingHolder == null){
            return;
        }
        // Clears the play flag of the finished clip, ends the loading animation and puts the wave
        // icon back on its first frame.
        if(voiceList != null && voiceList.size() > playingIndex) {
            voiceList.get(playingIndex).setPlayer(false);
        }
        playingIndex = -1;
        // hide loading and show voice icon
        AnimationDrawable drawable1 = (AnimationDrawable) playingHolder.loading.getDrawable();
        drawable1.stop();
        // Clicks are allowed again once playback ends.
        playbackReady = true;
        playingHolder.loading.setVisibility(View.GONE);
        playingHolder.mediaImage.setVisibility(View.VISIBLE);
        AnimationDrawable drawable2 = (AnimationDrawable) playingHolder.mediaImage.getDrawable();
        drawable2.stop();
        drawable2.selectDrawable(0);

    }
    @Override
    public void onPrepared2() {
        if(playingHolder == null){
            return;
        }
        //hide loading
        playingHolder.loading.setVisibility(View.GONE);
        // The loading animation is stopped and the wave icon animated while the clip plays.
        AnimationDrawable drawable = (AnimationDrawable) playingHolder.loading.getDrawable();
        drawable.stop();
        //show voice icon
        playingHolder.mediaImage.setVisibility(View.VISIBLE);
        AnimationDrawable mAnimationDrawable = ((AnimationDrawable) playingHolder.mediaImage.getDrawable());
        mAnimationDrawable.start();
        if (countDownTimer != null) {
            // The countdown starts only once the player is prepared, so it matches the sound and
            // not the loading time.
            countDownTimer.start();
        }
        // avoid click the same voice icon too quickly
        new Handler().postDelayed(() -> resetPlayingState(),200);
    }

    private void resetPlayingState() {
        playbackReady = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with no data or not RESULT_OK are ignored, so a cancelled picker changes
        // nothing.
        if(data != null && resultCode == RESULT_OK) {
            switch (requestCode){
                // Request code 1 below is the picture selector request.
                case selectClassRequestCode:
                    //The selected classes
                    List<ClassesBean> classList = (List<ClassesBean>) data.getSerializableExtra("classList");
                    // An empty or missing class list leaves the current selection and label as
                    // they were.
                    if(classList != null && classList.size() > 0){
                        classes.clear();
                        selectedClassNames="";
                        classes.addAll(classList);
                        //show selected classes
                        for(ClassesBean classesBean:classes){
                            if(classesBean.isSelect()){
                                if("".equals(selectedClassNames)) {
                                    selectedClassNames += classesBean.getClassName();
                                } else {
                                    selectedClassNames += "、" + classesBean.getClassName();
                                }
                            }
                        }
                        classNames.setText(selectedClassNames);
                    }
                    break;

                case 1:
                    // Newly picked paths are appended to the ones already chosen, and the compress
                    // directory is cleared so images are compressed again for the whole set.
                    List<String>  selectPaths = data.getStringArrayListExtra("select_result");
                    if (selectPaths != null) {
                        ImageUtils.deleteRecursively(ImageUtils.getCompressDir());
                        uploadDone = false;
                    }
                    picturePaths.addAll(selectPaths);
                    if (pictureAdapter != null) {
                        pictureAdapter.setList(picturePaths);
                    }

                    // scroll to the bottom buttons
                    new Handler().postDelayed(()-> scrollToButtons(),200);
                    break;

            }
        }
    }

    private void scrollToButtons(){
        // Scrolls the page so the record and picture buttons sit at the top of the view.
        scrollView.scrollTo(0, btnLayout.getTop());
    }


    private void submitHomework() {
        String content = homeworkContent.getText().toString().trim();

        selectedClassIds = "";
        fileIds = "";
        fileIdsCopy = "";
        voiceUrlsWithDuration = "";

        // At least one of text, voice or pictures is needed; otherwise a prompt is shown and the
        // loading dialog closed.
        if(TextUtils.isEmpty(content) && voiceList.size() == 0 && picturePaths.size() == 0){
            ToastUtils2.showToast(R.string.please_input_content);
            dismissSmallDialog();
            return;
        }


        // get selected voice files url,  format: voices= url@duration;url@duration;
        if(voiceList != null && voiceList.size() > 0) {



            // By this point each voice url is a server url, because the upload chain replaces
            // local paths before calling here; two clips give, for example, u1@5;u2@12;.
            for(MediaUrlsBean bean: voiceList) {
                voiceUrlsWithDuration += bean.getUrl() + "@" + bean.getDuration() + ";";
            }
        }

        // add uploaded picture ids

        if(uploadedFiles != null && uploadedFiles.size() > 0){

            // fileIds and fileIdsCopy are built from the same uploaded ids, one id and a semicolon
            // each.
            for(UpLoadFileBean bean: uploadedFiles) {
                fileIds += bean.getFileId() + ";";
                fileIdsCopy += bean.getFileId() + ";";
            }

        }


        // get selected class ids, Format: classIdArray= classId;classId;classId;

        int count = 0;

        if(classes != null && classes.size() > 0){

            // Only classes marked as selected are sent; with none selected the send stops with a
            // prompt.
            for(ClassesBean bean: classes){

                if(bean.isSelect()){
                    count++;
                    selectedClassIds += bean.getClassId() + ";";
                }

            }

        }
        if(count <= 0) {
            ToastUtils2.showToast(R.string.up_class_select);
            dismissSmallDialog();
            return;
        }

        needParents = switchButton.isChecked();

        sendSms = smsSwitch.isChecked();


        // The title sent is the subject name followed by a fixed suffix; the presenter answers
        // through showAssignHomework.
        homeworkPresenter.submitHomework(subjectName,selectedClassIds,subjectName+"作业",content,fileIds,
                fileIdsCopy,voiceUrlsWithDuration,sendSms,needParents);
    }


    private void uploadNextVoice() {
        // The uploader is created once and reused for each clip, with this activity as its
        // listener.
        if (audioUploader == null) {
            audioUploader = new AudioUploader(null, this);
        }
        if(voiceList != null && voiceList.size() > uploadIndex){
            // Clips that are already on the server are skipped, so a retried send only uploads the
            // ones that failed or were added.
            if(!voiceList.get(uploadIndex).isLocal()) {
                uploadIndex++;
                uploadNextVoice();
                return;
            }
            // local audio path and its file name
            String audioPath = voiceList.get(uploadIndex).getUrl();
            String name = "";
            try {
                // The file name is the text after the last separator: a path ending in /rec/a.amr
                // gives a.amr.
                name = audioPath.substring(audioPath.lastIndexOf(File.separator) + 1, audioPath.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The upload result arrives in onFileUploadResult; the next clip starts only after
                // that.
                audioUploader.upload(audioPath, name, MediaFiles.appendOptSuffix(name));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else{
            // Past the last clip the chain ends and the homework is submitted.
            uploadIndex = -1;
            submitHomework();
        }
    }

    @Override
    public void onFileUploadResult(final boolean success, final String message) {
        // Moves the result onto the UI thread before touching the list and views.
        runOnUiThread(() -> onVoiceUploadResult(success));
    }

    private void onVoiceUploadResult(boolean success) {
        if(success){
            String audioPath = voiceList.get(uploadIndex).getUrl();
            // The server url is built from the same file name used for the upload, passed through
            // appendOptSuffix and followed by the mp3 string resource.
            String audioName = audioPath.substring(audioPath.lastIndexOf(File.separator) + 1, audioPath.length());
            String fileSize = "" + FileUtil.getFileSize(audioPath);

            // server url of the uploaded voice
            String audioServerUrl = "https://files.example/audio/" + MediaFiles.appendOptSuffix(audioName) + getResources().getString(R.string.mp3);

            //add voice url to list for submitting
            voiceList.get(uploadIndex).setUrl(audioServerUrl);

            // Marking the clip as not local keeps a later retry from uploading it again.
            voiceList.get(uploadIndex).setLocal(false);

            // After the last clip the homework is submitted; otherwise the next clip is uploaded,
            // and any non-local ones are skipped there.
            if(uploadIndex >= voiceList.size() - 1){
                uploadIndex = -1;
                // all voices uploaded, submit the homework
                submitHomework();
            } else {
                uploadIndex++;
                uploadNextVoice();
            }
        } else {
            // A failed upload stops the chain and keeps uploadIndex, and clips already uploaded
            // stay marked as done for the next send.
            dismissSmallDialog();
            ToastUtils2.showToast(R.string.upload_failed);
        }
    }

    @Override
    public void showAssignHomework(AssignHomeworkBean bean) {
        dismissSmallDialog();
        Intent intent=new Intent();
        // Returns RESULT_OK with an empty intent to the screen that opened this one, then closes.
        setResult(RESULT_OK,intent);
        finish();
    }

    public void setUploadDone(boolean uploadDone) {
        this.uploadDone=uploadDone;
    }

    @Override
    public void onUploadComplete(LinkedList<UpLoadFileBean> files, boolean success) {
        // Old file ids are dropped first so a failed upload cannot leave stale ids for the next
        // send.
        if(uploadedFiles != null){
            uploadedFiles.clear();
        }
        if(!success){
            dismissSmallDialog();
            ToastUtils2.showToast(R.string.upload_failed);
            return;
        }

        //upload file  success;
        ImageUtils.deleteRecursively(ImageUtils.getCompressDir());
        // The returned file ids are kept for submitHomework, which reads them after the voice
        // clips are handled.
        uploadedFiles.addAll(files);
        //go on upload voice
        if(voiceList != null && voiceList.size() > 0){
            uploadIndex = 0;
            uploadNextVoice();
        } else {
            // no voice, submit homework.
            submitHomework();
        }
    }


    @Override
    public void showSubjects(List<SubjectBean> bean) {
        dismissSmallDialog();
        // Each load replaces the whole subject list.
        if(subjects!=null){
            subjects.clear();
        }
        if(bean!=null&&bean.size()>0){
            subjects.addAll(bean);

            // Sending is enabled only when at least one subject is returned; an empty answer greys
            // out the send button and shows a prompt.
            descView.setEnabled(true);
            setTextColor(descView, R.color.rgb4a90e2);
            subjectAdapter.setList(subjects);

            subjectIndex=0;
            selectedClassNames="";
            classes.clear();
            // The first subject is selected by default and its classes and selected class names
            // are loaded, as in onSubjectSelected.
            subjectName = subjects.get(subjectIndex).getSubjectName();
            SubjectBean b=subjects.get(subjectIndex);
            if(b != null&&b.getClasses()!=null&&b.getClasses().size()>0){
                // refresh data
                classes.addAll(b.getClasses());
                for(ClassesBean classesBean:b.getClasses()){
                    if(classesBean.isSelect()){
                        if("".equals(selectedClassNames)) {
                            selectedClassNames += classesBean.getClassName();
                        } else {
                            selectedClassNames += "、" + classesBean.getClassName();
                        }
                    }
                }
                classNames.setText(selectedClassNames);
            }
        } else {
            descView.setEnabled(false);
            setTextColor(descView, R.color.rgbcdcdcd);
            ToastUtils2.showToast(R.string.no_class_assign);
        }

    }



    private void confirmExit() {
        String content = homeworkContent.getText().toString().trim();

        // Asks before leaving only when something was entered; an empty form closes at once.
        if(!TextUtils.isEmpty(content) || voiceList.size() > 0 || picturePaths.size() > 0){
            new ConfirmDialog(context, view -> onExitConfirmed(view))
                    .withTitle(R.string.prompt).withMessage(R.string.edit_homework_exit_hint)
                    .withCancelText(R.string.cancel).withConfirmText(R.string.confirm).show();
        } else{
            finish();
        }
    }

    private void onExitConfirmed(View view) {
        // Only the confirm button closes the screen.
        if(view.getId() == R.id.sure_btn){
            finish();
        }
    }


    @Override
    protected void onClickBack() {
        confirmExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed so the same confirm check runs as for the title-bar back
            // button.
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached first so no result reaches this activity after it is
        // destroyed.
        homeworkPresenter.detach();
        super.onDestroy();
        // Temporary compressed images and cached audio are removed when the screen goes away.
        ImageUtils.deleteRecursively(ImageUtils.getCompressDir());
        //clear temp files
        MediaFiles.clearAudioCacheAsync(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // The player is stopped and then released.
        audioPlayer.stop();
        audioPlayer.release();
    }

    @Override
    public void onAvatarUploaded(Response<UploadAvaterBean> response) {

    }
}
