/*
 * Activity showing one entry's details, with its entrant, work and review-state headers above a
 * list. onCreate reads the ids from the intent, decides whether the entry belongs to the signed-in
 * user, shows a loading dialog and posts the info request. Both the info and vote requests report
 * to the one requestListener, which tells them apart by resultFrom. The loaded UserWorkInfo is
 * kept in userInfo and fills all three headers. Later votes and shares read from it. A vote from
 * the review-state header comes back through onVote, and a successful reply raises the shown
 * ballot count by one and sends a broadcast.
 */
package com.belneren.mexueteacher.activity.springfestival;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.activity.growup.HairGrowth;
import com.belneren.mexueteacher.model.user.UserInfoItem;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.util.UMengShareStatisticsListener;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;
import com.belneren.sdk.dialog.AndroidShare;
import com.belneren.mexueteacher.mine.bean.ShareParameter;
import com.belneren.sdk.model.UserInfoResponse;
import com.belneren.sdk.model.UserWorkInfo;
import com.belneren.sdk.utils.ToastUtil;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HandCopyInfoActivity extends BaseActivity implements ExamineStateHeader.OnExamineStateListener {

    /**
     * Tags passed with each request and compared with resultFrom in onSuccess to choose how the
     * reply is parsed.
     */
    private static final int LOADINFO = 1;
    private static final int VOTO = 3;

    /**
     * Broadcast action sent after every parsed vote reply, whether the vote succeeded or not.
     */
    public static final String COMOLETENOTIFY = "complete_notify";
    public static final String UPLOADCOMPLETE = "upload_complete";

    public static final String TAG = HandCopyInfoActivity.class.getSimpleName();
    private UserInformation userInformation;
    private UserInfoItem userInfoItem;
    private String userId;
    private String activityId;
    private String opusId;
    private boolean isList;
    private boolean isMyself;
    private UserInfoAdapter mAdapter;
    private ListView mListView;
    private HandCopyUserInfoHeader userInfoHeader;
    private HandCopyWorkInfoHeader worksInfoHeader;
    private ExamineStateHeader examineStateHeader;
    /**
     * Null until a successful info reply. share() reads it only when it is non-null, and the vote
     * path reaches it only after the header has received it.
     */
    private UserWorkInfo userInfo;
    private ImageView shareBtn;
    private AndroidShare share;


    /**
     * 进入活动信息页的意图
     *
     * @param context
     * @return
     */
    public static Intent getIntent(Context context, String userId, String activityId, String opusId, boolean isList) {
        Intent intent = new Intent(context, HandCopyInfoActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("activityId", activityId);
        intent.putExtra("opusId", opusId);
        intent.putExtra("isList", isList);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hand_copy_info);
        userInformation = TokUseriChSingle.getUserUtils(this);
        // Uses the first class item, if there is one. Its child id is compared with userId below.
        if (userInformation != null && userInformation.getClassList() != null && userInformation.getClassList().size() > 0) {
            userInfoItem = userInformation.getClassList().get(0);
        }
        userId = getIntent().getStringExtra("userId");
        activityId = getIntent().getStringExtra("activityId");
        opusId = getIntent().getStringExtra("opusId");
        isList = getIntent().getBooleanExtra("isList", false);
        // init must run before setListener, because setListener attaches listeners to views that
        // init looks up.
        init();
        setListener();
        // The entry counts as the user's own only when opened from a list and the first class
        // item's child id equals userId. For example, childId "42" with userId "42" gives true,
        // and any call with isList false gives false.
        if (isList) {
            isMyself = userInfoItem != null && userInfoItem.getChildId().equals(userId);
        }else{
            isMyself = false;
        }
        // The dialog stays up until onSuccess or onError dismisses it.
        ShowDialog.showDialog(this, "正在加载...");
        loadInfo();
    }

    private void init() {
        shareBtn = (ImageView) findViewById(R.id.right_btn);
        mListView = (ListView) findViewById(R.id.mlistview);
        userInfoHeader = new HandCopyUserInfoHeader(this);
        worksInfoHeader = new HandCopyWorkInfoHeader(this);
        examineStateHeader = new ExamineStateHeader(this);
        // The headers are added before setAdapter, which older ListView versions require. They
        // appear in the order they are added: user info first, then work info, then review state.
        mListView.addHeaderView(userInfoHeader);
        mListView.addHeaderView(worksInfoHeader);
        mListView.addHeaderView(examineStateHeader);
        mAdapter = new UserInfoAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    private void setListener() {
        findViewById(R.id.back_btn).setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        examineStateHeader.setOnExamineStateListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.right_btn:
                share();
                break;
        }
    }

    /**
     * One Gson instance is shared by both reply types. Every path in the callbacks ends by
     * dismissing the loading dialog.
     */
    protected RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
        Gson gson = new Gson();

        @Override
        public void onRequest() {

        }

        @Override
        public void onSuccess(String jsonData, Map<String, String> resultArguments, String className, int resultFrom) {

            // A null body skips parsing and falls through to dismiss the dialog. Text that fails
            // the validator is handled the same way.
            if (null != jsonData) {
                try {
                    JsonValidator validator = new JsonValidator();
                    boolean valid = validator.validate(jsonData);
                    if (valid) {
                        JsonReader jsonReader = new JsonReader(new StringReader(jsonData));
                        if (resultFrom == LOADINFO) {
                            UserInfoResponse infoResponse = gson.fromJson(jsonReader, UserInfoResponse.class);
                            if (infoResponse != null && infoResponse.getData() != null && infoResponse.isSuccess()) {
                                userInfo = infoResponse.getData();
                                // Sharing is offered only for status 2. Every other status hides
                                // the share button.
                                if (userInfo.getStatus() == 2)
                                    shareBtn.setVisibility(View.VISIBLE);
                                else
                                    shareBtn.setVisibility(View.GONE);
                                // The id from the intent is copied onto the work before the
                                // headers receive it.
                                userInfo.setUserId(userId);
                                userInfoHeader.setData(userInfo, isMyself);
                                worksInfoHeader.setData(userInfo, isMyself);
                                examineStateHeader.setData(userInfo, isMyself);
                            } else {
                                if (infoResponse != null) {
                                    ToastUtil.showToast(HandCopyInfoActivity.this, infoResponse.getMsg());
                                }
                                ShowDialog.dismissDialog();
                                return;
                            }
                        } else if (resultFrom == VOTO) {
                            UserInfoResponse infoResponse = gson.fromJson(jsonReader, UserInfoResponse.class);
                            if (infoResponse != null) {
                                // The ballot count is raised locally instead of being reloaded.
                                // For example, 12 becomes 13 and the header shows "13". The server
                                // message is shown whether the vote succeeded or not.
                                if (infoResponse.isSuccess()) {
                                    userInfo.setBallot(userInfo.getBallot() + 1);
                                    userInfoHeader.updateTicketNum(String.valueOf(userInfo.getBallot()));
                                }
                                ToastUtil.showToast(HandCopyInfoActivity.this, infoResponse.getMsg());
                                sendBroadcast(new Intent(COMOLETENOTIFY));
                            } else {
                                // An empty parse result shows "vote failed" and sends no
                                // broadcast.
                                ToastUtil.showToast(HandCopyInfoActivity.this, "投票失败");
                            }

                        }
                    }

                } catch (JsonIOException e) {
                    // Only JsonIOException is caught here. Control then continues to the dialog
                    // dismissal below.
                    e.printStackTrace();
                }

            }
            ShowDialog.dismissDialog();
        }

        @Override
        public void onError(String msg, String className, int resultFrom) {
            ShowDialog.dismissDialog(HandCopyInfoActivity.this);
            StaticClass.showToast2(HandCopyInfoActivity.this, "网络连接异常，请稍后重试");
        }
    };


    /**
     * 加载用户信息
     */
    protected void loadInfo() {
        RequestMap requestMap = new RequestMapChild(this);
        requestMap.put("m", "getWorkInfo");
        requestMap.put("otherId", userId);
        requestMap.put("activityId", activityId);
        requestMap.put("opusId", opusId);
        // Calls the "getWorkInfo" method with the viewed user as otherId. LOADINFO as the final
        // argument sends the reply to the info branch of onSuccess.
        RequestManager.getInstance().post(ConstulInfo.URL_API + "sp", requestMap, requestListener, false, 30 * 1000, LOADINFO, LOADINFO);
    }

    /**
     * 投票
     *
     * @param userId
     */
    protected void vote(String userId) {
        RequestMap requestMap = new RequestMapChild(this);
        requestMap.put("m", "vote");
        requestMap.put("signUpId", userId);
        requestMap.put("activityId", activityId);
        requestMap.put("opusId", opusId);
        // VOTO as the final argument sends the reply to the vote branch. The given id is sent as
        // signUpId.
        RequestManager.getInstance().post(ConstulInfo.URL_API + "sp", requestMap, requestListener, false, 30 * 1000, LOADINFO, VOTO);
    }


    /**
     * 分享
     */
    private void share() {
        // Falls back to a bare "teacher" parameter when no work has loaded yet. The share url,
        // title, content and image are filled in only from a loaded work.
        final ShareParameter parameter = new ShareParameter("teacher");
        if (null != userInfo) {
            parameter.setUrl(userInfo.getShareUrl());
            parameter.setTitle(userInfo.getShareTitle());
            parameter.setContent(userInfo.getShareContent());
            parameter.setViewImgId(userInfo.getShareImage());
        }
        final String source = parameter.getSource();
        // The "share to other" target opens HairGrowth with the parameter's fields in a bundle,
        // using request code 0x1001.
        parameter.setShareToOtherListener(new ShareParameter.ShareToOtherListener() {
            @Override
            public void share() {
                Intent intent = new Intent(HandCopyInfoActivity.this, HairGrowth.class);
                intent.putExtra("type", "share_studentgrowth");
                Bundle bundle = new Bundle();
                bundle.putString("title", parameter.getTagName());
                bundle.putString("content", parameter.getContent());
                bundle.putString("imageId", parameter.getImageId());
                bundle.putString("viewImgId", parameter.getViewImgId());
                bundle.putString("imageUrl", parameter.getImgUrl());
                bundle.putString("tagId", parameter.getTagId());
                bundle.putString("regularContent", parameter.getRegularContent());
                intent.putExtra("bundle", bundle);
                startActivityForResult(intent, 0x1001);
            }
        });
        List<String> apps = new ArrayList<>();
        // The dialog is built only once and then reused. The app list and the statistics listener
        // are therefore fixed by the parameter of the first call. Student records list the growth
        // target and copy-link first. All other shares start with the social apps.
        if (share == null) {
            if (!parameter.isStudentRecord()) {
                apps.add("weixinfriend");
                apps.add("weixincircle");
                apps.add("qqfriend");
                apps.add("qzone");
                apps.add("com.sina.weibo");
                apps.add("com.belneren.sdk.constants.copyUrl");
            } else {
                apps.add("com.belneren.sdk.constants.hairGrowth");
                apps.add("com.belneren.sdk.constants.copyUrl");
                apps.add("weixinfriend");
                apps.add("weixincircle");
                apps.add("qqfriend");
                apps.add("qzone");
                apps.add("com.sina.weibo");
            }

            share = new AndroidShare(this, apps, R.string.share_title);
            share.setShareOnClickListener(new UMengShareStatisticsListener(this,
                    source, parameter.getBussinesId(), parameter
                    .getBussinessType()));
        }
        share.showShareDialog(parameter);
    }

    @Override
    public void onVote() {
        vote(userId);
    }

}
