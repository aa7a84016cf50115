/*
 * A LinearLayout header that inflates its own layout into itself and shows the user's photo, real
 * name and, for members, a badge and description. All three constructors run init, so the child
 * views exist whether the view is built from XML or in code.
 */
package com.belneren.mexueteacher.paid.member;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.PicassoHelp;
import com.belneren.sdk.model.PaidMemberUserInfo;

public class PaidMemberUserInfoView extends LinearLayout {

    private Context context;
    private View view;

    private ImageView userLogo;

    private TextView userName;

    private ImageView memberLogo;

    private TextView memberTime;

    public PaidMemberUserInfoView(Context context) {
        super(context);
        init(context);
    }

    public PaidMemberUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PaidMemberUserInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    /**
     * 初始化数据
     *
     * @param context
     */
    private void init(Context context) {
        this.context = context;
        // With this view as root the layout is attached to it, so the lookups below find children
        // of this view.
        view = LayoutInflater.from(context).inflate(R.layout.item_userinfo_paid_member, this);
        userLogo = (ImageView) view.findViewById(R.id.user_logo);
        userName = (TextView) view.findViewById(R.id.user_name);
        memberLogo = (ImageView) view.findViewById(R.id.member_logo);
        memberTime = (TextView) view.findViewById(R.id.member_time);
    }
    /**
     * 视图展示
     *
     */
    public void setData(PaidMemberUserInfo item) {

        // The photo is loaded only for a non-empty URL; otherwise the image the layout sets stays.
        // item must not be null, which the activity checks.
        if(!TextUtils.isEmpty(item.getPhotoUrl())) {
            PicassoHelp.loadImage(context,item.getPhotoUrl(), userLogo);
        }
        userName.setText(item.getRealName());

        // For non-members the badge is hidden and memberTime keeps its existing text.
        if(item.isPm()){
            memberLogo.setVisibility(View.VISIBLE);
            memberTime.setText(item.getPmDesc());
        }else{
            memberLogo.setVisibility(View.GONE);
        }

    }
}
