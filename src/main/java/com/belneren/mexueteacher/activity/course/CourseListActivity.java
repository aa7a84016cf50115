/*
 * Lists courses in a ListView backed by MyCourseAdapter, which is built on the courses list held
 * here. loadCourses fetches page 1 of course?m=getCourse through LegacyPageLoader, refills that
 * list in place and notifies the adapter. Tapping a row picks a detail screen from the course's
 * media type and passes it the course's code id.
 */
package com.belneren.mexueteacher.activity.course;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.http.RequestMap;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.adapter.course.MyCourseAdapter;
import com.belneren.mexueteacher.mine.activity.CourseDetailAudioActivity;
import com.belneren.mexueteacher.mine.activity.CourseDetailImageContentActivity;
import com.belneren.mexueteacher.mine.activity.CourseDetailVideoActivity;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.LegacyPageLoader;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.sdk.model.MyCourseItem;
import com.belneren.sdk.model.course.CourseList;

import java.util.ArrayList;
import java.util.List;

/**
 * 米学堂的课程（首页“课程”的更多、功能区的米学堂）：course 的 getCourse 第一页，一门课一行；点一门课按
 * 它的媒体类型打开视频、音频或图文课程的详情。
 */
public class CourseListActivity extends BaseActivity {

    /**
     * Final and handed to the adapter; loadCourses refills it in place and then calls
     * notifyDataSetChanged.
     */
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
                // Media type 1 opens the video detail and 2 the audio detail; any other value,
                // such as 0 or an unknown type, opens the image-and-text detail.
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
        RequestMap params = new RequestMapChild(this);
        params.put("m", "getCourse");
        // Only the first page is requested; no later pages are loaded.
        params.put("pageNum", "1");
        LegacyPageLoader.load(this, ConstulInfo.URL_API + "course", params, CourseList.class,
                new LegacyPageLoader.OnPage<CourseList>() {
                    @Override
                    public void onPage(CourseList list) {
                        // A reply without a course list leaves the rows already shown untouched
                        // instead of clearing them.
                        if (list.getCourseList() != null) {
                            courses.clear();
                            courses.addAll(list.getCourseList());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
