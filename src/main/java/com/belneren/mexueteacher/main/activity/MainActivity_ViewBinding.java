/*
 * Connects a MainActivity to its views. The constructor looks up each bound view under a root
 * view, stores it in the activity's fields and sends clicks on the five tab views to the
 * activity's onClick. unbind undoes all of this. The tab views are also kept in this object's own
 * fields, because unbind clears the activity's fields before it detaches the listeners. The
 * constructor can only succeed once the activity's layout holds every required id, and unbind may
 * run only once per binding.
 */
package com.belneren.mexueteacher.main.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity target;

  /**
   * Holds the same view as target.homeTabView, so its listener can still be removed after the
   * activity field is nulled; the other tab fields below follow the same pattern.
   */
  private View homeTab;

  private View growthTab;

  private View findTab;

  private View messageTab;

  private View mineTab;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the whole window, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    // The base binding sets up its own fields first, before the ones declared here.
    super(target, source);

    this.target = target;

    View view;
    target.right = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'right'", LinearLayout.class);
    target.messageRedPoint = Utils.findRequiredViewAsType(source, R.id.message_red_point, "field 'messageRedPoint'", ImageView.class);
    // One lookup feeds both the field and the click listener, and the description names both, so a
    // missing id reports what needed it.
    view = Utils.findRequiredView(source, R.id.home_tab, "field 'homeTabView' and method 'onClick'");
    target.homeTabView = Utils.castView(view, R.id.home_tab, "field 'homeTabView'", LinearLayout.class);
    homeTab = view;
    // A repeat click that arrives before the previous one is handled is dropped, so onClick sees
    // only one of them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.growth_tab, "field 'growthTabView' and method 'onClick'");
    target.growthTabView = Utils.castView(view, R.id.growth_tab, "field 'growthTabView'", LinearLayout.class);
    growthTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_tab, "field 'findTabView' and method 'onClick'");
    target.findTabView = Utils.castView(view, R.id.find_tab, "field 'findTabView'", LinearLayout.class);
    findTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_tab, "field 'messageTabView' and method 'onClick'");
    // Unlike the other tabs, the message tab is cast to RelativeLayout; changing its layout type
    // in the XML breaks this cast.
    target.messageTabView = Utils.castView(view, R.id.message_tab, "field 'messageTabView'", RelativeLayout.class);
    messageTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_tab, "field 'mineTabView' and method 'onClick'");
    target.mineTabView = Utils.castView(view, R.id.mine_tab, "field 'mineTabView'", LinearLayout.class);
    mineTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mineTextView = Utils.findRequiredViewAsType(source, R.id.mine_text, "field 'mineTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind fails here, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.right = null;
    target.messageRedPoint = null;
    target.homeTabView = null;
    target.growthTabView = null;
    target.findTabView = null;
    target.messageTabView = null;
    target.mineTabView = null;
    target.mineTextView = null;

    // Removing the listeners lets go of the anonymous objects that reference the activity.
    homeTab.setOnClickListener(null);
    homeTab = null;
    growthTab.setOnClickListener(null);
    growthTab = null;
    findTab.setOnClickListener(null);
    findTab = null;
    messageTab.setOnClickListener(null);
    messageTab = null;
    mineTab.setOnClickListener(null);
    mineTab = null;

    super.unbind();
  }
}
