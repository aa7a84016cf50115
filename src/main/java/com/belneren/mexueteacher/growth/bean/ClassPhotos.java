package com.belneren.mexueteacher.growth.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The class album page (class?m=getClassPhotos): photos grouped by month, newest first; lastMonth is
 * the cursor of the next page.
 */
public class ClassPhotos implements Serializable {
    private String lastMonth;
    private List<MonthPhotos> result;

    public String getLastMonth() {
        return lastMonth;
    }

    public void setLastMonth(String lastMonth) {
        this.lastMonth = lastMonth;
    }

    public List<MonthPhotos> getResult() {
        return result;
    }

    public void setResult(List<MonthPhotos> result) {
        this.result = result;
    }
}
