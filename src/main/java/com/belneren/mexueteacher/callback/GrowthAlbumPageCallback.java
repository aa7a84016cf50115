/*
 * Same shape as the album list listener: a start hook and a wrapped growth album list response.
 */
package com.belneren.mexueteacher.callback;

import com.belneren.mexueteacher.bean.GrowthAlbumBean;
import com.belneren.mexueteacher.network.response.Response;

import java.util.List;

public interface GrowthAlbumPageCallback {

    void onStart();
    void onResponse(Response<List<GrowthAlbumBean>> response);


}
