/*
 * Builds a four-column GridView in code and fills it with the videos that VideoQuery returns from
 * the content resolver. Tapping one puts the adapter's item under "VideoBean" with RESULT_OK and
 * finishes the activity at once.
 */
package com.belneren.mexueteacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.belneren.mexueteacher.bean.VideoBean;
import com.belneren.mexueteacher.util.VideoQuery;
import com.belneren.mexueteacher.widget.shortvideo.VideoGridViewAdapter;

import java.util.ArrayList;

/**
 * 相册里的视频：最新的若干个（newIntent 给的个数）排成网格，点一个把它（"VideoBean"）作为结果返回。
 */
public class VideoScanActivity extends BaseActivity {

    private static final String EXTRA_LIMIT = "limit";

    /**
     * @param limit how many of the latest videos to show
     */
    public static Intent newIntent(Context context, int limit) {
        Intent intent = new Intent(context, VideoScanActivity.class);
        intent.putExtra(EXTRA_LIMIT, limit);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GridView gridView = new GridView(this);
        gridView.setNumColumns(4);
        setContentView(gridView);
        final VideoGridViewAdapter adapter = new VideoGridViewAdapter(this);
        // Without a limit extra, as when the activity is started without newIntent, up to 100
        // videos are asked for.
        ArrayList<VideoBean> videos = VideoQuery.queryVideos(this, getContentResolver(),
                getIntent().getIntExtra(EXTRA_LIMIT, 100));
        // A null query result is shown as an empty grid rather than handed to the adapter as null.
        adapter.setList(videos == null ? new ArrayList<VideoBean>() : videos);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Leaving the screen without a tap sets no result, so the caller gets
                // RESULT_CANCELED.
                Intent data = new Intent();
                data.putExtra("VideoBean", adapter.getItem(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
