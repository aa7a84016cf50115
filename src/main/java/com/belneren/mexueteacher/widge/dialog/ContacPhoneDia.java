/*
 * Shows a full-screen dialog whose call button closes it and opens the phone dialer with mPhoneNum
 * filled in. The number comes from the constructor or from setmPhoneNum and has to be set before
 * the button is pressed.
 */
package com.belneren.mexueteacher.widge.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.belneren.mexueteacher.R;

/**
 * 拨打电话对话框
 *
 */
public class ContacPhoneDia extends Dialog implements
         View.OnClickListener {
   private Context context;
    private String mPhoneNum;
    public ContacPhoneDia(Context context) {
        super(context, R.style.dialog_fullscreen);
        this.context = context;
    }

    public ContacPhoneDia(Context context,String mPhoneNum){
        super(context, R.style.dialog_fullscreen);
        this.context = context;
        this.mPhoneNum=mPhoneNum;
    }
    public void setmPhoneNum(String mPhoneNum){
        this.mPhoneNum=mPhoneNum;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dia_cont_phone);
        initView();
    }
    private void initView() {
        findViewById(R.id.phone_call).setOnClickListener(this);
        }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.phone_call:
                this.dismiss();
                // ACTION_DIAL only opens the dialer with the number entered; the user still places
                // the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + mPhoneNum);
                intent.setData(data);
                // Needed because context may not be an Activity, and starting an activity from a
                // non-Activity context requires a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
        }
    }
}
