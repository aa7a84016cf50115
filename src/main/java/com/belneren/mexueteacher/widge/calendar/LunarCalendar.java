package com.belneren.mexueteacher.widge.calendar;

/**
 * Lunar calendar of the calendar popup. The popup makes one per month it shows but shows no lunar
 * dates, so nothing more than the object is asked of it.
 */
public class LunarCalendar {
}
