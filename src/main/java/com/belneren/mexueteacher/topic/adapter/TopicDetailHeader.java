/*
 * Inflates header_topic_detail into itself in the constructor and keeps references to its views.
 * setTopicDetail then binds one TopicDetail to them. The back arrow is wired before the null
 * check, so it closes the activity even when there is no data. Partaker avatars are rebuilt on
 * each call, so the method can be called again with fresh data.
 */
package com.belneren.mexueteacher.topic.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.topic.bean.TopicDetail;
import com.belneren.mexueteacher.util.ImageLoader;

import java.util.List;

/**
 * The head of a topic's page, above its feed: the topic's picture, title and text, how often it
 * was viewed, and the avatars (at most three) and number of the people who took part. The back
 * arrow closes the page, whose own title bar is hidden.
 */
public class TopicDetailHeader extends LinearLayout {

    private ImageView ivImg;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvViewCount;
    private TextView tvPartakeNum;
    private LinearLayout llPartake;
    private ImageView ivLeft;

    public TopicDetailHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // attachToRoot is true, so the layout's views become children of this LinearLayout and
        // view is this header itself.
        View view = LayoutInflater.from(context).inflate(R.layout.header_topic_detail, this, true);
        ivImg = (ImageView) view.findViewById(R.id.iv_img1242);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvViewCount = (TextView) view.findViewById(R.id.tv_viewCount);
        tvPartakeNum = (TextView) view.findViewById(R.id.tv_topic_partake_num);
        llPartake = (LinearLayout) view.findViewById(R.id.ll_topic_partake);
        ivLeft = (ImageView) view.findViewById(R.id.iv_left);
    }

    public void setTopicDetail(TopicDetail detail, final Activity activity) {
        // Set before the null check, so the page can still be closed while its data is missing.
        ivLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        // With no detail or topic, the texts and image keep whatever they showed before.
        if (detail == null || detail.getTopic() == null) {
            return;
        }
        TopicDetail.Topic topic = detail.getTopic();
        ImageLoader.loadImageWithPlaceholder(topic.getImg1242(), ivImg, R.drawable.topic_avatar_default);
        tvTitle.setText(topic.getTitle());
        tvContent.setText(topic.getContent());
        tvViewCount.setText(String.valueOf(topic.getViewCount()));
        // For partakeUserCount 12 the label reads "12人参与".
        tvPartakeNum.setText(topic.getPartakeUserCount() + "人参与");
        // Cleared first, so repeated calls do not stack extra avatars.
        llPartake.removeAllViews();
        List<String> photos = topic.getParterPhotos();
        if (photos != null) {
            // At most three avatars are shown; a shorter list shows fewer, and a null list shows
            // none.
            for (int i = 0; i < photos.size() && i < 3; i++) {
                ImageView iv = new ImageView(getContext());
                // 30dp converted to pixels: density 2.0 gives 60, and density 1.5 gives 45, with
                // the cast truncating any fraction.
                int size = (int) (30 * getResources().getDisplayMetrics().density);
                llPartake.addView(iv, new LinearLayout.LayoutParams(size, size));
                ImageLoader.loadCircleImage(photos.get(i), iv, R.drawable.user_avatar_default);
            }
        }
    }
}
