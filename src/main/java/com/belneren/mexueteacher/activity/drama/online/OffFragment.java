/*
 * Lists the receipts of one class page by page in a pull-to-refresh XListView, with a notice
 * header view above the rows. The class id travels in the fragment arguments and is read back in
 * onCreateView. pageNum drives paging: a refresh, a resume or a hide clears the shared list and
 * fetches page 1, while load-more raises pageNum and appends the next page. Each successful
 * response rewrites the header notice and appends its rows to the list that TraditionalAdapter
 * shows. Page-1 requests first cancel any requests still pending under this fragment's tag.
 */
package com.belneren.mexueteacher.activity.drama.online;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.main.BaseFragment;
import com.belneren.mexueteacher.model.user.UserInfoItem;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

public class OffFragment extends BaseFragment{

    private XListView listview;
    private UserInformation userInformation;//用户信息
    private UserInfoItem userInfoItem;  //班级Bean
    private TraditionTextview traditionTextview;//内容

    private List<TraditionalBean.Result> list = new ArrayList<>();
    /**
     * Next page to request, counted from 1.
     */
    private int pageNum = 1;
    private String classId;
    private TraditionalAdapter adapter;
    /**
     * Public no-argument constructor used when the system re-creates the fragment; classId then
     * comes only from the saved arguments.
     */
    public OffFragment() {
    }

    /**
     * classId is the class whose receipts are listed; it is sent as classId. It is also kept in the
     * arguments, so a fragment the system makes again after a rotation or a restore still has it.
     */
    public OffFragment(String classId) {
        this.classId = classId;
        Bundle args = new Bundle();
        args.putString("classId", classId);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires arguments that hold classId, which only the one-argument constructor puts
        // there.
        classId = getArguments().getString("classId");
        View view = inflater.inflate(R.layout.fragment_off, null);
        listview = (XListView) view.findViewById(R.id.traditional_listview);
        userInformation = TokUseriChSingle.getUserUtils(getActivity());
        if (userInformation != null && userInformation.getClassList() != null && userInformation.getClassList().size() > 0) {
            userInfoItem = userInformation.getClassList().get(0);
        }
        traditionTextview = new TraditionTextview(getActivity());
        // The header is added before setAdapter, as older ListView versions require.
        listview.addHeaderView(traditionTextview);
        listview.setVerticalScrollBarEnabled(true);
        // The adapter gets the same list object this fragment fills. Clearing or appending to list
        // and then calling notifyDataSetChanged is how the rows change.
        adapter = new TraditionalAdapter(getActivity(),list,classId,"4");
        listview.setAdapter(adapter);

        listview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                // Old rows disappear at once, before the new page 1 arrives.
                list.clear();
                adapter.notifyDataSetChanged();
                loadTopicDetail(classId);
                onLoad();
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request and not lowered on failure, so after a
                // failed load the next load-more asks for the page after it.
                pageNum = pageNum + 1;
                loadTopicDetail(classId);
                onLoad();
            }
        });
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts from page 1, so rows loaded before the fragment left the screen are
        // fetched again rather than kept.
        list.clear();
        adapter.notifyDataSetChanged();
        pageNum = 1;
        loadTopicDetail(classId);
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden){
            list.clear();
            adapter.notifyDataSetChanged();
            pageNum = 1;
            loadTopicDetail(classId);
        }
    }
    private void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();
        Date curDate = new Date(System.currentTimeMillis());
        // Formatted in the device's default time zone; java.sql.Date is formatted like any
        // java.util.Date.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
        String time = formatter.format(curDate);
        listview.setRefreshTime(time);
    }

    protected void loadTopicDetail(String classId) {
        this.classId = classId;
        UserInformation user = new UserInformation(getActivity());
        RequestMap params = new RequestMapChild(getActivity());
        params.put("classId",classId);
        params.put("m", "getReceiptList");
        params.put("pageNum", pageNum + "");
        // Pages hold 10 rows, and type is fixed at "4", the same value passed to the adapter.
        params.put("pageSize", "10");
        params.put("schoolId", user.getSchoolId());
        params.put("type",  "4");
        params.put("userId", user.getUserId());
        // Page 1 starts the list over (a refresh, a resume or a hide), so the answers of
        // earlier requests still on their way are dropped; they would be appended to the cleared list.
        if (pageNum == 1) {
            RequestManager.getInstance().getRequestQueue().cancelAll(this);
        }
        // cancelAll(this) matches requests by the tag set here on the returned request. The final
        // 1 comes back as id in onSuccess.
        RequestManager.getInstance().post(ConstulInfo.URL_API + "drama/receipt", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, 1).setTag(this);
    }

    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

        @Override
        public void onRequest() {

        }

        @Override
        public void onSuccess(String content, Map<String, String> headers, String url, int id) {
            JsonValidator validator = new JsonValidator();
            if (validator.validate(content)) {
                Gson gson = new Gson();
                switch (id) {
                    case 1:
                        TraditionalBean traditionalBean = gson.fromJson(content, TraditionalBean.class);
                        if (traditionalBean.getSuccess()){
                            // Every page rewrites the header notice, not just the first.
                            traditionTextview.setData(traditionalBean.getNotice());
                            // Rows are appended without any check, so a page that arrives twice is
                            // shown twice.
                            list.addAll(traditionalBean.getResult());
                            adapter.notifyDataSetChanged();
                        }else{
                            messageFail();
                        }
                        break;
                }
            }
        }

        @Override
        public void onError(String error, String url, int id) {
            messageFail();
        }
    };

    private void messageFail() {
        ShowDialog.dismissDialog();
        StaticClass.showToast2(getActivity(), "网络连接异常，请稍后重试");
    }
}
