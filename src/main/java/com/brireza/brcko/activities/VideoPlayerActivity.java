/*
 * Plays a stream whose address arrives as the video_url intent extra, with custom controls for
 * play and pause, resize, fullscreen and picture-in-picture. onCreate chooses a data source
 * factory from the URL scheme, builds the player and calls preparePlayer. preparePlayer picks a
 * DASH, HLS, SmoothStreaming or progressive source from the URI's inferred content type. Playback
 * errors and a missing URL both lead to a retry-or-exit dialog, and retry rebuilds the source
 * through preparePlayer. Back presses and onPause enter picture-in-picture, and
 * HomeFragment.playerActive tracks whether the player screen is open or floating.
 */
package com.brireza.brcko.activities;

import android.app.PictureInPictureParams;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Rational;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.dash.DefaultDashChunkSource;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.smoothstreaming.DefaultSsChunkSource;
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;

import com.brireza.brcko.R;

import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;

import androidx.media3.common.util.Util;

import fragments.HomeFragment;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.rtmp.RtmpDataSource;

import androidx.media3.exoplayer.ExoPlayer;

public class VideoPlayerActivity extends AppCompatActivity {

    /**
     * Set only from a non-empty video_url extra; every later read relies on onCreate having passed
     * that check.
     */
    String videoUrl;
    Uri videoUri;

    MediaItem mediaItem;
    private ExoPlayer player;

    /**
     * togglePlayback, the listener's buffering branch and its idle/ended branch all read or reset
     * this flag.
     */
    boolean isPaused = false;
    boolean isFullscreen = false;

    RelativeLayout controlsLayout;
    ImageView fullscreenButton;
    ImageButton playButton, pauseButton;
    ProgressBar progressBar;

    int resizeMode = 0;
    ImageView resizeButton;
    PlayerView playerView;

    /**
     * Built in onCreate. When createDataSourceFactory(true) is used, it is attached as the HTTP
     * transfer listener and observes every HTTP transfer of that source.
     */
    DefaultBandwidthMeter bandwidthMeter;

    // Picks the media source type from the content type inferred from the URI.
    private MediaSource buildMediaSource(Uri uri, MediaItem mediaItem, String videoUrl) {

        // Any type other than DASH, SmoothStreaming, HLS or other throws here, which fails
        // preparePlayer. dataSourceFactory must be assigned before this call.
        int type = Util.inferContentType(uri);
        MediaItem item = MediaItem.fromUri(videoUrl);
        // Util.inferContentType reads the URI path: for example, a path ending in .m3u8 maps to
        // HLS and one ending in .mpd to DASH. A path with no known ending maps to
        // CONTENT_TYPE_OTHER and plays progressively.
        return switch (type) {
            // For DASH and SmoothStreaming the second factory loads the manifest and has no
            // bandwidth meter, while media chunks use dataSourceFactory.
            case C.CONTENT_TYPE_DASH -> new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(dataSourceFactory), createDataSourceFactory(false)).createMediaSource(item);
            case C.CONTENT_TYPE_HLS -> new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(item);
            case C.CONTENT_TYPE_SS -> new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(dataSourceFactory), createDataSourceFactory(false)).createMediaSource(item);
            case C.CONTENT_TYPE_OTHER -> new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(item);
            default -> throw new IllegalStateException("Unsupported type: " + type);
        };

    }

    /**
     * Chosen once in onCreate, before preparePlayer runs; buildMediaSource reads it for every
     * source type.
     */
    private DataSource.Factory dataSourceFactory;

    /**
     * With false, no bandwidth meter is passed on. With true, bandwidthMeter must already be built.
     */
    private DataSource.Factory createDataSourceFactory(boolean useBandwidthMeter) {
        DefaultBandwidthMeter meter = null;
        if (useBandwidthMeter) {
            meter = bandwidthMeter;
        }
        return createDataSourceFactoryWith(meter);
    }

    private RtmpDataSource.Factory createRtmpDataSourceFactory() {
        return new RtmpDataSource.Factory();
    }

    /**
     * Also used by retry, so the item and source are rebuilt from videoUrl each time. Requires
     * player, playerView and dataSourceFactory to be set.
     */
    private void preparePlayer() {
        mediaItem = MediaItem.fromUri(videoUrl);

        // Clears items from an earlier attempt so a retry starts from an empty playlist.
        // setMediaSource below then replaces the playlist with the built source.
        player.clearMediaItems();
        player.setMediaItem(mediaItem);

        videoUri = Uri.parse(videoUrl);
        mediaSource = buildMediaSource(videoUri, mediaItem, videoUrl);

        player.setMediaSource(mediaSource);
        playerView.setPlayer(player);
        // prepare starts loading. With playWhenReady true, playback begins once enough is
        // buffered, and the listener sees that as STATE_READY.
        player.prepare();
        player.setPlayWhenReady(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before the content view is set, so this comes ahead of
        // setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        // Set before the URL check, so it is true even when no player gets built; in that case
        // onExitChosen is what clears it.
        HomeFragment.playerActive = true;

        Intent intent = getIntent();
        if (!TextUtils.isEmpty(intent.getStringExtra("video_url"))) {
            videoUrl = intent.getStringExtra("video_url");
        }
        else {
            // Returning here leaves player null. onRetry, onDestroy, onPause and the back handler
            // all check for that.
            showErrorDialog();
            return;
        }

        controlsLayout = findViewById(R.id.custom_controls);
        fullscreenButton = findViewById(R.id.imageView_full_video_play);
        resizeButton = findViewById(R.id.imageView_resize_mode);
        playerView = findViewById(R.id.player_view);
        progressBar = findViewById(R.id.progressbar_player);

        playButton = findViewById(R.id.exo_play);
        pauseButton = findViewById(R.id.exo_pause);

        // Built before createDataSourceFactory(true), which reads it.
        bandwidthMeter = new DefaultBandwidthMeter.Builder(this).build();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);

        // Case-sensitive prefix check: any other spelling of the scheme gets the default
        // HTTP-based factory.
        if (videoUrl.startsWith("rtmp://")) {
            dataSourceFactory = createRtmpDataSourceFactory();
        }
        else {
            dataSourceFactory = createDataSourceFactory(true);
        }

        player = new ExoPlayer.Builder(this)
            .setTrackSelector(trackSelector)
            .build();

        preparePlayer();

        player.addListener(new Player.Listener() {

            @Override
            public void onPlayerError(PlaybackException error) {

                // Choosing Retry in this dialog calls preparePlayer, which reuses the same player
                // instance.
                showErrorDialog();
            }

            // Whatever the name suggests, isPaused is set true when the player is ready to play.
            // togglePlayback pauses only while it is true.
            @Override
            public void onPlaybackStateChanged(int state) {

                if (state == Player.STATE_READY) {
                    isPaused = player.getPlayWhenReady();
                    progressBar.setVisibility(View.GONE);
                }

                // A second READY check hides the spinner again and keeps the screen on during
                // playback.
                if( state == Player.STATE_READY ) {
                    progressBar.setVisibility(View.GONE);
                    playerView.setKeepScreenOn(true);
                }
                else if( state == Player.STATE_BUFFERING ) {
                    // If playWhenReady was on at the last READY, it is set again so playback
                    // continues on its own once buffering ends.
                    progressBar.setVisibility(View.VISIBLE);
                    if (isPaused) {
                        getPlayer(VideoPlayerActivity.this).setPlayWhenReady(true);
                    }
                }
                else {
                    // IDLE or ENDED: lets the screen sleep and clears isPaused, so the next
                    // togglePlayback call plays.
                    progressBar.setVisibility(View.GONE);
                    playerView.setKeepScreenOn(false);
                    isPaused = false;
                }
            }
        });

        // resizeMode holds the next step rather than the applied mode. Successive clicks apply
        // fixed width, fixed height, fill, fit, zoom, then fixed width again, a cycle of five clicks.
        resizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if( resizeMode == 0 ){
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
                    resizeMode = 1;
                } else if ( resizeMode == 1 ){
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
                    resizeMode = 2;
                } else if ( resizeMode == 2 ){
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                    resizeMode = 3;
                } else if( resizeMode == 3 ){
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                    resizeMode = 4;
                } else if( resizeMode == 4 ){
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                    resizeMode = 0;
                }
            }
        });

        // Both branches set MATCH_PARENT and call hide() on the action bar. They differ only in the
        // icon, in hiding the navigation bar, and in the orientation lock.
        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFullscreen) {

                    // Entering fullscreen also hides the navigation bar and locks landscape.
                    fullscreenButton.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_fullscreen_expand));
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().hide();
                    }

                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    playerView.setLayoutParams(params);

                    isFullscreen = true;

                }
                else {
                    fullscreenButton.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_fullscreen_collapse));
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().hide();
                    }

                    // Leaving fullscreen drops the orientation lock and lets the navigation bar
                    // show again.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
                    params.width =  ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    playerView.setLayoutParams(params);

                    isFullscreen = false;
                }
            }
        });

        // Both buttons call the same toggle, so the action depends on isPaused, not on which
        // button was tapped.
        playButton.setOnClickListener(view -> onPlayClick(view));
        pauseButton.setOnClickListener(view -> onPauseClick(view));

        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back never finishes this screen: it requests picture-in-picture when a player
                // exists. Below API 26 enterPip does nothing, so back has no effect there.
                maybeEnterPip(VideoPlayerActivity.this);
            }
        });
    }

    /**
     * Static accessor for the private player, used by the listener's buffering branch.
     */
    static ExoPlayer getPlayer(VideoPlayerActivity a){
        return a.player;
    }

    static void maybeEnterPip(VideoPlayerActivity a){
        a.maybeEnterPipIfPlaying();
    }

    /**
     * Enters PiP whenever a player exists, whatever its playback state.
     */
    private void maybeEnterPipIfPlaying() {
        if (player != null) {
            enterPip();
        }}

    @Override
    protected void onDestroy() {

        // Player is null when onCreate returned early for a missing URL; then nothing is released
        // and playerActive keeps its current value.
        if (player != null)
        {
            player.setPlayWhenReady(false);
            player.stop();
            player.release();
            HomeFragment.playerActive = false;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (player != null) {
            // Leaving the screen, for example to the launcher, requests picture-in-picture instead
            // of stopping playback.
            enterPip();
        }
        super.onPause();
    }

    /**
     * Set in onStop and cleared in onResume. onPictureInPictureModeChanged reads it to tell a
     * closed PiP window from an expanded one.
     */
    boolean isStopped = false;

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {

        // While floating, the custom controls are hidden. On leaving PiP, a prior onStop means the
        // window was closed, so the activity finishes; otherwise the window was expanded and the
        // controls come back.
        if (isInPictureInPictureMode) {
            HomeFragment.playerActive = true;
            controlsLayout.setVisibility(View.GONE);
        } else if (isStopped) {
            finish();
            HomeFragment.playerActive = false;
        } else {
            controlsLayout.setVisibility(View.VISIBLE);
        }
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        isStopped = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStopped = true;
    }


    /**
     * bandwidthMeter receives the field of that name, or null, from createDataSourceFactory.
     */
    public HttpDataSource.Factory createHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {

        // Util.getUserAgent builds the agent from the given name, the app's version name and the
        // Android release. A null bandwidthMeter leaves no transfer listener attached.
        return new DefaultHttpDataSource.Factory()
            .setUserAgent(Util.getUserAgent(this, "ExoPlayerDemo"))
            .setTransferListener(bandwidthMeter);
    }

    public DataSource.Factory createDataSourceFactoryWith(DefaultBandwidthMeter bandwidthMeter) {

        // DefaultDataSource handles file, asset and content URIs itself and passes http and https
        // to the factory given here.
        return new DefaultDataSource.Factory(this, createHttpDataSourceFactory(bandwidthMeter));
    }

    /**
     * The last source built by preparePlayer; each retry replaces it.
     */
    MediaSource mediaSource;

    /**
     * Trace: after the first READY with playWhenReady true, isPaused is true. A tap while playing
     * pauses and sets it false, and the next tap plays and sets it true. When isPaused is true but
     * the player is not playing, as during buffering, a tap does nothing.
     */
    void togglePlayback() {
        if (isPaused && player != null) {
            if (player.isPlaying()) {
                isPaused = false;
                player.pause();
                playButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.GONE);
            }
        }
        else if (!isPaused) {
            if (player != null) {
                player.play();
                isPaused = true;
                playButton.setVisibility(View.GONE);
                pauseButton.setVisibility(View.VISIBLE);
            }
        }
    }

    private void onPlayClick(View v) {
        togglePlayback();
    }

    private void onPauseClick(View v) {
        togglePlayback();
    }

    private void onRetry(DialogInterface d, int w) {
        // Without a URL no player was built, so the dialog shows again.
        if (player == null) {
            showErrorDialog();
            return;
        }
        preparePlayer();
    }

    /**
     * Does not release anything itself; onDestroy releases the player when one exists.
     */
    private void onExitChosen(DialogInterface d, int w) {
        finish();
        HomeFragment.playerActive = false;
    }

    /**
     * Not cancelable, so the user must choose Retry or the exit button to close it.
     */
    public void showErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.msg_whoops));
        builder.setCancelable(false);
        builder.setMessage(getResources().getString(R.string.msg_failed));
        builder.setPositiveButton(getResources().getString(R.string.retry), (d, w) -> onRetry(d, w));
        builder.setNegativeButton(getResources().getString(R.string.no), (d, w) -> onExitChosen(d, w));
        builder.show();
    }

    public void enterPip() {
        // Calculate the aspect ratio of the PiP screen.
        if (Build.VERSION.SDK_INT >= 26) {
            Display display = this.getWindowManager().getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            int x = point.x;
            int y = point.y;

            // PiP accepts only ratios between 1:2.39 and 2.39:1; outside that range
            // enterPictureInPictureMode throws. A 2400x1080 screen gives 2.22, which is accepted;
            // 1080x2700 gives 0.4, which would be rejected, so the ratio is held inside the range.
            Rational ratio = new Rational(Math.max(x, y * 100 / 239 + 1), Math.max(y, x * 100 / 239 + 1));
            PictureInPictureParams.Builder builder = new PictureInPictureParams.Builder();

            builder.setAspectRatio(ratio).build();
            this.enterPictureInPictureMode(builder.build());
            // Marks the player active again every time PiP is requested on API 26 and above.
            HomeFragment.playerActive = true;
        }
    }
}
