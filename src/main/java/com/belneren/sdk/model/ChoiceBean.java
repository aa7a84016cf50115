/*
 * Response holding a list of ChoiceResult; setResult stores the given list by reference, so later
 * edits to it show through getResult.
 */
package com.belneren.sdk.model;

import java.util.List;

public class ChoiceBean extends BaseResponse {

    private List<ChoiceResult> result;

    public void setResult(List<ChoiceResult> result) {
        this.result = result;
    }

    public List<ChoiceResult> getResult() {
        return result;
    }
}
