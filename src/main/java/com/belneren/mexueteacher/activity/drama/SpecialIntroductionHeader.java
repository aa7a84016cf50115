/*
 * Shows a title and an introduction text that folds to four lines and unfolds fully under a toggle
 * label. setData sets both texts, then posts a check that shows the toggle only when the text
 * looks longer than four lines of the view's width. Each tap on the toggle flips isSpread and
 * switches the line limit and label. The registered listener is called only when the text folds
 * back.
 */
package com.belneren.mexueteacher.activity.drama;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;

public class SpecialIntroductionHeader extends LinearLayout{
    
    private Context context;
    private View view;
    private TextView titleView;
    private TextView introductionView;
    private TextView tvMore;
    /**
     * False until the first tap, so the first tap always unfolds the text. setData does not reset
     * it, so new content keeps the current folded or unfolded state.
     */
    private boolean isSpread;
    private String title;
    private String content;
    private OnSpecialIntroductionListener listener;
    
    public interface OnSpecialIntroductionListener{
        //点击收起后的回调
        public void onSpecialIntroduction();
    }
    public SpecialIntroductionHeader(Context context) {
        super(context);
        this.context = context;
        init();
    }
    private void init() {
        view = LayoutInflater.from(context).inflate(R.layout.header_special_introduction, this);
        titleView = (TextView) view.findViewById(R.id.title);
        introductionView = (TextView) view.findViewById(R.id.introduction);
        tvMore = (TextView) view.findViewById(R.id.tv_more);
        tvMore.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if(isSpread) {
                    isSpread = false;
                    introductionView.setMaxLines(4);
                    introductionView.setText(content);
                    tvMore.setText("查看全部");
                    if (listener != null) {
                        listener.onSpecialIntroduction();
                    }                    
                } else {
                    isSpread = true;
                    introductionView.setMaxLines(Integer.MAX_VALUE);
                    introductionView.setText(content);
                    tvMore.setText("收起");
                }
            }
        });
    }
    public void setData(String title, String content) {
        this.title = title;
        this.content =content;
        titleView.setText(title);
        introductionView.setText(content);
        // Posting defers the check until after layout; getWidth() is 0 before layout, and any
        // nonempty text would then count as full.
        introductionView.post(new Runnable() {
            
            @Override
            public void run() {
                if (judgeFull()) {
                    tvMore.setVisibility(VISIBLE);
                } else {
                    tvMore.setVisibility(GONE);
                }
            }
        });
    }
    
    // true when the text needs more than four lines of the view's content width
    private boolean judgeFull() {
        // Compares the text's total single-line width with four lines' width. A 300 px view with
        // 10 px padding on each side gives 280 × 4 = 1120, so text measuring 1200 px counts as
        // full.
        return introductionView.getPaint().measureText(introductionView.getText().toString())
                > (introductionView.getWidth() - introductionView.getPaddingRight() - introductionView.getPaddingLeft())*4;
    }
    public void setOnSpecialIntroductionListener(OnSpecialIntroductionListener listener) {
        this.listener = listener;
    }

}
