// Stand-in for the Hyphenate 3.x chat SDK: an in-process chat store; no server.
package com.hyphenate.exceptions;

/** A chat call that could not be done. */
public class HyphenateException extends Exception {
    public HyphenateException(String message) {
        super(message);
    }
}
