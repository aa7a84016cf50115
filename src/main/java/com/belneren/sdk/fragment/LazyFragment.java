package com.belneren.sdk.fragment;

import android.support.v4.app.Fragment;

/**
 * Fragment that loads when it becomes visible in a pager: isVisible follows the user-visible hint,
 * and lazyLoad runs each time the fragment becomes visible (subclasses also call it once their
 * views exist, and load only when both hold).
 */
public abstract class LazyFragment extends Fragment {

    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();
}
