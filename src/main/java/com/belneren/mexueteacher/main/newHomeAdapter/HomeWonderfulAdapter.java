/*
 * Shows image tiles from a list of ImgAndLink in a two-column vlayout grid. Each image is loaded
 * with Picasso through one shared rounded-corner transformation. A tap on a tile is routed by its
 * target code to a web page, the carnival home page, a topic detail or an activity-special screen.
 * Every route passes the tile's one-based position, so the first tile reports "1". Pixel sizes and
 * the transformation are computed once in the constructor from the given context.
 */
package com.belneren.mexueteacher.main.newHomeAdapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.carnival.CarnivalHomePageActivity;
import com.belneren.mexueteacher.activity.drama.ActivitysSpecialActivity;
import com.belneren.mexueteacher.activity.webview.utils.WebViewLauncher;
import com.belneren.mexueteacher.topic.TopicDetailActity;
import com.belneren.mexueteacher.util.RoundedCornersTransformation;
import com.belneren.sdk.model.ImgAndLink;
import com.belneren.sdk.utils.ConvertUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeWonderfulAdapter extends DelegateAdapter.Adapter<HomeWonderfulAdapter.HomeWonderfulHolder> {

    /**
     * Column count for the grid; with two columns, five tiles fill three rows, the last holding
     * one tile.
     */
    private int spanCount = 2;
    private List<ImgAndLink> mData;

    /**
     * 20dp in pixels, used for padding on all four sides and for both gaps; at a density of 2.0 it
     * is 40 px.
     */
    private int dp20;
    private android.content.Context mContext;

    private RoundedCornersTransformation transformation;

    public HomeWonderfulAdapter(Context context,List<ImgAndLink> homeWonderfulInfos) {
        mContext = context;
        mData = homeWonderfulInfos;
        dp20 = ConvertUtils.dp2px(mContext, 20);

        // Built once from a 5dp radius and reused for every tile, rather than created on each
        // bind.
        transformation = new RoundedCornersTransformation(ConvertUtils.dp2px(context, 5), 0);
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(spanCount);
        // With auto-expand off, a last row holding fewer tiles than the span count is not
        // stretched to fill the width.
        gridLayoutHelper.setAutoExpand(false);
        gridLayoutHelper.setPadding(dp20, dp20, dp20, dp20);
        gridLayoutHelper.setVGap(dp20);
        gridLayoutHelper.setHGap(dp20);
        // Leaves a 3dp gap, converted to pixels, below the whole grid.
        gridLayoutHelper.setMarginBottom(ConvertUtils.dp2px(mContext, 3));
        return gridLayoutHelper;
    }

    @Override
    public HomeWonderfulHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context rather than the parent's.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_home_wonderful, parent, false);
        return new HomeWonderfulHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeWonderfulHolder holder, final int position) {
        // The adapter position indexes mData directly, one tile per element.
        final ImgAndLink imgAndLink = mData.get(position);
        // The same default drawable is shown while loading and when the load fails.
        Picasso.with(mContext).load(imgAndLink.getImgUrl())
            .transform(transformation)
            .placeholder(R.drawable.courseware_default_list).error(R.drawable.courseware_default_list).into(holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.equals and the literal-first equals calls both tolerate a null target
                // code, which then falls to the last branch.
                if (TextUtils.equals(imgAndLink.getTargetCode(), "carnival")) {
                    // For carnival tiles, a true target type opens the link as a web page; false
                    // opens the native carnival page with the position as a "position" extra.
                    if (imgAndLink.getTargetType()) {
                        WebViewLauncher.of(mContext).
                                setUrl(imgAndLink.getLinkUrl()).
                                setModuleCode("wonderful").
                                setEntryCode((position + 1) + "").
                                startCommonActivity();
                    } else {
                        Intent intent = new Intent(mContext, CarnivalHomePageActivity.class);
                        // The position is sent as a string, so the second tile sends "2".
                        intent.putExtra("position", (position + 1) + "");
                        mContext.startActivity(intent);
                    }
                } else if ("121".equals(imgAndLink.getTargetCode())) {
                    mContext.startActivity(TopicDetailActity.
                            getIntent(mContext, imgAndLink.getLinkUrl(), "wonderful", "" + (position + 1)));
                } else if ("61".equals(imgAndLink.getTargetCode())) {
                    mContext.startActivity(ActivitysSpecialActivity.getIntent
                            (mContext, "wonderful", "" + (position + 1)));
                } else {
                    // Any other or missing target code opens the link in the web view, tagged with
                    // module "wonderful" and the tile's position.
                    WebViewLauncher.of(mContext).
                            setModuleCode("wonderful").
                            setEntryCode((position + 1) + "").
                            setUrl(imgAndLink.getLinkUrl()).
                            startCommonActivity();
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list shows no tiles instead of throwing.
        return mData != null ? mData.size() : 0;
    }

    static class HomeWonderfulHolder extends RecyclerView.ViewHolder {

        /**
         * The tile image; the click listener is attached to it rather than to the whole item view.
         */
        private ImageView imageView;

        public HomeWonderfulHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.imageView);
        }
    }
}
