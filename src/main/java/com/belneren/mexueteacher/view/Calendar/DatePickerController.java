package com.belneren.mexueteacher.view.Calendar;

/**
 * Definition of what a class must do in order to use the DayPickerView
 */
public interface DatePickerController {

    int getMaxYear();

    /**
     * Called by the picker for a callback when a day is selected.
     *
     * @param day A day that is selected
     */
    void onDateSelected(SimpleMonthAdapter.CalendarDay day);

    /**
     * If onDateSelected wants to return more than one day (i.e. a range is selected), they should add
     * them via calls to SelectedDays.addDay.
     *
     * @param selectedDays The SelectedDays collections to add individual days to.
     */
    void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays);

    /**
     * Returns true in DramaCalenderActivity.
     */
    boolean getRadio();

    /**
     * The implementation shown treats month as zero-based, as Calendar does, and adds 1 when
     * formatting.
     */
    void onDayOfMonthSelected(int year, int month, int day);
}
