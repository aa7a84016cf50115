/*
 * Holds three placeholder pages, a network error page and two empty-data pages, stacked at full
 * size in one FrameLayout and all hidden at first. setViewNoDataVisible makes this container
 * visible and shows exactly one page for a known type code. The retry button on the error page
 * forwards taps to whatever ListenerAdapter is set, so the host can reload its data.
 */
package com.belneren.mexueteacher.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;

public class NoDataAndErrorPage extends FrameLayout {

    private Context context;

    public static final int NETWROK_ERROR = 0;
    public static final int MY_PAGE_NODATA = 1;
    public static final int GROWUP_NODATA = 2;
    private FrameLayout.LayoutParams mParams;
    private View networkError;
    private View myHomePagerNoData;
    private View growupNoData;
    private Button button;


    public NoDataAndErrorPage(Context context) {
        super(context);
        this.context = context;
        // -1 for both sizes is MATCH_PARENT, so each page fills the container.
        mParams = new LayoutParams(-1, -1);
        initNodataView();
    }

    /**
     * Each page is inflated only while its field is still null, so calling this again adds no
     * duplicate children.
     */
    private void initNodataView() {
        if (myHomePagerNoData == null) {
            myHomePagerNoData = View.inflate(context, R.layout.my_home_pager_no_data, null);
            myHomePagerNoData.setVisibility(View.GONE);
            addView(myHomePagerNoData, mParams);
        }
        if (growupNoData == null) {
            growupNoData = View.inflate(context, R.layout.growup_no_data, null);
            growupNoData.setVisibility(View.GONE);
            addView(growupNoData, mParams);
        }
        if (networkError == null) {
            networkError = View.inflate(context, R.layout.no_network, null);
            networkError.setVisibility(View.GONE);
            addView(networkError, mParams);
            // Wires the retry button as soon as the error page exists.
            initRetryButton(networkError);
        }
    }


    /**
     * Switches the growth placeholder to its waiting text and image and hides the second hint; it
     * changes content only and does not make the page visible.
     */
    public void newDefaultPage() {
        if (growupNoData != null) {
            TextView tvHint1 = (TextView) growupNoData.findViewById(R.id.tv_empty_hint1);
            tvHint1.setText(R.string.please_wait);
            View tvHint2 = growupNoData.findViewById(R.id.tv_empty_hint2);
            tvHint2.setVisibility(View.GONE);
            ImageView imageView = (ImageView) growupNoData.findViewById(R.id.iv_empty_image);
            imageView.setImageResource(R.drawable.grow_default_grade_school);
        }
    }

    public void setViewNoDataVisible(int type) {
        // The container itself is shown for any type; an unknown type leaves each page's
        // visibility as it was.
        setVisibility(View.VISIBLE);
        switch (type) {
            case NETWROK_ERROR:
                networkError.setVisibility(VISIBLE);
                myHomePagerNoData.setVisibility(GONE);
                growupNoData.setVisibility(GONE);
                break;
            case MY_PAGE_NODATA:
                networkError.setVisibility(GONE);
                myHomePagerNoData.setVisibility(VISIBLE);
                growupNoData.setVisibility(GONE);
                break;
            case GROWUP_NODATA:
                networkError.setVisibility(GONE);
                myHomePagerNoData.setVisibility(GONE);
                growupNoData.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    private void initRetryButton(View convertView) {
        if (convertView != null) {
            button = (Button) convertView.findViewById(R.id.btn_reload);
            // A layout without btn_reload simply gets no retry handling.
            if (null != button) {
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no adapter set, a retry tap does nothing.
                        if (listenerAdapter != null) {
                            listenerAdapter.listenAdapter();
                        }
                    }
                });
            }
        }
    }

    public interface ListenerAdapter {
        void listenAdapter();
    }

    public ListenerAdapter listenerAdapter;

    public void setListenerAdapter(ListenerAdapter listenerAdapter) {
        this.listenerAdapter = listenerAdapter;
    }

}
