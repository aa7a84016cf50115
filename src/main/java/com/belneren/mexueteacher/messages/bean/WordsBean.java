package com.belneren.mexueteacher.messages.bean;

import java.io.Serializable;

/**
 * A word card handed over by the web page (collectionOfWords): type 0..6 picks the card, action
 * "get" asks for it, any other action gives it.
 */
public class WordsBean implements Serializable {

    private int type;
    private String action;

    public int getType() {
        return type;
    }

    public String getAction() {
        return action;
    }
}
