/*
 * Binds MmathHomeworkList's views by id into its fields and routes both btn_reload and
 * mmath_imagebutton to the single onViewClicked(View). The clicked view is passed along, so that
 * method can switch on its id. unbind nulls every field, removes both listeners and then defers to
 * the base binding; calling it twice throws. The one-argument constructor uses the window's decor
 * view as the root.
 */
package com.belneren.mexueteacher.meters.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;

public class MmathHomeworkList_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Nulled in unbind, which is how a repeated unbind is detected.
     */
    private MmathHomeworkList target;

    /**
     * Each clickable view is kept so that unbind can remove its listener after the target's fields
     * are cleared.
     */
    private View view2131625103;
    private View view2131625085;

    @UiThread
    public MmathHomeworkList_ViewBinding(MmathHomeworkList target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MmathHomeworkList_ViewBinding(final MmathHomeworkList target, View source) {
        super(target, source);

        this.target = target;

        target.mmathListview = Utils.findRequiredViewAsType(source, R.id.mmath_listview, "field 'mmathListview'", XRecyclerView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
        View view;
        // The view is looked up once and then cast, so the same object is both stored in the field
        // and given the listener.
        view = Utils.findRequiredView(source, R.id.btn_reload, "field 'btnReload' and method 'onViewClicked'");
        target.btnReload = Utils.castView(view, R.id.btn_reload, "field 'btnReload'", Button.class);
        view2131625103 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the tapped view; onViewClicked tells the two buttons apart by its id.
                target.onViewClicked(p0);
            }
        });
        target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", ImageView.class);
        target.textView1 = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'textView1'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mmath_imagebutton, "field 'mmathImagebutton' and method 'onViewClicked'");
        target.mmathImagebutton = Utils.castView(view, R.id.mmath_imagebutton, "field 'mmathImagebutton'", ImageButton.class);
        view2131625085 = view;
        // The debouncing listener drops taps that arrive right after an accepted one, which keeps
        // a double tap from opening the catalog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.includeNoNetwork = Utils.findRequiredViewAsType(source, R.id.include_no_network, "field 'includeNoNetwork'", LinearLayout.class);
        target.includeNoNetworkWithData = Utils.findRequiredViewAsType(source, R.id.include_no_network_with_data, "field 'includeNoNetworkWithData'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MmathHomeworkList target = this.target;
        // Guards against a second unbind after the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mmathListview = null;
        target.imageView = null;
        target.textView = null;
        target.btnReload = null;
        target.imageView1 = null;
        target.textView1 = null;
        target.mmathImagebutton = null;
        target.includeNoNetwork = null;
        target.includeNoNetworkWithData = null;

        // Removing the listeners releases the anonymous classes that hold a reference to the
        // activity.
        view2131625103.setOnClickListener(null);
        view2131625103 = null;
        view2131625085.setOnClickListener(null);
        view2131625085 = null;

        super.unbind();
    }
}
