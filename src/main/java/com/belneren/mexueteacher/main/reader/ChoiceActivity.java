package com.belneren.mexueteacher.main.reader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.sdk.model.ChoiceBean;
import com.belneren.sdk.model.ChoiceResult;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择朗读作品参加的活动：活动一行一个，点一个把它（"Choice"）作为结果返回给发布页。
 * 活动从 lead/read 的 activityList 取。
 */
public class ChoiceActivity extends BaseActivity {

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
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("Choice", choices.get(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        loadChoices();
    }

    private void loadChoices() {
        ShowDialog.showDialog(this, "正在加载...");
        RequestMap params = new RequestMapChild(this);
        params.put("m", "activityList");
        RequestManager.getInstance().post(ConstulInfo.URL_API + "lead/read", params,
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
                        ChoiceBean bean = new Gson().fromJson(response, ChoiceBean.class);
                        if (bean != null && bean.isSuccess() && bean.getResult() != null) {
                            choices.clear();
                            choices.addAll(bean.getResult());
                            adapter.clear();
                            for (ChoiceResult choice : choices) {
                                adapter.add(choice.getName());
                            }
                        } else if (bean != null) {
                            StaticClass.showToast2(ChoiceActivity.this, bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(String errorMsg, String url, int actionId) {
                        ShowDialog.dismissDialog();
                        StaticClass.showToast2(ChoiceActivity.this, "网络连接异常，请稍后重试");
                    }
                }, false, 30000, 1, 1);
    }
}
