/*
 * Renders one header row in a vlayout list: a title and an optional right-hand link. Tapping the
 * link opens a course list, a "wonderful" screen or a web page, chosen by the url string. The
 * constructor fixes the title, url and right-hand text. onBindViewHolder applies them and
 * remembers the bound view so getHeight can report its height. getItemCount is fixed at one,
 * matching the SingleLayoutHelper.
 */
package com.belneren.mexueteacher.main.newHomeAdapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.course.CourseListActivity;
import com.belneren.mexueteacher.activity.webview.utils.WebViewLauncher;
import com.belneren.mexueteacher.main.WonderfulActivity;

public class HomeTitleAndAllAdapter extends DelegateAdapter.Adapter<HomeTitleAndAllAdapter.HomeTitleAndMoreHolder> {

    private String mUrl;
    private String mTitle;
    private String mRightTitle;

    /**
     * Last view handed to onBindViewHolder; it stays null until the first bind, so getHeight
     * returns 0 before then.
     */
    private View itemView;

    public HomeTitleAndAllAdapter(String title, String url) {
        // Passes a null right-hand text, so the bind keeps whatever text the layout defines for
        // tv_right.
        this(title, url, null);
    }

    public HomeTitleAndAllAdapter(String title, String url, String rightTitle) {
        mTitle = title;
        mUrl = url;
        mRightTitle = rightTitle;
    }

    public int getHeight() {
        // Returns 0 before the first bind, and also while the view has been bound but not yet laid
        // out, since View.getHeight is 0 until layout.
        return itemView != null ? itemView.getHeight() : 0;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public HomeTitleAndMoreHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       return new HomeTitleAndMoreHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_title_all
       , parent, false));
    }

    @Override
    public void onBindViewHolder(HomeTitleAndMoreHolder holder, int position) {
        itemView = holder.itemView;

        // A null or empty title hides the whole title container with GONE, so it takes no space in
        // the row.
        if (!TextUtils.isEmpty(mTitle)) {
            holder.titleContainer.setVisibility(View.VISIBLE);
            holder.tv_title.setText(mTitle);
        } else {
            holder.titleContainer.setVisibility(View.GONE);
        }
        // The right-hand link is made visible and clickable only when a url was given.
        if (!TextUtils.isEmpty(mUrl)) {
            holder.tv_right.setVisibility(View.VISIBLE);
            // An empty right-hand text keeps the layout's own label instead of clearing it.
            if (!TextUtils.isEmpty(mRightTitle))
                holder.tv_right.setText(mRightTitle);
            holder.tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The url doubles as a route key: "course" and "wonderfulMore" open native
                    // screens, and any other value is loaded as a web address.
                    if (TextUtils.equals(mUrl, "course")) {
                        Intent intent = new Intent(v.getContext(), CourseListActivity.class);
                        v.getContext().startActivity(intent);
                    } else if (TextUtils.equals(mUrl, "wonderfulMore")) {
                        Intent intent = new Intent(v.getContext(), WonderfulActivity.class);
                        v.getContext().startActivity(intent);
                    } else {
                        WebViewLauncher.of(v.getContext()).setUrl(mUrl).startCommonActivity();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Looks up the three views once per created row so each bind only sets text, visibility and
     * listeners.
     */
    static class HomeTitleAndMoreHolder extends RecyclerView.ViewHolder {

        private LinearLayout titleContainer;
        private TextView tv_title;
        private TextView tv_right;

        public HomeTitleAndMoreHolder(View view) {
            super(view);
            titleContainer = (LinearLayout) view.findViewById(R.id.title_container);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_right = (TextView) view.findViewById(R.id.tv_right);
        }
    }
}
