/*
 * Shows one growth record in detail: a ListView with two headers (record details, then a
 * comments/likes tab bar), a footer, and a floating copy of the tab bar shown once the list
 * scrolls. onReloadDate asks GrowthReplyDetailPresenter for the record by growthId; onResponse
 * stores it in growth and fills the headers and the adapter with its comments. Likes, comments,
 * deletes and reports go through GrowthCommentPresenter by way of GrowthCommentActions and
 * GrowthReportMenu, and their result callbacks update growth, the three count displays and, for
 * likes and deletion, send a broadcast marked with growthSource "growthDetail". The inner receiver
 * applies changes broadcast by other screens and ignores those marked as coming from here.
 * tabIndex chooses which list the adapter shows and limits comment actions to the comments tab.
 */
package com.belneren.mexueteacher.growth.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.ToastUtils2;
import com.belneren.mexueteacher.util.GrowthBroadcastHelper;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.bean.EmptyBean;
import com.belneren.mexueteacher.growth.adapter.GrowthCommentPraiseAdapter;
import com.belneren.mexueteacher.growth.widget.GrowthDetailCommentPraiseHeader;
import com.belneren.mexueteacher.growth.widget.GrowthDetailHeader;
import com.belneren.mexueteacher.main.bean.GrowthCommentPraiseBean;
import com.belneren.mexueteacher.main.bean.GrowthDetailCopyBean;
import com.belneren.mexueteacher.main.bean.HomeItemBean;
import com.belneren.mexueteacher.main.growth.GrowthCommentActions;
import com.belneren.mexueteacher.main.growth.GrowthReportMenu;
import com.belneren.mexueteacher.main.presenter.GrowthCommentPresenter;
import com.belneren.mexueteacher.growth.presenter.GrowthReplyDetailPresenter;
import com.belneren.mexueteacher.main.callback.GrowthCommentView;
import com.belneren.mexueteacher.callback.GrowthDetailCallback;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.sharepreferences.UserInformation;

import java.util.List;

public class GrowthDetailCopyActivity extends BaseActivity implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,GrowthDetailCallback, GrowthDetailCommentPraiseHeader.CommentPraiseClickListener, GrowthDetailHeader.GrowthDetailHeaderClickListener, GrowthCommentView {

    public static final int REQUEST_CODE = 1;
    private GrowthDetailHeader detailHeader;
    private GrowthDetailCommentPraiseHeader headerView;
    private GrowthReplyDetailPresenter presenter;
    private GrowthCommentPresenter likePresenter;
    private String growthId;
    private HomeItemBean growth;
    private GrowthCommentPraiseAdapter adapter;
    private BroadcastReceiverGrowth receiver;
    @BindView(R.id.listview)
    ListView mListView;
    @BindView(R.id.comment_praise_view)
    GrowthDetailCommentPraiseHeader commentPraiseView;

    public static Intent newIntent(Context context, String growthId, int growthPosition, boolean isShowDeleteBtn) {
        Intent intent = new Intent(context, GrowthDetailCopyActivity.class);
        intent.putExtra("growthId", growthId);
        intent.putExtra("growthPosition", growthPosition);
        intent.putExtra("isShowDeleteBtn", isShowDeleteBtn);
        return intent;
    }

    /**
     * Same as the first factory but also sets isClickTopic; with the first factory the extra is
     * absent and onCreate falls back to true.
     */
    public static Intent newIntent(Context context, String growthId, int growthPosition, boolean isShowDeleteBtn, boolean isClickTopic) {
        Intent intent = new Intent(context, GrowthDetailCopyActivity.class);
        intent.putExtra("growthId", growthId);
        intent.putExtra("growthPosition", growthPosition);
        intent.putExtra("isShowDeleteBtn", isShowDeleteBtn);
        intent.putExtra("isClickTopic",isClickTopic);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_growth_copy_activity);
        setTitle(R.string.growth_detail);
        Intent intent = getIntent();
        growthId = intent.getStringExtra("growthId");
        // Defaults to true when the launching intent has no isClickTopic extra.
        clickTopic = intent.getBooleanExtra("isClickTopic",true);
        presenter = new GrowthReplyDetailPresenter(this);
        likePresenter = new GrowthCommentPresenter(this);
        // Both helpers get the same likePresenter, whose constructor receives this activity as its
        // view, so their network results come back to the callbacks below.
        menuPresenter = new GrowthReportMenu(this, null, likePresenter);
        commentPresenter = new GrowthCommentActions(this, null, likePresenter);
        detailHeader = new GrowthDetailHeader(this);
        detailHeader.setOnGrowthDetailHeaderClickLister(this);
        detailHeader.setClickTopic(clickTopic);
        headerView = new GrowthDetailCommentPraiseHeader(this);
        headerView.setOnGrowthDetailCommentPraiseHeaderClickListener(this);
        // The floating tab bar and the in-list header share this activity as listener, so a tab
        // change from either reaches onTabChanged.
        commentPraiseView.setOnGrowthDetailCommentPraiseHeaderClickListener(this);
        adapter = new GrowthCommentPraiseAdapter(this);
        View footerView = LayoutInflater.from(this).inflate(R.layout.growthdetail_copy_footview, null);
        // Header order matters: detailHeader is list position 0 and headerView position 1, so
        // adapter rows start at list position 2.
        mListView.addHeaderView(detailHeader);
        mListView.addHeaderView(headerView);
        mListView.addFooterView(footerView);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        mListView.setOnScrollListener(this);
        showDefaultView(true);

        receiver = new BroadcastReceiverGrowth();
        // Registered here and unregistered in onDestroy, so broadcasts are handled for the whole
        // life of the screen.
        registerReceiver(receiver, GrowthBroadcastHelper.getIntentFilter());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }
    private GrowthCommentActions commentPresenter;
    private GrowthReportMenu menuPresenter;

    @Override
    public void onReloadDate() {
        showSmallDialog();
        presenter.loadGrowthDetail(growthId);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) { }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Once position 0 (detailHeader) has scrolled off the top, the in-list tab bar is at or
        // past the top, so the floating copy is shown in its place.
        if (firstVisibleItem >= 1) {
            commentPraiseView.setVisibility(View.VISIBLE);
        } else {
            commentPraiseView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Maps a list position to an adapter index; with 2 headers, 1 footer and 5 comments, count
        // is 8, so positions 2 to 6 pass (7 > position), position 7 is the footer, and position 2
        // becomes index 0.
        int headerViewsCount = mListView.getHeaderViewsCount();
        int footerViewsCount = mListView.getFooterViewsCount();
        int count = mListView.getCount();
        if (position >= headerViewsCount && count - footerViewsCount > position) {
            // An own comment, or any comment while on the comments tab, leads to action 4;
            // performCommentAction itself acts only when tabIndex is 0.
            if (UserInformation.getInstance().getUserId().equals(adapter.getItem(position - headerViewsCount).getCommenterId())) {
                performCommentAction(position - headerViewsCount, 4);
            } else if (tabIndex == 0) {
                performCommentAction(position - headerViewsCount, 4);
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        int headerViewsCount = mListView.getHeaderViewsCount();
        int footerViewsCount = mListView.getFooterViewsCount();
        int count = mListView.getCount();
        if (position >= headerViewsCount && count - footerViewsCount > position) {
            String userId = UserInformation.getInstance().getUserId();
            if (userId.equals(adapter.getItem(position - headerViewsCount).getCommenterId())) {
                performCommentAction(position - headerViewsCount, 5);
            } else {
                performCommentAction(position - headerViewsCount, 5);
            }
        }
        // Returns true to mark the long press as handled.
        return true;
    }
    @Override
    public void onResponse(Response<GrowthDetailCopyBean> response) {
        // A null response or empty rows only closes the dialog and leaves growth unchanged, which
        // on the first load means still null.
        if (response == null || response.getData().getRows() == null || response.getData().getRows().size() <= 0) {
            dismissSmallDialog();
            return;
        }
        // Only the first row is used as the record shown.
        growth = response.getData().getRows().get(0);
        if (growth.getClassSets() != null && growth.getClassSets().size() != 0) {
            classId = growth.getClassSets().get(0);
        }
        detailHeader.setData(growth);
        headerView.setData(growth.getCommentCount(), growth.getLikeCount());
        commentPraiseView.setData(growth.getCommentCount(), growth.getLikeCount());
        // Likes are tagged view type 1 and comments 0, the same values set on beans created in
        // onPraiseResult and showCommentPraise.
        for (int i = 0; i < growth.getLikes().size(); i++) {
            growth.getLikes().get(i).setViewType(1);
        }
        for (int i = 0; i < growth.getComments().size(); i++) {
            growth.getComments().get(i).setViewType(0);
        }
        // Comments are shown first, matching tabIndex's initial value of 0.
        adapter.setList(growth.getComments());
        dismissSmallDialog();
    }

    @Override
    public void onPraiseResult(Response<GrowthCommentPraiseBean> response) {
        // The toggle follows the local liked flag, not the response; e.g. liked with 5 likes
        // becomes unliked with 4, and the first like whose user id is the current user's is
        // removed.
        if (growth.isLiked()) {
            growth.setLiked(false);
            growth.setLikeCount(growth.getLikeCount() - 1);
            UserInformation userInformation = UserInformation.getInstance();
            for (int i = 0; i < growth.getLikes().size(); i++) {
                if (growth.getLikes().get(i).getUserId().equals(userInformation.getUserId())) {
                    growth.getLikes().remove(i);
                    break;
                }
            }
            // The list is refreshed only when the likes tab is the one displayed.
            if (tabIndex == 1){
                adapter.notifyDataSetChanged();
            }
        } else {
            growth.setLikeCount(growth.getLikeCount() + 1);
            growth.setLiked(true);
            UserInformation userInformation = UserInformation.getInstance();
            GrowthCommentPraiseBean praiseBean = new GrowthCommentPraiseBean();
            praiseBean.setPhotoUrl(userInformation.getPhotoId());
            praiseBean.setUserId(userInformation.getUserId());
            praiseBean.setName(userInformation.getRealName() + getResources().getString(R.string.brackets_teacher));
            praiseBean.setViewType(1);
            praiseBean.setCreatedTime(response.getData().getCreatedTime());
            // The new like goes to the head of the list, with its time taken from the server
            // response.
            growth.getLikes().add(0, praiseBean);
            if (tabIndex == 1){
                adapter.notifyDataSetChanged();
            }
            // The reward toast appears only when the response flags a reward and the amount is
            // positive, e.g. an integral of 2 shows "+2".
            if (response.getData().isIntegralReward() && response.getData().getIntegral() > 0){
                ToastUtils2.showCustomToast("点赞", "+" + String.valueOf(response.getData().getIntegral()), 2000);
            }
        }
        detailHeader.setPraiseStyleCount(growth.getLikeCount(), growth.isLiked());
        headerView.setData(growth.getCommentCount(), growth.getLikeCount());
        commentPraiseView.setData(growth.getCommentCount(), growth.getLikeCount());
        // Tags the broadcast with growthSource "growthDetail" so this screen's own receiver skips
        // it instead of toggling the like a second time.
        Intent intent = new Intent("teacher_praise_growth");
        intent.putExtra("growthId", growth.getRecordId());
        intent.putExtra("growthSource", "growthDetail");
        sendBroadcast(intent);
        dismissSmallDialog();
    }

    @Override
    public void showCommentPraise(GrowthCommentPraiseBean comment) {
        // Adds the comment through GrowthCommentActions using the last stored commentPosition,
        // then tags the returned bean as a comment row.
        GrowthCommentPraiseBean praiseBean = commentPresenter.addComment(growth, commentPosition, comment, "growthDetail");
        praiseBean.setViewType(0);
        praiseBean.setCommentType(comment.getCommentType());
        detailHeader.setCommentCount(growth.getCommentCount());
        headerView.setData(growth.getCommentCount(), growth.getLikeCount());
        commentPraiseView.setData(growth.getCommentCount(), growth.getLikeCount());
        if (tabIndex == 0){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDeleteResult(Response<EmptyBean> response) {
        dismissSmallDialog();
        // Other screens receive the deletion broadcast before this one closes.
        Intent intent = new Intent("teacher_delete_growth");
        intent.putExtra("growthId", growth.getRecordId());
        intent.putExtra("growthSource", "growthDetail");
        sendBroadcast(intent);
        finish();
    }

    @Override
    public void onReplyResult(Response<EmptyBean> response) {
        dismissSmallDialog();
        ToastUtils2.showToastText(response.getMsg());
        Intent intent = new Intent("teacher_delete_growth");
        intent.putExtra("growthId", growth.getRecordId());
        intent.putExtra("growthSource", "growthDetail");
        sendBroadcast(intent);
        finish();
    }

    @Override
    public void onCancelPraiseResult(Response<EmptyBean> response) {
        dismissSmallDialog();
        ToastUtils2.showToastText(response.getMsg());
    }

    /**
     * Adapter index of the last comment acted on, set by performCommentAction and read by
     * showCommentPraise and onReportResult; 0 until a comment is touched.
     */
    private int commentPosition;

    @Override
    public void onReportResult(Response<EmptyBean> response) {
        // Removes the comment at commentPosition through GrowthCommentActions, then refreshes all
        // three count displays and the list.
        commentPresenter.deleteComment(growth, commentPosition, "growthDetail");
        detailHeader.setCommentCount(growth.getCommentCount());
        headerView.setData(growth.getCommentCount(), growth.getLikeCount());
        commentPraiseView.setData(growth.getCommentCount(), growth.getLikeCount());
        adapter.notifyDataSetChanged();
        dismissSmallDialog();
    }

    public void performCommentAction(int position, int action) {
        // The position is kept even off the comments tab, but the action only runs when the
        // comments tab is showing.
        this.commentPosition = position;
        if (tabIndex == 0) {
            this.commentPosition = position;
            GrowthCommentPraiseBean bean = adapter.getItem(position);
            commentPresenter.handleCommentAction(growth, bean, action);
        }
    }

    public class BroadcastReceiverGrowth extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // Broadcasts sent by this screen are skipped, since their changes are already applied
            // locally.
            if ("growthDetail".equals(intent.getStringExtra("growthSource"))) {
                return;
            }

            String growthIdReceive = intent.getStringExtra("growthId");
            HomeItemBean homeitembean = (HomeItemBean) intent.getSerializableExtra("growthBean");
            String commentId = intent.getStringExtra("commentId");
            GrowthCommentPraiseBean replyBean = (GrowthCommentPraiseBean) intent.getSerializableExtra("commentBean");
            // Defaults to the first image when the extra is missing.
            int growthPicIndex = intent.getIntExtra("growthPicIndex", 0);
            switch (intent.getAction()){

                case "teacher_praise_growth":
                    if (growthIdReceive.equals(growthId)) {
                        // Only the flag and count are toggled here; the likes list itself is not
                        // changed.
                        if (growth.isLiked()) {
                            growth.setLiked(false);
                            growth.setLikeCount(growth.getLikeCount() - 1);
                        } else {
                            growth.setLiked(true);
                            growth.setLikeCount(growth.getLikeCount() + 1);
                        }
                        adapter.notifyDataSetChanged();
                        detailHeader.setPraiseStyleCount(growth.getLikeCount(), growth.isLiked());
                        headerView.setData(growth.getCommentCount(), growth.getLikeCount());
                        commentPraiseView.setData(growth.getCommentCount(), growth.getLikeCount());
                    }
                    break;
                case "teacher_comment_growth":
                    if (growthIdReceive.equals(growthId)) {
                        // The comment from the broadcast goes to the top of the list and the count
                        // rises by one.
                        growth.getComments().add(0, replyBean);
                        growth.setCommentCount(growth.getCommentCount() + 1);
                        adapter.notifyDataSetChanged();
                        detailHeader.setCommentCount(growth.getCommentCount());
                        headerView.setData(growth.getCommentCount(), growth.getLikeCount());
                        commentPraiseView.setData(growth.getCommentCount(), growth.getLikeCount());
                    }
                    break;
                case "teacher_delete_comment":
                    if (growthIdReceive.equals(growthId)) {
                        List<GrowthCommentPraiseBean> comments = growth.getComments();
                        for (int i = 0; i < comments.size(); i++) {
                            // Only the first comment with a matching id is removed, and the count
                            // drops by one.
                            if (commentId.equals(comments.get(i).getCommentId())) {
                                comments.remove(i);
                                growth.setCommentCount(growth.getCommentCount() - 1);
                                detailHeader.setCommentCount(growth.getCommentCount());
                                headerView.setData(growth.getCommentCount(), growth.getLikeCount());
                                commentPraiseView.setData(growth.getCommentCount(), growth.getLikeCount());
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                    break;
                case "teacher_delete_growth":
                    // Closes this screen when its own growth record is deleted.
                    if (growthId != null && growthId.equals(growthIdReceive)) {
                        finish();
                    }
                    break;
                case "teacher_collect_growth":
                    // Requires the index to be inside the image list, e.g. with 3 images index 3
                    // is ignored.
                    if (growthId != null && growthId.equals(growthIdReceive)
                            && growth.getImages() != null && growth.getImages().size() > growthPicIndex) {
                        if (growth.getImages().get(growthPicIndex).isCollect()){
                            growth.getImages().get(growthPicIndex).setCollect(false);
                        }else {
                            growth.getImages().get(growthPicIndex).setCollect(true);
                        }
                    }
                    break;
            }
            return;
        }
    }

    @Override
    public void onTypeClick() {
        // The record's own author gets the delete menu; everyone else gets the report menu.
        if (UserInformation.getInstance().getUserId().equals(growth.getUserId())) {
            menuPresenter.showDeleteMenu(growth);
        } else {
            menuPresenter.showReportMenu(growth);
        }

    }

    private boolean clickTopic = true;

    @Override
    public void onPraiseClick() {
        dismissSmallDialog();
        // Sends "unlike" when the record is already liked and "like" otherwise; onPraiseResult
        // then flips the local state.
        likePresenter.likeComment(growthId, growth.isLiked() ? "unlike" : "like");
    }

    private String draftComment;
    /**
     * 0 shows comments and 1 shows likes; other values reach onTabChanged but change no list.
     */
    private int tabIndex;
    private String classId;
    @Override
    public void onCommentClick() {
        commentPresenter.showReplyDialog(growth.getRecordId(),
                0, "", "", "");
    }

    @Override
    public void onTabChanged(int index) {
        // Both tab bars are updated together so the floating copy and the in-list header always
        // show the same tab.
        tabIndex = index;
        switch (index) {
            case 0:
                commentPraiseView.setSelected(true, false);
                headerView.setSelected(true, false);
                adapter.setList(growth.getComments());
                break;
            case 1:
                commentPraiseView.setSelected(false, true);
                headerView.setSelected(false, true);
                adapter.setList(growth.getLikes());
                break;
        }
    }

}
