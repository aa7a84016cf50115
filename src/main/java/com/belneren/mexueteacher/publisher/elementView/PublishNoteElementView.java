/*
 * Displays the chosen activity title for a publish form and forwards taps on its row to the
 * element-view listener. init hides the view, gives the element a default title from
 * R.string.change_activity and wires the row's click. On a tap it passes the element's note list
 * both in a Bundle and through TsApplication, with the selected position, under event 36872.
 * Element events then drive the view: 24577 shows a network-error toast, 24578 refreshes
 * visibility and title, and 24579 sends the element's content back to the listener under the same
 * id.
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
import com.belneren.mexueteacher.publisher.element.PublishScopePingxuanElement;
import com.belneren.mexueteacher.util.StaticClass;

public class PublishNoteElementView extends BasePublisherElementView<PublishScopePingxuanElement> {

    private TextView growth_class;
    private RelativeLayout publisher_scope_rel;

    public PublishNoteElementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PublishNoteElementView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.publisher_note, this);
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
            case 24579:
                updateOtherView();
                break;
            default:
                break;

        }

    }

    private void updateOtherView() {

        Bundle bundle = new Bundle();
        bundle.putString("content", mPublishElement.getContent());
        mElementViewEventListener.onEvent(24579, bundle);

    }

    private void updateView() {

        // Only the exact string "true" makes the view visible; null, "false" or any other value
        // hides it.
        String isShowNote = mPublishElement.getIsShowNote();
        if ("true".equals(isShowNote)) {

            setVisibility(VISIBLE);
        } else {

            setVisibility(GONE);
        }
        // While isOrigin is "true" the title is reset to the default string, so a title set on the
        // element is shown only once isOrigin is something else.
        if ("true".equals(mPublishElement.getIsOrigin())) {

            mPublishElement.setActivityTitle(getResources().getString(R.string.change_activity));
        }
        growth_class.setText(mPublishElement.getActivityTitle());
    }

    @Override
    protected void init() {

        publisher_scope_rel = (RelativeLayout) findViewById(R.id.publisher_scope_rel);
        growth_class = (TextView) findViewById(R.id.growth_class_tv);
        setVisibility(GONE);
        // init dereferences mPublishElement, so the element must be bound before this hook runs.
        mPublishElement.setActivityTitle(getResources().getString(R.string.change_activity));
        publisher_scope_rel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                Bundle bundle = new Bundle();
                bundle.putSerializable("noteList", mPublishElement.getNoteList());
                TsApplication.getAppInstance().setNoteActivityList(mPublishElement.getNoteList());
                bundle.putInt("selectedPosition", mPublishElement.getSelectedPosition());
                mElementViewEventListener.onEvent(36872, bundle);

            }
        });
    }


}
