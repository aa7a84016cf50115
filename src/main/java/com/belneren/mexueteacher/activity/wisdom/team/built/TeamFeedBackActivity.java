/*
 * Shows a paged list of feedback entries for one lochusId and, for the teacher role (ypRole 2),
 * lets the user add an entry or delete one by long-pressing it. onCreate reads the launch extras,
 * wires the XListView and TeamFeedBackAdapter, and asks for page 1. loadList and delete both post
 * to the same endpoint through one shared requestListener, which tells the two replies apart by
 * actionId. The pageNum field is shared by refresh, load-more and the reply handler, which steps
 * it back when a page comes back without a result. A delete has three steps: the long-press stores
 * the row in position, a confirm dialog calls delete, and the DELETE reply removes that stored
 * row.
 */
package com.belneren.mexueteacher.activity.wisdom.team.built;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.belneren.sdk.view.NormalRemindDialog;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * Built反馈列表
 */
public class TeamFeedBackActivity extends BaseActivity implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {

    private TeamFeedBackAdapter mAdapter;
    private XListView mListView;
    private TextView feedBacKBtn;
    private String lochusId;
    private String classId;
    /**
     * Page numbers start at 1. The value goes back to 1 on refresh and after an add succeeds, goes
     * up on load-more, and goes back down when a later page returns no result.
     */
    private int pageNum = 1;//页码
    /**
     * Only the value 2 unlocks the add button and long-press delete.
     */
    private int ypRole;
    /**
     * The ListView position of the long-pressed row, header included. It is read only when the
     * DELETE reply arrives, so it must be set before delete is called.
     */
    private int position;//长按删除select

    /**
     * These action ids are passed to post and come back as actionId in onSuccess, so one listener
     * can handle both requests.
     */
    private static final int TEAMLIST = 1;
    private static final int DELETE = 2;


    /**
     * The extra keys used here must match the ones onCreate reads back.
     */
    public static Intent getIntent(Context context, String classId, int ypRole, String lochusId) {
        Intent intent = new Intent(context, TeamFeedBackActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("ypRole", ypRole);
        intent.putExtra("lochusId", lochusId);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_feedback);

        lochusId = getIntent().getStringExtra("lochusId");
        classId = getIntent().getStringExtra("classId");
        // If the extra is missing, the role falls back to 0, which is treated as not a teacher.
        ypRole = getIntent().getIntExtra("ypRole", 0);// 2老师 其他 家长


        mListView = (XListView) findViewById(R.id.listview);
        mListView.setPullRefreshEnable(true);
        // Load-more stays off until a reply brings a full page of 10 rows.
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(this);
        mListView.setOnItemClickListener(this);
        // Long-press is registered only for teachers, and onItemLongClick checks the role again
        // before it offers delete.
        if (ypRole == 2) {
            mListView.setOnItemLongClickListener(this);//老师长按可以删除feedback
        }
        mAdapter = new TeamFeedBackAdapter(this);
        mListView.setAdapter(mAdapter);

        findViewById(R.id.back_btn).setOnClickListener(this);
        feedBacKBtn = (TextView) findViewById(R.id.add_feedback_btn);
        feedBacKBtn.setOnClickListener(this);
        // The loading dialog is closed in onSuccess or onError.
        ShowDialog.showDialog(this, "正在加载...");
        if (ypRole == 2) {
            feedBacKBtn.setVisibility(View.VISIBLE);
        } else {
            feedBacKBtn.setVisibility(View.GONE);
        }
        loadList();
    }

    @Override
    public void onRefresh() {
        // With page 1, the reply clears the old rows before it adds the new ones.
        pageNum = 1;
        loadList();
    }

    @Override
    public void onLoadMore() {
        // The page number goes up before the request is sent. If that page has no result, the
        // reply handler steps it back so the same page is asked for next time.
        pageNum++;
        loadList();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the add-feedback launch in onClick. A successful add reloads the list
        // from page 1 so the new entry shows.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1:
                    pageNum = 1;
                    loadList();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.add_feedback_btn:
                startActivityForResult(TeamFeedBackEditActivity.getIntent(this, classId), 1);//添加反馈
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header, and getCount()+1 is the row after the last adapter row. With 3
        // items, positions 1 to 3 map to data indexes 0 to 2. When the list is empty, getCount()
        // is 1 for the placeholder row, and the size check stops getItem from running on an empty
        // list.
        if (position == 0 || position == mAdapter.getCount() + 1 || mAdapter.getData().size() == 0) {
            return;
        }
        startActivity(TeamFeedBackShowActivity.getIntent(this, mAdapter.getItem(position - 1).getCfId()));//查看反馈
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0 || position == mAdapter.getCount() + 1 || mAdapter.getData().size() == 0) {
            return true;
        }
        // The row is saved now so the DELETE reply can remove it after the user confirms.
        this.position = position;
        if (ypRole == 2) {
            showRemindDialog(mAdapter.getItem(position - 1).getCfId());//长按删除
        }
        return true;
    }

    /**
     * 获取反馈列表<br>
     * m:m<br>
     * pageNum:页码<br>
     * pageSize:每页条数<br>
     */
    protected void loadList() {
        RequestMap params = new RequestMapChild(this);
        params.put("m", "getFeedbackCourseList");
        params.put("lochusId", lochusId);
        params.put("pageNum", String.valueOf(pageNum));
        // The page size of 10 must stay in step with the threshold of 10 in onSuccess that turns
        // load-more on.
        params.put("pageSize", String.valueOf(10));
        RequestManager.getInstance().post(ConstulInfo.URL_API + "yp", params,
                requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, TEAMLIST);
    }

    /**
     * 删除反馈<br>
     * m:m<br>
     * cfId:反馈id<br>
     */
    protected void delete(String cfId) {
        RequestMap params = new RequestMapChild(this);
        params.put("m", "deleteFeedbackCourse");
        params.put("cfId", cfId);
        // The reply comes back tagged DELETE, which sends it to the removal branch of the shared
        // listener.
        RequestManager.getInstance().post(ConstulInfo.URL_API + "yp", params,
                requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, DELETE);
    }

    /**
     * The same listener instance serves both the list and delete requests, and its single Gson is
     * reused for every reply.
     */
    protected RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

        Gson gson = new Gson();

        @Override
        public void onRequest() {

        }

        @SuppressWarnings("resource")
        @Override
        public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
            // The dialog is closed first, before any parsing, so it goes away whatever the reply
            // holds.
            ShowDialog.dismissDialog();
            if (response != null) {
                try {
                    JsonValidator validator = new JsonValidator();
                    // A reply is parsed only when the validator accepts it as JSON; otherwise the
                    // reply is ignored.
                    boolean jsonData = validator.validate(response);
                    if (jsonData) {
                        JsonReader jsonReader = new JsonReader(new StringReader(response));
                        TeamFeedBackResponse mRespond = gson.fromJson(jsonReader, TeamFeedBackResponse.class);
                        if (mRespond != null) {
                            if (actionId == TEAMLIST) {
                                // When there is no result, the page number is stepped back and
                                // both pull indicators are stopped, leaving the rows as they were.
                                if (mRespond.getResult() == null) {
                                    if (pageNum > 1) {
                                        pageNum--;
                                    }
                                    mListView.stopLoadMore();
                                    mListView.stopRefresh();
                                    return;
                                }
                                // A reply for page 1 with 10 rows clears the list, fills it and
                                // turns load-more on. A reply for page 2 with 4 rows adds them to
                                // the end and turns load-more off. An empty page leaves the rows
                                // alone and turns load-more off.
                                if (mRespond.getResult().getData().size() > 0) {
                                    if (pageNum == 1) {
                                        mAdapter.getData().clear();
                                    }
                                    mAdapter.getData().addAll(mRespond.getResult().getData());
                                    mAdapter.notifyDataSetChanged();
                                    if (mRespond.getResult().getData().size() >= 10) {
                                        mListView.setPullLoadEnable(true);
                                    } else {
                                        mListView.setPullLoadEnable(false);
                                    }
                                } else {
                                    mListView.setPullLoadEnable(false);
                                }
                                mListView.stopLoadMore();
                                mListView.stopRefresh();
                                mListView.setRefreshTime(new SimpleDateFormat().format(new Date()));
                            } else if (actionId == DELETE) {
                                // A row is removed only when the server reports success. It uses
                                // the position saved at the long-press.
                                if (mRespond.isSuccess()) {
                                    // position 含列表头，数据下标需减一
                                    mAdapter.getData().remove(position - 1);
                                    mAdapter.notifyDataSetChanged();
                                    StaticClass.showToast2(TeamFeedBackActivity.this, "已删除");
                                }
                            }

                        }
                    }
                } catch (JsonIOException e1) {
                    e1.printStackTrace();
                }
            }
        }

        @Override
        public void onError(String response, String url, int actionId) {
            // Both indicators are stopped so the pull header and footer return to rest after a
            // failed request.
            ShowDialog.dismissDialog(TeamFeedBackActivity.this);
            StaticClass.showToast2(TeamFeedBackActivity.this, "网络连接异常，请稍后重试");
            mListView.stopLoadMore();
            mListView.stopRefresh();
        }

    };

    /**
     * Only the sure button sends the delete; the other button takes no action here.
     */
    private void showRemindDialog(final String cfId) {
        NormalRemindDialog dialog = new NormalRemindDialog(this, "是否删除？", "", "删除", "取消", new NormalRemindDialog.OnNormalRemindListener() {

            @Override
            public void onRemind(View view) {
                switch (view.getId()) {
                    case R.id.sure_btn:
                        delete(cfId);
                        break;
                }
            }
        });
        dialog.show();
    }
}
