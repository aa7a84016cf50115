/*
 * Shows an activity list under a banner header, fetching both from the server when the screen
 * opens and on pull-to-refresh, and appending further list pages on load-more. One shared listener
 * handles both responses and tells them apart by the action type sent with each post: 0 fills the
 * header through topView, and 1 adds rows to bottomList and hands them to the adapter. onRefresh
 * and onLoadMore set isRefresh and pageNum before getListData runs, and the listener reads them to
 * decide whether to clear the rows and whether to step pageNum back when a load-more page fails.
 * Tapping a row opens its content URL in a web view.
 */
package com.belneren.mexueteacher.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.activity.webview.utils.WebViewLauncher;
import com.belneren.mexueteacher.adapter.ActionCenterListViewAdapter;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.view.ActionCenterTopView;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.sdk.model.ActionCenterListBean;
import com.belneren.sdk.model.ActionCenterTopBean;
import com.belneren.sdk.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

public class ActionCenterActivity extends BaseActivity implements XListView.IXListViewListener {

    XListView mListView;
    TextView back;
    ActionCenterListViewAdapter listAdapter;
    private ActionCenterTopView topView;
    private UserInformation user;

    /**
     * Banner items for the header, cleared and refilled on each successful top-data response.
     */
    List<ActionCenterTopBean.DataBean.AdvertsBean> topList = new ArrayList<>();
    /**
     * Rows shown in the list; only a refresh response clears them, so load-more pages accumulate
     * in arrival order.
     */
    List<ActionCenterListBean.ResultBean> bottomList = new ArrayList<>();

    /**
     * Action types sent with each post and handed back to the listener, so one listener can route
     * both responses.
     */
    private final int REQUESTTOPDATA = 0;
    private final int REQUESTLISTDATA = 1;

    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
        @Override
        public void onSuccess(String response, Map<String, String> arg1, String tag, int actionType) {
            JsonValidator jsonValidator = new JsonValidator();
            // Bodies that fail validation are dropped, and for a failed load-more page pageNum is
            // stepped back so the next load-more asks for the same page again.
            if (jsonValidator.validate(response)) {
                switch (actionType) {
                    case REQUESTTOPDATA:
                        ActionCenterTopBean topBean = new Gson().fromJson(response, ActionCenterTopBean.class);
                        if (topBean == null) {
                            return;
                        }
                        if(topBean.isSuccess()) {
                            topList.clear();
                            // topView.setData runs only when the adverts list is non-null.
                            if(topBean.getData().getAdverts()!=null) {
                                topList.addAll(topBean.getData().getAdverts());
                                topView.setData(topList);
                            }
                        }
                        break;
                    case REQUESTLISTDATA:
                        ActionCenterListBean listBean = new Gson().fromJson(response, ActionCenterListBean.class);
                        if (listBean == null) {
                            // A load-more whose body parses to null undoes the increment made in
                            // onLoadMore; on refresh pageNum stays at 1.
                            if (!isRefresh) pageNum--;
                            return;
                        }
                        if(listBean.isSuccess()) {
                            // A refresh replaces the rows, while load-more keeps them and appends.
                            if(isRefresh)
                                bottomList.clear();
                            if(listBean.getResult()!=null&&listBean.getResult().size()>0) {
                                // A page with fewer than 5 rows is treated as the last one: a page
                                // of 3 rows turns pull-to-load off, and a page of 5 or more leaves
                                // it on.
                                if(listBean.getResult().size()<5) {
                                    mListView.setPullLoadEnable(false);
                                }else {
                                    mListView.setPullLoadEnable(true);
                                }
                                bottomList.addAll(listBean.getResult());
                                listAdapter.setList(bottomList);
                            }else {
                                // A null or empty result also ends paging.
                                mListView.setPullLoadEnable(false);
                            }
                        }else {
                            // A response with success false undoes the load-more increment and
                            // stops further loading.
                            if (!isRefresh) pageNum--;
                            mListView.setPullLoadEnable(false);
                        }
                        // The loading dialog opened in onCreate is closed by the list response,
                        // not by the top response.
                        ShowDialog.dismissDialog();
                        break;
                }
            } else if (actionType == REQUESTLISTDATA && !isRefresh) {
                pageNum--;
            }
            // Both pull indicators are reset after any validated response and after an invalid
            // one, whichever request it answers.
            mListView.stopRefresh();
            mListView.stopLoadMore();
        }

        @Override
        public void onRequest() {

        }

        @Override
        public void onError(String arg0, String arg1, int arg2) {
            // The same rollback applies on network failure: only a failed load-more page
            // decrements pageNum.
            if (arg2 == REQUESTLISTDATA && !isRefresh) pageNum--;
            mListView.stopRefresh();
            mListView.stopLoadMore();
            ShowDialog.dismissDialog();
        }
    };

    /**
     * Builds the intent that callers use to start this screen.
     */
    public static Intent getIntent(Context mContext) {
        Intent intent = new Intent(mContext, ActionCenterActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_center);
        mListView = (XListView) findViewById(R.id.action_center_listview);
        back = (TextView) findViewById(R.id.title_return);
        back.setOnClickListener(this);
        user = new UserInformation(this);
        // The list and its header must exist before the requests go out, because the listener
        // writes to mListView, topView and listAdapter.
        initXListView();
        ShowDialog.showDialog(this,"正在加载…");
        // Both first requests go out with the field defaults isRefresh true and pageNum 1, so the
        // first list response loads page 1 as a refresh.
        getTopData();
        getListData();
    }

    private void initXListView() {
        topView = new ActionCenterTopView(this);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        // topView sits as a header row above the adapter rows.
        mListView.addHeaderView(topView);
        mListView.showHeaderBottomLine(false);
        listAdapter = new ActionCenterListViewAdapter(this);
        mListView.setAdapter(listAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Taps are ignored until rows have loaded.
                if(bottomList==null||bottomList.size()==0) return;
                // the list has two header rows (refresh header and top view)
                ActionCenterListBean.ResultBean resultBean = bottomList.get(position-2);
                // Opens the tapped row's conUrl through WebViewLauncher.
                WebViewLauncher.of(ActionCenterActivity.this).setUrl(resultBean.getConUrl()).startAppendVersionUrlActivity();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_return:
                finish();
                break;

            default:
                break;
        }
    }
    /**
     * Set by onRefresh or onLoadMore just before a list request and read when a response arrives,
     * so it reflects the latest gesture.
     */
    boolean isRefresh = true;
    /**
     * One-based page number sent as the page parameter: onRefresh resets it to 1 and each
     * onLoadMore adds 1, so two load-mores request pages 2 and 3.
     */
    int pageNum = 1;
    @Override
    public void onRefresh() {
        isRefresh = true;
        pageNum=1;
        // A refresh reloads the header as well as page 1 of the list.
        getTopData();
        getListData();
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        // Incremented before sending; the listener decrements it again if this page fails.
        pageNum ++;
        getListData();
    }

    private void getTopData() {
        RequestMap params = new RequestMapChild(this);
        // The m parameter names the server method on the home endpoint.
        params.put("m", "getActivityCentral");
        params.put("version", Utils.getPagckVersion(this));
        params.put("protocolVersion", "1.6");
        RequestManager.getInstance().post(ConstulInfo.URL_API+"home",
                params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, REQUESTTOPDATA);
    }

    private void getListData() {
        RequestMap params = new RequestMapChild(this);
        params.put("activityState", "0");
        params.put("appVersion", Utils.getPagckVersion(this));
        // pageNum is sent as a string.
        params.put("page", pageNum+"");
        params.put("pushType", "3");
        params.put("tagId", "0");
        RequestManager.getInstance().post(ConstulInfo.URL_API+"h5/community/homepage",
                params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, REQUESTLISTDATA);
    }
}
