package com.belneren.mexueteacher.util;

/**
 * Process-wide switches of the login flow.
 * enabled: whether an expired or removed login sends the user to the login page (LoginActivity
 * turns it off while its past-due dialog is up). loginPastDue: set when the login page is opened
 * because the login has expired.
 */
public class AppConfig {

    private static AppConfig instance;

    public boolean enabled = true;
    public boolean loginPastDue;

    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }
}
