package com.belneren.mexueteacher.messages.view;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.messages.bean.AddressListBean;

/**
 * The view of GroupService.loadPersonList: the address book of one class.
 */
public interface AddressListCallback extends BaseView2 {

    void onContactsLoaded(AddressListBean bean);
}
