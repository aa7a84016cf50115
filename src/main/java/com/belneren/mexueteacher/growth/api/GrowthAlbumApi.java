/*
 * Retrofit calls for the growth album and for class photos, both POST requests that carry all
 * their arguments as query parameters.
 */
package com.belneren.mexueteacher.growth.api;

import io.reactivex.Observable;

import com.belneren.mexueteacher.growth.bean.ClassPhotos;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.response.GrowthAlbumResponse;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface GrowthAlbumApi {
    @POST("/mobile/api/growth/new")
    Observable<Response<GrowthAlbumResponse>> fetchGrowthAlbum(@Query("m") String method, @Query("contentType") String contentType);

    /**
     * Row, column and lastMonth are typed as strings and sent unchanged as query values.
     */
    @POST("/mobile/api//class")
    Observable<Response<ClassPhotos>> fetchClassPhotos(@Query("m") String method, @Query("lastMonth") String lastMonth, @Query("row") String row, @Query("column") String column);
}
