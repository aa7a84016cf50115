/*
 * Shows one work's details, with a ListView carrying three headers for user, work and
 * examine-state data above a recommendation list. The screen is opened with the intent from
 * newIntent, and onCreate reads those ids and works out isOwner. Loading and voting go through
 * WorkPresenter, which reports back through the WorkInfoContract callbacks onWorkInfo and onEmpty.
 * workInfo stays null until the first onWorkInfo, so the share button is kept hidden until then.
 */
package com.belneren.mexueteacher.web.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.bean.EmptyBean;
import com.belneren.mexueteacher.mine.bean.ShareParameter;
import com.belneren.mexueteacher.mine.util.ShareDialog;
import com.belneren.mexueteacher.mine.util.ShareHelper;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.sharepreferences.UserInformation;
import com.belneren.mexueteacher.util.ToastUtils2;
import com.belneren.mexueteacher.web.adapter.SpecialRecommendAdapter;
import com.belneren.mexueteacher.web.bean.UserWorkInfo;
import com.belneren.mexueteacher.web.contract.WorkInfoContract;
import com.belneren.mexueteacher.web.presenter.WorkPresenter;
import com.belneren.mexueteacher.web.widget.ExamineStateHeader;
import com.belneren.mexueteacher.web.widget.HandCopyUserInfoHeader;
import com.belneren.mexueteacher.web.widget.HandCopyWorkInfoHeader;

public class HandCopyInfoActivity extends BaseActivity implements WorkInfoContract, ExamineStateHeader.ExamineStateListener {
    private String userId;
    private String activityId;
    private String opusId;
    private boolean fromList;
    private boolean isOwner;//该作品是作为作者查看
    private ListView listView;
    private WorkPresenter presenter;
    private SpecialRecommendAdapter adapter;
    private ExamineStateHeader examineStateHeader;
    private HandCopyUserInfoHeader userInfoHeader;
    private HandCopyWorkInfoHeader workInfoHeader;
    /**
     * Set only by onWorkInfo; onClickRightBtn1 and onEmpty both read it.
     */
    private UserWorkInfo workInfo;

    /**
     * 创建一个启动intent
     */
    public static Intent newIntent(Context context, String userId, String activityId, String opusId, boolean isList) {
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

        setTitle("上传作品");
        setBackground(rightImage1, R.drawable.sf_share_black);
        // Stays hidden until loaded work info has status 2; see onWorkInfo.
        setVisibility(rightImage1, View.GONE);

        userId = getIntent().getStringExtra("userId");
        activityId = getIntent().getStringExtra("activityId");
        opusId = getIntent().getStringExtra("opusId");
        fromList = getIntent().getBooleanExtra("isList", false);

        // Must run before the listener is set on the next line, because initViews creates
        // examineStateHeader.
        initViews();
        examineStateHeader.setOnExamineStateListener(this);
        // Ownership counts only when the screen was opened from a list and the logged-in user's id
        // equals the intent's userId; any other launch shows the work as a visitor.
        if (fromList) {
            isOwner = UserInformation.getInstance().getUserId().equals(userId);
        } else {
            isOwner = false;
        }

        presenter = new WorkPresenter(this);
        // onCreate itself sends no request; loading goes through onReloadDate.
        showDefaultView(true);
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.mlistview);
        userInfoHeader = new HandCopyUserInfoHeader(this);
        workInfoHeader = new HandCopyWorkInfoHeader(this);
        examineStateHeader = new ExamineStateHeader(this);
        // Headers are added before setAdapter and appear in this order above the recommendation
        // items.
        listView.addHeaderView(userInfoHeader);
        listView.addHeaderView(workInfoHeader);
        listView.addHeaderView(examineStateHeader);
        adapter = new SpecialRecommendAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onClickRightBtn1() {
        super.onClickRightBtn1();
        ShareParameter parameter = new ShareParameter();
        // Every share field comes from the last loaded workInfo.
        parameter.setUrl(workInfo.getShareUrl());
        parameter.setTitle(workInfo.getShareTitle());
        parameter.setContent(workInfo.getShareContent());
        parameter.setImageId(workInfo.getImageId());
        parameter.setViewImgId(workInfo.getViewImgId());
        new ShareDialog(this)
                .setPlatforms(ShareHelper.getPlatforms(this))
                .setShareParameter(parameter)
                .show();
    }

    @Override
    public void onReloadDate() {
        // Shows the loading dialog; onWorkInfo dismisses it once the headers are filled.
        showSmallDialog();
        presenter.loadWorkInfo(userId, activityId, opusId);
    }

    @Override
    public void onSave() {
        showSmallDialog();
        // Votes for this work with the same three ids used for loading; success arrives in
        // onEmpty.
        presenter.voteWork(userId, activityId, opusId);
    }

    @Override
    public void onWorkInfo(Response<UserWorkInfo> data) {
        workInfo = data.getData();
        if (workInfo.getStatus() == 2) {//刷新右上角按钮的状态
            setVisibility(rightImage1, View.VISIBLE);
        } else {
            setVisibility(rightImage1, View.GONE);
        }
        // The intent's userId is copied onto the bean before the headers read it.
        workInfo.setUserId(userId);
        // All three headers get the same bean and the same isOwner flag.
        userInfoHeader.setData(workInfo, isOwner);
        workInfoHeader.setData(workInfo, isOwner);
        examineStateHeader.setData(workInfo, isOwner);
        dismissSmallDialog();
    }

    @Override
    public void onEmpty(Response<EmptyBean> response) {
        // The count is raised by one locally instead of reloading; for example, a ballot of 7
        // becomes 8 and the header shows "8".
        workInfo.setBallot(workInfo.getBallot() + 1);
        userInfoHeader.setTicket(String.valueOf(workInfo.getBallot()));
        ToastUtils2.showToastText(response.getMsg());
        // Announces the vote under the "teacher_hand_copy_vote" action for any registered
        // receivers.
        sendBroadcast(new Intent("teacher_hand_copy_vote"));
        dismissSmallDialog();
    }
}
