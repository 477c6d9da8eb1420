/*
 * Runs SplashActivity against a StandInServer whose settings file each test writes. The tests
 * cover the offline dialog, a refused purchase check, a disabled app, settings under another app
 * key and the path to MainActivity. Each test starts its server before setup, so Config.baseUrl
 * points at it before the activity makes requests; tearDown closes the activity and stops the
 * server.
 */
package com.brireza.brcko.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brireza.brcko.R;
import com.brireza.brcko.TestSupport;
import com.brireza.brcko.utils.Prefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    final Context app = RuntimeEnvironment.getApplication();
    StandInServer server;
    ActivityController<SplashActivity> controller;

    @After
    public void tearDown() {
        controller.close();
        // The offline test never starts a server, so the field can be null here.
        if (server != null) {
            server.stop();
        }
    }

    private SplashActivity launch(String settingsJson) throws Exception {
        server = TestSupport.startServer(settingsJson);
        controller = Robolectric.buildActivity(SplashActivity.class).setup();
        return controller.get();
    }

    private AlertDialog awaitDialog() {
        // A dialog may come only after a network reply is handled on the main looper, so the
        // looper runs until one exists or 10 s pass.
        TestSupport.runUntil(() -> ShadowDialog.getLatestDialog() != null, 10000);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void offlineShowsDialogWhoseOkFinishes() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every network is marked disconnected before setup, so the activity's connectivity check
        // fails from the start.
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        controller = Robolectric.buildActivity(SplashActivity.class).setup();

        AlertDialog dialog = awaitDialog();
        assertEquals(app.getString(R.string.internet_not_connected), message(dialog));
        // The splash view's fullscreen flag must still be set while the dialog shows.
        assertNotEquals(0, controller.get().findViewById(R.id.splash).getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void unconfiguredAppIsRefusedByTheLicenceServer() throws Exception {
        // Without a verified purchase the app asks the licence server, and the refusal must not
        // mark it configured.
        launch("{}");

        assertTrue(message(awaitDialog()).startsWith("Purchase Verification Failed"));
        assertFalse(Prefs.getInstance(app).isConfigured());
    }

    @Test
    public void disabledAppShowsItsMessage() throws Exception {
        // With the purchase already verified, the entry served under the APP key decides the
        // outcome; here its disabled flag is set.
        Prefs.getInstance(app).setPurchaseVerified(true);
        launch("{\"" + TestSupport.APP + "\": [" + TestSupport.entry("BASE/", true) + "]}");

        assertEquals("Closed for maintenance", message(awaitDialog()));
    }

    @Test
    public void serverErrorShowsConnectionMessage() throws Exception {
        Prefs.getInstance(app).setPurchaseVerified(true);
        // Settings under another key leave nothing under APP, and the app reports that with the
        // general connection message.
        launch("{\"another-app\": []}");

        assertEquals(app.getString(R.string.connection_msg), message(awaitDialog()));
    }

    @Test
    public void goodSettingsAreSavedAndMainOpensAfterTheDelay() throws Exception {
        Prefs.getInstance(app).setPurchaseVerified(true);
        SplashActivity splash = launch("{\"" + TestSupport.APP + "\": [" + TestSupport.entry("BASE/", false) + "]}");

        // Settings are saved before MainActivity starts, and the splash must not finish until a
        // delay passes, here within 5 s.
        TestSupport.runUntil(() -> !Prefs.getInstance(app).getSettings().isEmpty(), 10000);
        // BASE/ in the served file was replaced by the server's url, so the saved radio URL is
        // that url plus radio.wav.
        assertEquals(server.url() + "radio.wav", Prefs.getInstance(app).getSettings().get(0).getRadioUrl());
        assertFalse(splash.isFinishing());
        TestSupport.runUntil(splash::isFinishing, 5000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
