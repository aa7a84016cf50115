package com.belneren.mexueteacher.activity.drama.online;

import java.util.List;

/**
 * Reply to drama/receipt?m=getViewClasses: the classes whose offline activities can be shown, the
 * one shown last marked.
 */
public class OFFClassbean {

    private boolean success;
    private List<Result> result;

    public boolean getSuccess() {
        return success;
    }

    public List<Result> getResult() {
        return result;
    }

    public static class Result {

        private String id;
        private String name;
        private boolean lastSelected;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean getLastSelected() {
            return lastSelected;
        }
    }
}
