/*
 * Pages through one view per image in a ViewPager, with a row of dots laid over the bottom.
 * Settings are stored until start, which builds the pages and dots from imageUrls with the image
 * loader, installs a new pager adapter and posts the auto-play runnable. update replaces the
 * images and, once start has run, rebuilds at once. Auto play is a self-reposting Runnable on the
 * main-thread handler; it stops when the view is detached and resumes when it is attached again
 * after start.
 */
package com.belneren.sdk.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：一页一张图，图片由 ImageLoaderInterface 生成和加载，可自动翻页，底部圆点指示当前页。
 * 点击回调的位置从 1 开始。update 给出图片，start 建页面并开始。
 */
public class Banner extends FrameLayout {

    /** setBannerStyle: no indicator. */
    public static final int NOT_INDICATOR = 0;
    /** setBannerStyle: dots. */
    public static final int CIRCLE_INDICATOR = 1;

    private final BannerViewPager viewPager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the raw image sources, handed to the loader as they are; getImageUrls returns this
     * live list.
     */
    private final List<Object> imageUrls = new ArrayList<>();
    /**
     * Holds one page view per image, in the same order; the pager adapter serves these views
     * rather than creating its own.
     */
    private final List<View> imageViews = new ArrayList<>();

    private ImageLoaderInterface imageLoader;
    private OnBannerClickListener listener;
    private int bannerStyle = CIRCLE_INDICATOR;
    private boolean autoPlay = true;
    private int delayTime = 2000;
    /**
     * Set by the first start and never cleared, so later update calls rebuild the pages and
     * reattaching to a window resumes play.
     */
    private boolean started;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            // With a single image, or with auto play turned off, the runnable stops without
            // reposting. Example with three pages: page 2 moves to page 0, wrapping to the first.
            if (imageViews.size() > 1 && autoPlay) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % imageViews.size());
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new BannerViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(indicator, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    public void setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
    }

    public void setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void isAutoPlay(boolean isAutoPlay) {
        this.autoPlay = isAutoPlay;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    /**
     * 5 left, 6 centre, 7 right.
     */
    public void setIndicatorGravity(int type) {
        // Any type other than 5 or 7 centres the dots.
        int gravity = type == 5 ? Gravity.LEFT : type == 7 ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        // The cast holds because the constructor gave the indicator FrameLayout parameters.
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        lp.gravity = Gravity.BOTTOM | gravity;
        indicator.setLayoutParams(lp);
    }

    public void setOffscreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
    }

    public void setPageMargin(int pageMargin) {
        viewPager.setPageMargin(pageMargin);
    }

    public void setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            // The transformer class needs a public no-argument constructor. If creating it fails,
            // the stack trace is printed and the pager keeps its current transformer.
            viewPager.setPageTransformer(true, transformer.newInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    /**
     * New images; a started banner shows them at once.
     */
    public void update(List<?> imageUrls) {
        this.imageUrls.clear();
        if (imageUrls != null) {
            this.imageUrls.addAll(imageUrls);
        }
        // Before start, only the list changes; start builds the pages later.
        if (started) {
            start();
        }
    }

    public List<Object> getImageUrls() {
        return imageUrls;
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    /**
     * Builds one page per image and shows the first.
     */
    @SuppressWarnings("unchecked")
    public void start() {
        started = true;
        // Cancels any pending page turn before the pages it would act on are replaced.
        stopAutoPlay();
        imageViews.clear();
        indicator.removeAllViews();
        for (int i = 0; i < imageUrls.size(); i++) {
            // A loader may supply its own view type. Without a loader, or if it returns null, a
            // plain ImageView is used, and it stays empty when there is no loader.
            View view = imageLoader != null ? imageLoader.createImageView(getContext()) : null;
            if (view == null) {
                view = new android.widget.ImageView(getContext());
            }
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), imageUrls.get(i), view);
            }
            // Click positions count from 1: the first image reports 1.
            final int position = i + 1;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnBannerClick(position);
                    }
                }
            });
            imageViews.add(view);
            // With NOT_INDICATOR no dots are added, so selectDot finds nothing to colour.
            if (bannerStyle != NOT_INDICATOR) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
                lp.leftMargin = dp(3);
                lp.rightMargin = dp(3);
                indicator.addView(dot, lp);
            }
        }
        // A single image hides the dots, since there is nothing to page to.
        indicator.setVisibility(imageViews.size() > 1 ? VISIBLE : GONE);
        // A fresh adapter each time makes the pager drop the pages built from the previous list.
        viewPager.setAdapter(new BannerPagerAdapter());
        viewPager.setCurrentItem(0);
        selectDot(0);
        // When auto play is off nothing is posted. startAutoPlay can still be called directly, but
        // the runnable checks autoPlay and stops at once.
        if (autoPlay) {
            startAutoPlay();
        }
    }

    public void startAutoPlay() {
        // Removing first keeps a single pending runnable even if this is called repeatedly.
        handler.removeCallbacks(nextPage);
        handler.postDelayed(nextPage, delayTime);
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(nextPage);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started && autoPlay) {
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoPlay();
    }

    private void selectDot(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // Each dot gets a new oval every time: the current page's dot is solid white and the
            // rest are translucent white.
            dot.setColor(i == position ? Color.WHITE : 0x88ffffff);
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(int dp) {
        // Rounds to the nearest pixel: at density 1.5, 6 dp is 9.0 + 0.5, giving 9 px, and 3 dp is
        // 4.5 + 0.5, giving 5 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = imageViews.get(position);
            // The same view objects outlive adapters, so a view may still sit in a container from
            // an earlier adapter or instantiation. It is detached before being added here.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
