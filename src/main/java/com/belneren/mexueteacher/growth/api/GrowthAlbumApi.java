package com.belneren.mexueteacher.growth.api;

import c.a.y;

import com.belneren.mexueteacher.growth.bean.ClassPhotos;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.response.GrowthAlbumResponse;

import g.c.o;
import g.c.t;

public interface GrowthAlbumApi {
    @o(a = "/mobile/api/growth/new")
    y<Response<GrowthAlbumResponse>> fetchGrowthAlbum(@t(a = "m") String method, @t(a = "contentType") String contentType);

    @o(a = "/mobile/api//class")
    y<Response<ClassPhotos>> fetchClassPhotos(@t(a = "m") String method, @t(a = "lastMonth") String lastMonth, @t(a = "row") String row, @t(a = "column") String column);
}
