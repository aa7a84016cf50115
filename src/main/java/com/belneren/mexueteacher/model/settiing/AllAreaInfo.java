/*
 * Wraps a list of AreaBean entries under result, which is null when absent.
 */
package com.belneren.mexueteacher.model.settiing;

import java.util.List;

public class AllAreaInfo {
    private List<AreaBean> result;

    public List<AreaBean> getResult() {
        return result;
    }
}
