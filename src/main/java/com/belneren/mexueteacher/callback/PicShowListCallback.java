/*
 * Listener with a start hook and a handler for a wrapped list of PicShowBean items.
 */
package com.belneren.mexueteacher.callback;

import com.belneren.mexueteacher.bean.PicShowBean;
import com.belneren.mexueteacher.network.response.Response;

import java.util.List;

public interface PicShowListCallback {

    void onStart();
    void onResponse(Response<List<PicShowBean>> response);


}
