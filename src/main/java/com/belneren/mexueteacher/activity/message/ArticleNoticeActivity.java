/*
 * Lists the user's article notifications in a pull-to-refresh list, fetched one page at a time.
 * onCreate shows a loading dialog, requests page 1 and clears the "hasNoticeRedDot" preference;
 * refresh resets to page 1, and load-more advances pageNum before it requests. requestListener
 * parses each reply, replaces the list for page 1 and appends otherwise, and enables load-more
 * only while pages come back full. Tapping a row opens that item's comment URL in a web view.
 */
package com.belneren.mexueteacher.activity.message;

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
import com.belneren.mexueteacher.activity.webview.utils.WebViewLauncher;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.sdk.model.ArticleNotifyResponse;
import com.belneren.sdk.utils.PrefUtil;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * 文章通知页面
 */
public class ArticleNoticeActivity extends  BaseActivity implements XListView.IXListViewListener{

    /**
     * Builds the intent that starts this screen; it needs no extras.
     */
    public static Intent getIntent(Context context) {
        Intent it = new Intent(context, ArticleNoticeActivity.class);
        return it;
    }

    /**
     * actionId passed as the last argument of the post call and matched in onSuccess.
     */
    private static final int DOWNNOTICE = 1;
    private TextView backBtn;
    private XListView mListView;
    private ArticleNotifyAdapter mAdapter;
    protected int pageNum=1;
    /**
     * Not sent to the server; a reply with at least this many items is taken to mean more pages
     * may exist.
     */
    protected int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_notify);

        mListView = (XListView)findViewById(R.id.listview);
        findViewById(R.id.title_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position counts header rows, so the header count is subtracted; e.g.
                // with one header, position 3 selects adapter item 2. Footer rows and an empty
                // adapter are ignored.
                int headerCount = mListView.getHeaderViewsCount();
                int footerCount = mListView.getFooterViewsCount();
                int totalCount = mListView.getCount();
                if (position >= headerCount && totalCount - footerCount > position && mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                    WebViewLauncher.of(ArticleNoticeActivity.this)
                            .setUrl(mAdapter.getItem(position - headerCount).getArticleCommentUrl())
                            .startCommonActivity();
                }
            }
        });
        mAdapter =new ArticleNotifyAdapter(this);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(this);
        ShowDialog.showDialog(this, "正在加载...");
        downLoadNotity();
        // Opening the screen counts as seeing the notices, so the red-dot flag is cleared at once.
        PrefUtil.savePref(this, "hasNoticeRedDot", false);
    }

    protected RequestManager.RequestListener requestListener =new RequestManager.RequestListener() {
        Gson gson = new Gson();

        @Override
        public void onSuccess(String response,Map<String, String> headers,
                              String url, int actionId) {
            // A null response skips parsing and only closes the loading dialog.
            if(response!=null){
                try {
                    JsonValidator jsonOnject=new JsonValidator();
                    boolean isJson=jsonOnject.validate(response);
                    if(isJson){
                        JsonReader reader = new JsonReader(new StringReader(response));
                        switch (actionId){
                            case DOWNNOTICE:
                                ArticleNotifyResponse result = gson.fromJson(reader, ArticleNotifyResponse.class);
                                // Empty result: the page number steps back so the next load-more
                                // asks for the same page again, and both list indicators are
                                // stopped.
                                if (result == null || result.getResult() == null) {
                                    if (pageNum > 1) {
                                        pageNum--;
                                    }
                                    mListView.stopLoadMore();
                                    mListView.stopRefresh();
                                    break;
                                }
                                // Page 1 replaces the data, so a refresh does not duplicate rows.
                                if (pageNum == 1) {
                                    mAdapter.getData().clear();
                                }
                                mAdapter.getData().addAll(result.getResult());
                                // The adapter is attached on the first successful reply, so the
                                // list stays empty until then.
                                if (mListView.getAdapter() == null) {
                                    mListView.setAdapter(mAdapter);
                                }
                                mAdapter.notifyDataSetChanged();
                                // E.g. 10 items with pageSize 10 enable load-more, while 7 items
                                // mean the last page was reached.
                                if (result.getResult().size() >= pageSize) {
                                    mListView.setPullLoadEnable(true);
                                } else {
                                    //没有更多的数据
                                    mListView.setPullLoadEnable(false);
                                }
                                mListView.stopLoadMore();
                                mListView.stopRefresh();
                                mListView.setRefreshTime(new SimpleDateFormat().format(new Date()));

                                break;
                        }
                    } else {
                        // A reply that is not valid JSON is handled like an empty result.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        mListView.stopLoadMore();
                        mListView.stopRefresh();
                    }
                } catch (JsonIOException e) {
                    e.printStackTrace();
                    ShowDialog.dismissDialog();
                }
            }
            // Runs after every reply, including the JSON error path.
            ShowDialog.dismissDialog();
        }

        @Override
        public void onError(String errorMsg, String
                url, int actionId) {
            // Network failure: shows a toast, undoes any load-more page step and stops both
            // indicators.
            ShowDialog.dismissDialog(ArticleNoticeActivity.this);
            StaticClass.showToast2(ArticleNoticeActivity.this,"网络连接异常，请稍后重试");
            if (pageNum > 1) {
                pageNum--;
            }
            mListView.stopLoadMore();
            mListView.stopRefresh();
        }

        @Override
        public void onRequest() {
        }
    };
    @Override
    public void onRefresh() {
        // Resetting to 1 makes the next successful reply clear the list.
        pageNum=1;
        downLoadNotity();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request and rolled back when the request fails or the reply has no result.
        pageNum++;
        downLoadNotity();
    }

    protected void downLoadNotity() {
        RequestMap params = new RequestMapChild(this);
        params.put("pageNum", String.valueOf(pageNum));
        // The final argument 1 is the actionId matched against DOWNNOTICE in requestListener.
        RequestManager.getInstance().post(ConstulInfo.URL_API + "h5/community/remindList", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, 1);
    }
}
