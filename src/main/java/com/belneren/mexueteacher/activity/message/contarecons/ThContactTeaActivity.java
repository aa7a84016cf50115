/*
 * Shows a teacher's contact book as swipeable pages under a row of tabs, and starts either a send
 * flow or a forward to customer service. The tab row, the pages and the popup's entries are filled
 * in the same order: a group page, an all-teachers page, then one page per class. That shared
 * order lets a single index pick the tab, the page and the popup entry together. onCreate reads
 * the intent, builds the title and then the columns, tabs and fragments. Tab clicks, swipes, the
 * popup and onNewIntent all end up calling selectTab so the highlight follows the page.
 */
package com.belneren.mexueteacher.activity.message.contarecons;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.adapter.message.contarecons.ThContactFragmentTeaAd;
import com.belneren.mexueteacher.main.MainActivity;
import com.belneren.mexueteacher.model.evaluate.EvaluateUserInfoTea;
import com.belneren.mexueteacher.model.messsage.ChannelItem;
import com.belneren.mexueteacher.model.user.UserInfoItem;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.Communal;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;
import com.belneren.mexueteacher.widge.dialog.GradeContacttPop;
import com.belneren.sdk.utils.SoftInputChangeListener;
import com.belneren.sdk.view.ColumnHorizontalScrollView;
import com.belneren.xhuanxin.activity.ChatActivity;
import com.belneren.xhuanxin.widge.dialog.ForwarAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class ThContactTeaActivity extends BaseActivity implements View.OnClickListener{


    /**
     * Holds one TextView per column, added in userChannelList order, so child index equals page
     * index.
     */
    LinearLayout mRadioGroup_content;
    LinearLayout ll_more_columns;
    RelativeLayout rl_column;

    private View mTitLine;
    private ViewPager mViewPager;
    private TextView mTitleVi;
    private Button mRightBtn;
    private View mBack;
    private UserInformation mUserIn;

    /**
     * Column names and class ids; index 0 and 1 are fixed entries and classes start at
     * START_CLASS_INDEX.
     */
    private ArrayList<ChannelItem> userChannelList = new ArrayList<ChannelItem>();

    private ColumnHorizontalScrollView mColumnHorizontalScrollView;
    private ImageView button_more_columns;
    /**
     * 当前栏目选项下标
     */
    private int columnSelectIndex = 0;
    //展示类型 1 消息分享转发
    public static final int MESSAGE_SHARD_WORD=1;
    /**
     * 班级从第几位开始顺序排列，默认是2
     */
    public static final int START_CLASS_INDEX = 2;
    /**
     * 表示当前屏幕宽度
     */
    private int mScreenWidth = 0;

    /**
     * Parallel to userChannelList, entry for entry, so the popup's position and its select flag
     * map straight to a ViewPager page.
     */
    private List<EvaluateUserInfoTea> mUserInfoItem = new ArrayList<>();
    private View root;

    /**
     * Message id to forward, read by getForward and passed to the customer-service chat once the
     * forward is confirmed.
     */
    private String forward_msg_id ;
    /**
     * Chooses the send path in onClick: true opens the forward confirmation, false opens teacher
     * selection.
     */
    private boolean mIsFromChat ;
    /**
     * Shared templates for the tab underline; setTabBottonLine copies them per tab, so these
     * instances are not attached to any view.
     */
    private Drawable selectedDra;
    private Drawable normalDra;

    public int getmShardType() {
        return mShardType;
    }

    public void setmShardType(int mShardType) {
        this.mShardType = mShardType;
    }

    /**
     * Read from the "mShardType" extra, -1 when absent; only the accessors use it here.
     */
    private int mShardType;//默认是点击获取名字

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thcontact_tea);
        // Cached once and used by selectTab to centre the chosen tab.
        mScreenWidth = getWindowsWidth(this);
        // Only stored here; the fragments may read it through getmShardType.
        mShardType = getIntent().getIntExtra("mShardType",-1);
        initView();
    }


    private void initView() {
        // Runs first so the forward extras are read before any click can reach onClick.
        initTitle();
        // Its class list supplies the class columns built in setChangelView below.
        mUserIn = TokUseriChSingle.getUserUtils(this);
        mColumnHorizontalScrollView = (ColumnHorizontalScrollView)findViewById(R.id.mColumnHorizontalScrollView);
        mRadioGroup_content = (LinearLayout) findViewById(R.id.mRadioGroup_content);
        ll_more_columns = (LinearLayout) findViewById(R.id.ll_more_columns);
        rl_column = (RelativeLayout) findViewById(R.id.rl_column);
        button_more_columns = (ImageView) findViewById(R.id.button_more_columns);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        shade_left = (ImageView)findViewById(R.id.shade_left);
        shade_right = (ImageView)findViewById(R.id.shade_right);
        button_more_columns.setOnClickListener(this);
        root = findViewById(R.id.connect_root);
        // Builds the fragments before the keyboard listener exists, so its callback can index
        // fragments.
        setChangelView();
        SoftInputChangeListener softInputChangeListener = new SoftInputChangeListener(root);
        softInputChangeListener.setInputStatusListener(new SoftInputChangeListener.SoftInputStatusListener() {
            @Override
            public void softInputStatusChanged(int status) {

                // columnSelectIndex is changed only by selectTab, so this is the page last synced
                // into the tabs; only fragments that implement ISearchContact get the keyboard
                // state.
                Fragment fragment = fragments.get(columnSelectIndex);
                if(fragment  instanceof ISearchContact){

                    ((ISearchContact)fragment).softInputChanged(status,true);
                }


            }
        });

        // The listener is driven by global layout passes of the root view, which occur when the
        // keyboard resizes the window.
        root.getViewTreeObserver().addOnGlobalLayoutListener(softInputChangeListener);


    }
    /**
     * 初始化标题栏信息
     */
    private void initTitle() {
        mTitleVi = (TextView) findViewById(R.id.title_name);
        mRightBtn = (Button) findViewById(R.id.title_right_tv);
        mBack = findViewById(R.id.title_return);
        mTitleVi.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.VISIBLE);
        mRightBtn.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
        mRightBtn.setText(getString(R.string.chat_start_send));
        mTitleVi.setText(R.string.address_list);

        mTitLine = findViewById(R.id.category_line);
        // The launch intent decides whether Send forwards a message or starts a new send.
        Intent intent = getIntent();
        getForward(intent);

    }
    /**
     * 设置修改后的数据
     */
    private void setChangelView() {
        initColumnData();
        initTabColumn();
        initFragment();
    }
    /**
     * 获取Column栏目 数据
     * */
    private void initColumnData() {
        // Adds the two fixed columns first; initFragment relies on this order to place its two
        // fixed fragments at 0 and 1.
        ChannelItem item = new ChannelItem();
        item.setName(getString(R.string.thconver_group_name));
        userChannelList.add(item);
        item = new ChannelItem();
        item.setName(getString(R.string.thconver_tea_all_name));
        userChannelList.add(item);

        // Matching popup entries for the two fixed columns, keeping mUserInfoItem aligned with
        // userChannelList.
        EvaluateUserInfoTea selfUserInfoItem = new EvaluateUserInfoTea();
        selfUserInfoItem.setClassName(getString(R.string.thconver_group_name));
        mUserInfoItem.add(selfUserInfoItem);

        EvaluateUserInfoTea allUserInfoItem = new EvaluateUserInfoTea();
        allUserInfoItem.setClassName(getString(R.string.thconver_tea_all_name));
        mUserInfoItem.add(allUserInfoItem);

        // Null list entries are skipped in both lists at once, so the two lists stay the same
        // length.
        List<UserInfoItem> list = mUserIn.getClassList();
        if(list != null){
            for (UserInfoItem userInfoItem : list) {
                if(userInfoItem != null){
                    String className = userInfoItem.getClassName();
                    String classId = userInfoItem.getClassId();

                    item = new ChannelItem();
                    item.setName(className);
                    item.setId(classId);
                    userChannelList.add(item);

                    EvaluateUserInfoTea userInfoItemTea = new EvaluateUserInfoTea();
                    userInfoItemTea.setClassName(className);
                    mUserInfoItem.add(userInfoItemTea);
                }
            }
        }

        // More than three entries shows the fade shades and the more button; with two classes
        // there are 4 entries, so they show, while with one class there are 3 and the more area is
        // hidden.
        if(mUserInfoItem.size()>3){
            shade_left.setVisibility(View.VISIBLE);
            shade_right.setVisibility(View.VISIBLE);
            ll_more_columns.setVisibility(View.VISIBLE);
        }else {
            ll_more_columns.setVisibility(View.INVISIBLE);
        }


    }

    /**
     * 初始化Column栏目项
     * */
    private void initTabColumn() {
        // Clears old tabs so the loop below can insert each tab at its own index.
        mRadioGroup_content.removeAllViews();
        int count = userChannelList.size();
        // Hands the views to the scroll view so it can drive the shades and the more area as it
        // scrolls.
        mColumnHorizontalScrollView.setParam(this, mScreenWidth, mRadioGroup_content,shade_left,shade_right, ll_more_columns, rl_column);
        selectedDra = this.getResources().getDrawable(R.drawable.line_selected_bg);

        normalDra = this.getResources().getDrawable(R.drawable.line_normal_bg);
        int fristpadding = getWindowsWidth(this)/5;
        int width = (int) getResources().getDimension(R.dimen.mexue_62_dip);
        // Bounds set here are 62dip wide, but setTabBottonLine resizes each copy to its tab's text
        // width.
        selectedDra.setBounds(0, 0, width, 5);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.leftMargin = 20;
        params.rightMargin = 20;
        for(int i= 0 ; i< count; i++){
            TextView localTextView = new TextView(this);
            localTextView.setTextAppearance(this, R.style.top_category_scroll_view_item_text);
            localTextView.setGravity(Gravity.CENTER);
            // The tab id is its index; onClick's switch does not handle these, since each tab has
            // its own listener.
            localTextView.setId(i);
            localTextView.setText(userChannelList.get(i).getName());
            localTextView.setTextColor(this.getResources().getColorStateList(R.color.top_scroll_text_color_class));
            // On first build columnSelectIndex is 0; initFragment then moves to the first class
            // via selectTab.
            if(columnSelectIndex == i){
                localTextView.setSelected(true);
                setTabBottonLine(localTextView, selectedDra);
            }else{
                setTabBottonLine(localTextView, normalDra);
            }
            localTextView.setOnClickListener( new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // Highlights the clicked tab and moves the pager; when the page changes,
                    // pageListener calls selectTab, which also scrolls and updates
                    // columnSelectIndex.
                    for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
                        TextView localView = (TextView) mRadioGroup_content.getChildAt(i);
                        if (localView != v) {
                            localView.setSelected(false);
                            setTabBottonLine(localView, normalDra);
                        } else {
                            localView.setSelected(true);
                            mViewPager.setCurrentItem(i);
                            setTabBottonLine(localView, selectedDra);
                        }
                    }
                }
            });
            mRadioGroup_content.addView(localTextView, i, params);
        }
    }
    /** 当栏目项发生变化时候调用 **/
    private void selectTab(int tab_postion) {
        // Stored so the keyboard callback can reach the fragment shown now.
        columnSelectIndex = tab_postion;
        for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
            View checkView = mRadioGroup_content.getChildAt(tab_postion);
            int tabWidth = checkView.getMeasuredWidth();
            int tabLeft = checkView.getLeft();
            // Scrolls so the tab's centre lands mid-screen: a tab at left 600 with width 200 on a
            // 1080 screen gives 600 + 100 - 540 = 160.
            int drival = tabLeft +tabWidth/2 - mScreenWidth/ 2;
            // 滚动到选中的栏目
            mColumnHorizontalScrollView.smoothScrollTo(drival, 0);
        }
        // Exactly one tab, the one at tab_postion, ends selected with the highlighted underline.
        for (int j = 0; j < mRadioGroup_content.getChildCount(); j++) {
            TextView checkView = (TextView) mRadioGroup_content.getChildAt(j);
            boolean ischeck;
            if (j == tab_postion) {
                ischeck = true;
                setTabBottonLine(checkView, selectedDra);
            } else {
                ischeck = false;
                setTabBottonLine(checkView, normalDra);
            }
            checkView.setSelected(ischeck);
        }
    }

    /**
     * Each tab gets its own copy of the passed drawable, sized to this text's width, as the
     * bottom drawable.
     */
    private void setTabBottonLine(TextView textView, Drawable selectedDra) {

        // Measured with no limits, so the width is the text's natural width, not its laid-out
        // width.
        int width = getViewWidth(textView);
        // A new drawable from the constant state gives this tab its own bounds; setting bounds on
        // one shared instance would size every tab's line alike.
        Drawable line = selectedDra.getConstantState().newDrawable(getResources());
        line.setBounds(0, 0, width, 5);
        textView.setCompoundDrawables(null, null, null, line);

    }

    private int getViewWidth(View columnTextView) {

        // UNSPECIFIED in both directions lets the view take whatever size its content wants.
        int w = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        columnTextView.measure(w, h);
        int width = columnTextView.getMeasuredWidth();
        return width;
    }

    /**
     * Index-aligned with the tabs; null until initFragment runs.
     */
    private ArrayList<Fragment> fragments =null;

    /**
     * 初始化Fragment
     * */
    private void initFragment() {
        // Fixed fragments at 0 and 1 match the two fixed columns.
        fragments = new ArrayList<>();
        ThContactSelfGroupFragment  groupDialog = new ThContactSelfGroupFragment ();
        fragments.add(groupDialog);

        ThContactTeaAllFragment  allDialog = new ThContactTeaAllFragment ();
        fragments.add(allDialog);

        int count = userChannelList.size();
        // Each class column gets a grade fragment; "clasNa" and "clasId" carry that column's name
        // and id.
        for (int i = START_CLASS_INDEX;i<count;i++) {
            Bundle data = new Bundle();
            ChannelItem channelItem = userChannelList.get(i);
            data.putString("clasNa",channelItem.getName());
            data.putString("clasId",channelItem.getId());
            ThContactGradeFragment groupFragment = new ThContactGradeFragment();
            groupFragment.setArguments(data);
            fragments.add(groupFragment);
        }
        // The adapter gets the same list object that the keyboard callback indexes.
        ThContactFragmentTeaAd   mAdapetr 	= new ThContactFragmentTeaAd(getSupportFragmentManager(),fragments);
        mViewPager.setAdapter(mAdapetr);
        mViewPager.setOnPageChangeListener(pageListener);
        // With at least one class the first class page is shown; with none the pager stays on the
        // group page and tab 0 stays selected.
        if(fragments.size()> START_CLASS_INDEX){
            mViewPager.setCurrentItem(START_CLASS_INDEX);
            selectTab(START_CLASS_INDEX);
        }
    }

    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Syncs the tab row to every page change, whether it came from a swipe, a tab click or
            // the popup.
            mViewPager.setCurrentItem(position);
            selectTab(position);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_return://返回
                finish();
                break;
            case R.id.button_more_columns:
                // Marks only the current page's entry before opening the popup, which gets the
                // same list.
                if(button_more_columns.getVisibility()==View.VISIBLE){
                    clearColor(mUserInfoItem);
                    int currentItem = mViewPager.getCurrentItem();
                    mUserInfoItem.get(currentItem).setSelect(true);
                    showPop2();
                }
                break;
            case R.id.title_right_tv://发送
                // Nothing happens when isCanChat returns false.
                if(!Communal.isCanChat(ThContactTeaActivity.this)){
                    return;
                }
                Intent intent = new Intent();
                //判断是否是聊天里发起的转发
                if(mIsFromChat){
                    // Result comes back to onActivityResult under MESSAGE_SHARD_WORD.
                    intent.setClass(this, ForwarAlertDialog.class);
                    intent.putExtra("msg",getString(R.string.mexue_kefu_title));
                    startActivityForResult(intent,MESSAGE_SHARD_WORD);
                }else{
                    int currentItem = mViewPager.getCurrentItem();
                    intent.setClass(this,ThSortSelectTeacerActivity.class);
                    // Passes the current page index so the next screen can open the matching
                    // section.
                    intent.putExtra("toWhichFrag",currentItem);
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 确定转发给客服：打开客服的单聊并带上转发的消息 id，本页关闭
        if (requestCode == MESSAGE_SHARD_WORD && resultCode == RESULT_OK) {
            try {
                // Closes the chat screen held in the static field so the new chat replaces it; any
                // exception, including one when no instance is held, is swallowed.
                ChatActivity.activityInstance.finish();
            } catch (Exception e) {}
            // Opens a single chat with the fixed customer-service user, carrying the forwarded
            // message id, then finishes this screen.
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("userId", "mexue_kefu");
            intent.putExtra("chatType", 1);
            intent.putExtra("whichPage", 1);
            intent.putExtra("nickName", getString(R.string.mexue_kefu));
            intent.putExtra("imageUrl", "");
            intent.putExtra("forward_msg_id", forward_msg_id);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Clears every select flag so the caller can mark exactly one entry.
     */
    private void clearColor(List<EvaluateUserInfoTea> userInfoItem) {

        for(int i = 0;i<userInfoItem.size();i++){
            EvaluateUserInfoTea evaluateUserInfoTea = userInfoItem.get(i);
            if(evaluateUserInfoTea.isSelect()){
                evaluateUserInfoTea.setSelect(false);
            }
        }
    }

    /**
     * 显示栏目选择弹窗
     */
    private void showPop2() {
        // The popup's positions follow mUserInfoItem, which shares page order, so pos can go
        // straight to the pager.
        GradeContacttPop menuWindow = new GradeContacttPop(this, mUserInfoItem);
        menuWindow.setmItemContClick(new GradeContacttPop.ClassItemIntTh() {
            @Override
            public void onClassItem(Object object, int pos) {
                mViewPager.setCurrentItem(pos);
                selectTab(pos);
            }
        });
        // Drops down under the category line, offset 1 pixel to the right.
        menuWindow.showAsDropDown(mTitLine,1,0);
    }

    private void startMain() {
        // The "chat" type extra is the same value onNewIntent checks for.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("type","chat");
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
    /**提示通知*/
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-reads the forward extras so a new intent replaces the previous forward id and mode.
        if(intent != null){
            getForward(intent);
            String from = intent.getStringExtra("type");
            // A "chat" type returns to the first page and syncs the tabs.
            if("chat".equals(from)){
                mViewPager.setCurrentItem(0);
                selectTab(0);
            }
        }
    }

    public ImageView shade_left;
    public ImageView shade_right;

    /**
     * 获得屏幕宽度
     * @param activity
     */
    private int getWindowsWidth(Activity activity) {
        // Width in pixels from the default display's metrics.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }


    /**
     * 获取转发过来的消息的id
     * @param intent
     */
    private void getForward(Intent intent) {
        //从intent中获取转发的消息id
        forward_msg_id = intent.getStringExtra("forward_msg_id");
        //  从聊天中过来
        mIsFromChat = intent.getBooleanExtra("forward_chat",false);
    }

    /**
     * Exposes the forward mode set by getForward.
     */
    public boolean ismIsFromChat() {
        return mIsFromChat;
    }

    public void setmIsFromChat(boolean mIsFromChat) {
        this.mIsFromChat = mIsFromChat;
    }

    /**
     * Exposes the id read by getForward.
     */
    public String getForward_msg_id() {
        return forward_msg_id;
    }

    public void setForward_msg_id(String forward_msg_id) {
        this.forward_msg_id = forward_msg_id;
    }

}
