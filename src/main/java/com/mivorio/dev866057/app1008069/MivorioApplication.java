/*
 * Stores the application context statically once the app process starts, for helpers such as
 * WallpaperSupport that have no activity.
 */
package com.mivorio.dev866057.app1008069;

import android.app.Application;
import android.content.Context;

/**
 * The manifest's Application; keeps the application context for code that has no other.
 */
public class MivorioApplication extends Application {
    /**
     * Null until onCreate runs; after that it is set once and never cleared.
     */
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }
}
