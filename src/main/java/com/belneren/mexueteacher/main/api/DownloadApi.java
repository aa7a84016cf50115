package com.belneren.mexueteacher.main.api;

import c.a.y;

import e.af;

import g.c.f_2;
import g.c.w;
import g.c.x;

/**
 * No path is fixed here. Each call supplies the whole address in url.
 */
public interface DownloadApi {


    /**
     * 下载文件
     *
     * @param url 下载地址
     */
    @f_2
    @w
    y<af> downloadFile(
            @x String url);

}
