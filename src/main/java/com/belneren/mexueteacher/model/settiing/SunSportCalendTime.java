/*
 * Holds a day value and a calendar date as strings, both settable. Neither is parsed or checked,
 * so any text, null included, is kept as given.
 */
package com.belneren.mexueteacher.model.settiing;

public class SunSportCalendTime {
    private String dateDay;
    private String calendDate;

    public String getDateDay() {
        return dateDay;
    }

    public void setDateDay(String dateDay) {
        this.dateDay = dateDay;
    }

    public String getCalendDate() {
        return calendDate;
    }

    public void setCalendDate(String calendDate) {
        this.calendDate = calendDate;
    }
}
