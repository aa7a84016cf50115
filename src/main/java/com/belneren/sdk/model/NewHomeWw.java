/*
 * Declares an empty class with no fields, constructors or methods beyond those from Object.
 */
package com.belneren.sdk.model;

public class NewHomeWw {
}
