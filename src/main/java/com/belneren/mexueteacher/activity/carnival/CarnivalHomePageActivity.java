/*
 * Shows the carnival home page as a plain text list. loadHomePage asks carnival?m=getHomeflashSale
 * through LegacyPageLoader, and show flattens the reply into rows. Two parallel lists are kept in
 * step by add: the adapter holds each row's text, and urls holds the link at the same index, null
 * for heading rows. A tap opens the link at that index in the common web view and does nothing for
 * rows without a link.
 */
package com.belneren.mexueteacher.activity.carnival;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.http.RequestMap;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.activity.webview.utils.WebViewLauncher;
import com.belneren.mexueteacher.model.carnival.CarnivalBannerItem;
import com.belneren.mexueteacher.model.carnival.FunctionItem;
import com.belneren.mexueteacher.model.carnival.GoodsItem;
import com.belneren.mexueteacher.model.carnival.HomePageModel;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.LegacyPageLoader;
import com.belneren.mexueteacher.vollbean.RequestMapChild;

import java.util.ArrayList;
import java.util.List;

/**
 * 米学狂欢节的首页（carnival 的 getHomeflashSale）：活动标题、轮播图、入口、抽奖、限时抢购和米币兑换的商品、
 * 更多内容，一行一项；点一行在网页里打开它的地址（商品打开商品页）。
 */
public class CarnivalHomePageActivity extends BaseActivity {

    /**
     * Parallel to the adapter's rows: index i here is the link of row i, so every change must go
     * through add, or clear both lists together.
     */
    private final List<String> urls = new ArrayList<String>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        setContentView(listView);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String url = urls.get(position);
                if (!TextUtils.isEmpty(url)) {
                    WebViewLauncher.of(CarnivalHomePageActivity.this).setUrl(url).startCommonActivity();
                }
            }
        });
        loadHomePage();
    }

    private void add(String text, String url) {
        // A null text becomes an empty row, so the text list and the url list keep the same
        // length.
        adapter.add(text == null ? "" : text);
        urls.add(url);
    }

    private void show(HomePageModel page) {
        // Clearing both lists first lets show run again on a new reply without duplicating rows.
        adapter.clear();
        urls.clear();
        HomePageModel.Result result = page.getResult();
        if (result != null) {
            // The title is a heading row with a null link, so tapping it does nothing.
            add(result.getTitle(), null);
            if (result.getHeadImgs() != null) {
                for (CarnivalBannerItem banner : result.getHeadImgs()) {
                    // A banner appears as the text of its image address, and its row opens the
                    // banner's content url.
                    add(banner.getImgUrl(), banner.getContentUrl());
                }
            }
            if (result.getEntrys() != null) {
                for (FunctionItem entry : result.getEntrys()) {
                    add(entry.getEntryTitle(), entry.getEntryUrl());
                }
            }
            if (!TextUtils.isEmpty(result.getLuckDrawUrl())) {
                add("抽奖", result.getLuckDrawUrl());
            }
        }
        // The goods sections come from the page model itself, so they are added even when result
        // is null; an empty or missing goods list adds no heading.
        addGoods("限时抢购", page.getTimeLimitGoods());
        addGoods("米币兑换", page.getMiGoods());
        if (!TextUtils.isEmpty(page.getMoreContentUrl())) {
            add("更多", page.getMoreContentUrl());
        }
    }

    private void addGoods(String title, List<GoodsItem> goods) {
        if (goods == null || goods.isEmpty()) {
            return;
        }
        add(title, null);
        for (GoodsItem item : goods) {
            // The row text is name, price and status joined by two spaces, e.g. name "Book", price
            // 9.9 and status "On sale" give "Book  9.9  On sale"; a null part shows as "null".
            add(item.getGoodsName() + "  " + item.getPrice() + "  " + item.getGoodsStatusInfo(), item.getGoodsUrl());
        }
    }

    private void loadHomePage() {
        RequestMap params = new RequestMapChild(this);
        params.put("m", "getHomeflashSale");
        LegacyPageLoader.load(this, ConstulInfo.URL_API + "carnival", params, HomePageModel.class,
                new LegacyPageLoader.OnPage<HomePageModel>() {
                    @Override
                    public void onPage(HomePageModel page) {
                        show(page);
                    }
                });
    }
}
