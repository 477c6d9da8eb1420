/*
 * Drives VideoPlayerActivity under Robolectric with stream URLs on a StandInServer. It covers
 * playback and the activity's own controls, the retry and exit dialogs for a failing or missing
 * URL, and picture-in-picture on leaving. The URL travels as the video_url extra, and
 * HomeFragment.playerActive is checked as the flag the activity sets while live and clears on
 * exit.
 */
package com.brireza.brcko.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PictureInPictureParams;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.media3.ui.PlayerView;

import com.brireza.brcko.R;
import com.brireza.brcko.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import fragments.HomeFragment;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
    StandInServer server;
    ActivityController<? extends VideoPlayerActivity> controller;
    VideoPlayerActivity activity;

    @Before
    public void setUp() throws Exception {
        // These tests need only the server's url for stream files, so the settings file holds an
        // empty object.
        server = TestSupport.startServer("{}");
    }

    @After
    public void tearDown() {
        controller.close();
        server.stop();
    }

    private void open(String url) {
        open(VideoPlayerActivity.class, url);
    }

    private void open(Class<? extends VideoPlayerActivity> type, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // A null url leaves the extra out entirely, which exercises the missing-URL path.
        if (url != null) {
            intent.putExtra("video_url", url);
        }
        controller = Robolectric.buildActivity(type, intent).setup();
        activity = controller.get();
    }

    /** Refuses a picture-in-picture ratio outside 1:2.39 to 2.39:1, as the system does. */
    public static class RatioCheckingActivity extends VideoPlayerActivity {
        @Override
        public boolean enterPictureInPictureMode(PictureInPictureParams params) {
            float ratio = params.getAspectRatio().floatValue();
            // The bounds run from about 0.418 to 2.39, so a ratio of 0.4 would throw and 0.5 would
            // pass.
            if (ratio < 1 / 2.39f || ratio > 2.39f) {
                throw new IllegalArgumentException("aspect ratio " + ratio);
            }
            return super.enterPictureInPictureMode(params);
        }
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void playsTheStreamAndItsControlsWork() {
        open(server.url() + "tv.wav");
        assertTrue(HomeFragment.playerActive);
        // Running the looper at real-time pace lets the stream load on its own thread; the spinner
        // must be hidden once playback starts.
        TestSupport.runUntil(() -> VideoPlayerActivity.getPlayer(activity).isPlaying(), 20000);
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        click(R.id.exo_pause);
        assertFalse(VideoPlayerActivity.getPlayer(activity).getPlayWhenReady());
        assertEquals(View.VISIBLE, activity.playButton.getVisibility());
        click(R.id.exo_play);
        assertTrue(VideoPlayerActivity.getPlayer(activity).getPlayWhenReady());
        assertEquals(View.VISIBLE, activity.pauseButton.getVisibility());

        // A pause holds while the player buffers again, and play still resumes afterwards.
        click(R.id.exo_pause);
        VideoPlayerActivity.getPlayer(activity).seekTo(0);
        assertFalse(VideoPlayerActivity.getPlayer(activity).getPlayWhenReady());
        // State 3 is media3's Player.STATE_READY, reached again once the seek has rebuffered.
        TestSupport.runUntil(() -> VideoPlayerActivity.getPlayer(activity).getPlaybackState() == 3, 20000);
        click(R.id.exo_play);
        assertTrue(VideoPlayerActivity.getPlayer(activity).getPlayWhenReady());

        PlayerView playerView = activity.findViewById(R.id.player_view);
        // The stock controller is off; the activity's own buttons are used instead.
        assertFalse(playerView.getUseController());
        int[] modes = new int[5];
        for (int i = 0; i < 5; i++) {
            click(R.id.imageView_resize_mode);
            modes[i] = playerView.getResizeMode();
        }
        // In media3's resize modes the presses give fixed width, fixed height, fill, fit, then
        // zoom.
        assertEquals("[1, 2, 3, 0, 4]", java.util.Arrays.toString(modes));

        click(R.id.imageView_full_video_play);
        // The full-screen button toggles between forced landscape and no requested orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        click(R.id.imageView_full_video_play);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }

    @Test
    public void unreachableStreamOffersRetryAndExit() {
        open(server.url() + "missing.mp4");
        // This URL is expected to fail, so the player raises an error dialog. Its positive button
        // retries, which leads to a new dialog; that dialog's negative button finishes the
        // activity and clears playerActive.
        TestSupport.runUntil(() -> ShadowDialog.getLatestDialog() != null, 20000);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.runUntil(() -> ShadowDialog.getLatestDialog() != dialog, 20000);

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertFalse(HomeFragment.playerActive);
    }

    @Test
    public void missingUrlOffersOnlyTheErrorDialog() {
        open(null);
        // With no URL the error dialog already exists after setup. Retry shows a second dialog,
        // whose negative button finishes the activity.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /**
     * The qualifier gives a 360 by 900 dp screen, so on a tall display the picture-in-picture
     * ratio must stay within the bounds RatioCheckingActivity checks.
     */
    @Test
    @Config(qualifiers = "w360dp-h900dp")
    public void leavingOnATallScreenEntersPictureInPicture() {
        open(RatioCheckingActivity.class, server.url() + "tv.wav");
        // Pausing the activity, as happens on leaving it, must put it in picture-in-picture mode.
        controller.pause();
        assertTrue(activity.isInPictureInPictureMode());
    }

    @Test
    public void backEntersPictureInPicture() {
        open(server.url() + "tv.wav");
        // Back enters picture-in-picture and keeps the activity alive rather than finishing it.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isInPictureInPictureMode());
        assertFalse(activity.isFinishing());
    }
}
