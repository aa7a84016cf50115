/*
 * Header view that inflates a user-profile layout into itself and fills avatar, name, school,
 * number, ballot count, rank and declaration text from a UserWorkInfo. setData fills everything at
 * once, while updateTicketNum and setDeclarationContent change single fields afterwards and
 * getDeclarationContent reads the declaration back trimmed. The visibility of the declaration
 * update container follows the edit flag: setData hides it, and setEditState is the one method
 * here that can show it.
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

public class UserInfoHeader extends LinearLayout implements View.OnClickListener {

    private Context context;
    private View view;

    private ImageView userLogoView;
    private TextView userNameView;
    private TextView userSchoolView;
    private TextView numberView;
    private TextView ticketView;
    private TextView rankView;
    private TextView declarationTitleView;
    private LinearLayout declarationUpdateContainer;
    private TextView declarationContentView;

    /**
     * Last edit flag passed to setData or setEditState.
     */
    private boolean canEditInfo;



    public UserInfoHeader(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        // Inflating with this as root attaches the layout to this LinearLayout, so findViewById on
        // either this or view finds the same children.
        view = LayoutInflater.from(context).inflate(R.layout.header_user_info, this);
        userLogoView = (ImageView) findViewById(R.id.avatar_image);
        userNameView = (TextView) view.findViewById(R.id.name);
        userSchoolView = (TextView) view.findViewById(R.id.school);
        numberView = (TextView) view.findViewById(R.id.number);
        ticketView = (TextView) view.findViewById(R.id.ticket);
        rankView = (TextView) view.findViewById(R.id.rank);
        declarationTitleView = (TextView) view.findViewById(R.id.entry_declaration_title);
        declarationUpdateContainer = (LinearLayout) view.findViewById(R.id.declaration_update_container);
        declarationContentView = (TextView) view.findViewById(R.id.entry_declaration_content);
        // The header itself receives clicks on the update container.
        declarationUpdateContainer.setOnClickListener(this);
    }

    public void setData(UserWorkInfo userInfo, boolean canEditInfo) {
        this.canEditInfo = canEditInfo;
        // With a null userInfo only canEditInfo is stored; every view keeps its previous content.
        if(userInfo != null) {
            PicassoHelp.loadImage(context, userInfo.getStudentPhoto(), userLogoView);
            userNameView.setText(userInfo.getStudentName());
            userSchoolView.setText(userInfo.getSchoolName());
            numberView.setText(userInfo.getCode());
            ticketView.setText(String.valueOf(userInfo.getBallot()));
            rankView.setText(userInfo.getRank());
            declarationContentView.setText(userInfo.getEnounce());

            // When editing is allowed, statuses 0 and 1 hide the container; any other status
            // leaves its visibility as it was.
            if(canEditInfo) {
                switch (userInfo.getStatus()) {
                    case 0:
                        declarationUpdateContainer.setVisibility(GONE);
                        break;
                    case 1:
                        declarationUpdateContainer.setVisibility(GONE);
                        break;
                }
            } else {
                declarationUpdateContainer.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.declaration_update_container:
                break;
        }
    }

    /**
     * Trimmed, so a declaration made only of spaces comes back as an empty string.
     */
    public String getDeclarationContent() {
        return declarationContentView.getText().toString().trim();
    }

    public void setDeclarationContent(String content) {
        declarationContentView.setText(content);
    }

    public void updateTicketNum(String ticketNum) {
        ticketView.setText(ticketNum);
    }

    /**
     * Sets the flag and the container visibility together, so calling this after setData overrides
     * what setData chose.
     */
    public void setEditState(boolean canEditInfo) {
        this.canEditInfo = canEditInfo;
        if (canEditInfo) {
            declarationUpdateContainer.setVisibility(VISIBLE);
        } else {
            declarationUpdateContainer.setVisibility(GONE);
        }
    }

    private OnSpecialIntroductionListener listener;

    public void setOnSpecialIntroductionListener(OnSpecialIntroductionListener listener) {
        this.listener = listener;
    }

    public interface OnSpecialIntroductionListener {
        void onSpecialIntroduction();
    }
}
