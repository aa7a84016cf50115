/*
 * Runs the screen where a teacher views, writes or edits a comment for one or more students,
 * chosen by the CommentAudioBean passed in through newIntent. onCreate builds the student list and
 * picks view mode (an existing comment is fetched) or edit mode (a template is loaded).
 * CommentPresenter does the requests and reports back through the CommentView callbacks. The
 * editing flag and commentInfo together decide what the send, upload-audio and back actions do.
 * Audio comes back from ShortAudioActivity via onActivityResult and is stored on audioBean until
 * the comment is saved.
 */
package com.belneren.mexueteacher.languagesumming.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.ToastUtils2;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.bean.EmptyBean;
import com.belneren.mexueteacher.dialog.ConfirmDialog;
import com.belneren.mexueteacher.languagesumming.bean.CommentAudioBean;
import com.belneren.mexueteacher.languagesumming.bean.CommentInfoResponse;
import com.belneren.mexueteacher.languagesumming.bean.CommentTemplatesResponse;
import com.belneren.mexueteacher.languagesumming.contract.CommentView;
import com.belneren.mexueteacher.languagesumming.presenter.CommentPresenter;
import com.belneren.mexueteacher.web.WebLauncher;

public class CommentInfoOrEditAtivity extends BaseActivity implements CommentView {
    @BindView(R.id.student_name) TextView studentNameView;
    @BindView(R.id.student_count) TextView studentCountView;
    @BindView(R.id.templates_container) LinearLayout templatesContainer;
    @BindView(R.id.content_edit_view) EditText contentEditView;
    @BindView(R.id.content_show_view) TextView contentShowView;
    @BindView(R.id.upload_audio_btn) TextView uploadAudioBtn;
    @BindView(R.id.update_comment_btn) TextView updateCommentBtn;
    @BindView(R.id.send_btn) TextView sendBtn;
	/**
	 * Comma-joined student ids built in onCreate; it is sent both as the request parameter and as
	 * the result extra in onCommentSubmitted.
	 */
	private StringBuffer studentIds = new StringBuffer();
	private CommentAudioBean audioBean;
	/**
	 * Stays null until onCommentInfoLoaded runs, so the null checks on it mean that no saved
	 * comment is known.
	 */
	private CommentInfoResponse commentInfo;
	/**
	 * Starts at 0 and goes up by one on each tap of the templates area while editing; it has no
	 * upper bound here.
	 */
	private int templateIndex;
	/**
	 * True while the editor is shown; back, send and the audio button all branch on it.
	 */
	private boolean editing;
	private CommentPresenter presenter;

    public static Intent newIntent(Context context,CommentAudioBean audioBean) {
        Intent intent = new Intent(context,CommentInfoOrEditAtivity.class);
        intent.putExtra("commentAudioBean",audioBean);
        return intent;
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_preview);
        setTitle(R.string.teacher_send_word_students);

        // If the extra is missing, nothing below runs, and the presenter is never created.
        audioBean = (CommentAudioBean) getIntent().getSerializableExtra("commentAudioBean");

        if(null != audioBean){

            StringBuffer tempStr = new StringBuffer("");
            // Joins ids with "," and names with "、", with no separator after the last one; for ids
            // 12 and 15 the result is "12,15".
            for(int i=0;i<audioBean.getStudents().size();i++){
                studentIds.append(audioBean.getStudents().get(i).getStudentId());
                tempStr.append(audioBean.getStudents().get(i).getUserName());
                if(i != audioBean.getStudents().size()-1){
                    studentIds.append(",");
                    tempStr.append("、");
                }
            }
            studentNameView.setText(tempStr.toString());
            if(audioBean.getStudents().size()>=2){
                studentCountView.setText(String.format(getResources().getString(R.string.comment_students_count), audioBean.getStudents().size()));
            } else {
                studentCountView.setText("的评价");
            }

            showSmallDialog();
            presenter = new CommentPresenter(this);
            // isCommend selects view mode, which requests the saved comment, or edit mode, which
            // starts from template 0.
            if(audioBean.isCommend()){
                editing = false;
                contentShowView.setVisibility(View.VISIBLE);
                presenter.requestHeadTeacherComment(audioBean.getTeacherId(), audioBean.getTermId(),audioBean.getClassId(),studentIds.toString());
            }else{
               editing = true;
                templatesContainer.setVisibility(View.VISIBLE);
                contentEditView.setVisibility(View.VISIBLE);
                uploadAudioBtn.setVisibility(View.VISIBLE);
                uploadAudioBtn.setText(R.string.upload_comment_audio);
                presenter.loadCommentTemplates(templateIndex);
            }
        }
    }

	@Override
	@OnClick({R.id.send_btn, R.id.upload_audio_btn, R.id.update_comment_btn, R.id.templates_container})
	public void onClick(View v) {
        super.onClick(v);
        switch(v.getId()) {
            case R.id.templates_container:
                if(editing) {
                    showSmallDialog();
                    templateIndex ++;
                    presenter.loadCommentTemplates(templateIndex);
                }
                break;
            case R.id.upload_audio_btn:
                // Records new audio while editing, or when no saved audio URL exists; otherwise it
                // plays the saved URL. Request code 4 is matched again in onActivityResult.
                if(editing || commentInfo == null || TextUtils.isEmpty(commentInfo.getMediaContent())) {
                    audioBean.setType(1);
                    startActivityForResult(ShortAudioActivity.newIntent(CommentInfoOrEditAtivity.this,audioBean),4);
                }else{
                    // '#' is escaped because an unescaped '#' starts a URL fragment and would cut
                    // off the rest of the address.
                    String url = commentInfo.getMediaContent().replace("#", "%23");
                    WebLauncher.create(this).setUrl(url).start();
                }
                break;
            case R.id.update_comment_btn:
                setEditMode(true);
                break;
            case R.id.send_btn:
                // The progress dialog is shown before the check, so the empty-text path must
                // dismiss it itself.
                showSmallDialog();
                if (editing) {//编辑状态，提交按钮
                    if(TextUtils.isEmpty(contentEditView.getText().toString().trim())){
                        ToastUtils2.showToastText("请输入评价语");
                        dismissSmallDialog();
                        return;
                    }
                    // The media URL and duration are whatever onActivityResult stored; after
                    // setEditMode they are empty strings unless a new recording was made.
                    presenter.saveComment(audioBean.getTeacherId(), audioBean.getTermId(),audioBean.getClassId(), studentIds.toString(),audioBean.getPointId(), contentEditView.getText().toString().trim(), audioBean.getMediaContent(),audioBean.getDuration());
                }
                break;
        }
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled recordings leave the audio fields on audioBean unchanged.
        if(resultCode != RESULT_OK){
            return;
        }
        switch (requestCode){
            case 4:
                if (data != null) {
                    audioBean.setMediaContent(data.getStringExtra("webAudio"));
                    audioBean.setDuration(data.getStringExtra("audioDuration"));
                    // The label shows whether the new audio will be submitted (editing) or is only
                    // ready to play.
                    if (editing) {
                        uploadAudioBtn.setText(R.string.update_comment_audio);
                    } else {
                        uploadAudioBtn.setText(R.string.play_comment_audio);
                    }
                }
                break;
        }
    }

    @Override
    public void onCommentTemplatesLoaded(CommentTemplatesResponse response) {
        dismissSmallDialog();
        // Replaces anything the teacher typed with the template text, then puts the cursor at its
        // end.
        contentEditView.setText(response.getContent());
        contentEditView.setSelection(response.getContent().length());
        sendBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCommentInfoLoaded(CommentInfoResponse response) {
        dismissSmallDialog();
        // Kept so that the audio button and setEditMode can tell whether saved audio exists.
        commentInfo = response;
        contentShowView.setText(response.getTexContent());
        updateCommentBtn.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(response.getMediaContent())) {
            uploadAudioBtn.setVisibility(View.VISIBLE);
            uploadAudioBtn.setText(R.string.play_comment_audio);
        } else {
            uploadAudioBtn.setText(R.string.upload_comment_audio);
        }
    }

    @Override
    public void onCommentSubmitted(EmptyBean emptyBean) {
        dismissSmallDialog();
        Intent intent = new Intent();
        // Returns the same comma-joined ids to the caller so it can tell which students were
        // commented on.
        intent.putExtra("studentsId", studentIds.toString());
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        handleExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and also in onBackPressed, so both paths go through handleExit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Leaving while editing needs confirmation; in view mode it closes at once.
     */
    private void handleExit() {
        if(editing) {
            showCancelEditDialog(this);
        }else{
            finish();
        }
    }

    private void showCancelEditDialog(Context mContext) {
        new ConfirmDialog(mContext, new ConfirmDialog.OnRemindListener() {
            @Override
            public void onRemind(View view) {
                if (view.getId() == R.id.sure_btn) {
                    // Confirming returns to view mode when a saved comment exists, and closes the
                    // screen when nothing was saved to show.
                    if(audioBean.isCommend()) {
                        setEditMode(false);
                    }else{
                        finish();
                    }
                }
            }
        }).setMessage(R.string.comment_cancel_edit_remind).show();
    }

    /**
     * Switches between the editor and the read-only view by toggling every related view.
     */
    private void setEditMode(boolean isEdit) {
        // Clears any pending recording in both directions, so audio from an abandoned edit is not
        // sent with a later save.
        audioBean.setMediaContent("");
        audioBean.setDuration("");
        editing = isEdit;
        if (isEdit) {
            // Starts the editor from the displayed comment text, trimmed, with the cursor at the
            // end.
            contentEditView.setText(contentShowView.getText().toString().trim());
            contentEditView.setSelection(contentShowView.getText().toString().trim().length());
            contentEditView.setVisibility(View.VISIBLE);
            contentShowView.setVisibility(View.GONE);
            templatesContainer.setVisibility(View.VISIBLE);
            updateCommentBtn.setVisibility(View.GONE);
            sendBtn.setVisibility(View.VISIBLE);
            uploadAudioBtn.setVisibility(View.VISIBLE);
            // The button text depends on saved audio: the "update" label when there is some, the
            // "upload" label when there is none.
            if (commentInfo == null || TextUtils.isEmpty(commentInfo.getMediaContent())) {
                uploadAudioBtn.setText(R.string.upload_comment_audio);
            } else {
                uploadAudioBtn.setText(R.string.update_comment_audio);
            }
        } else {
            contentEditView.setText("");
            contentEditView.setVisibility(View.GONE);
            contentShowView.setVisibility(View.VISIBLE);
            updateCommentBtn.setVisibility(View.VISIBLE);
            templatesContainer.setVisibility(View.GONE);
            sendBtn.setVisibility(View.GONE);
            // In view mode the audio button appears only when there is saved audio to play.
            if (commentInfo == null || TextUtils.isEmpty(commentInfo.getMediaContent())) {
                uploadAudioBtn.setVisibility(View.GONE);
            } else {
                uploadAudioBtn.setVisibility(View.VISIBLE);
                uploadAudioBtn.setText(R.string.play_comment_audio);
            }
        }
    }
}
