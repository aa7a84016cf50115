/*
 * Hosts a two-page pager for evaluating students: page 0 sends a reward (flower) and page 1 a
 * reminder. onCreate reads the evaluation points, send type, student ids and names from the
 * launching Intent, and the pages read them back through getPoints and getUserName. A page calls
 * vollerySend, which logs an analytics event, shows a progress dialog and posts to
 * evaluate/process. requestListener parses the reply into EvaFloQueSend and hands it to
 * vollerySuccess or volleryFail, and both of those dismiss the dialog. Tab highlight, indicator
 * lines and page focus are kept in step by onClick, onPageSelected and onPageScrollStateChanged.
 */
package com.belneren.mexueteacher.activity.setting.evaluate;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.model.evaluate.EvaFloQueSend;
import com.belneren.mexueteacher.redflower.bean.EvaluatPoint;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.KeyBoardUtils;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.util.UmengStatistics;
import com.belneren.mexueteacher.vollbean.RequestMapChild;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendSmallFlowersActivity extends BaseActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener {
    private ViewPager send_flowers_view_pager;
    private Button back;
    private TextView title;
    private SendSmallFlowersFragment sendSmallFlowersFragment;
    private SendRemindFragment sendRemindFragment;
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private TabFragmentPagerAdapter mAdapter;

    private List<EvaluatPoint> mFlowerTitles;// 获取到的评语列表
    private View send_remind_line, send_red_flowers_line;
    private LinearLayout send_remind, send_red_flowers;

    private LoadControler mLoadControler = null;
    /**
     * Request id passed with the post and compared in onSuccess, so only a reply tagged with this
     * id is parsed.
     */
    private static final int ReleaseRedFlower = ConstulInfo.ActionNet.ReleaseRedFlower.ordinal();// 提交
    private RequestManager rmInstance;

    private Resources resources;
    private String student_name;
    private String student_Id;
    private String type;
    /**
     * Stored by vollerySend so that vollerySuccess, which runs later in the callback, knows
     * whether a reward or a reminder was sent.
     */
    private String propertyType;
    private List<String> studentNames = new ArrayList<String>();

    private static final String REMIND = "问题";
    private static final String FLOWER = "奖励";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_small_flowers);
        iniView();
        rmInstance = RequestManager.getInstance();

        Intent intent = getIntent();

        // Unchecked cast of the serialized list; the list is handed unchanged to the flower page
        // through getPoints.
        mFlowerTitles = (List<EvaluatPoint>) intent.getSerializableExtra("points");
        type = intent.getStringExtra("type");
        student_Id = intent.getStringExtra("student_Id");
        // "single_shot" means one student, whose name comes as a plain String; any other type
        // expects a list of names that is condensed into one label.
        if (type.equals("single_shot")) {
            student_name = intent.getStringExtra("student_name");
        } else {
            studentNames = intent.getStringArrayListExtra("student_name");
            showStudentName();
        }

    }

    /**
     * Builds the label from at most two names. For ["A","B","C"] it gives "A、B" + "等3人", that is,
     * two names and then the total count; for ["A"] it gives "A"; for an empty list it gives "".
     */
    private void showStudentName() {
        if (studentNames.size() <= 2) {
            student_name = StudentName(studentNames.size());
        } else {
            student_name = StudentName(2) + "等" + studentNames.size() + "人";
        }
    }

    /**
     * Appends the first size names, each followed by "、", then cuts the last separator. For size 2
     * with "A","B", sb is "A、B、" and the result is "A、B"; for size 0 the length check keeps the
     * result at "".
     */
    private String StudentName(int size) {
        StringBuilder sb = new StringBuilder();
        String str = "";
        for (int i = 0; i < size; i++) {
            sb.append(studentNames.get(i) + "、");
        }
        if (sb.length() > 1) {
            str = sb.substring(0, sb.length() - 1);
        }
        return str;
    }

    public List<EvaluatPoint> getPoints() {
        return mFlowerTitles;
    }

    public String getUserName() {
        return student_name;
    }

    private void iniView() {
        resources = getResources();
        back = (Button) findViewById(R.id.title_return);
        title = (TextView) findViewById(R.id.title_name);
        send_red_flowers = (LinearLayout) findViewById(R.id.send_red_flowers);
        send_remind = (LinearLayout) findViewById(R.id.send_remind);
        // Starting selection matches page 0, which is the page the pager shows first.
        send_red_flowers.setSelected(true);
        send_remind.setSelected(false);
        send_red_flowers_line = (View) findViewById(R.id.small_red_flowers_line);
        send_remind_line = (View) findViewById(R.id.send_remind_line);
        send_flowers_view_pager = (ViewPager) findViewById(R.id.send_flower_viewpager);
        sendSmallFlowersFragment = new SendSmallFlowersFragment();
        sendRemindFragment = new SendRemindFragment();
        // Order fixes the page indices: 0 is the flower page and 1 the reminder page, and getItem,
        // onClick and the page listeners all rely on it.
        fragments.add(sendSmallFlowersFragment);
        fragments.add(sendRemindFragment);
        // The adapter returns these pre-built fragment instances instead of creating new ones, so
        // the references held by this activity stay the ones on screen.
        mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        send_flowers_view_pager.setAdapter(mAdapter);
        back.setOnClickListener(this);
        send_red_flowers.setOnClickListener(this);
        send_remind.setOnClickListener(this);
        send_flowers_view_pager.setOnPageChangeListener(this);
    }

    @Override
    public void onClick(View arg0) {
        super.onClick(arg0);
        switch (arg0.getId()) {
        case R.id.title_return:
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            break;
        case R.id.send_red_flowers:
            // Acts only when the pager is not already on page 0, so showTitleLine's toggle runs
            // once per real switch.
            if (send_flowers_view_pager.getCurrentItem() != 0) {
                send_red_flowers.setSelected(true);
                send_remind.setSelected(false);
                sendSmallFlowersFragment.setGetFocus();
                sendRemindFragment.setCloseFocus();
                showTitleLine();
                send_flowers_view_pager.setCurrentItem(0);
            }
            break;
        case R.id.send_remind:
            // Tab selection is set on every tap, but focus, lines and paging change only when page
            // 1 is not already showing.
            send_red_flowers.setSelected(false);
            send_remind.setSelected(true);
            if (send_flowers_view_pager.getCurrentItem() != 1) {
                sendRemindFragment.setGetFocus();
                showTitleLine();
                send_flowers_view_pager.setCurrentItem(1);
            }
            break;

        }
    }

    /**
     * Flips each indicator line instead of setting it from the page, so the result is right only
     * while exactly one of the two lines is visible beforehand.
     */
    private void showTitleLine() {
        if (send_red_flowers_line.getVisibility() == View.VISIBLE) {
            send_red_flowers_line.setVisibility(View.INVISIBLE);
        } else {
            send_red_flowers_line.setVisibility(View.VISIBLE);
        }
        if (send_remind_line.getVisibility() == View.VISIBLE) {
            send_remind_line.setVisibility(View.INVISIBLE);
        } else {
            send_remind_line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Two-page adapter over the fragments list; an index other than 0 or 1 yields null.
     */
    private class TabFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // 得到每个item， 当前item的序号index, 从0开始
        @Override
        public Fragment getItem(int index) {

            Fragment frag = null;
            switch (index) {
            case 0:
                frag = fragments.get(0);
                break;
            case 1:
                frag = fragments.get(1);
                break;
            default:
                break;
            }
            return frag;
        }

        // 一共有几个选项卡item
        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // Runs on every scroll state change (drag, settle, idle). It hides the keyboard and sets
        // the lines and focus explicitly from the current page, which corrects any drift left by
        // showTitleLine.
        KeyBoardUtils.hideKeyboard(this);
        if (send_flowers_view_pager.getCurrentItem() == 0) {
            send_red_flowers_line.setVisibility(View.VISIBLE);
            send_remind_line.setVisibility(View.INVISIBLE);
            sendSmallFlowersFragment.setGetFocus();
            sendRemindFragment.setCloseFocus();
        } else {
            send_red_flowers_line.setVisibility(View.INVISIBLE);
            send_remind_line.setVisibility(View.VISIBLE);
            sendRemindFragment.setGetFocus();
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Any page other than 0 is treated as the reminder tab.
        if (arg0 == 0) {
            send_red_flowers.setSelected(true);
            send_remind.setSelected(false);
        } else {
            send_red_flowers.setSelected(false);
            send_remind.setSelected(true);
        }
    }

    /**
     * 发送小红花
     */
    public void vollerySend(String propertyType, String pointId, String content) {
        // Analytics payload: "单发" (single send) when type is single_shot, otherwise "群发" (group
        // send).
        Map<String, String> mapSend = new HashMap<String, String>();
        mapSend.put("send", TextUtils.equals("single_shot", type) ? "单发" : "群发");
        // propertyType "1" is logged as a flower send; every other value is logged as a reminder
        // send.
        if (TextUtils.equals(propertyType, "1")) {
            UMengUtils.onEvent(this, "flower_click_send_33", mapSend);
        } else {
            UMengUtils.onEvent(this, "flower_click_remind_send_33", mapSend);
        }
        // The dialog stays up until vollerySuccess or volleryFail dismisses it.
        ShowDialog.showDialog(this, "sendflower");
        this.propertyType = propertyType;
        RequestMap params = new RequestMapChild(this);
        params.put("m", "addProcessComment");
        params.put("propertyType", propertyType);
        // student_Id from the Intent is sent as-is for both single and group sends.
        params.put("studentIds", student_Id);
        params.put("pointId", pointId);
        params.put("content", content);
        // The handle is kept so that the back key can cancel a send that is still in flight.
        mLoadControler = rmInstance.post(ConstulInfo.URL_API + "evaluate/process", params, requestListener, false,
                ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, ReleaseRedFlower);
    }

    /**
     * 发送小红花的回调
     */
    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

        @Override
        public void onSuccess(String oriStr, Map<String, String> cacheParams, String url, int id) {
            // Replies that are not valid JSON skip parsing and go straight to volleryFail.
            JsonValidator jsonValidator = new JsonValidator();
            boolean valid = jsonValidator.validate(oriStr);
            if (valid) {
                Gson gson = new Gson();
                JsonReader jsonReader = new JsonReader(new StringReader(oriStr));
                // Only a response tagged with ReleaseRedFlower is parsed. Parse exceptions are
                // logged and reported the same way as a network error.
                if (id == ReleaseRedFlower) {
                    try {
                        EvaFloQueSend evaluTea = gson.fromJson(jsonReader, EvaFloQueSend.class);
                        vollerySuccess(evaluTea);
                    } catch (JsonIOException e) {
                        e.printStackTrace();
                        volleryFail();
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        volleryFail();
                    } catch (Exception e) {
                        e.printStackTrace();
                        volleryFail();
                    }
                }
            } else {
                volleryFail();
            }

        }

        @Override
        public void onRequest() {

        }

        @Override
        public void onError(String error, String url, int id) {
            volleryFail();

        }
    };

    /**
     * A null result counts as a network failure. A reply that is not successful shows the server's
     * message and keeps the page open, so the user can send again.
     */
    private void vollerySuccess(EvaFloQueSend evaluTea) {
        ShowDialog.dismissDialog();
        if (evaluTea != null) {
            if (evaluTea.isSuccess()) {
                // Sets a flag on the application object; the null check avoids a crash when there
                // is no instance.
                if (TsApplication.getInstance() != null) {
                    TsApplication.getInstance().setEvaluateSuc(true);
                }
                // Both branches show the points toast when the reply grants a reward. They differ
                // in the analytics label and in the local broadcast action ("send.flower.success"
                // or "remind.success") that tells receivers a send succeeded.
                if ("1".equals(propertyType)) {
                    UmengStatistics.UmengParam(this, "newPub", "type", FLOWER);
                    if (evaluTea.isIntegralReward()) {
                        StaticClass.ShowIntegralToast(this, evaluTea.getAction(), "+" + evaluTea.getIntegral(), 3000);
                    }
                    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("send.flower.success"));
                } else {
                    UmengStatistics.UmengParam(this, "newPub", "type", REMIND);
                    if (evaluTea.isIntegralReward()) {
                        StaticClass.ShowIntegralToast(this, evaluTea.getAction(), "+" + evaluTea.getIntegral(), 3000);
                    }
                    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("remind.success"));
                }
                // The success screen is started before finish, so it replaces this activity, with
                // a forward slide animation.
                startActivity(new Intent(SendSmallFlowersActivity.this, EvaluateSuccessActivity.class));
                finish();
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            } else {
                StaticClass.showToast2(this, evaluTea.getMsg());
            }
        } else {
            volleryFail();
        }

    }

    /**
     * Shared failure path for network errors, invalid JSON, parse exceptions and null results: it
     * dismisses the dialog and shows a generic "network error, try again later" toast.
     */
    private void volleryFail() {
        ShowDialog.dismissDialog();
        StaticClass.showToast2(this, "网络连接异常，请稍后重试");

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back closes with the reverse slide and cancels any pending send; returning true consumes
        // the key so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            if (mLoadControler != null)
                mLoadControler.cancel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page-start here and the page-end in onPause must stay paired under the same page
        // name.
        UMengUtils.onPageStart("eval.flowers.pub");
        UMengUtils.onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengUtils.onPageEnd("eval.flowers.pub");
        UMengUtils.onActivityPause(this);
    }

}
