/*
 * Holds a list of goods items that starts empty, not null, until setLists swaps in the given
 * reference.
 */
package com.belneren.sdk.model;

import java.util.ArrayList;
import java.util.List;

public class PaidMemberMeal extends PaidMemberItem{

    private List<PaidMemberMealItem> lists=new ArrayList<>();

    public List<PaidMemberMealItem> getLists() {
        return lists;
    }

    public void setLists(List<PaidMemberMealItem> lists) {
        this.lists = lists;
    }
}
