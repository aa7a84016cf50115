package com.belneren.mexueteacher.growth.api;

import c.a.y;

import com.belneren.mexueteacher.bean.EmptyBean;
import com.belneren.mexueteacher.bean.UpLoadFileBean;
import com.belneren.mexueteacher.bean.UploadAvaterBean;
import com.belneren.mexueteacher.network.response.Response;

import e.ad;

import g.c.l;
import g.c.o;
import g.c.q;
import g.c.t;
import g.c.x;

public interface FileUploadApi {
    @l
    @o(a = "/mobile/api/userInfo")
    y<Response<UploadAvaterBean>> uploadAvatar(@q(a = "m") ad method, @q e.y.b_2 file);

    @l
    @o
    y<Response<UpLoadFileBean>> uploadFileWithTerm(@x String url, @t(a = "m") String method, @t(a = "termId") String termId, @q e.y.b_2 file, @q e.y.b_2 thumb);

    @o(a = "mobile/api/growth")
    y<Response<EmptyBean>> uploadGrowthFile(@t(a = "m") String method, @t(a = "filePath") String filePath);

    @l
    @o
    y<Response<UpLoadFileBean>> uploadFileListOrder(@x String url, @t(a = "m") String method, @t(a = "listOrder") String listOrder, @q e.y.b_2 file);
}
