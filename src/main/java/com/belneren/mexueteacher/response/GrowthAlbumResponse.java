/*
 * Carries one class album header and a list of album entries; nothing in the class assigns these
 * fields, which are only read through the getters.
 */
package com.belneren.mexueteacher.response;

import com.belneren.mexueteacher.bean.GrowthAlbumBean;
import com.belneren.mexueteacher.bean.GrowthClassAlbumHeaderBean;

import java.util.List;

public class GrowthAlbumResponse {


    private GrowthClassAlbumHeaderBean classAlbum;
    private List<GrowthAlbumBean> data;




    public GrowthClassAlbumHeaderBean getClassAlbum() {
        return classAlbum;
    }

    public List<GrowthAlbumBean> getData() {
        return data;
    }





}
