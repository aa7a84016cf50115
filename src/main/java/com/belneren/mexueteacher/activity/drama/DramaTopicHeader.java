package com.belneren.mexueteacher.activity.drama;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.ImageLoader;
import com.belneren.sdk.model.topic.TopicDetail;
import com.belneren.sdk.model.topic.TopicDetailItem;

import java.util.List;

/**
 * Header of an association's activity list: the "only my association" switch and the avatars and
 * count of those taking part in the activity's topic.
 */
public class DramaTopicHeader extends LinearLayout implements View.OnClickListener {

    private Context context;
    private TextView onlyAssociationView;
    private LinearLayout attendContainer;
    private TextView attendNumberView;
    private OnDramaTopicListener listener;

    public DramaTopicHeader(Context c) {
        super(c);
        this.context = c;
        View rootView = LayoutInflater.from(context).inflate(R.layout.header_drama_topic, this, true);
        onlyAssociationView = (TextView) rootView.findViewById(R.id.only_association);
        attendContainer = (LinearLayout) rootView.findViewById(R.id.attend_container);
        attendNumberView = (TextView) rootView.findViewById(R.id.attend_number);
        onlyAssociationView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.only_association) {
            onlyAssociationView.setSelected(!onlyAssociationView.isSelected());
            if (listener != null) {
                listener.onDramaTopic(onlyAssociationView.isSelected());
            }
        }
    }

    /** Shows up to 3 avatars (and a "more" one from 3 on) and the number taking part. */
    public void setPersons(TopicDetail detail) {
        if (detail == null || detail.getResult() == null || detail.getResult().getTopic() == null) {
            return;
        }
        TopicDetailItem topic = detail.getResult().getTopic();
        List<String> list = topic.getParterPhotos();
        if (list != null && list.size() > 0) {
            attendContainer.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(context);
            for (int i = 0; i < list.size() && i < 3; i++) {
                ImageView iv = (ImageView) inflater.inflate(R.layout.item_class_mate, attendContainer, false);
                attendContainer.addView(iv);
                ImageLoader.loadCircleImage(list.get(i), iv, R.drawable.user_avatar_default);
            }
            if (list.size() >= 3) {
                ImageView iv = (ImageView) inflater.inflate(R.layout.item_class_mate, attendContainer, false);
                attendContainer.addView(iv);
                iv.setImageResource(R.drawable.class_head_more);
            }
        }
        attendNumberView.setText(topic.getPartakeUserCount() + context.getString(R.string.partake_user_count));
    }

    public void setOnDramaTopicListener(OnDramaTopicListener l) {
        listener = l;
    }

    public interface OnDramaTopicListener {
        /** isOnlyAssociation: only the works of the user's own association are listed. */
        void onDramaTopic(boolean isOnlyAssociation);
    }
}
