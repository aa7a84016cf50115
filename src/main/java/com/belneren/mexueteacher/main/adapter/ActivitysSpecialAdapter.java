/*
 * Drives a list page with four fixed header rows and then item rows. Position 0 is an image
 * banner, 1 is a title with a collapsible introduction, 2 is a nested list of activity entries and
 * 3 is a tab strip. Every later position is a picture-and-text row that opens its web link when
 * tapped. The position decides the view type, and the type picks both the inflated layout and the
 * branch of bindViewHolder. Binding keeps the latest holder of each header row in a field. The
 * public setters write through those fields, so each setter works only after its row has been
 * bound.
 */
package com.belneren.mexueteacher.main.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.activity.drama.SpecialInfoActivitysEntrys;
import com.belneren.mexueteacher.activity.drama.SpecialInfoArticelTab;
import com.belneren.mexueteacher.activity.drama.SpecialInfoHeadImgs;
import com.belneren.mexueteacher.activity.drama.SpecialInfoResponse;
import com.belneren.mexueteacher.main.bean.SpecialRecommend;
import com.belneren.mexueteacher.util.ImageLoader;
import com.belneren.mexueteacher.util.ScreenUtils;
import com.belneren.mexueteacher.web.WebLauncher;
import com.belneren.mexueteacher.widget.CommonTabLayout;
import com.belneren.mexueteacher.widget.banner.Banner;
import com.belneren.mexueteacher.widget.banner.OnBannerClickListener;
import com.belneren.mexueteacher.widget.banner.SpecialBannerImageLoader;
import com.belneren.mexueteacher.widget.banner.Transformer;
import com.belneren.mexueteacher.widget.tablayout.listener.OnTabSelectListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ActivitysSpecialAdapter extends BaseRecyclerAdapter implements OnTabSelectListener {

    /**
     * These view type codes equal the header positions 0 to 3. getItemViewType returns the unnamed
     * code 4 for all item rows.
     */
    private final int viewTypeBanner = 0;
    private final int viewTypeIntroduction = 1;
    private final int viewTypeContent = 2;
    private final int viewTypeHot = 3;
    private String titleText;
    private String introductionText;
    /**
     * Tracks whether the introduction is shown in full. Only the more/take-up click changes it.
     */
    private boolean expanded;
    private CollapseListener collapseListener;
    /**
     * Holds the rows for the nested list. It starts as a single null element, so the nested
     * adapter has one row before any response arrives. When the content row binds with a response
     * present, the response's activity entries replace it.
     */
    private List<SpecialInfoActivitysEntrys> entries;
    private List<SpecialInfoHeadImgs> headImgs;
    /**
     * These hold the most recently bound holder of each header type. The setters reach the views
     * through them, so each stays null until its row has been bound.
     */
    IntroductionViewHolder introductionHolder;
    ContentViewHolder contentHolder;
    HotViewHolder hotHolder;
    BannerViewHolder bannerHolder;
    /**
     * The rounded-corner transformation is applied to every item thumbnail. It is created once in
     * the constructor with the value 5.
     */
    ImageLoader.RoundCornerDensityTransformation transformation;
    /**
     * The nested list adapter is recreated each time the content row binds. setResponse feeds
     * whichever instance was created last.
     */
    SpecialAdapter adapter;
    private SpecialInfoResponse response;
    private TabSelectListener tabListener;
    private List<SpecialInfoArticelTab> tabs = new ArrayList<>();

    public ActivitysSpecialAdapter(Context context) {
        super(context);
        transformation = new ImageLoader.RoundCornerDensityTransformation(context, 5);
        entries = new ArrayList<>();
        entries.add(null);
    }

    /**
     * Passes tab selections from the hot row's tab strip on to the registered listener. With no
     * listener the selection is dropped, and reselecting a tab does nothing.
     */
    @Override
    public void onTabSelect(int position) {
        if (tabListener != null) {
            tabListener.onTabSelected(position);
        }
    }

    @Override
    public void onTabReselect(int position) {

    }

    public interface TabSelectListener {
        void onTabSelected(int position);
    }

    static class ContentViewHolder extends BaseViewHolder {
        @BindView(R.id.rv_content)
        RecyclerView rvContent;

        public ContentViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class HotViewHolder extends BaseViewHolder {
        @BindView(R.id.indicator_recommend)
        CommonTabLayout indicatorRecommend;
        @BindView(R.id.content_container)
        LinearLayout contentContainer;

        public HotViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class IntroductionViewHolder extends BaseViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.introduction)
        TextView introduction;
        @BindView(R.id.tv_more)
        TextView tvMore;

        public IntroductionViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setTabSelectListener(TabSelectListener listener) {
        this.tabListener = listener;
    }

    /**
     * Stores the response for later rebinds of the content row and hands it to the nested adapter
     * at once. That adapter exists only after position 2 has been bound, so this must not be
     * called before then.
     */
    public void setResponse(SpecialInfoResponse response) {
        this.response = response;
        adapter.updateInfo(response);
    }

    @Override
    public void onInitView(BaseViewHolder holder, Object object, int position) {
        bindViewHolder(holder, (SpecialRecommend) object, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    /**
     * The branch is chosen by the row's view type, not by item. Header rows never read item; only
     * the last branch uses it.
     */
    public void bindViewHolder(final BaseViewHolder bHolder, final SpecialRecommend item, int position) {
        if (getItemViewType(position) == viewTypeBanner) {
            bannerHolder = (BannerViewHolder) bHolder;
            // The banner settings are applied again on every bind. The banner is then started with
            // auto-play, turning pages every 5000 ms.
            bannerHolder.banner.setBannerStyle(1);
            bannerHolder.banner.setImageLoader(new SpecialBannerImageLoader());
            bannerHolder.banner.setBannerAnimation(Transformer.Default);
            bannerHolder.banner.isAutoPlay(true);
            bannerHolder.banner.setDelayTime(5000);
            bannerHolder.banner.setIndicatorGravity(6);
            bannerHolder.banner.setOffscreenPageLimit(3);
            // The image list is updated here only once setHeadImgs has supplied images.
            if (headImgs != null) {
                bindBanner(bannerHolder.banner);
            }
            bannerHolder.banner.start();
            bannerHolder.banner.startAutoPlay();
        } else if (getItemViewType(position) == viewTypeIntroduction) {
            introductionHolder = (IntroductionViewHolder) bHolder;
            // The click switches between a four-line view and an unlimited one and swaps the
            // toggle label between the more_all and take_up strings. Only collapsing notifies
            // collapseListener.
            introductionHolder.tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (expanded) {
                        expanded = false;
                        introductionHolder.introduction.setMaxLines(4);
                        introductionHolder.introduction.setText(introductionText);
                        introductionHolder.tvMore.setText(R.string.more_all);
                        if (collapseListener != null) {
                            collapseListener.onCollapse();
                        }
                    } else {
                        expanded = true;
                        introductionHolder.introduction.setMaxLines(Integer.MAX_VALUE);
                        introductionHolder.introduction.setText(introductionText);
                        introductionHolder.tvMore.setText(R.string.take_up);
                    }
                }
            });
        } else if (getItemViewType(position) == viewTypeContent) {
            contentHolder = (ContentViewHolder) bHolder;
            // A new layout manager and adapter are made on every bind, so the adapter field always
            // points at the one attached to the visible list. The placeholder list goes in first
            // and is replaced by the response's entries if a response has already been set.
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            contentHolder.rvContent.setLayoutManager(manager);
            adapter = new SpecialAdapter(mContext);
            contentHolder.rvContent.setAdapter(adapter);
            adapter.setList(entries);
            if (response != null) {
                entries = response.getResult().getActivityEntrys();
                adapter.setList(entries);
            }
        } else if (getItemViewType(position) == viewTypeHot) {
            hotHolder = (HotViewHolder) bHolder;
            // Tab events come to this adapter, which forwards them in onTabSelect.
            hotHolder.indicatorRecommend.setOnTabSelectListener(this);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) hotHolder.indicatorRecommend.getLayoutParams();
            // The width is two thirds of the screen width, dividing first. A 1080 px screen gives
            // 1080 / 3 * 2 = 720, and a 1081 px screen also gives 360 * 2 = 720. The cast requires
            // the tab strip's parent to be a LinearLayout.
            params.width = ScreenUtils.getScreenWidth(mContext) / 3 * 2;
            hotHolder.indicatorRecommend.setLayoutParams(params);
        } else {
            final ItemSpecialViewHolde holder = (ItemSpecialViewHolde) bHolder;
            // The thumbnail is sized to 80 by 60 dp converted to pixels and rounded by the shared
            // transformation. It shows the default drawable both while loading and on error.
            Glide.with(mContext).load(((SpecialRecommend) getItem(position)).getImgPath())
                    .transform(transformation)
                    .override(ScreenUtils.dip2px(mContext,80),ScreenUtils.dip2px(mContext,60))
                    .placeholder(R.drawable.myvideo_list_default)
                    .error(R.drawable.myvideo_list_default)
                    .into(holder.logo);
            holder.name.setText(((SpecialRecommend) getItem(position)).getTitle());
            holder.describe.setText(((SpecialRecommend) getItem(position)).getContent());
            // Position 4 is the first row after the four headers, so it hides its top divider.
            // Only the last position in getList() shows a bottom divider; with ten entries, that
            // is position 9.
            if (position == 4) {
                holder.topLine.setVisibility(View.GONE);
            } else {
                holder.topLine.setVisibility(View.VISIBLE);
            }
            if (position == getList().size() - 1) {
                holder.bottomLine.setVisibility(View.VISIBLE);
            } else {
                holder.bottomLine.setVisibility(View.GONE);
            }

            // A tap opens the item's H5 URL through WebLauncher.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebLauncher.create(mContext).setUrl(item.getH5Url()).start();
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return viewTypeBanner;
        } else if (position == 1) {
            return viewTypeIntroduction;
        } else if (position == 2) {
            return viewTypeContent;
        } else if (position == 3) {
            return viewTypeHot;
        }
        return 4;
    }

    /**
     * Inflates the layout for the type code, and any code other than 0 to 3 gets the item layout.
     * Each layout is inflated against parent without attaching to it.
     */
    public BaseViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        if (viewType == viewTypeBanner) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.header_special_banner, parent, false);
            return new BannerViewHolder(view);
        } else if (viewType == viewTypeIntroduction) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.header_special_introduction, parent, false);
            return new IntroductionViewHolder(view);
        } else if (viewType == viewTypeContent) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.special_content, parent, false);
            return new ContentViewHolder(view);
        } else if (viewType == viewTypeHot) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.header_hot_recommendation, parent, false);
            return new HotViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_activitys_special, parent, false);
            return new ItemSpecialViewHolde(view);
        }
    }

    public CollapseListener getCollapseListener() {
        return collapseListener;
    }

    public void setCollapseListener(CollapseListener collapseListener) {
        this.collapseListener = collapseListener;
    }

    /**
     * Called when the user collapses the introduction after expanding it.
     */
    public interface CollapseListener {
        void onCollapse();
    }

    static class BannerViewHolder extends BaseViewHolder {
        @BindView(R.id.banner)
        Banner banner;

        public BannerViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class ItemSpecialViewHolde extends BaseViewHolder {
        @BindView(R.id.logo)
        ImageView logo;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.describe)
        TextView describe;
        @BindView(R.id.top_line)
        View topLine;
        @BindView(R.id.bottom_line)
        View bottomLine;

        public ItemSpecialViewHolde(View itemView) {
            super(itemView);
        }
    }

    /**
     * Only stores the list, which takes effect the next time the banner row binds.
     */
    public void setHeadImgs(List<SpecialInfoHeadImgs> headImgs) {
        this.headImgs = headImgs;
    }

    /**
     * Builds the banner's image list from each head image's id, in list order. It attaches a click
     * handler that maps a clicked position back with position - 1, so position 1 opens
     * headImgs.get(0), launches that entry's content URL and logs a banner analytics event. The
     * handler reads the headImgs field at click time, so a later setHeadImgs changes which entry a
     * click resolves to.
     */
    private void bindBanner(Banner banner) {
        List<String> list = new ArrayList<>();
        for (SpecialInfoHeadImgs i : headImgs) {
            list.add(i.getImgId());
        }
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                // banner positions start at 1
                if (position <= headImgs.size()) {
                    SpecialInfoHeadImgs i = headImgs.get(position - 1);
                    if (i != null) {
                        WebLauncher.create(mContext).setUrl(i.getContentUrl()).launch();
                        MobclickAgent.onEvent(mContext, "banner");
                    }
                }
            }
        });
        banner.update(list);
    }

    /**
     * Requires introductionHolder, so position 1 must have been bound first. The texts are stored
     * so the expand/collapse toggle can set them again.
     */
    public void setIntroduction(String title, String introduction) {
        titleText = title;
        introductionText = introduction;
        introductionHolder.title.setText(title);
        introductionHolder.introduction.setText(introduction);

        // The overflow check is posted so it runs after layout. Before layout getWidth() returns
        // 0, and any non-empty text would count as overflowing.
        introductionHolder.introduction.post(new Runnable() {
            @Override
            public void run() {
                if (isIntroductionOverflowing()) {
                    introductionHolder.tvMore.setVisibility(View.VISIBLE);
                } else {
                    introductionHolder.tvMore.setVisibility(View.GONE);
                }
            }
        });
    }

    // true when the text needs more than four lines of the view's width
    private boolean isIntroductionOverflowing() {
        // Measures the text as one unbroken line and compares it with four times the content
        // width. A 600 px view with 20 px padding on each side allows 560 * 4 = 2240 px, so text
        // measuring 2300 px shows the more button.
        return introductionHolder.introduction.getPaint().measureText(
                introductionHolder.introduction.getText().toString()) > (introductionHolder.introduction.getWidth()
                - introductionHolder.introduction.getPaddingRight() - introductionHolder.introduction.getPaddingLeft()) * 4;
    }

    /**
     * A null or empty list is ignored and the previous tabs stay. Otherwise hotHolder is needed,
     * so position 3 must have been bound.
     */
    public void setTabData(List<SpecialInfoArticelTab> tabs) {
        if (tabs != null && tabs.size() > 0) {
            this.tabs = tabs;
            hotHolder.indicatorRecommend.setTabData(tabs);
        }
    }
}
