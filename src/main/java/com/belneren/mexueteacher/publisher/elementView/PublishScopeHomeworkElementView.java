/*
 * Works as the same row-and-label scope picker as PublishScopeElementView and inflates the same
 * publisher_scope layout, but it is bound to a PublishScopeHomeworkElement and reports taps under
 * event 36871. init finds the row and label and installs the click handler. Event 24578 copies the
 * element's class name into the label, and event 24577 shows a network-error toast. A tap does
 * nothing while the label is blank. Otherwise it stores the element's class list in TsApplication
 * and sends a Bundle with type "growth", and with onlyMyself set to true when the label equals the
 * only_myself_see string.
 */
package com.belneren.mexueteacher.publisher.elementView;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.publisher.element.PublishScopeHomeworkElement;
import com.belneren.mexueteacher.util.StaticClass;

public class PublishScopeHomeworkElementView extends BasePublisherElementView<PublishScopeHomeworkElement> {

    private TextView growth_class;
    private RelativeLayout publisher_scope_rel;

    public PublishScopeHomeworkElementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PublishScopeHomeworkElementView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.publisher_scope, this);
        // 初始化组件
    }

    @Override
    protected void onElementEvent(int eventId) {
        switch (eventId) {
            case 24577:
                StaticClass.showToast2(getContext().getApplicationContext(), "网络连接异常，请稍后重试");
                break;
            case 24578:
                updateView();
                break;
            default:
                break;

        }

    }

    private void updateView() {
        // Relies on init having assigned growth_class, so a 24578 event must not arrive before
        // init.
        growth_class.setText(mPublishElement.getClassName());
    }

    @Override
    protected void init() {

        publisher_scope_rel = (RelativeLayout) findViewById(R.id.publisher_scope_rel);
        growth_class = (TextView) findViewById(R.id.growth_class_tv);
        publisher_scope_rel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Bundle bundle = new Bundle();
                if (growth_class.getText().toString().trim().equals("")) {
                    return;
                }
                if (getContext().getResources().getString(R.string.only_myself_see).equals(growth_class.getText())) {
                    bundle.putBoolean("onlyMyself", true);
                }
                bundle.putString("type", "growth");
                TsApplication.getAppInstance().setClassList(mPublishElement.getClassList());
                // The listener is used without a null check, so one must be registered before the
                // row can be tapped.
                mElementViewEventListener.onEvent(36871, bundle);

            }
        });
    }


}
