package com.belneren.mexueteacher.publisher.config;

/**
 * The element codes one publish type is made of, in the order they are set up.
 */
public class PublishElementTypeConfig {

    private final int[] elementTypes;

    public PublishElementTypeConfig(int... elementTypes) {
        this.elementTypes = elementTypes;
    }

    public int[] getElementTypes() {
        return elementTypes;
    }
}
