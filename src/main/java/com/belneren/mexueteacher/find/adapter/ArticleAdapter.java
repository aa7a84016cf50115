/*
 * Builds the discover feed out of three row kinds: an optional horizontal strip of navigation
 * shortcuts, an optional banner image, and article cards from the adapter's items. getItemViewType
 * picks the kind from the position and from whether setNavigationItems and setBanner supplied
 * data, and buildViewHolder inflates the matching layout. bindViewHolder then fills the row and
 * attaches taps that report a statistics event where one applies and open a web page or an in-app
 * screen. Set the navigation items and the banner before rows are bound, because the view type is
 * computed from them at that moment.
 */
package com.belneren.mexueteacher.find.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.find.bean.BannerAdvertInfoBean;
import com.belneren.mexueteacher.find.bean.ContentInfoBean;
import com.belneren.mexueteacher.find.bean.ListNavigationBean;
import com.belneren.mexueteacher.main.activity.ActivitysSpecialActivity;
import com.belneren.mexueteacher.meters.activity.MmathHomeworkList;
import com.belneren.mexueteacher.topic.activity.TopicActivity;
import com.belneren.mexueteacher.topic.activity.TopicDetailActity;
import com.belneren.mexueteacher.util.ImageLoader;
import com.belneren.mexueteacher.util.StatisticsHelper;
import com.belneren.mexueteacher.util.StringUtils;
import com.belneren.mexueteacher.web.WebLauncher;

import java.util.List;

public class ArticleAdapter extends BaseRecyclerAdapter<ContentInfoBean> {

    /**
     * Shortcuts for the strip at position 0; when this is null, no strip row exists.
     */
    List<ListNavigationBean> navigationItems;
    float itemSpacing;

    public ArticleAdapter(Context context) {
        super(context);
    }

    /**
     * Banner shown at position 1; when this is null, that position becomes an article row.
     */
    private BannerAdvertInfoBean banner;

    public void setBanner(BannerAdvertInfoBean banner) {
        this.banner = banner;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    @Override
    public void onInitView(BaseViewHolder holder, ContentInfoBean item, int position) {
        // Delegates to bindViewHolder, which picks its branch from getItemViewType rather than
        // from the holder's class.
        bindViewHolder(holder, (ContentInfoBean) item, position);
    }

    public void bindViewHolder(BaseViewHolder holder, final ContentInfoBean item, int position) {

        // The branch must match the view type passed to buildViewHolder, because each branch casts
        // the holder to the class created for that type.
        int type = getItemViewType(position);
        if (type == 0) {
            // A new horizontal layout manager and TopFunctionAdapter are built on every bind of
            // the strip, so a rebind always shows the current navigationItems.
            if (navigationItems != null) {
                TopViewHolder viewHolder = (TopViewHolder) holder;
                LinearLayoutManager manager = new LinearLayoutManager(mContext);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                viewHolder.rvTopFunction.setLayoutManager(manager);
                TopFunctionAdapter adapter = new TopFunctionAdapter(mContext);
                adapter.setList(navigationItems);
                viewHolder.rvTopFunction.setAdapter(adapter);
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseViewHolder itemHolder, int pos) {
                        // A null or empty type is mapped to "" because a switch on a null String
                        // throws NullPointerException. "" then reaches the default branch, which
                        // opens the item's more-URL.
                        String type;
                        if (StringUtils.isEmpty(navigationItems.get(pos).getType())) {
                            type = "";
                        } else {
                            type = navigationItems.get(pos).getType();
                        }
                        switch (type) {
                            // The web shortcuts all open getMoreUrl and differ only in the
                            // statistics event they report. "toPic" and "meCount" open in-app
                            // screens instead, and "meCount" reports no event.
                            case "xyfc":
                                StatisticsHelper.reportEventWithTime("find_campusStyle");
                                WebLauncher.create(mContext)
                                        .setUrl(navigationItems.get(pos).getMoreUrl())
                                        .start();
                                break;
                            case "jxgy":
                                StatisticsHelper.reportEventWithTime("find_homeSchool");
                                WebLauncher.create(mContext)
                                        .setUrl(navigationItems.get(pos).getMoreUrl())
                                        .start();
                                break;
                            case "store":
                                StatisticsHelper.reportEventWithTime("find_mexueShop");
                                WebLauncher.create(mContext)
                                        .setUrl(navigationItems.get(pos).getMoreUrl())
                                        .start();
                                break;
                            case "toPic":
                                StatisticsHelper.reportEventWithTime("find_topic");
                                Intent intent = TopicActivity.createIntent(mContext);
                                mContext.startActivity(intent);
                                break;
                            case "meCount":
                                Intent theIntent = new Intent(mContext, MmathHomeworkList.class);
                                mContext.startActivity(theIntent);
                                break;
                            case "mxt":
                                StatisticsHelper.reportEventWithTime("find_mexueClass");
                                WebLauncher.create(mContext)
                                        .setUrl(navigationItems.get(pos).getMoreUrl())
                                        .start();
                                break;
                            default:
                                WebLauncher.create(mContext)
                                        .setUrl(navigationItems.get(pos).getMoreUrl())
                                        .start();
                                break;
                        }
                    }
                });

            }
        } else if (type == 1) {
            final HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // banner is non-null here, because type 1 is returned only when a banner was set.
            ImageLoader.loadRoundImage(banner.getImgUrl(),headerViewHolder.ivHeader,R.drawable.new_default_image);
            headerViewHolder.ivHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same empty-to-"" mapping guards this switch. "61" opens the special
                    // activities screen, "121" opens the topic detail for linkUrl, and any other
                    // code, including none, opens linkUrl in the web view.
                    switch (StringUtils.isEmpty(banner.getTargetCode()) ? "" : banner.getTargetCode()){
                        case "61":
                            mContext.startActivity(ActivitysSpecialActivity.newIntent(mContext, "banner", ""));
                            break;
                        case "121":
                            mContext.startActivity(TopicDetailActity.createIntent(mContext, banner.getLinkUrl(),0));
                            break;
                        default:
                            WebLauncher.create(mContext)
                                    .setUrl(banner.getLinkUrl())
                                    .launch();
                    }
                }
            });
        } else {
            ContentViewHolder contentHolder = (ContentViewHolder) holder;
            // With a null item the card's texts are left untouched, and the tap handler below does
            // nothing.
            if (item!=null){
                // Codes other than these four keep whatever background the recycled view already
                // had. The label text is set for any non-empty code; an empty code clears it.
                if (!StringUtils.isEmpty(item.getCode())) {
                    if (item.getCode().equals("jxgy")) {
                        contentHolder.findType.setBackgroundResource(R.drawable.shape_find_bg);
                    } else if (item.getCode().equals("mxt")) {
                        contentHolder.findType.setBackgroundResource(R.drawable.shape_find_bg2);
                    } else if (item.getCode().equals("xyfc")) {
                        contentHolder.findType.setBackgroundResource(R.drawable.shape_find_bg3);
                    } else if (item.getCode().equals("hdtj")) {
                        contentHolder.findType.setBackgroundResource(R.drawable.shape_find_bg4);
                    }
                    contentHolder.findType.setText(item.getName());
                } else {
                    contentHolder.findType.setText("");
                    contentHolder.findType.setBackgroundResource(0);
                }

                contentHolder.findContent.setText(item.getSubTitle());
                contentHolder.findTitle.setText(item.getTitle());
                // The image view is hidden for an empty URL, but the Glide request runs either
                // way, so a recycled view is given a new request instead of keeping the previous
                // card's picture.
                if (StringUtils.isEmpty(item.getImgUrl())){
                    contentHolder.ivImg.setVisibility(View.GONE);
                }else {
                    contentHolder.ivImg.setVisibility(View.VISIBLE);
                }
                Glide.with(mContext).load(item.getImgUrl())
                        .placeholder(R.drawable.new_default_image)
                        .error(R.drawable.new_default_image)
                        .centerCrop()
                        .into(contentHolder.ivImg);
            }
            // The listener is replaced on every bind, so a recycled card opens the link of its
            // current item.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item != null) {
                        WebLauncher.create(mContext)
                                .setUrl(item.getLinkUrl())
                                .start();
                    }
                }
            });
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Example: with navigation items and a banner, positions 0, 1, 2 give types 0, 1, 2. With
        // only a banner, position 0 is an article (2) and position 1 is the banner (1). With
        // neither, every position gives 2.
        if (position==0&&navigationItems!=null){
            return 0;
        }else if (position==1&&banner!=null){
            return 1;
        }
        return 2;
    }

    /**
     * Layout per type: 0 is the function strip, 1 the header image, and anything else the article
     * card. Each is inflated against parent without attaching, since RecyclerView attaches the row
     * itself.
     */
    public BaseViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_top_list, parent, false);
            return new TopViewHolder(view);
        }else if (viewType==1){
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_header, parent, false);
            return new HeaderViewHolder(view);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_find_content, parent, false);
        return new ContentViewHolder(view);

    }

    /**
     * Does not notify the adapter, so the strip appears only once the list is next rebound.
     */
    public void setNavigationItems(List<ListNavigationBean> navigationItems) {
        this.navigationItems = navigationItems;
    }

    class TopViewHolder extends BaseViewHolder {

        @BindView(R.id.rv_top_function)
        RecyclerView rvTopFunction;

        public TopViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ContentViewHolder extends BaseViewHolder {

        @BindView(R.id.find_type)
        TextView findType;
        @BindView(R.id.find_title)
        TextView findTitle;
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.find_content)
        TextView findContent;

        public ContentViewHolder(View itemView) {
            super(itemView);

        }
    }

    class HeaderViewHolder extends BaseViewHolder{

        @BindView(R.id.iv_header)
        ImageView ivHeader;
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
