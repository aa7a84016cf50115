/*
 * Row of selectable text items, one per ReaderBackBean, that reports each new selection to a
 * listener. Each item's tag holds its bean id. A tap selects the child whose tag matches, clears
 * the others and passes that child's bean on. setItemEnabled locks or unlocks every item.
 */
package com.belneren.mexueteacher.languagesumming.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.languagesumming.bean.ReaderBackBean;

import java.util.ArrayList;
import java.util.List;

public class ReaderBackAudioView extends LinearLayout{
	private Context context;
	private View rootView;
    private LinearLayout container;
	private OnItemClickListener itemClickListener;

    public ReaderBackAudioView(Context context) {
        super(context);
        init(context);
    }

    public ReaderBackAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReaderBackAudioView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

	private void init(Context context){
		this.context = context;
		rootView = LayoutInflater.from(context).inflate(R.layout.reader_back_audio_view, this);
        container = (LinearLayout) rootView.findViewById(R.id.container);

		// Final so the click listeners below can read it; child index j maps back to list.get(j)
		// because children are added in list order.
		final List<ReaderBackBean> list = new ArrayList<ReaderBackBean>();

		for(int i = 0; i < list.size(); i++){
            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.reader_back_audio_item, null);
			textView.setText(list.get(i).getText());
            textView.setTag(list.get(i).getId());
		    textView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
                    // Tapping the item that is already selected returns early, so the listener is
                    // not told again.
                    if(v.isSelected()){
                        return;
                    }
					int id = (Integer) v.getTag();
                    ReaderBackBean bean = null;
                    // If two beans share an id, several children end up selected and bean is the
                    // last match.
                    for(int j = 0; j < container.getChildCount(); j++){
                        if(id == (Integer) container.getChildAt(j).getTag()){
                            container.getChildAt(j).setSelected(true);
                            bean = list.get(j);
                        }
                        else {
                            container.getChildAt(j).setSelected(false);
                        }
                    }

			      	if(itemClickListener != null){
					    itemClickListener.onItemClick(bean);
					}
				}
			});
            container.addView(textView);
            // Weight 1 on every item splits the row's spare width evenly among them.
            LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
            textView.setLayoutParams(param);
			// The first item starts selected without calling the listener.
			if(i == 0){
                textView.setSelected(true);
			}
		}
	}

    /**
     * Disabled children receive no clicks, so neither the selection nor the listener changes until
     * they are re-enabled.
     */
    public void setItemEnabled(boolean enable){
        if(container != null){
            for(int i = 0; i < container.getChildCount(); i++){
                container.getChildAt(i).setEnabled(enable);
            }
        }
    }

	public void setOnReaderBackAudioItemClickListener(OnItemClickListener listener){
		this.itemClickListener = listener;
	}
	
	public interface OnItemClickListener {
		void onItemClick(ReaderBackBean params);
	}
}
