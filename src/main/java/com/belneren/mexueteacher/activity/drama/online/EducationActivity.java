/*
 * Hosts two tabs in one frame: a receipt list for one class (OffFragment) and an online learning
 * list for the activity (OnlineFragment). On start it reads the activity id and the
 * public-register flag from its intent, then asks the server for the classes the user may view.
 * When they arrive, the class flagged as last selected becomes the current class, its name goes
 * into the title bar, and an OffFragment for it is added. Tapping the class name opens a popup
 * grid over the same class list, and choosing a class swaps in a new OffFragment. The tab
 * listener, the network callback and the popup all share classid, classlist, claassinfo and both
 * fragment fields.
 */
package com.belneren.mexueteacher.activity.drama.online;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.main.bean.CommonBeanName;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.model.user.UserInfoItem;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;
import com.belneren.sdk.view.tablayout.CommonTabLayout;
import com.belneren.sdk.view.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Map;

public class EducationActivity extends BaseActivity {

    private TextView back_btn;
    private CommonTabLayout online_commonTabLayout;

    private UserInformation userInformation;
    private UserInfoItem userInfoItem;
    /**
     * Id of the current class, set by the class response and by a grid pick, and handed to each
     * new OffFragment. It stays null until one of those runs.
     */
    private String classid;
    /**
     * Kept so the grid click and onDestroy can dismiss the popup that is showing.
     */
    private PopupWindow popupWindow;

    /**
     * Tab in front: 1 for the offline tab, 2 for the online tab. The class response reads it to
     * decide whether its new OffFragment starts hidden.
     */
    private int claassinfo = 1;
    private boolean isPublicRegister;
    private String activityId;

    private TextView title_bar_class;
    private RelativeLayout title_bar;
    private ImageView title_bar_img;
    private FrameLayout online_framelayout;

    private OffFragment offFragment;
    private OnlineFragment onlineFragment;
    /**
     * The same list instance is given to ClassGridAdapter and is cleared and refilled in place, so
     * the grid and its click handler index the same items.
     */
    private ArrayList<OFFClassbean.Result> classlist = new ArrayList<>();

    /**
     * Builds the intent this activity reads in onCreate; the extra keys used here must match the
     * ones read there.
     */
    public static Intent getIntent(Context context, String activityId,boolean isPublicRegister) {
        Intent intent = new Intent(context, EducationActivity.class);
        intent.putExtra("activityId",activityId);
        intent.putExtra("isPublicRegister",isPublicRegister);
        return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_education);
        userInformation = TokUseriChSingle.getUserUtils(this);
        if (userInformation != null && userInformation.getClassList() != null && userInformation.getClassList().size() > 0) {
            userInfoItem = userInformation.getClassList().get(0);
        }
        activityId = getIntent().getStringExtra("activityId");
        // Defaults to false, so an intent without this extra shows the tabs and the class picker.
        isPublicRegister = getIntent().getBooleanExtra("isPublicRegister",false);
        initView();
        // The answer to this request arrives asynchronously, so the title and the first
        // OffFragment are filled in later, in onSuccess.
        loadTopicDetail();

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        online_commonTab();

        // In public-register mode the tab bar, the class name and its arrow are hidden, so the
        // class popup cannot be opened, but the class request still runs.
        if (isPublicRegister){
            online_commonTabLayout.setVisibility(View.GONE);
            title_bar_class.setVisibility(View.GONE);
            title_bar_img.setVisibility(View.GONE);
        }else{
            online_commonTabLayout.setVisibility(View.VISIBLE);
            title_bar_class.setVisibility(View.VISIBLE);
            title_bar_img.setVisibility(View.VISIBLE);
        }

        online_commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // Every existing fragment is hidden first, so only the one added or shown below
                // stays visible.
                hide(transaction);
                switch (position){
                    case 0:
                        claassinfo = 1;
                        title_bar_class.setVisibility(View.VISIBLE);
                        title_bar_img.setVisibility(View.VISIBLE);
                        if (offFragment == null) {
                            // Created once and afterwards only shown. It gets the classid known at
                            // this moment, which is null if the class list has not arrived yet.
                            offFragment = new OffFragment(classid);
                            transaction.add(R.id.online_framelayout, offFragment);
                        } else {
                            transaction.show(offFragment);
                        }
                        transaction.commit();
                        break;
                    case 1:
                        claassinfo = 2;
                        title_bar_class.setVisibility(View.GONE);
                        title_bar_img.setVisibility(View.GONE);
                        if (onlineFragment == null) {
                            onlineFragment = new OnlineFragment(activityId);
                            transaction.add(R.id.online_framelayout, onlineFragment);
                        } else {
                            transaction.show(onlineFragment);
                        }
                        transaction.commit();
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }
    protected void loadTopicDetail(){
        UserInformation user = new UserInformation(this);
        RequestMap params = new RequestMapChild(this);
        params.put("m", "getViewClasses");
        params.put("schoolId", user.getSchoolId());
        params.put("userId", user.getUserId());
        // The final 1 is the request id that comes back as id in onSuccess, where case 1 parses
        // the class list.
        RequestManager.getInstance().post(ConstulInfo.URL_API + "drama/receipt", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES,1);
    }

    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

        @Override
        public void onRequest() {

        }

        @Override
        public void onSuccess(String content, Map<String, String> headers, String url, int id) {
            JsonValidator validator = new JsonValidator();
            // Content that fails the JSON check is dropped with no message; only a false success
            // flag or a transport error shows the toast.
            if (validator.validate(content)) {
                Gson gson = new Gson();
                switch (id){
                    case 1:
                        OFFClassbean offClassbean = gson.fromJson(content, OFFClassbean.class);
                        if (offClassbean.getSuccess()) {
                            classlist.clear();
                            classlist.addAll(offClassbean.getResult());
                            for (int i = 0; i < classlist.size(); i++) {
                                // If several classes are flagged, each later one removes the
                                // fragment added for the earlier one, so the last flagged class
                                // wins. If none is flagged, the title and the frame are left as
                                // they were.
                                if (classlist.get(i).getLastSelected()){//默认选中班级
                                   classid = classlist.get(i).getId();
                                    title_bar_class.setText(classlist.get(i).getName());
                                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                    if (offFragment != null) {
                                        transaction.remove(offFragment);
                                    }
                                    offFragment = new OffFragment(classid);
                                    transaction.add(R.id.online_framelayout, offFragment);
                                    // If the response lands while the online tab is in front
                                    // (claassinfo 2), the fresh fragment is added hidden so it
                                    // does not cover that tab.
                                    if (claassinfo == 2) {
                                        transaction.hide(offFragment);
                                    }
                                    transaction.commit();
                                }
                            }
                        } else {
                            messageFail();
                        }
                        break;
                }
            }
        }

        @Override
        public void onError(String error, String url, int id) {
            messageFail();
        }
    };

    private void initView() {
        back_btn = (TextView) findViewById(R.id.back_btn);
        online_commonTabLayout = (CommonTabLayout) findViewById(R.id.online_commonTabLayout);
        title_bar_class = (TextView) findViewById(R.id.title_bar_class);
        title_bar = (RelativeLayout) findViewById(R.id.title_bar);
        title_bar_img = (ImageView) findViewById(R.id.title_bar_img);
        online_framelayout = (FrameLayout) findViewById(R.id.online_framelayout);
        // The frame's foreground works as a dim layer. Alpha 0 leaves the content clear, opening
        // the class popup raises it to 127 (about half of 255), and the dismiss listener sets it
        // back to 0.
        if (online_framelayout.getForeground() != null) {
            online_framelayout.getForeground().setAlpha(0);
        }

        title_bar_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                title_bar_img.setVisibility(View.GONE);
                View view = getLayoutInflater().inflate(R.layout.onlineclass, null);
                onlineclass(view);
                online_framelayout.getForeground().setAlpha(127);
                popupWindow = new PopupWindow(view);
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);//设置PopupWindow的高度
                popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);//设置PopupWindow的宽度
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));//设置背景色
                popupWindow.setOutsideTouchable(true);//设置是否可以触摸外面关闭
                popupWindow.setFocusable(true);//设置是否获取焦点
                popupWindow.showAsDropDown(title_bar);

                // Undoes the dimming and brings the arrow back however the popup closes: an
                // outside touch, the back key or a class pick.
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        title_bar_img.setVisibility(View.VISIBLE);
                        online_framelayout.getForeground().setAlpha(0);
                    }
                });
            }
        });
    }

    protected void onlineclass(View view) {//线下活动班级
        // The current title, trimmed, tells the adapter which cell to highlight.
        String title_barclass = title_bar_class.getText().toString().trim();
        GridView gridview = (GridView) view.findViewById(R.id.onlinegridview);
        gridview.setAdapter(new ClassGridAdapter(this, classlist, title_barclass));
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no classes the one cell is ClassGridAdapter's error page, not a class.
                if (classlist.isEmpty()) {
                    return;
                }
                // Grid positions map one to one onto classlist, since the grid has no header
                // cells.
                title_bar_class.setText(classlist.get(position).getName());
                classid = classlist.get(position).getId();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    offFragment = new OffFragment(classid);
                    // replace removes every fragment in the frame, the online one included. That
                    // is why onlineFragment is cleared: the next switch to the online tab then
                    // builds a new fragment instead of showing a removed one.
                    transaction.replace(R.id.online_framelayout, offFragment);
                    onlineFragment = null;
                transaction.commit();
                popupWindow.dismiss();
            }
        });
    }

    /**
     * The order of these names fixes the positions the tab listener switches on: 0 is the offline
     * tab and 1 the online tab.
     */
    private void online_commonTab() {//设置标签页标题
        ArrayList<CommonBeanName> name = new ArrayList<>();
        name.add(new CommonBeanName("线下活动"));
        name.add(new CommonBeanName("在线学习"));
        online_commonTabLayout.setTabData(name);
    }

    private void hide(FragmentTransaction transaction) {
        if (offFragment != null) {
            transaction.hide(offFragment);
        }
        if (onlineFragment != null) {
            transaction.hide(onlineFragment);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the popup from outliving the activity's window.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
    /**
     * Shared failure path for both a false success flag and a network error.
     */
    private void messageFail() {
        ShowDialog.dismissDialog();
        StaticClass.showToast2(this, "网络连接异常，请稍后重试");
    }
}
