/*
 * Declares an empty class with no fields or methods.
 */
package com.belneren.mexueteacher.activity.schedule;

public class CourseBean {
}
