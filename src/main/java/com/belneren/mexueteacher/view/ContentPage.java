package com.belneren.mexueteacher.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.vollbean.RequestMapChild;

import java.util.Map;

/**
 * A page that loads its content itself: loadDataAndRefreshData asks the subclass for the
 * request's parameters (setParams, which returns the id the reply comes back with) and posts it;
 * the reply goes to requestSuccess, a failure to messageFail. The subclass then shows the page's
 * state: loading, error (with a reload button), empty (setEmptyView dresses it) or its content
 * (createSuccessView, made anew each time).
 */
public abstract class ContentPage extends FrameLayout {

    public enum RequestState {
        STATE_LOADING, STATE_ERROR, STATE_EMPTY, STATE_SUCCESS
    }

    private final View loadingView;
    private final View errorView;
    private final View emptyView;
    private View successView;

    public ContentPage(Context context) {
        super(context);
        loadingView = View.inflate(context, R.layout.view_tips_loading, null);
        errorView = View.inflate(context, R.layout.no_network, null);
        emptyView = View.inflate(context, R.layout.growup_no_data, null);
        emptyView.findViewById(R.id.btn_reload).setVisibility(View.GONE);
        errorView.findViewById(R.id.btn_reload).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(RequestState.STATE_LOADING);
                loadDataAndRefreshData();
            }
        });
        setEmptyView(emptyView);
        addView(loadingView, match());
        addView(errorView, match());
        addView(emptyView, match());
        showPage(RequestState.STATE_LOADING);
    }

    private static LayoutParams match() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** The path the page's requests go to: the medals' (the honour roll is the page using it). */
    protected String getUrl() {
        return ConstulInfo.URL_API + "medal";
    }

    public LoadControler loadDataAndRefreshData() {
        RequestMap request = new RequestMapChild(getContext());
        final int id = setParams(request);
        return RequestManager.getInstance().post(getUrl(), request, new RequestManager.RequestListener() {
            @Override
            public void onRequest() {
            }

            @Override
            public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
                requestSuccess(response, headers, url, actionId);
            }

            @Override
            public void onError(String errorMsg, String url, int actionId) {
                messageFail();
            }
        }, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, id);
    }

    public void showPage(RequestState state) {
        loadingView.setVisibility(state == RequestState.STATE_LOADING ? View.VISIBLE : View.GONE);
        errorView.setVisibility(state == RequestState.STATE_ERROR ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(state == RequestState.STATE_EMPTY ? View.VISIBLE : View.GONE);
        if (state == RequestState.STATE_SUCCESS) {
            if (successView != null) {
                removeView(successView);
            }
            successView = createSuccessView();
            if (successView != null) {
                addView(successView, match());
            }
        } else if (successView != null) {
            successView.setVisibility(View.GONE);
        }
    }

    protected abstract View createSuccessView();

    protected abstract void messageFail();

    protected abstract void requestSuccess(String str, Map<String, String> map, String url, int id);

    /** Puts the request's parameters and returns the id its reply comes back with. */
    protected abstract int setParams(RequestMap request);

    /** Dresses the empty page (picture and hints of growup_no_data). */
    protected abstract void setEmptyView(View message);
}
