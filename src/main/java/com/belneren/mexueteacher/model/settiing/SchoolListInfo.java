/*
 * Wraps a list of SimpleSchoolInfo entries, which is null rather than empty when absent.
 */
package com.belneren.mexueteacher.model.settiing;

import java.util.List;

public class SchoolListInfo {
    private List<SimpleSchoolInfo> schoolInfos;

    public List<SimpleSchoolInfo> getSchoolInfos() {
        return schoolInfos;
    }
}
