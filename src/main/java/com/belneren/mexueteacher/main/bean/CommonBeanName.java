/*
 * Supplies a fixed title to the tab layout through CustomTabEntity.
 */
package com.belneren.mexueteacher.main.bean;

import com.belneren.sdk.view.tablayout.listener.CustomTabEntity;

/**
 * A tab that has only a title.
 */
public class CommonBeanName implements CustomTabEntity {
    private String title;

    public CommonBeanName(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        // Both icon getters return 0, which is never a valid Android resource id, for the selected
        // and the unselected state.
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
