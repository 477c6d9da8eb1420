/*
 * getInstance ignores its context and returns a new object on each call; apply sets the locale
 * first, then initialises OneSignal without an app id.
 */
package com.brireza.brcko.utils;

import android.app.Application;
import android.content.Context;

import com.onesignal.OneSignal;

/**
 * Applies the fetched settings app-wide: the layout direction, and the push SDK, whose app id
 * MainActivity then sets from the saved settings.
 */
public class AppSetup {

    public static AppSetup getInstance(Context context) {
        return new AppSetup();
    }

    public void apply(Application application) {
        LocaleUtils.applyLocale(application);
        OneSignal.initWithContext(application);
    }
}
