/*
 * Shows a growth home-page header with avatar, name, class and school texts, plus a tappable count
 * row that opens a school web page. The constructor inflates the layout into this view, binds the
 * children through ViewHolder and posts a width adjustment. setHomePageMessage fills the texts and
 * avatar, and setGrowthMili sets the count and builds the URL kept in schoolUrl. A tap on the row
 * launches WebLauncher with that URL, so the row only opens a page after setGrowthMili has run
 * with a non-empty URL.
 */
package com.belneren.mexueteacher.growth.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.ImageLoader;
import com.belneren.mexueteacher.util.StringUtils;
import com.belneren.mexueteacher.util.AppUtils;
import com.belneren.mexueteacher.util.UrlHelper;
import com.belneren.mexueteacher.util.ScreenUtils;
import com.belneren.mexueteacher.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexueteacher.sharepreferences.UserInformation;
import com.belneren.mexueteacher.web.WebLauncher;

public class PrimaryHomePageHeaderView extends LinearLayout {

    private Context context;
    private View rootView;

    private ViewHolder viewHolder;

    /**
     * Holds the full built URL after setGrowthMili, or an empty string when that call got an empty
     * or null URL; it is null before any call.
     */
    private String schoolUrl;

    /**
     * Singleton taken at construction; its user and school ids are read again on each
     * setGrowthMili call.
     */
    private UserInformation userInfo = UserInformation.getInstance();

    public PrimaryHomePageHeaderView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.primary_homepage_header, this);
        // Deferred through post so it runs later, once a parent can have assigned layout params;
        // rootView is this view, since inflate was given this as root.
        rootView.post(() -> adjustWidth());
        viewHolder = new ViewHolder(rootView);

        viewHolder.llMili.setOnClickListener(v -> onMiliClick(v));
    }

    private void adjustWidth(){
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        // If the params are still null, the width is left alone.
        if (layoutParams != null) {
            layoutParams.width = ScreenUtils.getScreenWidth(context);
            rootView.setLayoutParams(layoutParams);
        }
    }
    /**
     * 徽里的点击
     */
    private void onMiliClick(View view){
        if(!TextUtils.isEmpty(schoolUrl)){
            WebLauncher.create(context).setUrl(schoolUrl).start();
        }
    }
    /**
     * 头部设置
     * @param role  角色  3-孩子
     */
    public void setHomePageMessage(String role, String headUrl, String name, String className, String schoolName){
        // An empty headUrl leaves the current avatar untouched; role "3" picks the student
        // placeholder, and any other role, null included, gets the teacher one.
        if(!TextUtils.isEmpty(headUrl)){
            if("3".equals(role)){
                loadAvatar(headUrl, R.drawable.student_avatar_default);
            }else{
                loadAvatar(headUrl, R.drawable.teacher_avatar_default);
            }
        }
        // Each text is hidden with GONE when empty, so the row closes up instead of leaving blank
        // space.
        if(!TextUtils.isEmpty(name)){
            viewHolder.tvGrowupName.setText(name);
            viewHolder.tvGrowupName.setVisibility(VISIBLE);
        }else{
            viewHolder.tvGrowupName.setVisibility(GONE);
        }
        if(!TextUtils.isEmpty(className)){
            viewHolder.tvGrowupClassname.setText(className);
            viewHolder.tvGrowupClassname.setVisibility(VISIBLE);
        }else{
            viewHolder.tvGrowupClassname.setVisibility(GONE);
        }
        if(!TextUtils.isEmpty(schoolName)){
            viewHolder.tvGrowupSchoolname.setText(schoolName);
            viewHolder.tvGrowupSchoolname.setVisibility(VISIBLE);
        }else{
            viewHolder.tvGrowupSchoolname.setVisibility(GONE);
        }
    }

    /**
     * 设置徽里
     */
    public void setGrowthMili(int count,String schoolUrl){
        // Concatenation turns the int into its decimal text, e.g. 12 becomes "12".
        viewHolder.tvMiliCount.setText(count+"");
        this.schoolUrl = schoolUrl;
        StringBuilder schoolStore = new StringBuilder();
        if(!TextUtils.isEmpty(schoolUrl)){
            String token = SharedPreferenceUtil.getString(SharedPreferenceUtil.TOKEN,"");
            String userId = userInfo.getUserId();
            String schoolId = userInfo.getSchoolId();
            String role = "parent";
            String childId = "";
            String subUserId = StringUtils.objectToString("");

            // The parameters are appended after the given URL, each starting with '&', and the
            // fragment "#/scoreList" goes last.
            schoolStore.append(schoolUrl);
            schoolStore.append("&subUserId="+subUserId);
            schoolStore.append("&userType="+role);
            schoolStore.append("&token="+token);
            schoolStore.append("&userId="+StringUtils.objectToString(userId));
            schoolStore.append("&protocolVersion="+"1.6");
            schoolStore.append("&schoolId="+StringUtils.objectToString(schoolId));
            schoolStore.append("&appVersion="+ AppUtils.getVersionName(context));
            schoolStore.append("&childId="+childId);
            schoolStore.append("&isVideoReferer="+"false");
            schoolStore.append("#"+"/scoreList");
        }
        // This replaces the raw value stored above; with an empty input the builder stays empty,
        // so onMiliClick skips the launch.
        this.schoolUrl = schoolStore.toString();
        viewHolder.llMili.setVisibility(VISIBLE);
    }
    public void loadAvatar(String url,int id){
        try {
            // Any exception from building the full URL or from loading is caught and printed, so
            // the caller carries on.
            ImageLoader.loadCircleImage(UrlHelper.getFullUrl(url), viewHolder.ivGrowupAvater, id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    class ViewHolder {
        @BindView(R.id.iv_growup_avater)
        ImageView ivGrowupAvater;
        @BindView(R.id.tv_growup_name)
        TextView tvGrowupName;
        @BindView(R.id.tv_growup_classname)
        TextView tvGrowupClassname;
        @BindView(R.id.tv_growup_schoolname)
        TextView tvGrowupSchoolname;
        @BindView(R.id.ll_growth_mili)
        LinearLayout llMili;
        @BindView(R.id.tv_growth_mili_count)
        TextView tvMiliCount;
        ViewHolder(View rootView){
            ButterKnife.bind(this, rootView);
        }
    }
}
