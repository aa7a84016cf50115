/*
 * Fragment inside SendSmallFlowersActivity for sending a reminder tag to one child. It takes the
 * child's name and the evaluation points from the host activity, shows the points in a
 * single-select grid, and keeps the id of the selected point in pointId. The text box hint cycles
 * through a string array of default sentences, starting at a random one. Sending checks that a
 * point is selected, then passes "-1", the point id and the trimmed text to the host's
 * vollerySend. The inflated view is cached and reused each time onCreateView runs.
 */
package com.belneren.mexueteacher.activity.setting.evaluate;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 发送鲜花，提醒标签
 */
public class SendRemindFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener {

    /**
     * The layout is inflated once and kept, so the grid, adapter and selection survive the
     * fragment's view being recreated.
     */
    private View view;
    private MGridView tag_gridView;
    private EditText content_edit;
    private Button btn_send;
    private TextView user_name; //跟哪个小朋友
    private TagFlowersAadpter tagAdapter;
    /**
     * This is the list the grid adapter shows. getData refills it in place from the host activity.
     */
    private List<EvaluatPoint> mFlowerTitles = new ArrayList<EvaluatPoint>();
    private String student_name;
    private ScrollView scroll;
    private String content;
    private SendSmallFlowersActivity MaActivity;
    private Activity mActivity;
    private ImageView logo; //鲜花或戳上面的logo
    private TextView mTvRefresh;
    private LinearLayout mRemindLi; // 最外层的LinearLayout
    /**
     * Id of the selected evaluation point. It stays null until getData preselects the first point,
     * or until the user taps a tag.
     */
    private String pointId;//考核点 的 iD

    /**
     * Index of the next default sentence to show as the hint. It is post-incremented on each use
     * and wraps to 0 at the end of the array.
     */
    private int mContentIndex = 0;//默认设置的句子的下标，表示现在展示的是第几个句子
    private String[] mDefaultContents;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mActivity = getActivity();

        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        MaActivity=(SendSmallFlowersActivity) getActivity();

        // On later calls the cached view is detached from its old parent, because a view that
        // still has a parent cannot be added to a new container.
        if (view == null) {
            view = inflater.inflate(R.layout.send_small_red_flowers, container, false);
            ((KeyboardListenRelativeLayout) view).setOnKeyboardStateChangedListener(KeyboardState);
            initView();
            // The adapter is created before getData, so getData's setData call reaches it on the
            // first inflate.
            tagAdapter = new TagFlowersAadpter(mActivity, mFlowerTitles);
            tag_gridView.setAdapter(tagAdapter);
            getData();
        } else if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }


        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // showHint runs in onActivityCreated on every attach, so the name always comes from the
        // current host.
        showHint();
    }
    /**
     * 描述一下给谁鲜花
     */
    private void showHint(){

        student_name=MaActivity.getUserName();
        String HintForName = getActivity().getResources().getString(R.string.gei)+student_name + getActivity().getResources().getString(R.string.send_remind_hint);
        SpannableString msp = new SpannableString(HintForName);
        //姓名设置颜色
        msp.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.title_bar_bottom_line)),
                1,student_name.length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        user_name.setText(msp);
    }

    /**获取传递过来的数据
     */
    private void getData() {
        mFlowerTitles.clear();
        mFlowerTitles.addAll(MaActivity.getPoints());
        if (mFlowerTitles.size()>0) {
            // The first point is preselected, so pointId is set whenever the host supplies at
            // least one point.
            mFlowerTitles.get(0).setSelect(true);
            pointId=mFlowerTitles.get(0).getId();
        }
        if (tagAdapter != null) {
            tagAdapter.setData(mFlowerTitles);
        }
    }

    private void initView(){
        logo=(ImageView)view.findViewById(R.id.logo);
        user_name=(TextView)view.findViewById(R.id.user_name);
        tag_gridView=(MGridView)view.findViewById(R.id.gridview);
        content_edit=(EditText)view.findViewById(R.id.edittext);
        btn_send=(Button)view.findViewById(R.id.send_btn);
        scroll=(ScrollView)view.findViewById(R.id.scrollview);

        mDefaultContents = getActivity().getResources().getStringArray(R.array.send_remind_default_content);
        /*设置了随机的提示语*/
        mContentIndex = new Random().nextInt(mDefaultContents.length);
        setEditTextHint();
        mTvRefresh = (TextView)view.findViewById(R.id.ib_refresh_content);

        mTvRefresh.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        tag_gridView.setOnItemClickListener(this);

        mRemindLi = (LinearLayout) view.findViewById(R.id.container);
        logo.setBackgroundResource(R.drawable.flowerpage_notice_big);
    }

    protected void setEditTextHint() {
        content_edit.setHint(getNextDefaultContent());
    }
    private String getNextDefaultContent() {
        // Example: with 4 sentences, after index 3 is shown the index is 4, so it wraps to 0 and
        // sentence 0 is returned.
        if(mContentIndex == mDefaultContents.length){
            //最后一个的话，循环从头开始
            mContentIndex = 0;
        }
        return mDefaultContents[mContentIndex++];
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.remind_linear:
            KeyBoardUtils.hideKeyboard(getActivity());
            break;
        case R.id.ib_refresh_content:
            UMengUtils.onEvent(getActivity(), "flower_send_click_change_33");
            // Each tap moves the hint to the next default sentence. The typed text is left alone.
            setEditTextHint();
            break;
        case R.id.send_btn:
            // Only the selected point is checked. The text is trimmed but may be empty when it is
            // sent.
            if(Verification()){
                KeyBoardUtils.hideKeyboard(getActivity());
                // Sends the fixed "-1" first argument, the selected point id, and the content read
                // in Verification.
                MaActivity.vollerySend("-1", pointId, content);
            }
            break;
        default:
            break;
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
        // Deselects every point before marking the tapped one, so exactly one tag is selected at a
        // time.
        for (int i = 0; i < mFlowerTitles.size(); i++) {
            mFlowerTitles.get(i).setSelect(false);
        }
        mFlowerTitles.get(position).setSelect(true);
        pointId=mFlowerTitles.get(position).getId();
        if (tagAdapter!=null) {
            tagAdapter.notifyDataSetChanged();
        }
    }

    private boolean Verification() {
        boolean isInit=true;
        // Content is stored in a field as a side effect, and the send branch then reads it from
        // there.
        content=content_edit.getText().toString().trim();
        if (!TextUtils.isEmpty(pointId)) {
        } else {
            StaticClass.showToast2(mActivity,getActivity().getResources().getString(R.string.please_select_evaluation));
            isInit=false;
        }
        return isInit;
    }

    public void setGetFocus() {
        // The container takes focus before its children, which lets the edit box and other
        // children receive focus again.
        mRemindLi.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
    }

    public void setCloseFocus() {
        // Children of the container cannot take focus while this is set.
        mRemindLi.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener KeyboardState=new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener(){
        @Override
        public void onKeyboardStateChanged(int state) {
            switch (state) {
            case -3:
                // 键盘状态为 -3 时滚动到底部
                scroll.fullScroll(ScrollView.FOCUS_DOWN);
                break;
            default:
                break;
            }
        }
    };

}
