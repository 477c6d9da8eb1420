/*
 * Checks two helpers of the utils package: ListenerRegistry's fan-out of messages to the listeners
 * added to it, and the layout direction that LocaleUtils.applyLocale picks from the
 * Config.rtlEnabled switch and the locale. Both helpers touch process-wide state, a static flag
 * and the default Locale, which tearDown puts back after each test.
 */
package com.brireza.brcko.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @After
    public void tearDown() {
        // Config here is the utils package's own class, not Robolectric's annotation; its static
        // switch and the JVM default locale outlive a test, so both are reset.
        Config.rtlEnabled = false;
        Locale.setDefault(Locale.US);
    }

    @Test
    public void registryNotifiesListenersUntilRemoved() {
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        ListenerRegistry.MessageListener a = first::add;
        ListenerRegistry.MessageListener b = second::add;
        ListenerRegistry.addListener(a);
        ListenerRegistry.addListener(b);
        ListenerRegistry.notifyListeners("one");
        ListenerRegistry.removeListener(a);
        ListenerRegistry.notifyListeners("two");
        ListenerRegistry.removeListener(b);

        // Listener a, removed after the first message, must have seen only "one", while b saw both
        // messages before its own removal.
        assertEquals(List.of("one"), first);
        assertEquals(List.of("one", "two"), second);
    }

    /** Applies the locale rules on a device whose language is the given locale's. */
    private int layoutDirectionFor(Locale locale) {
        Locale.setDefault(locale);
        Application app = RuntimeEnvironment.getApplication();
        // The locale is set as JVM default and on the app's configuration before applyLocale runs,
        // and the direction is read back from that same configuration object.
        app.getResources().getConfiguration().setLocale(locale);
        LocaleUtils.applyLocale(app);
        return app.getResources().getConfiguration().getLayoutDirection();
    }

    @Test
    public void localeIsRightToLeftOnlyWhenEnabledAndTheLocaleIsRtl() {
        Locale arabic = new Locale("ar");
        // With the switch off, even Arabic, a right-to-left locale, must give a left-to-right
        // layout.
        assertEquals(View.LAYOUT_DIRECTION_LTR, layoutDirectionFor(arabic));
        Config.rtlEnabled = true;
        // Once the switch is on, the direction follows the locale: US English stays left-to-right
        // and Arabic turns right-to-left.
        assertEquals(View.LAYOUT_DIRECTION_LTR, layoutDirectionFor(Locale.US));
        assertEquals(View.LAYOUT_DIRECTION_RTL, layoutDirectionFor(arabic));
    }
}
