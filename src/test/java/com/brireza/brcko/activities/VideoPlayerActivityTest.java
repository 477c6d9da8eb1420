package com.brireza.brcko.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.shadows.ShadowDialog;

import fragments.HomeFragment;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
    StandInServer server;
    ActivityController<VideoPlayerActivity> controller;
    VideoPlayerActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer("{}");
    }

    @After
    public void tearDown() {
        controller.close();
        server.stop();
    }

    private void open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("video_url", url);
        controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        activity = controller.get();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void playsTheStreamAndItsControlsWork() {
        open(server.url() + "tv.wav");
        assertTrue(HomeFragment.playerActive);
        TestSupport.runUntil(() -> VideoPlayerActivity.getPlayer(activity).isPlaying(), 20000);
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        click(R.id.exo_pause);
        assertFalse(VideoPlayerActivity.getPlayer(activity).getPlayWhenReady());
        assertEquals(View.VISIBLE, activity.playButton.getVisibility());
        click(R.id.exo_play);
        assertTrue(VideoPlayerActivity.getPlayer(activity).getPlayWhenReady());
        assertEquals(View.VISIBLE, activity.pauseButton.getVisibility());

        PlayerView playerView = activity.findViewById(R.id.player_view);
        assertFalse(playerView.getUseController());
        int[] modes = new int[5];
        for (int i = 0; i < 5; i++) {
            click(R.id.imageView_resize_mode);
            modes[i] = playerView.getResizeMode();
        }
        assertEquals("[1, 2, 3, 0, 4]", java.util.Arrays.toString(modes));

        click(R.id.imageView_full_video_play);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        click(R.id.imageView_full_video_play);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }

    @Test
    public void unreachableStreamOffersRetryAndExit() {
        open(server.url() + "missing.mp4");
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
    public void backEntersPictureInPicture() {
        open(server.url() + "tv.wav");
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isInPictureInPictureMode());
        assertFalse(activity.isFinishing());
    }
}
