/*
 * Shows a paged list of red flower and reminder records for one class, loaded through
 * ProcessInfoPresenter, with a header describing the totals. The type extra picks the view: 0
 * shows all records with both totals as buttons, 1 shows flowers only and -1 reminders only.
 * Tapping a total opens this same screen with type 1 or -1. Pull-to-refresh and onReloadDate
 * request page 1 and load-more requests the next page. Each outcome arrives in
 * onFlowerRemindResult or a getNetFail method, which stop the list's progress indicators and
 * dismiss the loading dialog.
 */
package com.belneren.mexueteacher.redflower.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.redflower.adapter.RedFlowerEvaluationRecordAdapter;
import com.belneren.mexueteacher.redflower.bean.FlowerRemindBean;
import com.belneren.mexueteacher.redflower.bean.FlowerRemindResponse;
import com.belneren.mexueteacher.redflower.callback.FlowerRemindView;
import com.belneren.mexueteacher.redflower.presenter.ProcessInfoPresenter;

public class RedFlowerEvaluationRecordActivity extends BaseActivity implements XRecyclerView.LoadingListener, FlowerRemindView {

    private String classId;
    private ProcessInfoPresenter presenter;
    private RedFlowerEvaluationRecordAdapter adapter;
    /**
     * 1-based page of the last request; it stays 0 until the first refresh.
     */
    private int pageIndex;
    /**
     * 0, 1 or -1, read from the "type" extra with 0 as default; passed to the presenter and to
     * showCounts.
     */
    private int recordType;

    @BindView(R.id.desc_content_container)
    LinearLayout descContentContainer;
    @BindView(R.id.desc_content_view)
    TextView descContentView;
    @BindView(R.id.flower_count)
    TextView flowerCountView;
    @BindView(R.id.remind_count)
    TextView remindCountView;
    @BindView(R.id.recyclerView)
    XRecyclerView mRecyclerView;


    public static Intent createIntent(Context context, String classId, int type){
        Intent intent = new Intent(context,RedFlowerEvaluationRecordActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_record);
        Intent intent = getIntent();
        classId = intent.getStringExtra("classId");
        recordType = intent.getIntExtra("type", 0);
        adapter = new RedFlowerEvaluationRecordAdapter(this,0,0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setPullRefreshEnabled(true);
        // Loading more is turned on only after a full page comes back, in onFlowerRemindResult.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        presenter = new ProcessInfoPresenter(this);
        showDefaultView(true);
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        presenter.loadProcessInfoList(recordType,classId, pageIndex);
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        presenter.loadProcessInfoList(recordType,classId, pageIndex);
    }

    @Override
    public void onFlowerRemindResult(FlowerRemindResponse response) {
        // Both indicators are stopped because the result may answer either a refresh or a
        // load-more.
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
        dismissSmallDialog();
        showCounts(recordType, response.getRedFlowerCount(),response.getRemindCount());
        if (response.getResult()!=null && response.getResult().getData() != null){
            // An empty first page replaces the list with a single bean of type -1, so the adapter
            // shows one placeholder row instead of nothing.
            if (pageIndex == 1) {
                if(response.getResult().getData().size() > 0)
                    adapter.setList(response.getResult().getData());
                else {
                    adapter.clear();
                    FlowerRemindBean bean = new FlowerRemindBean();
                    bean.setType(-1);
                    adapter.add(bean);
                }
            } else {
                adapter.addAll(response.getResult().getData());
            }
            // A page of 10 or more items means more may follow, and a shorter page turns load-more
            // off. For example, 7 items on page 3 ends paging.
            if (response.getResult().getData().size() >= 10){
                mRecyclerView.setLoadingMoreEnabled(true);
            } else {
                mRecyclerView.setLoadingMoreEnabled(false);
            }
        } else {
            // Without data, pageIndex steps back so the next load-more asks for the same page
            // again. On page 1 the placeholder row is shown instead.
            if (pageIndex > 1)
                pageIndex--;
            else {
                adapter.clear();
                FlowerRemindBean bean = new FlowerRemindBean();
                bean.setType(-1);
                adapter.add(bean);
            }
        }
    }

    @Override
    @OnClick({R.id.flower_count,R.id.remind_count})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.flower_count:
                // Each total opens a new screen limited to one kind of record for the same class.
                startActivity(createIntent(this, classId, 1));
                break;
            case R.id.remind_count:
                startActivity(createIntent(this, classId, -1));
                break;
        }
    }

    @Override
    public void onReloadDate() {
        showSmallDialog();
        // onRefresh does not show the dialog, so it is shown here; the result and failure handlers
        // dismiss it.
        onRefresh();
    }

    private void showCounts(int type, int flowerCount, int remindCount) {
        // Both spans cover the same range, so the count stands out in the rgb333333 color and at
        // 15 dip.
        ForegroundColorSpan span = new ForegroundColorSpan(this.getResources().getColor(R.color.rgb333333));
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(15, true);
        SpannableString spannableString;
        int start;
        int end;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)descContentView.getLayoutParams();
        switch (type) {
            case 1:
                flowerCountView.setVisibility(View.GONE);
                remindCountView.setVisibility(View.GONE);
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                setTitle(R.string.evaluation_record_flower_title);
                String tip = String.format(getResources().getString(R.string.evaluation_record_flower_tip), flowerCount);
                spannableString = new SpannableString(tip);
                // The count is found from the end of the formatted tip, assuming exactly 4
                // characters follow it. For example, a 20-character tip with a count of 12 gives
                // start 14 and end 16.
                start = tip.length() - 4 - String.valueOf(flowerCount).length();
                end = tip.length() - 4;
                spannableString.setSpan(span, start , end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(sizeSpan, start , end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                descContentView.setText(spannableString);
                break;
            case -1:
                flowerCountView.setVisibility(View.GONE);
                remindCountView.setVisibility(View.GONE);
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                setTitle(R.string.evaluation_record_remind_title);
                tip = String.format(getResources().getString(R.string.evaluation_record_remind_tip), remindCount);
                spannableString = new SpannableString(tip);
                // Same rule with 3 trailing characters: a 15-character tip with a count of 5 gives
                // start 11 and end 12.
                start = tip.length() - 3 - String.valueOf(remindCount).length();
                end = tip.length() - 3;
                spannableString.setSpan(span, start , end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(sizeSpan, start , end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                descContentView.setText(spannableString);
                break;
            // In the all-records view the totals go into the two tappable views, and the
            // description keeps its layout width.
            case 0:
                flowerCountView.setVisibility(View.VISIBLE);
                remindCountView.setVisibility(View.VISIBLE);
                flowerCountView.setText(String.valueOf(flowerCount) + getResources().getString(R.string.small_red_flower_number));
                remindCountView.setText(String.valueOf(remindCount) + getResources().getString(R.string.remind_count));
                descContentView.setText(getResources().getString(R.string.evaluation_record_all_tip));
                setTitle(R.string.evaluation_record_all_title);
                break;
        }
        // The width change from the single-type cases takes effect only once the params are set
        // back on the view. The container is made visible only here, after a result has filled it.
        descContentView.setLayoutParams(layoutParams);
        descContentContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void getNetFail() {
        super.getNetFail();
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
        dismissSmallDialog();
    }

    @Override
    public void getNetFail(String msg) {
        super.getNetFail(msg);
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
        dismissSmallDialog();
    }
}
