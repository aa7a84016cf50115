/*
 * A boolean success flag with the list of CalendarDetail entries under result.
 */
package com.belneren.mexueteacher.model.evaluate;

import java.util.List;

public class CalendarVolley {
    private List<CalendarDetail> result;
    private boolean success;

    public List<CalendarDetail> getResult() {
        return result;
    }

    public boolean isSuccess() {
        return success;
    }
}
