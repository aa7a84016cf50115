package com.belneren.mexueteacher.meters.bean;

import java.util.List;

/**
 * Completion of one maths homework (homeworkCompletion): average correct rate, submitted and
 * total counts, per-student results and the overview page.
 */
public class SituationOfCompletionModel {
    private String homeworkOverviewUrl;
    private String submissionCount;
    private float averageCorrectRate;
    private List<SituationOfCompletionItem> result;
    private String studentCount;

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
}
