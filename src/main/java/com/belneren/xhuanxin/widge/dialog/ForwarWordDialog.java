/*
 * Shows a forward-preview dialog with an image, a header picture and a name, all read from the
 * launching intent. Confirming returns the intent's position as RESULT_OK and stores it in
 * ChatActivity.resendPos. Cancelling or an unhandled touch just closes the dialog.
 */
package com.belneren.xhuanxin.widge.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.PicassoHelp;
import com.belneren.xhuanxin.activity.ChatActivity;

public class ForwarWordDialog extends Activity {
    ImageView iv_img;//图片
    ImageView iv_hea;//头像
    private String head;//头像地址
    private String name;//名称
    private String img;//图片地址
    private int position;
    private boolean isgroup = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hx_activity_word_dia);
        name = getIntent().getStringExtra("name");
        head = getIntent().getStringExtra("head");
        img = getIntent().getStringExtra("img");
        // A missing position becomes -1, which ok() treats as "no position" and does not store.
        position = getIntent().getIntExtra("position",-1);
        isgroup = getIntent().getBooleanExtra("isGroup", false);

        /**加载图片*/
        PicassoHelp.loadImageDefault(this, img, (ImageView) findViewById(R.id.iv_img));
        ImageView headImage = (ImageView) findViewById(R.id.iv_hea);
        // For a group, a fixed round icon is shown and the head URL is not loaded.
        if(isgroup){
            headImage.setImageResource(com.belneren.sdk.R.drawable.classicon_round);
        }else {
            PicassoHelp.loadImage(this, head, headImage);
        }
       
        ((TextView) findViewById(R.id.tv_name)).setText(name);
    }


	/**
     * 确定
     */
    public void ok(View view) {
        // The result is set before finish(), so the caller receives the position even when it is
        // -1.
        setResult(RESULT_OK,new Intent().putExtra("position",position));
        if(position != -1){
        	ChatActivity.resendPos = position;
        }
        finish();
    }

    /**
     * 取消
     */
    public void cancel(View view) {
        finish();
    }

    /**
     * Any touch that no view consumes closes the dialog without setting a result, so the caller
     * gets RESULT_CANCELED.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }
}
