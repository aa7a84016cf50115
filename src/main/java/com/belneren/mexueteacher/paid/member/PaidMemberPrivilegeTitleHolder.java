/*
 * Holds the type 1 row: for a type 1 item it shows a fixed privilege heading and a divider line;
 * any other type blanks the text and hides the line.
 */
package com.belneren.mexueteacher.paid.member;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.sdk.model.PaidMemberItem;

public class PaidMemberPrivilegeTitleHolder extends PaidMemberViewHolder {

    private Context context;

    private TextView titleView;
    private View viewLine;

    public PaidMemberPrivilegeTitleHolder(Context context, View itemView) {
        super(itemView);
        titleView = (TextView)itemView.findViewById(R.id.item_title);
        viewLine =  itemView.findViewById(R.id.view_line);
    }

    @Override
    public void bindHolder(PaidMemberItem items,int  size,int  position) {
        // The adapter creates this holder only for type 1, so the else branch applies only if it
        // is bound to another type.
        if(items.getType()==1){
            titleView.setText("超级会员特权");
            viewLine.setVisibility(View.VISIBLE);
        }else{
            titleView.setText("");
            viewLine.setVisibility(View.GONE);
        }
    }
}
