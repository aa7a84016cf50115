package com.belneren.mexueteacher.adapter.message.contarecons;

import com.belneren.mexueteacher.model.messsage.ContactUser;
import com.belneren.mexueteacher.model.messsage.SortMod;

import java.util.Comparator;

/**
 * Orders contacts (ContactUser) or students (SortMod rows) by the sort letters sortList gave
 * them, A to Z, with "#" (no Latin initial) last.
 */
public class ParentComparator implements Comparator<Object> {

    @Override
    public int compare(Object a, Object b) {
        String x = letters(a);
        String y = letters(b);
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

    private static String letters(Object o) {
        String letters = null;
        if (o instanceof ContactUser) {
            letters = ((ContactUser) o).getSortLetters();
        } else if (o instanceof SortMod) {
            letters = ((SortMod) o).getSortLetters();
        }
        return letters == null ? "#" : letters;
    }
}
