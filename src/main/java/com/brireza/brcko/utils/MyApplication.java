/*
 * Keeps the running Application in a static field, so getInstance returns null until onCreate has
 * run.
 */
package com.brireza.brcko.utils;

import android.app.Application;

public class MyApplication extends Application {
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }
}
