/*
 * Backs a grid of home-screen function tiles, each built from a HomeCoreInfo that supplies an
 * icon, a title, a red-dot flag, an enabled flag and a target code. getView binds each tile and
 * attaches a click handler. The handler either shows a remind dialog for disabled tiles or
 * switches on the target code to open a native screen or a web page through WebViewLauncher. After
 * navigating from a tile that shows a red dot, it clears the dot one second later. The item list
 * is held by reference and replaced through setList.
 */
package com.belneren.mexueteacher.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.activity.growup.MyMedalActivity;
import com.belneren.mexueteacher.activity.homework.HomeWorkNoticeTeacherActivity;
import com.belneren.mexueteacher.activity.message.HistoryNoticeActivity;
import com.belneren.mexueteacher.activity.schedule.ScheduleActivity;
import com.belneren.mexueteacher.activity.setting.MyClass;
import com.belneren.mexueteacher.activity.setting.evaluate.DailyPerformanceActivity;
import com.belneren.mexueteacher.activity.setting.evaluate.EvaluateGradeActivity;
import com.belneren.mexueteacher.activity.webview.utils.WebViewLauncher;
import com.belneren.mexueteacher.main.ActionCenterActivity;
import com.belneren.mexueteacher.mmath.MmathHomeworkList;
import com.belneren.mexueteacher.util.ConstulTokenUserid;
import com.belneren.mexueteacher.util.StringUtils;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;
import com.belneren.sdk.dialog.AndroidShare;
import com.belneren.sdk.model.HomeCoreInfo;
import com.belneren.mexueteacher.mine.bean.ShareParameter;
import com.belneren.sdk.utils.NetUtils;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.utils.UrlUtil;
import com.belneren.sdk.utils.Utils;
import com.belneren.sdk.view.NormalRemindDialog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HomePrimaryCoreHeaderAdapter extends BaseAdapter {

    /**
     * Used for inflating, Picasso, preferences and starting screens, so it must be an Activity:
     * startActivity here sets no FLAG_ACTIVITY_NEW_TASK, and getShareInstance casts it to
     * Activity.
     */
    private Context mContext;
    /**
     * Starts empty, so getCount is 0 until setList supplies data; a null list passed to setList
     * makes getCount throw.
     */
    private List<HomeCoreInfo> list;

    public HomePrimaryCoreHeaderAdapter(Context context) {
        mContext = context;
        list = new ArrayList<HomeCoreInfo>();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public HomeCoreInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers cannot tell items apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // Row views are recycled: only a fresh view is inflated and gets its ViewHolder, and a
        // reused view gets its cached holder back from the tag.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.home_primary_core_header_grid_item, null);
            vh.itemContainer = (RelativeLayout) convertView.findViewById(R.id.item_container);
            vh.logo = (ImageView) convertView.findViewById(R.id.logo);
            vh.title = (TextView) convertView.findViewById(R.id.title);
            vh.messaageUnCountBtn = (ImageView) convertView.findViewById(R.id.point);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final HomeCoreInfo coreInfo = getItem(position);
        if (!TextUtils.isEmpty(coreInfo.getIcon())) {
            Picasso.with(mContext).load(coreInfo.getIcon()).placeholder(R.drawable.home_function_default)
                    .error(R.drawable.home_function_default).into(vh.logo);
        } else {
            // Picasso rejects an empty path, so a fixed non-empty one is sent instead; the request
            // still targets vh.logo, and the placeholder/error drawable replaces any icon left
            // from a recycled row.
            Picasso.with(mContext).load("mexue").placeholder(R.drawable.home_function_default)
                    .error(R.drawable.home_function_default).into(vh.logo);
        }
        vh.title.setText(getItem(position).getIconTitle());
        // Both branches set visibility, so a recycled row never keeps the dot state of the item it
        // showed before.
        if (coreInfo.isShowRedPoint()) {
            vh.messaageUnCountBtn.setVisibility(View.VISIBLE);
        } else {
            vh.messaageUnCountBtn.setVisibility(View.GONE);
        }
        // The position is stored on the container and read back in onClick, so the click resolves
        // the item the row was last bound to.
        vh.itemContainer.setTag(position);
        vh.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) v.getTag();
                final HomeCoreInfo coreInfo = getItem(index);
                String code = coreInfo.getTargetCode();
                if (!coreInfo.isEnable()) {
                    showNoEnbleDialog(mContext, 0);
                } else {
                    // A switch on a String throws NullPointerException on null, so enabled items
                    // need a non-null target code. An unknown code opens nothing, but the red-dot
                    // clearing below still runs.
                    switch (code) {
                        //卓越表现
                        case "expression":
                            startActivity(DailyPerformanceActivity.class);
                            break;
                        //活动中心
                        case "activity":
                            mContext.startActivity(ActionCenterActivity.getIntent(mContext));
                            break;
                        //每日练习
                        case "miliMath":
                            startMmathEntrance();
                            break;
                        //系统通知
                        case "notice":
                            // Passing true makes intentSysNotice put type "inform" in the intent;
                            // false leaves the extra null.
                            boolean isShowRed = false;
                            if (coreInfo.isShowRedPoint()) {
                                isShowRed = true;
                            }
                            intentSysNotice(isShowRed);
                            break;
                        //积分管理
                        case "ypManage":
                            // Here the item's own target is the URL, unlike the "mall" case, which
                            // reads the URL from preferences.
                            intentMyPoints(coreInfo.getTarget());
                            break;
                        //我的积分
                        case "mall":
                            intentMyPoints();
                            break;
                        //课表查看
                        case "classSchedule":
                            startActivity(ScheduleActivity.class);
                            break;
                        //红花秀
                        case "redFlower":
                            startActivity(EvaluateGradeActivity.class);
                            break;
                        //作业管理
                        case "assignment":
                            intentHoneWork();
                            break;
                        //我的班级
                        case "myClass":
                            startActivity(MyClass.class);
                            break;
                        case "diathesis":
                            StringBuilder sb = new StringBuilder();
                            // stuId is always null here, so nullStrToEmpty turns it into an empty
                            // studentId; childId is also sent empty.
                            String stuId = null;
                            String appVersion = Utils.getPagckVersion(mContext);
                            int network_type = NetUtils.getNetWorkState(mContext);// 当前网络状态
                            String tokensp = ConstulTokenUserid.getToken(mContext);
                            String userIdsp = ConstulTokenUserid.getUserId(mContext);
                            // The result has the form EvaluateUrl +
                            // "/mobile/api/evaluate?m=resendGrowth&studentId=&userId=U&token=T&appVersion=V&childId=&network_type=N".
                            // The values are appended as they are, with no URL encoding.
                            sb.append(UrlUtil.EvaluateUrl).append("/mobile/api/evaluate?m=resendGrowth");
                            sb.append("&studentId=").append(StringUtils.nullStrToEmpty(stuId));
                            sb.append("&userId=").append(StringUtils.nullStrToEmpty(userIdsp));
                            sb.append("&token=").append(tokensp);
                            sb.append("&appVersion=").append(appVersion);
                            sb.append("&childId=").append("");
                            sb.append("&network_type=").append(network_type);
                            WebViewLauncher.of(mContext)
                                    .setModuleCode("core").setEntryCode("diathesis")
                                    .setTitleName(mContext.getString(R.string.setting_user_self_record))
                                    .setUrl(sb.toString()).startCommonActivity();
                            break;
                    }
                    // The dot stays visible for one second after navigation starts. The runnable
                    // then clears the flag on the shared HomeCoreInfo and redraws, and getView
                    // hides the dot. The Handler is created on the click (main) thread, so the
                    // runnable runs there too.
                    if (coreInfo.isShowRedPoint()) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                coreInfo.setShowRedPoint(false);
                                notifyDataSetChanged();
                            }
                        }, 1000);
                    }
                }
            }
        });

        return convertView;
    }

    public void setList(List<HomeCoreInfo> list) {
        // The reference is kept, not copied, and no redraw is triggered; the caller must call
        // notifyDataSetChanged for the grid to show the new items.
        this.list = list;
    }

    protected void startMmathEntrance() {
        // Notification id 0 is cancelled the same way in startMmathEntrance, intentSysNotice and
        // intentHoneWork. Opening any of these three screens removes that one shared notification.
        if (TsApplication.notificationManager != null) {
            TsApplication.notificationManager.cancel(0);
        }
        startActivity(MmathHomeworkList.class);
    }

    protected void intentSysNotice(boolean isAddPointer) {
        if (TsApplication.notificationManager != null) {
            TsApplication.notificationManager.cancel(0);
        }
        String type = null;
        if (isAddPointer) {
            type = "inform";
        }
        Intent istent = new Intent(mContext, HistoryNoticeActivity.class);
        istent.putExtra("type", type);
        mContext.startActivity(istent);
    }

    protected void intentHoneWork() {
        if (TsApplication.notificationManager != null) {
            TsApplication.notificationManager.cancel(0);
        }
        startActivity(HomeWorkNoticeTeacherActivity.class);
    }

    private void intentMyPoints() {
        // The URL and title come from the "myIntegralUrl" and "myIntegralText" preferences. If the
        // URL is empty or missing, the click does nothing.
        String myIntlUrl = PrefUtil.getStringPref(mContext, "myIntegralUrl");
        if (!TextUtils.isEmpty(myIntlUrl)) {
            WebViewLauncher.of(mContext)
                    .setModuleCode("core")
                    .setEntryCode("mall")
                    .setTitleName(PrefUtil.getStringPref(mContext, "myIntegralText"))
                    .setUrl(myIntlUrl)
                    .startAppendVersionUrlActivity();
        }
    }

    private void intentMyPoints(String myIntlUrl) {
        // Opens the given URL without a title, module code or entry code; an empty or null URL
        // does nothing.
        if (!TextUtils.isEmpty(myIntlUrl)) {
            WebViewLauncher.of(mContext)
                    .setUrl(myIntlUrl)
                    .startAppendVersionUrlActivity();
        }
    }

    /**
     * Accepts only BaseActivity subclasses and starts them with no extras.
     */
    protected void startActivity(Class<? extends BaseActivity> cls) {
        Intent istent = new Intent(mContext, cls);
        mContext.startActivity(istent);
    }

    private void startMyMdeal() {
        Intent istent = new Intent(mContext, MyMedalActivity.class);
        // Unlike startActivity, this passes the current user's id as the "userId" extra.
        istent.putExtra("userId", TokUseriChSingle.getUserUtils(mContext).getUserId());
        mContext.startActivity(istent);
    }

    private void showNoEnbleDialog(final Context mContext, int index) {
        // The dialog has an empty title, a message and two button labels. Its listener only reads
        // the clicked view's id, so neither button starts anything beyond what NormalRemindDialog
        // itself does.
        NormalRemindDialog dialog = new NormalRemindDialog(mContext, "",
                "该功能点需要老师开启哟~\n快去邀请老师进入米学吧！", "邀请老师", "取消",
                new NormalRemindDialog.OnNormalRemindListener() {
                    @Override
                    public void onRemind(View v) {
                        v.getId();
                    }
                });
        dialog.show();
    }

    private void share(View v) {
        //分享
        ShareParameter shareParameter = new ShareParameter("teacher");
        shareParameter.setTitle("您的学生邀请您进入米学大家庭！快来吧~");
        shareParameter.setContent("米学，一个让老师更轻松孩子更开心的乐园");
        shareParameter.setUrl("http://cms.sample-app.example/static/vr/video/invitation.html");
        shareParameter.setShareToOtherListener(new ShareParameter.ShareToOtherListener() {
            @Override
            public void share() {
            }
        });
        // This uses the share field directly, so getShareInstance must already have created it.
        share.showShareDialog(shareParameter);
    }


    /**
     * Holds the four views found once per inflated row, so rebinding skips findViewById.
     */
    class ViewHolder {
        ImageView logo;
        TextView title;
        ImageView messaageUnCountBtn;
        RelativeLayout itemContainer;
    }

    private AndroidShare share;

    //获取分享对象
    private AndroidShare getShareInstance() {
        // Created once and cached; later calls return the same AndroidShare with the channel list
        // it was built with.
        if (share == null) {
            // The six channel keys are listed in this order, and AndroidShare receives them in
            // that order.
            List<String> list = new ArrayList<String>();
            list.add("weixinfriend");
            list.add("weixincircle");
            list.add("qqfriend");
            list.add("qzone");
            list.add("com.sina.weibo");
            list.add("com.belneren.sdk.constants.copyUrl");
            share = new AndroidShare((Activity) mContext, list,
                    R.string.share_title);
        }
        return share;
    }
}
