/*
 * Shows a paged list of receipts for the id passed in the launching intent. A TraditionTextview
 * header above the list shows the notice text. onResume and pull-to-refresh clear the list and
 * request page 1. Load-more requests the next page. loadTopicDetail posts to URL_API +
 * "drama/receipt" with m=getReceiptList and type 3, and requestListener fills the header and
 * appends the results to the list that the adapter wraps. Because onResume reloads, the first load
 * and every return to this screen fetch fresh data.
 */
package com.belneren.mexueteacher.activity.drama.online;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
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

public class TraditionalActicity extends BaseActivity {
    private TextView back_btn;
    private XListView listview;
    private TraditionTextview traditionTextview;
    private TraditionalAdapter adapter;
    private String activityId;
    /**
     * A one-based page index. onResume and refresh reset it to 1, and load-more adds 1.
     */
    private int pageNum = 1;

    private UserInformation userInformation;
    private UserInfoItem userInfoItem;
    private List<TraditionalBean.Result> list=new ArrayList<TraditionalBean.Result>();

    /**
     * A static method with two parameters, so it overloads rather than overrides
     * Activity.getIntent(). The call in onCreate still returns the launching intent, with the
     * activityId extra set here.
     */
    public static Intent  getIntent(Context context,String activityid) {
        Intent intent = new Intent(context, TraditionalActicity.class);
        intent.putExtra("activityId",activityid);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drama_traditional);
        userInformation = TokUseriChSingle.getUserUtils(this);
        // Takes the first class only when a non-empty class list exists. Otherwise userInfoItem
        // stays null.
        if (userInformation != null && userInformation.getClassList() != null && userInformation.getClassList().size() > 0) {
            userInfoItem = (UserInfoItem) userInformation.getClassList().get(0);
        }
        activityId=getIntent().getStringExtra("activityId");
        listview=(XListView)findViewById(R.id.traditional_listview);
        back_btn=(TextView)findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The header is added before setAdapter, which ListView requires on older Android
        // versions. It also occupies a position above the data rows.
        traditionTextview=new TraditionTextview(this);
        listview.addHeaderView(traditionTextview);
        listview.setVerticalScrollBarEnabled(true);

        // The adapter gets the id and the same type "3" that the request sends, and it shares the
        // list instance with this activity.
        adapter=new TraditionalAdapter(this,list,activityId,"3");
        listview.setAdapter(adapter);
        listview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                // 请求数据写这里
                list.clear();
                adapter.notifyDataSetChanged();
                loadTopicDetail(activityId);
                // Runs right after the request is queued, so the indicators stop before the
                // response arrives.
                onLoad();
            }

            @Override
            public void onLoadMore() {
                pageNum = pageNum + 1;
                loadTopicDetail(activityId);
                onLoad();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this reset is the screen's first load.
        // Coming back from another screen discards what was shown and starts again from page 1.
        list.clear();
        adapter.notifyDataSetChanged();
        pageNum=1;
        loadTopicDetail(activityId);
    }

    private void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
        String time = formatter.format(curDate);
        listview.setRefreshTime(time);
    }

    /**
     * 分页加载回执列表
     */
    protected void loadTopicDetail(String activityId) {
        UserInformation user = new UserInformation(this);
        RequestMap params = new RequestMapChild(this);

        // The id from the intent is sent under the classId key here, unlike the activityId key
        // that OnlineFragment uses.
        params.put("classId", activityId);
        params.put("m", "getReceiptList");
        params.put("pageNum", pageNum + "");
        params.put("pageSize", "10");
        params.put("schoolId", user.getSchoolId());
        params.put("type", "3");
        params.put("userId", user.getUserId());
        // Page 1 starts the list over (a refresh or a return to the screen), so the answers of
        // earlier requests still on their way are dropped; they would be appended to the cleared list.
        if (pageNum == 1) {
            RequestManager.getInstance().getRequestQueue().cancelAll(this);
        }
        RequestManager.getInstance().post(ConstulInfo.URL_API + "drama/receipt", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, 1).setTag(this);
    }
    private RequestManager.RequestListener requestListener=new RequestManager.RequestListener() {
        @Override
        public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
            JsonValidator jsonValidator = new JsonValidator();
            if(jsonValidator.validate(response)){
                Gson gson=new Gson();
                switch (actionId){
                    case 1:
                        TraditionalBean bean=gson.fromJson(response,TraditionalBean.class);
                        // success is a boolean in this response, unlike the text field in
                        // OnlineBean.
                        if (bean.getSuccess()) {
                            // The notice header is rewritten on every successful page, including
                            // load-more pages, not only on page 1.
                            traditionTextview.setData(bean.getNotice());
                            // Results are appended to the list. Page 1 starts from an empty list
                            // only because the caller cleared it beforehand.
                            list.addAll(bean.getResult());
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
                // A network failure or a timeout shows the same toast as a response that reports
                // failure.
                messageFail();
        }
    };
    private void messageFail(){
        ShowDialog.dismissDialog();
        StaticClass.showToast2(this, "网络连接异常，请稍后重试");
    }
}
