/*
 * Carries a homework completion summary with counts kept as strings, a float average, a per-item
 * result list and a success flag; only getters exist.
 */
package com.belneren.mexueteacher.model.mmath;

import java.util.List;

public class SituationOfCompletionModel {
    private String homeworkOverviewUrl;
    private String submissionCount;
    /**
     * A float, unlike the string counts, so it needs no parsing; 0.0 when absent.
     */
    private float averageCorrectRate;
    /**
     * Null, not an empty list, when not filled.
     */
    private List<SituationOfCompletionItem> result;
    private String studentCount;
    private boolean success;

    public String getHomeworkOverviewUrl() {
        return homeworkOverviewUrl;
    }

    public String getSubmissionCount() {
        return submissionCount;
    }

    public float getAverageCorrectRate() {
        return averageCorrectRate;
    }

    public List<SituationOfCompletionItem> getResult() {
        return result;
    }

    public String getStudentCount() {
        return studentCount;
    }

    public boolean isSuccess() {
        return success;
    }
}
