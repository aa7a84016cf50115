package com.belneren.mexueteacher.growth.api;

import c.a.y;

import com.belneren.mexueteacher.growth.bean.PublishGrowthTypeResult;
import com.belneren.mexueteacher.network.response.Response;

import g.c.o;
import g.c.t;

public interface PublishGrowthTypeApi {
    @o(a = "/mobile/api/growth")
    y<Response<PublishGrowthTypeResult>> fetchPublishGrowthTypes(@t(a = "m") String method);
}
