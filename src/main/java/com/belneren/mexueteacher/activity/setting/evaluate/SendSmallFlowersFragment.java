/*
 * Flower page of the send screen: shows the student's name, a grid of evaluation points taken from
 * the host activity, and a text box whose hint cycles through default phrases from a string array.
 * Tapping a grid item makes it the only selected point and records its id. Tapping send validates,
 * then calls the host's vollerySend with type "1", the point id and either the typed text or, if
 * the box is empty, the hint text. The root view is cached, so later onCreateView calls reuse it,
 * and the host switches the page's focusability through setGetFocus and setCloseFocus.
 */
package com.belneren.mexueteacher.activity.setting.evaluate;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.adapter.setting.TagFlowersAadpter;
import com.belneren.mexueteacher.main.BaseFragment;
import com.belneren.mexueteacher.redflower.bean.EvaluatPoint;
import com.belneren.mexueteacher.util.KeyBoardUtils;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.view.KeyboardListenRelativeLayout;
import com.belneren.mexueteacher.view.MGridView;
import com.belneren.sdk.utils.PrefUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SendSmallFlowersFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private static final String TAG = "SendSmallFlowersFragment";
    private LinearLayout mFlowersLi;
    private Button btn_send;
    private EditText content_edit;
    private TextView mTvRefresh;
    private TextView user_name;
    private ImageView logo;
    private MGridView tag_gridView;
    private TagFlowersAadpter tagAdapter;
    private View view;
    private SendSmallFlowersActivity mActivity;
    private Resources mResources;
    private LinearLayout small_red_flower_linear;
    /**
     * Filled from the host's points; the adapter holds this same list, so selection flags changed
     * here show after notifyDataSetChanged.
     */
    private List<EvaluatPoint> mFlowerTitles = new ArrayList<EvaluatPoint>();// 获取到的评语列表
    private String student_name;
    private ScrollView small_red_flower_scroll;
    private String[] mDefaultContents;
    /**
     * Index of the next default phrase to use as the hint.
     */
    private int mContentIndex = 0;
    /**
     * Stays null until a point is preselected or tapped; Verification blocks sending while it is
     * empty.
     */
    private String pointId;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast means this fragment can only be attached to SendSmallFlowersActivity; any other
        // host throws ClassCastException here.
        mActivity = (SendSmallFlowersActivity) activity;
        mResources = mActivity.getResources();
        // Loaded here because initView needs the array length to pick a random starting phrase.
        mDefaultContents = mResources.getStringArray(R.array.send_flower_default_content);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates and sets up the view. Later calls reuse the cached view, first
        // detaching it from its old parent, because a view cannot be added to two parents.
        if (view == null) {
            view = inflater.inflate(R.layout.send_small_red_flowers, container, false);
            ((KeyboardListenRelativeLayout) view).setOnKeyboardStateChangedListener(KeyboardState);
            initView();
            tagAdapter = new TagFlowersAadpter(mActivity, mFlowerTitles);
            tag_gridView.setAdapter(tagAdapter);
            // Runs after the adapter exists, so the preselection made here reaches the grid
            // through setData.
            getData();
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the host's onCreate has set the student name that showHint reads.
        showHint();
    }

    /**
     * 显示学生名字
     */
    private void showHint() {
        student_name = mActivity.getUserName();
        String hint = getActivity().getResources().getString(R.string.gei) + student_name
                + getActivity().getResources().getString(R.string.send_small_flowers_hint);
        SpannableString msp = new SpannableString(hint);
        // Colors the text from index 1 to the name's length plus 1. This covers exactly the name
        // only when the R.string.gei prefix is one character long.
        msp.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.title_bar_bottom_line)), 1,
                student_name.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        user_name.setText(msp);
    }

    private void getData() {
        mFlowerTitles.clear();
        mFlowerTitles.addAll(mActivity.getPoints());
        // 获取第一个奖励
        if (mFlowerTitles.size() > 0) {
            mFlowerTitles.get(0).setSelect(true);
            pointId = mFlowerTitles.get(0).getId();
        }
        if (tagAdapter != null) {
            tagAdapter.setData(mFlowerTitles);// 数据源改变更新数据
        }
    }

    private void initView() {
        // 小红花图标
        logo = (ImageView) view.findViewById(R.id.logo);
        logo.setBackgroundResource(R.drawable.flowerpage_flower_big);
        user_name = (TextView) view.findViewById(R.id.user_name);// 显示学生名字
        tag_gridView = (MGridView) view.findViewById(R.id.gridview);
        content_edit = (EditText) view.findViewById(R.id.edittext);
        content_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The refresh button only changes the hint, which is visible only while the box is
                // empty, so the button is shown only then. mTvRefresh is assigned below, before
                // any text can change.
                mTvRefresh.setVisibility(TextUtils.isEmpty(s) ? View.VISIBLE : View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Random start in the range 0 to length minus 1; an empty phrase array would make nextInt
        // throw.
        mContentIndex = new Random().nextInt(mDefaultContents.length);
        setEditTextHint();

        mTvRefresh = (TextView) view.findViewById(R.id.ib_refresh_content);
        mTvRefresh.setOnClickListener(this);
        btn_send = (Button) view.findViewById(R.id.send_btn);// 提交

        small_red_flower_linear = (LinearLayout) view.findViewById(R.id.scroll_linear);
        small_red_flower_scroll = (ScrollView) view.findViewById(R.id.scrollview);
        small_red_flower_scroll.setFocusable(false);
        btn_send.setOnClickListener(this);// 按钮点击监听
        tag_gridView.setOnItemClickListener(this);
        small_red_flower_linear.setOnClickListener(this);
        mFlowersLi = (LinearLayout) view.findViewById(R.id.container);
    }

    /**
     * 首次点击刷新按钮 显示Dialog
     */
    private void showRefreshBtnTips() {
        // The saved flag makes this tip dialog appear only on the first call; the flag is written
        // before the dialog is shown.
        final boolean firstChange = PrefUtil.getBooleanPref(mActivity, "refresh_default_text", false);
        if (!firstChange) {
            PrefUtil.savePref(mActivity, "refresh_default_text", true);
            final Dialog dialog = new Dialog(mActivity, R.style.dialog);
            // The dialog cannot be cancelled, so tapping the icon is the only way to close it.
            dialog.setCancelable(false);
            View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_refresh_default_text, null);
            final ImageView ivRefresh = (ImageView) view.findViewById(R.id.iv_refresh_text);
            // Positioning is deferred with post so that the measured sizes of the icon and the
            // refresh text are available.
            view.post(new Runnable() {

                @Override
                public void run() {
                    int[] location = new int[2];
                    mTvRefresh.getLocationInWindow(location);
                    int tvTop = location[1];
                    Window dialogWindow = dialog.getWindow();
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    lp.gravity = Gravity.LEFT | Gravity.TOP;
                    // Centers the icon on the refresh text's top edge, plus 3 px, and aligns its
                    // right edge with the text's right edge. With the top at 400, icon height 60,
                    // left 500, text width 100 and icon width 60, this gives y 373 and x 540.
                    lp.y = tvTop - ivRefresh.getMeasuredHeight() / 2 + 3;
                    int tvLeft = location[0];
                    int tvWidth = mTvRefresh.getMeasuredWidth();
                    int tvRight = tvLeft + tvWidth;
                    lp.x = tvRight - ivRefresh.getMeasuredWidth();
                    dialogWindow.setAttributes(lp);
                }
            });

            ivRefresh.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(view);
            dialog.show();
        }
    }

    /**
     * 设置输入框的hint
     */
    protected void setEditTextHint() {
        content_edit.setHint(getNextDefaultContent());
    }

    /**
     * 获得一条数据
     */
    private String getNextDefaultContent() {
        // Wraps around: with three phrases it returns index 0, 1, 2, then 0 again.
        if (mContentIndex == mDefaultContents.length) {
            mContentIndex = 0;
        }
        return mDefaultContents[mContentIndex++];
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.scroll_linear:
            // 点击键盘下面区域收起键盘
            KeyBoardUtils.hideKeyboard(getActivity());
            break;
        case R.id.ib_refresh_content:
            UMengUtils.onEvent(getActivity(), "flower_send_click_change_33");
            setEditTextHint();
            break;
        case R.id.send_btn:
            if (Verification()) {
                KeyBoardUtils.hideKeyboard(getActivity());
                // "1" marks a flower send; content was just set by Verification through
                // checkContent.
                mActivity.vollerySend("1", pointId, content);
            }
            break;
        }

    }

    /**
     * 键盘状态变化时滚动到底部并让输入框获得焦点
     */
    KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener KeyboardState = new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {

        @Override
        public void onKeyboardStateChanged(int state) {
            switch (state) {
            // Keyboard state -3 from the listening layout scrolls to the bottom and focuses the
            // edit box; every other state is ignored.
            case -3:
                small_red_flower_scroll.fullScroll(View.FOCUS_DOWN);
                content_edit.requestFocus();
                break;
            default:
                break;
            }
        }
    };

    /**
     * 点击标签
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Single selection: every flag is cleared before the tapped one is set.
        for (int i = 0; i < mFlowerTitles.size(); i++) {
            mFlowerTitles.get(i).setSelect(false);
        }
        mFlowerTitles.get(position).setSelect(true);
        pointId = mFlowerTitles.get(position).getId();
        if (tagAdapter != null) {
            tagAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Written only by checkContent when validation passes, and read by the send click.
     */
    private String content;

    /**
     * 验证评语是否填写
     */
    private boolean Verification() {
        boolean valid = true;
        if (TextUtils.isEmpty(pointId)) {
            valid = false;
            StaticClass.showToast2(mActivity, getActivity().getResources().getString(R.string.please_select_evaluation));
        } else {
            String topicsContent = content_edit.getText().toString();
            String hint = content_edit.getHint().toString();
            // Typed text takes priority over the hint. Whitespace-only input does not fall back to
            // the hint: "  " is not empty here, but checkContent trims it to "" and shows the
            // enter-text toast.
            if (!TextUtils.isEmpty(topicsContent)) {
                valid = checkContent(topicsContent);
            } else {
                valid = checkContent(hint);
            }
        }
        return valid;
    }

    /**
     * Trims the text, rejects it with a toast when nothing is left, and otherwise stores the
     * trimmed text in content.
     */
    private boolean checkContent(String topicContent) {
        boolean valid = true;
        topicContent = topicContent.trim();
        if (TextUtils.isEmpty(topicContent)) {
            valid = false;
            StaticClass.showToast2(mActivity, getActivity().getResources().getString(R.string.please_enter_text));
        } else {
            content = topicContent;
        }
        return valid;
    }

    /**
     * 获取焦点
     */
    public void setGetFocus() {
        // Lets the page's children take focus again after setCloseFocus blocked them.
        mFlowersLi.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
    }

    /**
     * 阻止子view获取焦点
     */
    public void setCloseFocus() {
        // Stops the page's children from taking focus, so the edit box does not take focus while
        // the other page is showing.
        mFlowersLi.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

}
