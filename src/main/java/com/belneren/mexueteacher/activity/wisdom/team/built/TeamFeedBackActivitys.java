/*
 * Lets the user pick an activity and return it to the calling screen. It loads all activities with
 * one getActivityList request into TeamFeedBackActivityAdapter. A tap is handled against the
 * activitysId the caller passed in. Tapping that same activity closes the screen with no result.
 * When no activity was chosen yet, the tapped one is returned at once; otherwise a dialog asks
 * whether to replace it. The returned bean carries only the id and a title wrapped in ※ marks, and
 * is stored under BEANKEY.
 */
package com.belneren.mexueteacher.activity.wisdom.team.built;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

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
import com.belneren.sdk.view.NormalRemindDialog;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import me.maxwin.view.XListView;

public class TeamFeedBackActivitys extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

    /**
     * The caller reads the chosen bean from the result intent under this key.
     */
    public static final String BEANKEY = "beankey";
    private TeamFeedBackActivityAdapter mAdapter;
    private XListView mListView;
    private String activitysId;
    private int pageNum = 1;//页码

    private static final int TEAMLIST = 1;


    /**
     * activitysId may be null or empty, which means no activity has been chosen yet.
     */
    public static Intent getIntent(Context context, String activitysId) {
        Intent intent = new Intent(context, TeamFeedBackActivitys.class);
        intent.putExtra("activitysId", activitysId);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_feedback_hot_activitys);

        mListView = (XListView) findViewById(R.id.listview);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(this);
        mListView.setOnItemClickListener(this);

        mAdapter = new TeamFeedBackActivityAdapter(this);
        mListView.setAdapter(mAdapter);

        // If the extra is absent this is null, and onItemClick treats that the same as empty.
        activitysId = getIntent().getStringExtra("activitysId");


        findViewById(R.id.back_btn).setOnClickListener(this);
        ShowDialog.showDialog(this, "正在加载...");
        load();
    }

    @Override
    public void onRefresh() {
        // load sends no page number, so pageNum here only decides whether a reply clears the list
        // or adds to it.
        pageNum = 1;
        load();
    }

    @Override
    public void onLoadMore() {
        pageNum++;
        load();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header and getCount()+1 is the row after the last adapter row, so data
        // indexes are position-1.
        if (position == 0 || position == mAdapter.getCount() + 1) {
            return;
        }
        if (mAdapter.getData().size() == 0) {
            return;
        }
        // Picking the activity that is already chosen closes the screen without setResult, so the
        // caller gets RESULT_CANCELED.
        if (mAdapter.getItem(position - 1).getActivityId().equals(activitysId)) {
            finish();
        } else {
            // TextUtils.isEmpty covers both null and "", so an empty selection returns the pick
            // with no confirmation.
            if (TextUtils.isEmpty(activitysId)) {
                Intent intent = new Intent();
                // A new bean is built with only the id and a decorated title. For example, the
                // title Sports Day is returned as ※Sports Day※.
                TeamFeedBackHotActivitysBean it = new TeamFeedBackHotActivitysBean();
                it.setActivityId(mAdapter.getItem(position - 1).getActivityId());
                it.setActivityTitle("※" + mAdapter.getItem(position - 1).getActivityTitle() + "※");
                intent.putExtra(BEANKEY, it);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // Only the sure button returns the new pick; cancelling leaves this screen open
                // and the caller's choice as it was.
                NormalRemindDialog dialog = new NormalRemindDialog(this, "您已选择参与活动，是否替换？", "", "替换", "取消", new NormalRemindDialog.OnNormalRemindListener() {

                    @Override
                    public void onRemind(View view) {
                        switch (view.getId()) {
                            case R.id.sure_btn:
                                Intent intent = new Intent();
                                TeamFeedBackHotActivitysBean it = new TeamFeedBackHotActivitysBean();
                                it.setActivityId(mAdapter.getItem(position - 1).getActivityId());
                                it.setActivityTitle("※" + mAdapter.getItem(position - 1).getActivityTitle() + "※");
                                intent.putExtra(BEANKEY, it);
                                setResult(RESULT_OK, intent);
                                finish();
                                break;
                        }
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * 获取活动列表<br>
     * m:m<br>
     */
    protected void load() {
        RequestMap params = new RequestMapChild(this);
        params.put("m", "getActivityList");
        RequestManager.getInstance().post(ConstulInfo.URL_API + "yp", params,
                requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, TEAMLIST);
    }


    protected RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

        Gson gson = new Gson();

        @Override
        public void onRequest() {

        }

        @SuppressWarnings("resource")
        @Override
        public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
            // The dialog and both indicators are reset before parsing, so they return to rest even
            // when the code below returns early.
            ShowDialog.dismissDialog();
            mListView.stopLoadMore();
            mListView.stopRefresh();
            try {
                if (response != null) {
                    JsonValidator validator = new JsonValidator();
                    boolean jsonData = validator.validate(response);
                    if (jsonData) {
                        JsonReader jsonReader = new JsonReader(new StringReader(response));
                        // TEAMLIST is the only action this screen sends, so no other actionId is
                        // handled.
                        if (actionId == TEAMLIST) {
                            TeamFeedBackHotActivitysResponse mRespond = gson.fromJson(jsonReader, TeamFeedBackHotActivitysResponse.class);
                            // Here getResult is the list itself, not a wrapper around it. A
                            // missing response or result steps a later page back and leaves the
                            // rows as they were.
                            if (mRespond == null || mRespond.getResult() == null) {
                                if (pageNum > 1) {
                                    pageNum--;
                                }
                                return;
                            }
                            if (mRespond.getResult().size() > 0) {
                                // Page 1 replaces the list; any later page adds to the end.
                                if (pageNum == 1) {
                                    mAdapter.getData().clear();
                                }
                                mAdapter.getData().addAll(mRespond.getResult());
                                mAdapter.notifyDataSetChanged();
                                if (mRespond.getResult().size() >= 10) {
                                    mListView.setPullLoadEnable(false);
                                } else {
                                    mListView.setPullLoadEnable(false);
                                }
                            } else {
                                mListView.setPullLoadEnable(false);
                            }
                            mListView.stopLoadMore();
                            mListView.stopRefresh();
                            // SimpleDateFormat with no arguments uses the default pattern for the
                            // device's locale.
                            mListView.setRefreshTime(new SimpleDateFormat().format(new Date()));
                        }
                    }
                }
            } catch (JsonIOException e1) {
                e1.printStackTrace();
            }
        }

        @Override
        public void onError(String response, String url, int actionId) {
            // A failure shows a toast and stops both indicators, but leaves pageNum and the rows
            // as they were.
            ShowDialog.dismissDialog(TeamFeedBackActivitys.this);
            StaticClass.showToast2(TeamFeedBackActivitys.this, "网络连接异常，请稍后重试");
            mListView.stopLoadMore();
            mListView.stopRefresh();
        }

    };
}
