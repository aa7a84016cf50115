/*
 * Shows one user's feed of growth records under a profile header, lets the viewer like, comment
 * on, report or delete records, and opens posting or chat from the corner button. Data arrives
 * through presenter callbacks: loadData, onRefresh and onLoadMore ask ChildInfoPresenter for the
 * header and OtherGrowthPagePresenter for a page of 10 rows, and the results land in
 * onChildInfoLoaded and onGrowthListLoaded. Click handlers store the tapped item index in position
 * (and a comment index in commentPosition) before starting an asynchronous action, and the result
 * callbacks read those fields back, so a second click before a result arrives changes which item
 * that result applies to. A broadcast receiver keeps the list in step with changes made on other
 * screens, and skips broadcasts tagged growthUserInfo that this screen sent itself.
 */
package com.belneren.mexueteacher.growth.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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
import com.belneren.mexueteacher.growth.presenter.OtherGrowthPagePresenter;
import com.belneren.mexueteacher.growth.presenter.ChildInfoPresenter;
import com.belneren.mexueteacher.growth.callback.GrowthListView2;
import com.belneren.mexueteacher.growth.callback.GrowthOperationView;
import com.belneren.mexueteacher.growth.widget.PrimaryHomePageHeaderView;
import com.belneren.mexueteacher.main.adapter.HomeAdapter;
import com.belneren.mexueteacher.main.presenter.GrowthCommentPresenter;
import com.belneren.mexueteacher.main.bean.ChildInfoBean;
import com.belneren.mexueteacher.main.bean.GrowthCommentPraiseBean;
import com.belneren.mexueteacher.main.bean.HomeItemBean;
import com.belneren.mexueteacher.main.bean.PrimaryGrowthListBean;
import com.belneren.mexueteacher.main.growth.GrowthCommentActions;
import com.belneren.mexueteacher.main.growth.GrowthReportMenu;
import com.belneren.mexueteacher.main.callback.GrowthCommentView;
import com.belneren.mexueteacher.messages.activity.ChatActivity;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.sharepreferences.UserInformation;
import com.belneren.mexueteacher.web.WebLauncher;

import java.util.ArrayList;
import java.util.List;

public class UserInfoOrtherActivity extends BaseActivity implements
        XRecyclerView.LoadingListener, GrowthListView2, GrowthOperationView, HomeAdapter.HomeActionListener, GrowthCommentView {

    /**
     * Request code for the detail screen started from onContentClick.
     */
    public static final int REQUEST_DETAIL = 1;
    /**
     * Intent extra keys; the avatar, name and school extras only seed the fields until
     * onChildInfoLoaded replaces them with server values.
     */
    public static final String USER_ID_KEY = "user_id";
    public static final String AVATAR_KEY = "avater";
    public static final String REAL_NAME_KEY = "real_name";
    public static final String SCHOOL_NAME_KEY = "school_name";

    @BindView(R.id.growth_title_container)
    RelativeLayout growthTitleContainer;

    @BindView(R.id.recycleView)
    XRecyclerView recycleView;
    @BindView(R.id.growth_edit_btn)
    ImageView growthEditBtn;

    /**
     * Id of the user whose page is shown, read from the intent in initRecyclerView and passed to
     * both presenters on every load.
     */
    private String userId;
    /**
     * Set from the loaded child info; onViewClicked may overwrite it with the chat type string
     * before opening a chat.
     */
    private String userType;
    private String realName;
    private String avatarUrl;
    private String schoolName;

    private ChildInfoPresenter infoPresenter;
    private OtherGrowthPagePresenter listPresenter;
    private GrowthCommentPresenter likePresenter;

    private HomeAdapter adapter;
    private PrimaryHomePageHeaderView headerView;
    private UserInformation userInfo;

    private BroadcastReceiverGrowth growthReceiver;
    private GrowthReportMenu commentPresenter;
    private GrowthCommentActions interactPresenter;

    //环信ID
    private String easeNo;
    private String alias;
    private String className;
    /**
     * 1-based page number sent with each list request; onRefresh resets it, onLoadMore advances
     * it, and an empty page or a failed request with back == 1 steps it back.
     */
    private int pageIndex = 1;
    /**
     * Adapter index of the item last clicked; the praise, delete, reply and report callbacks all
     * act on whatever item this points to when their result arrives.
     */
    private int position;

    /**
     * Index inside the clicked item's comment list, set by onCommentItemAction and read by
     * showCommentPraise and onReportResult.
     */
    private int commentPosition;
    private int subPosition;
    private String cachedText;
    private String cachedTitle;
    private boolean loaded = false;

    /**
     * Only the user id is set here, so the avatar, name and school fields start as null until the
     * header info loads.
     */
    public static Intent createIntent(Context context, String userId) {
        Intent intent = new Intent(context, UserInfoOrtherActivity.class);
        intent.putExtra(USER_ID_KEY, userId);
        return intent;
    }

    boolean firstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.primary_fragment_growth_copy);

        // Restyles the BaseActivity title bar: hides its divider, makes the title white and swaps
        // the back icon.
        setVisibility(viewLine, View.GONE);
        setTextColor(titleView, R.color.white);
        setBackground(backView, R.drawable.return_back_left);

        setTitle(getResources().getString(R.string.home_page));
        setTitleContainerBgDw(R.drawable.primary_growth_title_background);
        growthTitleContainer.setVisibility(View.GONE);

        userInfo = UserInformation.getInstance();
        infoPresenter = new ChildInfoPresenter(this);
        listPresenter = new OtherGrowthPagePresenter(this);

        likePresenter = new GrowthCommentPresenter(this);
        // Both helpers get likePresenter, which was built with this activity as its view, so their
        // network results come back through this activity's GrowthCommentView callbacks.
        commentPresenter = new GrowthReportMenu(this, null, likePresenter);
        interactPresenter = new GrowthCommentActions(this, null, likePresenter);

        // TextUtils.equals also accepts nulls; the button shows the posting icon on one's own page
        // and the chat icon on anyone else's.
        if (!TextUtils.equals(userInfo.getUserId(), getIntent().getStringExtra(USER_ID_KEY))) {
            growthEditBtn.setImageResource(R.drawable.profile_chat);
        } else {
            growthEditBtn.setImageResource(R.drawable.send_growth);
        }

        growthReceiver = new BroadcastReceiverGrowth();
        // Stays registered for the whole activity lifetime and is unregistered in onDestroy.
        registerReceiver(growthReceiver, BroadcastActions.createGrowthFilter());

        initRecyclerView();
    }

    private void initRecyclerView() {
        adapter = new HomeAdapter(this);
        adapter.setActionListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(layoutManager);
        recycleView.setPullRefreshEnabled(true);
        recycleView.setLoadingMoreEnabled(true);
        recycleView.setLoadingListener(this);
        recycleView.setLoadingMoreProgressStyle(7);
        recycleView.setAdapter(adapter);

        // The extras are read after the adapter is set, so they are in place before any load
        // request uses userId.
        userId = getIntent().getStringExtra(USER_ID_KEY);
        avatarUrl = getIntent().getStringExtra(AVATAR_KEY);
        realName = getIntent().getStringExtra(REAL_NAME_KEY);
        schoolName = getIntent().getStringExtra(SCHOOL_NAME_KEY);

        // The profile header is an XRecyclerView header view, so it sits above the feed rows and
        // outside the adapter's item positions.
        headerView = new PrimaryHomePageHeaderView(this);
        recycleView.addHeaderView(headerView);
        showDefaultView(true);
    }

    /**
     * The dialog shown here is dismissed in onGrowthListLoaded; onRefresh and onLoadMore skip it
     * because the list's own pull and load-more spinners show progress.
     */
    private void loadData() {
        showSmallDialog();
        infoPresenter.loadChildInfo(userId);
        // The page size 10 must match the threshold in onGrowthListLoaded that decides whether
        // more pages may exist.
        listPresenter.loadOtherPage("0", userId, pageIndex, 10);
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        infoPresenter.loadChildInfo(userId);
        listPresenter.loadOtherPage("0", userId, pageIndex, 10);
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request so the response is treated as a later page; it is rolled
        // back if the page comes back empty or the request fails.
        pageIndex += 1;
        infoPresenter.loadChildInfo(userId);
        listPresenter.loadOtherPage("0", userId, pageIndex, 10);
    }

    @OnClick({R.id.growth_edit_btn})
    public void onViewClicked() {

        // On one's own page the button opens the image picker for a new post; on another user's
        // page it opens a chat, which needs the easeNo delivered with the list response.
        if (TextUtils.equals(userInfo.getUserId(), userId)) {
            MultiImageSelectorBean multiImageSelectorBean = new MultiImageSelectorBean();
            multiImageSelectorBean.setGoBack(false);
            startActivity(MultiImageSelectorActivity.createIntent(UserInfoOrtherActivity.this, multiImageSelectorBean));
        } else {
            if (!TextUtils.isEmpty(easeNo)) {
                // User type "5" is rewritten to the chat's service-account type; the field keeps
                // the rewritten value afterwards.
                if ("5".equals(userType)) {
                    userType = "mexue_kefu";
                }
                startActivity(ChatActivity.createChatIntent(this, easeNo, alias, "", userType));
            } else {
                ToastUtils2.showToastText(getResources().getString(R.string.chat_can_use));
            }
        }
    }

    @Override
    public void onChildInfoLoaded(ChildInfoBean info) {
        // A null result leaves the header as it was.
        if (info != null) {
            avatarUrl = info.getPhotoUrl();
            realName = info.getUserName();
            className = info.getClassName();
            schoolName = info.getSchoolName();
            userType = info.getUserType();
            headerView.setHomePageMessage(userType, avatarUrl, realName, className, schoolName);
        }
    }


    @Override
    public void onContentClick(int position) {
        this.position = position;
        HomeItemBean bean = adapter.getItem(position);
        // Records with user type "10" open their video URL in a web page; all others open the
        // detail screen for a result.
        if (bean.getUserType().equals("10")) {
            WebLauncher.create(UserInfoOrtherActivity.this).setUrl(bean.getVideoUrl()).start();
        } else {
            startActivityForResult(GrowthDetailCopyActivity.newIntent(UserInfoOrtherActivity.this, adapter.getItem(position).getRecordId(), position, true), REQUEST_DETAIL);
        }
    }

    @Override
    public void onPraiseClick(int position) {
        this.position = position;
        HomeItemBean bean = adapter.getItem(position);
        // The action is chosen from the current liked flag, e.g. a liked record sends "unlike";
        // the flag itself is flipped later in onPraiseResult.
        likePresenter.likeComment(bean.getRecordId(), bean.isLiked() ? "unlike" : "like");
    }

    @Override
    public void onAvatarClick(int position) {

    }

    @Override
    public void onCommentClick(int commentPos, int position) {
        // Both indexes are saved before the reply dialog opens so the later result callbacks can
        // find the record.
        this.subPosition = commentPos;
        this.position = position;
        HomeItemBean bean = adapter.getItem(position);
        interactPresenter.showReplyDialog(bean.getRecordId(), commentPos, "", "", "");
    }

    @Override
    public void onTypeClick(int commentPos) {
        this.position = commentPos;
        // The author of the record gets the delete menu, anyone else the report menu.
        if (UserInformation.getInstance().getUserId().equals(adapter.getItem(commentPos).getUserId())) {
            commentPresenter.showDeleteMenu(adapter.getItem(commentPos));
        } else {
            commentPresenter.showReportMenu(adapter.getItem(commentPos));
        }
    }

    @Override
    public void onCommentItemAction(int replyPosition, int position, int subPosition) {
        this.position = position;
        this.commentPosition = subPosition;
        HomeItemBean bean = adapter.getItem(position);
        // The comment is taken by index from the record's comment list and cast to the comment
        // bean type.
        GrowthCommentPraiseBean commentItem = (GrowthCommentPraiseBean) bean.getComments().get(subPosition);
        interactPresenter.handleCommentAction(bean, commentItem, replyPosition);
    }

    @Override
    public void onGrowthListLoaded(PrimaryGrowthListBean bean) {

        dismissSmallDialog();
        // Both spinners are stopped because this one callback answers refresh, load-more and the
        // first load alike.
        recycleView.refreshComplete();
        recycleView.loadMoreComplete();
        rows = bean == null ? null : bean.getRows();
        // A null response or an empty page ends paging: on page 1 the list becomes a single
        // placeholder item of type -1, the page number steps back (e.g. 3 to 2) and load-more is
        // switched off.
        if ((bean == null) || (bean.getRows() == null || bean.getRows().size() <= 0)) {
            if (pageIndex == 1) {
                if (rows != null && rows.size() > 0) {
                    adapter.setItems(rows);
                } else {
                    adapter.getItems().clear();
                    HomeItemBean item = new HomeItemBean();
                    item.setType(-1);
                    adapter.getItems().add(item);
                    adapter.notifyDataSetChanged();
                }
            }
            pageIndex--;
            recycleView.setLoadingMoreEnabled(false);
            return;
        }

        // Chat details come with the list response and are kept for onViewClicked.
        easeNo = bean.getEaseNo();
        alias = bean.getAlias();

        // Page 1 replaces the whole list, later pages are appended.
        if (pageIndex == 1) {
            if (rows.size() > 0) {
                adapter.setItems(rows);
            } else {
                adapter.getItems().clear();
                HomeItemBean item = new HomeItemBean();
                item.setType(-1);
                adapter.getItems().add(item);
                adapter.notifyDataSetChanged();
            }
        } else {
            adapter.addItems(bean.getRows());
        }
        // A full page of 10 rows may mean more exist, so load-more stays on; e.g. 7 rows on page 2
        // are appended and load-more is switched off.
        if (bean.getRows().size() >= 10) {
            recycleView.setLoadingMoreEnabled(true);
        } else {
            recycleView.setLoadingMoreEnabled(false);
        }
    }

    private ArrayList<HomeItemBean> rows;

    @Override
    public void onPraiseResult(Response<GrowthCommentPraiseBean> response) {
        // Applies the praise result to the item at position; the source tag lets the receiver
        // ignore the matching broadcast.
        interactPresenter.togglePraise(adapter.getItem(position), response.getData(), "growthUserInfo");
        adapter.notifyDataSetChanged();
        dismissSmallDialog();
    }

    @Override
    public void showCommentPraise(GrowthCommentPraiseBean bean) {
        HomeItemBean item = adapter.getItem(position);
        // Inserts the new comment into the record at position, at the saved comment index.
        interactPresenter.addComment(item, commentPosition, bean, "growthUserInfo");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteResult(Response<EmptyBean> response) {
        // The broadcast tells other screens to drop the record; its growthUserInfo source makes
        // this activity's own receiver skip it, so the item is removed only once, by the lines
        // below.
        Intent intent = new Intent("teacher_delete_growth");
        intent.putExtra("growthId", adapter.getItem(position).getRecordId());
        intent.putExtra("growthSource", "growthUserInfo");
        sendBroadcast(intent);
        adapter.getItems().remove(position);
        adapter.notifyDataSetChanged();
        dismissSmallDialog();
    }

    @Override
    public void onReplyResult(Response<EmptyBean> response) {
        // Shows the server message, then removes the record at position locally and announces the
        // removal to other screens, the same way onDeleteResult does.
        dismissSmallDialog();
        ToastUtils2.showToastText(response.getMsg());
        HomeItemBean bean = adapter.getItem(position);
        Intent intent = new Intent("teacher_delete_growth");
        intent.putExtra("growthId", bean.getRecordId());
        intent.putExtra("growthSource", "growthUserInfo");
        sendBroadcast(intent);
        adapter.getItems().remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCancelPraiseResult(Response<EmptyBean> response) {
        dismissSmallDialog();
        ToastUtils2.showToastText(response.getMsg());
    }

    @Override
    public void onReportResult(Response<EmptyBean> response) {
        HomeItemBean item = adapter.getItem(position);
        // Removes the comment at commentPosition from the record at position.
        interactPresenter.deleteComment(item, commentPosition, "growthUserInfo");
        adapter.notifyDataSetChanged();
        dismissSmallDialog();
    }


    @Override
    public void getNetFail(int back, String message) {
        super.getNetFail(back, message);
        recycleView.refreshComplete();
        recycleView.loadMoreComplete();
        // back == 1 rolls back the page number advanced before the failed request.
        if (back == 1) {
            pageIndex--;
        }
    }

    @Override
    public void onReloadDate() {
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (growthReceiver != null) {
            unregisterReceiver(growthReceiver);
        }
    }

    public class BroadcastReceiverGrowth extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String growthSource = intent.getStringExtra("growthSource");
            // Broadcasts sent by this screen (source growthUserInfo) are skipped, since its own
            // callbacks already changed the list.
            if (intent != null && !"growthUserInfo".equals(intent.getStringExtra("growthSource"))) {
                String growthId;
                String commentId;
                // Every case looks up a record by growthId, so a broadcast without one is dropped.
                if (intent.getStringExtra("growthId") == null) {
                    return;
                }
                switch (intent.getAction()) {
                    case "teacher_delete_growth":
                        growthId = intent.getStringExtra("growthId");
                        // Linear search by record id; only the first match is changed.
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            HomeItemBean item = adapter.getItem(i);
                            if (growthId.equals(item.getRecordId())) {
                                adapter.getItems().remove(i);
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                        break;

                    case "teacher_praise_growth":
                        growthId = intent.getStringExtra("growthId");
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            HomeItemBean item = adapter.getItem(i);
                            if (growthId.equals(item.getRecordId())) {
                                HomeItemBean growth = adapter.getItem(i);
                                // Toggles the like and adjusts the count by one, e.g. liked with 3
                                // likes becomes not liked with 2.
                                if (growth.isLiked()) {
                                    growth.setLiked(false);
                                    growth.setLikeCount(growth.getLikeCount() - 1);
                                } else {
                                    growth.setLiked(true);
                                    growth.setLikeCount(growth.getLikeCount() + 1);
                                }
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                        break;

                    case "teacher_comment_growth":
                        growthId = intent.getStringExtra("growthId");
                        Object commentExtra = intent.getSerializableExtra("commentBean");
                        // A missing extra or one of another type leaves the list unchanged.
                        if (!(commentExtra instanceof GrowthCommentPraiseBean)) {
                            break;
                        }
                        GrowthCommentPraiseBean commentPraiseBean = (GrowthCommentPraiseBean) commentExtra;
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            HomeItemBean item = adapter.getItem(i);
                            if (growthId.equals(item.getRecordId())) {
                                HomeItemBean growth = adapter.getItem(i);
                                List<GrowthCommentPraiseBean> comments = growth.getComments();
                                // The new comment goes to the front of the list and the comment
                                // count rises by one.
                                comments.add(0, commentPraiseBean);
                                growth.setCommentCount(growth.getCommentCount() + 1);
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                        break;

                    case "teacher_delete_comment":
                        growthId = intent.getStringExtra("growthId");
                        commentId = intent.getStringExtra("commentId");
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            HomeItemBean item = adapter.getItem(i);
                            if (growthId.equals(item.getRecordId())) {
                                HomeItemBean growth = adapter.getItem(i);
                                List<GrowthCommentPraiseBean> comments = growth.getComments();
                                for (int j = 0; j < comments.size(); j++) {
                                    GrowthCommentPraiseBean commentPraiseBeam = comments.get(j);
                                    // Removes the first comment with the given id; the record's
                                    // comment count is then lowered by one.
                                    if (commentId != null && commentId.equals(commentPraiseBeam.getCommentId())) {
                                        comments.remove(j);
                                        break;
                                    }
                                }
                                growth.setCommentCount(growth.getCommentCount() - 1);
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                        break;
                    case "growthPicShow":
                        growthId = intent.getStringExtra("growthId");
                        // Picture index defaults to 0; an index past the end of the image list
                        // leaves the record unchanged.
                        int index = intent.getIntExtra("growthPicIndex",0);
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            HomeItemBean item = adapter.getItem(i);
                            if (growthId.equals(item.getRecordId())) {
                                HomeItemBean growth = adapter.getItem(i);
                                if (growth.getImages() != null && growth.getImages().size() > index) {
                                    // Flips the collect flag of the picture at that index.
                                    if (growth.getImages().get(index).isCollect()) {
                                        growth.getImages().get(index).setCollect(false);
                                    } else {
                                        growth.getImages().get(index).setCollect(true);
                                    }
                                } else {
                                    break;
                                }
                                break;
                            }
                        }
                        break;
                }
            }
        }
    }
}
