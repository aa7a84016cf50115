package com.belneren.mexueteacher.publisher.elementView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.belneren.mexueteacher.publisher.element.PublisherElement;
import com.belneren.mexueteacher.publisher.listener.ElementEventListener;
import com.belneren.mexueteacher.publisher.listener.ElementViewEventListener;

/**
 * The view of one publisher element. Bound to its element, it redraws on the element's events
 * (onElementEvent: 24577 load error, 24578 redraw, 24579 pass on to the other views) and reports
 * the user's taps to the screen through its ElementViewEventListener.
 */
public abstract class BasePublisherElementView<E extends PublisherElement> extends LinearLayout implements PublishElementView {

    protected E mPublishElement;
    protected ElementViewEventListener mElementViewEventListener;

    public BasePublisherElementView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public BasePublisherElementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void bindElement(PublisherElement element) {
        mPublishElement = (E) element;
        element.addElementEventListener(new ElementEventListener() {
            @Override
            public void onEvent(int requestCode) {
                onElementEvent(requestCode);
            }
        });
        init();
    }

    public void addElementViewEventListener(ElementViewEventListener listener) {
        mElementViewEventListener = listener;
    }

    @Override
    public int getType() {
        return mPublishElement == null ? 0 : mPublishElement.getPublishType();
    }

    /**
     * Called once the element is bound.
     */
    protected abstract void init();

    protected abstract void onElementEvent(int eventId);
}
