/*
 * Shows one growth record in detail: a list header holds the author, time, text, video or image
 * grid, label, likes and privacy mark, and the comments fill the XListView rows below it. onCreate
 * reads the intent extras, builds the views and adapter, then posts the detail request. Every
 * network call shares requestListener, which picks a parser by the action code and hands the
 * result to a success method that edits mDynamicItem and mAllComments and redraws the header.
 * Local changes are broadcast tagged "growthDetail", and BroadcastReceiverGrowth replays changes
 * made on other screens. Leaving by back or the title button returns the position and type, plus
 * either the edited item through TsApplication or an isRemove flag.
 */
package com.belneren.mexueteacher.activity.growup;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.adapter.HomeItemPicAdapter;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.adapter.growup.CommentAdapter;
import com.belneren.mexueteacher.main.GrowUpOfTeacher;
import com.belneren.mexueteacher.model.ReleaseGetIntegral;
import com.belneren.mexueteacher.model.growup.Comment;
import com.belneren.mexueteacher.model.growup.Dynamic;
import com.belneren.mexueteacher.model.growup.DynamicItem;
import com.belneren.mexueteacher.model.growup.PhotoUrl;
import com.belneren.mexueteacher.model.growup.PraisePeople;
import com.belneren.mexueteacher.model.messsage.FileModel;
import com.belneren.mexueteacher.model.registration.GeneralMsg;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.DateUtil;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.NoNetwork;
import com.belneren.mexueteacher.util.PicassoHelp;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.view.DelectGrowthPop;
import com.belneren.mexueteacher.view.GrowthListVideoView;
import com.belneren.mexueteacher.view.MexueUrlTextView;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;
import com.belneren.mexueteacher.widge.calendar.CopyPopWin;
import com.belneren.mexueteacher.widge.dialog.CommentDialog;
import com.belneren.sdk.utils.BroadcastReceiverUtils;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.DeviceUtils;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.utils.UrlUtil;
import com.belneren.sdk.view.NoScrollGridView;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * Activity for one growth record. The record id comes from the intent, and the record is replaced
 * on each detail load or refresh.
 */
public class ShowGrowthDetails extends BaseActivity implements View.OnClickListener {

    public ShowGrowthDetails() {

    }

    /**
     * Each request passes one of these ordinals as its last post argument, and it comes back as
     * the action argument of requestListener to choose the parser. STUDENT_GROW_REPORT tags a
     * report-and-remove request, while GrowDelete tags the owner's own delete. Both are handled by
     * deleGrowSuccess.
     */
    private static final int growthDetails = ConstulInfo.ActionNet.growthDetails
            .ordinal();
    private static final int STUDENT_GROW_REPORT = ConstulInfo.ActionNet.studentGrowReport
            .ordinal();
    private static final int GrowDelete = ConstulInfo.ActionNet.GrowDelete
            .ordinal();
    private static final int CommitSend = ConstulInfo.ActionNet.CommitSend
            .ordinal();
    private static final int MviewpagerLike = ConstulInfo.ActionNet.MviewpagerLike
            .ordinal();
    private static final int GrowDeleteComment = ConstulInfo.ActionNet.GrowDeleteComment
            .ordinal();

    private TextView title_name, back;
    /**
     * classId, recordId and type come from the starting intent and are sent with the detail
     * request and broadcasts. photopix comes from the detail response and is forwarded to
     * LikePeoplesActivity.
     */
    private String classId, recordId, photopix, type;
    private RequestManager rmInstance;
    private UserInformation user;
    /**
     * Holds only the handle of the latest detail request, so onDestroy can cancel it. Like,
     * comment and delete requests are not stored.
     */
    private LoadControler mLoadControler = null;
    /**
     * Filled from the detail response. Only index 0 becomes mDynamicItem, and deleGrowSuccess
     * removes from this list to set isRemove.
     */
    private List<DynamicItem> dynamicItemList = new ArrayList<DynamicItem>();
    /**
     * The list instance the CommentAdapter is built on. The add and remove helpers keep it in the
     * same order as mDynamicItem.getComments(), so one index addresses the same comment in both.
     */
    private List<Comment> mAllComments = new ArrayList<Comment>();
    private DynamicItem mDynamicItem;
    private XListView detailXList;
    private TextView mUserName, mPingLun;
    private RelativeLayout mGrowup_like_lin, mGrowth_tag;
    private MexueUrlTextView mContent;
    private TextView mChildName, mLabel1, mLikeNum, mLike_userName;
    private TextView mTime, mLike_userName_tea;
    private ImageView mAvatarImage, mAvatarTea, mLikeIma, mDelect_dynamic;
    private RelativeLayout mGrowupPrivateRe;
    private CommentAdapter commAdapter;
    private FrameLayout mHeaderParent;
    private View mHeaderView, mPinjiaRela, mZanRela, mTran_line;
    private GrowthListVideoView videoView;
    private NoScrollGridView mImageList;
    private LinearLayout mFooterLine, mLike_comment_background, mGrowup_item_line;
    private Resources mResources;
    private TextView mCheck_all_comments;
    private View noNetworkInclude;
    private Button mDynamic_more;
    // 显示的最多点赞人数
    private static final int PRAISECOUNT = 3;
    /**
     * Position extra from the caller, defaulting to 0. It is handed back unchanged in
     * finishActivity so the caller can find its row.
     */
    private int mDynamicPosition;
    private String userId;
    /**
     * Row index minus the header rows, set by a tap on a comment. The comment delete dialog and
     * DelectCommentSuccess both read it later, so it must still point at the tapped comment when
     * the response arrives.
     */
    private int commentPosition;
    private DelectGrowthPop delectGrowthPop;
    /**
     * Holds "like" or "unlike". It is sent as the action parameter and read again in likeSuccess
     * to choose between adding and removing the current user.
     */
    private String action = "";
    private int actionType;
    private String mZan;
    private String mPingjia;
    /**
     * Image grid sizes in pixels, computed in paddingData from the screen width each time images
     * are shown.
     */
    private int PICWIDTH;
    private int PICDISTANCE;
    private int itemWidth;
    private String mTea;
    private String mPeople;
    private String mEtc;
    private String mStr_dou;
    private String mStr_reply;
    /**
     * User type codes as the server sends them; handleLikeLine uses them to split likers into the
     * teacher row and the parent row.
     */
    private static final String TEACHER_USER_TYPE = "1";
    private static final String PARENT_USER_TYPE = "3";
    /**
     * Request code for ReportReason, matched in onActivityResult.
     */
    private final int REPORT_REASON = 1001;
    private String reasonName;
    /**
     * Index into dynamicItemList for report and delete handling. Nothing in this class reassigns
     * it, so it always refers to the first, displayed record.
     */
    private int reportPosition = 0;
    private TsApplication app;
    /**
     * Lets only one pull-to-refresh request run. onRefresh clears it, and onSuccess, volleryFail
     * and VollerySuccess set it again.
     */
    private boolean isRefresh = true;
    private BroadcastReceiverGrowth broadcastReceiver;
    /**
     * 加载更多数量
     */
    private int num = 10;
    /**
     * 是否可以加载
     */
    private boolean isLoad = true;
    private boolean isFirst = true;
    /**
     * Mirrors the liked state after a like response or a broadcast. The like tap reads the state
     * from mDynamicItem rather than from this field.
     */
    private boolean isPraise = false;
    /**
     * Rows the list shows ahead of the first comment, subtracted from click positions to get an
     * index into mAllComments.
     */
    private static final int HEADER_VIEW_COUNT = 2;
    /**
     * Blocks a second like or unlike tap while one is pending. The tap handler clears it, and the
     * end of likeSuccess or a failed like request sets it back.
     */
    private boolean isReceFlag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // iniData must run before initView because initFooterView reads mResources, which iniData
        // sets. The progress dialog shown here is dismissed by whichever success or failure method
        // handles the detail response.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_growth_details);
        iniData();
        initView();
        app = (TsApplication) getApplication();
        ShowDialog.showDialog(ShowGrowthDetails.this, "");
        volleryGrowthDetails();
    }

    /**
     * Reads the intent extras, loads the logged-in user and the strings used to build the like and
     * comment lines, wires the no-network reload button, and registers the growth receiver.
     * onDestroy unregisters that receiver.
     */
    private void iniData() {
        rmInstance = RequestManager.getInstance();
        Intent intent = getIntent();
        classId = intent.getStringExtra("classId");
        recordId = intent.getStringExtra("recordId");
        mDynamicPosition = intent.getIntExtra("position", 0);
        type = intent.getStringExtra("type");
        user = TokUseriChSingle.getUserUtils(this);
        userId = user.getUserId();
        mResources = getResources();
        mZan = mResources.getString(R.string.grow_up_zan);
        mPingjia = mResources.getString(R.string.grow_up_pinglun);
        mPeople = mResources.getString(R.string.peoples_other);
        mEtc = mResources.getString(R.string.etc);
        mStr_reply = mResources.getString(R.string.reply);
        mStr_dou = mResources.getString(R.string.douhao);
        mTea = mResources.getString(R.string.grow_is_tea);
        noNetworkInclude = findViewById(R.id.include_no_network);
        Button reloadBtn = (Button) noNetworkInclude
                .findViewById(R.id.btn_reload);
        // Reload shows the progress dialog again and repeats the full detail request, like a first
        // load.
        reloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialog.showDialog(ShowGrowthDetails.this, "");
                volleryGrowthDetails();
            }
        });
        broadcastReceiver = new BroadcastReceiverGrowth();
        registerReceiver(broadcastReceiver, BroadcastReceiverUtils.registerGrowthFilter());
    }

    /**
     * When a record is already on screen, the no-network state keeps it visible. Otherwise only
     * the no-network view is shown.
     */
    private void noNetwork() {
        if (mDynamicItem != null) {
            NoNetwork.noNetworkHaveData(ShowGrowthDetails.this, detailXList,
                    noNetworkInclude);
        } else {
            NoNetwork.noNetworkNoData(detailXList, noNetworkInclude);
        }
    }

    private void initAdapter() {
        // The adapter gets the same mAllComments list, but success methods still call
        // setAdapterData and notifyDataSetChanged after each change so the rows redraw.
        commAdapter = new CommentAdapter(this, mAllComments, "growth", userId);
    }

    private void initView() {
        title_name = (TextView) this.findViewById(R.id.title_name);
        title_name.setVisibility(View.VISIBLE);
        title_name.setText(R.string.details);

        back = (TextView) this.findViewById(R.id.title_return);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);

        detailXList = (XListView) findViewById(R.id.xlist_detail);
        initHeaderView();
        initFooterView();
        initAdapter();
        detailXList.setAdapter(commAdapter);
        // Loading more is switched off, so onLoadMore stays empty. Pull-to-refresh reloads the
        // whole record, comments included.
        detailXList.setPullLoadEnable(false);
        detailXList.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {

                // 刷新数据
                if (isRefresh) {
                    volleryGrowthDetails();
                    isRefresh = false;
                }
            }

            @Override
            public void onLoadMore() {
            }
        });

    }

    private void initHeaderView() {
        // The header is wrapped in a FrameLayout so that paddingData can test getParent() and add
        // it to the list only once, even though paddingData runs on every load.
        mHeaderParent = new FrameLayout(this);
        mHeaderView = LayoutInflater.from(this).inflate(
                R.layout.header_show_growth_detail, mHeaderParent, false);
        mHeaderParent.addView(mHeaderView);

        mUserName = (TextView) mHeaderView
                .findViewById(R.id.grow_up_userName);
        mChildName = (TextView) mHeaderView.findViewById(R.id.grow_up_relationship);
        mTime = (TextView) mHeaderView.findViewById(R.id.grow_up_time);
        mContent = (MexueUrlTextView) mHeaderView.findViewById(R.id.grow_up_content);
        mImageList = (NoScrollGridView) mHeaderView
                .findViewById(R.id.grow_up_imagelist);
        videoView = (GrowthListVideoView) mHeaderView.findViewById(R.id.video_view);
        mAvatarImage = (ImageView) mHeaderView.findViewById(R.id.grow_up_avatar);
        mAvatarTea = (ImageView) mHeaderView.findViewById(R.id.group_is_teacher);
        mLabel1 = (TextView) mHeaderView.findViewById(R.id.grow_up_theme);
        mDelect_dynamic = (ImageView) mHeaderView.findViewById(R.id.grow_up_delect);
        mGrowupPrivateRe = (RelativeLayout) mHeaderView
                .findViewById(R.id.re_growth_private);

        mLikeNum = (TextView) mHeaderView.findViewById(R.id.grow_up_like_tex);
        mPingLun = (TextView) mHeaderView.findViewById(R.id.grow_up_comm_tex);

        mZanRela = mHeaderView.findViewById(R.id.zan_rela);
        mPinjiaRela = mHeaderView.findViewById(R.id.pinglun_rela);
        mLikeIma = (ImageView) mHeaderView.findViewById(R.id.grow_up_like_ima);

        mLike_comment_background = (LinearLayout) mHeaderView
                .findViewById(R.id.growup_like_comment_background);
        mLike_userName = (TextView) mHeaderView
                .findViewById(R.id.growup_like_userName);
        mCheck_all_comments = (TextView) mHeaderView
                .findViewById(R.id.growup_comment_check_all);

        mGrowup_item_line = (LinearLayout) mHeaderView
                .findViewById(R.id.growup_item_line);
        mGrowup_like_lin = (RelativeLayout) mHeaderView
                .findViewById(R.id.growup_like_lin_tea);

        mTran_line = mHeaderView.findViewById(R.id.growth_line_tran);
        mGrowth_tag = (RelativeLayout) mHeaderView.findViewById(R.id.growth_tag);

        mDynamic_more = (Button) mHeaderView.findViewById(R.id.grow_up_more);
        mLike_userName_tea = (TextView) mHeaderView
                .findViewById(R.id.growup_like_userName_tea);
        // Fake bold makes the teacher-liker line bold without needing a bold typeface.
        mLike_userName_tea.getPaint().setFakeBoldText(true);

    }

    /**
     * Builds a full-width row holding a 2-pixel divider aligned to its bottom, pushed down by the
     * mexue_6_dip top margin, and keeps it in mFooterLine.
     */
    private void initFooterView() {
        mFooterLine = new LinearLayout(this);
        AbsListView.LayoutParams alvlp = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        mFooterLine.setLayoutParams(alvlp);

        View divider = new View(this);
        divider.setBackgroundResource(R.color.growup_line);
        LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 2);
        lllp.gravity = Gravity.BOTTOM;
        lllp.topMargin = mResources
                .getDimensionPixelSize(R.dimen.mexue_6_dip);
        mFooterLine.addView(divider, lllp);
    }

    @Override
    public void onClick(View v) {
        // The title return button leaves through finishActivity, the same path as the back key, so
        // the caller always gets a result.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_return:
                finishActivity();
                break;
            default:
                break;
        }
    }

    /**
     * Sends RESULT_OK with the position and type. If the record was removed, only isRemove is
     * added. Otherwise the possibly edited item is handed over through TsApplication rather than
     * in the intent.
     */
    public void finishActivity() {
        Intent intent = new Intent(ShowGrowthDetails.this, GrowUpOfTeacher.class);
        intent.putExtra("position", mDynamicPosition);
        intent.putExtra("type", type);
        // isRemove is true only after deleGrowSuccess removed the record from dynamicItemList.
        if (!isRemove) {
            if (TsApplication.getInstance() != null && mDynamicItem != null) {
                TsApplication.getInstance().setDynamicItem(mDynamicItem);
            }
        } else {
            intent.putExtra("isRemove", isRemove);
        }
        setResult(RESULT_OK, intent);
        finish();
        // Plays a slide-right transition that is the reverse of the slide-left used when opening
        // the report page.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    /**
     * 删除和举报Pop
     */
    public void showDelectPop() {
        // The pop is anchored to the page root at the bottom center. The same itemsOnClick handles
        // all of its buttons.
        delectGrowthPop = new DelectGrowthPop(this, itemsOnClick);
        delectGrowthPop.showAtLocation(
                (View) this.findViewById(R.id.li_show_growth_details),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The pop is dismissed before any branch runs, so any tap closes it. Only the report
            // item opens another page.
            delectGrowthPop.dismiss();
            switch (v.getId()) {
                case R.id.delect_or_report_growth:
                    Intent intent = new Intent();
                    intent.setClass(ShowGrowthDetails.this, ReportReason.class);
                    intent.putExtra("title",
                            getResources().getString(R.string.report_title));
                    intent.putExtra("content",
                            getResources().getString(R.string.please_choose_to_report_the_reason));
                    // The chosen reason comes back in onActivityResult under REPORT_REASON and
                    // starts the report request there.
                    startActivityForResult(intent, REPORT_REASON);
                    overridePendingTransition(R.anim.in_from_right,
                            R.anim.out_to_left);
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Report path: posts "remove" for the shown record together with the chosen reason, tagged
     * STUDENT_GROW_REPORT. The reply goes to deleGrowSuccess, the same as an owner delete, so a
     * successful report also closes the page.
     */
    private void volleyDelectDynamic() {
        ShowDialog.showSomallDialog(ShowGrowthDetails.this);
        RequestMap params = new RequestMapChild(ShowGrowthDetails.this);
        params.put("m", "remove");
        params.put("recordId",
                mDynamicItem.getRecordId());
        params.put("reason", reasonName);
        rmInstance.post(ConstulInfo.URL_API + "growth", params, requestListener,
                false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, STUDENT_GROW_REPORT);
    }

    /**
     * 获取成长详情
     */
    private void volleryGrowthDetails() {
        // Loads the record with its likes and comments using the user's school and term, the class
        // from the intent and userType "parent". It uses a 30-second timeout with one retry
        // instead of the shared constants, and its handle is kept for cancelling.
        String schoolId = user.getSchoolId();
        String termid = user.getTermId();
        RequestMap params = new RequestMapChild(this);
        params.put("m", "getGrowthReplyAndLikeDetail");
        params.put("schoolId", schoolId);
        params.put("termId", termid);
        params.put("classId", classId); // 授课班级id
        params.put("userType", "parent");
        params.put("recordId", recordId);
        mLoadControler = rmInstance.post(ConstulInfo.URL_API + "growth", params,
                requestListener, false, 30 * 1000, 1, growthDetails);
    }

    /**
     * Shared callback for every request on this page. The action code chooses the model class and
     * success method, and errors from any request end in the same failure handling.
     */
    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
        @Override
        public void onError(String errorMsg, String url, int action) {
            // A failed like or unlike must re-enable the like button here, because likeSuccess
            // never runs for it.
            if (action == MviewpagerLike) {
                isReceFlag = true;
            }
            // volleryFail stops the spinner and dialog first. noNetwork then chooses the offline
            // layout depending on whether a record is already loaded.
            volleryFail();
            noNetwork();
        }

        @Override
        public void onRequest() {
        }

        @Override
        public void onSuccess(String response,
                              Map<String, String> responseHeaders, String url, int action) {
            Gson gson = new Gson();
            JsonValidator jsonValidator = new JsonValidator();
            // Any reply that reaches onSuccess hides the no-network view, even one that fails JSON
            // validation below.
            NoNetwork.haveNetwork(detailXList, noNetworkInclude);
            boolean isJson = jsonValidator.validate(response);
            // Reopens pull-to-refresh for every reply, whichever request it answers.
            isRefresh = true;
            if (isJson) {
                // The validated text is parsed once through a JsonReader into the model class
                // chosen by the action branch.
                JsonReader reader = new JsonReader(new StringReader(response));
                try {
                    if (action == growthDetails) {
                        Dynamic dynamic = gson
                                .fromJson(reader, Dynamic.class);
                        VollerySuccess(dynamic);
                    } else if (action == STUDENT_GROW_REPORT) {
                        // 举报成功
                        GeneralMsg info = gson.fromJson(reader,
                                GeneralMsg.class);
                        deleGrowSuccess(info);
                    } else if (action == CommitSend) {
                        Comment comment = gson.fromJson(reader, Comment.class);
                        CommentSuccess(comment);
                    } else if (action == GrowDelete) {
                        // A null response skips parsing and shows the network-error toast through
                        // messageFail.
                        if (response != null) {
                            GeneralMsg info = gson.fromJson(reader,
                                    GeneralMsg.class);
                            deleGrowSuccess(info);
                        } else {
                            messageFail();
                        }
                    } else if (action == MviewpagerLike) {
                        if (response != null) {
                            ReleaseGetIntegral info = gson.fromJson(reader,
                                    ReleaseGetIntegral.class);
                            likeSuccess(info);
                        } else {
                            messageFail();
                        }
                    } else if (action == GrowDeleteComment) {
                        GeneralMsg generalMsg = gson.fromJson(reader,
                                GeneralMsg.class);
                        DelectCommentSuccess(generalMsg);
                    }
                } catch (JsonIOException e) {
                    e.printStackTrace();
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A reply that is not JSON resets refresh and the dialog, but no toast is shown.
                volleryFail();
            }
        }
    };

    /**
     * After the server confirms, broadcasts the deletion and then removes the comment at
     * commentPosition locally. The broadcast is built first because it reads the comment id from
     * the entry that removeOrginalComment is about to drop.
     */
    private void DelectCommentSuccess(GeneralMsg generalMsg) {
        // 删除评论成功
        ShowDialog.dismissDialog();
        if (generalMsg != null) {
            if (generalMsg.getSuccess().equals("true")) {
                if (mAllComments != null
                        && commentPosition < mAllComments.size()) {
                    // 删除成功 广播通知删除评论
                    Intent intent = new Intent("delete_comment");
                    intent.putExtra("growthId", recordId);
                    intent.putExtra("commentId", mAllComments.get(commentPosition).getCommentId());
                    intent.putExtra("growthSource", "growthDetail");
                    sendBroadcast(intent);

                    // Count example: 5 comments, one deleted, and the stored count becomes 4
                    // before the label and the like/comment block are redrawn.
                    int commentCount = mDynamicItem.getCommentCount() - 1;
                    removeOrginalComment(commentPosition, commentCount);
                    setCommentCount();
                    setContentOrLike();
                    commAdapter.setAdapterData(mAllComments);
                    commAdapter.notifyDataSetChanged();
                }
            } else {
                // 删除失败
                StaticClass.showToast2(this, generalMsg.getMsg());
            }
        }
    }

    /**
     * 点赞返回
     *
     * @param info
     */
    private void likeSuccess(ReleaseGetIntegral info) {
        // Applies a confirmed like or unlike to mDynamicItem, redraws the count, liker lines and
        // heart icon, and broadcasts "praise_growth". Whatever the outcome, the flag at the end
        // re-enables the like tap.
        if (info != null) {
            ShowDialog.dismissDialog();
            if (user == null) {
                return;
            }
            if (info.isSuccess()) {
                int newLikeCount = 0;
                if (mDynamicItem != null) {
                    // action still holds the value chosen by the tap that sent this request, so it
                    // shows which way the state should change.
                    if ("like".equals(action)) {
                        isPraise = true;
                        PraisePeople praisePeople = new PraisePeople();
                        praisePeople.setUserId(user.getUserId());
                        praisePeople.setName(user.getRealName() + mTea);
                        praisePeople
                                .setPhotoUrl(user.getPhotoUrl());
                        praisePeople.setUserType(TEACHER_USER_TYPE);
                        // Example: a count of 7 becomes 8. The new liker is marked as a teacher
                        // with the name suffix mTea and is appended by addLikePeople, which also
                        // sets liked and the count again.
                        newLikeCount = Integer.valueOf(mDynamicItem.getLikeCount()) + 1;
                        mDynamicItem.setLiked(true);
                        mDynamicItem.setLikeCount(newLikeCount);
                        addLikePeople(praisePeople, true, newLikeCount);

                        // Shows the points reward for 3000 ms only when the server flags a reward.
                        if (info.isIntegralReward()) {
                            StaticClass.ShowIntegralToast(ShowGrowthDetails.this, info.getAction(),
                                    "+" + info.getIntegral(), 3000);
                        }
                    } else {
                        isPraise = false;
                        // Example: 8 becomes 7, and every liker entry with the current user's id
                        // is removed through the iterator, so duplicates are removed too.
                        newLikeCount = Integer.valueOf(mDynamicItem
                                .getLikeCount()) - 1;
                        mDynamicItem.setLiked(false);
                        mDynamicItem.setLikeCount(newLikeCount);
                        List<PraisePeople> praisePeoples = mDynamicItem
                                .getPraisePeoples();
                        if (praisePeoples != null) {
                            Iterator<PraisePeople> it = praisePeoples.iterator();
                            while (it.hasNext()) {
                                PraisePeople item = it.next();
                                if (TextUtils.equals(item.getUserId(),
                                        user.getUserId())) {
                                    it.remove();
                                }
                            }
                        }
                    }
                }
                // Redraws in this order: the count text, the like/comment block with the liker
                // lines, then the heart icon.
                setLikeCount();
                setContentOrLike();
                setIsCustomFavour();
                // Tagged "growthDetail" so this page's own receiver ignores it, while other
                // screens update their copy of the record.
                Intent intent = new Intent("praise_growth");
                intent.putExtra("growthId", recordId);
                intent.putExtra("growthSource", "growthDetail");
                sendBroadcast(intent);
            } else {
                StaticClass.showToast2(ShowGrowthDetails.this, info.getMsg());
            }
        } else {
            messageFail();
        }
        // Re-enables the like tap after success, a server refusal or a null body alike.
        isReceFlag = true;
    }

    /**
     * 评论返回
     *
     * @param comment
     */
    private void CommentSuccess(Comment comment) {
        // On success, drops the saved draft under "comment", appends the returned Comment to both
        // comment lists with the count raised by one, redraws, shows any points reward and
        // broadcasts the new comment. A refusal only shows the server message.
        if (comment != null) {
            ShowDialog.dismissDialog();
            if (comment.isSuccess()) {
                // 清除草稿已发送的评论
                if (TsApplication.applicationContext != null
                        && TsApplication.applicationContext.getmCommentDraft() != null) {
                    TsApplication.applicationContext.getmCommentDraft().remove("comment");
                }
                int commentCount = mDynamicItem.getCommentCount() + 1;
                addOrginalComment(comment, commentCount);
                setCommentCount();
                setContentOrLike();
                commAdapter.setAdapterData(mAllComments);
                commAdapter.notifyDataSetChanged();
                if (comment.isIntegralReward()) {
                    StaticClass.ShowIntegralToast(ShowGrowthDetails.this, comment.getAction(), "+" + comment.getIntegral(), 3000);
                }
                Intent intent = new Intent("comment_growth");
                intent.putExtra("growthId", recordId);
                // The whole Comment travels in the broadcast so receivers can append it without
                // reloading. This page's receiver skips it because of the "growthDetail" source.
                intent.putExtra("commentBean", comment);
                intent.putExtra("growthSource", "growthDetail");
                sendBroadcast(intent);
            } else {
                StaticClass.showToast2(ShowGrowthDetails.this, comment.getMsg());
            }
        } else {
            messageFail();
        }
    }

    /**
     * 删除成功返回
     *
     * @param info
     */
    private void deleGrowSuccess(GeneralMsg info) {
        if (info != null) {
            ShowDialog.dismissDialog();
            if ("true".equals(info.getSuccess())) {
                if (dynamicItemList != null && dynamicItemList.size() > 0) {
                    // 删除成功 移除数据
                    if (reportPosition < dynamicItemList.size()) {
                        // removeOrginalGrowth sets isRemove, which makes finishActivity send the
                        // isRemove extra instead of storing the item.
                        removeOrginalGrowth(reportPosition);
                    }
                    if ("personal".equals(type)) {
                        // For the personal list, both a static flag and a saved preference record
                        // that a growth was deleted, for code that reads them later.
                        GrowUpTeacherHome.isDelectGrowth = true;
                        PrefUtil.saveUpdataGrowth(this, "updata_growth",
                                true);

                    }
                } else {
                    // An empty list gives the error toast, but the broadcast and finish below
                    // still run because they are outside this branch.
                    messageFail();
                }

                Intent intent = new Intent("delete_growth");
                intent.putExtra("growthId", recordId);
                intent.putExtra("growthSource", "growthDetail");
                sendBroadcast(intent);
                finishActivity();

            } else {
                StaticClass.showToast2(ShowGrowthDetails.this, info.getMsg());
            }
        } else {
            messageFail();
        }
    }

    /**
     * Ends loading state and shows a fixed network-error toast. It is used for null or unusable
     * replies.
     */
    private void messageFail() {
        ShowDialog.dismissDialog();
        onStopLoadXListView();
        StaticClass.showToast2(this, "网络连接异常，请稍后重试");
    }

    /**
     * Silent failure: reopens refresh, closes the dialog and stops the list spinner without a
     * toast.
     */
    private void volleryFail() {
        isRefresh = true;
        ShowDialog.dismissDialog();
        // 获取数据失败，重置状态
        onStopLoadXListView();
    }

    /**
     * Stops both the refresh and load-more indicators and stamps the current local time as the
     * last refresh time.
     */
    private void onStopLoadXListView() {

        detailXList.stopRefresh();
        detailXList.stopLoadMore();
        detailXList.setRefreshTime(new Date().toLocaleString());
    }

    /**
     * On "true", keeps photopix, replaces the record list and the comment list from the response,
     * and redraws the header through paddingData. Any other success value only shows the server
     * message.
     */
    private void VollerySuccess(Dynamic dynamic) {
        isRefresh = true;
        onStopLoadXListView();
        if (dynamic != null) {
            ShowDialog.dismissDialog();
            if ("true".equals(dynamic.getSuccess())) {
                photopix = dynamic.getPhotopix();
                dynamicItemList.clear();
                dynamicItemList.addAll(dynamic.getDynamicItem());
                // Only the first item is shown. An empty item list throws here, and the exception
                // is caught in onSuccess.
                mDynamicItem = dynamicItemList.get(0);
                mAllComments.clear();
                // mAllComments is cleared and refilled rather than replaced, so the adapter keeps
                // the same list instance.
                mAllComments.addAll(mDynamicItem.getComments());
                paddingData();
            } else {
                StaticClass.showToast2(ShowGrowthDetails.this, dynamic.getMsg());
            }
        } else {
            volleryFail();
        }
    }

    /**
     * Fills the header from mDynamicItem. It runs on every detail load, so it resets visibility
     * first and sets the listeners again each time.
     */
    private void paddingData() {
        mGrowup_item_line.setVisibility(View.GONE);
        mLabel1.setVisibility(View.GONE);
        mDelect_dynamic.setVisibility(View.GONE);
        mDynamic_more.setVisibility(View.GONE);
        mChildName.setVisibility(View.GONE);
        mUserName.setText(mDynamicItem.getCellName());
        // 时间处理
        String time = DateUtil.friendlyTime(mDynamicItem.getCreatedTime());
        mTime.setText(time);

        String content = mDynamicItem.getContent();
        // Both an empty string and the text "null" count as no content. In that case a spacer line
        // is shown in place of the text.
        if (!content.equals("") && !content.equals("null")) {
            mContent.setVisibility(View.VISIBLE);
            // The linked activity title is wrapped in ※ marks and paired with its detail URL for
            // MexueUrlTextView to show.
            mContent.setActivitysName("※" + mDynamicItem.getYpTitle() + "※");
            mContent.setActivitysInfoUrl(mDynamicItem.getYpDetailUrl());
            mContent.setText(mDynamicItem.getContent());
            mTran_line.setVisibility(View.GONE);
        } else {
            mContent.setVisibility(View.GONE);
            mTran_line.setVisibility(View.VISIBLE);
        }

        // 长按复制内容
        mContent.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // The long press copies the record's text at the time of the press, read from
                // mDynamicItem.
                new CopyPopWin(ShowGrowthDetails.this, v, mDynamicItem.getContent());
                return true;
            }
        });
        setCommentCount();
        setLikeCount();
        setIsCustomFavour();
        setContentOrLike();
        String avatarUrl = UrlUtil.getCompleteUrl(mDynamicItem
                .getPhotoUrl());
        PicassoHelp.loadImage(ShowGrowthDetails.this, avatarUrl, mAvatarImage);

        String isTea = mDynamicItem.getUserType();
        // Type "1" is a teacher and shows the badge. Other types use INVISIBLE rather than GONE,
        // so the badge keeps its space.
        if ("1".equals(isTea)) {
            mAvatarTea.setVisibility(View.VISIBLE);
        } else {
            mAvatarTea.setVisibility(View.INVISIBLE);
        }

        // 自己发布的内容可以删除，家长发布的内容可以举报
        String userId = mDynamicItem.getUserId();

        // The author gets the delete button. A record by a parent (type "3") gets the report
        // button. Any other author gets neither.
        if (TextUtils.equals(userId, user.getUserId())) {
            mDelect_dynamic.setVisibility(View.VISIBLE);
            mDynamic_more.setVisibility(View.GONE);
        } else if (PARENT_USER_TYPE.equals(mDynamicItem.getUserType())) {
            mDelect_dynamic.setVisibility(View.GONE);
            mDynamic_more.setVisibility(View.VISIBLE);
        } else {
            mDelect_dynamic.setVisibility(View.GONE);
            mDynamic_more.setVisibility(View.GONE);
        }

        mDelect_dynamic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 弹框提示删除
                showDynamicDelectDialog();
            }
        });

        // 举报
        mDynamic_more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDelectPop();
            }
        });

        // Content type 1 is a video and replaces the image grid. Any other type shows the grid
        // when the record has images.
        if (mDynamicItem.getContentType() == 1) {
            videoView.setVisibility(View.VISIBLE);
            mImageList.setVisibility(View.GONE);
            // 只剩视频
            videoView.setDate(mDynamicItem.getCompressedVideoUrl(),
                    mDynamicItem.getVideoImg(), mDynamicItem.getVideoWH());
        } else {
            videoView.setVisibility(View.GONE);
            final List<FileModel> imageList = mDynamicItem.getImageList();
            if (imageList != null && imageList.size() != 0) {
                mImageList.setVisibility(View.VISIBLE);
                // Example: 1080 px screen at density 3. 10 dp is 30 px, so PICWIDTH is 1080 − 60 =
                // 1020. PICDISTANCE is 5 dp, or 15 px. itemWidth is (1020 − 30) / 3 = 330, the
                // width of one of three cells.
                PICWIDTH = DeviceUtils
                        .getScreenWidth(ShowGrowthDetails.this)
                        - ConvertUtils
                        .dp2px(ShowGrowthDetails.this, 10)
                        * 2;
                PICDISTANCE = ConvertUtils.dp2px(
                        ShowGrowthDetails.this, 5);
                itemWidth = (PICWIDTH - PICDISTANCE * 2) / 3;
                videoView.setVisibility(View.GONE);
                // 适配宽高
                mImageList.setVisibility(View.VISIBLE);
                final HomeItemPicAdapter mAdapter = new HomeItemPicAdapter(
                        ShowGrowthDetails.this);
                mAdapter.setDistance(ConvertUtils.dp2px(
                        ShowGrowthDetails.this, 10));
                mAdapter.setGirdWidth(DeviceUtils
                        .getScreenWidth(ShowGrowthDetails.this));
                LinearLayout.LayoutParams picParams = (LinearLayout.LayoutParams) mImageList
                        .getLayoutParams();
                if (imageList != null && imageList.size() != 0) {
                    // 1 image is sized by its shape, 2 or 4 images use a 2-column grid, and 3 or 5
                    // and more use 3 columns. The outer check repeats the test already made above.
                    switch (imageList.size()) {
                        case 1:
                            mImageList.setNumColumns(1);
                            mAdapter.setNumColumns(1);
                            FileModel fileModel = imageList.get(0);
                            // With a zero width or height the aspect ratio is unknown, so the
                            // single image gets a width two cells wide (675 px in the example) and
                            // no set height.
                            if (fileModel.getImageWidth() == 0
                                    || fileModel.getImageHeight() == 0) {
                                picParams.width = itemWidth * 2
                                        + PICDISTANCE;
                                mAdapter.setItemWidth(itemWidth * 2
                                        + PICDISTANCE);
                            } else {
                                // Wide image: width is two cells plus the gap, and height keeps
                                // the aspect ratio with integer division. Example: 1600×900 gives
                                // 675 × 900 / 1600 = 379 px.
                                if (fileModel.getImageWidth() > fileModel
                                        .getImageHeight()) { // 宽大于高
                                    picParams.width = itemWidth * 2
                                            + PICDISTANCE;
                                    mAdapter.setItemWidth(itemWidth * 2
                                            + PICDISTANCE);
                                    mAdapter.setItemHeight((itemWidth
                                            * 2 + PICDISTANCE)
                                            * fileModel.getImageHeight()
                                            / fileModel.getImageWidth());
                                } else {
                                    // Tall or square image: width is one cell plus the gap.
                                    // Example: 900×1600 gives 345 × 1600 / 900 = 613 px.
                                    picParams.width = itemWidth
                                            + PICDISTANCE;
                                    mAdapter.setItemWidth(itemWidth
                                            + PICDISTANCE);
                                    mAdapter.setItemHeight((itemWidth
                                            + PICDISTANCE)
                                            * fileModel.getImageHeight()
                                            / fileModel.getImageWidth());
                                }
                            }
                            break;
                        case 2:
                        case 4:
                            // With 2 or 4 images the grid is two cells wide, 675 px in the
                            // example, so 4 images form a 2×2 block.
                            picParams.width = itemWidth * 2 + PICDISTANCE;
                            mImageList.setNumColumns(2);
                            mAdapter.setNumColumns(2);
                            mAdapter.setItemWidth(itemWidth);
                            break;

                        default:
                            // Three columns use the full PICWIDTH, 1020 px in the example.
                            picParams.width = PICWIDTH;
                            mImageList.setNumColumns(3);
                            mAdapter.setNumColumns(3);
                            mAdapter.setItemWidth(itemWidth);
                            break;

                    }
                }
                mImageList.setLayoutParams(picParams);
                mImageList.setAdapter(mAdapter);
                mAdapter.setList(imageList);
                // The tapped index opens MviewPager at that image. The full-size URL list is built
                // from imageList on each tap.
                mImageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        List<PhotoUrl> images = getImages(imageList);
                        if (images != null && images.size() > 0) {
                            Intent min = new Intent();
                            min.setClass(ShowGrowthDetails.this,
                                    MviewPager.class);
                            min.putParcelableArrayListExtra("urls",
                                    (ArrayList<? extends Parcelable>) images);
                            min.putExtra("position", position);
                            ShowGrowthDetails.this.startActivity(min);
                        }
                    }

                });

            } else {
                mImageList.setVisibility(View.GONE);
            }
        }

        // Only the first label is shown, even when the record carries several.
        List<String> listLabel = mDynamicItem.getListLabel();
        if (listLabel != null && listLabel.size() != 0) {
            mGrowth_tag.setVisibility(View.VISIBLE);
            mLabel1.setVisibility(View.VISIBLE);
            mLabel1.setText(listLabel.get(0));

        } else {
            mLabel1.setVisibility(View.GONE);
            mGrowth_tag.setVisibility(View.GONE);
        }

        mPinjiaRela.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Type "0" is a top-level comment, so no comment id or reply target is passed.
                showCommnetEdit(mDynamicItem, "0", "", "", "");
            }
        });
        mZanRela.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The direction is read from the record's stored liked state on each tap. The flag
                // drops taps while a like request is pending.
                isPraise = mDynamicItem
                        .isLiked();
                if (isReceFlag) {
                    if (isPraise) {
                        action = "unlike";
                        actionType = -1;
                    } else {
                        action = "like";
                        actionType = 1;
                    }
                    String recordId = mDynamicItem.getRecordId();
                    volleyLikeDynamic(recordId);
                    isReceFlag = false;
                }
            }
        });

        // The private mark shows only when isPrivate is the string "1".
        if (mDynamicItem != null
                && "1".equals(mDynamicItem.getIsPrivate())) {
            mGrowupPrivateRe.setVisibility(View.VISIBLE);
        } else {
            mGrowupPrivateRe.setVisibility(View.GONE);
        }
        detailXList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Example: with two header rows, a tap at list position 3 selects mAllComments
                // index 1. Positions inside the header give a negative index and are ignored.
                commentPosition = position - HEADER_VIEW_COUNT;
                if (mAllComments != null && commentPosition >= 0
                        && commentPosition < mAllComments.size()) {
                    Comment comment = mAllComments.get(commentPosition);
                    if (comment != null) {
                        String replyUserId = comment.getCommenterId();
                        String commenter = comment.getName();
                        String commentId = comment.getCommentId();
                        // Tapping your own comment offers deletion. Tapping anyone else's opens a
                        // reply of type "1" aimed at that commenter.
                        if (replyUserId != null && replyUserId.equals(user.getUserId())) {
                            showCommentDelectDialog();
                        } else {
                            showCommnetEdit(mDynamicItem, "1", commentId, replyUserId, commenter);
                        }
                    }
                }
            }
        });

        detailXList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // Subtracts the same two header rows as HEADER_VIEW_COUNT. It reads
                // mDynamicItem.getComments(), which the helpers keep in the same order as
                // mAllComments. Returning true in every branch stops a normal click from following
                // the long press.
                int commentPosition = position - 2;
                String copyContent = "";
                if (commentPosition >= 0) {
                    if (mDynamicItem.getComments() == null
                            || commentPosition >= mDynamicItem.getComments().size()
                            || mDynamicItem.getComments().get(commentPosition) == null) {
                        return true;
                    }
                    copyContent = mDynamicItem.getComments()
                            .get(commentPosition).getContent();
                    new CopyPopWin(ShowGrowthDetails.this, view, copyContent);
                }

                return true;
            }
        });


        // Pushes the refilled comment list into the adapter after each load.
        commAdapter.setAdapterData(mAllComments);
        commAdapter.notifyDataSetChanged();

        // A parent means the header is already in the list from an earlier load, so it is not
        // added again.
        ViewParent parent = mHeaderParent.getParent();
        if (parent == null) {
            detailXList.addHeaderView(mHeaderParent);
        }

    }

    /**
     * 评论个数
     */
    private void setCommentCount() {

        // Zero comments shows the comment label instead of a number.
        int pingNum = mDynamicItem.getCommentCount();
        if (pingNum == 0) {
            mPingLun.setText(mPingjia);
        } else {
            mPingLun.setText(String.valueOf(mDynamicItem.getCommentCount()));
        }
    }

    /**
     * like个数
     */
    private void setLikeCount() {


        // Zero shows the like label, and counts above 9999 are capped in the text. Example: 12000
        // shows "9999+" and 250 shows "250".
        int likeNu = mDynamicItem.getLikeCount();
        int likeParseInt = likeNu;
        if (likeNu == 0) {
            mLikeNum.setText(mZan);
        } else if (likeParseInt > 9999) {
            mLikeNum.setText("9999+");
        } else {
            mLikeNum.setText(String.valueOf(likeNu));
        }
    }

    /**
     * 是否点赞
     */
    private void setIsCustomFavour() {
        // 是否点赞
        if (mDynamicItem.isLiked()) {
            mLikeIma.setImageResource(R.drawable.growth_praise_selected);
        } else {
            mLikeIma.setImageResource(R.drawable.growth_praise_normal);
        }
    }

    /**
     * 设有点赞和评论时显示view
     */
    private void setContentOrLike() {
        // The like/comment block appears when there are likers or comments. The "view all" line
        // depends only on there being comments.
        List<PraisePeople> PraisePeople = mDynamicItem.getPraisePeoples();
        List<Comment> comments = mDynamicItem.getComments();
        if (PraisePeople != null && ((PraisePeople.size() > 0))
                || (comments != null && comments.size() > 0)) {
            mLike_comment_background.setVisibility(View.VISIBLE);
            handleLikeLine(PraisePeople);
            if (comments.size() == 0) {
                mCheck_all_comments.setVisibility(View.GONE);
            } else {
                mCheck_all_comments.setVisibility(View.VISIBLE);
            }
        } else {
            mLike_comment_background.setVisibility(View.GONE);
        }
    }

    /**
     * 处理点赞
     *
     * @param praisePeople
     */
    private void handleLikeLine(final List<PraisePeople> praisePeople) {
        // Splits the likers by user type into the parent line and the teacher line. The whole like
        // row is hidden when nobody liked the record.
        List<PraisePeople> parent;
        List<PraisePeople> teacher;
        if (praisePeople != null && praisePeople.size() != 0) {
            mGrowup_like_lin.setVisibility(View.VISIBLE);
            parent = getPeopleByUserType(praisePeople,
                    PARENT_USER_TYPE);
            teacher = getPeopleByUserType(praisePeople,
                    TEACHER_USER_TYPE);
            handleLikeLine(parent, mLike_userName);
            handleLikeLine(teacher, mLike_userName_tea);
        } else {
            mGrowup_like_lin.setVisibility(View.GONE);
        }

    }

    /**
     * Returns null for a null or empty input. Otherwise it returns a new list, possibly empty, of
     * people whose type equals userType.
     */
    private List<PraisePeople> getPeopleByUserType(
            List<PraisePeople> peoples, String userType) {
        if (peoples == null || peoples.size() == 0) {
            return null;
        }
        List<PraisePeople> result = new ArrayList<PraisePeople>();
        for (PraisePeople people : peoples) {
            if (userType.equals(people.getUserType())) {
                result.add(people);
            }
        }

        return result;
    }

    /**
     * Up to PRAISECOUNT likers are shown as a plain list of names. Above that, the first three
     * names are followed by "  " + mEtc + count + mPeople + "点赞", with the text from the etc
     * marker to the end colored, and a tap opens the full list. Example: 5 likers show three names
     * and the count 5.
     */
    private void handleLikeLine(final List<PraisePeople> praisePeople,
                                TextView like_userName) {
        String likeName;
        if (praisePeople != null && praisePeople.size() != 0) {
            like_userName.setVisibility(View.VISIBLE);
            likeName = getLikeUserName(praisePeople);
            if (praisePeople.size() > PRAISECOUNT) {
                String likeN = likeName + "  " + mEtc + praisePeople.size()
                        + mPeople + "点赞";
                String startStr = "  " + mEtc;
                int start = likeN.indexOf(startStr);
                SpannableString msp = new SpannableString(likeN);
                msp.setSpan(new ForegroundColorSpan(mResources
                                .getColor(R.color.growth_more_people)), start,
                        likeN.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                like_userName.setText(msp);
                like_userName.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        checkLike(praisePeople);
                    }
                });
            } else {
                like_userName.setText(likeName);
            }
        } else {
            like_userName.setVisibility(View.GONE);
        }
    }

    /**
     * Joins the first PRAISECOUNT names, or all of them when there are fewer, each followed by
     * mStr_dou, and skips null entries. The last character is then cut off to remove the trailing
     * separator.
     */
    private String getLikeUserName(List<PraisePeople> praisePeoples) {
        String likeUserName = "";

        if (praisePeoples != null && praisePeoples.size() > PRAISECOUNT) {
            for (int i = 0; i < PRAISECOUNT; i++) {
                if (praisePeoples.get(i) != null) {
                    likeUserName += praisePeoples.get(i).getName()
                            + mStr_dou;
                }
            }
        } else {
            for (int i = 0; i < praisePeoples.size(); i++) {
                if (praisePeoples.get(i) != null) {
                    likeUserName += praisePeoples.get(i).getName()
                            + mStr_dou;
                }
            }
        }
        return likeUserName.substring(0, likeUserName.length() - 1);

    }


    /**
     * 删除动态dialog
     */
    private void showDynamicDelectDialog() {
        // Confirm dialog for deleting the whole record. Confirm sends the delete tagged GrowDelete
        // for the current record id, and both buttons close the dialog.
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View diaView = View.inflate(this,
                R.layout.growth_delect_dialog, null);
        TextView hint = (TextView) diaView.findViewById(R.id.dialog_text);
        hint.setText(mResources.getString(R.string.growth_delect_item));
        diaView.findViewById(R.id.growth_delect_dialog_cancel)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        diaView.findViewById(R.id.growth_delect_dialog_delect)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mDynamicItem != null) {
                                    String dynamicId = mDynamicItem
                                            .getRecordId();
                                    volleyDelectDynamic(dynamicId);
                                }
                                dialog.dismiss();
                            }
                        });
        dialog.setContentView(diaView);
        dialog.show();
    }

    /**
     * 删除接口
     *
     * @param dynamicId
     */
    private void volleyDelectDynamic(String dynamicId) {
        // Owner delete: posts "remove" with no reason. The reply is handled by deleGrowSuccess,
        // like a report.
        ShowDialog.showSomallDialog(ShowGrowthDetails.this);
        RequestMap params = new RequestMapChild(ShowGrowthDetails.this);
        params.put("m", "remove");
        params.put("recordId", dynamicId);
        rmInstance.post(ConstulInfo.URL_API + "growth", params, requestListener,
                false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, GrowDelete);
    }

    /**
     * @param dynamicItem 当前被评论的动态
     * @param commnetType 评论类型 0：评论 1：回复评论
     * @param commentId   评论的id
     * @param replyUserId 回复评论人的id
     * @param commenter   评论人姓名
     */
    private void showCommnetEdit(final DynamicItem dynamicItem,
                                 final String commnetType, final String commentId,
                                 final String replyUserId, final String commenter) {
        // A top-level comment gets the fixed hint "评论". A reply shows the reply string plus the
        // commenter's name and a colon.
        String editTextHint = "";
        if (commnetType.equals("0")) {
            editTextHint = "评论";
        } else if (commnetType.equals("1")) {
            editTextHint = mStr_reply + commenter + ":";
        }
        String recordId = dynamicItem.getRecordId();
        FragmentTransaction ft = ShowGrowthDetails.this
                .getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        // CommentDialog gets the record, comment type, comment id and reply target, and is shown
        // as a fragment with a fade transition.
        CommentDialog commentDialog = new CommentDialog(ShowGrowthDetails.this,
                editTextHint, recordId, dynamicItem, commnetType, commentId, replyUserId);
        commentDialog.show(ft, "commentDialog");
    }

    /**
     * 调用评论接口
     *
     * @param content     发送的评论话术
     * @param recordId    评论动态的id
     * @param commnetType 评论类型 0：评论 1：回复评论
     * @param commentId   评论id
     * @param replyUserId 回复评论人Id
     * @param commenterId 评论人Id
     */
    public void volleyComment(String content, String recordId,
                              String commnetType, String commentId, String commenterId, String replyUserId) {
        // Posts a comment tagged CommitSend. The comment id, commenter id and reply user id are
        // added only for type "1" replies. The reply goes to CommentSuccess.
        ShowDialog.showSomallDialog(ShowGrowthDetails.this);
        RequestMap params = new RequestMapChild(this);
        params.put("m", "comment");
        params.put("recordId", recordId);
        params.put("content", content);
        params.put("commentType", commnetType);
        // 回复评论
        if (commnetType.equals("1")) {
            params.put("commentId", commentId);
            // 评论人Id
            params.put("commenterId", commenterId);
            // 回复评论人Id
            params.put("replyUserId", replyUserId);
        }
        rmInstance.post(ConstulInfo.URL_API + "growth", params, requestListener,
                false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, CommitSend);
    }

    /**
     * 调用点赞接口
     */
    private void volleyLikeDynamic(String recordId) {
        // Sends the value currently in action ("like" or "unlike") for the record. The reply,
        // tagged MviewpagerLike, goes to likeSuccess.
        ShowDialog.showSomallDialog(ShowGrowthDetails.this);
        RequestMap params = new RequestMapChild(ShowGrowthDetails.this);
        params.put("m", "like");
        params.put("recordId", recordId);
        params.put("action", action);
        rmInstance.post(ConstulInfo.URL_API + "growth", params, requestListener,
                false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, MviewpagerLike);
    }

    /**
     * 删除评论对话框
     */
    private void showCommentDelectDialog() {
        // Confirm dialog for deleting the comment at commentPosition. The id is read when confirm
        // is pressed, checked against the list size and for null, and any exception is only
        // printed.
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View diaView = View.inflate(this,
                R.layout.growth_delect_dialog, null);
        TextView hint = (TextView) diaView.findViewById(R.id.dialog_text);
        hint.setText(mResources.getString(R.string.growth_delect_comment));
        diaView.findViewById(R.id.growth_delect_dialog_cancel)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        diaView.findViewById(R.id.growth_delect_dialog_delect)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mDynamicItem != null) {
                                    String dynamicId = mDynamicItem.getRecordId();
                                    try {
                                        // 删除评论 需要评论id
                                        if (mDynamicItem != null
                                                && mAllComments != null
                                                && commentPosition < mAllComments.size()
                                                && mAllComments.get(commentPosition) != null) {
                                            String commentId = mAllComments.get(
                                                    commentPosition).getCommentId();
                                            volleyDelectComment(dynamicId, commentId);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                                dialog.dismiss();
                            }
                        });
        dialog.setContentView(diaView);
        dialog.show();
    }

    /**
     * 删除评论
     *
     * @param recordId   动态Id
     * @param commentId
     */
    private void volleyDelectComment(String recordId, String commentId) {
        // Posts "removeComment" with the record id and comment id, tagged GrowDeleteComment. The
        // reply goes to DelectCommentSuccess.
        ShowDialog.showSomallDialog(this);
        RequestMap params = new RequestMapChild(ShowGrowthDetails.this);
        params.put("m", "removeComment");
        params.put("recordId", recordId); // 动态Id
        params.put("commentId", commentId);
        rmInstance.post(ConstulInfo.URL_API + "growth", params, requestListener,
                false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, GrowDeleteComment);

    }

    /**
     * Number of comments currently in mAllComments, including any added or removed on this page
     * since the last load.
     */
    public int getOriginalCommentsSize() {
        return mAllComments.size();
    }

    @Override
    protected void onDestroy() {
        // Closes any open progress dialog, cancels the pending detail request and unregisters the
        // receiver that iniData registered.
        ShowDialog.dismissDialog();
        if (mLoadControler != null) {
            mLoadControler.cancel();
        }
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }

        super.onDestroy();
    }

    /**
     * Set only by removeOrginalGrowth, and read by finishActivity to choose between returning the
     * item and flagging its removal.
     */
    private boolean isRemove;

    @Override
    protected void onResume() {
        super.onResume();
        // Reports page start and end under the same page name for analytics, paired between
        // onResume and onPause.
        UMengUtils.onPageStart("growth.remind.detail");
        UMengUtils.onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengUtils.onPageEnd("growth.remind.detail");
        UMengUtils.onActivityPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 举报页返回结果
        if (requestCode == REPORT_REASON && data != null) {
            reasonName = data.getStringExtra("reasonName");
            if (dynamicItemList != null
                    && dynamicItemList.size() > reportPosition
                    && !TextUtils.isEmpty(reasonName)
                    && dynamicItemList.get(reportPosition) != null
                    && !TextUtils.isEmpty(dynamicItemList.get(reportPosition).getRecordId())) {
                volleyDelectDynamic();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        // 返回键关闭当前页并回传结果
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
            b = true;
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }


    /**
     * 添加点赞人
     *
     * @param praisePeople
     * @param isLiked
     * @param newLikeCount
     */
    public void addLikePeople(PraisePeople praisePeople, Boolean isLiked,
                              int newLikeCount) {
        // Assumes the record's liker list is not null. It appends the person and stores the new
        // liked flag and count.
        mDynamicItem.getPraisePeoples().add(praisePeople);
        mDynamicItem.setLiked(isLiked);
        mDynamicItem.setLikeCount(newLikeCount);
    }

    /**
     * 移除点赞人
     */
    public void removeLikePeople(int position, Boolean isLiked, int newLikeCount) {
        // Removes the liker at the given index and stores the new liked flag and count.
        mDynamicItem.getPraisePeoples().remove(position);
        mDynamicItem.setLiked(isLiked);
        mDynamicItem.setLikeCount(newLikeCount);
    }

    /**
     * 查看全部点赞人 (the full liker list reaches LikePeoplesActivity through TsApplication, not
     * through the intent)
     */
    public void checkLike(List<PraisePeople> praisePeople) {
        // The liker list is stored on TsApplication right after startActivity, in the same click
        // handler.
        Intent intent = new Intent(ShowGrowthDetails.this, LikePeoplesActivity.class);
        intent.putExtra("photopix", photopix);
        startActivity(intent);
        if (TsApplication.getInstance() != null) {
            TsApplication.getInstance().setPraisePeop(praisePeople);
        }
    }

    /**
     * 添加评论
     *
     * @param comment
     */
    public void addOrginalComment(Comment comment, int commentCount) {
        // Appends to both comment lists so they stay at matching indices, and stores the count the
        // caller computed.
        mDynamicItem.getComments().add(comment);
        mAllComments.add(comment);
        mDynamicItem.setCommentCount(commentCount);

    }

    public void removeOrginalComment(int position, int commentCount) {
        // Removes the same index from both lists, which relies on them staying in the same order.
        mDynamicItem.getComments().remove(position);
        mAllComments.remove(position);
        mDynamicItem.setCommentCount(commentCount);
    }

    public void removeOrginalGrowth(int position) {
        // isRemove becomes true when the removed slot held an item.
        DynamicItem  dynamicItem = dynamicItemList.remove(position);
        isRemove = dynamicItem != null;
    }


    /**
     * 获取所有原图
     *
     * @param imageList
     * @return
     */
    private List<PhotoUrl> getImages(List<FileModel> imageList) {
        // Builds one PhotoUrl per file with the full URL, image id, collect flag and index. A null
        // or empty input gives an empty list, never null.
        List<PhotoUrl> urlss = new ArrayList<PhotoUrl>();
        if (imageList != null && imageList.size() > 0) {
            for (int n = 0; n < imageList.size(); n++) {
                String fileUrl = UrlUtil.getCompleteUrl(imageList.get(n).getUrl());
                PhotoUrl photoUrl = new PhotoUrl();
                photoUrl.setPhotoUrl(fileUrl);
                photoUrl.setImgId(imageList.get(n).getImgId());
                photoUrl.setIsCollect(imageList.get(n).getIsCollect());
                photoUrl.setIndex(n);
                urlss.add(photoUrl);
            }
            return urlss;
        }
        return urlss;
    }


    /**
     * Mirrors changes made on other screens. Broadcasts tagged "growthDetail" come from this page
     * and are skipped. A like broadcast just flips the current user's like state. A comment
     * broadcast appends the Comment it carries. Comment deletion removes the entry with the
     * broadcast comment id from this record. Deleting this record closes the page.
     */
    public class BroadcastReceiverGrowth extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            // 忽略本页面自己发出的广播
            String receiveSource = intent.getStringExtra("growthSource");
            // Broadcasts whose source is "growthDetail" were sent by this page and were already
            // applied locally, so they are skipped to avoid doubling the change.
            if (intent != null && !"growthDetail".equals(intent.getStringExtra("growthSource"))) {
                String dynamicId = intent.getStringExtra("growthId");
                DynamicItem dynamicItem = (DynamicItem) intent.getSerializableExtra("growthBean");
                String commentId = intent.getStringExtra("commentId");
                Comment commentBean = (Comment) intent.getSerializableExtra("commentBean");
                String action = intent.getAction();
                // Each case first checks that the broadcast growthId matches the shown record, so
                // changes to other records are ignored.
                switch (action) {
                    case "praise_growth":
                        // The like state is flipped from the local state rather than read from the
                        // broadcast. Example: liked with a count of 4 becomes not liked with 3,
                        // and every entry with the current user's id is removed.
                        if (dynamicId.equals(mDynamicItem.getRecordId())) {
                            if (mDynamicItem.isLiked()) {
                                isPraise = false;
                                int newLikeCount = Integer.valueOf(mDynamicItem.getLikeCount()) - 1;
                                mDynamicItem.setLiked(false);
                                mDynamicItem.setLikeCount(newLikeCount);
                                List<PraisePeople> praisePeoples = mDynamicItem.getPraisePeoples();
                                if (praisePeoples != null) {
                                    Iterator<PraisePeople> it = praisePeoples.iterator();
                                    while (it.hasNext()) {
                                        PraisePeople item = it.next();
                                        if (TextUtils.equals(item.getUserId(), user.getUserId())) {
                                            it.remove();
                                        }
                                    }
                                }
                            } else {
                                // Mirrors the local like branch of likeSuccess: the user is added
                                // as a teacher liker and the count rises by one.
                                isPraise = true;
                                PraisePeople praisePeople = new PraisePeople();
                                praisePeople.setUserId(user.getUserId());
                                praisePeople.setName(user.getRealName() + mTea);
                                praisePeople.setPhotoUrl(user.getPhotoUrl());
                                praisePeople.setUserType(TEACHER_USER_TYPE);
                                int newLikeCount = Integer.valueOf(mDynamicItem.getLikeCount()) + 1;
                                mDynamicItem.setLiked(true);
                                mDynamicItem.setLikeCount(newLikeCount);
                                addLikePeople(praisePeople, true, newLikeCount);
                            }
                            setLikeCount();
                            setContentOrLike();
                            setIsCustomFavour();
                        }
                        break;
                    case "comment_growth":
                        if (dynamicId.equals(mDynamicItem.getRecordId())) {
                            // 清除草稿已发送的评论
                            if (TsApplication.applicationContext != null
                                    && TsApplication.applicationContext.getmCommentDraft() != null) {
                                TsApplication.applicationContext.getmCommentDraft().remove("comment");
                            }
                            int commentCount = mDynamicItem.getCommentCount() + 1;
                            // Appends the Comment carried in the broadcast and raises the count by
                            // one, then redraws the counts and rows.
                            addOrginalComment(commentBean, commentCount);
                            setCommentCount();
                            setContentOrLike();
                            commAdapter.setAdapterData(mAllComments);
                            commAdapter.notifyDataSetChanged();
                        }
                        break;
                    case "delete_comment":
                        // Example: 4 comments become 3, and the entry with the broadcast comment
                        // id is removed from both lists.
                        if (dynamicId.equals(mDynamicItem.getRecordId())) {
                            // Stops at the first comment with a matching id, so at most one entry
                            // is removed for each broadcast.
                            for (int i = 0; i < mAllComments.size(); i++) {
                                if (mAllComments.get(i) != null
                                        && TextUtils.equals(mAllComments.get(i).getCommentId(), commentId)) {
                                    int commentCount = mDynamicItem.getCommentCount() - 1;
                                    removeOrginalComment(i, commentCount);
                                    setCommentCount();
                                    setContentOrLike();
                                    commAdapter.setAdapterData(mAllComments);
                                    commAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                        break;
                    case "delete_growth":
                        if (dynamicId.equals(mDynamicItem.getRecordId())) {
                            // Closes the page with finish directly, so unlike finishActivity no
                            // result is set for the caller.
                            finish();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }


}
