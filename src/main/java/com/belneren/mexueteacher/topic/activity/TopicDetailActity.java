/*
 * Shows one topic, named by the "topic" intent extra, with two headers and a paged list of growth
 * posts; the first header describes the topic and the second lets the user choose how posts are
 * sorted. onReloadDate asks TopicSearchPresenter for the topic detail and the current list page.
 * showTopicDetail then builds the headers and attaches the adapter, and showHomeItems fills or
 * extends the list according to pageNumber. Item clicks store selectedPosition and pass work to
 * GrowthCommentPresenter, GrowthReportMenu or GrowthCommentActions, whose result callbacks read
 * the same position. A receiver registered in onCreate and removed in onDestroy applies post,
 * like, comment and delete broadcasts from other screens to the list.
 */
package com.belneren.mexueteacher.topic.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.MultiImageSelectorActivity;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.bean.EmptyBean;
import com.belneren.mexueteacher.bean.MultiImageSelectorBean;
import com.belneren.mexueteacher.dialog.CalendarDialog;
import com.belneren.mexueteacher.growth.activity.GrowthDetailCopyActivity;
import com.belneren.mexueteacher.growth.activity.UserInfoOrtherActivity;
import com.belneren.mexueteacher.main.adapter.HomeAdapter;
import com.belneren.mexueteacher.main.bean.GrowthCommentPraiseBean;
import com.belneren.mexueteacher.main.bean.HomeItemBean;
import com.belneren.mexueteacher.main.bean.HomeItemResponse;
import com.belneren.mexueteacher.main.callback.GrowthCommentView;
import com.belneren.mexueteacher.main.growth.GrowthCommentActions;
import com.belneren.mexueteacher.main.growth.GrowthReportMenu;
import com.belneren.mexueteacher.main.presenter.GrowthCommentPresenter;
import com.belneren.mexueteacher.main.widget.DramaTopicTypeHeader;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexueteacher.sharepreferences.UserInformation;
import com.belneren.mexueteacher.topic.adapter.TopicDetailHeader;
import com.belneren.mexueteacher.topic.bean.TopicDetail;
import com.belneren.mexueteacher.topic.presenter.TopicSearchPresenter;
import com.belneren.mexueteacher.util.BroadcastActions;
import com.belneren.mexueteacher.util.StatisticsHelper;
import com.belneren.mexueteacher.util.TimeUtils;
import com.belneren.mexueteacher.util.ToastUtils2;
import com.belneren.mexueteacher.util.UrlHelper;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailActity extends BaseActivity implements XRecyclerView.LoadingListener, HomeAdapter.HomeActionListener,
        GrowthCommentView, DramaTopicTypeHeader.DramaTopicTypeListener, TopicSearchPresenter.TopicDetailView {

    @BindView(R.id.grow_up_parant_list)
    XRecyclerView growUpParantList;
    @BindView(R.id.btn_reload)
    Button btnReload;
    @BindView(R.id.fl_default_content)
    FrameLayout flDefaultContent;
    @BindView(R.id.grow_up_parant_new_info)
    TextView growUpParantNewInfo;
    @BindView(R.id.send_growth)
    ImageView sendGrowth;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.root_my_class)
    RelativeLayout rootMyClass;
    List<String> headerTitles;
    /**
     * 当前页数
     */
    private int pageNumber = 1;
    /**
     * Posts asked for per page; sent with pageNumber in every list request.
     */
    private int pageSize = 10;
    private HomeAdapter adapter;

    /**
     * Topic title from the intent; used as the key for the detail and list requests and given to
     * new posts as their topic.
     */
    private String topicTitle;
    private int topicType;
    private TopicDetailHeader headerView;
    private DramaTopicTypeHeader typeHeader;

    @BindView(R.id.iv_topic_grow_sort)
    ImageView ivTopicGrowSort;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private BroadcastReceiverGrowth growthReceiver;
    private GrowthReportMenu deletePresenter;
    private GrowthCommentActions commentPresenter;
    /**
     * Null until showTopicDetail receives a non-null detail. The calendar button returns early
     * while it is null, and onDeleteResult reads it without a check.
     */
    private TopicDetail topicDetail;
    /**
     * After onDramaTopicType, exactly one of these two flags is true; until then the list is
     * sorted by publish time.
     */
    private boolean sortByPublishTime = true;
    private boolean sortByHeat;
    /**
     * Adapter position of the last post the user acted on. Result callbacks read it later, so a
     * second click before a result arrives redirects that result to the newer item.
     */
    private int selectedPosition;
    /**
     * Index within the selected post's comments, set by onCommentItemAction and read by
     * showCommentPraise and onReportResult.
     */
    private int selectedCommentPosition;
    /**
     * Created on first need, either by the once-per-day display in showTopicDetail or by the
     * calendar button, and reused after that.
     */
    private CalendarDialog calendarDialog;

    @BindView(R.id.calender_btn)
    ImageView calenderBtn;
    @BindView(R.id.tv_fillters_text)
    TextView tvFilltersText;
    @BindView(R.id.imageView)
    ImageView imageView;

    TopicSearchPresenter topicPresenter;

    GrowthCommentPresenter likePresenter;

    public static Intent createIntent(Context context, String topic, int position) {
        Intent intent = new Intent();
        intent.setClass(context, TopicDetailActity.class);
        // Only "topic" is read back in onCreate.
        intent.putExtra("topic", topic);
        intent.putExtra("position", position);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        ButterKnife.bind(this);
        setVisibility(baseTitleView, View.GONE);
        topicTitle = getIntent().getStringExtra("topic");
        topicPresenter = new TopicSearchPresenter();
        // This activity is the presenter's GrowthCommentView, so like, comment, delete and report
        // results all come back to the callbacks below. The same instance is shared with the two
        // helpers built further down.
        likePresenter = new GrowthCommentPresenter(this);
        StatisticsHelper.reportEventWithTime("topic_browse");
        headerTitles = new ArrayList<>();
        headerTitles.add("");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        growUpParantList.setLayoutManager(layoutManager);
        growUpParantList.setLoadingMoreProgressStyle(7);
        adapter = new HomeAdapter(this);
        adapter.setActionListener(this);
        // Pull-to-refresh and load-more land in this class's onRefresh and onLoadMore.
        growUpParantList.setLoadingListener(this);
        growUpParantList.setFootViewText("拼命加载中", "");
        deletePresenter = new GrowthReportMenu(this, null, likePresenter);
        commentPresenter = new GrowthCommentActions(this, null, likePresenter);
        showDefaultView(true);
        //在当前动态中存在赞和评论之后，则广播更新当前页面对应的数据。
        growthReceiver = new BroadcastReceiverGrowth();
        // Listens for the actions in BroadcastActions' filter; the receiver switches on action
        // strings such as "teacher_send_growth".
        registerReceiver(growthReceiver, BroadcastActions.createIntentFilter());
    }

    /**
     * 主题详情
     *
     * @param topicDetail
     */
    @Override
    public void showTopicDetail(TopicDetail topicDetail) {
        dismissSmallDialog();
        // A null detail leaves the headers, the adapter attachment and topicDetail all unset.
        if(topicDetail == null) return;
        topicType = topicDetail.getTopic().getType();
        headerView = new TopicDetailHeader(this);
        headerView.setTopicDetail(topicDetail, this);

        // The topic header is added before the sort header, so it appears above it in the list.
        growUpParantList.addHeaderView(headerView);
        //筛选Header
        typeHeader = new DramaTopicTypeHeader(this);
        //初始化筛选回调监听
        typeHeader.setOnDramaTopicTypeListener(this);
        growUpParantList.addHeaderView(typeHeader);
        // The adapter is attached only here, after the detail arrives.
        growUpParantList.setAdapter(adapter);
        growUpParantList.refreshComplete();
        growUpParantList.loadMoreComplete();
        this.topicDetail = topicDetail;


        // Only topics whose dateFlag is 1 get the calendar button and the daily check-in dialog.
        if (1 == this.topicDetail.getTopic().getDateFlag()) {
            calenderBtn.setVisibility(View.VISIBLE);
            // The dialog opens automatically only when the stored string is not contained in
            // today's date string. Today's date is then stored, so the dialog appears at most once
            // per date. The second argument is the value used when nothing has been stored yet.
            String isDisp = SharedPreferenceUtil.getString("topic_open_time",
                    "yyyyMMdd");
            if (!TimeUtils.getCurrentDate().contains(isDisp)) {
                if (calendarDialog == null)
                    calendarDialog = new CalendarDialog(this, null);
                // The dialog is shown before its data is set; the calendar button below sets data
                // first and then shows.
                calendarDialog.show();
                calendarDialog.setData(String.valueOf(this.topicDetail.getContinueDay()), this.topicDetail.getDayMap());
                SharedPreferenceUtil.putString("topic_open_time", TimeUtils.getCurrentDate());
            }
        } else {
            calenderBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void showHomeItems(HomeItemResponse res) {
        dismissSmallDialog();
        // Page 1 replaces the list, and any later page appends to it; pageNumber is set by
        // onRefresh or onLoadMore before the request.
        if (pageNumber == 1) {
            //刷新列表。
            if (res.getList() != null && res.getList().size() > 0) {//有数据时显示
                adapter.setItems(res.getList());
                growUpParantList.setNoMore(false);
            } else {//无数据时显示
                // With no posts, a single bean of view type -1 becomes the only item, so the
                // adapter draws an empty-state row. Load-more is also switched off.
                HomeItemBean bean = new HomeItemBean();
                bean.setType(-1);//布局类型
                adapter.getItems().clear();
                adapter.getItems().add(bean);
                adapter.notifyDataSetChanged();
                growUpParantList.setNoMore(true);
            }
            growUpParantList.refreshComplete();
        } else {
            //加载更多。
            if (res.getList() != null && res.getList().size() > 0) {
                adapter.addItems(res.getList());
                growUpParantList.setNoMore(false);
            } else {
                ToastUtils2.showToastText("没有更多内容！");
                // Undoes the optimistic increment from onLoadMore. For example, if page 3 comes
                // back empty, pageNumber returns to 2, and a later load-more asks for page 3
                // again.
                pageNumber--;
                growUpParantList.setNoMore(true);
            }
            growUpParantList.loadMoreComplete();
        }
    }

    @Override
    public void onReloadDate() {
        super.onReloadDate();
        showSmallDialog();
        // The detail and the list are requested together with the same page values, and each
        // answer arrives through its own callback.
        topicPresenter.loadTopicDetail(topicTitle, pageNumber, pageSize,
                this);
        topicPresenter.loadGrowthList(topicTitle, pageNumber, pageSize,sortByPublishTime,
                sortByHeat,this);
    }

    @Override
    public void getNetFail() {
        // pageNumber is left as it was here; only the small dialog and the two loading indicators
        // are closed.
        super.getNetFail();
        dismissSmallDialog();
        growUpParantList.refreshComplete();
        growUpParantList.loadMoreComplete();
    }

    @OnClick({R.id.calender_btn, R.id.send_growth})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.calender_btn:
                // Nothing opens when there is no detail yet or its day map is null or empty.
                if (topicDetail == null || topicDetail.getDayMap() == null ||
                        topicDetail.getDayMap().size() == 0) {
                    return;
                }
                if (calendarDialog == null) {
                    calendarDialog = new CalendarDialog(this, null);
                }
                calendarDialog.setData(String.valueOf(topicDetail.getContinueDay()),
                        topicDetail.getDayMap());
                calendarDialog.show();
                break;
            case R.id.send_growth:
                MultiImageSelectorBean bean = new MultiImageSelectorBean();
                // The image selector receives the topic title, so the new post is published under
                // this topic.
                bean.setGoBack(false);
                bean.setTopicTitle(topicTitle);
                startActivity(MultiImageSelectorActivity.createIntent(this, bean));
                break;
        }
    }

    @Override
    public void onContentClick(int position) {
        selectedPosition = position;
        // The post's detail opens for a result with request code 1, carrying its record id and
        // list position.
        startActivityForResult(GrowthDetailCopyActivity.newIntent(this, adapter.getItem(position).getRecordId(),
                position, true, false), 1);
    }

    @Override
    public void onPraiseClick(int position) {
        selectedPosition = position;
        HomeItemBean bean = adapter.getItem(position);
        // The action string depends on the current state: "unlike" for a post already liked,
        // "like" otherwise. The result comes back in onPraiseResult.
        likePresenter.likeComment(bean.getRecordId(), bean.isLiked() ? "unlike" : "like");
    }

    @Override
    public void onCommentClick(int action, int position) {
        selectedPosition = position;
        HomeItemBean bean = adapter.getItem(position);
        // Only action 0 opens the reply dialog; other actions do nothing here.
        if (action == 0) {
            commentPresenter.showReplyDialog(bean.getRecordId(), action, "", "", "");
        }
    }

    @Override
    public void onTypeClick(int position) {
        selectedPosition = position;
        // The post's author sees the delete menu; any other user sees the report menu.
        if (UserInformation.getInstance().getUserId().equals(adapter.getItem(position).getUserId())) {
            deletePresenter.showDeleteMenu(adapter.getItem(position));
        } else {
            deletePresenter.showReportMenu(adapter.getItem(position));
        }
    }

    @Override
    public void onAvatarClick(int position) {
        selectedPosition = position;
        String userId = adapter.getItem(position).getUserId();
        // Tapping your own avatar does nothing; another user's avatar opens their profile.
        if (!UserInformation.getInstance().getUserId().equals(userId)) {
            startActivity(UserInfoOrtherActivity.createIntent(this, userId));
        }
    }

    @Override
    public void onCommentItemAction(int action, int position, int selectedCommentPosition) {
        selectedPosition = position;
        this.selectedCommentPosition = selectedCommentPosition;
        HomeItemBean bean = adapter.getItem(position);
        // Picks the comment by its index in the post's comment list, the same index kept in
        // selectedCommentPosition.
        GrowthCommentPraiseBean comment = bean.getComments().get(selectedCommentPosition);
        commentPresenter.handleCommentAction(bean, comment, action);
    }

    @Override
    public void onPraiseResult(Response<GrowthCommentPraiseBean> result) {
        // The like toggle is applied to the post at selectedPosition, tagged with this screen's
        // source name.
        commentPresenter.togglePraise(adapter.getItem(selectedPosition), result.getData(),
                "growthTopicDetail");
        adapter.notifyDataSetChanged();
        dismissSmallDialog();
    }

    @Override
    public void showCommentPraise(GrowthCommentPraiseBean praiseBean) {
        HomeItemBean bean = adapter.getItem(selectedPosition);
        // Adds the new comment or praise to the post at selectedPosition, using the comment index
        // saved earlier.
        commentPresenter.addComment(bean, selectedCommentPosition, praiseBean, "growthTopicDetail");
        adapter.notifyDataSetChanged();
        StatisticsHelper.reportEventWithTime("topic_comment");
    }

    @Override
    public void onDeleteResult(Response<EmptyBean> result) {
        // Removes the current user's photo from the first three participant photos, since their
        // post is gone. For example, with photos [A, me, me, B]: the scan limit starts at 3, and
        // removing "me" at index 1 gives [A, me, B] with a limit of 2. Index 1 is then checked
        // again, and the second "me" is removed, giving [A, B] and ending the loop. B is not
        // checked because it started beyond the first three.
        if (topicDetail.getTopic().getParterPhotos() != null) {
            int length = topicDetail.getTopic().getParterPhotos().size() < 3 ? topicDetail.getTopic().getParterPhotos().size() : 3;
            for (int i = 0; i < length && i < topicDetail.getTopic().getParterPhotos().size(); i++) {
                if ((topicDetail.getTopic().getParterPhotos().get(i)).
                        equals(UrlHelper.getPhotoUrl(UserInformation.getInstance().getPhotoId()))) {
                    topicDetail.getTopic().getParterPhotos().remove(i);
                    i--;
                    length--;
                }
            }
        }
        // Rebuilds the header so its participant photos match the changed list.
        headerView.setTopicDetail(topicDetail, this);
        //通知其他页面该成长已删除
        Intent deleteIntent = new Intent("teacher_delete_growth");
        deleteIntent.putExtra("growthId", adapter.getItem(selectedPosition).getRecordId());
        // This source tag makes this screen's own receiver skip the broadcast, so the post is not
        // removed twice.
        deleteIntent.putExtra("growthSource", "growthTopicDetail");
        sendBroadcast(deleteIntent);
        //从列表中移除，列表为空时显示空布局
        adapter.getItems().remove(selectedPosition);
        if (adapter.getItems() == null || adapter.getItems().size() == 0) {
            HomeItemBean bean = new HomeItemBean();
            bean.setType(-1);
            adapter.getItems().clear();
            adapter.getItems().add(bean);
        }
        adapter.notifyDataSetChanged();
        // Load-more is switched off after a deletion, whatever pages remain.
        growUpParantList.setNoMore(true);
        dismissSmallDialog();
    }

    @Override
    public void onReplyResult(Response<EmptyBean> result) {
        dismissSmallDialog();
        ToastUtils2.showToastText(result.getMsg());
        adapter.getItems().remove(selectedPosition);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCancelPraiseResult(Response<EmptyBean> result) {
        dismissSmallDialog();
        ToastUtils2.showToastText(result.getMsg());
    }

    @Override
    public void onReportResult(Response<EmptyBean> result) {
        HomeItemBean bean = adapter.getItem(selectedPosition);
        // Removes the comment at selectedCommentPosition from the post at selectedPosition.
        commentPresenter.deleteComment(bean, selectedCommentPosition, "growthTopicDetail");
        adapter.notifyDataSetChanged();
        dismissSmallDialog();
    }

    @Override
    public void onDramaTopicType(String type, String key) {
        // The "发布时间" (publish time) key selects time order; any other key selects heat order.
        if("发布时间".equals(key)) {
            sortByHeat = false;
            sortByPublishTime = true;
        } else {
            sortByHeat = true;
            sortByPublishTime = false;
        }
        showSmallDialog();
        // Restarts from page 1 with the new sort flags; the dialog shown here is closed in
        // showHomeItems.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Page 1 makes showHomeItems replace the list rather than append to it.
        pageNumber = 1;
        topicPresenter.loadGrowthList(topicTitle, pageNumber, pageSize, sortByPublishTime,
                sortByHeat,this);
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request; showHomeItems steps it back if the page comes back empty.
        pageNumber++;
        topicPresenter.loadGrowthList(topicTitle, pageNumber, pageSize, sortByPublishTime,
                sortByHeat,this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown, matching the registration in onCreate.
        unregisterReceiver(growthReceiver);
        super.onDestroy();
    }

    /**
     * Applies changes made on other screens to the matching post in this list, found by record id.
     * Each case acts only on the first match.
     */
    public class BroadcastReceiverGrowth extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String growthSrouce = intent.getStringExtra("growthSource");
            // Skips broadcasts tagged "growthTopicDetail". This screen puts that tag on its own
            // deletion broadcast and passes it to its GrowthCommentActions calls.
            if (intent == null || "growthTopicDetail".equals(growthSrouce)) {
                return;
            }
            String growthId = intent.getStringExtra("growthId");
            HomeItemBean bean = (HomeItemBean) intent.getSerializableExtra("growthBean");
            String commentId = intent.getStringExtra("commentId");
            GrowthCommentPraiseBean commentBean = (GrowthCommentPraiseBean) intent.
                    getSerializableExtra("commentBean");
            // When no picture index is sent, the first picture (index 0) is used.
            int growthPicIndex = intent.getIntExtra("growthPicIndex", 0);
            switch (intent.getAction()) {
                case "teacher_send_growth":
                    if(bean != null) {
                        // Only posts whose isPrivate is "0" are added to this list.
                        if ("0".equals(bean.getIsPrivate())) {
                            // A lone type -1 empty-state row is removed first, so the new post is
                            // not shown next to it.
                            if (adapter.getItemCount() == 1 && adapter.getItemViewType(0) == -1) {
                                adapter.getItems().clear();
                            }
                            adapter.getItems().add(0, bean);
                            if(topicDetail != null) {
                                // The current user's photo is put first among the participant
                                // photos, and the list is created if the topic had none.
                                if (topicDetail.getTopic().getParterPhotos() != null) {
                                    topicDetail.getTopic().getParterPhotos()
                                            .add(0, UrlHelper.getPhotoUrl(UserInformation.getInstance().getPhotoId()));
                                } else {
                                    List<String> photo = new ArrayList<>();
                                    photo.add(0, UrlHelper.getPhotoUrl(UserInformation.getInstance().getPhotoId()));
                                    topicDetail.getTopic().setParterPhotos(photo);
                                }
                            }
                            if (headerView != null) {
                                headerView.setTopicDetail(topicDetail, TopicDetailActity.this);
                            }
                            adapter.notifyDataSetChanged();
                            Log.i("发成长", "" + adapter.getItemCount());
                            if (calendarDialog != null) {
                                // Marks the calendar dialog's current day as done in the topic's
                                // day map.
                                topicDetail.getDayMap().get(calendarDialog.getCurrentDay()).setFlag(true);
                            }
                        }
                    }
                    break;
                case "teacher_delete_growth":
                    // Removes the first post whose record id matches.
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
                            HomeItemBean growthBean = adapter.getItem(i);
                            // Toggles the like and moves the count with it; for example, an
                            // unliked post with 4 likes becomes liked with 5.
                            if (growthBean.isLiked()) {
                                growthBean.setLiked(false);
                                growthBean.setLikeCount(growthBean.getLikeCount() - 1);
                            } else {
                                growthBean.setLiked(true);
                                growthBean.setLikeCount(growthBean.getLikeCount() + 1);
                            }
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    break;
                case "teacher_comment_growth":
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        if (growthId.equals(adapter.getItem(i).getRecordId())) {
                            HomeItemBean growthBean = adapter.getItem(i);
                            // The new comment goes to the top of the list, and the comment count
                            // goes up by one.
                            growthBean.getComments().add(0, commentBean);
                            growthBean.setCommentCount(growthBean.getCommentCount() + 1);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    break;
                case "teacher_delete_comment":
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        HomeItemBean growthBean = adapter.getItem(i);
                        if (growthId.equals(growthBean.getRecordId())) {
                            List<GrowthCommentPraiseBean> commentList = growthBean.getComments();
                            // Removes the first comment with the matching id. The count is lowered
                            // by one once the post is found.
                            for (int j = 0; j < commentList.size(); j++) {
                                if (commentId.equals(commentList.get(j).getCommentId())) {
                                    commentList.remove(j);
                                    break;
                                }
                            }
                            growthBean.setCommentCount(growthBean.getCommentCount() - 1);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    break;
                case "teacher_collect_growth":
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        if (growthId.equals(adapter.getItem(i).getRecordId())) {
                            HomeItemBean growthBean = adapter.getItem(i);
                            // The collected flag is toggled only when the picture index falls
                            // inside the post's image list.
                            if (growthBean.getImages() != null &&
                                    growthBean.getImages().size() > growthPicIndex) {
                                if (growthBean.getImages().get(growthPicIndex).isCollect()) {
                                    growthBean.getImages().get(growthPicIndex).setCollect(false);
                                } else {
                                    growthBean.getImages().get(growthPicIndex).setCollect(true);
                                }
                            }
                            break;
                        }
                    }
                    break;
            }
        }
    }
}
