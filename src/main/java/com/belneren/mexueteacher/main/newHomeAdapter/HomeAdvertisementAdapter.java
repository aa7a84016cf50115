/*
 * Renders one advertisement image as a single-row section of a vlayout DelegateAdapter page and
 * sends taps on it to a destination. The constructor stores the context and the ad info.
 * onCreateLayoutHelper gives the section a bottom margin and onCreateViewHolder inflates the ad
 * layout. onBindViewHolder loads the image with Picasso and attaches a click handler that reads
 * the same ad info when tapped.
 */
package com.belneren.mexueteacher.main.newHomeAdapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.carnival.CarnivalHomePageActivity;
import com.belneren.mexueteacher.activity.webview.utils.WebViewLauncher;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.sdk.model.HomeAdvertisementInfo;
import com.belneren.sdk.utils.ConvertUtils;
import com.squareup.picasso.Picasso;

public class HomeAdvertisementAdapter extends DelegateAdapter.Adapter<HomeAdvertisementAdapter.AdvertisementViewHolder> {
    /**
     * Read on every bind and every click; when null the row still exists but shows no image and
     * ignores taps.
     */
    private HomeAdvertisementInfo mHomeAdvertisementInfo;
    private Context mContext;

    public HomeAdvertisementAdapter(Context context, HomeAdvertisementInfo homeAdvertisementInfo) {
        mHomeAdvertisementInfo = homeAdvertisementInfo;
        mContext = context;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        // The 10dp margin is converted to pixels with the context's density, separating this
        // section from the one below it.
        singleLayoutHelper.setMarginBottom(ConvertUtils.dp2px(mContext, 10f));
        return singleLayoutHelper;
    }

    @Override
    public AdvertisementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdvertisementViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_home_advertisement, parent, false));
    }

    @Override
    public void onBindViewHolder(AdvertisementViewHolder holder, int position) {
        if (mHomeAdvertisementInfo != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击广告友盟
                    UMengUtils.onEvent(mContext, "advert");
                    // A "carnival" target code gets special handling; every other code, including
                    // null, opens the target in the app web view.
                    if ("carnival".equals(mHomeAdvertisementInfo.getTargetCode())) {
                        // When the target type is true, the target string is first tried as a URI
                        // for any app that can view it.
                        if (mHomeAdvertisementInfo.getTargetType()) {
                            Intent intentToWebView=new Intent();
                            intentToWebView.setAction(("android.intent.action.VIEW"));
                            Uri content_url= Uri.parse(mHomeAdvertisementInfo.getTarget());
                            intentToWebView.setData(content_url);
                            // resolveActivity returns null when no installed app handles the URI,
                            // and startActivity would then throw ActivityNotFoundException, so the
                            // carnival page is opened instead.
                            if(intentToWebView.resolveActivity(mContext.getPackageManager())!=null) {
                                //启动
                                mContext.startActivity(intentToWebView);
                            }else {
                                Intent intent = new Intent(mContext, CarnivalHomePageActivity.class);
                                mContext.startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(mContext, CarnivalHomePageActivity.class);
                            mContext.startActivity(intent);
                        }
                    } else {
                        WebViewLauncher.of(mContext).setUrl(mHomeAdvertisementInfo.getTarget()).startCommonActivity();
                    }
                }
            });
            // The same drawable serves as placeholder and error image, so a slow or failed load
            // shows the default picture rather than an empty view.
            Picasso.with(mContext)
                    .load(mHomeAdvertisementInfo.getImg())
                    .placeholder(R.drawable.home_activity_default)
                    .error(R.drawable.home_activity_default)
                    .into(holder.mAdsView);
        }
    }

    @Override
    public int getItemCount() {
        // The section always reports exactly one row, whether or not ad info is present.
        return 1;
    }


    public class AdvertisementViewHolder extends RecyclerView.ViewHolder {

        private ImageView mAdsView;

        public AdvertisementViewHolder(View itemView) {
            super(itemView);
            mAdsView = (ImageView) itemView.findViewById(R.id.mexue_ads_image);
        }

    }
}
