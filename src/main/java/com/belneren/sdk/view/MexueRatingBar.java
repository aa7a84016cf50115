/*
 * Five-star rating row with a title: initView inflates the layout and collects the five star
 * ImageViews in id order, and updateRatingBar sets the title, then paints the first num stars red
 * and the rest grey.
 */
package com.belneren.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.sdk.R;

import java.util.ArrayList;

public class MexueRatingBar extends LinearLayout {
    private TextView mtextView;
    private ArrayList<ImageView> mStarImageViews = new ArrayList<ImageView>(5);
    /**
     * This order fixes which star sits at index 0 in mStarImageViews.
     */
    private int[] mStarIndexArray = new int[]{R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5};
    private Context mContext;


    public MexueRatingBar(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public MexueRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {

        View inflateView = inflate(mContext, R.layout.mexue_rattignbar, this);
        mtextView = (TextView) inflateView.findViewById(R.id.mexue_tv_title);
        for (int starIndex : mStarIndexArray) {
            ImageView imageView = (ImageView) findViewById(starIndex);
            mStarImageViews.add(imageView);
        }


    }

    public void updateRatingBar(String title, int num) {
        mtextView.setText(title);
        setRatingBarStarNum(num);
    }

    public void setRatingBarStarNum(int num) {
        // num must be at most 5, or get(i) throws; with num 3, stars 0 to 2 turn red.
        for (int i = 0; i < num; i++) {
            mStarImageViews.get(i).setBackgroundResource(R.drawable.star_red);
        }
        // Walks down from the last star: with num 3, j runs 5 then 4, greying stars 4 and 3; a num
        // of 0 or less greys all five while the first loop does nothing.
        for (int j = mStarImageViews.size(); j > num; j--) {
            mStarImageViews.get(j - 1).setBackgroundResource(R.drawable.star_gray);
        }
    }

}
