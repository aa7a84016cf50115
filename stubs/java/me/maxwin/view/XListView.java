/*
 * Stand-in for the XListView widget (me.maxwin.view): a ListView with a pull-to-refresh header
 * and a load-more footer, both built in code. Pulling the list down at its top past the header
 * height (or autoRefresh()) calls onRefresh(); with loading enabled, reaching the last item,
 * pulling up at the end or tapping the footer calls onLoadMore(). stopRefresh()/stopLoadMore()
 * end those states.
 */
package me.maxwin.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final float PULL_RATIO = 1.8f;

    private IXListViewListener mListener;
    private OnScrollListener mUserScrollListener;

    private LinearLayout mHeaderView;
    private TextView mHeaderHint;
    private TextView mHeaderTime;
    private ProgressBar mHeaderProgress;
    private View mHeaderLine;
    private int mHeaderContentHeight;

    private LinearLayout mFooterView;
    private LinearLayout mFooterContent;
    private TextView mFooterHint;
    private ProgressBar mFooterProgress;
    private int mFooterPullDistance;
    private boolean mFooterAdded;

    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad = false;
    private boolean mEnableAutoLoad = true;
    private boolean mRefreshing;
    private boolean mLoading;

    private float mLastY = -1;
    private int mScrollState = SCROLL_STATE_IDLE;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private void init(Context context) {
        super.setOnScrollListener(this);
        mHeaderContentHeight = dp(60);

        // header: a container whose height is the pulled distance; its content sits at the bottom
        mHeaderView = new LinearLayout(context);
        mHeaderView.setOrientation(LinearLayout.VERTICAL);
        mHeaderView.setGravity(Gravity.BOTTOM);
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        LinearLayout headerContent = new LinearLayout(context);
        headerContent.setOrientation(LinearLayout.HORIZONTAL);
        headerContent.setGravity(Gravity.CENTER);
        mHeaderProgress = new ProgressBar(context);
        mHeaderProgress.setVisibility(View.GONE);
        headerContent.addView(mHeaderProgress, new LinearLayout.LayoutParams(dp(24), dp(24)));
        LinearLayout headerTexts = new LinearLayout(context);
        headerTexts.setOrientation(LinearLayout.VERTICAL);
        headerTexts.setGravity(Gravity.CENTER);
        mHeaderHint = new TextView(context);
        mHeaderHint.setTextColor(Color.GRAY);
        mHeaderTime = new TextView(context);
        mHeaderTime.setTextColor(Color.GRAY);
        mHeaderTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mHeaderTime.setVisibility(View.GONE);
        headerTexts.addView(mHeaderHint);
        headerTexts.addView(mHeaderTime);
        LinearLayout.LayoutParams textsParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textsParams.leftMargin = dp(8);
        headerContent.addView(headerTexts, textsParams);
        mHeaderView.addView(headerContent, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, mHeaderContentHeight));
        mHeaderLine = new View(context);
        mHeaderLine.setBackgroundColor(Color.LTGRAY);
        mHeaderView.addView(mHeaderLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        addHeaderView(mHeaderView, null, false);
        showHeaderState();

        // footer: tapping it loads more; its bottom padding grows while pulling up at the end
        mFooterView = new LinearLayout(context);
        mFooterView.setOrientation(LinearLayout.VERTICAL);
        mFooterContent = new LinearLayout(context);
        mFooterContent.setOrientation(LinearLayout.HORIZONTAL);
        mFooterContent.setGravity(Gravity.CENTER);
        mFooterProgress = new ProgressBar(context);
        mFooterProgress.setVisibility(View.GONE);
        mFooterContent.addView(mFooterProgress, new LinearLayout.LayoutParams(dp(24), dp(24)));
        mFooterHint = new TextView(context);
        mFooterHint.setTextColor(Color.GRAY);
        mFooterContent.addView(mFooterHint);
        mFooterView.addView(mFooterContent, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        mFooterContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        mFooterContent.setVisibility(View.GONE);
        showFooterState(false);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // the load-more footer goes after any footer the caller added before setAdapter
        if (!mFooterAdded) {
            mFooterAdded = true;
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mUserScrollListener = l;
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable && !mRefreshing) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!enable) {
            mLoading = false;
        }
        mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
        showFooterState(false);
    }

    public void setAutoLoadEnable(boolean enable) {
        mEnableAutoLoad = enable;
    }

    public void showHeaderBottomLine(boolean show) {
        mHeaderLine.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setRefreshTime(String time) {
        mHeaderTime.setText(time);
        mHeaderTime.setVisibility(time == null || time.length() == 0 ? View.GONE : View.VISIBLE);
    }

    /** Opens the header in its refreshing state and calls onRefresh(), as a pull would. */
    public void autoRefresh() {
        startRefresh();
    }

    public void stopRefresh() {
        if (mRefreshing) {
            mRefreshing = false;
            // The header collapses here at once, with no animation, unlike the real XListView,
            // which scrolls it back to zero over a short animation.
            setHeaderHeight(0);
            showHeaderState();
        }
    }

    public void stopLoadMore() {
        if (mLoading) {
            mLoading = false;
            showFooterState(false);
        }
    }

    private void startRefresh() {
        if (mRefreshing || !mEnablePullRefresh) {
            return;
        }
        mRefreshing = true;
        setHeaderHeight(mHeaderContentHeight);
        showHeaderState();
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    private void startLoadMore() {
        if (mLoading || !mEnablePullLoad) {
            return;
        }
        mLoading = true;
        showFooterState(false);
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    private int getHeaderHeight() {
        return mHeaderView.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        lp.height = Math.max(0, height);
        mHeaderView.setLayoutParams(lp);
    }

    private void showHeaderState() {
        if (mRefreshing) {
            mHeaderProgress.setVisibility(View.VISIBLE);
            mHeaderHint.setText("正在加载...");
        } else {
            mHeaderProgress.setVisibility(View.GONE);
            mHeaderHint.setText(getHeaderHeight() > mHeaderContentHeight ? "松开刷新数据" : "下拉刷新");
        }
    }

    private void showFooterState(boolean readyToLoad) {
        if (mLoading) {
            mFooterProgress.setVisibility(View.VISIBLE);
            mFooterHint.setText("正在加载...");
        } else {
            mFooterProgress.setVisibility(View.GONE);
            mFooterHint.setText(readyToLoad ? "松开载入更多" : "查看更多");
        }
    }

    /** True when the list has items of its own and its last row is on screen. */
    private boolean atEnd() {
        return getCount() > getHeaderViewsCount() + getFooterViewsCount()
                && getLastVisiblePosition() >= getCount() - 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mLastY == -1) {
                    mLastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (mEnablePullRefresh && !mRefreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    setHeaderHeight(getHeaderHeight() + (int) (deltaY / PULL_RATIO));
                    showHeaderState();
                    setSelection(0);
                    return true;
                }
                if (mEnablePullLoad && !mLoading && atEnd() && (mFooterPullDistance > 0 || deltaY < 0)) {
                    mFooterPullDistance = Math.max(0, mFooterPullDistance - (int) (deltaY / PULL_RATIO));
                    mFooterView.setPadding(0, 0, 0, mFooterPullDistance);
                    showFooterState(mFooterPullDistance > dp(50));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (!mRefreshing && getHeaderHeight() > 0) {
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && mEnablePullRefresh
                            && getHeaderHeight() > mHeaderContentHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                        showHeaderState();
                    }
                }
                if (mFooterPullDistance > 0) {
                    boolean load = ev.getActionMasked() == MotionEvent.ACTION_UP && mFooterPullDistance > dp(50);
                    mFooterPullDistance = 0;
                    // The footer's pull distance drops to zero at once here, unlike the real
                    // XListView, which animates the footer back on release.
                    mFooterView.setPadding(0, 0, 0, 0);
                    showFooterState(false);
                    if (load) {
                        startLoadMore();
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        mScrollState = scrollState;
        if (scrollState == SCROLL_STATE_IDLE && mEnableAutoLoad && atEnd()) {
            startLoadMore();
        }
        if (mUserScrollListener != null) {
            mUserScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // only a scroll the user makes loads more, not the layout that follows new data
        if (mScrollState != SCROLL_STATE_IDLE && mEnableAutoLoad && atEnd()) {
            startLoadMore();
        }
        if (mUserScrollListener != null) {
            mUserScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
