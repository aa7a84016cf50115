/*
 * Finds the title bar and placeholder views in the activity's view tree by id and puts them into
 * BaseActivity's protected fields. findRequiredView throws when an id is absent, and the
 * description string names the field in that error. The five clickable title bar views and the
 * reload button share one kind of debouncing listener that forwards to BaseActivity.onClick.
 * unbind clears those fields and listeners again and may run only once.
 */
package com.belneren.mexueteacher.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

/**
 * Binds BaseActivity's title bar views and sends their clicks to BaseActivity.onClick(View). The
 * screens' own bindings extend this one.
 */
public class BaseActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the bindings as cleared.
   */
  private BaseActivity target;

  /**
   * Kept so unbind can remove exactly the listeners set in the constructor.
   */
  private View[] clickViews;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    // Searches the window's decor view, so the activity's content must be set before this binding
    // is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    target.baseTitleView = Utils.findRequiredView(source, R.id.base_title_view, "field 'baseTitleView'");
    target.titleContainer = Utils.findRequiredView(source, R.id.base_title_container, "field 'titleContainer'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'titleView'", TextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.base_view_line, "field 'viewLine'");
    target.backView = Utils.findRequiredView(source, R.id.base_back, "field 'backView' and method 'onClick'");
    target.descView = Utils.findRequiredViewAsType(source, R.id.base_desc, "field 'descView' and method 'onClick'", TextView.class);
    target.leftDescView = Utils.findRequiredViewAsType(source, R.id.base_left_desc, "field 'leftDescView' and method 'onClick'", TextView.class);
    target.rightImage1 = Utils.findRequiredViewAsType(source, R.id.base_right_image1, "field 'rightImage1' and method 'onClick'", ImageView.class);
    target.webCloseView = Utils.findRequiredView(source, R.id.base_web_close, "field 'webCloseView' and method 'onClick'");
    // The reload button gets no field; it is bound only so its click reaches onClick.
    View reload = Utils.findRequiredView(source, R.id.base_reload, "method 'onClick'");
    clickViews = new View[] {target.backView, target.descView, target.leftDescView, target.rightImage1, target.webCloseView, reload};
    for (View view : clickViews) {
      // ButterKnife's debouncing listener filters out quick repeated clicks before calling
      // doClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind throws, which is why BaseActivity.onDestroy nulls its Unbinder after the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseTitleView = null;
    target.titleContainer = null;
    target.titleView = null;
    target.viewLine = null;
    target.backView = null;
    target.descView = null;
    target.leftDescView = null;
    target.rightImage1 = null;
    target.webCloseView = null;

    // Removing the listeners stops the views from calling back into a destroyed activity.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
