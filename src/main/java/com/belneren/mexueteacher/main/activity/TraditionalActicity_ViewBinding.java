/*
 * Fills TraditionalActicity's list and default-content view fields by id, on top of the base
 * activity bindings, and nulls them again in unbind. The single-argument constructor searches the
 * window's decor view. unbind works once; a second call throws IllegalStateException.
 */
package com.belneren.mexueteacher.main.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;

public class TraditionalActicity_ViewBinding extends BaseActivity_ViewBinding {
  private TraditionalActicity target;

  @UiThread
  public TraditionalActicity_ViewBinding(TraditionalActicity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TraditionalActicity_ViewBinding(TraditionalActicity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has a
    // different type.
    target.traditionalListview = Utils.findRequiredViewAsType(source, R.id.traditional_listview, "field 'traditionalListview'", XRecyclerView.class);
    target.flDefaultContent = Utils.findRequiredViewAsType(source, R.id.fl_default_content, "field 'flDefaultContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    TraditionalActicity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.traditionalListview = null;
    target.flDefaultContent = null;

    // This class's own fields are cleared before the base bindings are released.
    super.unbind();
  }
}
