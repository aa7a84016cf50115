package com.belneren.sdk.baseadapterhelper;

import android.content.Context;

import java.util.List;

/**
 * CommonAdapter under the name the label and filter lists use; convert gets the row's position.
 */
public abstract class CommonPositionAdapter<T> extends CommonAdapter<T> {

    public CommonPositionAdapter(Context context, List<T> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
    }
}
