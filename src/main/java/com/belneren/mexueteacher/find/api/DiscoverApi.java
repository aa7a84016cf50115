package com.belneren.mexueteacher.find.api;

import c.a.y;

import com.belneren.mexueteacher.find.bean.FindListBean;
import com.belneren.mexueteacher.network.response.Response;

import g.c.o;
import g.c.t;

/**
 * The interface 发现的网络接口.
 */
public interface DiscoverApi {
    //发现列表
    @o(a = "/mobile/api/discover")
    y<Response<FindListBean>> getDiscoverList(@t(a = "imgResolution") String imgResolution,
                                              @t(a = "m") String m,
                                              @t(a = "pageNum") String pageNum,
                                              @t(a = "pageSize") String pageSize
    );

}
