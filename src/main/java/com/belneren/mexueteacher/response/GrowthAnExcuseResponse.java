/*
 * Wraps a single boolean flag, exposed read-only through isFormid().
 */
package com.belneren.mexueteacher.response;

public class GrowthAnExcuseResponse {
    private boolean formid;

    public boolean isFormid() {
        return formid;
    }
}
