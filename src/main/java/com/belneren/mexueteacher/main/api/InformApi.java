package com.belneren.mexueteacher.main.api;

import com.belneren.mexueteacher.main.bean.BirthdayAndPushMessageInfo;
import com.belneren.mexueteacher.network.response.Response;

import c.a.y;

import g.c.o;
import g.c.t;

/**
 * Sends only the m value. The reply wraps BirthdayAndPushMessageInfo.
 */
public interface InformApi {
    /**
     * 获取推送消息
     * @param module
     */
    @o(a = "/mobile/api/inform")
    y<Response<BirthdayAndPushMessageInfo>> getInformMessages(@t(a = "m") String module);
}
