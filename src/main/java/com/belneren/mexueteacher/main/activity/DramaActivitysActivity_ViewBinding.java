/*
 * Binds the drama-activity screen's list, add button and sort bar from the layout into the
 * activity, and sends add-button taps to onViewClicked(). unbind() reverses this once: it nulls
 * the fields and detaches the button's listener.
 */
package com.belneren.mexueteacher.main.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;
import com.belneren.mexueteacher.main.widget.DramaTopicTypeHeader;

public class DramaActivitysActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DramaActivitysActivity target;

  private View addBtnView;

  @UiThread
  public DramaActivitysActivity_ViewBinding(DramaActivitysActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DramaActivitysActivity_ViewBinding(final DramaActivitysActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws, naming the quoted field, if the id is not in the layout.
    target.mlistview = Utils.findRequiredViewAsType(source, R.id.mlistview, "field 'mlistview'", XRecyclerView.class);
    View view;
    // The button is looked up once, cast for the field, and kept so unbind() can detach its
    // debouncing listener.
    view = Utils.findRequiredView(source, R.id.add_btn, "field 'addBtn' and method 'onViewClicked'");
    target.addBtn = Utils.castView(view, R.id.add_btn, "field 'addBtn'", ImageView.class);
    addBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.typeView = Utils.findRequiredViewAsType(source, R.id.type_view, "field 'typeView'", DramaTopicTypeHeader.class);
  }

  @Override
  public void unbind() {
    DramaActivitysActivity target = this.target;
    // A second unbind() throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mlistview = null;
    target.addBtn = null;
    target.typeView = null;

    addBtnView.setOnClickListener(null);
    addBtnView = null;

    // The base bindings are released after this class's own.
    super.unbind();
  }
}
