package com.belneren.mexueteacher;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
