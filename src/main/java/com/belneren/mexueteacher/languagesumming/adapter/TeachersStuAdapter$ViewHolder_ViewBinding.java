/*
 * Connects a TeachersStuAdapter.ViewHolder to its student row: the constructor assigns the
 * container, selection icon, avatar, name, comment label and divider to the holder and routes
 * clicks on the container to the holder's onClick. unbind reverses both steps, clearing the fields
 * and removing the click listener, and may run only once.
 */
package com.belneren.mexueteacher.languagesumming.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class TeachersStuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TeachersStuAdapter.ViewHolder target;

  /**
   * Kept so unbind can remove the listener from the container after the holder's field has been
   * cleared.
   */
  private View clickView;

  @UiThread
  public TeachersStuAdapter$ViewHolder_ViewBinding(final TeachersStuAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The container is looked up once as a plain view so the same object serves as both the field
    // value and the click source.
    view = Utils.findRequiredView(source, R.id.item_container, "field 'itemContainer' and method 'onClick'");
    target.itemContainer = Utils.castView(view, R.id.item_container, "field 'itemContainer'", LinearLayout.class);
    clickView = view;
    // The debouncing listener ignores repeated taps that arrive before the previous one has been
    // handled, so a quick double tap gives one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.selectLogoView = Utils.findRequiredViewAsType(source, R.id.select_logo_view, "field 'selectLogoView'", ImageView.class);
    target.logoView = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logoView'", ImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameView'", TextView.class);
    target.commitSyleView = Utils.findRequiredViewAsType(source, R.id.commit_style, "field 'commitSyleView'", TextView.class);
    // The divider is kept as a plain View since only its visibility is changed.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TeachersStuAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemContainer = null;
    target.selectLogoView = null;
    target.logoView = null;
    target.nameView = null;
    target.commitSyleView = null;
    target.line = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
