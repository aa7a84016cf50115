// Stand-in for the Easemob 2.x chat SDK: an in-process chat store; no server.
package com.easemob.exceptions;

/** A chat call that could not be done (not logged in, unknown group, missing attribute). */
public class EaseMobException extends Exception {
    public EaseMobException(String message) {
        super(message);
    }
}
