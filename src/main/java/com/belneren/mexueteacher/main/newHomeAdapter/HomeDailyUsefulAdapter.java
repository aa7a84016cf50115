/*
 * Feeds a 4-column vlayout grid of entry icons for the home screen's common functions.
 * onBindViewHolder binds each icon, its title, an optional corner tag image and a red-point badge.
 * It also attaches a click listener that switches on the entry's target code to open an activity
 * or a web view. A disabled entry shows a dialog instead. The adapter keeps the last bound item
 * view so getHeight can work out the grid height from one item's measured height. The share dialog
 * is built once in the constructor.
 */
package com.belneren.mexueteacher.main.newHomeAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.activity.homework.HomeWorkNoticeTeacherActivity;
import com.belneren.mexueteacher.activity.message.HistoryNoticeActivity;
import com.belneren.mexueteacher.activity.schedule.ScheduleActivity;
import com.belneren.mexueteacher.activity.setting.MyClass;
import com.belneren.mexueteacher.activity.setting.evaluate.DailyPerformanceActivity;
import com.belneren.mexueteacher.activity.setting.evaluate.EvaluateGradeActivity;
import com.belneren.mexueteacher.activity.webview.utils.WebViewLauncher;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.mmath.MmathHomeworkList;
import com.belneren.mexueteacher.util.ConstulTokenUserid;
import com.belneren.mexueteacher.util.StringUtils;
import com.belneren.mexueteacher.util.UmengStatistics;
import com.belneren.sdk.dialog.AndroidShare;
import com.belneren.sdk.model.HomeCoreInfo;
import com.belneren.mexueteacher.mine.bean.ShareParameter;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.NetUtils;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.utils.UrlUtil;
import com.belneren.sdk.utils.Utils;
import com.belneren.sdk.view.NormalRemindDialog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>常用功能 适配器<p>
 */

public class HomeDailyUsefulAdapter extends DelegateAdapter.Adapter<HomeDailyUsefulAdapter.DailyUserfulViewHolder> {
    private List<HomeCoreInfo> mIconItems;
    private Context mContext;

    /**
     * Column count shared by onCreateLayoutHelper and the row arithmetic in getHeight.
     */
    private int spanCount = 4;

    /**
     * Set on every bind; getHeight reads the item height from it.
     */
    private View itemView;
    /**
     * 20dp in pixels, used for the vertical gap, the bottom padding and getHeight's margins.
     */
    private int dp20;

    public HomeDailyUsefulAdapter(Context context, List<HomeCoreInfo> iconItems) {
        mIconItems = iconItems;
        mContext = context;
        dp20 = ConvertUtils.dp2px(mContext,20);
        // getShareInstance casts mContext to Activity, so this adapter must be constructed with an
        // Activity context.
        share = getShareInstance();
    }

    /**
     * Rows are size divided by spanCount, rounded up. Height = rows × item height + 2 × dp20 +
     * (rows − 1) × dp20. For example, 6 items make 2 rows; with 100px items and dp20 = 60px that
     * gives 200 + 120 + 60 = 380px.
     */
    public int getHeight() {
        int height = 0;
        if(mIconItems != null){
            int size = mIconItems.size();
            int row = size/spanCount;
            if((size%spanCount)>0){
                //有余数，需要在添加一行
                row++;
            }
            height = row * itemView.getHeight();
            height += dp20 * 2;  //上下要有边距
            height += dp20 * (row-1);  //行间距
        }
        return height;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(spanCount);
        // With auto-expand off, items in a last partial row keep one column's width instead of
        // stretching across the row.
        gridLayoutHelper.setAutoExpand(false);
        gridLayoutHelper.setPaddingTop(ConvertUtils.dp2px(mContext, 10));
        gridLayoutHelper.setPaddingBottom(dp20);
        gridLayoutHelper.setVGap(dp20);
        gridLayoutHelper.setMarginBottom(ConvertUtils.dp2px(mContext, 1));
        return gridLayoutHelper;
    }

    @Override
    public DailyUserfulViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DailyUserfulViewHolder holder = new DailyUserfulViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_home_daily_useful, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final DailyUserfulViewHolder holder, int position) {
        // Keeps the most recently bound view so getHeight can measure a real item.
        itemView = holder.itemView;
        final HomeCoreInfo coreInfo = mIconItems.get(position);
        //侦听器
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = coreInfo.getTargetCode();
                String umengEventId = code;
                // A disabled entry only shows the approval dialog, with no navigation and no
                // analytics event.
                if (!coreInfo.isEnable()) {
                    showNoEnbleDialog(mContext, 0);
                } else {
                    // Codes not listed here fall through without navigating, but the event below
                    // is still logged.
                    switch (code) { //核心入口类型，myClass：我的班级；notice：系统通知；diathesis：成长档案；classSchedule：课程表；assignment：作业；redFlower：小红花；miliMath：数学；mall：积分商城；expression：课堂表现
                        case "myClass":
                            startActivity(MyClass.class);
                            break;
                        case "notice":
                            // The notice screen gets type "inform" when either the dot or the
                            // number badge was showing at tap time.
                            boolean hasPoint = false;
                            if (holder.mRedPoint.getVisibility() == View.VISIBLE
                                    || holder.mRedPointNum.getVisibility() == View.VISIBLE) { //显示小红点
                                hasPoint = true;
                            }
                            intentSysNotice(hasPoint);
                            break;
                        case "classSchedule":
                            startActivity(ScheduleActivity.class);
                            break;
                        case "miliMath":
                            startMmathEntrance();
                            break;
                        case "redFlower":
                            startActivity(EvaluateGradeActivity.class);
                            break;
                        case "mall":
                            intentMyPoints();
                            break;
                        case "assignment":
                            intentHoneWork();
                            break;
                        case "expression":
                            startActivity(DailyPerformanceActivity.class);
                            break;
                        case "diathesis":
                            // stuId is always null here, and childId is appended as an empty
                            // value.
                            String stuId = null;
                            StringBuilder sb = new StringBuilder();
                            String tokensp = ConstulTokenUserid.getToken(mContext);
                            String userIdsp = ConstulTokenUserid.getUserId(mContext);
                            sb.append(UrlUtil.EvaluateUrl)
                                    .append("/mobile/api/evaluate?m=resendGrowth")
                                    .append("&studentId=").append(StringUtils.nullStrToEmpty(stuId))
                                    .append("&userId=").append(StringUtils.nullStrToEmpty(userIdsp))
                                    .append("&token=").append(tokensp)
                                    .append("&appVersion=").append(Utils.getPagckVersion(mContext))
                                    .append("&childId=").append("")
                                    .append("&network_type=").append(NetUtils.getNetWorkState(mContext));

                            WebViewLauncher.of(mContext)
                                    .setModuleCode("core")
                                    .setEntryCode("diathesis")
                                    .setTitleName(mContext.getString(R.string.setting_user_self_record))
                                    .setUmengTag("mine.dangan")
                                    .setUrl(sb.toString())
                                    .startCommonActivity();
                            break;
                    }

                    // The event id is the target code, so each tap on an enabled entry with a
                    // non-empty code logs one event named after it.
                    if (!TextUtils.isEmpty(umengEventId)) {
                        UMengUtils.onEvent(mContext, umengEventId);
                    }
                }

            }
        });
        //资源
        Picasso.with(mContext).load(coreInfo.getIcon()).placeholder(R.drawable.home_function_default).error(R.drawable.home_function_default).into(holder.mIcon);
        holder.mName.setText(coreInfo.getIconTitle());
        // The corner tag image is shown only when the entry has a non-empty tag URL.
        if (TextUtils.isEmpty(coreInfo.getTag())) {
            holder.mSubscript.setVisibility(View.GONE);
        } else {
            holder.mSubscript.setVisibility(View.VISIBLE);
            Picasso.with(mContext).load(coreInfo.getTag()).into(holder.mSubscript);
        }
        // Because holders are recycled, both badges are hidden first. "notice" then shows the
        // numeric badge from desc, and any other code shows the plain dot.
        if (coreInfo.isShowRedPoint()) {
            holder.mRedPoint.setVisibility(View.GONE);
            holder.mRedPointNum.setVisibility(View.GONE);
            String code = coreInfo.getTargetCode();
            switch (code) {
                case "notice":
                    setNumState(holder.mRedPointNum, coreInfo.getDesc());
                    break;
                default:
                    holder.mRedPoint.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            holder.mRedPoint.setVisibility(View.GONE);
            holder.mRedPointNum.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the activity from the adapter's own context, with no extras.
     */
    protected void startActivity(Class<? extends BaseActivity> cls) {
        Intent intent = new Intent(mContext, cls);
        mContext.startActivity(intent);
    }

    protected void intentSysNotice(boolean hasPoint) {
        // Cancels notification id 0 before opening the notice list; the homework and math entries
        // do the same.
        if (TsApplication.notificationManager != null)
            TsApplication.notificationManager.cancel(0);
        String type = null;
        // The "type" extra is null unless the badge was showing.
        if (hasPoint) {
            type = "inform";
        }
        Intent intent = new Intent(mContext, HistoryNoticeActivity.class);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
    }

    protected void intentHoneWork() {
        if (TsApplication.notificationManager != null)
            TsApplication.notificationManager.cancel(0);
        startActivity(HomeWorkNoticeTeacherActivity.class);
    }

    private void intentMyPoints() {
        // The mall URL comes from preferences. If it is empty, the tap does nothing and no
        // statistics are sent.
        final String myIntlUrl = PrefUtil.getStringPref(mContext, "myIntegralUrl");
        if (TextUtils.isEmpty(myIntlUrl)) {
            return;
        }
        UmengStatistics.UmengNoParameter(mContext, "check_points");
        WebViewLauncher.of(mContext)
                .setModuleCode("core")
                .setEntryCode("mall")
                .setTitleName(PrefUtil.getStringPref(mContext, "myIntegralText"))
                .setUmengTag("mine.mili")
                .setUrl(myIntlUrl)
                .startAppendVersionUrlActivity();
    }

    protected void startMmathEntrance() {
        if (TsApplication.notificationManager != null)
            TsApplication.notificationManager.cancel(0);
        startActivity(MmathHomeworkList.class);
    }

    @Override
    public int getItemCount() {
        return mIconItems == null ? 0 : mIconItems.size();
    }

    /**
     * Looks up the icon, title, corner tag, red dot and numeric badge views once per inflated
     * item.
     */
    public class DailyUserfulViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIcon;
        private TextView mName;
        private ImageView mSubscript;
        private ImageView mRedPoint;
        private TextView mRedPointNum;

        public DailyUserfulViewHolder(View itemView) {
            super(itemView);
            mIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            mName = (TextView) itemView.findViewById(R.id.tv_icon_name);
            mSubscript = (ImageView) itemView.findViewById(R.id.iv_subscript);
            mRedPoint = (ImageView) itemView.findViewById(R.id.iv_red_point);
            mRedPointNum = (TextView) itemView.findViewById(R.id.red_point_num);
        }
    }

    //显示未开启提示
    private void showNoEnbleDialog(Context context, int type) {
        NormalRemindDialog dialog = new NormalRemindDialog(
                context,
                "",
                "抱歉，此功能需要教师审核通过后开启",
                "知道了",
                "",
                new NormalRemindDialog.OnNormalRemindListener() {
                    @Override
                    public void onRemind(View popupWindowView) {
                        popupWindowView.getId();
                    }
                }
        );
        dialog.show();
    }

    private AndroidShare share;

    private void share(View view) {
        ShareParameter shareParameter = new ShareParameter("teacher");
        shareParameter.setTitle("您的学生邀请您进入优课大家庭！快来吧~");
        shareParameter.setContent("优课，一个让老师更轻松孩子更开心的乐园");
        shareParameter.setUrl("http://cms.edu-app.example/static/vr/video/invitation.html");
        shareParameter.setShareToOtherListener(new ShareParameter.ShareToOtherListener() {
            @Override
            public void share() {

            }
        });
        share.showShareDialog(shareParameter);
    }

    /**
     * Builds the channel list and the AndroidShare on the first call; later calls return the same
     * instance.
     */
    private AndroidShare getShareInstance() {
        if (share == null) {
            List<String> strings = new ArrayList<>();
            strings.add("weixinfriend");
            strings.add("weixincircle");
            strings.add("qqfriend");
            strings.add("qzone");
            strings.add("com.sina.weibo");
            strings.add("com.belneren.sdk.constants.copyUrl");
            share = new AndroidShare((Activity) mContext, strings, R.string.share_title);
        }
        return share;
    }


    /**
     * A desc longer than one character gets a wrap-content pill with 4dp side padding, such as
     * "12". A single character gets a fixed 17dp circle, such as "5". An empty desc hides the
     * badge.
     */
    private void setNumState(TextView mRedPointNum, String desc) {
        if (!TextUtils.isEmpty(desc)) {
            mRedPointNum.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRedPointNum.getLayoutParams();
            if (desc.length() > 1) {
                mRedPointNum.setBackgroundResource(R.drawable.shape_red_point_num);
                params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                mRedPointNum.setPadding(
                        ConvertUtils.dp2px(mContext, 4),
                        1,
                        ConvertUtils.dp2px(mContext, 4),
                        ConvertUtils.dp2px(mContext, 1));
            } else {
                mRedPointNum.setBackgroundResource(R.drawable.shape_red_point_num_cycle);
                params.width = ConvertUtils.dp2px(mContext, 17);
                params.height = ConvertUtils.dp2px(mContext, 17);
                mRedPointNum.setPadding(
                        0,
                        0,
                        0,
                        ConvertUtils.dp2px(mContext, 1));
            }
            mRedPointNum.setLayoutParams(params);
            mRedPointNum.setText(desc);
        } else {
            mRedPointNum.setVisibility(View.GONE);
        }

    }
}
