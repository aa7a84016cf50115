/*
 * Shows a row of five background-music choices, each a text item from a small built-in list of id,
 * label, remote URL and raw resource. The first choice, with no URL and resource 0, starts
 * selected. Clicking an unselected item selects only that item and passes its entry to the
 * registered listener. Each item's tag holds its id, and the click handler finds the entry by the
 * matching child position.
 */
package com.belneren.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.sdk.R;
import com.belneren.sdk.model.ReaderBackBean;
import com.belneren.sdk.utils.UrlUtil;

import java.util.ArrayList;
import java.util.List;

public class ReaderBackAudioView extends LinearLayout {

    private Context context;
    private View view;
    private OnReaderBackAudioItemClickListener listener;
    private LinearLayout container;

    public ReaderBackAudioView(Context context) {
        super(context);
        init(context);
    }

    public ReaderBackAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReaderBackAudioView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Because this view is the root, the inflated layout is attached to it and the returned
        // view is this view. container must exist in that layout.
        view = LayoutInflater.from(context).inflate(R.layout.reader_back_audio_view, this);
        container = (LinearLayout) view.findViewById(R.id.container);

        // The order of this list must match the order of the container's children, because the
        // click handler uses the child index to look up the entry.
        final List<ReaderBackBean> list = new ArrayList<>();
        list.add(new ReaderBackBean(0, "无配乐","", 0));
        list.add(new ReaderBackBean(1, "古风",UrlUtil.UPAIYUNURL+UrlUtil.AUDIO+"ancientry_music.mp3", R.raw.ancientry_music));
        list.add(new ReaderBackBean(2, "抒情",UrlUtil.UPAIYUNURL+UrlUtil.AUDIO+"lyric_music.mp3", R.raw.lyric_music));
        list.add(new ReaderBackBean(3, "自然",UrlUtil.UPAIYUNURL+UrlUtil.AUDIO+"natural_music.mp3" , R.raw.natural_music));
        list.add(new ReaderBackBean(4, "轻快",UrlUtil.UPAIYUNURL+UrlUtil.AUDIO+"brisk_music.mp3", R.raw.brisk_music));
        for (int i = 0; i < list.size(); i++) {
            // Each item is inflated without a parent, so its layout params are set after it is
            // added.
            TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.reader_back_audio_item, null);
            view.setText(list.get(i).getText());
            view.setTag(list.get(i).getId());
            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Clicking the item that is already selected is ignored, so the listener is
                    // not called twice for the same choice.
                    if (view.isSelected()) {
                        return;
                    }
                    int id = (Integer) view.getTag();
                    ReaderBackBean readerBackBean = null;
                    // Marks only the child whose tag matches the clicked id and takes the entry at
                    // that index. Any other children in container would shift this lookup.
                    for (int i = 0; i < container.getChildCount(); i++) {
                        if (id == (Integer) container.getChildAt(i).getTag()) {
                            container.getChildAt(i).setSelected(true);
                            readerBackBean = list.get(i);
                        } else {
                            container.getChildAt(i).setSelected(false);
                        }
                    }
                    // The listener is optional, so a click with no listener only changes the
                    // selection.
                    if (null != listener) {
                        listener.onReaderBackAudioItemClick(readerBackBean);
                    }
                }
            });
            container.addView(view);
            // A weight of 1.0 gives every item an equal share of the container's spare space.
            view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f));
            // The first item is selected at start without calling the listener.
            if (i == 0) {
                view.setSelected(true);
            }
        }
    }

    /**
     * Disabling the items stops them from receiving clicks, which freezes the current selection.
     */
    public void setItemEnabled(boolean isEnabled) {
        if (null != container) {
            for (int i = 0; i < container.getChildCount(); i++) {
                container.getChildAt(i).setEnabled(isEnabled);
            }
        }
    }

    public interface OnReaderBackAudioItemClickListener {
        public void onReaderBackAudioItemClick(ReaderBackBean bean);
    }

    /**
     * Only one listener is kept; a later call replaces it, and null removes it.
     */
    public void setOnReaderBackAudioItemClickListener(OnReaderBackAudioItemClickListener listener) {
        this.listener = listener;
    }
}
