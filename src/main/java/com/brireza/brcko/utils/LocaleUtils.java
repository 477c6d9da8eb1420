/*
 * Chooses the layout direction of the app's current configuration. It is right-to-left only when
 * Config.rtlEnabled is set and the default locale is right-to-left; otherwise English gives
 * left-to-right.
 */
package com.brireza.brcko.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

public abstract class LocaleUtils {
    public static void applyLocale(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        String language = configuration.locale.getLanguage();

        if (Config.rtlEnabled) {
            boolean isRTL = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;

            // Uses the configuration's own language, which may differ from the default locale
            // checked above.
            if (isRTL)
                configuration.setLayoutDirection(new Locale(language));
            else
                configuration.setLayoutDirection(new Locale("en"));
        } else
            configuration.setLayoutDirection(new Locale("en"));
    }
}
