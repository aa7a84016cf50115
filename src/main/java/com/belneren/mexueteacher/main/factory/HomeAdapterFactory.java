/*
 * Turns one HomeModuleItem into the list of vlayout adapters that renders it. createAdapters picks
 * a fresh factory by the item's code, records it in adapterFactories under that code, and asks it
 * for adapters. Each factory is an anonymous subclass of one of two bases: Single yields the
 * content adapter alone, and Titled puts a HomeTitleAndAllAdapter before it. Heights are read
 * lazily through the Height hook, which a subclass points at its content adapter while building
 * it, so getHeight only means something after createAdapters has run.
 */
package com.belneren.mexueteacher.main.factory;

import android.content.Context;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.belneren.mexueteacher.main.newHomeAdapter.HomeAdvertisementAdapter;
import com.belneren.mexueteacher.main.newHomeAdapter.HomeBannerAdapter;
import com.belneren.mexueteacher.main.newHomeAdapter.HomeBannerAdvertAdapter;
import com.belneren.mexueteacher.main.newHomeAdapter.HomeDailyUsefulAdapter;
import com.belneren.mexueteacher.main.newHomeAdapter.HomeFeaturesAdapter;
import com.belneren.mexueteacher.main.newHomeAdapter.HomeIntroductionAdapter;
import com.belneren.mexueteacher.main.newHomeAdapter.HomeMallAdapter;
import com.belneren.mexueteacher.main.newHomeAdapter.HomeMallEntranceAdapter;
import com.belneren.mexueteacher.main.newHomeAdapter.HomeNoticAdapter;
import com.belneren.mexueteacher.main.newHomeAdapter.HomeTaskAdapter;
import com.belneren.mexueteacher.main.newHomeAdapter.HomeTitleAndAllAdapter;
import com.belneren.mexueteacher.main.newHomeAdapter.HomeTopicAdapter;
import com.belneren.mexueteacher.main.newHomeAdapter.HomeWonderfulAdapter;
import com.belneren.sdk.model.HomeModuleItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The home page's modules as list adapters, by the module's code (getHomeInfo's home_modules):
 * banner, core (the function grid), activity, advert, vas, recommend, course, shop, blackboard,
 * bannerAdvert, wonderful, topic, mallEntrance. Modules of other codes show nothing. The factory
 * of each code made so far is kept in adapterFactories (the guide asks it for its height).
 */
public class HomeAdapterFactory {

    /**
     * Holds one factory per code. A later module with the same code replaces the earlier entry,
     * and codes that map to no factory are never stored.
     */
    public Map<String, HomeAbstractAdapterFactory> adapterFactories = new HashMap<>();

    /**
     * item must not be null. An unknown or null code gives an empty list, which adds nothing to
     * the page.
     */
    public List<DelegateAdapter.Adapter> createAdapters(Context context, HomeModuleItem item) {
        HomeAbstractAdapterFactory factory = newFactory(item.getCode());
        if (factory == null) {
            return new ArrayList<>();
        }
        adapterFactories.put(item.getCode(), factory);
        return factory.createAdapters(context, item);
    }

    /**
     * Returns a new instance on each call, so every module keeps its own heightOf and title
     * adapter. Matching is exact and case-sensitive, because a String switch compares with equals.
     */
    private static HomeAbstractAdapterFactory newFactory(String code) {
        if (code == null) {
            return null;
        }
        switch (code) {
            case "banner":
                // Single modules that set no heightOf hook, like this one, always report a height
                // of 0.
                return new Single() {
                    @Override
                    DelegateAdapter.Adapter create(Context context, HomeModuleItem item) {
                        return new HomeBannerAdapter(context, item.getHomeBannerInfos());
                    }
                };
            case "core":
                // Titled modules return a title row plus their content; this one also wires
                // heightOf, so its height includes the function grid.
                return new Titled() {
                    @Override
                    String title(HomeModuleItem item) {
                        return item.getCoreTitle();
                    }

                    @Override
                    DelegateAdapter.Adapter create(Context context, HomeModuleItem item) {
                        HomeDailyUsefulAdapter adapter = new HomeDailyUsefulAdapter(context, item.getHomeCoreInfos());
                        // Links this factory's getHeight to the adapter built here. Until create
                        // runs, heightOf is null and counts as 0.
                        heightOf = adapter::getHeight;
                        return adapter;
                    }
                };
            case "activity":
                return new Titled() {
                    @Override
                    String title(HomeModuleItem item) {
                        return item.getActivityTitle();
                    }

                    @Override
                    DelegateAdapter.Adapter create(Context context, HomeModuleItem item) {
                        HomeTaskAdapter adapter = new HomeTaskAdapter(item.getHomeActivityInfos());
                        heightOf = adapter::getHeight;
                        return adapter;
                    }
                };
            case "vas":
                return new Titled() {
                    @Override
                    String title(HomeModuleItem item) {
                        return item.getVasTitle();
                    }

                    @Override
                    DelegateAdapter.Adapter create(Context context, HomeModuleItem item) {
                        HomeFeaturesAdapter adapter = new HomeFeaturesAdapter(context, item.getHomeVasInfos());
                        heightOf = adapter::getHeight;
                        return adapter;
                    }
                };
            case "course":
                return new Titled() {
                    @Override
                    String title(HomeModuleItem item) {
                        return item.getCourseTitle();
                    }

                    @Override
                    DelegateAdapter.Adapter create(Context context, HomeModuleItem item) {
                        // No content adapter is built, so a course module renders only its title
                        // row; Single.createAdapters drops the null.
                        return null;
                    }
                };
            case "advert":
                return new Single() {
                    @Override
                    DelegateAdapter.Adapter create(Context context, HomeModuleItem item) {
                        return new HomeAdvertisementAdapter(context, item.getHomeAdvertisementInfo());
                    }
                };
            case "recommend":
                return new Single() {
                    @Override
                    DelegateAdapter.Adapter create(Context context, HomeModuleItem item) {
                        return new HomeIntroductionAdapter(context, item.getHomeRecommendInfos());
                    }
                };
            case "shop":
                return new Titled() {
                    @Override
                    String title(HomeModuleItem item) {
                        return item.getShopTitle();
                    }

                    // Shop, wonderful and topic set no heightOf, so their getHeight counts the
                    // title row only.
                    @Override
                    DelegateAdapter.Adapter create(Context context, HomeModuleItem item) {
                        return new HomeMallAdapter(context, item.getHomeShopInfos(), item.getMoreUrl());
                    }
                };
            case "blackboard":
                return new Single() {
                    @Override
                    DelegateAdapter.Adapter create(Context context, HomeModuleItem item) {
                        return new HomeNoticAdapter(context, item.getHomeBlackboardInfo());
                    }
                };
            case "bannerAdvert":
                return new Single() {
                    @Override
                    DelegateAdapter.Adapter create(Context context, HomeModuleItem item) {
                        return new HomeBannerAdvertAdapter(context, item.getHomeBannerAdvertInfo());
                    }
                };
            case "wonderful":
                return new Titled() {
                    @Override
                    String title(HomeModuleItem item) {
                        return item.getWonderfulTitle();
                    }

                    @Override
                    DelegateAdapter.Adapter create(Context context, HomeModuleItem item) {
                        return new HomeWonderfulAdapter(context, item.getHomeWonderfulInfos());
                    }
                };
            case "topic":
                return new Titled() {
                    @Override
                    String title(HomeModuleItem item) {
                        return item.getTopicTitle();
                    }

                    @Override
                    DelegateAdapter.Adapter create(Context context, HomeModuleItem item) {
                        return new HomeTopicAdapter(item.getTopicInfo(), context);
                    }
                };
            case "mallEntrance":
                return new Single() {
                    @Override
                    DelegateAdapter.Adapter create(Context context, HomeModuleItem item) {
                        return new HomeMallEntranceAdapter(context, item.getMoreUrl(), item.getMallEntranceInfo());
                    }
                };
            default:
                return null;
        }
    }

    /** The height of a laid-out part (0 before). */
    interface Height {
        /**
         * Read on every getHeight call, so it reports the adapter's current height rather than one
         * captured at creation.
         */
        int get();
    }

    /** A module of one adapter. */
    private abstract static class Single extends HomeAbstractAdapterFactory {
        /**
         * Set by subclasses inside create. It stays null, and the height stays 0, for subclasses
         * that never set it.
         */
        Height heightOf;

        /**
         * Builds the content adapter; it may return null, as course does.
         */
        abstract DelegateAdapter.Adapter create(Context context, HomeModuleItem item);

        @Override
        public List<DelegateAdapter.Adapter> createAdapters(Context context, HomeModuleItem item) {
            List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
            // A null from create yields an empty list rather than a list holding a null.
            DelegateAdapter.Adapter adapter = create(context, item);
            if (adapter != null) {
                adapters.add(adapter);
            }
            return adapters;
        }

        @Override
        public int getHeight() {
            return heightOf == null ? 0 : heightOf.get();
        }
    }

    /** A module with a title row ("more" opens the module's page) over its content. */
    private abstract static class Titled extends Single {
        /**
         * Replaced on every createAdapters call, so getHeight sums the latest title row.
         */
        private HomeTitleAndAllAdapter titleAdapter;

        abstract String title(HomeModuleItem item);

        @Override
        public List<DelegateAdapter.Adapter> createAdapters(Context context, HomeModuleItem item) {
            // The title and moreUrl come from the item. The title row is always first, even when
            // there is no content adapter.
            titleAdapter = new HomeTitleAndAllAdapter(title(item), item.getMoreUrl());
            List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
            adapters.add(titleAdapter);
            adapters.addAll(super.createAdapters(context, item));
            return adapters;
        }

        @Override
        public int getHeight() {
            // Sum of the title and content heights. For example, a 40 px title over a 300 px core
            // grid gives 340; the sum is 0 before either adapter exists.
            return (titleAdapter == null ? 0 : titleAdapter.getHeight()) + super.getHeight();
        }
    }
}
