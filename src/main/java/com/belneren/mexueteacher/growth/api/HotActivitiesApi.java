package com.belneren.mexueteacher.growth.api;

import c.a.y;

import com.belneren.mexueteacher.growth.bean.TeamFeedBackHotActivitysResponse;
import com.belneren.mexueteacher.network.response.Response;

import g.c.o;
import g.c.t;

public interface HotActivitiesApi {
    @o(a = "/mobile/api/yp")
    y<Response<TeamFeedBackHotActivitysResponse>> fetchHotActivities(@t(a = "m") String method);
}
