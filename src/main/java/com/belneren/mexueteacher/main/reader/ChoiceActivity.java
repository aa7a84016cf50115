/*
 * Builds a plain ListView in code and fills it once from a single request in onCreate. A tap
 * returns that row's ChoiceResult and closes the page. Two lists are kept in step: choices holds
 * the objects, and the ArrayAdapter holds only their names. A click position therefore indexes
 * choices directly.
 */
package com.belneren.mexueteacher.main.reader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.http.RequestMap;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.LegacyPageLoader;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.sdk.model.ChoiceBean;
import com.belneren.sdk.model.ChoiceResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择朗读作品参加的活动：活动一行一个，点一个把它（"Choice"）作为结果返回给发布页。
 * 活动从 lead/read 的 activityList 取。
 */
public class ChoiceActivity extends BaseActivity {

    /**
     * Index i here must match row i of adapter; both are rebuilt together in onPage.
     */
    private final List<ChoiceResult> choices = new ArrayList<ChoiceResult>();
    private ArrayAdapter<String> adapter;

    public static Intent getIntent(Context context) {
        return new Intent(context, ChoiceActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        setContentView(listView);
        // Starts empty, so the list shows no rows until the reply arrives.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // The click position is valid in choices only because adapter rows are added in
                // the same order. putExtra accepting it means ChoiceResult is Serializable or
                // Parcelable.
                data.putExtra("Choice", choices.get(position));
                // The result must be set before finish() for the caller to receive it.
                setResult(RESULT_OK, data);
                finish();
            }
        });
        loadChoices();
    }

    private void loadChoices() {
        RequestMap params = new RequestMapChild(this);
        params.put("m", "activityList");
        LegacyPageLoader.load(this, ConstulInfo.URL_API + "lead/read", params, ChoiceBean.class,
                new LegacyPageLoader.OnPage<ChoiceBean>() {
                    @Override
                    public void onPage(ChoiceBean bean) {
                        // A null result leaves the current list untouched, rather than clearing
                        // it.
                        if (bean.getResult() != null) {
                            // Both lists are cleared before refilling, so a repeated reply
                            // replaces rows instead of appending duplicates.
                            choices.clear();
                            choices.addAll(bean.getResult());
                            // ArrayAdapter notifies the ListView on each clear and add by default.
                            adapter.clear();
                            for (ChoiceResult choice : choices) {
                                adapter.add(choice.getName());
                            }
                        }
                    }
                });
    }
}
