/*
 * Base fragment that, once its activity is created, caches the input method manager and the
 * optional title bar and then calls the subclass hooks initViews and initData, in that order. The
 * title bar helpers do nothing when the layout has no title_bar view, and hideSoftInput closes the
 * keyboard opened from the focused view.
 */
package com.belneren.mexueteacher.messages.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.messages.weiget.EaseTitleBar;

public abstract  class EaseBaseFragment extends Fragment {
  protected InputMethodManager inputMethodManager;
  public EaseTitleBar titleBar;

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // getView must be non-null here, so subclasses have to return a view from onCreateView.
    inputMethodManager = (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
    // findViewById gives null when the layout lacks this id, which is why both title bar helpers
    // check for null.
    titleBar = (EaseTitleBar) getView().findViewById(R.id.title_bar);
    // initViews runs first so initData can use the views it looks up.
    initViews();
    initData();
  }

  public void showTitleBar(){
    if(titleBar != null){
      titleBar.setVisibility(View.VISIBLE);
    }
  }

  public void hideTitleBar(){
    if(titleBar != null){
      titleBar.setVisibility(View.GONE);
    }
  }

  protected void hideSoftInput(){
    // Skips the call when the window's soft input mode is SOFT_INPUT_STATE_HIDDEN or nothing has
    // focus, because the window token comes from the focused view.
    if(getActivity().getWindow().getAttributes().softInputMode!= WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN &&
        getActivity().getCurrentFocus() != null)
      inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
          .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
  }

  protected abstract void initViews();

  protected abstract void initData();
}
