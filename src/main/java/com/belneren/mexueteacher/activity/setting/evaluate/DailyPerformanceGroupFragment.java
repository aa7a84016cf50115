/*
 * Loads and shows a teacher's class roster for daily-performance evaluation, and batch-sends
 * flowers to a class on chosen days. The first time the fragment becomes visible, volleyData
 * rebuilds the class list from UserInformation, picks the class from the arguments or the first
 * class, and posts a processCommentList request. Both requests share requestListener, which tells
 * responses apart by actionId. The evaluation response is passed through evaluaSucce and a chain
 * of checks, each ending in a no-data layout or in the pinyin-sorted roster. mGradeStu is shared
 * with the adapter. mReceFlag and mCanRefresh gate pull-to-refresh and touch handling between
 * requests.
 */
package com.belneren.mexueteacher.activity.setting.evaluate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.message.contarecons.ISearchContact;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.adapter.setting.DailPerformanceAdapter;
import com.belneren.mexueteacher.main.BaseFragment;
import com.belneren.mexueteacher.model.evaluate.AkeySmile;
import com.belneren.mexueteacher.model.evaluate.AkeySmileWeek;
import com.belneren.mexueteacher.redflower.bean.EvaluatPoint;
import com.belneren.mexueteacher.model.evaluate.EvaluateTeach;
import com.belneren.mexueteacher.model.evaluate.EvaluateTeachResult;
import com.belneren.mexueteacher.model.evaluate.EvaluateUserInfoTea;
import com.belneren.mexueteacher.model.evaluate.GradeRedBlueCircle;
import com.belneren.mexueteacher.model.user.UserInfoItem;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.CharacterParser;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.NoNetwork;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.SmallFlowersPinyinCom;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.util.TimeUtils;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;
import com.belneren.mexueteacher.widge.dialog.AKeySmileDialog;
import com.belneren.mexueteacher.widge.dialog.GradePintPop;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * 文件描述：日常表现的fragment
 */
public class DailyPerformanceGroupFragment extends BaseFragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener, View.OnClickListener, View.OnTouchListener,ISearchContact {

    private static final String TAG = "DailyPerformanceGroupFragment";
    private View mNoDate;// 无数据的实现布局
    private XListView mGradePross;//年级的进度主布局
    private DailyPerformanceActivity mActivity; // activity当前fragment所在的acticity

    /**
     * Ordinals of the action enum are passed as the request id, and onSuccess and onError compare
     * the returned actionId against them to pick a handler.
     */
    private static final int GradeEvaluate = ConstulInfo.ActionNet.GradeEvaluate.ordinal();//获取进度接口，班级列表生成
    private static final int VolleyAKeySmile = ConstulInfo.ActionNet.VolleyAKeySmile.ordinal();//批量一键送小花
    /**
     * The list object given to the adapter and to TsApplication in initView; haveStudents later
     * replaces it with a new sorted list.
     */
    private List<GradeRedBlueCircle> mGradeStu = new ArrayList<GradeRedBlueCircle>(); // 根据班级列表，存储的班级学生实体;
    private List<EvaluateUserInfoTea> userInfoItem = new ArrayList<EvaluateUserInfoTea>();//当前教师的所有的班级列表
    private DailPerformanceAdapter mGradeAdp;
    private boolean isFirst = false; // 加载第一次
    private EvaluateTeach evaluTea;  //每周评价的成功获取的总实体,包含了数据模型
    private CharacterParser characterParser;
    private SmallFlowersPinyinCom pinyinComparator;
    private String mClassId;//本次选择的班级对应的辨认
    private String mClassName;//本次选择的班级对应的名字
    private LoadControler mLoadControler = null; // 创建联网和缓存的管理对象
    private RelativeLayout mNoDataRe;//无成长点时的提示布局
    private TextView noOpenProTv;//无开放过程或无学生时的提示
    private View noNetworkInclude;
    private Button reloadBtn;

    private Date mFirstDateTime;//教师点击跳转到评价的那个时间
    private String mStartTime;//请求的开始时间
    private String mEndTime;//请求的结束时间
    /**
     * Set by isCanRefresh after every response, and returned by onTouch so that list touches are
     * consumed while a no-data layout is showing.
     */
    private boolean mCanRefresh;//为true时拦截列表的触摸事件
    /**
     * Makes setUserVisibleHint load only on the first time the fragment is shown; later reloads
     * come from pull-to-refresh, class switching or the reload button.
     */
    private boolean mFirst;//是否已经请求过数据
    private String mTermId;
    private View mParentView;

    /**
     * 一键送小花
     */
    private AkeySmile aKeySmile;
    private ArrayList<String> dateEveryDay;
    /**
     * Turned into a boolean for the adapter in haveStudents: 0 means week mode, any other value
     * means day mode.
     */
    private int mIsTodayNum = 0;//周传0，日传1；
    private AKeySmileDialog aKeySmileDialog;
    private String days;
    private String pointIds;
    private EditText searchView;
    private View searchLayout;

    private TextView mNodataTv;//无数据提示文字
    private View mDateLine;
    private View mTitleLine;

    /**
     * Replaced by the points list of each open-process response; cleared by evaluateFail and read
     * by volleyAKeySmile to build pointIds.
     */
    private List<EvaluatPoint> mFlowerTitles = new ArrayList<EvaluatPoint>();//获取到网络获取来的表现点
    private String mKaiTilme;
    private static final int SEND_FLOWER = 1000;
    private static final int GROUP_SEND = 1001;

    /**
     * 上一次请求是否已经返回
     */
    private boolean mReceFlag = true;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them after a
     * configuration change or process restart.
     */
    public DailyPerformanceGroupFragment() {}
    public static DailyPerformanceGroupFragment getInstance() {
        return new DailyPerformanceGroupFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a DailyPerformanceActivity; any other activity throws a
        // ClassCastException here.
        mActivity = (DailyPerformanceActivity) activity;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initActi();
        // The inflated root view is cached across onCreateView calls, so initView and its
        // listeners run only once per fragment instance.
        if (mParentView == null) {
            // 在最低端设置一个总的父布局
            mParentView = inflater.inflate(R.layout.fragment_daily_performance_group, container, false);
            initView();
        } else {
            // 缓存的rootview需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) mParentView.getParent();
            if (parent != null) {
                parent.removeView(mParentView);
            }
        }
        return mParentView;
    }
    private RequestManager rmInstance;

    /**
     * Fills mActivity and rmInstance when onAttach has not set them, for example if onCreateView
     * runs before they are assigned.
     */
    private void initActi() {
        if (mActivity == null) {
            mActivity = (DailyPerformanceActivity) getActivity();
        }
        if (rmInstance == null) {
            rmInstance = RequestManager.getInstance();
        }
    }
    private Resources resources;
    /**
     * 初始化View
     */

    @SuppressLint("NewApi")
    private void initView() {
        // 获取资源
        resources = getResources();
        mNoDate =mParentView.findViewById(R.id.no_data);
        mNodataTv = (TextView) mParentView.findViewById(R.id.tv_school_no_distribution);
        noOpenProTv = (TextView) mParentView.findViewById(R.id.tv_school_no_open_process);
        mNoDataRe = (RelativeLayout) mParentView.findViewById(R.id.re_no_data);
        mTitleLine =  mParentView.findViewById(R.id.title_view);
        // This timestamp is the basis for the seven-day list in dateEveryDay below; volleyData
        // resets it on every full load.
        mFirstDateTime = new Date();
        mGradePross = (XListView) mParentView.findViewById(R.id.grade_pross); // 年级进度展示主布局
        // Load-more is disabled, and onLoadMore only stops the footer animation.
        mGradePross.setPullLoadEnable(false);
        mGradePross.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mGradePross.setXListViewListener(this); // 拖拽事件
        // onTouch returns mCanRefresh, so the list gets no touch events while the no-data layout
        // is visible.
        mGradePross.setOnTouchListener(this);
        noNetworkInclude = mParentView.findViewById(R.id.include_no_network);
        reloadBtn = (Button) noNetworkInclude.findViewById(R.id.btn_reload);
        reloadBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                volleyData();
            }
        });
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new SmallFlowersPinyinCom();
        // 名单
        mGradeAdp = new DailPerformanceAdapter(mActivity, mGradeStu);
        mGradePross.setAdapter(mGradeAdp);
        mGradePross.setOnItemClickListener(this);
        // Hands the same list object to the application so other screens can read the roster.
        TsApplication.getAppInstance().setmGradeStu(mGradeStu);
        // The index of each date in this list must match the index of the matching day item in
        // AKeySmileDialog, because massSend maps selected items to dates by position.
        dateEveryDay = TimeUtils.dateEveryDay(mFirstDateTime);
        searchLayout=mParentView.findViewById(R.id.search_layout);
        searchLayout.setVisibility(View.GONE);
        searchView = (EditText) mParentView.findViewById(R.id.search);
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // An empty text restores the full roster through revert; any other text filters it
                // through search.
                if (!TextUtils.isEmpty(s)) {
                    search(s.toString());
                } else {
                    revert();
                }
            }
        });
    }

    /*
    * 判断此fragment是不是在显示了
    * */
    @Override
    public void setUserVisibleHint (boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            // Runs the first load lazily when the page first becomes visible.
            if (!mFirst) {
                volleyData();
                mFirst = true;
            }
            if (searchView!=null){
                // Clearing the text fires afterTextChanged, so each return to this page runs
                // revert and shows the full roster again.
                searchView.setText("");
            }
        }
    }
    /*
    *  请求数据获得
    * */
    private void volleyData(){
        // Resets the reference time before the time range is recomputed in firstVolley.
        mFirstDateTime = new Date();
        getTermClassId();
        classInfo();
        firstVolley();
    }

    /**
     * Rebuilds userInfoItem from the stored user's class list, so any selection flags from an
     * earlier load start cleared.
     */
    private void getTermClassId() {
        UserInformation user = new UserInformation(getActivity());
        mTermId = user.getTermId();
        userInfoItem = new ArrayList<EvaluateUserInfoTea>();
        List<UserInfoItem> classList = user.getClassList();
        for (int x = 0, count = classList.size(); x < count; x++) {
            UserInfoItem userInfoItem2 = classList.get(x);
            String classId = userInfoItem2.getClassId();
            EvaluateUserInfoTea userIn = new EvaluateUserInfoTea();
            userIn.setClassName(userInfoItem2.getClassName());
            userIn.setClassId(classId);
            userInfoItem.add(userIn);
        }
    }
    private void classInfo() {
        Bundle args = getArguments();
        // With no arguments both values become empty, and firstVolley then falls back to the first
        // class; if the arguments exist but lack a key, getString returns null, which
        // TextUtils.isEmpty also treats as empty.
        mClassName = ((args != null) ? args.getString("clasNa") : "");
        mClassId = ((args != null) ? args.getString("clasId") : "");
    }
    private void firstVolley() {
        rmInstance = RequestManager.getInstance();
        String start = TimeUtils.dateStartTimeReq(mFirstDateTime);
        String end = TimeUtils.dateStartTimeReq(mFirstDateTime, false);
        // The range is kept in fields so that class switching in showPop2 and pull-to-refresh
        // reuse the same start and end.
        mStartTime = start;
        mEndTime = end;
        //没有传进来班级时，默认取班级列表中的第一个
        try {
            if (TextUtils.isEmpty(mClassId) && TextUtils.isEmpty(mClassName)) {
                // get(0) throws when the teacher has no classes; the catch below then sets both
                // values to empty strings and the request is still sent.
                EvaluateUserInfoTea uluate = userInfoItem.get(0);
                mClassId = uluate.getClassId();
                mClassName = uluate.getClassName();
            }
        } catch (Exception e) {
            e.printStackTrace();
            mClassId = "";
            mClassName = "";
        }
        volleyGradeEval(start, end);
    }

    // 年级的测评列表数据
    private void volleyGradeEval(final String start, final String end) {
        volleyGradeEval(start, end, true);
    }

    /**
     * 请求网络获取总数据
     *
     * @param start 开始时间
     * @param end   结束时间
     * @param isDia 是否显示加载对话框
     */
    private void volleyGradeEval(final String start, final String end, boolean isDia) {
        // The loading dialog is posted to the decor view's queue and runs later on the UI thread;
        // a refresh passes false so the list header alone shows progress.
        if (isDia && mActivity != null) {
            mActivity.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    ShowDialog.showDialog(getActivity(),TAG);
                }
            });
        }
        if (mActivity == null) {
            mActivity = (DailyPerformanceActivity) getActivity();
        }
        if (mActivity != null) {
            // The send button stays hidden until a response handler decides whether to show it.
            mActivity.setSendVisible(false);//显示隐藏发送按钮
        }
        RequestMapChild params = new RequestMapChild(getActivity());
        // 请求网络;、
        params.put("m", "processCommentList");// 表示接口名称
        params.put("classId", mClassId);
        params.put("termId", mTermId);

        // The controller is kept so destroyData can cancel the newest request; each new request
        // replaces the previous controller.
        mLoadControler = rmInstance.post(ConstulInfo.URL_API + "evaluate/process",
                params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, GradeEvaluate);
        defaultSelected();
    }

    /**
     * Marks the entry whose name equals mClassName as selected for the class picker. Matching uses
     * the name, not the id. If two classes share that name, each match clears all flags first, so
     * only the last one stays selected; if nothing matches, the old flags are left unchanged.
     */
    private void defaultSelected() {
        for (int i = 0; i < userInfoItem.size(); i++) {
            EvaluateUserInfoTea evaluateUserInfoTea = userInfoItem.get(i);
            if (evaluateUserInfoTea.getClassName().equals(mClassName)) {
                clearColor();// 清楚掉点击之前所选择的颜色
                if (!evaluateUserInfoTea.isSelect()) {
                    evaluateUserInfoTea.setSelect(true);
                }
            }
        }
    }

    private void clearColor() {
        for (int i = 0; i < userInfoItem.size(); i++) {
            EvaluateUserInfoTea evaluateUserInfoTea = userInfoItem.get(i);
            if (evaluateUserInfoTea.isSelect()) {
                evaluateUserInfoTea.setSelect(false);
            }
        }
    }


    // 一键送小红花(多)
    private void volleyAKeySmile() {
        UserInformation user = TokUseriChSingle.getUserUtils(getActivity());
        String schoolId = user.getSchoolId();
        String termId = user.getTermId();
        // Joins the point ids with a leading comma and then drops the first character: ids 3 and 7
        // give ",3,7" and then "3,7". With no points, pointIds keeps its earlier value.
        if (mFlowerTitles.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < mFlowerTitles.size(); i++) {
                EvaluatPoint evaluatPoint = mFlowerTitles.get(i);
                String id = evaluatPoint.getId();
                sb.append("," + id);
            }
            pointIds = sb.substring(1, sb.length());
        }

        RequestMapChild params = new RequestMapChild(getActivity());
        // 请求网络;、
        params.put("m", "clickSimleBatchNew");// 表示接口名称
        params.put("schoolId", schoolId);
        params.put("termId", termId);
        params.put("pointIds", pointIds);
        params.put("days", days);
        params.put("classId", mClassId);
        params.put("content", "1");
        mLoadControler = rmInstance.post(ConstulInfo.URL_API + "evaluate/process",
                params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, VolleyAKeySmile);
    }

    /*
*   没有网络的时候的处理方法
*/
    private void noNetwork() {
        // The send button is shown only when a roster from an earlier load is still in the list.
        if (mGradeStu != null && mGradeStu.size() > 0) {
            if (mActivity != null) {
                NoNetwork.noNetworkHaveData(getActivity(), mGradePross, noNetworkInclude);
                mActivity.setSendVisible(true);// 显示隐藏发送按钮
            }
        } else {
            if (mActivity != null) {
                NoNetwork.noNetworkNoData(mGradePross, noNetworkInclude);
                mActivity.setSendVisible(false);// 显示隐藏发送按钮
            }
        }
    }


    /*
* 批量一键送小红花	，请求成功提示请求成功
*/
    private void akeySmileSucc() {
        ShowDialog.dismissDialog();
        // The dialog is closed and the server message shown only when the server reports success;
        // otherwise only the loading dialog is dismissed.
        if (aKeySmile.isSuccess()) {
            aKeySmileDialog.dismiss();
            StaticClass.showToast2(getActivity(), aKeySmile.getMsg());
        }
    }

    /*
    * 批量一键送小红花	，请求失败提示请求失败
    */
    private void akeySmileFail() {
        ShowDialog.dismissDialog();
        StaticClass.showToast2(getActivity(), resources.getString(R.string.send_fail_please_reset));
    }

    /**
     * Reads the evaluTea field rather than the parameter; onSuccess assigns that field just before
     * calling, so both point to the same object.
     */
    private void evaluaSucce(EvaluateTeach evalTeua) {
        // The roster is emptied before the result is checked, so each outcome starts from an empty
        // list.
        mGradeStu.clear();
        EvaluateTeachResult result = evaluTea.getResult();
        // A missing result is handled like a process that is not open.
        if (result != null && result.isStartProcess()) {// 开放评价过程
            openEvaluate(result);
        } else {// 没有开放过程
            noOpenEvaluate();
        }
    }

    /*
* 没有开放评价过程
*/
    private void noOpenEvaluate() {
        mNoDate.setVisibility(View.VISIBLE);// 展示没有数据的页面
        noOpenProTv.setVisibility(View.VISIBLE);// 展示提示文字
        noOpenProTv.setText(resources.getString( R.string.school_no_open_process));// 学校暂无开放评价过程
        mNoDataRe.setVisibility(View.GONE);
        if (mActivity != null) {
            mActivity.setSendVisible(false);
        }

        if (mActivity != null) {
            mActivity.setSendVisible(false);
        }
        clearAndRefresh();
    }

/*
* 开放评价过程，有开放过程
*/

    private void openEvaluate(EvaluateTeachResult result) {
        // Hides every no-data layout and shows the send button; the later checks bring the layouts
        // back when there are no points or no students.
        noDefaultPic();
        // Stored before the growth-point checks, so getmFlowerTitles returns this list even when
        // noPoints shows the empty layout.
        mFlowerTitles = result.getPoints();
        if (result.isHaveGrowthPoint()) {// 是否存在成长点
            needEvaluate(result);
        } else {//成长点置空
            noPoints();
        }
    }

    /**
     * The server flag alone does not count; the points list must also be non-empty before the
     * roster is shown.
     */
    private void needEvaluate(EvaluateTeachResult result) {
        if (result.getPoints() != null && result.getPoints().size() > 0) {// 需要评价的成长点
            havePoints(result);
        } else {// 不需要评价的成长点
            noPoints();
        }
    }

    /*
* 不需要评价的成长点
*/
    private void noPoints() {
        mNoDate.setVisibility(View.VISIBLE);
        noOpenProTv.setVisibility(View.GONE);
        mNoDataRe.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);
        if (mActivity != null) {
            mActivity.setSendVisible(false);
        }
        clearAndRefresh();
    }

    // 需要评价的成长点
    private void havePoints(EvaluateTeachResult result) {
        noDefaultPic();
        List<GradeRedBlueCircle> data = result.getData();
        if (data != null && data.size() > 0) {// 班级的总人数
            haveStudents(result);
        } else {// 没有学生
            noStudents();
        }
    }

    // 有学生时展示名单
    private void haveStudents(EvaluateTeachResult result) {

        List<GradeRedBlueCircle> data = result.getData();
        // Adds the server rows to the list that evaluaSucce has just cleared, then builds a new
        // list with sort letters, which becomes the field's new value.
        mGradeStu.addAll(data);
        mGradeStu = filledDataSingle();
        // Sorts the new list by SmallFlowersPinyinCom, which compares the sort letters set just
        // before.
        Collections.sort(mGradeStu, pinyinComparator);// 根据a-z进行排序源数据
        if (mGradeAdp != null) {
            mGradeAdp.setdata(mGradeStu);
            // mIsTodayNum is 0 by default, so the adapter runs in week mode unless that field is
            // changed.
            mGradeAdp.setmIsWeek(mIsTodayNum == 0);
            mGradeAdp.notifyDataSetChanged();
        }
        if (evaluTea != null) {
            // The school start date is passed on to the evaluation screen in onItemClick.
            mKaiTilme = evaluTea.getSchoolGradeStartDate();
        }
        searchLayout.setVisibility(View.VISIBLE);
        if (mActivity != null) {
            mActivity.setEvaluateHistory();
        }
    }

/*
* 无学生
*/
    private void noStudents() {
        mNoDate.setVisibility(View.VISIBLE);// 展示无数据的界面
        noOpenProTv.setVisibility(View.VISIBLE);// 展示提示文字
        noOpenProTv.setText(resources.getString( R.string.student_no_register));// 学生暂无学生信息
        mNoDataRe.setVisibility(View.GONE);
        searchLayout.setVisibility(View.GONE);
        if (mActivity != null) {
            mActivity.setSendVisible(false);
        }
        clearAndRefresh();
    }


    // 去除初始界面
    private void noDefaultPic() {
        mNoDate.setVisibility(View.GONE);
        noOpenProTv.setVisibility(View.GONE);
        mNoDataRe.setVisibility(View.GONE);
        if (mActivity != null) {
            mActivity.setSendVisible(true);
        }
    }

    /**
     * Empties the shared roster and refreshes the adapter so old rows do not stay next to a
     * no-data layout.
     */
    private void clearAndRefresh() {
        if (mGradeStu != null) {
            mGradeStu.clear();
        }
        if (mGradeAdp != null) {
            mGradeAdp.notifyDataSetChanged();
        }
    }

    //填充ListView的内容并为a-z赋值
    private List<GradeRedBlueCircle> filledDataSingle() {
        // Each student gets the upper-case first letter of the pinyin of their name, or "#" when
        // that letter is not A to Z. For example "zhang" gives "Z" and "1abc" gives "#". The same
        // objects go into a new list.
        List<GradeRedBlueCircle> mSortList = new ArrayList<GradeRedBlueCircle>();
        for (int i = 0, count = mGradeStu.size(); i < count; i++) {
            GradeRedBlueCircle sortModel = mGradeStu.get(i);
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(sortModel.getUserName());
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }

            mSortList.add(sortModel);
        }
        return mSortList;
    }

    public List<GradeRedBlueCircle> getGradeStu() {
        return mGradeStu;
    }

    /**
     * 判断是否可以刷新
     */
    private void isCanRefresh() {
        // Pull-to-refresh is enabled only while the roster area is showing. While the no-data
        // layout is up, refresh is disabled and onTouch consumes list touches.
        if (mNoDate.getVisibility() == View.GONE) {// 无数据的界面已隐藏
            mGradePross.setPullRefreshEnable(true);
            mCanRefresh = false;
        } else {
            mGradePross.setPullRefreshEnable(false);
            mCanRefresh = true;
        }
    }


    // 请求失败统一的处理方式  针对的是评价的接口
    private void evaluateFail() {
        // Also stops the header animation, so a failed pull-to-refresh does not keep spinning.
        onStopLoadXListView();
        ShowDialog.dismissDialog();
        StaticClass.showToast2(getActivity(), "网络连接异常，请稍后重试");
        // Clearing the points makes getmFlowerTitles return an empty list after a failure.
        if (mFlowerTitles != null) {
            mFlowerTitles.clear();
        }
        if (mActivity != null) {
            mActivity.setSendVisible(false);
        }
        clearAndRefresh();
    }

/*
* 点击事件的处理
*/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.banji_progress://班级选择的点击事件
                showPop2();
                break;
            default:
                break;
        }
    }

    // 群发
    public void massSend() {
        aKeySmileDialog = new AKeySmileDialog(getActivity(), "dfd");
        aKeySmileDialog.sendInterface(new AKeySmileDialog.AkeySmileOk() {
            @Override
            public void success(ArrayList<AkeySmileWeek> data) {
                StringBuffer sb = new StringBuffer();
                // Selected dialog items are mapped to dates by index. If items 0 and 2 are
                // selected, the result is the first and third entries of dateEveryDay, joined as
                // ",d0,d2" and then cut to "d0,d2".
                for (int i = 0; i < data.size(); i++) {
                    AkeySmileWeek akeySmileWeek = data.get(i);
                    if (akeySmileWeek.isSelect()) {
                        String checkWeek = dateEveryDay.get(i);
                        sb.append("," + checkWeek);
                    }
                }
                days = sb.substring(1, sb.length());
                StaticClass.showToast2(getActivity(), resources.getString(R.string.effort_send));
                volleyAKeySmile();
            }
        });
        aKeySmileDialog.show();
    }


    // 点击学生进入评价页面
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition accounts for the list's header offset; only non-null items are opened.
        Object item = parent.getItemAtPosition(position);
        if (item != null) {
            GradeRedBlueCircle gr = (GradeRedBlueCircle) item;
            Intent intent = new Intent(getActivity(), EvaluateFaceRedBlueTeacherActivity.class);
            intent.putExtra("evaluateStudent", gr);
            intent.putExtra("mClassId", mClassId);
            intent.putExtra("mKaiTilme", mKaiTilme);
            // The reference time goes through the application object, not the intent, for the
            // evaluation screen to read.
            TsApplication.getAppInstance().setmFirstDateTime(mFirstDateTime);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    // 弹出班级选择
    private void showPop2() {
        final GradePintPop menuWindow = new GradePintPop(getActivity(), this.userInfoItem);
        menuWindow.setmItemClick(new GradePintPop.ClassItemInt() {
            @Override
            public void onClassItem(Object obj, int position) {
                EvaluateUserInfoTea userInfo = (EvaluateUserInfoTea) obj;
                mClassId = userInfo.getClassId();
                mClassName = userInfo.getClassName();
                // Reloads the chosen class over the stored time range, with the loading dialog
                // shown.
                volleyGradeEval(mStartTime, mEndTime);
            }
        });
        menuWindow.showAsDropDown(mTitleLine, 1, 0);
    }

    public List<EvaluatPoint> getmFlowerTitles() {
        return mFlowerTitles;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyData();
    }


    /**
     * Nulls the lists and the adapter so the fragment drops its references. It also cancels the
     * newest request, the only one whose controller is kept.
     */
    private void destroyData() {
        isFirst = false;
        if (mGradeAdp != null) {
            mGradeAdp.destroy();
            mGradeAdp = null;
        }
        TsApplication.getAppInstance().destroyGradeStu();
        if (mGradeStu != null) {
            mGradeStu.clear();
            mGradeStu = null;
        }
        if (userInfoItem != null) {
            userInfoItem.clear();
            userInfoItem = null;
        }
        if (mFlowerTitles != null) {
            mFlowerTitles.clear();
            mFlowerTitles = null;
        }
        if (mLoadControler != null) {
            mLoadControler.cancel();
        }
    }

    @Override
    public void onRefresh() {
        // Starts a new refresh only after the previous response or error has arrived; both
        // listener callbacks set the flag back to true.
        if (mReceFlag) {
            volleyGradeEval(mStartTime, mEndTime,false);
            mReceFlag = false;
        }
    }

    @Override
    public void onLoadMore() {
        onStopLoadXListView();
    }

    private void onStopLoadXListView() {
        mGradePross.stopRefresh();
        mGradePross.stopLoadMore();
        mGradePross.setRefreshTime(new Date().toLocaleString());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mCanRefresh;
    }

    /**
     * True when either no-data layout is visible.
     */
    public boolean getNoDataReVisible() {
        return ((mNoDataRe.getVisibility() == View.VISIBLE) || (mNoDate.getVisibility() == View.VISIBLE));
    }

    public EvaluateTeach getEvaluTea() {
        return evaluTea;
    }


    @Override
    public void softInputChanged(int inputStatus, boolean searchStatus) {
    }

    @Override
    public void search(String s) {
       // Filtering is skipped when the fragment is hidden, a no-data layout is shown or the roster
       // is empty. Matching is a case-sensitive substring test on the user name, and firstList
       // stays null when no name matches.
       if(!isVisible()||mNoDate.isShown()||mGradeStu.isEmpty()){
            return;
        }
        List<GradeRedBlueCircle> firstList;
            firstList = null;
            for(GradeRedBlueCircle gs:mGradeStu){
                if (gs.getUserName().contains(s)){
                    if (firstList == null) {
                        firstList = new ArrayList<>();
                    }
                    firstList.add(gs);
                }
            }
        // If the adapter was dropped, a new one is built around the filtered list before it is
        // updated.
        if(mGradeAdp==null) {
            mGradeAdp = new DailPerformanceAdapter(mActivity, firstList);
        }
        mGradeAdp.updateList(firstList);
    }

    @Override
    public void revert() {
        // Uses the same guards as search, then puts the full roster back into the adapter.
        if(!isVisible()||mNoDate.isShown()||mGradeStu.isEmpty()){
            return;
        }
        if(mGradeAdp==null) {
            mGradeAdp = new DailPerformanceAdapter(mActivity, mGradeStu);
        }
        mGradeAdp.updateList(mGradeStu);
    }

    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

        @Override
        public void onRequest() {

        }

        @Override
        public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
            Log.v("http result", response);
            // Runs for every action, so the refresh header is stopped even when the response was
            // for the flower request.
            onStopLoadXListView();
            NoNetwork.haveNetwork(mGradePross, noNetworkInclude);
            JsonValidator jsonValidator = new JsonValidator();
            boolean isJson = jsonValidator.validate(response);
            // A response that is not valid JSON goes to evaluateFail whatever its actionId, so a
            // bad flower response also clears the roster.
            if (isJson) {
                Gson gson = new Gson();
                JsonReader read = new JsonReader(new StringReader(response));

                // 请求成功就要关闭对话框
                ShowDialog.dismissDialog();
                if (actionId == GradeEvaluate) {
                    try {
                        // Only a null result or a JsonSyntaxException goes to evaluateFail. Other
                        // exceptions are printed, and the loading dialog has already been
                        // dismissed above.
                        evaluTea = gson.fromJson(read, EvaluateTeach.class);
                        if (evaluTea != null) {
                            evaluaSucce(evaluTea);
                        } else {
                            evaluateFail();
                        }
                    } catch (JsonIOException e) {
                        e.printStackTrace();
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        evaluateFail();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (actionId == VolleyAKeySmile) {// 批量一键送小花
                    try {
                        aKeySmile = gson.fromJson(read, AkeySmile.class);
                        // A null parse result is reported as a failure.
                        if (aKeySmile != null) {
                            akeySmileSucc();
                        } else {
                            akeySmileFail();
                        }
                    } catch (JsonIOException e) {
                        e.printStackTrace();
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                evaluateFail();
            }
            // Runs after every success, even one that failed to parse, so pull-to-refresh is
            // allowed again and the touch gate matches the layout now shown.
            mReceFlag = true;
            isCanRefresh();
        }

        @Override
        public void onError(String errorMsg, String url, int actionId) {
            // A roster request error calls noNetwork, which keeps any roster still in the list; a
            // flower request error shows the send-failed toast.
            if (actionId == GradeEvaluate) {
                noNetwork();
            } else if (actionId == VolleyAKeySmile) {
                akeySmileFail();
            }
            mReceFlag = true;
            isCanRefresh();
        }
    };
}
