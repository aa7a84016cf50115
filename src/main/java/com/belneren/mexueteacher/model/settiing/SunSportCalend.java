/*
 * Declares no fields or methods, so an instance carries nothing but its type.
 */
package com.belneren.mexueteacher.model.settiing;

public class SunSportCalend {
}
