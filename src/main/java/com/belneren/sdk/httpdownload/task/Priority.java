/*
 * Seven priority levels; ordinal order runs from UI_TOP (0) to BG_LOW (6).
 */
package com.belneren.sdk.httpdownload.task;

public enum Priority {
	UI_TOP, UI_NORMAL, UI_LOW, DEFAULT, BG_TOP, BG_NORMAL, BG_LOW
}
