/*
 * Shows a teacher's existing comment for one or more students and leads on to recording or
 * editing. onCreate reads the class, point, student list, course, term, name and teacher extras,
 * joins the student ids into a comma list, and posts a request for the comment. The reply fills
 * the text view and sets bean, which the voice button needs. The voice button opens the stored
 * audio link in a web view or, when there is none, starts the recorder for request code 1; the
 * edit button opens TeacherDianp for request code 2. An OK result from either child finishes this
 * screen, the recorder's only after forwarding its audio url and duration to TeacherDianp.
 */
package com.belneren.mexueteacher.activity.growup.teacherjiyu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.activity.webview.utils.WebViewLauncher;
import com.belneren.mexueteacher.media.ShortAudioActivity;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.sdk.utils.AudioPlayerUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * 教案详情
 */

public class Commentpreview extends BaseActivity {

    private TextView xiugai,    // 修改
            studentname,    // 学生名
            back_btn,    // 返回键
            dianp_content;    // 点评内容
    private String classid,    // 班级id
            students,        // 学生id
            pointId,        // 课程点id
            queries,        // 课程
            termId,            // 课程点问题id
            userName,        // 用户名

            teacherId,        // 老师id
            mediaUrl,        // 录制语音上传返回的地址
            mediaDuration;// 音频的时长
    /**
     * Null until a reply parses; onClick ignores the voice button while it is null.
     */
    private Dianpingbean bean;    // 点评内容bean
    /**
     * Static handle to the running screen, set in onCreate and cleared in onDestroy only if it
     * still points to this instance, so tearing down an older screen leaves a newer screen's
     * handle in place.
     */
    public static Commentpreview instance = null;    // 静态自身
    private Button dianp_button;
    private AudioPlayerUtil audio;
    private ArrayList<TeacherjiyuBean.Data> studentlist;

    /**
     * Each extra is read back under the same key in onCreate; studentlist is sent as a
     * Serializable ArrayList, so its Data elements must be serializable too.
     */
    public static Intent getIntent(Context context, String classid,String pointId,ArrayList<TeacherjiyuBean.Data> studentlist,String queries,String termId,String userName,String teacherId) {
        Intent intent = new Intent(context, Commentpreview.class);
        intent.putExtra("classid", classid);// 班级id
        intent.putExtra("pointId", pointId);// 课程点
        intent.putExtra("studentlist", studentlist);// 学生集合
        intent.putExtra("queries",queries);//课程
        intent.putExtra("termId", termId);// 课程点问题集合
        intent.putExtra("userName",userName);// 用户名
        intent.putExtra("teacherId", teacherId);// 老师id
        return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commentpreview);
        instance = this;

        classid = getIntent().getStringExtra("classid");
        pointId = getIntent().getStringExtra("pointId");
        studentlist=(ArrayList<TeacherjiyuBean.Data>) getIntent().getSerializableExtra("studentlist");
        queries=getIntent().getStringExtra("queries");
        termId = getIntent().getStringExtra("termId");
        userName = getIntent().getStringExtra("userName");
        teacherId=getIntent().getStringExtra("teacherId");

        // 拼接学生id，去掉末尾逗号
        StringBuffer stu=new StringBuffer();
        // Example: ids 12 and 34 build "12,34,", and the trailing comma is cut off below to give
        // "12,34". studentlist must be non-null and non-empty, since the cut uses length minus
        // one.
        for (int i = 0; i < studentlist.size(); i++) {
            stu.append(studentlist.get(i).getStudentId()).append(",");
        }
        String student=stu.toString();
        students=student.substring(0,student.length()-1);
        // initView runs before the request so the views the reply writes into already exist.
        initView();
        loadTopicDetail();// 加载点评内容
    }

    private void initView() {

        back_btn = (TextView) findViewById(R.id.back_btn);// 返回
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        xiugai = (TextView) findViewById(R.id.xiugai);// 修改按钮
        studentname = (TextView) findViewById(R.id.studentname);// 名字
        // The name shown comes from the intent extra, not from the server reply.
        studentname.setText(userName);
        dianp_content = (TextView) findViewById(R.id.dianp_content);// 点评内容

        dianp_button = (Button) findViewById(R.id.dianp_button);
        // this resolves to the onClick override below, which switches on the view id.
        dianp_button.setOnClickListener(this);

        xiugai.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dianp_button:// 语音播放/语音录制
                // Taps do nothing until loadTopicDetail's reply has set bean.
                if (bean == null) {
                    break;
                }
                if(!TextUtils.isEmpty(bean.getMediaContent())){
                    // Each '#' becomes %23 so a hash in the stored link stays part of the address
                    // instead of being read as a URL fragment.
                    String meurl = bean.getMediaContent().replace("#", "%23");
                    WebViewLauncher.of(this).setUrl(meurl).startCommonActivity();
                }else {
                    // 录制
                    startActivityForResult(ShortAudioActivity.getIntent(this, students, termId, queries,"","",1),1);
                }

                break;

            case R.id.xiugai:// 修改按钮
                // Passes mediaUrl and mediaDuration, which stay null unless a recording result
                // came back earlier; request code 2 matches the second branch in onActivityResult.
                startActivityForResult(TeacherDianp.getIntent(this, classid, pointId, studentlist, queries, termId, mediaUrl, teacherId, mediaDuration), 2);

                break;
        }
    }
    /*
     * 接口对接加载点评内容
     */
    private void loadTopicDetail() {
        // Sends the teacher id as userId, the comma-joined list as studentId, and the logged-in
        // user's token.
        UserInformation user = new UserInformation(this);
        RequestMap params = new RequestMapChild(this);
        params.put("m", "headTeacherCommentOne");
        params.put("userId", teacherId);
        params.put("classId", classid);
        params.put("studentId", students);
        params.put("termId", termId);
        params.put("token", user.getToken());
        // The final argument 1 comes back as actionId, the only case the listener's switch
        // handles.
        RequestManager.getInstance().post(ConstulInfo.URL_API + "evaluate/process", params,
                requestListener, false, 30 * 1000, 1, 1);
    }


    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

        @Override
        public void onSuccess(String result, Map<String, String> headers, String url,
                              int actionId) {
            JsonValidator jsonValidator = new JsonValidator();
            // A reply that fails validation is ignored with no toast.
            if (jsonValidator.validate(result)) {
                Gson gson = new Gson();
                switch (actionId) {
                    // 教师点评内容
                    case 1:
                        // bean is assigned whatever the success flag says; onClick only needs it
                        // to be non-null.
                        bean = gson.fromJson(result, Dianpingbean.class);
                        if (bean.getSuccess()) {// 成功
                            dianp_content.setText(bean.getTexContent() + "");
                            if (TextUtils.isEmpty(bean.getMediaContent())) {
                                // Only the no-audio case relabels the button; when audio exists
                                // the layout's own label stays.
                                dianp_button.setText("上传语音点评");
                            }
                        } else {
                            messageFail();
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void onRequest() {
        }

        @Override
        public void onError(String errorMsg, String url, int actionId) {
            // A network error shows the same toast as a reply whose success flag is false.
            messageFail();
        }


    };

    // 网络异常
    private void messageFail() {
        ShowDialog.dismissDialog();
        StaticClass.showToast2(this, "网络连接异常，请稍后重试");
    }

    protected void onStop() {
        super.onStop();
        if (audio != null)
            audio.release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }


    // 录制完成后进入点评页面
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Recorder returned OK: the uploaded audio's url and duration go on to TeacherDianp and
        // this screen closes, so going back from the editor skips this preview.
        if (requestCode == 1 && resultCode == RESULT_OK) { // 录制音频回调
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // These keys must match what ShortAudioActivity puts in its result; a missing
                // bundle leaves the earlier values.
                mediaUrl = bundle.getString("webAudio");
                mediaDuration = bundle.getString("audioDuration");
            }
            startActivity(TeacherDianp.getIntent(this, classid, pointId, studentlist, queries, termId, mediaUrl, teacherId, mediaDuration));
            finish();
        } else if (requestCode == 2 && resultCode == RESULT_OK) {// 点评页面返回
            this.finish();
        }
    }
}
