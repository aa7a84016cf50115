/*
 * Callback through which a presenter hands a loaded EvaluateTeachResult to its view.
 */
package com.belneren.mexueteacher.redflower.callback;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.redflower.bean.EvaluateTeachResult;

public interface EvaluateTeachView extends BaseView2 {
    void onEvaluateTeachResult(EvaluateTeachResult result);
}
