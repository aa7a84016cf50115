package com.belneren.mexueteacher.util;

import com.belneren.mexueteacher.model.messsage.SelectContactUser;

import java.util.Comparator;

/**
 * Orders a list by its sort letters (A to Z), with "#" (no Latin initial) last.
 */
public class PinyinComparatorStu implements Comparator<SelectContactUser> {

    @Override
    public int compare(SelectContactUser a, SelectContactUser b) {
        String x = a.getSortLetters() == null ? "#" : a.getSortLetters();
        String y = b.getSortLetters() == null ? "#" : b.getSortLetters();
        if (x.equals(y)) {
            return 0;
        }
        if ("#".equals(x)) {
            return 1;
        }
        if ("#".equals(y)) {
            return -1;
        }
        return x.compareTo(y);
    }
}
