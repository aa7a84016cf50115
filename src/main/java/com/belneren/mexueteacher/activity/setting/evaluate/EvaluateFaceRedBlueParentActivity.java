/*
 * Shows a parent's view of one child's red flowers and smiley-face evaluations for a date range
 * and an evaluation point. On start it builds the header and list views, then reads term, class
 * and child ids from the stored user data and posts a request for the point list. When that
 * answers, the first point is chosen and a second request fetches the detail for that point and
 * range. The detail fills the flower grid, the flower count and the expandable smile list. The
 * date arrows and the point popup repeat the detail request with new inputs, and every response
 * goes through one shared listener that tells the two kinds apart by request code.
 */
package com.belneren.mexueteacher.activity.setting.evaluate;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.adapter.setting.EvaRedQestFlowerDetaiAdapter;
import com.belneren.mexueteacher.adapter.setting.EvaluaRedBlueParentAdapter;
import com.belneren.mexueteacher.model.evaluate.EvaFaceDeResult;
import com.belneren.mexueteacher.model.evaluate.EvaFaceParen;
import com.belneren.mexueteacher.model.evaluate.EvaFaceParentPoint;
import com.belneren.mexueteacher.model.evaluate.EvaFaceParentPointResu;
import com.belneren.mexueteacher.model.evaluate.EvaFaceParentPointResult;
import com.belneren.mexueteacher.model.evaluate.EvaFaceSmCryUrl;
import com.belneren.mexueteacher.model.evaluate.EvaFlowerDatai;
import com.belneren.mexueteacher.model.evaluate.EvaluateDatTeach;
import com.belneren.mexueteacher.model.evaluate.EvaluateUserInfoTea;
import com.belneren.mexueteacher.model.user.UserInfoItem;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.ConstulTokenUserid;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.TimeUtils;
import com.belneren.mexueteacher.view.ProgressDateTranstaView;
import com.belneren.mexueteacher.view.SGridView;
import com.belneren.mexueteacher.widge.dialog.GradePintPop;
import com.belneren.mexueteacher.widge.dialog.RedFaceFlowerDialog;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the title and point views, for grid item clicks and for the
 * date arrows of the header's progress view.
 */
public class EvaluateFaceRedBlueParentActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, ProgressDateTranstaView.DateTranstaListener {

    /**
     * Request codes are enum ordinals, so the shared listener can route each response by comparing
     * them.
     */
    private static final int FaceRedBlueParent = ConstulInfo.ActionNet.FaceRedBlueParent.ordinal();
    private static final int FaceRedBlueParentPoint = ConstulInfo.ActionNet.FaceRedBlueParentPoint.ordinal();
    private View mTitleLine;
    private TextView mEvaluaPoint;
    private RequestManager mInstance;
    private TextView mRedFlowerNum;

    /**
     * Points from the list response, held as EvaluateUserInfoTea with the point id in classId and
     * its name in className; the popup shows this list.
     */
    private List<EvaluateUserInfoTea> userInfoItem = new ArrayList<EvaluateUserInfoTea>();
    private EvaRedQestFlowerDetaiAdapter mRedBlueFlowerAdp;
    private EvaluaRedBlueParentAdapter mEvaluaFaceAdp;
    private List<EvaFlowerDatai> mFlowerSmQe = new ArrayList<EvaFlowerDatai>();
    private List<EvaFaceParen> mFaceSmileQue = new ArrayList<EvaFaceParen>();
    private LoadControler mLoadControler = null;
    private ExpandableListView mExpand;

    private ProgressDateTranstaView mTimeName;
    private SGridView mGridePicture;
    private String mPointId;

    private String mStartTime;
    private String mEndTime;
    private String mTermId;
    private String mClassId;
    private String mPointName;
    private String mStudentId;
    private Date mFirstDateTime;
    /**
     * Maps a smile value to its image URL; entries from later responses overwrite ones with the
     * same value, and older values are kept.
     */
    private Map<Integer, String> mFaceUrl = new HashMap<Integer, String>();

    /**
     * Becomes true once the point list holds at least one item; the left arrow uses it to choose
     * between a detail request and reloading the points.
     */
    private boolean mIsStudentPoing = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_face_redblue);
        expand();
        getPointVolley();
    }

    private void expand() {
        findViewById(R.id.title_return).setOnClickListener(this);
        mTitleLine = findViewById(R.id.title_view);
        mExpand = (ExpandableListView) findViewById(R.id.expand);
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View horScrollView = inflater.inflate(R.layout.activity_parent_redblue_face_header, null);

        mEvaluaPoint = (TextView) horScrollView
                .findViewById(R.id.evaluate_point);
        mEvaluaPoint.setOnClickListener(this);
        mRedFlowerNum = (TextView) horScrollView.findViewById(R.id.red_colo_num);
        mTimeName = (ProgressDateTranstaView) horScrollView.findViewById(R.id.progress_date_tran);

        // The header starts on the current date, and getPointVolley builds the first request range
        // from this same Date.
        mFirstDateTime = new Date();
        mTimeName.setmDateToday(mFirstDateTime);
        mTimeName.setDateTranLis(this);
        //红花
        mGridePicture = (SGridView) horScrollView.findViewById(R.id.id_gride_pict);
        mRedBlueFlowerAdp = new EvaRedQestFlowerDetaiAdapter(this, mFlowerSmQe);
        mGridePicture.setAdapter(mRedBlueFlowerAdp);
        mGridePicture.setOnItemClickListener(this);

        // The header holding the point name, flower count, date control and flower grid must be
        // added before the adapter is set, so it scrolls with the smile groups.
        mExpand.addHeaderView(horScrollView);
        //笑脸--老师评价
        mEvaluaFaceAdp = new EvaluaRedBlueParentAdapter(this, mFaceSmileQue);
        mExpand.setAdapter(mEvaluaFaceAdp);
        mExpand.setGroupIndicator(null);
        mExpand.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning true consumes each group click, so groups never collapse;
                // expandNotifyDataSetChanged opens them all.
                return true;
            }
        });
    }

    private void getPointVolley() {
        mInstance = RequestManager.getInstance();
        // Start and end strings for the period around mFirstDateTime are kept in mStartTime and
        // mEndTime, so later detail requests reuse the same range.
        String start = TimeUtils.dateStartTimeReq(mFirstDateTime);
        String end = TimeUtils.dateStartTimeReq(mFirstDateTime,false);
        mStartTime = start;
        mEndTime = end;

        UserInformation user = new UserInformation(this);
        mTermId = user.getTermId();
        List<UserInfoItem> classList = user.getClassList();
        // An empty or null class list throws here, and the catch falls back to an empty class id,
        // so the point request is still sent.
        try {
            mClassId = classList.get(0).getClassId();
        }catch (Exception e){
            e.printStackTrace();
            mClassId = "";
        }
        // On failure mStudentId keeps its previous value, which is null on the first run, and the
        // detail request then carries that value.
        try {
            mStudentId = user.getClassList().get(0).getChildId();
        }catch (Exception e){
            e.printStackTrace();
        }
        getStudPoint(start,end);
    }

    /**
     * The loading dialog shown here stays up through the follow-on detail request; it is dismissed
     * by the detail response, a failure path or onError.
     */
    private void getStudPoint(String start,String end) {
        ShowDialog.showDialog(this, "EvaluateFaceRedBlueParentActivity");

        String tokensp = ConstulTokenUserid.getToken(this);
        String userIdsp = ConstulTokenUserid.getUserId(this);
        RequestMap params = new RequestMap();
        params.put("token", tokensp);
        params.put("userId", userIdsp);
        params.put("m", "processCommentListWithParent");
        params.put("startDate", start);
        params.put("endDate", end );
        params.put("classId", mClassId);
        params.put("termId", mTermId);
        // mLoadControler is overwritten by each post, so it refers only to the latest request when
        // onDestroy or onBackPressed cancels it.
        mLoadControler = mInstance.post("https://www.school-app.example/mobile/api/evaluate/process", params,
                requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, FaceRedBlueParentPoint);
    }

    /**
     * Sends no dialog of its own: callers show it first, or it is still up from getStudPoint.
     */
    private void volleyGradeEval(String start, String end) {
        String tokensp = ConstulTokenUserid.getToken(this);
        String userIdsp = ConstulTokenUserid.getUserId(this);
        RequestMap params = new RequestMap();
        params.put("token", tokensp);
        params.put("userId", userIdsp);
        params.put("m", "processCommentDetailWithParent");
        params.put("startDate", start);
        params.put("endDate", end);
        params.put("studentId", mStudentId);
        params.put("pointId", mPointId);
        mLoadControler = mInstance.post("https://www.school-app.example/mobile/api/processComment", params,
                requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, FaceRedBlueParent);
    }

    private void evaluaPointSucce(EvaFaceParentPointResu evaPoint) {
        // The point list is filled only once; later point responses reuse the stored list and
        // again pick its first entry.
        if(!mIsStudentPoing) {
            EvaFaceParentPointResult result = evaPoint.getResult();
            List<EvaFaceParentPoint> points = result.getPoints();
            int count = points.size();
            for (int x = 0; x < count; x++) {
                EvaFaceParentPoint userInfoItem1 = points.get(x);
                String classId = userInfoItem1.getId();
                EvaluateUserInfoTea userIn = new EvaluateUserInfoTea();
                userIn.setClassName(userInfoItem1.getName());
                userIn.setClassId(classId);
                userInfoItem.add(userIn);
            }

            if(userInfoItem.size() > 0) {
                mIsStudentPoing = true;
            }
        }
        if (userInfoItem.isEmpty()) {
            evaluaPoingFali();
            return;
        }
        // The first point becomes the current selection, and its detail is requested for the
        // stored range.
        EvaluateUserInfoTea userluate = userInfoItem.get(0);
        mPointId = userluate.getClassId();
        mPointName = userluate.getClassName();
        volleyGradeEval(mStartTime, mEndTime);
    }

    private void evaluaPoingFali() {
        ShowDialog.dismissDialog();
    }

    private void evaluaSucce(EvaluateDatTeach evaluTea) {
        mEvaluaPoint.setText(mPointName);
        EvaFaceDeResult evaResu = evaluTea.getResult();
        int termTotal = evaResu.getTermTotal();
        // With a term total of zero the count line is hidden; otherwise, for a total of 5, each
        // occurrence of the placeholder string in the template becomes "5".
        if(termTotal == 0){
            mRedFlowerNum.setVisibility(View.GONE);
        }else{
            String explain = getString(R.string.progress_face_redflower_num);
            String three = getString(R.string.progress_face_gride_num);
            explain = explain.replace(three, String.valueOf(termTotal));
            mRedFlowerNum.setText(explain);
            mRedFlowerNum.setVisibility(View.VISIBLE);
        }

        // Flowers are refilled in place, so the list passed to the grid adapter's constructor
        // stays the same instance.
        mFlowerSmQe.clear();
        mFlowerSmQe.addAll(evaResu.getFlowers());
        mRedBlueFlowerAdp.notifyDataSetChanged();
        List<EvaFaceSmCryUrl> flowerImages = evaResu.getSmileImages();
        int count = flowerImages.size();
        for (int x = 0; x < count ; x++) {
            EvaFaceSmCryUrl evaFaceSmCryUrl = flowerImages.get(x);
            int value = evaFaceSmCryUrl.getValue();
            String url = evaFaceSmCryUrl.getUrl();
            mFaceUrl.put(value, url);
        }
        mEvaluaFaceAdp.setmFaceUrl(mFaceUrl);
        // Unlike the flowers, the smile list is replaced by the response's list and handed to the
        // adapter in expandNotifyDataSetChanged.
        mFaceSmileQue = evaResu.getSmiles();
        expandNotifyDataSetChanged();
    }

    private void evaluateFail() {
        ShowDialog.dismissDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_return:
                finish();
                // Plays the left-in, right-out animation after finish, for a back-style exit.
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.evaluate_point:
                showPop2();
                break;
        }
    }

    @Override
    public void onLeftArrows(String starTime, String endTime, Date today) {
        mStartTime = starTime;
        mEndTime = endTime;
        // Once points exist, only the detail is reloaded for the new range; otherwise the point
        // list is requested first, and getStudPoint shows the dialog itself.
        if(mIsStudentPoing){
            ShowDialog.showDialog(this, "EvaluateFaceRedBlueParentActivity");
            volleyGradeEval(mStartTime, mEndTime);
        }else{
            getStudPoint(starTime, endTime);
        }
    }

    @Override
    public void onRightArrows(String starTime, String endTime, Date today) {
        ShowDialog.showDialog(this, "EvaluateFaceRedBlueParentActivity");
        mStartTime = starTime;
        mEndTime = endTime;
        volleyGradeEval(mStartTime, mEndTime);
    }

    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

        @Override
        public void onSuccess(String response, Map<String, String> map,
                              String url, int requestCode) {
            JsonValidator jsonValidator = new JsonValidator();
            // A response that fails the JSON check takes the failure path, and the dialog is
            // dismissed whatever the request code.
            boolean isJson = jsonValidator.validate(response);
            if (isJson) {
                Gson gson = new Gson();
                JsonReader reader = new JsonReader(new StringReader(response));


                // Detail response: the dialog is dismissed before parsing, and a parse error is
                // only logged, so the views keep their old data.
                if (requestCode == FaceRedBlueParent) {
                    ShowDialog.dismissDialog();
                    try {
                        EvaluateDatTeach evaluTea = gson.fromJson(reader,
                                EvaluateDatTeach.class);
                        if (evaluTea != null && evaluTea.getSuccess().equals("true")) {
                            evaluaSucce(evaluTea);
                        } else {
                            evaluateFail();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else if(requestCode == FaceRedBlueParentPoint){
                    EvaFaceParentPointResu evaPoint = gson.fromJson(reader, EvaFaceParentPointResu.class);
                    if(evaPoint != null && evaPoint.isSuccess()){
                        evaluaPointSucce(evaPoint);
                    }else{
                        evaluaPoingFali();
                    }
                }
            }else {
                evaluateFail();
            }

        }

        @Override
        public void onError(String state, String url, int requestCode) {
            ShowDialog.dismissDialog();
            if (requestCode == FaceRedBlueParent) {
                evaluateFail();
            }
        }

        @Override
        public void onRequest() {

        }
    };

    private void expandNotifyDataSetChanged() {
        mEvaluaFaceAdp.setmPingjialian(mFaceSmileQue);
        mEvaluaFaceAdp.notifyDataSetChanged();
        // Expands every group so the smile rows are visible at once; with a null list nothing is
        // expanded.
        if(mFaceSmileQue != null) {
            int count = mFaceSmileQue.size();
            for (int i = 0; i < count; i++) {
                mExpand.expandGroup(i);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Header views are counted in these positions, but here the listener belongs to the grid,
        // so the position maps directly to a flower.
        Object obj = parent.getItemAtPosition(position);
        if (obj != null) {
            EvaFlowerDatai flower = (EvaFlowerDatai) obj;
            String name = flower.getName();
            String content = flower.getContent();
            int type = flower.getPropertyType();
            // A property type of 1 gives dialog type 1; any other value, such as 0 or 2, gives
            // type 2.
            int flowerType = type == 1 ? 1 : 2;
            RedFaceFlowerDialog redFaceDia = new RedFaceFlowerDialog(
                    this, name, content, flowerType);
            redFaceDia.show();
        }
    }


    private void showPop2() {
        // The popup lists the points from the first list response; if none were loaded it gets an
        // empty list.
        final GradePintPop menuWindow = new GradePintPop(this, userInfoItem);
        // 设置按钮监听
        menuWindow.setmItemClick(new GradePintPop.ClassItemInt() {
            @Override
            public void onClassItem(Object obj, int position) {
                EvaluateUserInfoTea userInfo = (EvaluateUserInfoTea) obj;
                ShowDialog.showDialog(
                        EvaluateFaceRedBlueParentActivity.this,
                        "EvaluateFaceRedBlueParentActivity");
                // Picking a point changes only the point, and the detail is fetched again for the
                // date range already on screen.
                mPointId = userInfo.getClassId();
                mPointName = userInfo.getClassName();
                volleyGradeEval(mStartTime, mEndTime);
            }
        });
        // show在mTitleLine下方
        menuWindow.showAsDropDown(mTitleLine, 1, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the latest request, so a late response does not reach views or adapters after
        // they are released.
        if(mLoadControler != null) {
            mLoadControler.cancel();
        }
        destroyActivityData();
    }
    /**
     * Lets both adapters release their data and drops the references, along with the flower list
     * the grid adapter was built with.
     */
    private void destroyActivityData(){
        if(mRedBlueFlowerAdp != null) {
            mRedBlueFlowerAdp.ondestroyData();
            mRedBlueFlowerAdp = null;
        }
        if(mEvaluaFaceAdp != null) {
            mEvaluaFaceAdp.destroyData();
            mEvaluaFaceAdp = null;
        }
        if(mFlowerSmQe != null) {
            mFlowerSmQe.clear();
            mFlowerSmQe = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Cancels the pending request after the default back handling has started finishing the
        // activity.
        super.onBackPressed();
        if(mLoadControler != null) {
            mLoadControler.cancel();
        }
    }
}
