/*
 * Loads a paged list of evaluation progress records for one date, and optionally one class, from
 * the "evaluate/process" endpoint, and shows them in a pull-to-refresh XListView. The date comes
 * from the intent when a classId is present, and otherwise it is today. The calendar popup can
 * change it, which resets paging and reloads. pageNum, isRefresh and isLoad are shared between the
 * list listener, the request builder and the response callbacks. Every response sets the two flags
 * true again, and a failure rolls pageNum back. Page 1 replaces the rows, later pages append, and
 * pulling up to load more is only enabled after a page of 10 or more rows.
 */
package com.belneren.mexueteacher.activity.setting.evaluate;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.adapter.setting.ProcessInfoListAdapter;
import com.belneren.mexueteacher.model.evaluate.ProcessInfo;
import com.belneren.mexueteacher.redflower.bean.ProcessInfoList;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.util.TimeUtils;
import com.belneren.mexueteacher.vollbean.ReqUiifQu;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.mexueteacher.widge.calendar.CalendarPopWinFlower;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * 教室鲜花界面
 */
public class ProcessInfoListActivity extends BaseActivity implements View.OnClickListener {

    private XListView xList;
    private TextView processPointTv;
    private View mTitleLine;
    private ImageView mNoDataImage;
    private TextView mNoDataTv;
    private String currentDate;// 当前日期
    private String mClassId;
    private TextView mPointDateTV;
    private String mNoMoreData;
    private ProcessInfoListAdapter mAdapter;
    /**
     * This is the one list the adapter displays. It is refilled in place instead of being
     * replaced.
     */
    private ArrayList<ProcessInfoList> data = new ArrayList<ProcessInfoList>();
    private UserInformation userInfo;
    private ProcessInfo processInfo;
    private String schoolGradeStartDate;

    /**
     * One-based page index, sent as "pageNum". It is incremented before a load-more request and
     * decremented again if that request fails.
     */
    private int pageNum = 1;
    /**
     * isRefresh and isLoad are false while a refresh or load-more request is in flight, so
     * repeated pulls are ignored. Each success or error sets them true again.
     */
    private boolean isRefresh = true;
    private boolean isLoad = true;

    private String pointId = "";

    /**
     * Action id passed with the POST, so the callbacks can recognise responses to this request.
     */
    private static final int processInfoList = ConstulInfo.ActionNet.processInfoList.ordinal();

    // 网络请求
    public RequestManager rmInstance;
    /**
     * Handle of the latest request. It is cancelled when the user presses back.
     */
    public LoadControler mLoadControler = null;
    
    private String mPointName;
    /**
     * Stays false while the calendar popup is open, so a second tap cannot stack another popup.
     */
    private boolean isCanClick= true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_info_list);
        // iniData has to run before iniView, because iniView reads mClassId and currentDate. The
        // first request comes after iniView, because rmInstance is only assigned at the end of
        // iniView.
        iniData();
        iniView();
        // 请求网络
        processInfoList();
    }

    /**
     * 初始化数据
     */
    private void iniData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras, all three values stay null, and iniView then treats the page as
            // having no class and uses today's date.
            schoolGradeStartDate = extras.getString("SchoolGradeStartDate");
            mClassId = extras.getString("classId");
            currentDate = extras.getString("currentDate");
        }
    }

    private void iniView() {

        // 注册事件
        findViewById(R.id.title_return).setOnClickListener(this);

        // 记录主题颜色的那横线
        mTitleLine = findViewById(R.id.title_view);

        mNoDataTv = (TextView) findViewById(R.id.tv_process_info_no);
        mNoDataImage = (ImageView) findViewById(R.id.iv_process_info_no);

        mPointDateTV = (TextView) findViewById(R.id.banji_progress);
        // Clears any compound drawables on the date label.
        mPointDateTV.setCompoundDrawables(null, null, null, null);

        Button calendarBtn = (Button) findViewById(R.id.title_request);
        Drawable calendarD = getResources().getDrawable(R.drawable.calendar_selector);
        // setCompoundDrawables draws using the drawable's own bounds, so the bounds must be set to
        // the minimum size or the icon does not show.
        calendarD.setBounds(0, 0, calendarD.getMinimumWidth(), calendarD.getMinimumHeight());
        calendarBtn.setCompoundDrawables(null, null, calendarD, null);
        calendarBtn.setText("");
        calendarBtn.setOnClickListener(this);
        calendarBtn.setVisibility(View.VISIBLE);

        xList = (XListView) findViewById(R.id.xlist_process_info);
        mAdapter = new ProcessInfoListAdapter(this, data, false);
        xList.setAdapter(mAdapter);
        // Loading more stays disabled until a page with at least 10 rows has arrived.
        xList.setPullLoadEnable(false);
        xList.setXListViewListener(xlistViewListener);

        userInfo = new UserInformation(this);

        mNoMoreData = getString(R.string.xlist_load_no_data);
        isDataShow();
        // This loading dialog is dismissed by processInfoSucc or getInfoFail once the first
        // response comes back.
        ShowDialog.showDialog(this, "processInfoList");

        Date date = new Date();
        // With no class, the label shows today in the dataFormatStr format, while the request
        // sends today in the dataFormatStrEve format. With a class, the date from the intent is
        // sent as it is and only the label is reformatted.
        if (TextUtils.isEmpty(mClassId)) {
            currentDate = TimeUtils.dataFormatStr(date);
            mPointDateTV.setText(currentDate);
            currentDate = TimeUtils.dataFormatStrEve(date);
        } else {
            String parseStringToDate = TimeUtils.parseStringToDate(currentDate);
            mPointDateTV.setText(parseStringToDate);
        }

        // 初始化网络请求对象
        rmInstance = RequestManager.getInstance();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_return:
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            break;
        case R.id.title_request:/*点击查看历史记录后面的日历图标*/
            if (!isCanClick) {
                return;
            }
            // Both a picked date and a plain dismiss set the flag true again.
            isCanClick = false;
            UMengUtils.onEvent(ProcessInfoListActivity.this,"flower_click_history_calendar_33");
            // The popup receives the start date and class id. Its item callback gets the raw date
            // string together with the popup itself.
            CalendarPopWinFlower menuWindow = new CalendarPopWinFlower(ProcessInfoListActivity.this,
                    schoolGradeStartDate, mClassId, new CalendarPopWinFlower.CaleraPopItemClick() {

                        @Override
                        public void itemOnClick(String dateStr, CalendarPopWinFlower calenPop) {
                            String parseStringToDate = TimeUtils.parseStringToDate(dateStr);
                            calenPop.dismiss();
                            isCanClick = true;
                            mPointDateTV.setText(parseStringToDate);
                            // The raw string goes to the request and the parsed form goes to the
                            // label. pageNum is reset so that the next success replaces the rows
                            // instead of appending to them.
                            currentDate = dateStr;
                            pageNum = 1;
                            ShowDialog.showDialog(ProcessInfoListActivity.this, "processInfoList");
                            processInfoList();
                        }
                    });
            menuWindow.showAtLocation((View) findViewById(R.id.li_process_info_list), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    isCanClick = true;
                }
            });
            break;
        default:
            break;
        }
    }

    /**
     * 请求网络，获取考核项成绩
     */
    private void processInfoList() {
        // Page size is fixed at 10, which matches the threshold in processInfoSucc that enables
        // loading more.
        RequestMap params = new RequestMapChild(ProcessInfoListActivity.this);
        params.put("m", "teacherProcessInfoList");
        params.put("pageNum", pageNum + "");
        params.put("pageSize", "10");
        params.put("date", currentDate);
        // classId is left out entirely when it is empty, so an unfiltered request has no classId
        // key.
        if (!TextUtils.isEmpty(mClassId)) {
            params.put("classId", mClassId);
        }
        // The action id processInfoList tags this request so that onSuccess and onError can match
        // it.
        mLoadControler = rmInstance.post(ConstulInfo.URL_API + "evaluate/process", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, processInfoList);
    }

    /**
     * xList的监听
     */
    XListView.IXListViewListener xlistViewListener = new XListView.IXListViewListener() {

        @Override
        public void onRefresh() {

            // pageNum is set to 1 so that a successful refresh replaces the rows already shown.
            if (isRefresh) {
                pageNum = 1;
                processInfoList();
                isRefresh = false;
            }
        }
        @Override
            public void onLoadMore() {

            if (isLoad) {
                // Example: with page 1 shown, this asks for page 2. If that fails, getInfoFail
                // sets the count back to 1, so the next pull asks for page 2 again.
                pageNum = pageNum + 1;
                processInfoList();
                isLoad = false;
            }
        }
    };
    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

        @Override
        public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
            JsonValidator jsonVal = new JsonValidator();
            boolean isJson = jsonVal.validate(response);
            // The flags are set true for every response, including ones that are not valid JSON.
            isRefresh = true;
            isLoad = true;
            if (isJson) {
                // 年级升级中处理
                if (ReqUiifQu.isGradeUping(response, ProcessInfoListActivity.this)) {
                    ShowDialog.dismissDialog();
                    onStopLoadXListView();
                    isRefresh = true;
                    isLoad = true;
                    return;
                }

                Gson gson = new Gson();
                JsonReader reader = new JsonReader(new StringReader(response));
                if (actionId == processInfoList) {

                    // The previous result is cleared first, so a parse failure leaves it null and
                    // goes to getInfoFail instead of showing stale data.
                    processInfo = null;
                    try {
                        processInfo = gson.fromJson(reader, ProcessInfo.class);
                    } catch (JsonIOException e) {
                        e.printStackTrace();
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (processInfo != null && processInfo.isSuccess()) {
                        processInfoSucc();
                    } else {
                        getInfoFail();
                    }
                }
            } else {
                // A response that is not JSON takes the same failure path as a network error.
                getInfoFail();
            }
        }

        @Override
        public void onRequest() {

        }

        @Override
        public void onError(String errorMsg, String url, int actionId) {
            if (actionId == processInfoList) {
                // Only errors for this action reset the UI, but the flags are set true for any
                // action.
                getInfoFail();
            }
            isRefresh = true;
            isLoad = true;
        }
    };

    /**
     * 关闭加载对话框
     */
    private void processInfoFail() {
        ShowDialog.dismissDialog();

    }

    /**
     * 获取信息失败
     */
    private void getInfoFail() {
        ShowDialog.dismissDialog();
        onStopLoadXListView();
        // Only pages above 1 are rolled back, so a failed first page or refresh keeps pageNum at
        // 1.
        if (pageNum > 1) {
            pageNum = pageNum - 1;
        }
        StaticClass.showToast2(ProcessInfoListActivity.this,"网络连接异常，请稍后重试");
    }

    /**
     * 界面数据处理
     */
    private void processInfoSucc() {
        ShowDialog.dismissDialog();
        onStopLoadXListView();
        if (processInfo != null && processInfo.getResult() != null && processInfo.getResult() != null) {
            ArrayList<ProcessInfoList> infoList = processInfo.getResult().getData();
            if (infoList != null) {
                // An empty first page hides the list and shows the no-data image and text. The
                // rows already held in data are hidden, not cleared.
                if (pageNum == 1 && infoList.size() == 0) {
                    isNoDataShow();
                } else {
                    isDataShow();
                    if (pageNum == 1) {
                        // On page 1 the list is cleared before the new rows are added, so a
                        // refresh or a date change does not mix old and new rows.
                        data.clear();
                        data.addAll(infoList);
                    } else {
                        data.addAll(infoList);
                    }
                    mAdapter.setAdapter(data);
                    if (pageNum != 1) {
                        // Scrolls to the first row of the new page. With 10 old rows and 7 new
                        // ones, data.size() is 17 and the selection is index 10.
                        xList.setSelection(data.size() - infoList.size());
                    }
                    // A short page ends paging. A final page of exactly 10 rows keeps loading
                    // enabled, and the next page then returns 0 rows, which shows the no-more-data
                    // toast and disables loading.
                    if (infoList.size() >= 10) {
                        xList.setPullLoadEnable(true);
                    } else {
                        xList.setPullLoadEnable(false);
                    }

                    // Only pages after the first reach this point, because an empty first page is
                    // handled above.
                    if (infoList.size() == 0) {
                        StaticClass.showToast2(ProcessInfoListActivity.this, mNoMoreData);
                    }
                }
            }
        }
    }


    /**
     * 停止刷新和加载
     */
    private void onStopLoadXListView() {
        xList.stopRefresh();
        xList.stopLoadMore();
        // The header shows the time of the last response, formatted by the platform locale.
        xList.setRefreshTime(new Date().toLocaleString());
    }

    /**
     * 暂无数据显示
     */
    private void isNoDataShow() {
        xList.setVisibility(View.GONE);
        mNoDataTv.setVisibility(View.VISIBLE);
        mNoDataImage.setVisibility(View.VISIBLE);
    }

    /**
     * 数据显示
     */
    private void isDataShow() {
        xList.setVisibility(View.VISIBLE);
        mNoDataTv.setVisibility(View.GONE);
        mNoDataImage.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page-level analytics start and end are paired in onResume and onPause under the same
        // page name.
        UMengUtils.onPageStart("eval.flowers.history");
        UMengUtils.onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengUtils.onPageEnd("eval.flowers.history");
        UMengUtils.onActivityPause(this);
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back handling runs first, then any outstanding request is cancelled through its
        // LoadControler.
        if (mLoadControler != null) {
            mLoadControler.cancel();
        }
    }
}
