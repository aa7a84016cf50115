/*
 * Shows a paged, pull-to-refresh list of the notices this teacher has sent, where a row can be
 * tapped to open it or deleted. Refresh and load-more both call presenter.loadSentInforms with the
 * shared pageIndex. Results come back through onInformLoaded or getNetFail, which stop the list's
 * indicators and choose between the list and the empty view. Before display, each item's document
 * attachments are moved out of its picture list into its download list. A delete asks for
 * confirmation, calls removeInform, and after onDeleteSuccess reloads from page 1.
 */
package com.belneren.mexueteacher.messages.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.StatisticsHelper;
import com.belneren.mexueteacher.util.ToastUtils2;
import com.belneren.mexueteacher.base.BaseLoadFragment;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.bean.PicShowBean;
import com.belneren.mexueteacher.dialog.ConfirmDialog;
import com.belneren.mexueteacher.messages.activity.NoticeInfoActivity;
import com.belneren.mexueteacher.messages.adapter.NoticeSendListAdapter;
import com.belneren.mexueteacher.messages.bean.TeaInform;
import com.belneren.mexueteacher.messages.bean.TeaInformItem;
import com.belneren.mexueteacher.messages.presenter.InformService;
import com.belneren.mexueteacher.messages.listener.OnDeleteListener;
import com.belneren.mexueteacher.messages.view.InformListCallback;

import java.util.List;

public class MySendNoticeFragment extends BaseLoadFragment
        implements XRecyclerView.LoadingListener, OnDeleteListener, InformListCallback {

    @BindView(R.id.recycleView)
    XRecyclerView mRecycleView;
    @BindView(R.id.historical_notice_teacher_no_notice_rel)
    RelativeLayout historicalNoticeTeacherNoNoticeRel;

    /**
     * Created in initView with deletion enabled; its delete callback arrives at onDelete.
     */
    private NoticeSendListAdapter adapter;
    Unbinder unbinder2;
    private InformService presenter;

    /**
     * Page last requested, starting at 1. onLoadMore increments it before the request, and a
     * failed or empty later page decrements it again so the next scroll retries the same number;
     * for example, an empty page 3 leaves it at 2.
     */
    private int pageIndex = 1;
    private int deletePosition = -1;

    @Override
    protected void loadData() {
        // Reuses onRefresh so the first load is page 1; hideLoading happens in whichever callback
        // answers.
        showLoading();
        onRefresh();
    }

    @Override
    public void initView(View view) {
        adapter = new NoticeSendListAdapter(getContext());
        adapter.setDeletable(true);
        adapter.setDeleteListener(this);
        // onRefresh and onLoadMore use the presenter, so they rely on initView having run first.
        presenter = new InformService();

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(manager);
        mRecycleView.setLoadingMoreProgressStyle(7);
        mRecycleView.setFootViewText("拼命加载中", "");
        mRecycleView.setAdapter(adapter);
        mRecycleView.setPullRefreshEnabled(true);
        mRecycleView.setLoadingMoreEnabled(true);
        // Pull-down calls onRefresh and scrolling to the end calls onLoadMore on this fragment.
        mRecycleView.setLoadingListener(this);
        StatisticsHelper.reportEventWithTime("notification_issuedNotice");//统计
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
                // Opens the detail screen with the adapter item at the tapped position.
                startActivity(NoticeInfoActivity.createIntent(getContext(), 1, (TeaInformItem) adapter.getItem(position)));
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes onInformLoaded replace the adapter's list rather than append to it.
        pageIndex = 1;
        presenter.loadSentInforms(pageIndex, this);
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        presenter.loadSentInforms(pageIndex, this);
    }

    @Override
    public void getNetFail() {
        // Both indicators are stopped because the callback does not say which request failed.
        mRecycleView.refreshComplete();
        mRecycleView.loadMoreComplete();
        hideLoading();
        // A failed first page shows the empty view and turns load-more off; a failed later page
        // rolls pageIndex back so the next scroll asks for that page again.
        if (pageIndex == 1) {
            historicalNoticeTeacherNoNoticeRel.setVisibility(View.VISIBLE);
            mRecycleView.setNoMore(true);
        }else {
            mRecycleView.setNoMore(false);
            pageIndex--;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_send_notice;
    }

    /**
     * 判断文件类型是否为文档（doc、xls、ppt、pdf、txt等）
     */
    private boolean isDocumentFile(String geFileType) {
        // Null or empty types give false. Matching is by case-sensitive substring, so
        // "application/pdf" matches but "PDF" does not.
        if (!TextUtils.isEmpty(geFileType)) {
            if (geFileType.contains("doc") || geFileType.contains("docx") || geFileType.contains("xls")
                    || geFileType.contains("xlsx") || geFileType.contains("ppt") || geFileType.contains("pptx")
                    || geFileType.contains("pdf") || geFileType.contains("txt")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 区分图片和文档
     */
    private void splitFilesByType(List<TeaInformItem> informItemList) {
        // A null or empty list is left alone; otherwise every item must have non-null getFiles and
        // getFileDown lists.
        if (informItemList != null && informItemList.size() > 0) {
            int arListSize = informItemList.size();
            for (int i = 0; i < arListSize; i++) {
                TeaInformItem informItem = informItemList.get(i);
                List<PicShowBean> pics = informItem.getFiles();
                List<PicShowBean> docs = informItem.getFileDown();
                int size = pics.size();
                for (int j = 0; j < size; j++) {
                    PicShowBean file = pics.get(j);
                    // The view and image ids are copied before the type check, so documents moved
                    // below carry them as well.
                    file.setViewImgId(file.getvUrl());
                    file.setImgId(file.getFileId());
                    if (isDocumentFile(file.getFileType())) {
                        // Removing shifts later files down one slot, so size and j both step back
                        // to examine the file that moved into slot j. For example, with [a.jpg,
                        // b.pdf, c.png], b.pdf is removed at j=1, size drops to 2, j returns to 1
                        // and checks c.png.
                        pics.remove(file);
                        docs.add(file);
                        size--;
                        j--;
                    }
                }
            }
        }
    }

    @Override
    public void onInformLoaded(TeaInform inform) {
        // Both indicators are stopped, since this answers either a refresh or a load-more.
        mRecycleView.refreshComplete();
        mRecycleView.loadMoreComplete();
        hideLoading();
        if (inform != null) {
            //分图片与文档
            splitFilesByType(inform.getInformItemList());

            // Page 1 replaces the adapter contents; later pages are appended.
            if (pageIndex == 1) {
                if (inform.getInformItemList() != null && inform.getInformItemList().size() > 0) {
                    mRecycleView.setVisibility(View.VISIBLE);
                    historicalNoticeTeacherNoNoticeRel.setVisibility(View.GONE);
                    adapter.setList(inform.getInformItemList());
                    mRecycleView.setNoMore(false);
                } else {
                    // An empty first page hides the list, shows the empty view and turns load-more
                    // off.
                    mRecycleView.setNoMore(true);
                    mRecycleView.setVisibility(View.GONE);
                    historicalNoticeTeacherNoNoticeRel.setVisibility(View.VISIBLE);
                }
            } else {
                if (inform.getInformItemList() != null && inform.getInformItemList().size() > 0) {
                    historicalNoticeTeacherNoNoticeRel.setVisibility(View.GONE);
                    adapter.addAll(inform.getInformItemList());
                } else {
                    // An empty later page ends paging, and pageIndex goes back to the last page
                    // that returned items.
                    mRecycleView.setNoMore(true);
                    pageIndex--;
                }
            }
        } else {
            // A null response is treated as no data: the empty view is shown and load-more is
            // turned off.
            historicalNoticeTeacherNoNoticeRel.setVisibility(View.VISIBLE);
            mRecycleView.setNoMore(true);
        }
    }

    @Override
    public void onDeleteSuccess() {
        // Hides the spinner shown when the delete was confirmed.
        hideLoading();
        StatisticsHelper.reportEventWithTime("IssuedNotice_delete");
        ToastUtils2.showToast(R.string.delete_notice_success);
        // Reloads from page 1 instead of removing the row locally, so the list shows the server's
        // state after the delete.
        onRefresh();
    }

    @Override
    public void onDelete(final int position) {
        // The dialog callback reads the id from the adapter at this position only when the user
        // confirms.
        this.deletePosition = position;
        new ConfirmDialog(getContext(), new ConfirmDialog.OnRemindListener() {
            @Override
            public void onRemind(View view) {
                // Only the confirm button sends the delete; any other view id does nothing here.
                switch (view.getId()) {
                    case R.id.sure_btn:
                        showLoading();
                        String id = ((TeaInformItem) adapter.getItem(position)).getId();
                        presenter.removeInform(id, MySendNoticeFragment.this);
                        break;
                }
            }
        }).setTitleRes(R.string.reminder).setMessageRes(R.string.delete_notice_comment).show();
    }
}
