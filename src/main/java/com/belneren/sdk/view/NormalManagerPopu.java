package com.belneren.sdk.view;

import android.content.Context;

import com.belneren.mexueteacher.main.bean.PopuItemBean;

import java.util.List;

/**
 * The old screens' bottom menu: com.belneren.mexueteacher.widget.popu.NormalManagerPopu with a
 * title given at construction ("" for none) and a listener for PopuItemBean items.
 */
public class NormalManagerPopu extends com.belneren.mexueteacher.widget.popu.NormalManagerPopu<PopuItemBean> {

    public NormalManagerPopu(Context context, String title, List<PopuItemBean> items, final IListener listener) {
        super(context, items, new com.belneren.mexueteacher.widget.popu.NormalManagerPopu.IListener<PopuItemBean>() {
            @Override
            public void onItemClicked(PopuItemBean item, int position) {
                if (listener != null) {
                    listener.onItemClicked(item, position);
                }
            }
        });
        setTitleText(title);
    }

    public interface IListener {
        void onItemClicked(PopuItemBean item, int position);
    }
}
