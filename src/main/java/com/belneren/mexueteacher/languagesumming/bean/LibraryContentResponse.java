/*
 * Wraps a list of LibraryContentResult items. setResult stores the given list reference directly,
 * and getResult returns it unchanged, or null if it was never set.
 */
package com.belneren.mexueteacher.languagesumming.bean;

import java.util.List;

public class LibraryContentResponse {

    private List<LibraryContentResult> result;

    public List<LibraryContentResult> getResult() {
        return result;
    }

    public void setResult(List<LibraryContentResult> result) {
        this.result = result;
    }
}
