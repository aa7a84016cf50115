package com.belneren.mexueteacher.adapter.message.contarecons;

import com.belneren.mexueteacher.model.messsage.SortMod;

import java.util.Comparator;

/**
 * Orders contacts by their sort letters (A to Z), with "#" (no Latin initial) last.
 */
public class ParentComparator implements Comparator<SortMod> {

    @Override
    public int compare(SortMod a, SortMod b) {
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
