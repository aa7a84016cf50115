/*
 * Pairs an album bean with an info bean, read-only through getters, and is marked Serializable for
 * Java object serialization.
 */
package com.belneren.mexueteacher.response;

import com.belneren.mexueteacher.bean.GrowthUserInfoAlbumBean;
import com.belneren.mexueteacher.bean.GrowthUserInfoBean;

import java.io.Serializable;

public class GrowthUserInfoResponse implements Serializable{

    private GrowthUserInfoAlbumBean album;
    private GrowthUserInfoBean info;

    public GrowthUserInfoAlbumBean getAlbum() {
        return album;
    }

    public GrowthUserInfoBean getInfo() {
        return info;
    }
}
