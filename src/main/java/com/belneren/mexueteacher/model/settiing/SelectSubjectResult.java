/*
 * Holds the list of this package's Subject entries, not the registration ones; null when absent.
 */
package com.belneren.mexueteacher.model.settiing;

import java.util.List;

public class SelectSubjectResult {
    private List<Subject> subject;

    public List<Subject> getSubject() {
        return subject;
    }
}
