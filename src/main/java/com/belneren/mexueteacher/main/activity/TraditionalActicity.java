/*
 * Shows a paged list of TraditionalBean results for one activity id in an XRecyclerView, with
 * DramaRequester doing the fetching. Pull-to-refresh, load-more, onRestart, onReloadDate and an
 * upload that returns RESULT_OK all call fetchReceiptList with the current pageIndex and pass this
 * activity as the callback. onTraditional then either rebuilds the list when pageIndex is 1 or
 * appends to it. The adapter reports an upload request through onResult, which opens
 * DramaUploadCredentialsActivity. pageIndex is the only paging state, and every one of these paths
 * reads or changes it.
 */
package com.belneren.mexueteacher.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.main.adapter.TraditionalAdapter;
import com.belneren.mexueteacher.activity.drama.online.TraditionalBean;
import com.belneren.mexueteacher.main.presenter.DramaRequester;
import com.belneren.mexueteacher.main.view.callback.StringTripleCallback;
import com.belneren.mexueteacher.sharepreferences.UserInformation;
import com.belneren.mexueteacher.util.StringUtils;

public class TraditionalActicity extends BaseActivity implements XRecyclerView.LoadingListener,
    DramaRequester.TraditionalCallback, StringTripleCallback{

    @BindView(R.id.traditional_listview)
    XRecyclerView traditionalListview;

    @BindView(R.id.fl_default_content)
    FrameLayout flDefaultContent;

    TraditionalAdapter adapter;

    /**
     * One-based number of the last page requested. Refresh sets it to 1 and load-more raises it
     * before the request is sent, so onTraditional sees the page being answered.
     */
    private int pageIndex = 1;

    /**
     * Read once from the intent extra and sent with every fetch. It is null if the activity was
     * started without that extra.
     */
    private String activityId;

    DramaRequester presenter;

    /**
     * The extra key here must match the one read in onCreate.
     */
    public static Intent createIntent(Context context, String activityId) {
        Intent intent = new Intent(context, TraditionalActicity.class);
        intent.putExtra("activityId", activityId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drama_traditional);
        presenter = new DramaRequester();
        setTitle(R.string.drama_traditional_title);
        activityId = getIntent().getStringExtra("activityId");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        traditionalListview.setLayoutManager(layoutManager);
        traditionalListview.setLoadingMoreProgressStyle(7);
        traditionalListview.setFootViewText("拼命加载中", "");
        adapter = new TraditionalAdapter(this);
        adapter.setUserId("3");
        // The header starts out showing the activity id. onTraditional replaces it when the first
        // page brings a non-empty notice.
        adapter.setHeaderText(activityId);
        // The adapter calls back into onResult through this listener.
        adapter.setUploadListener(this);
        traditionalListview.setAdapter(adapter);
        traditionalListview.setLoadingListener(this);
        showDefaultView(true);
    }

    @Override
    public void onReloadDate() {
        super.onReloadDate();
        this.onRefresh();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from a stopped state always reloads from page 1. Any pages loaded further
        // down are dropped.
        this.onRefresh();
    }

    @Override
    public void onTraditional(TraditionalBean entity) {
        // Page 1 replaces the whole list. Later pages only append.
        if (this.pageIndex == 1) {
            adapter.clear();

            if(entity != null && !StringUtils.isEmpty(entity.getNotice())){
                adapter.setHeaderText(entity.getNotice());
                // A non-empty notice adds a bare Result of type 1 directly to the list before the
                // page's results, so it sits at index 0.
                TraditionalBean.Result result = new TraditionalBean.Result();
                result.setType(1);
                adapter.getList().add(result);
            }

            if(entity != null && entity.getResult() != null && entity.getResult().size() >0){
                traditionalListview.setNoMore(false);
                adapter.addAll(entity.getResult());
                traditionalListview.setVisibility(View.VISIBLE);
            }
            else {
                // An empty first page hides the whole list even if a notice row was just added. It
                // also stops further load-more.
                traditionalListview.setNoMore(true);
                traditionalListview.setVisibility(View.GONE);
            }
            // Ends the pull-to-refresh indicator. The later-page branch ends the load-more
            // indicator instead.
            traditionalListview.refreshComplete();
        } else {
            if(entity != null && entity.getResult() != null && entity.getResult().size() > 0){
                adapter.addAll(entity.getResult());
            } else {
                // Steps back so the next load-more asks for the same page again. For example, an
                // empty page 3 sets pageIndex to 2, and the next onLoadMore requests 3 again.
                pageIndex--;
                traditionalListview.setNoMore(true);
            }

            traditionalListview.loadMoreComplete();
        }
    }

    @Override
    public void onResult(String userId, String type, String activityId) {
            // Request code 100 is the one onActivityResult checks for.
            startActivityForResult(DramaUploadCredentialsActivity.createIntent(this, userId, type, activityId), 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // Resetting to 1 makes onTraditional take the rebuild branch for this response.
            pageIndex = 1;
            presenter.fetchReceiptList(pageIndex, "3", activityId, UserInformation.getInstance().getSchoolId()
                    , this);
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        presenter.fetchReceiptList(pageIndex, "3", activityId, UserInformation.getInstance().getSchoolId(), this);

    }

    @Override
    public void onLoadMore() {
        // Raised before the request, so onTraditional sees the new page number. It steps back only
        // if the page comes back empty.
        pageIndex++;
        presenter.fetchReceiptList(pageIndex, "3", activityId, UserInformation.getInstance().getSchoolId(), this);
    }
}
