/*
 * Drives the home screen buttons of MainActivity under Robolectric and checks what they start: the
 * radio through RadioService and the TV through VideoPlayerActivity. setUp points the app's saved
 * settings at a local StandInServer, creates a RadioService by hand and registers its binder so
 * that the activity's bindService reaches it, then launches the activity. tearDown closes these in
 * reverse order and resets the static HomeFragment.playerActive flag. Every click idles the main
 * looper so that posted work finishes before the checks.
 */
package fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brireza.brcko.R;
import com.brireza.brcko.TestSupport;
import com.brireza.brcko.activities.MainActivity;
import com.brireza.brcko.activities.VideoPlayerActivity;
import com.brireza.brcko.services.RadioService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    final Application app = RuntimeEnvironment.getApplication();
    StandInServer server;
    ServiceController<RadioService> service;
    ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer("{}");
        // The tests expect the radio and TV streams at the server's URL plus radio.wav and tv.wav.
        TestSupport.saveSettings(app, server.url());
        // Robolectric runs no services on its own: the radio service is created here and handed
        // to bindService, as the system would.
        service = Robolectric.buildService(RadioService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RadioService.class),
                service.get().onBind(new Intent()));
        main = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void tearDown() {
        main.close();
        service.destroy();
        server.stop();
        // playerActive is static, so a test that sets it would otherwise block the radio in every
        // later test.
        HomeFragment.playerActive = false;
    }

    private void click(int id) {
        main.get().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) main.get().findViewById(id)).getText().toString();
    }

    @Test
    public void radioControlPlaysTheRadioAndShowsItsStatus() {
        click(R.id.radio_button);
        // Robolectric only records the startService intent; the statuses shown afterwards come
        // from the service built in setUp.
        assertEquals(RadioService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        TestSupport.runUntil(() -> text(R.id.radio_status).equals("PLAYING"), 20000);
        assertEquals(server.url() + "radio.wav", service.get().getStreamUrl());

        TestSupport.runUntil(() -> text(R.id.now_playing).equals("Song A"), 20000);
        click(R.id.radio_button);
        // A second click on the same button pauses, and the label must already read PAUSED after
        // the idle in click.
        assertEquals("PAUSED", text(R.id.radio_status));
    }

    @Test
    public void radioDoesNotStartWhileTheVideoPlayerIsLive() {
        // While the video player is marked active, the click must not start the radio service at
        // all.
        HomeFragment.playerActive = true;
        click(R.id.radio_button);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void tvControlOpensTheTvStream() {
        click(R.id.tv_button);
        Intent video = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
        // The TV stream's URL reaches the player as the video_url extra.
        assertEquals(server.url() + "tv.wav", video.getStringExtra("video_url"));
    }

    @Test
    public void tvControlWhileTheRadioPlaysOffersToTurnItOff() {
        click(R.id.radio_button);
        TestSupport.runUntil(() -> service.get().isPlaying(), 20000);
        // Cleared so that the check below sees only what the TV click starts.
        shadowOf(main.get()).clearNextStartedActivities();

        click(R.id.tv_button);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.radio_is_playing_error),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // While the radio plays, the TV click only shows the dialog and opens no player.
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        // Confirming the dialog must stop playback and call stopService for RadioService.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(service.get().isPlaying());
        assertEquals(RadioService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
