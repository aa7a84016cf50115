/*
 * Header for a drama association's detail page that shows a wide logo image with a title and a
 * description. initViews sizes the logo once from the screen width, and setData loads the image
 * into exactly that size with Glide.
 */
package com.belneren.mexueteacher.main.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.ScreenUtils;

/**
 * 简介 : 剧社详情Header
 */

public class DramaInfoHeader extends LinearLayout{

    private Context context;
    private View rootView;

    private ImageView logoView;
    private TextView titleView;
    private TextView describeView;

    private int logoHeight;

    public DramaInfoHeader(Context c){
        super(c);
        this.context = c;
        initViews();
    }

    private void initViews(){
        rootView = LayoutInflater.from(context).inflate(R.layout.header_drama_info,this,true);

        logoView = (ImageView)rootView.findViewById(R.id.logo);
        titleView = (TextView)rootView.findViewById(R.id.title);
        describeView = (TextView)rootView.findViewById(R.id.describe);

        LinearLayout.LayoutParams params = (LayoutParams)logoView.getLayoutParams();
        // Height follows a 375:200 width-to-height ratio of the screen width. The multiply comes
        // before the divide so integer division loses little, and a 1080-pixel-wide screen gives
        // 1080*200/375 = 576.
        params.height = ScreenUtils.getScreenWidth(context) *200 /375;
        logoView.setLayoutParams(params);
        // Kept so setData can ask Glide for an image of the same size the view was given.
        logoHeight = params.height;
    }

    /**
     * The same drawable shows while loading and on failure. The image is scaled and cropped to
     * fill screen width by logoHeight.
     */
    public void setData(String logo,String title,String describe){
        Glide.with(context)
                .load(logo)
                .override(ScreenUtils.getScreenWidth(context),logoHeight)
                .centerCrop()
                .centerCrop()
                .placeholder(R.drawable.myvideo_list_default)
                .error(R.drawable.myvideo_list_default)
                .into(logoView);

        titleView.setText(title);
        describeView.setText(describe);
    }
}
