package com.belneren.sdk.model;

public class WeekItem {
}
