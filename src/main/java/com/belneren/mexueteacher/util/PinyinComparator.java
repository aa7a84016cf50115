package com.belneren.mexueteacher.util;

import com.belneren.mexueteacher.vollbean.ContactAllTeacherBean;

import java.util.Comparator;

/**
 * Orders a list by its sort letters (A to Z), with "#" (no Latin initial) last.
 */
public class PinyinComparator implements Comparator<ContactAllTeacherBean> {

    @Override
    public int compare(ContactAllTeacherBean a, ContactAllTeacherBean b) {
        return compareSortLetters(a.getSortLetters(), b.getSortLetters());
    }

    /** Sort letters in order, "#" (or none) last; shared by the other sort-letter comparators. */
    static int compareSortLetters(String x, String y) {
        x = x == null ? "#" : x;
        y = y == null ? "#" : y;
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
