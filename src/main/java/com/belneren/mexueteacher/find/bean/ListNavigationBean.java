package com.belneren.mexueteacher.find.bean;

/**
 * One entry of the find screen's navigation strip: its icon and name, the type that picks a native
 * screen ("toPic" topics, "meCount" maths homework) and the page it opens otherwise.
 */
public class ListNavigationBean {

    private String name;
    private String type;
    private String imgUrl;
    private String moreUrl;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getMoreUrl() {
        return moreUrl;
    }
}
