package com.meizu.earphone;

/** The build constants an Android build generates for the app. */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.meizu.earphone";

    private BuildConfig() {
    }
}
