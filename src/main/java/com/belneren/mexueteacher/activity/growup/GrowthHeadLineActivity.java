/*
 * Shows the first ten school-wide growth records as one-line rows and opens a record's detail
 * screen when a row is tapped. onCreate builds a bare ListView with a string adapter and then
 * calls loadHeadLines, which posts the findGrowthList request through LegacyPageLoader. The page
 * callback refills two parallel lists in one loop: items holds the records and the adapter holds
 * their display strings. Because both are filled in the same order, a row's position also indexes
 * its record, and the click handler relies on that.
 */
package com.belneren.mexueteacher.activity.growup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.http.RequestMap;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.LegacyPageLoader;
import com.belneren.mexueteacher.vollbean.RequestMapChild;

import java.util.ArrayList;
import java.util.List;

/**
 * 成长头条：成长记录的头条（growth 的 findGrowthList，全校范围，第一页，同 GrowupPagerFragment 的请求），
 * 一条一行（谁、说了什么）；点一条打开这条成长记录的详情。
 */
public class GrowthHeadLineActivity extends BaseActivity {

    /**
     * Kept in step with the adapter's strings, so row n on screen is items.get(n); anything that
     * adds rows must add to both lists in the same order.
     */
    private final List<GrowthHeadLineItem> items = new ArrayList<GrowthHeadLineItem>();
    private ArrayAdapter<String> adapter;

    public static Intent getIntent(Activity activity) {
        return new Intent(activity, GrowthHeadLineActivity.class);
    }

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
                Intent intent = new Intent(GrowthHeadLineActivity.this, ShowGrowthDetails.class);
                // The tapped position is used directly as an index into items, which is valid only
                // because onPage fills both lists together.
                intent.putExtra("recordId", items.get(position).getRecordId());
                intent.putExtra("classId", "");
                intent.putExtra("position", position);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        });
        loadHeadLines();
    }

    private void loadHeadLines() {
        RequestMap params = new RequestMapChild(this);
        params.put("m", "findGrowthList");
        params.put("type", "school");
        params.put("pageNum", "1");
        params.put("pageSize", "10");
        LegacyPageLoader.load(this, ConstulInfo.URL_API + "growth", params, GrowthHeadLine.class,
                new LegacyPageLoader.OnPage<GrowthHeadLine>() {
                    @Override
                    public void onPage(GrowthHeadLine headLine) {
                        // Both lists are cleared before refilling, so a repeated load replaces the
                        // rows instead of appending to them. A reply with no dynamic items leaves
                        // the screen empty.
                        items.clear();
                        adapter.clear();
                        if (headLine.getDynamicItem() != null) {
                            items.addAll(headLine.getDynamicItem());
                            for (GrowthHeadLineItem item : items) {
                                // Each row is the cell name, a full-width colon, then the content;
                                // for example, name A and content B shows "A：B".
                                adapter.add(item.getCellName() + "：" + item.getContent());
                            }
                        }
                    }
                });
    }
}
