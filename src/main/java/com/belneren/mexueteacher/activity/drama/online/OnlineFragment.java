/*
 * Shows a paged list of drama entries for one activity, filtered by three radio tabs and loaded
 * through pull-to-refresh and load-more on an XListView. Every path ends in loadTopicDetail, which
 * posts pageNum, pageSize 10 and the tab's type to URL_API + "drama". requestListener then appends
 * the returned rows to list. The fields list, pageNum and type are shared by the tab listener, the
 * list listeners and the response callback. Because the adapter wraps that same list, a reset is
 * always list.clear(), then notifyDataSetChanged(), then a page-1 request. Tapping a row opens its
 * jumpUrl in a web view.
 */
package com.belneren.mexueteacher.activity.drama.online;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.webview.utils.WebViewLauncher;
import com.belneren.mexueteacher.main.BaseFragment;
import com.belneren.mexueteacher.model.user.UserInfoItem;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.vollbean.RequestMapChild;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

public class OnlineFragment extends BaseFragment {
    private XListView listview;
    private RadioGroup radio;

    private UserInformation userInformation;
    private UserInfoItem userInfoItem;

    private String activityid;
    private OnlineAdapter adapter;
    /**
     * The default 3 matches the first tab, radio1. The other tabs set 1 and 2, and the value is
     * sent as the type request parameter.
     */
    private int type=3;

    /**
     * The adapter wraps this same instance, so changing it and then calling notifyDataSetChanged
     * is how the screen updates.
     */
    private List<OnlineBean.Rows> list=new ArrayList<OnlineBean.Rows>();
    /**
     * Sent as the version parameter. It stays null if the package lookup below fails.
     */
    private String version;

    /**
     * The system uses this constructor when it rebuilds the fragment, and onCreateView then takes
     * activityid from the saved arguments.
     */
    public OnlineFragment(){
    }

    /**
     * activityid is also kept in the arguments, so a fragment the system makes again after a
     * rotation or a restore still has it.
     */
    public OnlineFragment(String activityid){
        this.activityid=activityid;
        Bundle args=new Bundle();
        args.putString("activityid",activityid);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() returns null when the fragment was built with the empty constructor and
        // no arguments were set, so this line needs the one-argument constructor to have run
        // first.
        activityid=getArguments().getString("activityid");
        View view=inflater.inflate(R.layout.fragment_online,null);
        listview=(XListView)view.findViewById(R.id.online_listview);
        radio=(RadioGroup)view.findViewById(R.id.online_radiogroup);
        try {
            PackageManager packageManager = getActivity().getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        adapter=new OnlineAdapter(getActivity(),list);
        listview.setAdapter(adapter);
        radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the group's checked id rather than the checkedId argument. Each tab resets
                // to page 1 and empties the list before it loads. For example, picking radio2
                // sends type=1 with pageNum=1.
                switch(group.getCheckedRadioButtonId()) {
                    case R.id.radio1:
                        type=3;
                        pageNum=1;
                        list.clear();
                        adapter.notifyDataSetChanged();
                        loadTopicDetail(activityid);
                        break;
                    case R.id.radio2:
                        type=1;
                        pageNum=1;
                        list.clear();
                        adapter.notifyDataSetChanged();
                        loadTopicDetail(activityid);
                        break;
                    case R.id.radio3:
                        type=2;
                        pageNum=1;
                        list.clear();
                        adapter.notifyDataSetChanged();
                        loadTopicDetail(activityid);
                        break;
                }
            }
        });
        loadTopicDetail(activityid);
        listview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                // 请求数据写这里
                list.clear();
                adapter.notifyDataSetChanged();
                loadTopicDetail(activityid);
                // Runs right after the request is queued, so the refresh and load-more indicators
                // stop before the response arrives.
                onLoad();
            }

            @Override
            public void onLoadMore() {
                // Asks for the next page; its rows are appended after the ones already shown. From
                // page 2, the request for page 3 is sent.
                pageNum = pageNum + 1;
                loadTopicDetail(activityid);
                onLoad();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // XListView keeps its pull-to-refresh header at position 0, so data rows start at
                // position 1. A tap on the first row gives position 1, which maps to list.get(0).
                WebViewLauncher.of(getActivity()).setUrl(list.get(position - 1).getJumpUrl()).startCommonActivity();
            }
        });
        return view;
    }

    /**
     * Stops both indicators and stamps the header with the current time, written with year, month
     * and day unit characters and a 24-hour clock. java.sql.Date extends java.util.Date, so
     * SimpleDateFormat accepts it.
     */
    private void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
        String time = formatter.format(curDate);
        listview.setRefreshTime(time);
    }

    /**
     * A one-based page index. A tab switch or a refresh resets it to 1, and load-more adds 1.
     */
    private int pageNum = 1;
    protected void loadTopicDetail(String activityId) {
        // Reads the user's school, term, token and id again on every request instead of using the
        // userInformation field.
        UserInformation user = new UserInformation(getActivity());
        RequestMap params = new RequestMapChild(getActivity());

        params.put("activityId", activityId);
        params.put("m", "getDramasByType");
        params.put("pageNum", pageNum+ "");
        params.put("pageSize", "10");
        params.put("protocolVersion", "1.6");
        params.put("schoolId", user.getSchoolId());
        params.put("termId", user.getTermId());
        params.put("token", user.getToken());
        params.put("type",type+"");
        params.put("userId", user.getUserId());
        params.put("userType", "teacher");
        params.put("version", version);
        // Page 1 starts the list over (a tab switch or a refresh), so the answers of earlier
        // requests still on their way are dropped; they would be appended to the cleared list.
        if (pageNum == 1) {
            RequestManager.getInstance().getRequestQueue().cancelAll(this);
        }
        // The actionId 1 passed here is the case that onSuccess handles. The tag makes
        // cancelAll(this) find the request.
        RequestManager.getInstance().post(ConstulInfo.URL_API + "drama", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, 1).setTag(this);
    }
    private RequestManager.RequestListener requestListener=new RequestManager.RequestListener() {
        @Override
        public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
            JsonValidator jsonValidator=new JsonValidator();
            // A response that is not valid JSON is dropped with no toast, and the list stays as it
            // was.
            if(jsonValidator.validate(response)){
                Gson gson=new Gson();
                switch (actionId){
                    case 1:
                        OnlineBean bean=gson.fromJson(response,OnlineBean.class);
                        // The literal comes first, so a null success is treated as a failure
                        // instead of throwing.
                        if ("true".equals(bean.getSuccess())) {
                            list.addAll(bean.getRows());
                            adapter.notifyDataSetChanged();
                        }else{
                            messageFail();
                        }
                        break;
                }
            }

        }

        @Override
        public void onRequest() {

        }

        @Override
        public void onError(String errorMsg, String url, int actionId) {
            messageFail();
        }
    };
    /**
     * Closes any open progress dialog and shows a toast that says the network connection failed
     * and asks the user to try again later.
     */
    private void messageFail(){
        ShowDialog.dismissDialog();
        StaticClass.showToast2(getActivity(), "网络连接异常，请稍后重试");
    }
    
}
