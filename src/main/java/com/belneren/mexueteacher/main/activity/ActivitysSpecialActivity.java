/*
 * Shows a special-topic screen whose list starts with four header rows, followed by hot articles
 * for the selected tab. It also has buttons for chat, more articles, class rank and sharing.
 * Loading starts in onReloadDate, which creates the DramaRequester. onSpecialInfo fills the
 * adapter's headers, keeps the response for the rank and share buttons, and requests hot data for
 * the first tab. onHotDate and onTabSelected then keep hotDateItems in step with the chosen tab,
 * and tabIndex tells load_more which tab's link to open.
 */
package com.belneren.mexueteacher.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.main.adapter.ActivitysSpecialAdapter;
import com.belneren.mexueteacher.main.bean.HotDateBean;
import com.belneren.mexueteacher.activity.drama.SpecialInfoActivitysEntrys;
import com.belneren.mexueteacher.activity.drama.SpecialInfoArticelTab;
import com.belneren.mexueteacher.activity.drama.SpecialInfoResponse;
import com.belneren.mexueteacher.main.bean.SpecialRecommend;
import com.belneren.mexueteacher.main.presenter.DramaRequester;
import com.belneren.mexueteacher.messages.activity.ChatActivity;
import com.belneren.mexueteacher.mine.bean.ShareParameter;
import com.belneren.mexueteacher.mine.util.ShareDialog;
import com.belneren.mexueteacher.mine.util.ShareHelper;
import com.belneren.mexueteacher.web.WebLauncher;

import java.util.ArrayList;
import java.util.List;

public class ActivitysSpecialActivity extends BaseActivity implements ActivitysSpecialAdapter.TabSelectListener, ActivitysSpecialAdapter.CollapseListener, DramaRequester.HotDataCallback {

    @BindView(R.id.load_more)
    TextView loadMore;
    @BindView(R.id.mlistview)
    RecyclerView mlistview;
    List<SpecialInfoArticelTab> articleTabs;
    @BindView(R.id.rank_btn)
    ImageView rankBtn;
    @BindView(R.id.share_btn)
    ImageView shareBtn;
    ActivitysSpecialAdapter adapter;
    DramaRequester presenter;
    List<SpecialRecommend> hotDateItems;
    /**
     * Index into articleTabs of the last selected tab. It stays 0 until a tab is picked.
     */
    private int tabIndex;
    private String position;
    private String moduleCode;
    SpecialInfoResponse specialInfo;

    public static Intent newIntent(Context context, String moduleCode, String position) {
        Intent intent = new Intent(context, ActivitysSpecialActivity.class);
        intent.putExtra("moduleCode", moduleCode);
        intent.putExtra("position", position);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activitys_special);
        position = getIntent().getStringExtra("position");
        moduleCode = getIntent().getStringExtra("moduleCode");
        setTitle(R.string.drama_school_title);
        setBackground(rightImage1, R.drawable.help, 0);
        hotDateItems = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mlistview.setLayoutManager(layoutManager);
        adapter = new ActivitysSpecialAdapter(this);
        //有四项头部,用null来占位
        hotDateItems.add(null);hotDateItems.add(null);hotDateItems.add(null);hotDateItems.add(null);
        // onHotDate later changes hotDateItems in place and only calls notifyDataSetChanged, never
        // calling setList again.
        adapter.setList(hotDateItems);
        adapter.setCollapseListener(this);
        adapter.setTabSelectListener(this);
        mlistview.setAdapter(adapter);
        showDefaultView(true);
    }

    @Override
    protected void onClickRightBtn1() {
        super.onClickRightBtn1();
        startActivity(ChatActivity.createChatIntent(this, "mexue_kefu", getString(R.string.mexue_kefu), "", "mexue_kefu"));
    }

    @Override
    public void onReloadDate() {
        // A new requester is created on each reload. onSpecialInfo and onTabSelected use it, which
        // works because articleTabs is only set after a response has arrived through it.
        presenter = new DramaRequester();
        presenter.fetchSpecialInfo(this);
    }

    @Override
    public void onCollapse() {
        // Position 1 is the second of the four header rows.
        mlistview.smoothScrollToPosition(1);
    }

    @Override
    public void onSpecialInfo(SpecialInfoResponse response) {
        specialInfo = response;
        adapter.setHeadImgs(response.getResult().getHeadImgs());
        adapter.setTabData(response.getResult().getArticelTab());
        // articleTabs is assigned only when tabs exist. With no tabs, the tab and load_more
        // handlers return early.
        if (response.getResult().getArticelTab().size() > 0) {
            articleTabs = response.getResult().getArticelTab();
            presenter.fetchHotDate("1", articleTabs.get(0).getType(), this);
        }
        adapter.setIntroduction(response.getResult().getIntroTitle(), response.getResult().getIntro());
        if (!response.getResult().isHeadTeacher()) {//只有班主任才有班级排行,非班主任隐藏排行入口
            rankBtn.setVisibility(View.GONE);
        }
        List<SpecialInfoActivitysEntrys> list = response.getResult().getActivityEntrys();
        if(list != null && list.size() > 0){
            adapter.setResponse(response);
        }
    }

    @Override
    public void onHotDate(HotDateBean hotData) {
        // The four header placeholders are put back before the new items, because the adapter's
        // rows start with them. Each call replaces the previous tab's items.
        hotDateItems.clear();
        for (int i = 0; i < 4; i++) {
            hotDateItems.add(null);
        }
        hotDateItems.addAll(hotData.getResult());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onTabSelected(int position) {
        if (articleTabs == null) {
            return;
        }
        tabIndex = position;
        // tabIndex is stored before the fetch, so load_more opens the link of the tab now shown.
        presenter.fetchHotDate("1", articleTabs.get(position).getType(), this);
    }

    @OnClick({R.id.load_more, R.id.rank_btn, R.id.share_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.load_more:
                if (articleTabs != null) {
                    WebLauncher.create(this).setUrl(articleTabs.get(tabIndex).getMoreUrl()).start();
                }
                break;
            case R.id.rank_btn:
                // Needs the info response and a non-empty rank link; otherwise the tap does
                // nothing.
                if(specialInfo != null && specialInfo.getResult() != null && !TextUtils.isEmpty(specialInfo.getResult().getClassRank())){
                    WebLauncher.create(this).setUrl(specialInfo.getResult().getClassRank()).start();
                }
                break;
            case R.id.share_btn:
                // Sharing waits for the info response, because the title, text, link and image all
                // come from it.
                if (specialInfo == null) {
                    break;
                }
                ShareParameter shareParameter = new ShareParameter();
                shareParameter.setTitle(specialInfo.getResult().getShare_title());
                shareParameter.setContent(specialInfo.getResult().getShare_desc());
                shareParameter.setUrl(specialInfo.getResult().getShareOutLink());
                shareParameter.setViewImgId(specialInfo.getResult().getViewImgId());
                // The dialog lists the platforms that ShareHelper returns for this context.
                new ShareDialog(this).setPlatforms(ShareHelper.getSharePlatforms(this))
                        .setShareParameter(shareParameter).show();
                break;
        }
    }
}
