/*
 * Carries only a boolean success flag from an answer.
 */
package com.belneren.mexueteacher.model;

public class GetDramaArticleModel {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
