/*
 * Connects AccountFlieActivity's annotated fields and click handlers to the ids in its layout, and
 * releases them again. The constructor fills the fields from the given root view. It attaches
 * debounced listeners that all forward to the activity's single onClick, and keeps each clickable
 * view in a field. unbind later clears both the fields and the listeners.
 */
package com.belneren.mexueteacher.main.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;

public class AccountFlieActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AccountFlieActivity target;

  private View viewAccOpenFile;

  private View viewProgreStop;

  private View viewDownAgain;

  @UiThread
  public AccountFlieActivity_ViewBinding(AccountFlieActivity target) {
    // With no root given, lookups run against the window's decor view, so setContentView must
    // already have been called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountFlieActivity_ViewBinding(final AccountFlieActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mFileNameView = Utils.findRequiredViewAsType(source, R.id.acc_file_name, "field 'mFileNameView'", TextView.class);
    target.mFileStyleView = Utils.findRequiredViewAsType(source, R.id.acc_file_style, "field 'mFileStyleView'", ImageView.class);
    target.mProBar = Utils.findRequiredViewAsType(source, R.id.acc_file_pro, "field 'mProBar'", ProgressBar.class);
    // This id is both a field and a click target. It is looked up once as a plain view, then cast,
    // and that same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.acc_open_file, "field 'mOpenFile' and method 'onClick'");
    target.mOpenFile = Utils.castView(view, R.id.acc_open_file, "field 'mOpenFile'", TextView.class);
    viewAccOpenFile = view;
    // Debouncing drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mOpenFileExpan = Utils.findRequiredViewAsType(source, R.id.acc_open_file_expain, "field 'mOpenFileExpan'", TextView.class);
    target.mFileAdd = Utils.findRequiredViewAsType(source, R.id.pro_rel, "field 'mFileAdd'", RelativeLayout.class);
    target.mContLin = Utils.findRequiredView(source, R.id.contant_lin, "field 'mContLin'");
    target.mOpenFileAdd = Utils.findRequiredViewAsType(source, R.id.acc_file_add, "field 'mOpenFileAdd'", TextView.class);
    // Click-only ids get no activity field. The view is kept here only so that unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.progre_stop, "method 'onClick'");
    viewProgreStop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.down_again, "method 'onClick'");
    viewDownAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountFlieActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFileNameView = null;
    target.mFileStyleView = null;
    target.mProBar = null;
    target.mOpenFile = null;
    target.mOpenFileExpan = null;
    target.mFileAdd = null;
    target.mContLin = null;
    target.mOpenFileAdd = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reference it.
    viewAccOpenFile.setOnClickListener(null);
    viewAccOpenFile = null;
    viewProgreStop.setOnClickListener(null);
    viewProgreStop = null;
    viewDownAgain.setOnClickListener(null);
    viewDownAgain = null;

    // The base bindings are released last, after this class's own fields.
    super.unbind();
  }
}
