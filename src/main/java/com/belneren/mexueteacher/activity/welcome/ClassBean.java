/*
 * Class entry that adds nothing of its own to GradeBean.
 */
package com.belneren.mexueteacher.activity.welcome;

public class ClassBean extends GradeBean {
	
}
