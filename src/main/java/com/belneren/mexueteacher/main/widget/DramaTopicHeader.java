/*
 * Header above a drama topic list, with a toggle for showing only association content and a strip
 * of participant avatars with a count. Clicking the toggle flips its selected state and reports
 * the new state to DramaTopicListener. setPersons fills the avatar strip and the count text from a
 * TopicDetail.
 */
package com.belneren.mexueteacher.main.widget;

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
 * 简介 : 剧社活动头部
 */

public class DramaTopicHeader extends LinearLayout implements View.OnClickListener{

    private Context context;
    private View rootView;

    /**
     * Its selected state is the toggle value passed to the listener.
     */
    private TextView onlyAssociationView;
    private LinearLayout attendContainer;
    private TextView attendNumberView;

    private DramaTopicListener listener;

    public DramaTopicHeader(Context c){
        super(c);
        this.context = c;
        initViews();
    }

    private void initViews(){
        rootView = LayoutInflater.from(context).inflate(R.layout.header_drama_topic,this, true);
        onlyAssociationView = (TextView)rootView.findViewById(R.id.only_association);
        attendContainer = (LinearLayout)rootView.findViewById(R.id.attend_container);
        attendNumberView = (TextView)rootView.findViewById(R.id.attend_number);
        onlyAssociationView.setOnClickListener(this);
        attendNumberView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.only_association:
                // Flips the selected state, and the listener then receives the state after the
                // flip.
                if(onlyAssociationView.isSelected()){
                    onlyAssociationView.setSelected(false);
                }else{
                    onlyAssociationView.setSelected(true);
                }

                if(listener != null)
                    listener.onSelectionChanged(onlyAssociationView.isSelected());
                break;
        }
    }

    public void setPersons(TopicDetail detail){
        // A null detail or topic leaves both the avatars and the count text unchanged.
        if(detail == null || detail.getTopic() == null){
            return;
        }

        if(detail.getTopic()
                .getParterPhotos() != null && detail.getTopic().getParterPhotos().size() > 0){
            List<String> list = detail.getTopic().getParterPhotos();

            // Clearing happens only when photos exist. With a null or empty list, avatars from an
            // earlier call stay in place while the count below is still updated.
            attendContainer.removeAllViews();

            LayoutInflater inflater = LayoutInflater.from(context);
            // Shows at most three avatars. With five photos, only indices 0 to 2 are inflated.
            for(int i=0;i<list.size() && i<3;i++){
                ImageView iv = (ImageView) inflater.inflate(R.layout
                        .item_class_mate, attendContainer, false);
                attendContainer.addView(iv);

                ImageLoader.loadCircleImage(list.get(i),iv, R.drawable.user_avatar_default);
            }

            // Appends the more icon whenever there are three or more photos, so exactly three
            // photos also get it. Two photos give two avatars and no icon.
            if(list.size() >= 3){
                ImageView iv = (ImageView) inflater.inflate(R.layout
                        .item_class_mate, attendContainer, false);
                attendContainer.addView(iv);

                iv.setImageResource(R.drawable.class_head_more);
            }
        }
        // The localized suffix is appended to the format pattern, so a count of 12 becomes "12"
        // followed by that string.
        attendNumberView.setText(String.format("%d"
                + context.getString(R.string.partake_user_count),detail.getTopic()
                .getPartakeUserCount()));

    }

    public void setOnDramaTopicListener(DramaTopicListener l){
        listener = l;
    }

    public interface DramaTopicListener{
        void onSelectionChanged(boolean isSelected);
    }
}
