/*
 * Drives one paged list of growth records in an XRecyclerView. Pull-to-refresh and load-more go
 * through listPresenter, and onGrowthListLoaded or getNetFail then settle pageIndex and the
 * loading state. Each row action from HomeAdapter stores the tapped row in position, plus
 * commentPosition for comment actions, before it calls a presenter. The result callbacks later
 * read those fields to choose which row to update, so they act on the most recently tapped row.
 * Results are applied by editing the adapter's items and redrawing the list.
 */
package com.belneren.mexueteacher.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseLoadFragment;
import com.belneren.mexueteacher.bean.EmptyBean;
import com.belneren.mexueteacher.growth.activity.GrowthDetailCopyActivity;
import com.belneren.mexueteacher.growth.callback.GrowthListView2;
import com.belneren.mexueteacher.growth.dialog.GrowthConfigDialog;
import com.belneren.mexueteacher.growth.presenter.OtherGrowthPagePresenter;
import com.belneren.mexueteacher.growth.widget.PrimaryGrowthCameraView;
import com.belneren.mexueteacher.growth.widget.PrimaryHomePageHeaderView;
import com.belneren.mexueteacher.main.adapter.HomeAdapter;
import com.belneren.mexueteacher.main.bean.GrowthCommentPraiseBean;
import com.belneren.mexueteacher.main.bean.HomeItemBean;
import com.belneren.mexueteacher.main.bean.PrimaryGrowthListBean;
import com.belneren.mexueteacher.main.callback.GrowthCommentView;
import com.belneren.mexueteacher.main.growth.GrowthCommentActions;
import com.belneren.mexueteacher.main.growth.GrowthReportMenu;
import com.belneren.mexueteacher.main.presenter.GrowthCommentPresenter;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.sharepreferences.UserInformation;
import com.belneren.mexueteacher.util.ToastUtils2;

import java.util.List;

/**
 * Growth tab of MainActivity: the teacher's own growth page (header with avatar, name, class and
 * school, then the teacher's growth records, ten a page, tagId "0" as the old GrowupFragment asked
 * with pageByOtherId). Shares its layout and its list handling with UserInfoOrtherActivity, which
 * shows the same page of another user.
 */
public class PrimaryGrowthCopyFragment extends BaseLoadFragment implements XRecyclerView.LoadingListener,
        GrowthListView2, GrowthCommentView, HomeAdapter.HomeActionListener {

    @BindView(R.id.growth_title_container)
    RelativeLayout growthTitleContainer;
    @BindView(R.id.recycleView)
    XRecyclerView recycleView;
    @BindView(R.id.growth_edit_btn)
    ImageView growthEditBtn;

    private HomeAdapter adapter;
    private PrimaryHomePageHeaderView headerView;
    /**
     * listPresenter loads pages. likePresenter sends praise, comment, delete and report requests,
     * and their results come back through the GrowthCommentView methods below. The other two
     * presenters show menus and dialogs and edit rows, and both share likePresenter.
     */
    private OtherGrowthPagePresenter listPresenter;
    private GrowthCommentPresenter likePresenter;
    private GrowthReportMenu commentPresenter;
    private GrowthCommentActions interactPresenter;

    /**
     * The 1-based number of the last page requested; ten rows make a page.
     */
    private int pageIndex = 1;
    /**
     * True only while a load-more request is pending, so a failure knows to step pageIndex back.
     */
    private boolean loadingMore;
    /**
     * The row last acted on. The result callbacks read it, not the row of the original request.
     */
    private int position;
    private int commentPosition;

    /**
     * The presenters are built before the view, so loadData and the action callbacks can use them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listPresenter = new OtherGrowthPagePresenter(this);
        likePresenter = new GrowthCommentPresenter(this);
        commentPresenter = new GrowthReportMenu(getActivity(), null, likePresenter);
        interactPresenter = new GrowthCommentActions(getActivity(), null, likePresenter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.primary_fragment_growth_copy;
    }

    @Override
    public void initView(View view) {
        adapter = new HomeAdapter(getActivity());
        adapter.setActionListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(layoutManager);
        recycleView.setPullRefreshEnabled(true);
        recycleView.setLoadingMoreEnabled(true);
        recycleView.setLoadingListener(this);
        recycleView.setLoadingMoreProgressStyle(7);
        recycleView.setAdapter(adapter);
        growthEditBtn.setImageResource(R.drawable.send_growth);

        // The profile header comes first, then the camera entry, both above the records.
        headerView = new PrimaryHomePageHeaderView(getActivity());
        recycleView.addHeaderView(headerView);
        recycleView.addHeaderView(new PrimaryGrowthCameraView(getActivity()));
    }

    /**
     * Fills the header from the stored user and requests page pageIndex with ten rows; onRefresh
     * resets pageIndex to 1 before calling this.
     */
    @Override
    public void loadData() {
        UserInformation userInfo = UserInformation.getInstance();
        headerView.setHomePageMessage("1", userInfo.getPhotoId(), userInfo.getRealName(),
                userInfo.getClassName(), userInfo.getSchoolName());
        listPresenter.loadOtherPage("0", userInfo.getUserId(), pageIndex, 10);
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadingMore = false;
        loadData();
    }

    /**
     * The index is increased before the request. An empty page or a failure steps it back, so the
     * same page is requested again.
     */
    @Override
    public void onLoadMore() {
        pageIndex += 1;
        loadingMore = true;
        listPresenter.loadOtherPage("0", UserInformation.getInstance().getUserId(), pageIndex, 10);
    }

    @OnClick({R.id.growth_edit_btn})
    public void onViewClicked() {
        new GrowthConfigDialog(getActivity()).show();
    }

    @Override
    public void onGrowthListLoaded(PrimaryGrowthListBean bean) {
        loadingMore = false;
        recycleView.refreshComplete();
        recycleView.loadMoreComplete();
        // A null bean is treated like a page with no rows.
        List<HomeItemBean> rows = bean == null ? null : bean.getRows();
        if (rows == null || rows.size() <= 0) {
            // An empty first page replaces the list with one item of type -1, and an empty later
            // page undoes onLoadMore's increment. Either way, load-more is switched off.
            if (pageIndex == 1) {
                adapter.getItems().clear();
                HomeItemBean item = new HomeItemBean();
                item.setType(-1);
                adapter.getItems().add(item);
                adapter.notifyDataSetChanged();
            } else {
                pageIndex--;
            }
            recycleView.setLoadingMoreEnabled(false);
            return;
        }
        // Page 1 replaces the rows and later pages are appended. Load-more stays on only after a
        // full page: 10 rows keep it on, while 7 switch it off.
        if (pageIndex == 1) {
            adapter.setItems(rows);
        } else {
            adapter.addItems(rows);
        }
        recycleView.setLoadingMoreEnabled(rows.size() >= 10);
    }

    /**
     * Opens the record's detail with its id and row index, under request code 1.
     */
    @Override
    public void onContentClick(int position) {
        this.position = position;
        startActivityForResult(GrowthDetailCopyActivity.newIntent(getActivity(), adapter.getItem(position).getRecordId(), position, true), 1);
    }

    @Override
    public void onPraiseClick(int position) {
        this.position = position;
        HomeItemBean bean = adapter.getItem(position);
        // Sends unlike for a row that is already liked, and like otherwise.
        likePresenter.likeComment(bean.getRecordId(), bean.isLiked() ? "unlike" : "like");
    }

    /**
     * Avatar taps do nothing on this page.
     */
    @Override
    public void onAvatarClick(int position) {
    }

    @Override
    public void onCommentClick(int action, int position) {
        this.position = position;
        interactPresenter.showReplyDialog(adapter.getItem(position).getRecordId(), action, "", "", "");
    }

    /**
     * The current user's own record gets the delete menu; anyone else's record gets the report
     * menu.
     */
    @Override
    public void onTypeClick(int position) {
        this.position = position;
        if (UserInformation.getInstance().getUserId().equals(adapter.getItem(position).getUserId())) {
            commentPresenter.showDeleteMenu(adapter.getItem(position));
        } else {
            commentPresenter.showReportMenu(adapter.getItem(position));
        }
    }

    /**
     * Both indexes are stored because showCommentPraise and onReportResult use them when the
     * result arrives.
     */
    @Override
    public void onCommentItemAction(int action, int position, int commentPosition) {
        this.position = position;
        this.commentPosition = commentPosition;
        HomeItemBean bean = adapter.getItem(position);
        interactPresenter.handleCommentAction(bean, bean.getComments().get(commentPosition), action);
    }

    @Override
    public void onPraiseResult(Response<GrowthCommentPraiseBean> response) {
        // Updates the praise state of the stored row from the response's data, then redraws every
        // row.
        interactPresenter.togglePraise(adapter.getItem(position), response.getData(), "growthTab");
        adapter.notifyDataSetChanged();
        hideLoading();
    }

    @Override
    public void showCommentPraise(GrowthCommentPraiseBean bean) {
        interactPresenter.addComment(adapter.getItem(position), commentPosition, bean, "growthTab");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteResult(Response<EmptyBean> response) {
        // The broadcast reads the record id from the row before the row is removed; removing it
        // first would send the id of the next row.
        Intent intent = new Intent("teacher_delete_growth");
        intent.putExtra("growthId", adapter.getItem(position).getRecordId());
        intent.putExtra("growthSource", "growthTab");
        getActivity().sendBroadcast(intent);
        adapter.getItems().remove(position);
        adapter.notifyDataSetChanged();
        hideLoading();
    }

    @Override
    public void onReplyResult(Response<EmptyBean> response) {
        hideLoading();
        ToastUtils2.showToastText(response.getMsg());
        adapter.getItems().remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCancelPraiseResult(Response<EmptyBean> response) {
        hideLoading();
        ToastUtils2.showToastText(response.getMsg());
    }

    @Override
    public void onReportResult(Response<EmptyBean> response) {
        interactPresenter.deleteComment(adapter.getItem(position), commentPosition, "growthTab");
        adapter.notifyDataSetChanged();
        hideLoading();
    }

    @Override
    public void getNetFail() {
        super.getNetFail();
        // Only a failed load-more steps pageIndex back, so the next load-more requests the same
        // page; a failed refresh leaves pageIndex at 1.
        if (loadingMore) {
            loadingMore = false;
            pageIndex--;
        }
        recycleView.refreshComplete();
        recycleView.loadMoreComplete();
    }

    @Override
    public void getNetFail(String msg) {
        super.getNetFail(msg);
        // Same rollback as the overload without a message.
        if (loadingMore) {
            loadingMore = false;
            pageIndex--;
        }
        recycleView.refreshComplete();
        recycleView.loadMoreComplete();
    }
}
