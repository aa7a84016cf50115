/*
 * Wraps a reply's list of GrowupRagne entries, with no success flag or message.
 */
package com.belneren.sdk.model;

import java.util.List;

public class GrowupType {
    private List<GrowupRagne> result;

    public List<GrowupRagne> getResult() {
        return result;
    }
}
