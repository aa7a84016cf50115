/*
 * Shows a class's weekly timetable to a teacher and lets a head teacher edit and publish it.
 * Lifecycle hooks end in lazyLoad, which hands the host activity a publish click handler and calls
 * initData to fetch the timetable and subject list. All four requests (timetable, subject list,
 * add subject, publish) go to the same "syllabus" endpoint and come back through one shared
 * requestListener, which branches on the action id. Picking a subject in the add dialog stores it
 * in mCurrentAddSubject and puts the grid into edit mode; the grid's onScheduleEdit callback then
 * copies that subject onto the tapped cell, while deletion is handed to a separate activity whose
 * result list replaces the grid data.
 */
package com.belneren.mexueteacher.activity.schedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.wisdom.team.built.TeamFeedBackActivity;
import com.belneren.mexueteacher.activity.wisdom.team.built.TeamFeedBackRankActivity;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.model.RawResult;
import com.belneren.mexueteacher.util.Communal;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.view.Calendar.DramaCalenderActivity;
import com.belneren.mexueteacher.view.SmallLoadingDialog;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.sdk.adapter.ScheduleItemViewAdapter;
import com.belneren.sdk.dialog.AddSubjectDialog;
import com.belneren.sdk.dialog.AddSubjectNameDialog;
import com.belneren.sdk.fragment.LazyFragment;
import com.belneren.sdk.model.AddSubjectItemSuccessModel;
import com.belneren.sdk.model.ScheduleItem;
import com.belneren.sdk.model.ScheduleModel;
import com.belneren.sdk.model.SubjectItem;
import com.belneren.sdk.model.SubjectModel;
import com.belneren.sdk.model.WeekItem;
import com.belneren.sdk.utils.ScheduleUtils;
import com.belneren.sdk.utils.ToastUtil;
import com.belneren.sdk.utils.UrlUtil;
import com.belneren.sdk.view.ScheduleGridView;
import com.belneren.xhuanxin.activity.ChatActivity;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 教师版课程表.
 * 
 */
public class ScheduleFragment extends LazyFragment implements View.OnClickListener,
        ScheduleGridView.ScheduleListener<ScheduleItem>, AddSubjectDialog.GridViewItemClick,
        AddSubjectNameDialog.AddSubjectNameDialogListener {
    /**
     * Passed to startActivityForResult in onScheduleBeginDelete and matched again in
     * onActivityResult to pick out the delete screen's result.
     */
    private static final int REQUEST_CODE_DELETE_SCHEDULE = 1;
    private TextView mAddButton;
    /** 添加项 */
    private SubjectItem mCurrentAddSubject;
    /** 添加科目Dialog */
    private AddSubjectDialog mAddSubjectDialog;
    /** 添加科目命名Dialog */
    private AddSubjectNameDialog mAddSubjectNameDialog;
    /** 班主任提示 */
    private TextView mReminding;
    /** 反馈按钮 */
    private TextView mFeedBackBtn;
    /** 底部添加按钮 */
    private View mLayoutAdd;
    private ScheduleGridView<ScheduleItem> mGridView;
    private String mClassId;
    /** 班级名字 */
    private String mClassName;
    private Button mReloadButton;
    private View mNoDataView;
    /**
     * Read from the arguments in onCreate. It turns on grid editing and the add button, and makes
     * initData fetch the subject list and refetch the timetable after edits.
     */
    private boolean mIsHeaderTeacher = false;
    private ScheduleModel mScheduleModel;
    /**
     * Subject cache. The findTeachersCourse response fills it, a successful custom-subject add
     * appends to it, and showAddSubjectDialog only refetches while it is null or empty.
     */
    private ArrayList<SubjectItem> mSubjectItems;
    private ArrayList<WeekItem> mWeekItems;
    /** 添加科目结果 */
    private AddSubjectItemSuccessModel mAddSubjectItemSuccessModel;
    /**
     * Action ids are enum ordinals, so each is distinct. Every request passes one, and
     * requestListener compares it with == to tell which call a response belongs to.
     */
    private static final int findSyllabusCourseIn = ConstulInfo.ActionNet.findSyllabusCourseIn.ordinal();
    private static final int findTeachersCourse = ConstulInfo.ActionNet.findTeachersCourse.ordinal();
    private static final int addTeacherCourseDiy = ConstulInfo.ActionNet.addTeacherCourseDiy.ordinal();
    private static final int publishTeaSyllabus = ConstulInfo.ActionNet.publishTeaSyllabus.ordinal();

    /**
     * Set to true after a grid edit or a delete result and cleared when a timetable response
     * succeeds. Once a timetable is loaded, initData only refetches it for a head teacher while
     * this is true.
     */
    private boolean hasEdit = false;
    private Activity mActivity;
    private SubjectModel mSubjectModel;
    private PublishListener mPublishListener;
    /**
     * Becomes true in onCreateView. lazyLoad returns early until it is set, so no view is touched
     * before it exists.
     */
    private boolean isPrepared;
    /**
     * Roles 1 and 2 show the feedback button. In onClick, role 1 opens the rank screen and role 2
     * opens the feedback screen.
     */
    private int ypRole;

    /**
     * Implemented by the host activity. onAttach keeps it only when the activity implements it;
     * otherwise every publish-button call is skipped.
     */
    public interface PublishListener {
        void showPublishButton(boolean isShow);

        void registPublishOnClickListener(View.OnClickListener listener);
    }

    /**
     * 获取实例
     * @param className
     * @param classId
     * @param isHeaderTeacher
     * @param ypRole
     * @return
     */
    public static Fragment getInstance(String className, String classId, boolean isHeaderTeacher,int ypRole) {
        // onCreate reads the arguments back under these same four keys, so the keys must stay in
        // step.
        ScheduleFragment fragment = new ScheduleFragment();
        Bundle args = new Bundle();
        args.putString("classId", classId);
        args.putBoolean("isHeaderTeacher", isHeaderTeacher);
        args.putString("className", className);
        args.putInt("ypRole", ypRole);
        fragment.setArguments(args);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
        // A host that does not implement PublishListener leaves mPublishListener null.
        if (mActivity instanceof PublishListener) {
            mPublishListener = (PublishListener) mActivity;
        }

    }

    /**
     * Serializes the grid's current cells with ScheduleUtils.convertScheduleToJson, passing 5 as
     * given, and POSTs them under "week". The publishTeaSyllabus branch of requestListener shows
     * the server message and hides the publish button on success.
     */
    private void publish() {
        showSomallDialog(mActivity);
        String week = ScheduleUtils.convertScheduleToJson(mGridView.getData(), 5);
        RequestMap params = new RequestMapChild(mActivity);
        params.put("m", "publishTeaSyllabus");
        params.put("kClassId", mClassId);
        params.put("type", "teacher");
        params.put("week", week);
        RequestManager.getInstance().post(ConstulInfo.URL_API + "syllabus", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES,
                publishTeaSyllabus);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the Bundle built by getInstance. Missing keys fall back to false, null or 0.
        Bundle args = this.getArguments();
        mIsHeaderTeacher = args.getBoolean("isHeaderTeacher");
        mClassId = args.getString("classId");
        mClassName = args.getString("className");
        ypRole = args.getInt("ypRole");
        
    }

    /**
     * Root view cached across onCreateView calls, so the views and listeners are set up only once
     * per fragment instance.
     */
    private View mParentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before lazyLoad below, which needs it to be true.
        isPrepared = true;
        if (mParentView == null) {
            mParentView = inflater.inflate(R.layout.fragment_inside_schedule, container, false);
            mReminding = (TextView) mParentView.findViewById(R.id.tv_reminding);
            mAddButton = (TextView) mParentView.findViewById(R.id.btn_add);
            mFeedBackBtn = (TextView) mParentView.findViewById(R.id.feedback_btn);
            mGridView = (ScheduleGridView<ScheduleItem>) mParentView.findViewById(R.id.gv_schedule);
            mNoDataView = mParentView.findViewById(R.id.include_no_network);
            mLayoutAdd = mParentView.findViewById(R.id.rl_add);
            mReloadButton = (Button) mParentView.findViewById(R.id.btn_reload);

            mReloadButton.setOnClickListener(this);
            mAddButton.setOnClickListener(this);
            mFeedBackBtn.setOnClickListener(this);
            mGridView.setScheduleListener(this);
            // Only head teachers get edit operations on the grid. The reminder text is hidden in
            // both branches below.
            mGridView.setHasEditOperation(mIsHeaderTeacher);
            mGridView.setItemViewAdapter(new ScheduleItemViewAdapter(mActivity));
            if (mIsHeaderTeacher) {
                mAddButton.setVisibility(View.VISIBLE);
                mReminding.setVisibility(View.GONE);
            } else {
                mAddButton.setVisibility(View.GONE);
                mReminding.setVisibility(View.GONE);
            }
            if (ypRole == 1 || ypRole == 2) {
                mFeedBackBtn.setVisibility(View.VISIBLE);
            } else {
                mFeedBackBtn.setVisibility(View.GONE);
            }
        } else {
            // When the cached view is reused it may still be attached to the old container. It is
            // removed first, because Android refuses to add a view that already has a parent.
            ViewGroup parent = (ViewGroup) mParentView.getParent();
            if (parent != null) {
                parent.removeView(mParentView);
            }
        }
        // Covers the case where the fragment is already visible when its view is created.
        lazyLoad();
        return mParentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the timetable on every resume while the application's isSaveCourseSuccess flag
        // is set; the flag is not cleared here.
        if (null != TsApplication.getInstance() && TsApplication.getInstance().isSaveCourseSuccess()) {
            //请求课表。
            volleySchedule();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The delete screen returns the remaining cells under "result". hasEdit and the publish
        // button are set even when that list is absent; only a non-null list is bound to the grid.
        if (requestCode == REQUEST_CODE_DELETE_SCHEDULE && resultCode == Activity.RESULT_OK) {
            hasEdit = true;
            ArrayList<ScheduleItem> data2 = data.getParcelableArrayListExtra("result");
            if (mPublishListener != null) {
                mPublishListener.showPublishButton(true);
            }
            if (data2 != null) {
                mGridView.bindData(data2);
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_add:
                edit();
                break;
            case R.id.btn_reload:
                volleySchedule();
                break;
            case R.id.feedback_btn:
                // Other role values do nothing; onCreateView already hides the button for them.
                switch (ypRole) {
                    case 1:
                        startActivity(TeamFeedBackRankActivity.getIntent(getActivity(), mClassId, ypRole));
                        break;
                    case 2:
                        startActivity(TeamFeedBackActivity.getIntent(getActivity(), mClassId, ypRole, null));
                        break;
                    default:
                        break;
                }
               
                break;
            default:
                break;
        }
    }

    /**
     * Clears the chosen subject and ends any edit in progress before the dialog opens, so a grid
     * tap cannot apply an earlier choice.
     */
    private void edit() {
        mCurrentAddSubject = null;
        mGridView.completeEdit();
        showAddSubjectDialog();
    }

    /**
     * 编辑完成回调
     * @param schedule
     */
    @Override
    public void onScheduleEdit(ScheduleItem schedule) {
        // Reached only after subjcetClick has set mCurrentAddSubject and called beginEdit. The
        // chosen subject's id, name, colour, type and highlight are copied onto the tapped cell,
        // and the grid is redrawn.
        hasEdit = true;
        schedule.setId(mCurrentAddSubject.getCourseId());
        schedule.setName(mCurrentAddSubject.getTitleName());
        schedule.color = mCurrentAddSubject.bgColor;
        schedule.setType(mCurrentAddSubject.getType());
        schedule.setHighlight(mCurrentAddSubject.isHighlight());
        mGridView.notifyDataSetChanged();
    }

    /**
     * 显示添加科目
     */
    private void showAddSubjectDialog() {
        // The dialog is built once and reused; the fragment registers itself for its subject-click
        // and add callbacks.
        if (mAddSubjectDialog == null) {
            mAddSubjectDialog = AddSubjectDialog.newInstance();
            mAddSubjectDialog.setGridViewItemClick(this);
        }
        mAddSubjectDialog.show(getFragmentManager(), "tag");
        // With no cached subjects the list is fetched. The response pushes it into the dialog only
        // if the dialog is visible by then.
        if (mSubjectItems == null || mSubjectItems.size() == 0) {
            volleySubjectItems();
        } else {
            mAddSubjectDialog.setData(mSubjectItems);
        }
    }

    /**
     * 显示添加科目命名
     */
    private void showAddSubjectNameDialog() {
        // Built once. Its positive button calls onDialogPositiveClick with the entered name.
        if (mAddSubjectNameDialog == null) {
            mAddSubjectNameDialog = new AddSubjectNameDialog();
            mAddSubjectNameDialog.setListener(this);
        }
        mAddSubjectNameDialog.show(getFragmentManager(), "tag");
    }

    @Override
    public void onScheduleBeginDelete(ArrayList<WeekItem> weekItems, ArrayList<ScheduleItem> subjectItems) {
        // Leaves edit mode, then sends the week headers and current cells to
        // ScheduleDeleteActivity, which answers via REQUEST_CODE_DELETE_SCHEDULE.
        mGridView.completeEdit();
        Intent intent = new Intent(mActivity, ScheduleDeleteActivity.class);
        intent.putExtra("title", mClassName);
        intent.putExtra("data", subjectItems);
        intent.putExtra("week", weekItems);
        intent.putExtra("classId", mClassId);
        startActivityForResult(intent, REQUEST_CODE_DELETE_SCHEDULE);
        // Must follow startActivityForResult so the slide-in animation applies to that transition.
        mActivity.overridePendingTransition(R.anim.slide_in_bottom, 0);
    }

    /**
     * First load always fetches. Afterwards only a head teacher with edits refetches, and the
     * server copy then replaces the grid contents.
     */
    private void initData() {
        if (mScheduleModel == null) {
            volleySchedule();
        } else {
            if (hasEdit) {
                if (mIsHeaderTeacher) {
                    volleySchedule();
                }
            }

        }
        // The subject list is fetched once, after the first successful response sets
        // mSubjectModel; non-head teachers never fetch it.
        if (mIsHeaderTeacher && mSubjectModel == null) {
            volleySubjectItems();
        }
    }

    @Override
    public void onNoDataButtonClick() {
        // The chat contact comes from the last timetable response. If it has a chat id but
        // Communal.isCanChat returns false, nothing happens; with no result or an empty chat id a
        // toast is shown.
        ScheduleModel.ScheduleResult scheduleResult = mScheduleModel == null ? null : mScheduleModel.getResult();
        if (scheduleResult != null && !TextUtils.isEmpty(scheduleResult.getChatId())) {
            if (Communal.isCanChat(mActivity)) {
                Intent intent = new Intent(mActivity, ChatActivity.class);
                intent.putExtra("userId", scheduleResult.getChatId());
                intent.putExtra("chatType", 1);
                intent.putExtra("whichPage", 1);
                intent.putExtra("nickName", scheduleResult.getNickName());
                intent.putExtra("imageUrl", UrlUtil.getCompleteUrl(scheduleResult.getPhotoUrl()));
                intent.putExtra("defaultMessage", scheduleResult.getChatStr());
                startActivity(intent);
                mActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        } else {
            StaticClass.showToast2(mActivity, mActivity.getResources().getString(R.string.chat_can_use));
        }
    }

    @Override
    protected void lazyLoad() {
        // Returns until the view is prepared and the inherited isVisible flag is set. Because
        // onCreateView and visibility changes can both call this, the work below may run more than
        // once.
        if (!isPrepared || !isVisible) {
            return;
        }
        if (mPublishListener != null) {
            mPublishListener.showPublishButton(false);
            // Each call registers a new click listener with the host and hides the publish button;
            // subjcetClick and a delete result show it again.
            mPublishListener.registPublishOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    publish();
                }
            });
        }
        initData();
    }

    @Override
    public void subjcetAdd() {
        // 添加科目
        showAddSubjectNameDialog();
    }

    @Override
    public void subjcetClick(SubjectItem subjectItem) {
        // Subjects with isSpecial == 1 open the calendar screen, carrying this class's id and
        // name, instead of entering grid edit mode.
        if (subjectItem.getIsSpecial() == 1) {
            subjectItem.setClassId(mClassId);
            subjectItem.setClassName(mClassName);
            startActivity(DramaCalenderActivity.getIntent(getActivity(), "", subjectItem, true));
        } else {
            mCurrentAddSubject = subjectItem;
            // The grid now waits for a cell tap, which arrives as onScheduleEdit.
            mGridView.beginEdit();
            if (mPublishListener != null) {
                mPublishListener.showPublishButton(true);
            }
        }
    }

    @Override
    public void onDialogPositiveClick(String message) {
        volleyAddSubject(message);
    }

    /**
     * GET with RETRYTIMES_1. Success binds weeks and cells; failure switches to the no-data view
     * through volleyError.
     */
    private void volleySchedule() {
        showSomallDialog(mActivity);
        RequestMap params = new RequestMapChild(mActivity);
        params.put("m", "findSyllabusCourseIn");
        params.put("kClassId", mClassId);
        params.put("type", "teacher");
        RequestManager.getInstance().get(ConstulInfo.URL_API + "syllabus", params,
                requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES_1, findSyllabusCourseIn);
    }

    /**
     * Sends the name from the naming dialog. On success the new subject is added to the cache and
     * the open add dialog is refreshed.
     */
    private void volleyAddSubject(String courseName) {
        showSomallDialog(mActivity);
        RequestMap params = new RequestMapChild(mActivity);
        params.put("m", "addTeacherCourseDiy");
        params.put("kClassId", mClassId);
        params.put("courseName", courseName);
        RequestManager.getInstance().post(ConstulInfo.URL_API + "syllabus", params,
                requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES_1, addTeacherCourseDiy);
    }

    /**
     * Unlike the other requests it shows no loading dialog, though its response still dismisses
     * one if it is showing.
     */
    private void volleySubjectItems() {
        RequestMap params = new RequestMapChild(mActivity);
        params.put("m", "findTeachersCourse");
        params.put("kClassId", mClassId);
        params.put("type", "teacher");
        RequestManager.getInstance().get(ConstulInfo.URL_API + "syllabus", params,
                requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES_1, findTeachersCourse);
    }

    /**
     * Shown after a successful timetable response.
     */
    private void haveData() {
        mNoDataView.setVisibility(View.GONE);
        mLayoutAdd.setVisibility(View.VISIBLE);
        mGridView.setVisibility(View.VISIBLE);
    }

    /**
     * Used only by volleyError for timetable failures.
     */
    private void noData() {
        mNoDataView.setVisibility(View.VISIBLE);
        mLayoutAdd.setVisibility(View.GONE);
        mGridView.setVisibility(View.GONE);
    }

    private SmallLoadingDialog smallDialog;

    /**
     * Shared by every request in this fragment. actionId decides which model the body is parsed
     * into and which state is updated.
     */
    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

        @Override
        public void onSuccess(String ret, Map<String, String> cookies, String url, int actionId) {
            // The loading dialog is dismissed first for every action, including responses that are
            // not JSON.
            dismissSmallDialog();
            JsonValidator jsonValidator = new JsonValidator();
            // A body that fails validation is dropped without a toast or a view change.
            final boolean isJson = jsonValidator.validate(ret);
            if (isJson) {
                Gson gson = new Gson();
                JsonReader reader = new JsonReader(new StringReader(ret));
                if (actionId == findSyllabusCourseIn) {
                    mScheduleModel = gson.fromJson(reader, ScheduleModel.class);
                    if (null != mScheduleModel && mScheduleModel.isSuccess()) {
                        haveData();
                        // Cleared because the grid now matches the server copy, so initData will
                        // not refetch.
                        hasEdit = false;
                        // Any exception while reshaping or binding is handled like a network
                        // failure, so the no-data view is shown.
                        try {
                            ArrayList<ScheduleItem> subjectItems = new ArrayList<ScheduleItem>();
                            // convertColToRow reshapes the weekly syllabus into the row order the
                            // grid binds.
                            List<ScheduleItem> result = ScheduleUtils.convertColToRow(mScheduleModel.getResult()
                                    .getWeekSyllabus());
                            subjectItems.addAll(result);
                            mWeekItems = mScheduleModel.getResult().getWeekList();
                            mGridView.setHasData(mScheduleModel.getResult().isExistSyllabus());
                            mGridView.bindWeeks(mWeekItems);
                            mGridView.bindData(subjectItems);
                        } catch (Exception e) {
                            volleyError(actionId, null);
                        }
                    } else {
                        volleyError(actionId, mScheduleModel.getMsg());
                    }
                } else {
                    if (actionId == findTeachersCourse) {
                        mSubjectModel = gson.fromJson(reader, SubjectModel.class);
                        if (null != mSubjectModel && mSubjectModel.isSuccess()) {
                            mSubjectItems = mSubjectModel.getResult();
                            // The list is only pushed into the dialog while it is showing (and its
                            // grid refreshed). Otherwise it stays in mSubjectItems until the next
                            // showAddSubjectDialog.
                            if (mAddSubjectDialog != null && mAddSubjectDialog.isVisible()) {
                                mAddSubjectDialog.setData(mSubjectItems, true);
                            }
                        } else {
                            volleyError(actionId, mSubjectModel.getMsg());
                        }
                    } else if (actionId == addTeacherCourseDiy) {
                        // Both isSuccess and isEnable must hold; otherwise the server message is
                        // toasted. This path starts from the add dialog's add callback, so
                        // mAddSubjectDialog already exists.
                        mAddSubjectItemSuccessModel = gson.fromJson(reader, AddSubjectItemSuccessModel.class);
                        if (null != mAddSubjectItemSuccessModel && mAddSubjectItemSuccessModel.isSuccess()
                                && mAddSubjectItemSuccessModel.isEnable()) {
                            SubjectItem item = new SubjectItem();
                            item.setCourseId(mAddSubjectItemSuccessModel.getCourseId());
                            item.setBgColor(mAddSubjectItemSuccessModel.getBgColor());
                            item.setTitleName(mAddSubjectItemSuccessModel.getTitleName());
                            item.setType(mAddSubjectItemSuccessModel.getType());
                            item.setHighlight(mAddSubjectItemSuccessModel.isHighlight());
                            // The cache may still be null if the subject list was never fetched or
                            // failed.
                            if (mSubjectItems == null) {
                                mSubjectItems = new ArrayList<SubjectItem>();
                            }
                            mSubjectItems.add(item);
                            mAddSubjectDialog.setData(mSubjectItems, true);
                        } else {
                            volleyError(actionId, mAddSubjectItemSuccessModel.getMsg());
                        }
                    } else if (actionId == publishTeaSyllabus) {
                        // The server message is toasted whether or not publishing succeeded.
                        RawResult result = gson.fromJson(reader, RawResult.class);
                        ToastUtil.showToast(mActivity,result.getMsg());
                        if (result.isSuccess() && mPublishListener != null) {
                            mPublishListener.showPublishButton(false);
                        }
                    }
                }
            }
        }

        @Override
        public void onRequest() {

        }

        @Override
        public void onError(String errMsg, String url, int actionId) {
            // Any transport error goes to volleyError with no message, so the generic
            // connection-failed toast is shown.
            volleyError(actionId, null);
        }
    };

    /**
     * 请求网络异常或数据解析异常时
     *
     * @param actionId
     * @param message
     *            为null 则吐司 连接失败
     */
    private void volleyError(int actionId, String message) {
        // A null message becomes the connection-failed string. Only timetable failures switch the
        // layout to the no-data view; other actions just toast.
        dismissSmallDialog();
        if (message == null) {
            message = getString(R.string.connect_failuer_toast);
        }
        StaticClass.showToast2(mActivity, message);

        if (actionId == findSyllabusCourseIn) {
            noData();
        }
    }

    /**
     * The dialog is created lazily for the given activity but shown only while that activity is
     * non-null and not finishing.
     */
    public void showSomallDialog(Activity activity) {
        if (smallDialog == null) {
            smallDialog = new SmallLoadingDialog(activity);
        }
        if (activity != null && !activity.isFinishing()) {
            smallDialog.setCanceledOnTouchOutside(false);
            Log.i("lihua", "showSomallDialog" + new Date());
            smallDialog.show();
        }

    }

    /**
     * The reference is dropped after every dismissal, so the next show builds a fresh dialog bound
     * to the current activity.
     */
    public void dismissSmallDialog() {
        if (smallDialog != null && smallDialog.isShowing()) {
            Log.i("lihua", "dismissSmallDialog" + new Date());
            smallDialog.dismiss();
        }
        smallDialog = null;

    }

}
