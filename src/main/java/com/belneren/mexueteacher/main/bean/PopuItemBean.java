/*
 * Holds one selectable option for a popup list: an id, a title and a select flag. The select flag
 * is the only field that can change after construction.
 */
package com.belneren.mexueteacher.main.bean;

/**
 * Title 宝贝成长类型popupWindow item
 */

public class PopuItemBean {

    public PopuItemBean(String id, String title, boolean select) {
        this.id = id;
        this.title = title;
        this.select = select;
    }

    /**
     * Delegates to the three-argument constructor with select set to false, so options built this
     * way start unselected.
     */
    public PopuItemBean(String id, String title) {
        this(id, title, false);
    }

    private String id;
    private String title;
    private boolean select;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
