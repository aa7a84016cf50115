package com.belneren.mexueteacher.activity.growup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 成长头条：成长记录的头条（growth 的 findGrowthList，全校范围，第一页，同 GrowupPagerFragment 的请求），
 * 一条一行（谁、说了什么）；点一条打开这条成长记录的详情。
 */
public class GrowthHeadLineActivity extends BaseActivity {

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
        ShowDialog.showDialog(this, "正在加载...");
        RequestMap params = new RequestMapChild(this);
        params.put("m", "findGrowthList");
        params.put("type", "school");
        params.put("pageNum", "1");
        params.put("pageSize", "10");
        RequestManager.getInstance().post(ConstulInfo.URL_API + "growth", params,
                new RequestManager.RequestListener() {
                    @Override
                    public void onRequest() {
                    }

                    @Override
                    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
                        ShowDialog.dismissDialog();
                        if (!new JsonValidator().validate(response)) {
                            return;
                        }
                        GrowthHeadLine headLine = new Gson().fromJson(response, GrowthHeadLine.class);
                        if (headLine == null || !headLine.isSuccess()) {
                            if (headLine != null && !TextUtils.isEmpty(headLine.getMsg())) {
                                StaticClass.showToast2(GrowthHeadLineActivity.this, headLine.getMsg());
                            }
                            return;
                        }
                        items.clear();
                        adapter.clear();
                        if (headLine.getDynamicItem() != null) {
                            items.addAll(headLine.getDynamicItem());
                            for (GrowthHeadLineItem item : items) {
                                adapter.add(item.getCellName() + "：" + item.getContent());
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMsg, String url, int actionId) {
                        ShowDialog.dismissDialog();
                        StaticClass.showToast2(GrowthHeadLineActivity.this, "网络连接异常，请稍后重试");
                    }
                }, false, 30000, 1, 1);
    }
}
