/*
 * View callback that receives an ads list of type GetAdsList for display.
 */
package com.belneren.mexueteacher.main.callback;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.sdk.model.GetAdsList;

public interface AdsView extends BaseView2 {
    void showAds(GetAdsList adsList);
}
