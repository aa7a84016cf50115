/*
 * Binds a list of strings to RecyclerView rows of item_update_app, one TextView each, looked up
 * once per row in ViewHolder.
 */
package com.belneren.mexueteacher.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belneren.mexueteacher.R;

import java.util.ArrayList;

/**
 * The lines of what a new version brings, one row each, in the update dialog (dialog/UpdateAppDialog).
 */
public class UpdateAppAdapter extends RecyclerView.Adapter<UpdateAppAdapter.ViewHolder> {

    private Context context;
    private ArrayList<String> list = new ArrayList<>();

    public UpdateAppAdapter(Context context) {
        this.context = context;
    }

    /**
     * Does not notify the RecyclerView, so the list takes effect only if set before the adapter is
     * attached or followed by notifyDataSetChanged.
     */
    public void setList(ArrayList<String> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_update_app, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tipView.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached with it.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tipView;

        ViewHolder(View itemView) {
            super(itemView);
            tipView = (TextView) itemView.findViewById(R.id.tv_update_app_tip);
        }
    }
}
