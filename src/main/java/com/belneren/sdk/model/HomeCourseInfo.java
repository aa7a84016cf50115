/*
 * One course category shown as a tab, with id, name, level, a default flag and its HomeCourseItem
 * list.
 */
package com.belneren.sdk.model;

import com.belneren.sdk.view.tablayout.listener.CustomTabEntity;

import java.util.List;

public class HomeCourseInfo implements CustomTabEntity {
    private String categoryId;
    private String categoryName;
    private String level;
    private boolean defaultCate;
    private List<HomeCourseItem> courses;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getLevel() {
        return level;
    }

    public boolean getDefaultCate() {
        return defaultCate;
    }

    public List<HomeCourseItem> getCourses() {
        return courses;
    }


    /**
     * The tab label is the category name, so a null name gives a null title.
     */
    @Override
    public String getTabTitle() {
        return categoryName;
    }

    /**
     * Both icon getters return 0 for every category, so only the title varies with the data.
     */
    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
