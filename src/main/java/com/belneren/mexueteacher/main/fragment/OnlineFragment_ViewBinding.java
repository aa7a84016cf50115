/*
 * Connects OnlineFragment to its layout. The constructor finds the three radio buttons, the radio
 * group, the list and the default-content view in the source view and stores each one in the
 * fragment's field, and unbind sets those fields back to null.
 */
package com.belneren.mexueteacher.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexueteacher.R;

public class OnlineFragment_ViewBinding implements Unbinder {
  private OnlineFragment target;

  @UiThread
  public OnlineFragment_ViewBinding(OnlineFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, which stops the
    // binding at the first such view.
    target.radio1 = Utils.findRequiredViewAsType(source, R.id.radio1, "field 'radio1'", RadioButton.class);
    target.radio2 = Utils.findRequiredViewAsType(source, R.id.radio2, "field 'radio2'", RadioButton.class);
    target.radio3 = Utils.findRequiredViewAsType(source, R.id.radio3, "field 'radio3'", RadioButton.class);
    target.onlineRadiogroup = Utils.findRequiredViewAsType(source, R.id.online_radiogroup, "field 'onlineRadiogroup'", RadioGroup.class);
    target.onlineListview = Utils.findRequiredViewAsType(source, R.id.online_listview, "field 'onlineListview'", XRecyclerView.class);
    target.flDefaultContent = Utils.findRequiredViewAsType(source, R.id.fl_default_content, "field 'flDefaultContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineFragment target = this.target;
    // Unbinding twice throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radio1 = null;
    target.radio2 = null;
    target.radio3 = null;
    target.onlineRadiogroup = null;
    target.onlineListview = null;
    target.flDefaultContent = null;
  }
}
