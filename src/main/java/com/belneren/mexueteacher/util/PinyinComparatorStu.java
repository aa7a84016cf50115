package com.belneren.mexueteacher.util;

import com.belneren.mexueteacher.model.messsage.SelectContactUser;

import java.util.Comparator;

/**
 * Orders a list by its sort letters (A to Z), with "#" (no Latin initial) last.
 */
public class PinyinComparatorStu implements Comparator<SelectContactUser> {

    @Override
    public int compare(SelectContactUser a, SelectContactUser b) {
        return PinyinComparator.compareSortLetters(a.getSortLetters(), b.getSortLetters());
    }
}
