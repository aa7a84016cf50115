/*
 * Fills the home page's pager of core feature shortcuts: each page is a list of HomeCoreInfo
 * entries laid out in rows of four, each item a quarter of the screen wide. instantiateItem
 * inflates a page and hands its entries to fillCoreLayout, which builds the rows, binds icon,
 * title and red dot, and attaches a click handler that reads the entry back from the view tag. A
 * click opens the screen matching the entry's target code, reports a statistics event for several
 * codes, and hides the red dot two seconds later. Pages come from setPages; the list starts empty,
 * so getCount is 0 until then.
 */
package com.belneren.mexueteacher.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.classes.activity.ClassListActivity;
import com.belneren.mexueteacher.dialog.ConfirmDialog;
import com.belneren.mexueteacher.main.activity.ActionCenterActivity;
import com.belneren.mexueteacher.main.activity.HomeWorkListActivity;
import com.belneren.sdk.model.HomeCoreInfo;
import com.belneren.mexueteacher.messages.activity.NoticeListActivity;
import com.belneren.mexueteacher.meters.activity.MmathHomeworkList;
import com.belneren.mexueteacher.redflower.activity.RedFlowerEvaluationHomeActivity;
import com.belneren.mexueteacher.sharepreferences.UserInformation;
import com.belneren.mexueteacher.tinker.SampleApplicationLike;
import com.belneren.mexueteacher.util.AppUtils;
import com.belneren.mexueteacher.util.ImageLoader;
import com.belneren.mexueteacher.util.NetworkUtil;
import com.belneren.mexueteacher.util.ScreenUtils;
import com.belneren.mexueteacher.util.StatisticsHelper;
import com.belneren.mexueteacher.util.StringUtils;
import com.belneren.mexueteacher.web.WebLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页核心功能区适配器
 */

public class HeaderCoreAdapter extends PagerAdapter {

    private Context context;

    /**
     * Outer list holds the pages, each inner list the entries on one page in display order.
     */
    private List<List<HomeCoreInfo>> pages;

    /**
     * Full screen width, read once in the constructor; each item gets a quarter of it, so 1080 px
     * gives 270 px items.
     */
    private int itemWidth;

    private static final int ITEMS_PER_ROW = 4;

    public HeaderCoreAdapter(Context context) {
        this.context = context;
        pages = new ArrayList<>();
        this.itemWidth = ScreenUtils.getScreenWidth(context);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so the key object and the view are the
        // same.
        return view == object;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page is inflated without a parent and added by hand, so destroyItem can remove this
        // same view later.
        View view = LayoutInflater.from(context).inflate(R.layout.home_header_core_pager, null);
        container.addView(view);
        LinearLayout coreLayout = view.findViewById(R.id.core_pager_container);
        // position indexes pages directly, so the list must still hold getCount entries when the
        // pager asks for a page.
        fillCoreLayout(getPages().get(position), coreLayout);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void fillCoreLayout(List<HomeCoreInfo> coreList, LinearLayout coreLayout) {
        // A null or empty page returns before removeAllViews, leaving whatever the layout already
        // holds.
        if (coreList == null || coreList.size() == 0) {
            return;
        }
        coreLayout.removeAllViews();
        LinearLayout ll = null;
        for (int i = 0; i < coreList.size(); i++) {
            // Starts a new horizontal row at entries 0, 4, 8 and so on; six entries give a row of
            // four and a row of two. ll is assigned on the first pass, before any item is added to
            // it.
            if (i % ITEMS_PER_ROW == 0) {
                ll = new LinearLayout(context);
                coreLayout.addView(ll);
                if (coreLayout.getChildCount() != 1) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll.getLayoutParams();
                }
            }
            View view = LayoutInflater.from(context).inflate(R.layout.home_header_core_itme, null);
            RelativeLayout coreItemContainer = view.findViewById(R.id.core_item_container);
            final ImageView logo = view.findViewById(R.id.logo);
            TextView title = view.findViewById(R.id.title);
            final ImageView pointView = view.findViewById(R.id.point);
            ll.addView(view);
            final HomeCoreInfo info = coreList.get(i);

            // Forces each item to a quarter of the width taken in the constructor, whatever the
            // item layout declares.
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) coreItemContainer.getLayoutParams();
            params1.width = itemWidth / ITEMS_PER_ROW;
            coreItemContainer.setLayoutParams(params1);

            ImageLoader.loadImageWithPlaceholder(info.getIcon(), logo, R.drawable.home_function_default);
            title.setText(info.getIconTitle());
            if (info.isShowRedPoint()) {
                pointView.setVisibility(View.VISIBLE);
            } else {
                pointView.setVisibility(View.GONE);
            }
            // The entry rides on the view as its tag, and the click handler reads it back from
            // there.
            coreItemContainer.setTag(info);
            coreItemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final HomeCoreInfo tag = (HomeCoreInfo) view.getTag();
                    String targetCode = tag.getTargetCode();
                    // Disabled entries only show the unopened dialog and return, so their red dot
                    // stays.
                    if (!tag.isEnable()) {
                        showUnopenedDialog(context);
                        return;
                    }
                    // Switching on a String throws NullPointerException if the target code is
                    // null. Codes with no case, and the empty cases such as growthRecord, open
                    // nothing but still reach the red dot handling below.
                    switch (targetCode) {
                        case "myClass":
                            //我的班级

                            Intent myClassIntent = new Intent(context, ClassListActivity.class);
                            context.startActivity(myClassIntent);

                            StatisticsHelper.reportEventWithTime("home_myClass");
                            break;
                        case "growthRecord":
                            //成长记录
                            break;
                        case "growthHonor":
                            //成长荣誉
                            break;
                        case "assignment":
                            //布置作业
                            context.startActivity(HomeWorkListActivity.createIntent(context));
                            StatisticsHelper.reportEventWithTime("home_sendHomework");
                            break;
                        case "miliMath":
                            //米粒数学
                            String uStr = tag.getTarget();
                            context.startActivity(MmathHomeworkList.newIntent(context));
                            StatisticsHelper.reportEventWithTime("home_miMath");
                            break;
                        // redFlower has no break and falls into the notice case, whose inner
                        // switch sends each of the two codes to its own screen.
                        case "redFlower":
                            //发小红花
                        case "notice":
                            //通知公告
                            String targetCode12 = tag.getTargetCode();
                            switch (targetCode12) {
                                case "redFlower":
                                    context.startActivity(RedFlowerEvaluationHomeActivity.createIntent(context));
                                    StatisticsHelper.reportEventWithTime("home_sendSmallRedFlower");
                                    break;
                                case "notice":
                                    context.startActivity(NoticeListActivity.createIntent(context, ""));
                                    break;
                            }
                            break;
                        case "ypManage":
                            // An empty target URL skips opening the web page, but the event is
                            // still reported.
                            if (!TextUtils.isEmpty(tag.getTarget())) {
                                WebLauncher.create(context).
                                        setUrl(tag.getTarget()).
                                        setTitle(context.getString(R.string.team_building)).
                                        launch();
                            }
                            StatisticsHelper.reportEventWithTime("home_wisdomBuilding");
                            break;
                        case "activity":

                            //活动中心
                            context.startActivity(ActionCenterActivity.newIntent(context));
                            StatisticsHelper.reportEventWithTime("home_activityCenter");
                            break;
                        case "classSchedule":
                            //班级课表
                            break;
                        case "sunshineSport":
                            //阳光运动
                            break;
                        case "diathesis":
                            //成长记录
                            resendGrowthRecord(tag);
                            StatisticsHelper.reportEventWithTime("home_growthRecord");
                            break;
                        case "mall":
                            //商城
                            break;
                    }
                    // Clearing the flag on the entry as well as hiding the view means a page
                    // rebuilt from the same entry no longer shows the dot. The Handler uses the
                    // looper of the thread running the click, the main thread.
                    if (tag.isShowRedPoint()) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tag.setShowRedPoint(false);
                                pointView.setVisibility(View.GONE);
                            }
                        }, 2000);
                    }
                }
            });

        }
    }

    public List<List<HomeCoreInfo>> getPages() {
        // Returns the field itself, so changes made through it affect the pager's data.
        return pages;
    }

    public void setPages(List<List<HomeCoreInfo>> pages) {
        // Replaces the list reference without notifying the pager, so a refresh is up to the
        // caller.
        this.pages = pages;
    }

    /**
     * Shows a confirmation dialog whose content and confirm text come from string resources; its
     * listener only reads the view id.
     */
    private void showUnopenedDialog(Context context) {
        ConfirmDialog confirmDialog = new ConfirmDialog(context, new ConfirmDialog.OnRemindListener() {
            @Override
            public void onRemind(View view) {
                view.getId();
            }
        });
        confirmDialog.setContent(R.string.home_core_unopened)
                .setConfirmText(R.string.inviting_teacher).show();
    }

    /**
     * Opens the growth record web page for the current user: reads the user id and token from
     * UserInformation plus the app version and network type, appends them as query parameters, and
     * starts WebLauncher with module code core and entry code diathesis.
     */
    public void resendGrowthRecord(HomeCoreInfo coreInfo) {
        String studentId = StringUtils.objectToString(null);
        String userId = StringUtils.objectToString(UserInformation.getInstance().getUserId());
        String token = UserInformation.getInstance().getToken();
        String appVersion = AppUtils.getAppVersion(SampleApplicationLike.mContext);
        int network_type = NetworkUtil.getNetworkType(context);
        WebLauncher.create(context).
                setModuleCode("core").
                setEntryCode("diathesis").
                setTitle(context.getString(R.string.setting_user_self_record)).
                setUrl("https://evaluate.example/mobile/api/evaluate?m=resendGrowth&studentId=" + studentId + "&userId=" + userId + "&token=" + token
                    + "&appVersion=" + appVersion + "&network_type=" + network_type).
                start();
    }
}
