/*
 * Inflates the layout a subclass picks, shows mTitleName in it and sends back, close and optional
 * right-button clicks to one WebViewTitleListener. A subclass factory calls init before the
 * fragment is shown, so listener and title are set when onCreateView runs. setTitleName and
 * hideClose then work on the views kept from that pass.
 */
package com.belneren.mexueteacher.activity.webview.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.webview.listener.WebViewTitleListener;

/**
 * 网页标题栏：返回、关闭、标题，点击交给 WebViewTitleListener。子类给出布局。
 */
public abstract class AbstructWebViewTitleFragment extends Fragment implements View.OnClickListener {

    protected WebViewTitleListener mListener;
    protected String mTitleName;
    private TextView mTitleView;
    private View mCloseView;

    protected abstract int getLayoutId();

    /**
     * Returns this so a factory can create and set up the fragment in one expression.
     */
    protected AbstructWebViewTitleFragment init(WebViewTitleListener listener, String titleName) {
        mListener = listener;
        mTitleName = titleName;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Every layout from getLayoutId must contain title_name, close and back, because they are
        // used without a null check; right_btn may be missing.
        mTitleView = (TextView) view.findViewById(R.id.title_name);
        mCloseView = view.findViewById(R.id.close);
        mTitleView.setText(mTitleName);
        view.findViewById(R.id.back).setOnClickListener(this);
        mCloseView.setOnClickListener(this);
        View right = view.findViewById(R.id.right_btn);
        if (right != null) {
            right.setOnClickListener(this);
        }
        // Called only after the views are wired, so the listener may already call setTitleName or
        // hideClose here.
        if (mListener != null) {
            mListener.onWebViewTitleCreated();
        }
        return view;
    }

    public void setTitleName(String titleName) {
        mTitleName = titleName;
        if (mTitleView != null) {
            mTitleView.setText(titleName);
        }
    }

    public String getTitleName() {
        return mTitleName;
    }

    /**
     * Before onCreateView has run mCloseView is null, so the call does nothing and is not
     * remembered.
     */
    public void hideClose() {
        if (mCloseView != null) {
            mCloseView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.back) {
            mListener.onBack();
        } else if (id == R.id.close) {
            mListener.onClose();
        } else if (id == R.id.right_btn) {
            mListener.onRightButtonClick();
        }
    }
}
