/*
 * Connects a PicEditActivity to its pager, selection container and select button, and sends
 * select-button clicks to the activity's onClick. unbind clears those fields and the listener,
 * then hands over to the base binding. A lookup fails if the layout lacks one of the ids or holds
 * a different view type there.
 */
package com.belneren.mexueteacher.main.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;
import com.belneren.mexueteacher.widget.picshowview.CustomViewPager;

public class PicEditActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PicEditActivity target;

  /**
   * Kept so that unbind can detach the listener after target.selectBtn is nulled.
   */
  private View selectBtnView;

  @UiThread
  public PicEditActivity_ViewBinding(PicEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PicEditActivity_ViewBinding(final PicEditActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
    target.selectContainer = Utils.findRequiredViewAsType(source, R.id.select_container, "field 'selectContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.select_btn, "field 'selectBtn' and method 'onClick'");
    target.selectBtn = Utils.castView(view, R.id.select_btn, "field 'selectBtn'", TextView.class);
    selectBtnView = view;
    // A repeat click that arrives before the previous one is handled is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PicEditActivity target = this.target;
    // A second unbind fails, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.selectContainer = null;
    target.selectBtn = null;

    selectBtnView.setOnClickListener(null);
    selectBtnView = null;

    super.unbind();
  }
}
