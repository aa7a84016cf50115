/*
 * Shows the paid-member page: on creation it reads the cached user and their first class entry,
 * shows a loading dialog and posts a getPayMemberHome request. The success callback parses the
 * JSON into header data for PaidMemberUserInfoView plus a flat list of typed rows for
 * PaidMemberAdapter. Rows are built in a fixed order: one package row of type 0, then one
 * privilege title row of type 1, then one type 2 row per privilege description. The adapter picks
 * a view holder by that type. The request id LOADINFO links the post call to the switch in
 * onSuccess.
 */
package com.belneren.mexueteacher.paid.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.model.user.UserInfoItem;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;
import com.belneren.sdk.model.PaidMemberInfoResponse;
import com.belneren.sdk.model.PaidMemberInfoResult;
import com.belneren.sdk.model.PaidMemberItem;
import com.belneren.sdk.model.PaidMemberMeal;
import com.belneren.sdk.model.PaidMemberMealItem;
import com.belneren.sdk.model.PaidMemberPrivilegeItem;
import com.belneren.sdk.utils.ToastUtil;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 付费会员页
 */
public class PaidMemberActivity extends BaseActivity {

    /**
     * Request id passed to post and matched in the onSuccess switch; another request sent through
     * this listener would need its own id and case.
     */
    private static final int LOADINFO = 1;

    /**
     * The intent carries no extras, because the page loads everything it shows by itself.
     */
    public static Intent getIntent(Context context){
        Intent intent = new Intent(context,PaidMemberActivity.class);
        return intent;
    }

    private RecyclerView mRecycleView;
    private PaidMemberAdapter mAdapter;
    private PaidMemberUserInfoView userInfoView;
    /**
     * The first class entry of the cached user, or null when there is none; it supplies childId
     * and classId to the request.
     */
    private UserInfoItem userInfoItem;
    private UserInformation userInformation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paid_member);

        mRecycleView = (RecyclerView) findViewById(R.id.main_view);
        userInfoView = (PaidMemberUserInfoView) findViewById(R.id.user_info_view);

        mRecycleView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        mAdapter = new PaidMemberAdapter(this);
        mRecycleView.setAdapter(mAdapter);

        mRecycleView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });


        // Only the first class is used; with no user or an empty class list userInfoItem stays
        // null and loadInfo leaves out childId and classId.
        userInformation = TokUseriChSingle.getUserUtils(this);
        if(userInformation != null && userInformation.getClassList()!=null && userInformation.getClassList().size() > 0){
           userInfoItem = userInformation.getClassList().get(0);
        }


        findViewById(R.id.title_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The dialog is shown before the request starts so that either callback can dismiss it.
        ShowDialog.showDialog(this, "正在加载...");
        loadInfo();
    }

    /**
     * Builds the parameters step by step: the method name always, userId only when a user is
     * cached, childId and classId only when a class entry exists. It then posts them to URL_API
     * plus "payMember" with the shared listener and the id LOADINFO.
     */
    protected void loadInfo() {
        RequestMap params = new RequestMapChild(this);
        params.put("m", "getPayMemberHome");
        if (userInformation!=null) {
            params.put("userId", userInformation.getUserId());
        }
        if (userInfoItem!=null) {
            params.put("childId", userInfoItem.getChildId());
            params.put("classId", userInfoItem.getClassId());
        }
        RequestManager.getInstance().post(ConstulInfo.URL_API + "payMember", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, LOADINFO, 1);
    }

    /**
     * A field initializer, so the listener exists before onCreate calls loadInfo; its single Gson
     * instance is reused for every response.
     */
    protected RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

        Gson gson = new Gson();

        @Override
        public void onSuccess(String result, Map<String, String> headers, String url, int id) {
            // A null result skips parsing but still reaches the dialog dismissal at the end.
            if (result!=null) {
                try {
                    JsonValidator jsonValidator = new JsonValidator();
                    // Text that fails validation is not parsed; nothing is shown and only the
                    // dialog is dismissed.
                    boolean jsonType = jsonValidator.validate(result);
                    if (jsonType) {
                        JsonReader jsonReader;
                        jsonReader = new JsonReader(new StringReader(result));
                        switch (id) {
                            case LOADINFO:
                                PaidMemberInfoResponse response = gson.fromJson(jsonReader, PaidMemberInfoResponse.class);
                                if (response == null) {
                                    return;
                                }

                                // Rows are built only when the success flag is set and a result is
                                // present; otherwise the server's message is shown as a toast.
                                if (response.isSuccess() && response.getResult() != null) {
                                    PaidMemberInfoResult datas = response.getResult();
                                    List<PaidMemberItem> items = new ArrayList<PaidMemberItem>();

                                    // The header is filled independently of the list, so it can
                                    // show even when no rows are built.
                                    if (datas.getUserInfo()!=null) {
                                         userInfoView.setData(datas.getUserInfo());
                                    }

                                    // item0 -> 套餐 Type 0
                                    if (datas.getGoodsInfos()!=null && datas.getGoodsInfos().size() >0 ) {
                                        // Type 0 makes the adapter create a
                                        // PaidMemberMealViewHolder for this row.
                                        PaidMemberMeal packages = new PaidMemberMeal();
                                        packages.setType(0);
                                        // 默认选中第一项
                                        ((PaidMemberMealItem)datas.getGoodsInfos().get(0)).setSelected(true);
                                        // The first package is marked selected before it is copied
                                        // in. The gallery then highlights it, and it matches the
                                        // package that PaidMemberMealViewHolder picks by default.
                                        packages.getLists().addAll(datas.getGoodsInfos());
                                        items.add(packages);
                                    }

                                    // item1 -> 会员特权标题 Type：1
                                    if (datas.getDesc()!=null && datas.getDesc().size() >0 ) {
                                        // The title row is added only when at least one privilege
                                        // exists, so it never appears without entries below it.
                                        PaidMemberItem titleItem = new PaidMemberItem();
                                        titleItem.setType(1);
                                        items.add(titleItem);

                                        // item 2-n -> 会员详情 Type 2
                                        for (int i = 0;i<datas.getDesc().size();i++){
                                            ((PaidMemberPrivilegeItem) datas.getDesc().get(i)).setType(2);
                                            // Each privilege is tagged with type 2 as it is added.
                                            // For example, with packages and three descriptions
                                            // the list becomes meal(0), title(1), privilege(2)
                                            // three times: five rows.
                                            items.add((PaidMemberPrivilegeItem) datas.getDesc().get(i));
                                        }
                                    }

                                    // With no rows the adapter is left untouched. setData appends
                                    // to the adapter's list, so the refresh call that follows is
                                    // needed to redraw it.
                                    if (items.size() > 0) {
                                        mAdapter.setData(items);
                                        mAdapter.notifyDataSetChanged();
                                    }

                                } else {
                                    ToastUtil.showToast(PaidMemberActivity.this,response.getMsg());

                                }
                                break;
                            default:
                                break;
                        }
                    }
                } catch (JsonParseException e) {
                    // A parse error is only logged, and control falls through to the dialog
                    // dismissal.
                    e.printStackTrace();
                }
            }
            ShowDialog.dismissDialog();
        }
        @Override
        public void onRequest() {}
        @Override
        public void onError(String error, String url, int id) {
            // A network failure closes the dialog and shows a fixed retry message instead of any
            // content.
            ShowDialog.dismissDialog(PaidMemberActivity.this);
            ToastUtil.showToast(PaidMemberActivity.this, "网络连接异常，请稍后重试");
        }
    };


}
