package com.belneren.mexueteacher.activity.course;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.adapter.course.MyCourseAdapter;
import com.belneren.mexueteacher.mine.activity.CourseDetailAudioActivity;
import com.belneren.mexueteacher.mine.activity.CourseDetailImageContentActivity;
import com.belneren.mexueteacher.mine.activity.CourseDetailVideoActivity;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.sdk.model.MyCourseItem;
import com.belneren.sdk.model.course.CourseList;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 米学堂的课程（首页“课程”的更多、功能区的米学堂）：course 的 getCourse 第一页，一门课一行；点一门课按
 * 它的媒体类型打开视频、音频或图文课程的详情。
 */
public class CourseListActivity extends BaseActivity {

    private final List<MyCourseItem> courses = new ArrayList<MyCourseItem>();
    private MyCourseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        setContentView(listView);
        adapter = new MyCourseAdapter(this, courses, R.layout.item_recyclerview_course);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyCourseItem course = courses.get(position);
                switch (course.getMediaType()) {
                    case 1:
                        startActivity(CourseDetailVideoActivity.newIntent(CourseListActivity.this, course.getCodeId()));
                        break;
                    case 2:
                        startActivity(CourseDetailAudioActivity.newIntent(CourseListActivity.this, course.getCodeId()));
                        break;
                    default:
                        startActivity(CourseDetailImageContentActivity.newIntent(CourseListActivity.this, course.getCodeId()));
                        break;
                }
            }
        });
        loadCourses();
    }

    private void loadCourses() {
        ShowDialog.showDialog(this, "正在加载...");
        RequestMap params = new RequestMapChild(this);
        params.put("m", "getCourse");
        params.put("pageNum", "1");
        RequestManager.getInstance().post(ConstulInfo.URL_API + "course", params,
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
                        CourseList list = new Gson().fromJson(response, CourseList.class);
                        if (list != null && list.isSuccess() && list.getCourseList() != null) {
                            courses.clear();
                            courses.addAll(list.getCourseList());
                            adapter.notifyDataSetChanged();
                        } else if (list != null) {
                            StaticClass.showToast2(CourseListActivity.this, list.getMsg());
                        }
                    }

                    @Override
                    public void onError(String errorMsg, String url, int actionId) {
                        ShowDialog.dismissDialog();
                        StaticClass.showToast2(CourseListActivity.this, "网络连接异常，请稍后重试");
                    }
                }, false, 30000, 1, 1);
    }
}
