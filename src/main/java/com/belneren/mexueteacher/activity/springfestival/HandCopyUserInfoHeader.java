/*
 * A list header that shows an entrant's photo, name, school, entry code and ballot count taken
 * from a UserWorkInfo. setData fills every field at once, and updateTicketNum changes only the
 * ballot text after a vote. setTopInfo styles the ballot and rank views together as a pair.
 */
package com.belneren.mexueteacher.activity.springfestival;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.PicassoHelp;
import com.belneren.sdk.model.UserWorkInfo;

public class HandCopyUserInfoHeader extends LinearLayout {
    private View view;
    private Context context;
    private UserWorkInfo userInfo;
    private boolean isMySelf;
    private TextView userNameView;
    private TextView userSchoolView;
    private ImageView userLogoView;
    private TextView ticketView;
    private TextView rankView;
    private TextView numberView;


    public HandCopyUserInfoHeader(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        view = LayoutInflater.from(context).inflate(R.layout.header_hand_copy_user_info, this);
        userLogoView = (ImageView) findViewById(R.id.avatar_image);
        userNameView = (TextView) view.findViewById(R.id.name);
        userSchoolView = (TextView) view.findViewById(R.id.school);
        numberView = (TextView) view.findViewById(R.id.number);
        ticketView = (TextView) view.findViewById(R.id.ticket);
        rankView = (TextView) view.findViewById(R.id.rank);
    }

    /**
     * A null work is stored but leaves every view showing its previous content.
     */
    public void setData(UserWorkInfo userInfo, boolean isMySelf) {
        this.userInfo = userInfo;
        this.isMySelf = isMySelf;
        if (userInfo != null) {
            PicassoHelp.loadImage(context,userInfo.getStudentPhoto(),userLogoView);
            userNameView.setText(userInfo.getStudentName());
            userSchoolView.setText(userInfo.getSchoolName());
            numberView.setText(userInfo.getCode());
            // The ballot number is converted to text, because an int passed to setText would be
            // read as a resource id.
            ticketView.setText(String.valueOf(userInfo.getBallot()));
        }
    }

    /**
     * Sets only the ballot text. The name, photo and rank shown by setData stay unchanged.
     */
    public void updateTicketNum(String ticketNum) {
        ticketView.setText(ticketNum);
    }

    /**
     * Both color arguments are color resource ids resolved through the context. The bold flag and
     * the text size apply to the ticket and rank views alike.
     */
    private void setTopInfo(String countInfo, int countColor, String rankInfo, int rankColor, boolean isBold, int textSize) {
        ticketView.getPaint().setFakeBoldText(isBold);
        rankView.getPaint().setFakeBoldText(isBold);
        ticketView.setText(countInfo);
        rankView.setText(rankInfo);
        ticketView.setTextSize(textSize);
        rankView.setTextSize(textSize);
        ticketView.setTextColor(context.getResources().getColor(countColor));
        rankView.setTextColor(context.getResources().getColor(rankColor));
    }
}
