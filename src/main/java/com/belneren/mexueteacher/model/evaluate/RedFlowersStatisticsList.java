/*
 * A read-only name and quality pair, both kept as text with no numeric parsing.
 */
package com.belneren.mexueteacher.model.evaluate;

public class RedFlowersStatisticsList {
    private String name;
    private String quality;

    public String getName() {
        return name;
    }

    public String getQuality() {
        return quality;
    }
}
