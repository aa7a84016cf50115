/*
 * Finds each view named by the fragment's annotated fields in the inflated layout and assigns it,
 * then clears them all on unbind. findRequiredViewAsType fails when an id is absent or its view
 * has another type, so the layout must hold all six.
 */
package com.belneren.mexueteacher.messages.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.widget.SideBarView;

public class ContactListFragment_ViewBinding implements Unbinder {
    private ContactListFragment target;

    @UiThread
    public ContactListFragment_ViewBinding(ContactListFragment target, View source) {
        this.target = target;

        target.rvContacts = Utils.findRequiredViewAsType(source, R.id.rv_contacts, "field 'rvContacts'", RecyclerView.class);
        target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", SideBarView.class);
        target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.historicalNoticeTeacherNoNoticeRel = Utils.findRequiredViewAsType(source, R.id.historical_notice_teacher_no_notice_rel, "field 'historicalNoticeTeacherNoNoticeRel'", RelativeLayout.class);
        target.ivTeacher = Utils.findRequiredViewAsType(source, R.id.iv_teacher,"field 'ivTeacher'",ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactListFragment target = this.target;
        // Clearing target before nulling the fields makes a second unbind throw instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvContacts = null;
        target.sidebar = null;
        target.dialog = null;
        target.etSearch = null;
        target.historicalNoticeTeacherNoNoticeRel = null;
        target.ivTeacher = null;
    }
}
