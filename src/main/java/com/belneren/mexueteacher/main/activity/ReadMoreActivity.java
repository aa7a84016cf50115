/*
 * Shows one text item in full. The avatar, teacher name, time, title and content come from intent
 * extras, and bindData puts them on screen. The content goes into two text views, and a long press
 * on either one opens a CopyDialog holding it. The title view is hidden when the title is empty.
 */
package com.belneren.mexueteacher.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.ImageLoader;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.dialog.CopyDialog;
import com.belneren.mexueteacher.view.MexueUrlTextView;

public class ReadMoreActivity extends BaseActivity {

    @BindView(R.id.history_notice_item_content)
    MexueUrlTextView notice_content;
    @BindView(R.id.iv_head)
    ImageView headIv;
    @BindView(R.id.tv_tea_name)
    TextView teaNameTv;
    @BindView(R.id.tv_time)
    TextView timeTv;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_content)
    TextView contentTv;

    private String content;

    private String photoUrl;
    private String teacherName;
    private String time;
    private String title;

    /**
     * The keys must match those read in onCreate; the teacher name travels under "name".
     */
    public static Intent createIntent(Context context, String photoUrl, String teacherName,
                                      String time, String title, String content) {
        Intent intent = new Intent(context, ReadMoreActivity.class);
        intent.putExtra("photoUrl", photoUrl);
        intent.putExtra("name", teacherName);
        intent.putExtra("time", time);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_more);
        Intent intent = getIntent();
        photoUrl = intent.getStringExtra("photoUrl");
        teacherName = intent.getStringExtra("name");
        time = intent.getStringExtra("time");
        title = intent.getStringExtra("title");
        content = intent.getStringExtra("content");

        bindData();
    }

    private void bindData() {
        setTitle(R.string.read_more);
        ImageLoader.loadImageWithPlaceholder(photoUrl, headIv, R.drawable.teacher_avatar_default);
        teaNameTv.setText(teacherName);
        timeTv.setText(time);
        titleTv.setText(title);
        notice_content.setText(content);
        // Both content views open the same dialog with the full content.
        notice_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                new CopyDialog(ReadMoreActivity.this,content).show();
                // Returning false leaves the long press unconsumed, so the view's other long-press
                // handling may still run.
                return false;
            }
        });
        contentTv.setText(content);
        // A null or empty title hides its view, since TextUtils.isEmpty treats both alike.
        if(TextUtils.isEmpty(title)){
            titleTv.setVisibility(View.GONE);
        }
        contentTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                new CopyDialog(ReadMoreActivity.this,content).show();
                return false;
            }
        });
    }
}
