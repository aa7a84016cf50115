/*
 * View contract through which a flower reminder request hands back its FlowerRemindResponse.
 */
package com.belneren.mexueteacher.redflower.callback;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.redflower.bean.FlowerRemindResponse;

public interface FlowerRemindView extends BaseView2 {
    void onFlowerRemindResult(FlowerRemindResponse response);
}
