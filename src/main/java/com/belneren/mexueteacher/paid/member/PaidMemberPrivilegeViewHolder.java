/*
 * Holds a type 2 privilege row. It loads the logo with Picasso and sets the title and description.
 * The bottom divider is hidden on the last row of the whole list. A link button shows only when
 * both link text and URL are present, and it opens the URL in the in-app web view.
 */
package com.belneren.mexueteacher.paid.member;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.webview.utils.WebViewLauncher;
import com.belneren.mexueteacher.view.CustomListView;
import com.belneren.sdk.model.PaidMemberItem;
import com.belneren.sdk.model.PaidMemberPrivilegeItem;
import com.belneren.sdk.utils.ConvertUtils;
import com.squareup.picasso.Picasso;

public class PaidMemberPrivilegeViewHolder extends PaidMemberViewHolder {

    private Context context;

    private TextView mealTitle;
    private CustomListView listView;


    ImageView logo;
    TextView courseTitle;
    TextView rightBtn;
    TextView courseContent;

    View bottomLine;

    LinearLayout layout;

    public PaidMemberPrivilegeViewHolder(Context context,View view) {
        super(view);
        this.context = context;

        logo = (ImageView)view.findViewById(R.id.logo);
        courseTitle = (TextView)view.findViewById(R.id.title);
        rightBtn = (TextView)view.findViewById(R.id.right_btn);
        courseContent = (TextView)view.findViewById(R.id.content);
        bottomLine = view.findViewById(R.id.bottom_line);
        layout = (LinearLayout) view.findViewById(R.id.linearLayout);
    }

    @Override
    public void bindHolder(PaidMemberItem item,int  size,int  position) {
        // Items of any other class leave the views as the previous bind set them.
        if(item!=null && item instanceof PaidMemberPrivilegeItem){
            final PaidMemberPrivilegeItem privilegeItem = (PaidMemberPrivilegeItem) item;

            // The logo is resized to a 60dp square converted to pixels and center-cropped; the
            // same default image shows while loading and on failure.
            Picasso.with(context)
                    .load(privilegeItem.getLogo())
                    .resize(ConvertUtils.dp2px(context, 60), ConvertUtils.dp2px(context, 60))
                    .centerCrop()
                    .placeholder(R.drawable.courseware_default_list)
                    .error(R.drawable.courseware_default_list)
                    .into(logo);
            courseTitle.setText(privilegeItem.getTitle());
            courseContent.setText(privilegeItem.getDesc());

            // size is the adapter's total count, so only the page's final row hides the line; with
            // five rows that is position 4.
            if(position ==size-1){
                bottomLine.setVisibility(View.GONE);
            }else{
                bottomLine.setVisibility(View.VISIBLE);
            }

            // The button needs both the link text and the URL.
            if(!TextUtils.isEmpty(privilegeItem.getUrlDesc()) && !TextUtils.isEmpty(privilegeItem.getUrl())){
                rightBtn.setVisibility(View.VISIBLE);
            }else{
                rightBtn.setVisibility(View.GONE);
            }

            // Text and listener are set even when the button is hidden, so a recycled holder is
            // always rebound.
            rightBtn.setText(privilegeItem.getUrlDesc());
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The final privilegeItem captured here makes a click open the URL of the item
                    // bound at that moment.
                    WebViewLauncher.of(context).setUrl(privilegeItem.getUrl()).startCommonActivity();
                }
            });

        }
    }
}
