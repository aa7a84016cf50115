package com.belneren.mexueteacher.model.messsage;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of notices of the old screens; the items are in rows.
 */
public class TeaInform {
    private List<TeaInformItem> rows = new ArrayList<TeaInformItem>();

    public List<TeaInformItem> getInformItemList() {
        return rows;
    }
}
