/*
 * Finds each child view of a row by id once and keeps it in a SparseArray, so later binds of a
 * recycled row skip findViewById. setText casts the cached view to TextView.
 */
package com.belneren.mexueteacher.find.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Holder of CommonRecyclerAdapter: finds a row's views by id once and keeps them.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    public ViewHolder(View itemView) {
        super(itemView);
        convertView = itemView;
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        // An id that is not in the row is stored as null, so it is searched for again on every
        // call.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public View getConvertView() {
        return convertView;
    }

    public void setText(CharSequence text, int viewId) {
        ((TextView) getView(viewId)).setText(text);
    }
}
