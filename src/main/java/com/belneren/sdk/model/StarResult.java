/*
 * Holds six int star counts that are read as one array.
 */
package com.belneren.sdk.model;

public class StarResult {

    private int zhiStar;
    private int zongheStar;
    private int tiStar;
    private int meiStar;
    private int deStar;
    private int laoStar;

    public int[] getStarArray() {
        // Builds a new array on each call in de, zhi, ti, mei, lao, zonghe order, not field order;
        // for example, deStar 2 lands at index 0.
        int[] array = new int[6];
        array[0] = deStar;
        array[1] = zhiStar;
        array[2] = tiStar;
        array[3] = meiStar;
        array[4] = laoStar;
        array[5] = zongheStar;
        return array;
    }

}
