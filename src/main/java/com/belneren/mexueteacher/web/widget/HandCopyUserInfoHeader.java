/*
 * Header view showing a contest participant. It inflates header_hand_copy_user_info into itself,
 * caches the avatar and text views, and fills them from a UserWorkInfo in setData. setTicket
 * overwrites just the vote count afterwards.
 */
package com.belneren.mexueteacher.web.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.ImageLoader;
import com.belneren.mexueteacher.web.bean.UserWorkInfo;

public class HandCopyUserInfoHeader extends LinearLayout {
    private View rootView;
    private Context context;

    private ImageView avatarImage;
    private TextView nameView;
    private TextView schoolView;
    private TextView numberView;
    private TextView ticketView;
    private TextView rankView;

    private boolean highlight;
    private UserWorkInfo workInfo;
    public HandCopyUserInfoHeader(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.header_hand_copy_user_info, this);

        avatarImage = (ImageView) findViewById(R.id.avatar_image);
        nameView = (TextView) rootView.findViewById(R.id.name);
        schoolView = (TextView) rootView.findViewById(R.id.school);
        numberView = (TextView) rootView.findViewById(R.id.number);
        ticketView = (TextView) rootView.findViewById(R.id.ticket);
        rankView = (TextView) rootView.findViewById(R.id.rank);
    }

    public void setData(UserWorkInfo workInfo, boolean highlight) {
        this.workInfo = workInfo;
        this.highlight = highlight;

        // Both fields are stored before the null check, so null clears them while the views keep
        // their previous text.
        if (workInfo == null) {
            return;
        }
        ImageLoader.loadImageWithDefault(workInfo.getStudentPhoto(), avatarImage);
        nameView.setText(workInfo.getStudentName());
        schoolView.setText(workInfo.getSchoolName());
        numberView.setText(workInfo.getCode());
        // The ballot count is an int shown as text, e.g. 12 becomes "12".
        ticketView.setText(String.valueOf(workInfo.getBallot()));
    }

    public void setTicket(String ticket) {
        ticketView.setText(ticket);
    }

    /**
     * Styles the ticket and rank views together. Both get the same bold flag and the same text
     * size in sp, while each gets its own text and a color resource id resolved through the
     * context's resources.
     */
    private void applyStyle(String ticket, int ticketColor, String rank, int rankColor, boolean bold, int textSize) {
        this.ticketView.getPaint().setFakeBoldText(bold);
        rankView.getPaint().setFakeBoldText(bold);

        this.ticketView.setText(ticket);
        rankView.setText(rank);

        this.ticketView.setTextSize(textSize);
        rankView.setTextSize(textSize);

        this.ticketView.setTextColor(context.getResources().getColor(ticketColor));
        rankView.setTextColor(context.getResources().getColor(rankColor));

    }
}
