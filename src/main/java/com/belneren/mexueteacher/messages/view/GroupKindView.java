package com.belneren.mexueteacher.messages.view;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.network.response.Response;

/**
 * The view of InformService.addInform: the reply to publishing a notice.
 */
public interface GroupKindView extends BaseView2 {

    void onSendResult(Response data);

    void onNoData();
}
