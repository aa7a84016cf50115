/*
 * An empty class: it declares no fields or methods, so an instance carries no data.
 */
package com.belneren.sdk.model.topic;

public class Home_modules {
}
