/*
 * Shows one drama activity: an info banner, an association card, a topic card and a sort bar,
 * followed by a paged list of growth posts for that activity's topic. Loading is chained.
 * fetchOrganizationInfo fills the headers via onActivityInfo, while fetchTopicDetail leads to
 * onTopicDetail, which requests page 1 of the list, and the results arrive in onHomeItems. Item
 * clicks store the row in clickedPosition (and commentPosition), and the later async result
 * callbacks read those indexes, so every result must follow its own click. A broadcast receiver
 * keeps the list in step with posts, likes, comments and collects made elsewhere, and it skips
 * broadcasts tagged with this screen's own source.
 */
package com.belneren.mexueteacher.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.MultiImageSelectorActivity;
import com.belneren.mexueteacher.util.BroadcastActions;
import com.belneren.mexueteacher.util.ToastUtils2;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.bean.EmptyBean;
import com.belneren.mexueteacher.bean.MultiImageSelectorBean;
import com.belneren.mexueteacher.growth.activity.GrowthDetailCopyActivity;
import com.belneren.mexueteacher.growth.activity.UserInfoOrtherActivity;
import com.belneren.mexueteacher.main.adapter.HomeAdapter;
import com.belneren.mexueteacher.main.presenter.DramaRequester;
import com.belneren.mexueteacher.main.presenter.GrowthCommentPresenter;
import com.belneren.mexueteacher.main.bean.ActivitysDataInfo;
import com.belneren.mexueteacher.main.bean.ActivitysInfoResponse;
import com.belneren.mexueteacher.main.bean.GrowthCommentPraiseBean;
import com.belneren.mexueteacher.main.bean.HomeItemBean;
import com.belneren.mexueteacher.main.bean.HomeItemResponse;
import com.belneren.mexueteacher.main.growth.GrowthCommentActions;
import com.belneren.mexueteacher.main.growth.GrowthReportMenu;
import com.belneren.mexueteacher.main.callback.GrowthCommentView;
import com.belneren.mexueteacher.main.widget.DramaAssociationInfoHeader;
import com.belneren.mexueteacher.main.widget.DramaInfoHeader;
import com.belneren.mexueteacher.main.widget.DramaTopicHeader;
import com.belneren.mexueteacher.main.widget.DramaTopicTypeHeader;
import com.belneren.mexueteacher.messages.permission.PermissionDialog;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.sharepreferences.UserInformation;
import com.belneren.mexueteacher.topic.bean.TopicDetail;

import java.util.List;

public class DramaActivitysActivity extends BaseActivity implements XRecyclerView.LoadingListener,
        HomeAdapter.HomeActionListener, DramaRequester.ActivityCallback, GrowthCommentView,
        DramaAssociationInfoHeader.DramaAssociationInfoListener, DramaTopicHeader.DramaTopicListener,
        DramaTopicTypeHeader.DramaTopicTypeListener {


    @BindView(R.id.mlistview)
    XRecyclerView mlistview;
    @BindView(R.id.add_btn)
    ImageView addBtn;
    @BindView(R.id.type_view)
    DramaTopicTypeHeader typeView;

    /**
     * Page number, 1-based. It is reset to 1 on refresh, on a filter change and on a new topic
     * detail, and rolled back when a later page comes back empty.
     */
    private int pageIndex = 1;//页码
    /**
     * Read from the "activityId" extra that createIntent puts in. Every organization-info,
     * topic-detail and save request uses it.
     */
    private String activityId;

    private UserInformation userVo;

    DramaRequester presenter;
    GrowthCommentPresenter likePresenter;

    private DramaInfoHeader infoHeader;
    private DramaAssociationInfoHeader associationHeader;
    private DramaTopicHeader topicHeader;
    private DramaTopicTypeHeader topicTypeHeader;

    private GrowthReportMenu itemActionPresenter;
    private GrowthCommentActions commentPresenter;
    private BroadcastReceiverGrowth growthReceiver;

    HomeAdapter adapter;
    private List<HomeItemBean> homeItems;
    private TopicDetail topicDetail;
    /**
     * Taken from the topic detail. It keys every list request and is passed to the image selector
     * when posting, so it stays null until onTopicDetail has run.
     */
    private String topicTitle;

    /**
     * The two sort flags are always set together as opposites and are sent to the server as
     * "true"/"false" strings.
     */
    private boolean sortByTime = true;
    private boolean sortByHot = false;
    /**
     * Whether to list all posts rather than a narrower set. It is set only by onSelectionChanged.
     */
    private boolean showAll;

    /**
     * The adapter row of the last item action. The async callbacks that follow (praise, comment,
     * delete, reply, report) act on this row.
     */
    private int clickedPosition;
    /**
     * The index of the comment inside that row's comment list. onReportResult and
     * showCommentPraise use it.
     */
    private int commentPosition;


    private static final int REQUEST_CODE_ONE = 1;
    private static final int REQUEST_CODE_TWO = 2;
    private static final int REQUEST_CODE_THREE = 3;
    private static final int REQUEST_CODE_FOUR = 4;
    private static final int REQUEST_CODE_FIVE = 5;
    private static final int REQUEST_CODE_SIX = 6;
    private static final int REQUEST_CODE_SEVEN = 7;
    private static final int REQUEST_CODE_EIGHT = 8;
    private static final int REQUEST_CODE_TEN = 10;


    /**
     * Packs the activity id under the same "activityId" key that onCreate reads back.
     */
    public static Intent createIntent(Context context, String activityId) {
        Intent intent = new Intent(context, DramaActivitysActivity.class);
        intent.putExtra("activityId", activityId);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drama_association);
        setTitle(R.string.drama_association_title);

        userVo = UserInformation.getInstance();
        activityId = getIntent().getStringExtra("activityId");


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mlistview.setLayoutManager(linearLayoutManager);

        mlistview.setLoadingMoreProgressStyle(7);
        mlistview.setFootViewText("拼命加载中", "");

        presenter = new DramaRequester();
        likePresenter = new GrowthCommentPresenter(this);


        // The four headers are added in this order, above the adapter's items. The association,
        // topic and sort headers report back to this activity as listeners.
        infoHeader = new DramaInfoHeader(this);
        associationHeader = new DramaAssociationInfoHeader(this);
        associationHeader.setOnDramaAssociationInfoListener(this);
        topicHeader = new DramaTopicHeader(this);
        topicHeader.setOnDramaTopicListener(this);
        topicTypeHeader = new DramaTopicTypeHeader(this);
        topicTypeHeader.setOnDramaTopicTypeListener(this);
        mlistview.addHeaderView(infoHeader);
        mlistview.addHeaderView(associationHeader);
        mlistview.addHeaderView(topicHeader);
        mlistview.addHeaderView(topicTypeHeader);
        adapter = new HomeAdapter(this);
        mlistview.setAdapter(adapter);
        adapter.setActionListener(this);
        mlistview.setLoadingListener(this);
        // Both helpers share likePresenter, so their network results come back through this
        // activity's GrowthCommentView callbacks.
        itemActionPresenter = new GrowthReportMenu(this,null,likePresenter);
        commentPresenter = new GrowthCommentActions(this, null, likePresenter);

        showDefaultView(true);

        growthReceiver = new BroadcastReceiverGrowth();
        // Registered with the shared filter from BroadcastActions. It is unregistered in onDestroy
        // so the receiver does not outlive the activity.
        registerReceiver(growthReceiver, BroadcastActions.getIntentFilter());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(growthReceiver);
    }

    public class BroadcastReceiverGrowth extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String growthSource = intent.getStringExtra("growthSource");
            // Broadcasts carrying this screen's own source tag are ignored. onDeleteResult sends
            // that tag, so this screen's own deletions are not applied a second time.
            if (intent == null || "growthDramaActivitys".equals(intent.getStringExtra("growthSource"))) {
                return;
            }
            String action = intent.getAction();
            String growthId = intent.getStringExtra("growthId");
            HomeItemBean growthBean = (HomeItemBean) intent.getSerializableExtra("growthBean");
            String commentId = intent.getStringExtra("commentId");
            GrowthCommentPraiseBean commentBean = (GrowthCommentPraiseBean) intent.getSerializableExtra("commentBean");
            int growthPicIndex = intent.getIntExtra("growthPicIndex", 0);
            // Each case except the new-post case matches growthId against adapter record ids and
            // acts only on the first match. If nothing matches, nothing changes.
            switch (action) {
                case "teacher_send_growth":
                    // Only posts whose isPrivate is "0" are shown. If the list holds exactly one
                    // row and that row has view type -1, it is emptied before the new post goes in
                    // at the top.
                    if (growthBean != null && "0".equals(growthBean.getIsPrivate())) {
                        if (adapter.getItemCount() == 1 && adapter.getItemViewType(0) == -1) {
                            adapter.getItems().clear();
                        }
                        adapter.getItems().add(0, growthBean);
                        adapter.notifyDataSetChanged();
                        // Topic detail is fetched again after a new post. That fetch ends in
                        // onTopicDetail, which reloads page 1.
                        presenter.fetchTopicDetail(activityId, DramaActivitysActivity.this);
                        Log.i("发成长",adapter.getItemCount()+"");
                    }
                    break;
                case "teacher_delete_growth":
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        if (growthId.equals(adapter.getItem(i).getRecordId())) {
                            adapter.getItems().remove(i);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    break;
                case "teacher_praise_growth":
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        if (growthId.equals(adapter.getItem(i).getRecordId())) {
                            HomeItemBean firstBean = adapter.getItem(i);
                            // Flips the like state. For example, liked with 5 likes becomes
                            // unliked with 4, and unliked with 5 becomes liked with 6.
                            if (firstBean.isLiked()) {
                                firstBean.setLiked(false);
                                firstBean.setLikeCount(firstBean.getLikeCount() - 1);
                            } else {
                                firstBean.setLiked(true);
                                firstBean.setLikeCount(firstBean.getLikeCount() + 1);
                            }
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    break;
                case "teacher_comment_growth":
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        if (growthId.equals(adapter.getItem(i).getRecordId())) {
                            HomeItemBean firstBean = adapter.getItem(i);
                            // The new comment goes to the head of the list, and the count rises by
                            // one.
                            firstBean.getComments().add(0, commentBean);
                            firstBean.setCommentCount(firstBean.getCommentCount() + 1);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    break;
                case "teacher_delete_comment":
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        HomeItemBean temp = adapter.getItem(i);
                        if (growthId.equals(temp.getRecordId())) {
                            List<GrowthCommentPraiseBean> comments = temp.getComments();
                            for (int m = 0; m < comments.size(); m++) {
                                if (commentId.equals(comments.get(m).getCommentId())) {
                                    comments.remove(m);
                                    break;
                                }
                            }
                            // The count drops by one once the post matches, whether or not the
                            // comment id was among the loaded comments.
                            temp.setCommentCount(temp.getCommentCount() - 1);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    break;
                case "teacher_collect_growth":
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        if (growthId.equals(adapter.getItem(i).getRecordId())) {
                            HomeItemBean temp = adapter.getItem(i);
                            // Toggles the collect flag on the image at growthPicIndex (0 when the
                            // extra is absent), only when that index is inside the image list. For
                            // example, index 2 with three images toggles the third image, and
                            // index 3 does nothing.
                            if (temp.getImages() != null && temp.getImages().size() > growthPicIndex) {
                                if (temp.getImages().get(growthPicIndex).isCollect()) {
                                    temp.getImages().get(growthPicIndex).setCollect(false);
                                } else {
                                    temp.getImages().get(growthPicIndex).setCollect(true);
                                }
                            }
                            break;
                        }
                    }
                    break;
                default:
                    break;

            }
        }
    }

    @Override
    public void onActivityInfo(ActivitysInfoResponse response) {
        ActivitysDataInfo activitysDataInfo = response.getData();
        if (activitysDataInfo != null) {
            associationHeader.setData(
                    activitysDataInfo.getLogoId(),
                    activitysDataInfo.getName(),
                    activitysDataInfo.getMemberNum(),
                    activitysDataInfo.getSlogan(),
                    activitysDataInfo.getCounsellor(),
                    activitysDataInfo.getExpert(),
                    activitysDataInfo.getExpertIntroduce()
            );
        }

        // The banner uses the first scroll image's id, or an empty string when there are no scroll
        // images.
        infoHeader.setData(response.getScrollImgs().size() > 0 ? response.getScrollImgs().get(0).getImgId() : "", response.getTitle(), response.getDirection());
        // Head masters see both parts of the association card. Others see only the first part, and
        // only when association data came back; otherwise both parts are hidden.
        if (response.isHeadMaster()) {
            associationHeader.setState(View.VISIBLE, View.VISIBLE);
        } else {
            if (activitysDataInfo != null) {
                associationHeader.setState(View.VISIBLE, View.GONE);
            } else {
                associationHeader.setState(View.GONE, View.GONE);
            }
        }
    }

    @Override
    public void onTopicDetail(TopicDetail topicDetail) {
        // A null detail leaves the list untouched, but the loading dialog is still dismissed
        // below.
        if (topicDetail != null) {
            this.topicDetail = topicDetail;
            topicHeader.setPersons(topicDetail);
            if (topicDetail.getTopic() != null) {
                topicTitle = topicDetail.getTopic().getTitle();
                // A new topic always starts again from page 1 with the current sort and filter.
                pageIndex = 1;
                presenter.fetchTopicGrowthList(
                        topicTitle,
                        String.valueOf(pageIndex),
                        String.valueOf(sortByTime),
                        String.valueOf(sortByHot),
                        showAll,
                        this
                );
            }
        }
        dismissSmallDialog();
    }

    @Override
    public void onReloadDate() {
        super.onReloadDate();

        // Issues both top-level loads. Each one fills its own part of the screen through its own
        // callback.
        presenter.fetchOrganizationInfo(activityId, this);
        presenter.fetchTopicDetail(activityId, this);

    }


    @Override
    public void onResponse(Response response) {
        dismissSmallDialog();
        // After a successful save, the organization info is fetched again so the association
        // header shows the stored values.
        if (response.isSuccess()) {
            ToastUtils2.showToast(R.string.update_success);
            presenter.fetchOrganizationInfo(activityId, this);
        }
    }

    @Override
    public void onHomeItems(HomeItemResponse response) {

        // Page 1 replaces the list, and an empty first page clears it and marks no more data.
        // Later pages are appended; when one is empty, pageIndex steps back so the next load-more
        // asks for the same page. For example, page 3 comes back empty, pageIndex returns to 2,
        // and the next onLoadMore requests 3 again.
        if (pageIndex == 1) {
            if (response != null && response.getList() != null && response.getList().size() > 0) {
                mlistview.setNoMore(false);
                adapter.setItems(response.getList());
            } else {
                adapter.getItems().clear();
                adapter.notifyDataSetChanged();
                mlistview.setNoMore(true);
                ToastUtils2.showToastText("暂无数据！");
            }
        } else {
            if (response != null && response.getList() != null && response.getList().size() > 0) {
                adapter.addItems(response.getList());
            } else {
                pageIndex--;
                mlistview.setNoMore(true);
            }
        }

        dismissSmallDialog();
        // Both the load-more and refresh indicators are ended whichever one started the request.
        mlistview.loadMoreComplete();
        mlistview.refreshComplete();
    }

    @Override
    public void onSelectionChanged(boolean showAll) {
        // The parameter shadows the field, so it is copied here before the reload uses it.
        this.showAll = showAll;
        pageIndex = 1;
        showSmallDialog();
        presenter.fetchTopicGrowthList(
                topicTitle,
                String.valueOf(pageIndex),
                String.valueOf(sortByTime),
                String.valueOf(sortByHot),
                showAll,
                this
        );
    }


    @Override
    public void onContentClick(int position) {
        clickedPosition = position;

        // Opens the post's detail page with its record id and row. The result comes back under
        // REQUEST_CODE_ONE.
        startActivityForResult(GrowthDetailCopyActivity.newIntent(this, adapter.getItem(position).getRecordId(),clickedPosition, true) , REQUEST_CODE_ONE);
    }

    @Override
    public void onPraiseClick(int position) {
        clickedPosition = position;


        HomeItemBean item = adapter.getItem(position);
        // The request is the opposite of the current state: "unlike" when already liked, otherwise
        // "like". The answer arrives in onPraiseResult for clickedPosition.
        likePresenter.likeComment(item.getRecordId(), item.isLiked() ? "unlike" : "like");
    }

    @Override
    public void onCommentClick(int position, int keyPosition) {
        // keyPosition is the adapter row. position selects the action, and only 0 opens the reply
        // dialog, which replies to the post itself with empty target fields.
        clickedPosition = keyPosition;
        HomeItemBean bean = adapter.getItem(keyPosition);
        //点击回复评论
        if (position == 0) {
            commentPresenter.showReplyDialog(bean.getRecordId(), position, "", "", "");
        }

    }

    @Override
    public void onTypeClick(int position) {
        clickedPosition = position;
        // The owner of a post gets the delete menu and anyone else gets the report menu. The
        // result comes back through onDeleteResult or onReportResult.
        if (UserInformation.getInstance().getUserId().equals(adapter.getItem(position).getUserId())) {
            itemActionPresenter.showDeleteMenu(adapter.getItem(position));
        } else {
            itemActionPresenter.showReportMenu(adapter.getItem(position));
        }
    }

    @Override
    public void onAvatarClick(int position) {
        clickedPosition = position;

        String sendUserId = adapter.getItem(position).getUserId();
        // Tapping your own avatar does nothing. Other users' avatars open their profile page.
        if (!UserInformation.getInstance().getUserId().equals(sendUserId)) {
            Intent intent = UserInfoOrtherActivity.createIntent(this, sendUserId);
            startActivity(intent);
        }
    }

    @Override
    public void onCommentItemAction(int action, int position, int commentIndex) {
        clickedPosition = position;
        commentPosition = commentIndex;
        HomeItemBean homeItem = adapter.getItem(position);
        // commentIndex must be a valid index into this post's loaded comments.
        GrowthCommentPraiseBean bean = (GrowthCommentPraiseBean) homeItem.getComments().get(commentIndex);
        commentPresenter.handleCommentAction(homeItem, bean, action);

    }


    @Override
    public void onPraiseResult(Response<GrowthCommentPraiseBean> response) {
        // Applies the praise result to the row stored by the earlier click, tagging it with this
        // screen's source.
        commentPresenter.togglePraise(adapter.getItem(clickedPosition), response.getData(), "growthDramaActivitys");
        adapter.notifyDataSetChanged();
        dismissSmallDialog();
    }

    @Override
    public void showCommentPraise(GrowthCommentPraiseBean commentBean) {
        HomeItemBean firstBean = adapter.getItem(clickedPosition);
        commentPresenter.addComment(firstBean, commentPosition, commentBean,"growthDramaActivitys");

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteResult(Response<EmptyBean> response) {
        // The post's id is read and broadcast before the row is removed. Removing it first would
        // shift the rows, and clickedPosition would then name a different post.
        presenter.fetchTopicDetail(activityId, this);
        //send broadcast
        Intent intent = new Intent("teacher_delete_growth");
        intent.putExtra("growthId", adapter.getItem(clickedPosition).getRecordId());
        intent.putExtra("growthSource", "growthDramaActivitys");
        sendBroadcast(intent);
        adapter.getItems().remove(clickedPosition);
        adapter.notifyDataSetChanged();

    }


    @Override
    public void onReplyResult(Response<EmptyBean> response) {
        dismissSmallDialog();
        ToastUtils2.showToastText(response.getMsg());
        // Drops the row at clickedPosition from the list.
        adapter.getItems().remove(clickedPosition);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onCancelPraiseResult(Response<EmptyBean> response) {
        dismissSmallDialog();
        ToastUtils2.showToastText(response.getMsg());

    }

    @Override
    public void onReportResult(Response<EmptyBean> response) {
        HomeItemBean firstBean = adapter.getItem(clickedPosition);
       // Removes the comment at commentPosition from the clicked post, tagging it with this
       // screen's source.
       commentPresenter.deleteComment(firstBean, commentPosition,"growthDramaActivitys");
        adapter.notifyDataSetChanged();
        dismissSmallDialog();
    }

    @OnClick(R.id.add_btn)
    public void onViewClicked() {

        // The image picker opens only after camera permission is granted. It carries the current
        // topic title so a new post is filed under this topic.
        requestCameraPerssion(new PermissionDialog(this) {
            @Override
            public void onPermissionGranted() {

                MultiImageSelectorBean bean = new MultiImageSelectorBean();
                bean.setGoBack(false);
                bean.setTopicTitle(topicTitle);
                DramaActivitysActivity.this.startActivityForResult(MultiImageSelectorActivity.createIntent(DramaActivitysActivity.this, bean), 107);

            }
        });

    }

    @Override
    public void onInfoChanged(String img, String name, String num, String slogan, String advisor, String speciailist, String speciailistDetails) {
        showSmallDialog();
        // The loading dialog stays up until onResponse dismisses it.
        presenter.saveInfo(this, img, name, num, slogan, advisor, speciailist, speciailistDetails, activityId);
    }

    @Override
    public void onRefresh() {
        // Reloads page 1 with the current sort and filter. The result replaces the list in
        // onHomeItems.
        pageIndex = 1;
        presenter.fetchTopicGrowthList(
                topicTitle,
                String.valueOf(pageIndex),
                String.valueOf(sortByTime),
                String.valueOf(sortByHot),
                showAll,
                this
        );
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page. onHomeItems undoes the step if that page turns out empty.
        pageIndex++;
        presenter.fetchTopicGrowthList(
                topicTitle,
                String.valueOf(pageIndex),
                String.valueOf(sortByTime),
                String.valueOf(sortByHot),
                showAll,
                this
        );
    }


    @Override
    public void onDramaTopicType(String typeId, String name) {
        // Only the fixed publish-time label selects time order. Any other name, including null,
        // selects hot order.
        if ("发布时间".equals(name)) {
            sortByTime = true;
            sortByHot = false;
        } else {
            sortByTime = false;
            sortByHot = true;
        }
        showSmallDialog();
        onRefresh();
    }

}
