package com.belneren.mexueteacher.main.factory;

import android.content.Context;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.belneren.sdk.model.HomeModuleItem;

import java.util.List;

/**
 * Makes the list adapters of one kind of home module (its title row and its content) and tells
 * how tall they are on screen (0 until they were laid out), which the first-run guide frames.
 */
public abstract class HomeAbstractAdapterFactory {

    public abstract List<DelegateAdapter.Adapter> createAdapters(Context context, HomeModuleItem item);

    public abstract int getHeight();
}
