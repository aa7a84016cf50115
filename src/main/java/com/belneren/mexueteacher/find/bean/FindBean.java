/*
 * Holds one section of the discover response, which the fragment tells apart by its code.
 * Navigation sections supply the list of navigation entries, banner_advert sections supply the
 * banner info, and content sections supply a page of content items; the other fields are plain
 * values carried along with them.
 */
package com.belneren.mexueteacher.find.bean;

import java.util.List;

public class FindBean {

    /**
     * The section kind that the fragment switches on; a null or empty code matches no case.
     */
    private String code;
    private String banner_advert_title;
    private BannerAdvertInfoBean banner_advert_info;
    private int sort;
    private String content_title;
    /**
     * Read for content sections; the fragment treats a page with fewer than ten items here as the
     * last page.
     */
    private List<ContentInfoBean> content_info;
    /**
     * Passed whole to the list adapter when the section code is navigation.
     */
    private List<ListNavigationBean> listNavigation;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getBanner_advert_title() {
        return banner_advert_title;
    }

    public void setBanner_advert_title(String banner_advert_title) {
        this.banner_advert_title = banner_advert_title;
    }

    public BannerAdvertInfoBean getBanner_advert_info() {
        return banner_advert_info;
    }

    public void setBanner_advert_info(BannerAdvertInfoBean banner_advert_info) {
        this.banner_advert_info = banner_advert_info;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getContent_title() {
        return content_title;
    }

    public void setContent_title(String content_title) {
        this.content_title = content_title;
    }

    public List<ContentInfoBean> getContent_info() {
        return content_info;
    }

    public void setContent_info(List<ContentInfoBean> content_info) {
        this.content_info = content_info;
    }

    public List<ListNavigationBean> getListNavigation() {
        return listNavigation;
    }

    public void setListNavigation(List<ListNavigationBean> listNavigation) {
        this.listNavigation = listNavigation;
    }
}
