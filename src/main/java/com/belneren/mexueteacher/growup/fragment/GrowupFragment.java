/*
 * Shows the signed-in user's growth records as a paged, pull-to-refresh list, with a header view
 * fed by two more requests and a message icon that reflects a count of new items. Every request
 * goes through the single requestListener, which routes each response by its actionId constant to
 * parsing and a success handler. Click callbacks store the tapped record and comment indexes in
 * fields before sending a request, and the success handlers read those fields back when the
 * response arrives. After each local change the fragment broadcasts it tagged with the source
 * "growthGrowth", and its own receiver ignores that tag while applying the same change for
 * broadcasts from other screens.
 */
package com.belneren.mexueteacher.growup.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.growup.GrowUpTeacherHome;
import com.belneren.mexueteacher.activity.growup.GrowthMessage;
import com.belneren.mexueteacher.activity.growup.ShowGrowthDetails;
import com.belneren.mexueteacher.adapter.HomePrimaryAdapter;
import com.belneren.mexueteacher.growup.model.CameraPhotoModel;
import com.belneren.mexueteacher.growup.model.MiliModel;
import com.belneren.mexueteacher.growup.utils.OnClickUtils;
import com.belneren.mexueteacher.growup.view.GrowupHeaderView;
import com.belneren.mexueteacher.main.BaseFragment;
import com.belneren.mexueteacher.main.MainActivity;
import com.belneren.mexueteacher.media.ShortTetVideoActivity;
import com.belneren.mexueteacher.model.growup.Comment;
import com.belneren.mexueteacher.model.growup.Dynamic;
import com.belneren.mexueteacher.model.growup.DynamicItem;
import com.belneren.mexueteacher.model.growup.TagList;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.LabelData;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.view.GrowUpSendPopu;
import com.belneren.mexueteacher.vollbean.ReqUiifQu;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;
import com.belneren.sdk.dialog.GrowthCommentEditDialog;
import com.belneren.sdk.model.BaseResponse;
import com.belneren.sdk.model.GrowthCommentResponse;
import com.belneren.sdk.model.NewGrowthCount;
import com.belneren.mexueteacher.main.bean.PopuItemBean;
import com.belneren.sdk.model.StudentInfo;
import com.belneren.sdk.utils.BroadcastReceiverUtils;
import com.belneren.sdk.utils.CopyUtils;
import com.belneren.sdk.utils.UrlUtil;
import com.belneren.sdk.view.NormalManagerPopu;
import com.belneren.sdk.view.NormalRemindDialog;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * Acts as the list's pull listener, the click listener for the top-bar buttons, and the adapter's
 * item callback, so all interaction and all network responses end up in this one class.
 */
public class GrowupFragment extends BaseFragment implements XListView.IXListViewListener, View.OnClickListener,
        HomePrimaryAdapter.OnHomeItemClickListener {
    /**
     * Pull-to-refresh list whose first row is the GrowupHeaderView; stopRefresh and stopLoadMore
     * must be called on every response path or its indicators keep spinning.
     */
    private XListView mListView;
    private HomePrimaryAdapter mAdapter;
    private View rootView;
    /**
     * Page last requested, starting at 1; onLoadMore raises it before the request and the GROWTH
     * handler lowers it again when the response has no item list.
     */
    private int pageNum = 1;
    /**
     * Action ids passed with each request and matched in requestListener.onSuccess to decide which
     * model to parse and which handler to run.
     */
    private static final int GROWTHINFO = 100;
    private static final int GROWTH = 101;
    private static final int COMMENT = 102;
    private static final int PRAISE = 103;
    private static final int DELETEGROWTH = 104;
    private static final int DELETECOMMENT = 105;
    private static final int GROWTHCAMERA = 106;
    private static final int GROWTHCOUNT = 107;
    /**
     * A page holding at least this many items enables loading more; keep it equal to the
     * "pageSize" value sent in getGrowth.
     */
    private int pageSize = 10;
    /**
     * Adapter index of the record last acted on; set by every click callback and read by the
     * success handlers, so a second action before the first response changes which record they
     * update.
     */
    private int currentPosition;
    /**
     * Text from the comment dialog, kept so growthCommentSuccess can build the local comment once
     * the server returns its id.
     */
    private String commentContent;
    /**
     * Index within the record's comment list of the comment being replied to or deleted.
     */
    private int commentPosition;
    /**
     * 0 for a new comment, 1 for a reply, as passed to growthComment; growthCommentSuccess reads
     * it to decide whether to set the reply name.
     */
    private int commentType;
    protected TagList tags;
    private String mOtherUserId;
    private StudentInfo mStudentInfo;
    private GrowupHeaderView mGrowupView;
    private UserInformation user;
    private RelativeLayout rlUp;
    private ImageView ivMessage;
    private ImageView ivSend;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it is live for the fragment's whole
     * lifetime, including while its view is detached.
     */
    private BroadcastReceiverGrowth broadcastReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        broadcastReceiver = new BroadcastReceiverGrowth();
        getActivity().registerReceiver(broadcastReceiver, BroadcastReceiverUtils.registerGrowthFilter());
        user = TokUseriChSingle.getUserUtils(getActivity());
        tags = LabelData.getTagList(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view re-creation, so setup and the first four requests
        // run only on the first call.
        if (rootView == null) {
            mOtherUserId = user.getUserId();
            rootView = inflater.inflate(R.layout.fragment_new_growup, container, false);
            ivMessage = (ImageView) rootView.findViewById(R.id.iv_growup_message);
            mListView = (XListView) rootView.findViewById(R.id.growup_listview);
            ivSend = (ImageView) rootView.findViewById(R.id.send_growth);
            rlUp = (RelativeLayout) rootView.findViewById(R.id.rl_up);
            mGrowupView = new GrowupHeaderView(getActivity());
            mListView.addHeaderView(mGrowupView);
            mAdapter = new HomePrimaryAdapter(getActivity());
            mAdapter.setShowJurisdiction(true);
            mAdapter.setShowEmptyView(true);
            mListView.setAdapter(mAdapter);
            mAdapter.setOnHomeItemClickListener(this);
            mListView.setXListViewListener(this);
            mListView.setPullRefreshEnable(true);
            mListView.setAutoLoadEnable(false);
            ivMessage.setOnClickListener(this);
            ivSend.setOnClickListener(this);
            rlUp.setOnClickListener(this);

            // Shows the progress dialog for the first page load; requestListener dismisses it on
            // success or error.
            ShowDialog.showDialog(getActivity(), getActivity().getClass().getSimpleName());
            getGrowth(pageNum);
            volleyCamera();
            requestFindNewGrowthInfoCount();
        } else {
            // On later calls the cached view may still be attached to its previous container, and
            // a view can have only one parent, so it is removed before being returned again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onClick(View arg0) {
        // Final so the picture branch of the popup callback can hand it to the activity, which
        // receives it with no target or extras set.
        final Intent intent = new Intent();
        switch (arg0.getId()) {
            case R.id.iv_growup_message: {
                intent.setClass(getActivity(), GrowthMessage.class);
                intent.putExtra("classId", "");
                intent.putExtra("isNew", "0");
                startActivity(intent);
                break;
            }
            case R.id.send_growth:
                // Assumes the host is MainActivity; the popup offers a video or a picture entry,
                // each opening a different composer.
                final MainActivity activity = ((MainActivity) getActivity());
                GrowUpSendPopu selectPopu = new GrowUpSendPopu(activity,
                        new GrowUpSendPopu.IListener() {
                            @Override
                            public void onClicked(View view) {
                                switch (view.getId()) {
                                    case R.id.video_container:
                                        startActivity(ShortTetVideoActivity.getIntent(activity, 10,
                                                true, true, false));
                                        break;
                                    case R.id.pic_container:
                                        activity.sendGrow(intent);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                selectPopu.show();
                break;
            case R.id.rl_up:
                // 点击效果调用判断
                if (OnClickUtils.onClickEnable()){
                    mListView.smoothScrollToPosition(0);
                    mListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mListView.setSelection(0);
                        }
                    }, 500);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        getGrowth(pageNum);
        volleyInfo();
        volleyCamera();
        requestFindNewGrowthInfoCount();
    }

    @Override
    public void onLoadMore() {
        pageNum++;
        getGrowth(pageNum);
    }

    @Override
    public void onResume() {
        super.onResume();
        volleyInfo();
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    /**
     * Fetches the user info shown in the header; unlike the other requests it posts to UrlUtil.URL
     * rather than ConstulInfo.URL_API.
     */
    private void volleyInfo() {
        RequestMap params = new RequestMapChild(getActivity());
        RequestManager.getInstance().post(UrlUtil.URL + "/user/mili/get", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES,
                GROWTHINFO);
    }

    /**
     * Fetches the class album summary whose photos the header shows; re-run after sends and
     * deletes so the strip follows the list.
     */
    private void volleyCamera() {
        RequestMap params = new RequestMapChild(getActivity());
        params.put("m", "getClassAlbumIndex");
        params.put("contentType", "0");
        RequestManager.getInstance().post(ConstulInfo.URL_API + "growth/new", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT,
                ConstulInfo.RETRYTIMES, GROWTHCAMERA);
    }

    /**
     * Asks for the number of new growth items; the response drives showNewInfo to pick the message
     * icon.
     */
    public void requestFindNewGrowthInfoCount() {
        RequestMap params = new RequestMapChild(getActivity());
        params.put("m", "findNewGrowthInfoCount");
        RequestManager.getInstance().post(ConstulInfo.URL_API + "growth", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES,
                GROWTHCOUNT);
    }

    @Override
    public void onItemClick(int currentPosition) {
        this.currentPosition = currentPosition;
        DynamicItem itemBean = mAdapter.getItem(currentPosition);
        if (!TextUtils.isEmpty(itemBean.getUserType())) {
            switch (itemBean.getUserType()) {
                case "10":
                    return;
            }
            Intent intent = new Intent(getActivity(), ShowGrowthDetails.class);
            intent.putExtra("recordId", mAdapter.getItem(currentPosition).getRecordId());
            intent.putExtra("classId", user.getClassList().get(0).getClassId());
            intent.putExtra("position", currentPosition);
            intent.putExtra("type", "class");
            startActivity(intent);
        }
    }

    @Override
    public void growthPraise(int currentPosition) {
        this.currentPosition = currentPosition;
        DynamicItem itemBean = mAdapter.getItem(currentPosition);
        growthPraise(itemBean.getRecordId(), itemBean.isLiked() ? "unlike" : "like");
    }

    @Override
    public void growthComment(int type, int currentPosition, int commentPpsition) {
        commentType = type;
        this.currentPosition = currentPosition;
        this.commentPosition = commentPpsition;
        DynamicItem itemBean = mAdapter.getItem(currentPosition);
        String commentHint;
        if (commentType == 0) {
            commentHint = "";
            showCommentDialog(itemBean.getRecordId(), "", commentType, commentHint, "", "");
        } else {
            commentHint = "回复" + itemBean.getComments().get(commentPpsition).getName();
            showCommentDialog(itemBean.getRecordId(), itemBean.getComments().get(commentPpsition).getCommentId(),
                    commentType, commentHint, user.getUserId(), itemBean.getComments().get(commentPpsition)
                            .getCommenterId());
        }
    }

    @Override
    public void growthDelete(int currentPosition) {
        this.currentPosition = currentPosition;
        showDeleteDialog(getActivity(), mAdapter.getItem(currentPosition).getRecordId(), "");
    }

    @Override
    public void growthReport(int currentPosition) {
        this.currentPosition = currentPosition;
        showReportPopu(getActivity(), mAdapter.getItem(currentPosition).getRecordId(), "growth");
    }

    @Override
    public void commentManagerPopu(int type, int currentPosition, int commentPosition) {
        this.currentPosition = currentPosition;
        this.commentPosition = commentPosition;
        DynamicItem itemBean = mAdapter.getItem(currentPosition);
        Comment commentPraiseBean = itemBean.getComments().get(commentPosition);
        switch (type) {
            case 1:// 点击评论编辑

                growthComment(type, currentPosition, commentPosition);
                break;
            default:// 单击评论内容
                showCommentManagerPopu(getActivity(), itemBean.getRecordId(), commentPraiseBean.getCommentId(), type,
                        true);
                break;
        }
    }

    /**
     * 点击评论弹出对话框
     *
     * @param hint
     *            : 显示在app里面的评论提示
     */

    private void showCommentDialog(String growthId, final String commentId, final int commentType, String hint,
                                   final String commenterId, final String replyUserId) {
        // Builds a faded fragment transaction for showing the comment editor; on confirm the
        // entered text is stored for growthCommentSuccess and sent with the ids captured here.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        final String recordId = growthId;
        GrowthCommentEditDialog dialog = new GrowthCommentEditDialog(getActivity(), "", hint, 100,
                new GrowthCommentEditDialog.DialogListener() {

                    @Override
                    public void onConfigClick(String content) {
                        GrowupFragment.this.commentContent = content;
                        growthComment(recordId, commentId, commentType, content, commenterId, replyUserId);

                    }
                });
        dialog.show(ft, "commentDialog");
    }

    private void showCommentManagerPopu(Context context, final String recordId, final String commentId, final int type,
                                        boolean isMineSend) {
        List<PopuItemBean> popuItemBeans = new ArrayList<PopuItemBean>();
        String[] popuArray = null;
        // Type 2 gets the copy-and-delete menu and type 3 the copy-and-report menu; each string in
        // the chosen array becomes an item keyed by its index.
        switch (type) {
            case 2:
                popuArray = context.getResources().getStringArray(R.array.comment_delete_copy_array);
                break;
            case 3:
                popuArray = context.getResources().getStringArray(R.array.comment_report_copy_array);
                break;
        }
        for (int i = 0; i < popuArray.length; i++) {
            popuItemBeans.add(new PopuItemBean(String.valueOf(i), popuArray[i]));
        }
        NormalManagerPopu normalManagerPopu = new NormalManagerPopu(context, "", popuItemBeans,
                new NormalManagerPopu.IListener() {
                    @Override
                    public void onItemClicked(PopuItemBean itemBean, int position) {
                        // Position 0 copies the text of the comment at the stored positions; in the
                        // type 2 menu position 1 deletes it, in the type 3 menu it reports. Only types
                        // 2 and 3 get this menu.
                        if (position == 0) {
                            CopyUtils.copy(getActivity(), mAdapter.getItem(currentPosition).getComments()
                                    .get(commentPosition).getContent());
                        } else if (type == 2) {
                            showDeleteDialog(getActivity(), recordId, commentId);
                        } else {
                            showReportPopu(getActivity(), recordId, "comment");
                        }
                    }
                });
        normalManagerPopu.show();
    }

    /**
     * Loads one page of records published for the current user id, with tag "0"; the response is
     * handled in the GROWTH branch of requestListener.
     */
    private void getGrowth(int pageNum) {
        RequestMap params = new RequestMapChild(getActivity());
        params.put("m", "pageByOtherId");
        params.put("specifyId", user.getUserId());
        params.put("pageNum", pageNum + "");
        params.put("pageSize", "10");
        params.put("tagId", "0");
        RequestManager.getInstance().post(ConstulInfo.URL_API + "growth", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES,
                GROWTH);
    }

    private void growthComment(String recordId, String commentId, int commentType, String content,
                               String commenterId, String replyUserId) {
        // Shows a processing dialog that requestListener closes on success or error.
        ShowDialog.showDialog(getActivity(), getActivity().getResources().getString(R.string.processing));
        RequestMap params = new RequestMapChild(getActivity());
        params.put("m", "comment");
        params.put("recordId", recordId);
        params.put("content", content);
        // 0表示评论;1表示评论某个人的回复
        params.put("commentType", String.valueOf(commentType));
        // Only a reply needs the target comment's id and both user ids; a top-level comment sends
        // just record, content and type.
        if (1 == commentType) {
            params.put("commentId", commentId);
            params.put("commenterId", commenterId);
            params.put("replyUserId", replyUserId);
        }
        RequestManager.getInstance().post(ConstulInfo.URL_API + "growth", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES,
                COMMENT);
    }

    /**
     * Likes or unlikes one record; on success the PRAISE branch flips the local state and count of
     * the record at currentPosition.
     */
    private void growthPraise(String recordId, String action) {
        ShowDialog.showDialog(getActivity(), getActivity().getResources().getString(R.string.processing));
        RequestMap params = new RequestMapChild(getActivity());
        params.put("m", "like");
        params.put("recordId", recordId);
        params.put("action", action);
        RequestManager.getInstance().post(ConstulInfo.URL_API + "growth", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES,
                PRAISE);
    }

    /**
     * Removes a whole record; on success growthDeleteSuccess drops the entry at currentPosition.
     */
    private void deleteGrowth(String recordId) {
        ShowDialog.showDialog(getActivity(), getActivity().getResources().getString(R.string.processing));
        RequestMap params = new RequestMapChild(getActivity());
        params.put("m", "remove");
        params.put("recordId", recordId);
        RequestManager.getInstance().post(ConstulInfo.URL_API + "growth", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES,
                DELETEGROWTH);
    }

    /**
     * Removes one comment through a separate server method from record removal; on success
     * deleteCommentSuccess drops the comment at commentPosition.
     */
    private void deleteComment(String recordId, String commentId) {
        ShowDialog.showDialog(getActivity(), getActivity().getResources().getString(R.string.processing));
        RequestMap params = new RequestMapChild(getActivity());
        params.put("m", "removeComment");
        params.put("recordId", recordId);
        params.put("commentId", commentId);
        RequestManager.getInstance().post(ConstulInfo.URL_API + "growth", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES,
                DELETECOMMENT);
    }

    public void growthReport(String recordId, String type, String reason) {
    }

    /**
     * Applies the toggle locally instead of reloading; for example a liked record with 5 likes
     * becomes unliked with 4, and an unliked one with 5 becomes liked with 6.
     */
    public void growthPraiseSuccess() {
        DynamicItem itemBean = mAdapter.getItem(currentPosition);
        if (itemBean.isLiked()) {// 取消赞
            itemBean.setLiked(false);
            itemBean.setLikeCount(itemBean.getLikeCount() - 1);
        } else {// 赞成功
            itemBean.setLiked(true);
            itemBean.setLikeCount(itemBean.getLikeCount() + 1);
        }
        mAdapter.notifyDataSetChanged();
        // Tagged with growthSource "growthGrowth" so this fragment's own receiver skips it while
        // other listeners mirror the change.
        Intent intent = new Intent("praise_growth");
        intent.putExtra("growthId", itemBean.getRecordId());
        intent.putExtra("growthSource", "growthGrowth");
        getActivity().sendBroadcast(intent);
    }

    /**
     * Builds the new comment from the saved text, the user's name plus the teacher suffix string,
     * and the id returned by the server, and puts it first in the record's list.
     */
    public void growthCommentSuccess(String commentId) {
        DynamicItem itemBean = mAdapter.getItem(currentPosition);
        Comment commentBean = new Comment();
        commentBean.setContent(commentContent);
        commentBean.setName(user.getName() + getActivity().getResources().getString(R.string.teacher_kuohao));
        commentBean.setCommenterId(user.getUserId());
        commentBean.setCommentId(commentId);
        // The reply name is read before the insert at index 0; inserting first would shift the
        // replied-to comment down by one position.
        if (1 == commentType) {
            commentBean.setReplayName(itemBean.getComments().get(commentPosition).getName());
        }
        itemBean.getComments().add(0, commentBean);
        itemBean.setCommentCount(itemBean.getCommentCount() + 1);
        mAdapter.notifyDataSetChanged();
        Intent intent = new Intent("comment_growth");
        intent.putExtra("growthId", itemBean.getRecordId());
        intent.putExtra("commentBean", commentBean);
        intent.putExtra("growthSource", "growthGrowth");
        getActivity().sendBroadcast(intent);
    }

    public void growthReportSuccess() {
    }

    /**
     * Asks for confirmation and only the confirm button acts; the choice between comment and
     * record deletion is made from commentId alone.
     */
    private void showDeleteDialog(Context context, final String recordId, final String commentId) {
        Context mContext = getActivity();
        NormalRemindDialog dialog = new NormalRemindDialog(mContext, "", "确定要删除吗", "确定", "取消",
                new NormalRemindDialog.OnNormalRemindListener() {
                    @Override
                    public void onRemind(View view) {
                        switch (view.getId()) {
                            case R.id.sure_btn:
                                // 判断是否是删除评论,接口不同
                                if (!TextUtils.isEmpty(commentId)) {
                                    deleteComment(recordId, commentId);
                                } else {
                                    deleteGrowth(recordId);
                                }
                                break;
                        }
                    }
                });
        dialog.show();
    }

    public void deleteCommentSuccess() {
        // The broadcast reads the comment id at commentPosition, so it has to be sent before the
        // comment is removed from the list.
        DynamicItem itemBean = mAdapter.getItem(currentPosition);
        Intent intent = new Intent("delete_comment");
        intent.putExtra("growthId", itemBean.getRecordId());
        intent.putExtra("commentId", itemBean.getComments().get(commentPosition).getCommentId());
        intent.putExtra("growthSource", "growthGrowth");
        getActivity().sendBroadcast(intent);
        itemBean.setCommentCount(itemBean.getCommentCount() - 1);
        itemBean.getComments().remove(commentPosition);
        mAdapter.notifyDataSetChanged();
    }

    public void growthDeleteSuccess() {
        // The record id is read for the broadcast before the entry is removed, since removal
        // shifts the following items into currentPosition.
        Intent intent = new Intent("delete_growth");
        intent.putExtra("growthId", mAdapter.getItem(currentPosition).getRecordId());
        intent.putExtra("growthSource", "growthGrowth");
        getActivity().sendBroadcast(intent);
        mAdapter.getList().remove(currentPosition);
        mAdapter.notifyDataSetChanged();
        // If the last shown record was deleted, page 1 is fetched again so the list does not stay
        // empty while more records may exist.
        if (mAdapter.getList().size() == 0) {
            pageNum = 1;
            getGrowth(pageNum);
        }
        volleyCamera();
    }

    private void showReportPopu(Context context, final String recordId, final String type) {
    }

    /**
     * 删除评论
     *
     * @param currentPosition
     * @param commentPosition
     */
    @Override
    public void deleteComment(final int currentPosition,
                              int commentPosition) {
        // Stores both positions so deleteCommentSuccess can find the comment once the server
        // confirms.
        this.currentPosition = currentPosition;
        this.commentPosition = commentPosition;
        DynamicItem itemBean = mAdapter.getItem(currentPosition);
        Comment commentPraiseBean = itemBean.getComments().get(commentPosition);
        showDeleteDialog(getActivity(), itemBean.getRecordId(), commentPraiseBean.getCommentId());
    }

    /**
     * Handles responses for every request this fragment makes, keyed by actionId; each path ends
     * by dismissing the progress dialog, and the list paths also stop the refresh and load-more
     * indicators.
     */
    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

        @Override
        public void onSuccess(String result, Map<String, String> header, String url, int actionId) {
            JsonValidator jsonVal = new JsonValidator();
            boolean isJson = jsonVal.validate(result);
            if (isJson) {
                // When ReqUiifQu.isGradeUping returns true for the response, the body is not
                // parsed; the dialog and indicators are closed and the method returns.
                if (ReqUiifQu.isGradeUping(result, getActivity())) {
                    ShowDialog.dismissDialog(getActivity());
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    return;
                }
                Gson gson = new Gson();
                // A single reader over the body is consumed by whichever branch matches the
                // actionId.
                JsonReader reader = new JsonReader(new StringReader(result));
                try {
                    // Page-1 results replace the list and later pages are appended; a full page
                    // enables load-more, so 10 items turns it on and 7 turn it off.
                    if (actionId == GROWTH) {
                        mListView.stopLoadMore();
                        mListView.stopRefresh();
                        // 把获取的数据添加到实体中。
                        Dynamic dynamic = gson.fromJson(reader, Dynamic.class);
                        if ((dynamic != null) && (dynamic.getDynamicItem() != null)) {
                            if (dynamic.getDynamicItem().size() > 0) {
                                if (pageNum == 1) {
                                    mAdapter.getList().clear();
                                }
                                mAdapter.getList().addAll(dynamic.getDynamicItem());
                                mAdapter.notifyDataSetChanged();
                                if (dynamic.getDynamicItem().size() >= pageSize) {
                                    mListView.setPullLoadEnable(true);
                                } else {
                                    mListView.setPullLoadEnable(false);
                                }
                            } else {
                                // An empty page-1 result clears stale items so the adapter can
                                // show its empty view; on later pages the list is kept and
                                // load-more is switched off.
                                if (pageNum == 1) {
                                    mAdapter.getList().clear();
                                    mAdapter.notifyDataSetChanged();
                                }
                                mListView.setPullLoadEnable(false);
                            }
                            // Shows the time of this refresh, formatted with the default pattern
                            // for the device locale.
                            SimpleDateFormat sdf = new SimpleDateFormat();// 格式化时间
                            Date date = new Date();// 获取当前时间
                            mListView.setRefreshTime(sdf.format(date));
                        } else {
                            // A missing item list closes the dialog and returns early, and
                            // pageNum never goes below 1.
                            if (pageNum > 1) {// 没有数据时回退页码
                                pageNum--;
                            }
                            ShowDialog.dismissDialog(getActivity());
                            return;
                        }
                    } else if (actionId == GROWTHINFO) {
                        JsonValidator jsonValidator = new JsonValidator();
                        if (isJson) {
                            // Parse failures are caught here so the dialog dismissal after the
                            // branches still runs.
                            try {
                                MiliModel model = gson.fromJson(reader,
                                        MiliModel.class);
                                if (model != null) {
                                    mGrowupView.setUserInfo(model);
                                }
                            } catch (JsonIOException e) {
                                e.printStackTrace();
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (actionId == GROWTHCOUNT) {
                        // A parsed count calls showNewInfo; JSON errors are caught locally and
                        // leave the icon unchanged.
                        try {
                            NewGrowthCount newGrowthCount = gson
                                    .fromJson(reader, NewGrowthCount.class);
                            if (newGrowthCount != null) {
                                showNewInfo(newGrowthCount.getNewInfoCount());
                            }
                        } catch (JsonIOException e) {
                            e.printStackTrace();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    } else if (actionId == GROWTHCAMERA) {
                        if (isJson) {
                            // Any failure while reading the album data, such as a missing data
                            // block, throws to the outer catch, which closes the dialog and stops
                            // the indicators.
                            CameraPhotoModel model = gson.fromJson(reader, CameraPhotoModel.class);
                            if (model.isSuccess()) {
                                CameraPhotoModel.DataBean data = model.getData();
                                List<CameraPhotoModel.DataBean.ClassAlbumBean.PhotosBean> photos = data.getClassAlbum()
                                        .getPhotos();
                                mGrowupView.setImageVisibility(photos);
                            }
                        }
                    } else if (actionId == COMMENT) {// 评论成功，返回评论是个，增加显示最新一条评论
                        GrowthCommentResponse deleteCommentResponse = gson.fromJson(reader, GrowthCommentResponse.class);
                        // Only a successful response with a body adds the comment locally, using
                        // the comment id the server returned.
                        if ((deleteCommentResponse != null) && deleteCommentResponse.isSuccess()) {
                            growthCommentSuccess(deleteCommentResponse.getCommentId());
                        }
                    } else if (actionId == PRAISE) {// 赞成功
                        BaseResponse baseResponse = gson.fromJson(reader, BaseResponse.class);
                        if ((baseResponse != null) && baseResponse.isSuccess()) {
                            growthPraiseSuccess();
                            // After a like change the header info is fetched again as well.
                            volleyInfo();
                        }
                    } else if (actionId == DELETEGROWTH) {// 删除动态成功
                        BaseResponse baseResponse = gson.fromJson(reader, BaseResponse.class);
                        if ((baseResponse != null) && baseResponse.isSuccess()) {
                            growthDeleteSuccess();
                            volleyInfo();
                        }
                    } else if (actionId == DELETECOMMENT) { // 删除评论成功
                        BaseResponse baseResponse = gson.fromJson(reader, BaseResponse.class);
                        if ((baseResponse != null) && baseResponse.isSuccess()) {
                            deleteCommentSuccess();
                            volleyInfo();
                        }
                    }
                    ShowDialog.dismissDialog(getActivity());
                } catch (Exception e) {
                    // Any exception from parsing or the success handlers still closes the dialog
                    // and stops both indicators, leaving the list as it was.
                    ShowDialog.dismissDialog(getActivity());
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                }
            } else {
                ShowDialog.dismissDialog(getActivity());
                mListView.stopLoadMore();
                mListView.stopRefresh();
            }
        }

        @Override
        public void onRequest() {
        }

        @Override
        public void onError(String error, String url, int actionId) {
            // On a failed request of any kind the indicators and dialog are closed; no state is
            // rolled back, so pageNum stays raised after a failed load-more.
            mListView.stopLoadMore();
            mListView.stopRefresh();
            ShowDialog.dismissDialog(getActivity());
        }
    };

    protected void showNewInfo(int newInfoCount) {
        // Any non-zero count, including a negative one, shows the highlighted icon; zero shows the
        // plain icon.
        if (newInfoCount != 0) {
            ivMessage.setImageResource(R.drawable.grow_btn_news_selected);
        } else {
            ivMessage.setImageResource(R.drawable.icon_message);
        }
    }

    @Override
    public void onClickUser(int currentPosition) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), GrowUpTeacherHome.class);
        DynamicItem itemBean = mAdapter.getItem(currentPosition);
        if (!user.getUserId().equals(itemBean.getUserId())) {
            String userType = itemBean.getUserType();
            switch (userType) {
                case "3":
                    intent.putExtra("userId", itemBean.getUserId());
                    intent.putExtra("photoUrl", itemBean.getPhotoUrl());
                    intent.putExtra("publisher", itemBean.getTitleName());
                    intent.putExtra("isTeacher", itemBean.getUserType());
                    getActivity().startActivity(intent);
                    break;
                case "1":
                    intent.putExtra("userId", itemBean.getUserId());
                    intent.putExtra("photoUrl", itemBean.getPhotoUrl());
                    intent.putExtra("publisher", itemBean.getTitleName());
                    intent.putExtra("isTeacher", itemBean.getUserType());
                    getActivity().startActivity(intent);
                    break;
                case "5":
                    intent.putExtra("specifyId", "mexue_yunying");// 运营的userId
                    intent.putExtra("photoUrl", itemBean.getPhotoUrl());
                    intent.putExtra("publisher", itemBean.getTitleName());
                    intent.putExtra("isTeacher", itemBean.getUserType());
                    getActivity().startActivity(intent);
                    break;
            }
        }
    }

    /**
     * Mirrors changes made on other screens into the list by matching record ids, applying the
     * same edits the local success handlers make.
     */
    public class BroadcastReceiverGrowth extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String growthSource = intent.getStringExtra("growthSource");
            // Broadcasts this fragment sent itself are skipped because their change was already
            // applied before sending.
            if (intent == null || "growthGrowth".equals(intent.getStringExtra("growthSource"))) {
                return;
            }
            String growthId = intent.getStringExtra("growthId");
            DynamicItem growthBean = (DynamicItem) intent.getSerializableExtra("growthBean");
            String commentId = intent.getStringExtra("commentId");
            Comment commentBean = (Comment) intent.getSerializableExtra("commentBean");
            switch (intent.getAction()) {
                // A new record from another screen reloads from page 1 and refreshes the album
                // strip rather than inserting locally.
                case "send_growth":// 发送了新的动态
                    volleyCamera();
                    pageNum = 1;
                    getGrowth(pageNum);
                    break;
                case "delete_growth": // 删除了个人成长记录
                    // Removes only the first entry with a matching record id, then refreshes the
                    // album strip whether or not a match was found.
                    for (int i = 0; i < mAdapter.getList().size(); i++) {
                        if (growthId.equals(mAdapter.getItem(i).getRecordId())) {
                            mAdapter.getList().remove(i);
                            mAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    volleyCamera();
                    break;
                case "updateuserinfo": // 修改用户信息
                    // Reloads the stored user, then updates the header avatar and the photo on
                    // every listed record published by that user.
                    user = TokUseriChSingle.getUserUtils(getActivity());
                    String photoUrl = user.getPhotoUrl();
                    mGrowupView.showAvatar(photoUrl);
                    // 遍历列表，如果有当前用户的数据就刷新显示
                    for (int i = 0; i < mAdapter.getList().size(); i++) {
                        DynamicItem growthBean1 = mAdapter.getItem(i);
                        if (!TextUtils.isEmpty(growthBean1.getUserId())
                                && growthBean1.getUserId().equals(user.getUserId())) {
                            growthBean1.setPhotoUrl(photoUrl);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    break;
                case "comment_growth":// 增加了一个评论
                    // Inserts the broadcast comment first in the matching record and raises its
                    // count, as growthCommentSuccess does for local comments.
                    for (int i = 0; i < mAdapter.getList().size(); i++) {
                        if (growthId.equals(mAdapter.getItem(i).getRecordId())) {
                            DynamicItem itemBean = mAdapter.getItem(i);
                            itemBean.getComments().add(0, commentBean);
                            itemBean.setCommentCount(itemBean.getCommentCount() + 1);
                            mAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    break;
                case "delete_comment": // 删除了评论
                    // The inner break stops after the first matching comment and the outer break
                    // after the first matching record, so at most one comment is removed.
                    for (int i = 0; i < mAdapter.getList().size(); i++) {
                        DynamicItem itemBean = mAdapter.getItem(i);
                        if (growthId.equals(itemBean.getRecordId())) {
                            List<Comment> comments = itemBean.getComments();
                            for (int j = 0; j < comments.size(); j++) {
                                if (commentId.equals(comments.get(j).getCommentId())) {
                                    comments.remove(j);
                                    itemBean.setCommentCount(itemBean.getCommentCount() - 1);
                                    mAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                            break;
                        }
                    }
                    break;
                case "praise_growth":// 动态点赞状态发生改变
                    // The new state is not carried in the broadcast, so the local liked flag and
                    // count are toggled as in growthPraiseSuccess.
                    for (int i = 0; i < mAdapter.getList().size(); i++) {
                        if (growthId.equals(mAdapter.getItem(i).getRecordId())) {
                            DynamicItem itemBean = mAdapter.getItem(i);
                            if (itemBean.isLiked()) {
                                itemBean.setLiked(false);
                                itemBean.setLikeCount(itemBean.getLikeCount() - 1);
                            } else {
                                itemBean.setLiked(true);
                                itemBean.setLikeCount(itemBean.getLikeCount() + 1);
                            }
                            mAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    break;
            }
        }
    }
}
