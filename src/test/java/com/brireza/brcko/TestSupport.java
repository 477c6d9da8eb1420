/*
 * Three helpers shared by the tests: JSON text for one settings entry, a StandInServer serving a
 * settings file with Config.baseUrl aimed at it, and a loop that runs the main looper until a
 * condition holds. startServer has to run before the app builds the Retrofit client it should use.
 */
package com.brireza.brcko;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.brireza.brcko.models.SettingsItem;
import com.brireza.brcko.utils.Config;
import com.brireza.brcko.utils.Prefs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Shared by the tests: the stand-in server, saved settings, and running the main looper. */
public final class TestSupport {
    public static final String APP = "rtvpulsbrcko";

    private TestSupport() {
    }

    /** The settings entry the tests use, with its stream URLs on the given server. */
    public static String entry(String baseUrl, boolean disabled) {
        // The stream URLs are plain concatenation, so baseUrl needs its trailing slash; BASE/
        // gives BASE/radio.wav, which startServer then rewrites.
        return "{\"disabled\":" + disabled + ",\"disabledMessage\":\"Closed for maintenance\","
                + "\"facebookPageId\":\"1234\",\"facebookPage\":\"station.page\",\"twitterUsername\":\"station_tw\","
                + "\"instagramUsername\":\"station_ig\",\"oneSignalId\":\"00000000-0000-0000-0000-000000000000\","
                + "\"radioUrl\":\"" + baseUrl + "radio.wav\",\"tvUrl\":\"" + baseUrl + "tv.wav\"}";
    }

    /** Starts the stand-in with the given settings file content and points the app at it. */
    public static StandInServer startServer(String settingsJson) throws IOException {
        Path file = Files.createTempFile("settings", ".json");
        StandInServer server = StandInServer.start(0, file, "Song A");
        // The file is written only after the server starts, because the server's url, which
        // replaces BASE/, is known only then.
        Files.writeString(file, settingsJson.replace("BASE/", server.url()));
        Config.baseUrl = server.url();
        return server;
    }

    public static void saveSettings(Context context, String baseUrl) {
        // Saves the entry straight into Prefs, so activities that read settings can run without
        // SplashActivity or a server.
        List<SettingsItem> items = new Gson().fromJson("[" + entry(baseUrl, false) + "]",
                new TypeToken<List<SettingsItem>>() {
                }.getType());
        Prefs.getInstance(context).saveSettings(items);
    }

    /**
     * Runs the main looper until the condition holds. The clock moves no faster than real time, so
     * that playback never overtakes the stream loading on its own thread.
     */
    public static void runUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each round moves Robolectric's clock 10 ms and then sleeps 10 ms of wall time, so
            // background threads keep pace. The timeout counts wall time, not clock time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
