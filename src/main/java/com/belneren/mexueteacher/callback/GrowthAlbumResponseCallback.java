/*
 * Listener with a start hook and a handler for a wrapped GrowthAlbumResponse.
 */
package com.belneren.mexueteacher.callback;

import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.response.GrowthAlbumResponse;

public interface GrowthAlbumResponseCallback {

    void onStart();
    void onResponse(Response<GrowthAlbumResponse> response);

}
