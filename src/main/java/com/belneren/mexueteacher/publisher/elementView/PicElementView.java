/*
 * Shows a publish form's pictures in a grid backed by a ShowImage adapter and turns the adapter's
 * callbacks into events for the element-view listener. The grid is found at construction, but the
 * adapter is built only in init, so onElementEvent needs init to have run first. onElementEvent
 * reloads the adapter from the element's result list. Taking a photo and tapping a picture each
 * send the current list in a Bundle, with event ids 16389 and 36866. setColumnNumber swaps in a
 * new adapter with another column count and picture limit.
 */
package com.belneren.mexueteacher.publisher.elementView;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.adapter.message.ShowImage;
import com.belneren.mexueteacher.publisher.element.PicElement;
import com.belneren.mexueteacher.view.MGridView;

import java.util.ArrayList;

public class PicElementView extends BasePublisherElementView<PicElement> implements ShowImage.PictCamerable, ShowImage.ImageClickListener, ShowImage.ImageDeleteListener {

    private ShowImage mShowImageAda;
    /**
     * Picture limit given to the adapter built in init; setColumnNumber replaces that adapter with
     * one using its own picNumber.
     */
    private static final int PIC_MAX_COUNT = 9;
    private MGridView picGridView;

    public PicElementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PicElementView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.publisher_pic, this);
        picGridView = (MGridView) findViewById(R.id.growth_send_pic);
        // 初始化组件
    }

    @Override
    protected void init() {

        initAdapter();
    }

    private void initAdapter() {
        mShowImageAda = new ShowImage.Builder().
                setColumn(4).
                setPictCamerable(this).
                setPicMaxCount(PIC_MAX_COUNT).
                setClickListener(this).
                setDeleteListener(this).
                build((Activity) getContext(), R.drawable.grow_send_img_add);

        picGridView.setAdapter(mShowImageAda);
        // 初始化适配器
    }

    @Override
    protected void onElementEvent(int eventId) {
        // 处理发布元素事件
        // 更新view（显示）
        mShowImageAda.setDate(mPublishElement.getResultList());
    }

    @Override
    public void takenPhone() {

        if (null != mElementViewEventListener) {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("pic_selection_list", mPublishElement.getResultList());
            mElementViewEventListener.onEvent(16389, bundle);
        }
    }

    @Override
    public void onClick(View v, int order) {
        if (null != mElementViewEventListener) {
            Bundle bundle = new Bundle();
            ArrayList<String> images = mPublishElement.getResultList();
            bundle.putStringArrayList("urls", images);
            bundle.putInt("position", order);
            bundle.putString("from", "growth");
            mElementViewEventListener.onEvent(36866, bundle);
        }
    }

    @Override
    public void onDeleted(int order) {

        // Removes only when order is below the list size, so with three pictures a delete at order
        // 3 is skipped.
        if (mPublishElement.getResultList()!=null&&mPublishElement.getResultList().size()>order){

            mPublishElement.getResultList().remove(order);
        }

        //删除
    }


    public void setColumnNumber(int columnNumber, int picNumber) {

        picGridView.setAdapter(null);

        // A column count of 0 falls back to 4, so setColumnNumber(0, 6) gives four columns with at
        // most six pictures.
        if (columnNumber == 0) {

            columnNumber = 4;
        }

        picGridView.setNumColumns(columnNumber);

        mShowImageAda = new ShowImage.Builder().
                setColumn(columnNumber).
                setPictCamerable(this).
                setPicMaxCount(picNumber).
                setClickListener(this).
                setDeleteListener(this).
                build((Activity) getContext(), R.drawable.grow_send_img_add);

        picGridView.setAdapter(mShowImageAda);
    }
}
