package com.belneren.mexueteacher.util;

import com.belneren.mexueteacher.model.evaluate.GradeRedBlueCircle;

import java.util.Comparator;

/**
 * Orders a list by its sort letters (A to Z), with "#" (no Latin initial) last.
 */
public class SmallFlowersPinyinCom implements Comparator<GradeRedBlueCircle> {

    @Override
    public int compare(GradeRedBlueCircle a, GradeRedBlueCircle b) {
        return PinyinComparator.compareSortLetters(a.getSortLetters(), b.getSortLetters());
    }
}
