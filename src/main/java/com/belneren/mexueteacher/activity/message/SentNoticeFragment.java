/*
 * Loads the teacher's sent notices page by page from the "inform" endpoint and shows them in a
 * pull-to-refresh list, with an empty-state view and a no-network panel. initView builds the views
 * and adapter, then calls refresh, which may show a progress dialog and posts the request. Pulling
 * down resets pageNum to 1 and pulling up increments it. Every reply goes to requestListener,
 * which checks for valid JSON and a server "updating" flag before parsing into teaInform;
 * getSendInfoSuccess then moves office-type attachments into each item's download list and merges
 * the page into teaInformItemAll. The isRefresh and isLoad flags block new list requests until the
 * current one reports back.
 */
package com.belneren.mexueteacher.activity.message;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.adapter.message.HistoryNoticeTeacherAdapter;
import com.belneren.mexueteacher.main.BaseFragment;
import com.belneren.mexueteacher.model.Updata;
import com.belneren.mexueteacher.model.messsage.FileModel;
import com.belneren.mexueteacher.model.messsage.TeaInform;
import com.belneren.mexueteacher.model.messsage.TeaInformItem;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.ConstulTokenUserid;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.NoNetwork;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

public class SentNoticeFragment extends BaseFragment {

    private RequestManager rmInstance;
    private HistoryNoticeTeacherAdapter historyNoticeAdapter;
    private View no_notice;
    private XListView notice_list;
    
    /**
     * Action id that tags each request sent here, so the listener can match replies to it.
     */
    private static final int HistoricalNoticeTeacher = ConstulInfo.ActionNet.HistoricalNoticeTeacher.ordinal();
    private FragmentActivity mActivity;
    private TeaInform teaInform;
    /**
     * One-based page index sent with each request. Pull-down resets it to 1, pull-up increments
     * it, and a failed load-more rolls it back.
     */
    private int pageNum = 1;

    private int mTranCol;

    /**
     * Holds every page loaded so far. The adapter is built on this same list instance, so clearing
     * or appending here changes what it holds.
     */
    private List<TeaInformItem> teaInformItemAll = new ArrayList<TeaInformItem>();
    private LoadControler mLoadControler = null;
    private View mParentView;
    /**
     * isRefresh and isLoad are each false while a pull-down or pull-up request is in flight. Both
     * callbacks of requestListener set them back to true, and each pull handler needs both to be
     * true, so only one list request runs at a time.
     */
    private boolean isRefresh = true;
    private boolean isLoad = true;
    private View noNetworkInclude;
    private Button reloadBtn;
    private String mNoMoreData;
    private String mErrorShow;
    private String type = "";

    public static SentNoticeFragment newInstance() {
        SentNoticeFragment frag = new SentNoticeFragment();
        return frag;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = (FragmentActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation. On later calls it is detached from its
        // old parent, because a view can have only one parent, and initView is not rerun, so the
        // loaded list survives.
        if (mParentView == null) {
            mParentView = inflater.inflate(R.layout.historical_notice_teacher_aty, container, false);
            initView();
        } else {
            ViewGroup parent = (ViewGroup) mParentView.getParent();
            if (parent != null) {
                parent.removeView(mParentView);
            }
        }

        return mParentView;
    }

    private void initView() {

        rmInstance = RequestManager.getInstance();

        mTranCol = getResources().getColor(R.color.transparent);

        notice_list = (XListView) mParentView.findViewById(R.id.historical_notice_list);
        notice_list.setVisibility(View.VISIBLE);
        no_notice = mParentView.findViewById(R.id.historical_notice_teacher_no_notice_rel);
        no_notice.setVisibility(View.GONE);

        historyNoticeAdapter = new HistoryNoticeTeacherAdapter(mActivity, teaInformItemAll, this);
        notice_list.setAdapter(historyNoticeAdapter);

        mNoMoreData = getString(R.string.xlist_load_no_data);
        mErrorShow = getString(R.string.net_info_show);


        // Runs after onAttach has set mActivity, so the first page is requested as soon as the
        // views exist.
        refresh();

        // Pull-up loading stays off until a page comes back with at least 10 items.
        notice_list.setPullLoadEnable(false);
        notice_list.setXListViewListener(new me.maxwin.view.XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                if (isRefresh && isLoad) {
                    pageNum = 1;
                    volleyHistoryNotice();
                    isRefresh = false;
                }
            }

            @Override
            public void onLoadMore() {
                if (isLoad && isRefresh) {
                    pageNum++;
                    volleyHistoryNotice();
                    isLoad = false;
                }
            }
        });

        noNetworkInclude = mParentView.findViewById(R.id.include_no_network);
        reloadBtn = (Button) noNetworkInclude.findViewById(R.id.btn_reload);
        reloadBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The reload button always shows the dialog and re-sends whatever pageNum
                // currently holds, without touching the flags.
                ShowDialog.showDialog(mActivity, "SentNoticeFragment");
                volleyHistoryNotice();
            }
        });
    }

    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

        @Override
        public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
            NoNetwork.haveNetwork(notice_list, noNetworkInclude);
            JsonValidator jsonVal = new JsonValidator();
            boolean isJson = jsonVal.validate(response);
            if (isJson) {
                Gson gson = new Gson();
                // When the server reports an update in progress, isUpdating has already stopped
                // the loaders and reset both flags, so parsing is skipped.
                if (isUpdating(response, gson)) {
                    return;
                }
                JsonReader reader = new JsonReader(new StringReader(response));
                if (actionId == HistoricalNoticeTeacher) {
                    if (response != null) {
                        teaInform = gson.fromJson(reader, TeaInform.class);
                        getSendInfoSuccess();
                    } else {
                        getSendInfoFail();
                    }
                }
            } else {
                getSendInfoFail();
            }
            isRefresh = true;
            isLoad = true;

        }

        @Override
        public void onError(String errorMsg, String url, int actionId) {
            if (actionId == HistoricalNoticeTeacher) {
                // A failed load-more leaves isLoad false with pageNum already bumped. Rolling it
                // back makes the next pull-up ask for the same page: page 3 fails, pageNum returns
                // to 2, and the next pull-up requests 3 again. The pageNum > 1 check keeps it from
                // dropping below 1.
                if (!isLoad && pageNum > 1) {
                    pageNum--;
                }
                noNetwork();
            }
            isRefresh = true;
            isLoad = true;
        }

        @Override
        public void onRequest() {

        }
    };

    // 服务器获取数据
    private void volleyHistoryNotice() {
        String tokensp = ConstulTokenUserid.getToken(mActivity);
        String userIdsp = ConstulTokenUserid.getUserId(mActivity);
        RequestMap params = new RequestMap();
        params.put("token", tokensp);
        params.put("userId", userIdsp);
        // "m" selects the server method. pageSize is fixed at 10, which matches the full-page test
        // in getSendInfoSuccess.
        params.put("m", "getSendInform");
        params.put("pageNum", pageNum + "");
        params.put("pageSize", "10");

        // The controller of the latest request is kept so that onDestroy can cancel it.
        mLoadControler = rmInstance.post(ConstulInfo.URL_API + "inform", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, HistoricalNoticeTeacher);
    }

    private void dialogIsShow() {
        // The host must be HistoryNoticeActivity. The dialog is shown only while pager index 0 is
        // current.
        HistoryNoticeActivity activity = (HistoryNoticeActivity) mActivity;
        int currentPager = activity.getCurrentPager();
        if (currentPager == 0) {
            ShowDialog.showDialog(mActivity, "SentNoticeFragment");
        }
    }

    private void noNetwork() {
        // With data already loaded, the no-network variant keeps the list visible; with none, the
        // full no-network panel is shown.
        if (teaInformItemAll != null && teaInformItemAll.size() > 0) {
            NoNetwork.noNetworkHaveData(mActivity, notice_list, noNetworkInclude);
        } else {
            NoNetwork.noNetworkNoData(notice_list, noNetworkInclude);
        }
    }

    /**
     * 判断是否更新中 ,如果更新中则不解析
     */
    private boolean isUpdating(String json, Gson gson) {
        boolean updated = false;
        // An empty response is never treated as an update in progress.
        if (TextUtils.isEmpty(json))
            return updated;
        // The whole response is first parsed as Updata. Only its updating flag decides whether the
        // notice parsing goes ahead.
        Updata updata = gson.fromJson(json, Updata.class);
        if (null != updata && updata.isUpdating()) {
            StaticClass.showToast2(mActivity, "" + updata.getMsg());
            ShowDialog.dismissDialog();
            onStopLoadXListView();
            isRefresh = true;
            isLoad = true;

            updated = true;
        }

        return updated;
    }

    private void getSendInfoSuccess() {
        ShowDialog.dismissDialog();
        onStopLoadXListView();
        if (teaInform != null) {
            List<TeaInformItem> teaInformItem = teaInform.getInformItemList();

            // An empty first page shows the empty-state view. An empty later page falls through to
            // the else branch, appends nothing and shows the "no more data" toast.
            if (pageNum == 1 && teaInformItem.size() == 0) {
                noDataShow();
            } else {
                noDataInvi();
                chagagr(teaInformItem);
                if (pageNum == 1) {
                    // The first page replaces the whole list and later pages append, so a
                    // pull-down discards the old pages.
                    teaInformItemAll.clear();
                    teaInformItemAll.addAll(teaInformItem);
                } else {
                    teaInformItemAll.addAll(teaInformItem);
                }
                historyNoticeAdapter.setAdapter(teaInformItemAll);
                if (pageNum != 1)
                    notice_list.setSelection(teaInformItemAll.size() - teaInformItem.size());
                // Load-more is only ever switched on here, never off, so once a full page has
                // arrived the pull-up stays enabled.
                if (teaInformItem.size() >= 10) {

                    notice_list.setPullLoadEnable(true);
                }
                if (teaInformItem.size() == 0) {
                    StaticClass.showToast2(mActivity, mNoMoreData);

                }

            }
        } else {

            StaticClass.showToast2(mActivity, mErrorShow);

        }

    }

    private void noDataInvi() {
        notice_list.setVisibility(View.VISIBLE);
        no_notice.setVisibility(View.GONE);
    }

    private void noDataShow() {
        notice_list.setVisibility(View.GONE);
        no_notice.setVisibility(View.VISIBLE);
    }

    private void getSendInfoFail() {
        ShowDialog.dismissDialog();
        onStopLoadXListView();
        StaticClass.showToast2(mActivity, "网络连接异常，请稍后重试");
    }

    private void onStopLoadXListView() {
        notice_list.stopRefresh();
        notice_list.stopLoadMore();
        notice_list.setRefreshTime(new Date().toLocaleString());
    }

    /**
     * Does nothing while the fragment is detached. It does not reset pageNum, so it re-requests
     * the current page.
     */
    public void refresh() {
        if (mActivity != null) {
            dialogIsShow();
            volleyHistoryNotice();
        }

    }

    public void isShowNoData() {
        // Shows the list when anything is loaded, otherwise the empty-state view.
        if (teaInformItemAll != null && !teaInformItemAll.isEmpty()) {
            noDataInvi();
        } else {
            noDataShow();
        }
    }

    /**
     * 过滤office类型的文件
     *
     * @param teaIns
     */
    private void chagagr(List<TeaInformItem> teaIns) {

        // For each item, files whose type passes isFile are moved in place from getFiles to
        // getFileDown. After a removal, both size and i step back, so the element that shifted
        // into slot i is checked next. For [pdf, jpg], pdf is moved, size becomes 1 and i returns
        // to 0, then jpg is checked at 0 and kept.
        if (teaIns != null) {
            int count = teaIns.size();
            for (int x = 0; x < count; x++) {
                TeaInformItem teaInformItem = teaIns.get(x);
                List<FileModel> files = teaInformItem.getFiles();
                List<FileModel> fileDown = teaInformItem.getFileDown();
                FileModel fileModel = null;

                int i = 0;
                int size = files.size();
                while (i < size) {
                    fileModel = files.get(i);
                    if (isFile(fileModel.getFileType())) {
                        files.remove(fileModel);
                        fileDown.add(fileModel);
                        size--;
                        i--;
                    }
                    i++;
                }
            }
        }
    }

    private boolean isFile(String type) {
        // A null or empty type is never an office file.
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        // This is substring matching, so any type string containing one of these tokens matches;
        // "docx" already matches through "doc".
        if (type.contains("doc") || type.contains("docx") ||
                type.contains("xls") || type.contains("xlsx") ||
                type.contains("ppt") || type.contains("pptx") ||
                type.contains("pdf") ||
                type.contains("txt")) {
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels only the most recently started request.
        if (mLoadControler != null) {
            mLoadControler.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page-tracking calls are paired, start in onResume and end in onPause, under the same
        // page name.
        UMengUtils.onPageStart("chat.notice.sent");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtils.onPageEnd("chat.notice.sent");
    }
}
