/*
 * Shows received notices as a paged list with pull-to-refresh and load-more. initView builds the
 * adapter and presenter and registers this fragment as the list's loading listener, and loadData
 * starts from page one via onRefresh. Each page request goes through the presenter, which answers
 * through onInformLoaded or getNetFail. Those callbacks end the list's progress indicators, move
 * document attachments out of each item's file list, and then replace rows, append rows or show
 * the empty view. pageIndex is state shared between the request methods and those callbacks.
 */
package com.belneren.mexueteacher.messages.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.StatisticsHelper;
import com.belneren.mexueteacher.util.ToastUtils2;
import com.belneren.mexueteacher.base.BaseLoadFragment;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.bean.PicShowBean;
import com.belneren.mexueteacher.messages.activity.NoticeInfoActivity;
import com.belneren.mexueteacher.messages.adapter.NoticeListAdapter;
import com.belneren.mexueteacher.messages.bean.TeaInform;
import com.belneren.mexueteacher.messages.bean.TeaInformItem;
import com.belneren.mexueteacher.messages.presenter.InformService;
import com.belneren.mexueteacher.messages.view.NoticeView;

import java.util.List;

/**
 * @描述: 接收的通知
 */


public class MyReceiveNoticeFragment extends BaseLoadFragment implements XRecyclerView.LoadingListener, NoticeView{
    /**
     * Page number of the latest request. It starts at 1, onRefresh resets it, and onLoadMore
     * raises it. It is lowered again when a later page comes back empty or fails, so the next
     * load-more retries the same page.
     */
    private int pageIndex = 1;
    @BindView(R.id.recycleView)
    XRecyclerView mRecycleView;
    @BindView(R.id.historical_notice_teacher_no_notice_rel)
    RelativeLayout historicalNoticeTeacherNoNoticeRel;

    private InformService presenter;
    private NoticeListAdapter adapter;
    @Override
    public void initView(View v) {
        adapter = new NoticeListAdapter(getContext());
        adapter.setDeleteMode(false);
        presenter = new InformService();
        final LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecycleView.setLayoutManager(mLinearLayoutManager);
        mRecycleView.setLoadingMoreProgressStyle(7);
        mRecycleView.setAdapter(adapter);
        mRecycleView.setPullRefreshEnabled(true);
        mRecycleView.setLoadingMoreEnabled(true);
        mRecycleView.setLoadingListener(this);
        mRecycleView.setFootViewText("拼命加载中", "");
        StatisticsHelper.reportEventWithTime("notification_receiveNot");
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
                startActivity(NoticeInfoActivity.createIntent(getContext(), 0, (TeaInformItem) adapter.getItem(position)));
            }
        });

    }

    @Override
    protected void loadData() {
        showLoading();
        onRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_receive_notify;
    }


    @Override
    public void onInformLoaded(TeaInform result) {
        // Both indicators are ended whatever the request was, since refresh and load-more share
        // this one callback.
        mRecycleView.refreshComplete();
        mRecycleView.loadMoreComplete();
        hideLoading();
        if (null != result) {
            moveDocumentsToDownloads(result.getInformItemList());
            // Page one replaces the whole list. An empty first page hides the list and shows the
            // no-notice layout instead.
            if (pageIndex == 1) {
                if (null != result.getInformItemList() && result.getInformItemList().size() > 0) {
                    historicalNoticeTeacherNoNoticeRel.setVisibility(View.GONE);
                    mRecycleView.setVisibility(View.VISIBLE);
                    adapter.setList(result.getInformItemList());//设置数据集合，删除原有数据
                    mRecycleView.setNoMore(false);
                } else {
                    mRecycleView.setNoMore(true);
                    mRecycleView.setVisibility(View.GONE);
                    historicalNoticeTeacherNoNoticeRel.setVisibility(View.VISIBLE);
                }
            } else {
                if (null != result.getInformItemList() && result.getInformItemList().size() > 0) {
                    historicalNoticeTeacherNoNoticeRel.setVisibility(View.GONE);
                    adapter.addAll(result.getInformItemList());
                } else {
                    // An empty later page means the end of the data: load-more is turned off and
                    // pageIndex steps back. For example, if page 3 comes back empty, pageIndex is
                    // left at 2.
                    mRecycleView.setNoMore(true);
                    pageIndex--;
                }
            }

        } else {
            // A null result shows the no-notice layout on any page and leaves the adapter rows and
            // pageIndex unchanged.
            historicalNoticeTeacherNoNoticeRel.setVisibility(View.VISIBLE);
            mRecycleView.setNoMore(true);
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        presenter.loadReceivedInforms(pageIndex,this);
    }

    @Override
    public void onLoadMore() {
        pageIndex ++;
        presenter.loadReceivedInforms(pageIndex,this);
    }

    /**
     * 判断文件类型
     * @param type
     * @return
     */
    private boolean isDocumentFile(String type){
        // Matches by substring rather than exact type, so any type string containing one of the
        // listed extensions counts, for example "pdf" within "application/pdf". Empty or null
        // types give false.
        boolean state = false;
        if(TextUtils.isEmpty(type)){
            return state;
        }
        if(type.contains("doc")
                || type.contains("docx")
                || type.contains("xls")
                || type.contains("xlsx")
                ||type.contains("ppt")
                ||type.contains("pptx")
                || type.contains("pdf")
                || type.contains("txt")){
            state = true;
        }
        return state;
    }
    @Override
    public void getNetFail() {
        mRecycleView.refreshComplete();
        mRecycleView.loadMoreComplete();
        hideLoading();
        // A failed first page shows the empty layout. A failed later page shows a no-more toast
        // and steps pageIndex back, so the next load-more asks for that page again.
        if (pageIndex == 1) {
            historicalNoticeTeacherNoNoticeRel.setVisibility(View.VISIBLE);
            mRecycleView.setNoMore(true);
        } else {
            ToastUtils2.showToast(R.string.no_more_messages);
            mRecycleView.setNoMore(true);
            pageIndex--;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detach();
    }

    /**
     * For every item, copies each file's vUrl and fileId into its view-image and image ids. It
     * then moves document-type entries from getFiles to the end of getFileDown and keeps the rest
     * in the image list.
     */
    private void moveDocumentsToDownloads(List<TeaInformItem> list){
        if(null != list && list.size() > 0){
            int sz = list.size();
            for(int i = 0; i < sz; i++){
                TeaInformItem teaInformItem = list.get(i);
                List<PicShowBean> pics = teaInformItem.getFiles();
                List<PicShowBean> fileNames = teaInformItem.getFileDown();
                int fileSize = pics.size();
                for (int j = 0;j < fileSize;j++) {
                    PicShowBean picBean = pics.get(j);
                    picBean.setViewImgId(picBean.getvUrl());
                    picBean.setImgId(picBean.getFileId());
                    // Removing an entry shifts later elements left, so fileSize and j both drop by
                    // one and index j is checked again. With files [pdf, jpg], the pdf is moved, j
                    // returns to 0, and the jpg is then processed at index 0.
                    if(isDocumentFile(picBean.getFileType())){
                        pics.remove(picBean);
                        fileNames.add(picBean);
                        fileSize--;
                        j--;
                    }
                }
            }
        }
    }
}
