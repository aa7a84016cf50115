/*
 * Listener for a list of growth albums: a start hook, then the wrapped list response.
 */
package com.belneren.mexueteacher.callback;

import com.belneren.mexueteacher.bean.GrowthAlbumBean;
import com.belneren.mexueteacher.network.response.Response;

import java.util.List;

public interface GrowthAlbumListCallback {

    void onStart();
    void onResponse(Response<List<GrowthAlbumBean>> response);


}
