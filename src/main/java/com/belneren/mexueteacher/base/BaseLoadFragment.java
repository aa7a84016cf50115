/*
 * onAttach keeps the context. Each onCreateView inflates getLayoutId(), binds it, then calls
 * initView and loadData, so a view that is created again, for example after coming back from the
 * back stack, loads again. onDestroyView dismisses the loading dialog and unbinds. Failure reports
 * hide the loading dialog and show a toast; only a failure without a message also sets netError.
 */
package com.belneren.mexueteacher.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.dialog.LoadingDialog;
import com.belneren.mexueteacher.util.ToastUtils2;

/**
 * Base of the new fragments: inflates getLayoutId(), binds it with ButterKnife, then calls
 * initView(view) and loadData(). Keeps a loading dialog and the "last load failed" flag.
 */
public abstract class BaseLoadFragment extends Fragment implements BaseView2 {

    protected Context context;
    /**
     * Set to true by getNetFail() with no message; subclasses read it and can clear it through
     * setNetError.
     */
    protected boolean netError;
    private Unbinder unbinder;
    private LoadingDialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void loadData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Bound before initView runs, so the annotated fields are ready there.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        // Runs on every view creation, not only the first one.
        loadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed before unbinding, so it never outlives the fragment's view.
        hideLoading();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    public void setNetError(boolean netError) {
        this.netError = netError;
    }

    public void showLoading() {
        // With no activity, or one that is finishing, no dialog is shown.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity(), null);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void getNetFail() {
        hideLoading();
        setNetError(true);
        ToastUtils2.showToast(R.string.net_error);
    }

    @Override
    public void getNetFail(String msg) {
        // A failure with a message shows that message and leaves netError as it was.
        if (TextUtils.isEmpty(msg)) {
            getNetFail();
            return;
        }
        hideLoading();
        ToastUtils2.showToastText(msg);
    }

    @Override
    public void getNetFail(int code, String msg) {
        getNetFail(msg);
    }
}
