/*
 * Exercises RadioService under Robolectric against a local StandInServer, whose .wav paths play an
 * endless tone with ICY titles. Each test gets a fresh server and a service that has only been
 * created. The status strings the service sends through ListenerRegistry are collected in a list,
 * and tests wait on that list with TestSupport.runUntil. Notification buttons are replayed by
 * handing their saved intents back to the service, and values the framework hides, such as the
 * player, the WiFi lock and the session metadata, are read by reflection. tearDown undoes setUp in
 * reverse order: listener, service, then server.
 */
package com.brireza.brcko.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;

import androidx.media3.common.Metadata;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.extractor.metadata.id3.BinaryFrame;

import com.brireza.brcko.R;
import com.brireza.brcko.TestSupport;
import com.brireza.brcko.utils.ListenerRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SystemMediaSessionShadow.class)
public class RadioServiceTest {
    StandInServer server;
    ServiceController<RadioService> controller;
    RadioService service;
    /**
     * Every message the registry delivers during one test, in order; tests read index 0 for the
     * first status and clear the list before waiting for a later one.
     */
    final List<String> statuses = new ArrayList<>();
    /**
     * Held in a field so that tearDown removes the very instance that setUp added; evaluating the
     * method reference again would give a different object.
     */
    final ListenerRegistry.MessageListener listener = statuses::add;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer("{}");
        // create() runs only onCreate and sends no start command, so the tests call the service's
        // methods directly.
        controller = Robolectric.buildService(RadioService.class).create();
        service = controller.get();
        ListenerRegistry.addListener(listener);
    }

    @After
    public void tearDown() {
        // The registry is static, so a listener left in it would go on filling this instance's
        // list during later tests.
        ListenerRegistry.removeListener(listener);
        controller.destroy();
        server.stop();
    }

    /**
     * Returns only once a PLAYING status has arrived, with 20000 as the limit handed to
     * TestSupport.runUntil.
     */
    private void playUntilPlaying(String url) {
        service.startPlayback(url);
        TestSupport.runUntil(() -> statuses.contains("PlaybackStatus_PLAYING"), 20000);
    }

    /**
     * Returns null when nothing is posted, so callers can wait for the notification to appear or
     * to vanish.
     */
    private Notification notification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        return all.isEmpty() ? null : all.get(0);
    }

    /** Runs the notification action with the given title, as the system does on a tap. */
    private void tapAction(String title) {
        // Callers must wait until a notification is posted: with none, notification() is null and
        // this loop throws.
        for (Notification.Action action : notification().actions) {
            if (action.title.toString().equals(title)) {
                // The saved intent goes to onStartCommand with flags 0 and start id 1.
                controller.withIntent(shadowOf(action.actionIntent).getSavedIntent()).startCommand(0, 1);
                return;
            }
        }
        throw new AssertionError("no action " + title);
    }

    @Test
    public void streamReportsStatusAndIcyTitle() {
        playUntilPlaying(server.url() + "radio.wav");
        // LOADING is the first status after startPlayback, ahead of PLAYING.
        assertEquals("PlaybackStatus_LOADING", statuses.get(0));
        assertTrue(service.mediaSource instanceof ProgressiveMediaSource);

        TestSupport.runUntil(() -> "Song A".equals(RadioService.artistName), 20000);
        // Robolectric's session keeps no metadata, so it is read where MediaSessionCompat keeps it.
        MediaMetadataCompat metadata = ReflectionHelpers.getField(
                ReflectionHelpers.getField(RadioService.mediaSession, "mImpl"), "mMetadata");
        assertEquals("Song A", metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST));
        assertEquals("Song A", notification().extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void hlsUrlBuildsHlsSource() {
        service.startPlayback(server.url() + "live/index.m3u8");
        assertTrue(service.mediaSource instanceof HlsMediaSource);
    }

    @Test
    public void notificationCommandsPauseResumeAndStop() {
        playUntilPlaying(server.url() + "radio.wav");
        // The notification can be posted after PLAYING is reported, so the test waits for it
        // before tapping.
        TestSupport.runUntil(() -> notification() != null, 5000);

        // Each tap must change state: Pause gives PAUSED, Play resumes, and Stop both halts
        // playback and removes the notification.
        tapAction("Pause");
        TestSupport.runUntil(() -> "PlaybackStatus_PAUSED".equals(service.getPlaybackStatus()), 5000);
        tapAction("Play");
        TestSupport.runUntil(() -> service.isPlaying(), 5000);
        tapAction("Stop");
        TestSupport.runUntil(() -> !service.isPlaying() && notification() == null, 5000);
    }

    @Test
    public void permanentFocusLossStops() {
        playUntilPlaying(server.url() + "radio.wav");
        // AUDIOFOCUS_LOSS is the permanent loss, and the check runs without idling the looper, so
        // the stop must happen inside the callback itself.
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(service.isPlaying());
    }

    @Test
    public void switchStreamPlaysTheOtherUrl() {
        playUntilPlaying(server.url() + "radio.wav");
        // Cleared so that the wait below sees the second stream's PLAYING, not the one already
        // recorded for the first.
        statuses.clear();
        service.switchStream(server.url() + "tv.wav");
        assertEquals(server.url() + "tv.wav", service.getStreamUrl());
        TestSupport.runUntil(() -> statuses.contains("PlaybackStatus_PLAYING"), 20000);
    }

    @Test
    public void switchWhileLoadingReleasesTheFirstPlayer() {
        // There is no wait here, so the switch happens while the first player is still loading;
        // switchStream must release that ExoPlayer, and stopPlayback must release the one that
        // replaced it.
        service.startPlayback(server.url() + "radio.wav");
        ExoPlayer first = ReflectionHelpers.getField(service, "player");
        service.switchStream(server.url() + "tv.wav");
        assertTrue(first.isReleased());
        ExoPlayer second = ReflectionHelpers.getField(service, "player");
        service.stopPlayback();
        assertTrue(second.isReleased());
    }

    @Test
    public void unpluggingPausesALoadingStreamAfterARestart() {
        // Start, stop, start again: the unplug broadcast must still pause the second,
        // still-loading playback.
        service.startPlayback(server.url() + "radio.wav");
        service.stopPlayback();
        service.startPlayback(server.url() + "radio.wav");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        // Broadcasts reach their receivers only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("PlaybackStatus_PAUSED", service.getPlaybackStatus());
    }

    @Test
    public void metadataWithoutATitleKeepsTheTitle() {
        // The only frame is a PCST BinaryFrame with no bytes and no title, and two seconds of
        // main-looper time let any delayed work run; artistName must still equal the app name
        // string.
        service.onMetadata(new Metadata(new BinaryFrame("PCST", new byte[0])));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(service.getString(R.string.app_name), RadioService.artistName);
    }

    @Test
    public void destroyWhilePausedReleasesWifiLockAndFocus() {
        // Paused, not stopped, so the lock and focus taken by startPlayback are still held when
        // the service is destroyed.
        service.startPlayback(server.url() + "radio.wav");
        service.pausePlayback();
        WifiManager.WifiLock lock = ReflectionHelpers.getField(service, "wifiLock");
        controller.destroy();
        assertFalse(lock.isHeld());
        AudioManager audio = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
        // The service is its own focus listener, so destroy must abandon focus with that same
        // object.
        assertSame(service, shadowOf(audio).getLastAbandonedAudioFocusListener());
    }

    @Test
    public void rtmpUrlEndsInError() {
        service.startPlayback("rtmp://localhost/live");
        // The error comes after opening is attempted, so the test waits for it instead of
        // asserting at once.
        TestSupport.runUntil(() -> statuses.contains("PlaybackStatus_ERROR"), 20000);
    }
}
