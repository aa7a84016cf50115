/*
 * Keeps the honoured person and the card's point figures in plain fields set by newInstance, and
 * builds its view in code in onCreateView. The message is filled in only when cardPoint is
 * present. The send button checks cardPoint.getIsEnough() to decide between opening the card page
 * and showing a shortage toast, and it closes the dialog in every case.
 */
package com.belneren.mexueteacher.widge.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.activity.webview.utils.WebViewLauncher;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.sdk.model.CardPoint;
import com.belneren.sdk.model.Honor;

/**
 * 给上榜的人送贺卡：说明一张贺卡要多少积分、自己有多少。积分够（isEnough 1）点“送贺卡”打开贺卡页
 * （goodsUrl），不够只提示。
 */
public class SendCardDialog extends DialogFragment {

    /**
     * Read only in onCreateView; null gives an empty name in the message.
     */
    private Honor honor;
    private CardPoint cardPoint;

    /**
     * Assigns both fields directly on the new fragment; either may be null.
     */
    public static SendCardDialog newInstance(Honor honor, CardPoint cardPoint) {
        SendCardDialog dialog = new SendCardDialog();
        dialog.honor = honor;
        dialog.cardPoint = cardPoint;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme; only the title area is removed.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        float density = getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setBackgroundColor(Color.WHITE);
        int padding = (int) (20 * density);
        layout.setPadding(padding, padding, padding, padding);

        TextView message = new TextView(getActivity());
        message.setGravity(Gravity.CENTER);
        layout.addView(message);
        LinearLayout buttons = new LinearLayout(getActivity());
        Button cancel = new Button(getActivity());
        cancel.setText("取消");
        Button send = new Button(getActivity());
        send.setText("送贺卡");
        // Width 0 with weight 1 on both buttons splits the row evenly between them.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(send, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(buttons);

        // For example, name A, integral 10 and sum 25 build the message 给A送一张贺卡需要10积分，你现有25积分.
        String name = honor == null ? "" : honor.getRealName();
        // Without cardPoint the message stays blank, while both buttons still show.
        if (cardPoint != null) {
            message.setText("给" + name + "送一张贺卡需要" + cardPoint.getIntegralNum() + "积分，你现有"
                    + cardPoint.getSum() + "积分");
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing cardPoint, or any flag value other than 1, is treated as not having
                // enough points.
                if (cardPoint == null || cardPoint.getIsEnough() != 1) {
                    StaticClass.showToast2(getActivity(), "积分不足");
                } else if (!TextUtils.isEmpty(cardPoint.getGoodsUrl())) {
                    // An empty goodsUrl opens nothing, yet the dialog still closes below.
                    WebViewLauncher.of(getActivity()).setUrl(cardPoint.getGoodsUrl()).startCommonActivity();
                }
                // Runs after either branch, so every tap on send closes the dialog.
                dismiss();
            }
        });
        return layout;
    }
}
