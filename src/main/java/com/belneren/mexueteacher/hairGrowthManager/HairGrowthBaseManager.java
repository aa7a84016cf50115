package com.belneren.mexueteacher.hairGrowthManager;

import android.content.Intent;
import android.os.Bundle;

import com.belneren.mexueteacher.model.growup.HairGrowthObject;
import com.belneren.mexueteacher.model.sendData.GrowthData;

/**
 * 发成长记录时带进来的内容（分享的卡片等）：从打开页面的 intent 取出（getGataFromHandler，取好后交给
 * GetDataFinishListener），发布时给出带着这些内容的 GrowthData。
 */
public abstract class HairGrowthBaseManager {

    public interface GetDataFinishListener {
        void onResult(HairGrowthObject result);
    }

    protected final GetDataFinishListener listener;

    public HairGrowthBaseManager(GetDataFinishListener listener) {
        this.listener = listener;
    }

    /** Reads what the page was opened with, or after a restore what onSaveDataFromInstanceState kept. */
    public abstract void getGataFromHandler(Intent intent);

    /** The data to publish, carrying what was brought in. */
    public abstract GrowthData getGrowthData();

    /** The picture at position was removed from the page's list. */
    public abstract void onDeleted(int position);

    public abstract void onSaveDataFromInstanceState(Bundle outState);
}
