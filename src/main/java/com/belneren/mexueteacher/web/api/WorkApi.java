package com.belneren.mexueteacher.web.api;

import c.a.y;

import com.belneren.mexueteacher.bean.EmptyBean;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.web.bean.UserWorkInfo;

import g.c.o;
import g.c.t;

public interface WorkApi {
    /**
     * Both methods share this path. Only their query parameters, including m, tell the calls
     * apart.
     */
    @o(a = "/mobile/api/sp")
    y<Response<UserWorkInfo>> getUserWork(@t(a = "m") String m, @t(a = "otherId") String userId, @t(a = "activityId") String activityId, @t(a = "opusId") String opusId);

    /**
     * The user id is sent as signUpId here, but as otherId in getUserWork.
     */
    @o(a = "/mobile/api/sp")
    y<Response<EmptyBean>> signUp(@t(a = "m") String m,
                                     @t(a = "signUpId") String userId,
                                     @t(a = "activityId") String activityId,
                                     @t(a = "opusId") String opusId);
}
