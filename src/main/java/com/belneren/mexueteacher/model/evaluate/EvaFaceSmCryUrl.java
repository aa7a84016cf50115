/*
 * A url string paired with an int value, both read-only.
 */
package com.belneren.mexueteacher.model.evaluate;

public class EvaFaceSmCryUrl {
    private String url;
    private int value;

    public String getUrl() {
        return url;
    }

    public int getValue() {
        return value;
    }
}
