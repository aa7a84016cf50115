/*
 * Base fragment that, when its view is destroyed, closes the ShowDialog loading dialog and cancels
 * queued requests tagged with the fragment's tag, falling back to its toString() when no tag is
 * set.
 */
package com.belneren.mexueteacher.main;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.android.http.RequestManager;
import com.belneren.mexueteacher.util.ShowDialog;

public class BaseFragment extends Fragment{
    @Override
    public void onDestroyView() {
        ShowDialog.dismissDialog(this.getActivity());
        super.onDestroyView();
        String tag = getMyTag();
        if(!TextUtils.isEmpty(tag)) {
            RequestManager.getInstance().getRequestQueue().cancelAll(tag);
        }
    }
    protected String getMyTag() {
        return TextUtils.isEmpty(this.getTag())? this.toString():this.getTag();
    }
}
