/*
 * A title-less list dialog offering two fixed options. Picking one records the position, repaints
 * the rows, passes the position to an optional ViewItemClick and dismisses the dialog. The chosen
 * position lives in a static field, so every instance highlights the same row and a reopened
 * dialog shows the last pick.
 */
package com.belneren.sdk.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belneren.sdk.R;
import com.belneren.sdk.baseadapterhelper.CommonPositionAdapter;
import com.belneren.sdk.baseadapterhelper.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TopicFilterDialog extends DialogFragment implements AdapterView.OnItemClickListener {

    private List<String> mList = new ArrayList<>();
    private ListView listView;
    private MAdapter adapter;
    public interface ViewItemClick{
        void itemClick(int position);
    }
    private ViewItemClick viewItemClick;

    public static TopicFilterDialog newInstance() {
        TopicFilterDialog frag = new TopicFilterDialog();
        return frag;
    }
    public void setViewItemClick(ViewItemClick viewItemClick){
        this.viewItemClick = viewItemClick;
    }
    @Override
    public
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The back key and outside touches cannot close the dialog, so it is meant to close when
        // an item is picked.
        getDialog().setCancelable(false);
        View view = inflater.inflate(R.layout.dialog_topic_filters, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The list is cleared first so that recreating the view does not add the two labels a
        // second time.
        mList.clear();
        mList.add("发布时间");
        mList.add("热度");
        listView = (ListView)view.findViewById(R.id.listView);
        adapter = new MAdapter(getActivity(),mList,R.layout.item_topic_filter);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The choice is stored before notifyDataSetChanged so that convert sees the new position
        // when the rows rebind.
        mOption = position;
        adapter.notifyDataSetChanged();
        if(viewItemClick!=null){
            viewItemClick.itemClick(position);
        }
        dismiss();
    }
    /**
     * This field is shared by all instances and the adapter; it starts at 0, so the first option
     * is highlighted until another is picked.
     */
    private static int mOption;
    static class MAdapter extends CommonPositionAdapter<String>{

        public MAdapter(Context context, List<String> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder helper, String item, int position) {
            TextView textView = helper.getView(R.id.textView1);
            // Both colors are set on every bind because recycled rows would otherwise keep an old
            // highlight.
            if(mOption==position){
                textView.setTextColor(Color.parseColor("#FF2BC2F4"));
            }else{
                textView.setTextColor(Color.parseColor("#FF4A4A4A"));
            }
            textView.setText(item);
        }
    }
}
