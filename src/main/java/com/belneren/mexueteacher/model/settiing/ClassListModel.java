/*
 * Reply that wraps a Result holding the class's pupils, plus a message and a success flag. Result
 * is a static nested class, so it can exist without an outer instance.
 */
package com.belneren.mexueteacher.model.settiing;

import java.util.List;

public class ClassListModel {
    private Result result;
    private String msg;
    private boolean success;

    public Result getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * The class's pupils: those taking part and those not (yet) taking part.
     */
    public static class Result {
        /**
         * Boolean default false when the field is missing.
         */
        private boolean allowEdit;
        /**
         * Both pupil lists are null, not empty, when missing, and the getters return them as is.
         */
        private List<StudentItem> participatePerson;
        private List<StudentItem> unParticipatePerson;

        public boolean isAllowEdit() {
            return allowEdit;
        }

        public List<StudentItem> getParticipatePerson() {
            return participatePerson;
        }

        public List<StudentItem> getUnParticipatePerson() {
            return unParticipatePerson;
        }
    }
}
