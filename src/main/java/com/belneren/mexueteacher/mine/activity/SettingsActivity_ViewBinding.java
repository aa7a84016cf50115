/*
 * Connects SettingsActivity to its layout. The constructor looks up eleven views by id, writes
 * them into the activity's fields, and routes clicks on six of them (five rows and the logout
 * button) to onViewClicked. The six clickable views are also held here, so unbind can detach their
 * listeners after nulling the activity's fields. The constructor must run after the activity's
 * layout is set, and unbind may run only once before it throws.
 */
package com.belneren.mexueteacher.mine.activity;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;

public class SettingsActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null after unbind, which marks the binding as released.
   */
  private SettingsActivity target;

  /**
   * Each of these six fields holds a clickable view only so unbind can remove its listener.
   */
  private View viewSettingSafe;

  private View viewSettingClear;

  private View viewSettingAbout;

  private View viewSettingUpdate;

  private View viewSettingLogout;

  private View viewSettingNotice;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Searches from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The text views are only looked up and assigned; they get no listener, so this class keeps no
    // field for them.
    target.tvSettingSafeText = Utils.findRequiredViewAsType(source, R.id.tv_setting_safe_text, "field 'tvSettingSafeText'", TextView.class);
    // findRequiredView throws with this description if the id is absent. castView then fails if
    // the view is not a ConstraintLayout.
    view = Utils.findRequiredView(source, R.id.ll_setting_safe, "field 'llSettingSafe' and method 'onViewClicked'");
    target.llSettingSafe = Utils.castView(view, R.id.ll_setting_safe, "field 'llSettingSafe'", ConstraintLayout.class);
    viewSettingSafe = view;
    // Every clickable view forwards to the same onViewClicked, which tells them apart by view id.
    // The debouncing listener drops a repeat tap that arrives before the previous one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both clear-cache texts are bound here. The number view is the one onCreate and
    // refreshCacheSize write the cache size into.
    target.tvSettingClearText = Utils.findRequiredViewAsType(source, R.id.tv_setting_clear_text, "field 'tvSettingClearText'", TextView.class);
    target.tvSettingClearNumber = Utils.findRequiredViewAsType(source, R.id.tv_setting_clear_number, "field 'tvSettingClearNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_setting_clear, "field 'llSettingClear' and method 'onViewClicked'");
    target.llSettingClear = Utils.castView(view, R.id.ll_setting_clear, "field 'llSettingClear'", ConstraintLayout.class);
    viewSettingClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSettingAboutText = Utils.findRequiredViewAsType(source, R.id.tv_setting_about_text, "field 'tvSettingAboutText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_setting_about, "field 'llSettingAbout' and method 'onViewClicked'");
    target.llSettingAbout = Utils.castView(view, R.id.ll_setting_about, "field 'llSettingAbout'", ConstraintLayout.class);
    viewSettingAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSettingUpdateText = Utils.findRequiredViewAsType(source, R.id.tv_setting_update_text, "field 'tvSettingUpdateText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_setting_update, "field 'llSettingUpdate' and method 'onViewClicked'");
    target.llSettingUpdate = Utils.castView(view, R.id.ll_setting_update, "field 'llSettingUpdate'", ConstraintLayout.class);
    viewSettingUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a Button, so the view with this id must be a Button or a subclass.
    view = Utils.findRequiredView(source, R.id.bt_setting_logout, "field 'btSettingLogout' and method 'onViewClicked'");
    target.btSettingLogout = Utils.castView(view, R.id.bt_setting_logout, "field 'btSettingLogout'", Button.class);
    viewSettingLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field is named clSettingNotice while the id is ll_setting_notice. The description uses
    // the field name, so a lookup failure names the field.
    view = Utils.findRequiredView(source, R.id.ll_setting_notice, "field 'clSettingNotice' and method 'onViewClicked'");
    target.clSettingNotice = Utils.castView(view, R.id.ll_setting_notice, "field 'clSettingNotice'", ConstraintLayout.class);
    viewSettingNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // A second call throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor assigned, so the activity no longer holds views from its
    // released layout.
    target.tvSettingSafeText = null;
    target.llSettingSafe = null;
    target.tvSettingClearText = null;
    target.tvSettingClearNumber = null;
    target.llSettingClear = null;
    target.tvSettingAboutText = null;
    target.llSettingAbout = null;
    target.tvSettingUpdateText = null;
    target.llSettingUpdate = null;
    target.btSettingLogout = null;
    target.clSettingNotice = null;

    // Detaching the listeners drops the anonymous objects that capture target.
    viewSettingSafe.setOnClickListener(null);
    viewSettingSafe = null;
    viewSettingClear.setOnClickListener(null);
    viewSettingClear = null;
    viewSettingAbout.setOnClickListener(null);
    viewSettingAbout = null;
    viewSettingUpdate.setOnClickListener(null);
    viewSettingUpdate = null;
    viewSettingLogout.setOnClickListener(null);
    viewSettingLogout = null;
    viewSettingNotice.setOnClickListener(null);
    viewSettingNotice = null;

    // The base binding is released last, after this class's own views.
    super.unbind();
  }
}
