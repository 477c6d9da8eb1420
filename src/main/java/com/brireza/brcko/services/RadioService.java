/*
 * Runs radio stream playback inside an Android service. startPlayback builds a fresh ExoPlayer for
 * a URL and picks an HLS, RTMP or progressive source from the URL text; stopPlayback releases that
 * player and sets the field back to null. State leaves the service as "PlaybackStatus_..."
 * strings, which pause, resume and onPlaybackStateChanged set and then hand to the static
 * PlaybackReporter and to ListenerRegistry. Commands arrive from start intents through the media
 * session's transport controls, from bound clients through LocalBinder, and from audio focus,
 * phone state and becoming-noisy events. Stream metadata from the player is parsed one second
 * later into the session's artist field, but only while playing.
 */
package com.brireza.brcko.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.media3.exoplayer.hls.DefaultHlsExtractorFactory;
import androidx.media3.exoplayer.hls.HlsMediaSource;

import com.brireza.brcko.R;
import com.brireza.brcko.utils.ConnectionSetup;
import com.brireza.brcko.utils.ListenerRegistry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.Player;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Timeline;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.VideoSize;
import androidx.media3.common.PlaybackException;

import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import playback.PlaybackReporter;

import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;

import androidx.media3.common.text.Cue;
import androidx.media3.common.text.CueGroup;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.rtmp.RtmpDataSource;

import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;

import androidx.media3.exoplayer.analytics.AnalyticsListener;

import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.extractor.ts.DefaultTsPayloadReaderFactory;

public class RadioService extends Service implements Player.Listener, AudioManager.OnAudioFocusChangeListener {
    /**
     * Static and shared with other code. Each onCreate replaces it with a new reporter, and
     * stopPlayback, the session's onStop and onDestroy cancel it.
     */
    public static PlaybackReporter playbackReporter;
    /**
     * Created, activated and given sessionCallback in onCreate. onStartCommand drives this
     * session's controller, so start intents reach pause, resume and stop through sessionCallback.
     */
    public static MediaSessionCompat mediaSession;
    /**
     * Artist text last placed in the session metadata. onCreate resets it to the app name, and
     * updateMetadata overwrites it only while playing.
     */
    public static String artistName = "";
    /**
     * Set in onCreate and cleared at the very start of onDestroy, so getInstance sees only a
     * service that has not begun tearing down.
     */
    private static RadioService instance;
    private final IBinder binder = new LocalBinder();
    /**
     * Null whenever no stream is loaded. startPlayback assigns a new player, and stopPlayback
     * releases it and sets null again, which is why most methods test for null first.
     */
    private ExoPlayer player;
    private MediaControllerCompat.TransportControls transportControls;
    private DefaultBandwidthMeter bandwidthMeter;
    private WifiManager.WifiLock wifiLock;
    /**
     * playbackStatus holds one of the PlaybackStatus_ strings, or null before the first pause,
     * resume or state change. isPlaying and togglePlayback read this field rather than asking the
     * player.
     */
    private String nowPlaying, playbackStatus;
    private AudioManager audioManager;
    /**
     * Built once in onCreate after bandwidthMeter and reused by every HLS and plain progressive
     * source. RTMP URLs use their own factory instead.
     */
    DataSource.Factory dataSourceFactory;
    MediaSource mediaSource;
    /**
     * Set at the start of each startPlayback and kept after stopPlayback, so it still names the
     * last stream after the player is gone.
     */
    private String streamUrl;
    private boolean ready = false;
    private boolean bound = false;
    /**
     * Becomes true once stopPlayback has unregistered both receivers. startPlayback registers them
     * again and clears the flag, so a start that follows a stop restores them without registering
     * them a second time.
     */
    private boolean receiversUnregistered = false;
    private BroadcastReceiver pauseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // pausePlayback does nothing while no player exists, so this receiver has no effect
            // between a stop and the next start.
            pausePlayback();
        }
    };
    /**
     * Target of the transport controls taken in onCreate. onPlay only resumes an existing player
     * and never builds one, so a play command with no loaded stream changes nothing.
     */
    private MediaSessionCompat.Callback sessionCallback = new MediaSessionCompat.Callback() {
        @Override
        public void onPause() {
            super.onPause();
            pausePlayback();
        }

        @Override
        public void onStop() {
            super.onStop();
            // Releases the player and drops audio focus, the receivers and the wifi lock.
            // playbackStatus keeps its last value.
            stopPlayback();
            playbackReporter.cancel();
        }

        @Override
        public void onPlay() {
            super.onPlay();
            resumePlayback();
        }

    };
    /**
     * Holds playback while a call rings or is active by clearing playWhenReady directly.
     * playbackStatus, the reporter and the listeners are not updated, and nothing here sets play
     * again when the call ends.
     */
    BroadcastReceiver phoneStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Toast.makeText(context, "Receieve", Toast.LENGTH_SHORT).show();
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);


            try {
                // With no player, or with no state extra on the intent, this block throws a
                // NullPointerException, which the catch absorbs.
                if (player.getPlayWhenReady()) {
                    if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)
                            || state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                        player.setPlayWhenReady(false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    };
    /**
     * Reacts to the platform's becoming-noisy broadcast, sent when audio is about to move to the
     * speaker, for example when headphones are unplugged.
     */
    BroadcastReceiver becomingNoisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Pauses whenever the player is set to play, whatever the status string reads.
                // Exceptions are swallowed.
                if (player.getPlayWhenReady()) {
                    if (streamUrl != null) {
                        // Unlike the phone receiver, this path goes through pausePlayback, so
                        // PAUSED reaches the field, the reporter and the listeners.
                        pausePlayback();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public RadioService() {
    }

    /**
     * The running service, or null when none runs.
     */
    public static RadioService getInstance() {
        return instance;
    }

    /**
     * Stops the service. A client that is still bound keeps it until it unbinds.
     */
    public void release(Context context) {
        context.stopService(new Intent(context, RadioService.class));
    }

    /**
     * Passing true attaches the shared bandwidthMeter as the HTTP transfer listener; passing false
     * builds the same factory with no listener.
     */
    private DataSource.Factory createDataSourceFactory(boolean useBandwidthMeter) {
        return buildDataSourceFactory(useBandwidthMeter ? bandwidthMeter : null);
    }

    private RtmpDataSource.Factory createRtmpDataSourceFactory() {
        return new RtmpDataSource.Factory();
    }

    /**
     * Turns the first metadata entry into the artist field. For an entry whose text is ICY:
     * title="Band - Song", url="x", dropping the prefix and splitting on commas leaves title="Band
     * - Song". Splitting that on = gives "Band - Song", and removing the quotes yields Band -
     * Song. Only the text between the first = and the next comma or = is kept.
     */
    private void updateMetadata(Metadata mediaMetadata) {
        // get(0) needs at least one entry. An entry whose string form is empty is skipped
        // entirely.
        if (!mediaMetadata.get(0).toString().equals("")) {
            String metadataString = mediaMetadata.get(0).toString().replace("ICY: ", "");
            Log.d("radio-metadata", metadataString);
            String[] metadata = metadataString.split(",");
            ArrayList<String> metadataList = new ArrayList<String>(Arrays.asList(metadata));
            String metaTitle = metadataList.get(0);
            String[] titleParts = metaTitle.split("=");
            // A first field with no =, such as bare text, returns early and leaves the session
            // metadata as it was.
            if (titleParts.length < 2) {
                return;
            }
            Log.d("radio-mediaMetadata", titleParts[1]);
            metaTitle = titleParts[1].replace("\"", "");
            // Any title containing null, including a missing title printed as the text null, falls
            // back to the app name, and an empty title does the same.
            if (metaTitle.contains("null")) {
                metaTitle = getString(R.string.app_name);
            } else if (metaTitle.isEmpty()) {
                metaTitle = getString(R.string.app_name);
            }
            // Nothing is published unless playbackStatus is PLAYING. Because onMetadata delays the
            // call by a second, the status is checked after the delay, not when the metadata
            // arrived.
            if (isPlaying()) {
                nowPlaying = getString(R.string.now_playing);
                artistName = metaTitle;
                if (metaTitle.isEmpty()) {
                    artistName = getString(R.string.app_name);
                }
                // The artist key carries the stream title, and the title key carries the
                // now-playing label.
                mediaSession.setMetadata(
                        new MediaMetadataCompat.Builder()
                                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artistName)
                                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, nowPlaying)
                                .build());
                playbackReporter.setMetadata(artistName, nowPlaying);
                playbackReporter.setStatus(playbackStatus);
                // Listeners receive the current status string, PLAYING here, not the metadata
                // itself.
                ListenerRegistry.notifyListeners(playbackStatus);
            }
        }
    }

    /**
     * For VM version 2.1.0, release 13, codename REL, model M1 and build id B1, the result is
     * Dalvik/2.1.0 (Linux; U; Android 13; M1 Build/B1).
     */
    private String buildUserAgent() {
        StringBuilder ua = new StringBuilder(64);
        ua.append("Dalvik/");
        ua.append(System.getProperty("java.vm.version"));
        ua.append(" (Linux; U; Android ");
        String version = Build.VERSION.RELEASE;
        // An empty release string is replaced by 1.0 so the Android token is never blank.
        ua.append(version.length() > 0 ? version : "1.0");
        // The model is added only on release builds, whose codename is REL; development builds
        // leave it out.
        if ("REL".equals(Build.VERSION.CODENAME)) {
            String model = Build.MODEL;
            if (model.length() > 0) {
                ua.append("; ");
                ua.append(model);
            }
        }
        String id = Build.ID;
        if (id.length() > 0) {
            ua.append(" Build/");
            ua.append(id);
        }
        ua.append(")");
        return ua.toString();
    }

    /**
     * Sole caller of updateMetadata, reached only through onMetadata's delayed post.
     */
    private void handleMetadata(Metadata metadata) {
        updateMetadata(metadata);
    }

    /**
     * Does nothing when no lock exists or the lock is not held, so stopPlayback and onDestroy can
     * both call it in turn.
     */
    private void releaseWifiLock() {
        if (wifiLock != null) {
            if (wifiLock.isHeld())
                wifiLock.release();
        }
    }

    /**
     * DefaultDataSource sends http and https through the given HTTP factory and handles other URI
     * schemes, such as local files, by itself.
     */
    public DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultDataSource.Factory(this, buildHttpDataSourceFactory(bandwidthMeter));
    }

    public HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        // With a null meter no transfer listener is set, so HTTP loads are not counted toward a
        // bandwidth estimate.
        return new DefaultHttpDataSource.Factory().setUserAgent(buildUserAgent()).setTransferListener(bandwidthMeter);
    }

    /**
     * Needs a loaded player; between stopPlayback and the next startPlayback the field is null.
     */
    public int getAudioSessionId() {
        return this.player.getAudioSessionId();
    }

    /**
     * Returns the static session, the same object other code can also read through the field.
     */
    public MediaSessionCompat getMediaSession() {
        return mediaSession;
    }

    public String getPlaybackStatus() {
        return playbackStatus;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    /**
     * Like most Player.Listener overrides here, this only calls the interface default. onMetadata,
     * onPlayerError and onPlaybackStateChanged are the overrides that act.
     */
    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
    }

    /**
     * Reads the status string, not the player: true only while a player exists and the last
     * recorded status is PLAYING.
     */
    public boolean isPlaying() {
        if (player != null) {
            return "PlaybackStatus_PLAYING".equals(playbackStatus);
        }
        return false;
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {
        Player.Listener.super.onDeviceVolumeChanged(volume, muted);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands availableCommands) {
        Player.Listener.super.onAvailableCommandsChanged(availableCommands);
    }

    @Override
    public void onRenderedFirstFrame() {
        Player.Listener.super.onRenderedFirstFrame();
    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        Player.Listener.super.onDeviceInfoChanged(deviceInfo);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        Player.Listener.super.onVideoSizeChanged(videoSize);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override
    public void onMetadata(Metadata metadata) {
        // new Handler() binds to the looper of the thread delivering this callback and runs
        // handleMetadata one second later. Each metadata event posts its own run and none are
        // removed on stop, so a run that fires after a stop finds isPlaying false and publishes
        // nothing.
        new Handler().postDelayed(() -> {
            handleMetadata(metadata);
        }, 1000);
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
        Player.Listener.super.onEvents(player, events);
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        Player.Listener.super.onSurfaceSizeChanged(width, height);
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        Player.Listener.super.onTracksChanged(tracks);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Codes other than the four below are ignored.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // Restores volume to 0.8 after ducking, not to full scale, then resumes whether or
                // not playback was running before the loss.
                player.setVolume(0.8f);
                resumePlayback();
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // A permanent loss releases the player entirely, so playing again needs
                // startPlayback rather than resume.
                stopPlayback();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // The guard keeps an already paused stream from being reported as PAUSED again.
                if (isPlaying()) {
                    pausePlayback();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (isPlaying()) {
                    // Ducks to 0.1 without changing the status; the next GAIN raises it back to
                    // 0.8.
                    player.setVolume(0.1f);
                }
                break;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Initial session title before any stream metadata replaces it with the now-playing label.
        nowPlaying = getResources().getString(R.string.notification_playing);
        artistName = getResources().getString(R.string.app_name);
        ready = false;
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        playbackReporter = new PlaybackReporter(this);
        Context appContext = getApplicationContext();
        WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
        // A full wifi lock keeps the connection active for streaming. startPlayback acquires it,
        // and stopPlayback and onDestroy release it.
        wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "mcScPAmpLock");
        mediaSession = new MediaSessionCompat(this, getClass().getSimpleName());
        // Taken from the session's own controller, so every transport command issued by
        // onStartCommand loops back into sessionCallback set below.
        transportControls = mediaSession.getController().getTransportControls();
        mediaSession.setActive(true);
        // Asks the platform to route media button and transport control events to this session.
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mediaSession.setMetadata(
                new MediaMetadataCompat.Builder()
                        .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artistName)
                        .putString(MediaMetadataCompat.METADATA_KEY_TITLE, nowPlaying)
                        .build());
        mediaSession.setCallback(sessionCallback);
        // Both receivers are registered here for the service's life, so receiversUnregistered
        // starts false and only a stopPlayback makes startPlayback register them again.
        IntentFilter filter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        registerReceiver(phoneStateReceiver, filter);
        IntentFilter noisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(becomingNoisyReceiver, noisyFilter);
        // Must exist before the factory below, because createDataSourceFactory(true) reads this
        // field.
        bandwidthMeter = new DefaultBandwidthMeter.Builder(this).build();
        dataSourceFactory = createDataSourceFactory(true);
    }

    @Override
    public void onDestroy() {
        instance = null;
        // Runs before the try and acts only on a live player, recording PAUSED for the reporter
        // and listeners before the reporter is cancelled.
        pausePlayback();
        // One try covers every step, so a throw skips the steps after it. The unregister calls,
        // which throw if stopPlayback already removed the receivers, come last so nothing else is
        // skipped.
        try {
            playbackReporter.cancel();
            if (player != null) {
                player.release();
                player.removeListener(this);
            }
            mediaSession.release();
            releaseWifiLock();
            audioManager.abandonAudioFocus(this);
            unregisterReceiver(phoneStateReceiver);
            unregisterReceiver(becomingNoisyReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent.getAction();
        // An intent without an action returns here before any audio focus request.
        if (TextUtils.isEmpty(action))
            return START_NOT_STICKY;
        // Focus is requested for every action, pause and stop included. A refusal stops playback
        // and skips the requested action.
        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            stopPlayback();
            return START_NOT_STICKY;
        }
        // Actions match case-insensitively, so .action_play also plays. Any other non-empty action
        // does nothing after focus is taken.
        if (action.equalsIgnoreCase(".ACTION_PLAY")) {
            transportControls.play();
        } else if (action.equalsIgnoreCase(".ACTION_PAUSE")) {
            transportControls.pause();
        } else if (action.equalsIgnoreCase(".ACTION_STOP")) {
            transportControls.stop();
        }
        // START_NOT_STICKY tells the system not to recreate the service after it is killed unless
        // new start requests are pending.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        bound = true;
        // Every bind returns the same LocalBinder instance.
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        bound = false;
        // The service stops itself on unbind only when the last status is IDLE. A null status,
        // before any playback event, keeps it running.
        if (playbackStatus != null && playbackStatus.equals("PlaybackStatus_IDLE"))
            stopSelf();

        // Service's default returns false, so the system does not call onRebind for later binds.
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        bound = true;
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.Listener.super.onIsPlayingChanged(isPlaying);
    }

    @Override
    public void onCues(List<Cue> cues) {
        Player.Listener.super.onCues(cues);
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        // Sends ERROR to the listeners without storing it, leaving playbackStatus, the reporter
        // and the player as they were.
        ListenerRegistry.notifyListeners("PlaybackStatus_ERROR");
    }

    /**
     * Clears playWhenReady on the existing player and records PAUSED in the field, the reporter
     * and the listeners. With no player nothing changes.
     */
    public void pausePlayback() {
        if (player != null) {
            player.setPlayWhenReady(false);
            playbackStatus = "PlaybackStatus_PAUSED";
            playbackReporter.setStatus("PlaybackStatus_PAUSED");
            ListenerRegistry.notifyListeners(playbackStatus);
        }
    }

    /**
     * Counterpart of pausePlayback that sets playWhenReady. It never builds a player, and it
     * records PLAYING at once even if the player is still buffering; onPlaybackStateChanged may
     * overwrite that status later.
     */
    public void resumePlayback() {
        if (player != null) {
            player.setPlayWhenReady(true);
            playbackStatus = "PlaybackStatus_PLAYING";
            playbackReporter.setStatus("PlaybackStatus_PLAYING");
            ListenerRegistry.notifyListeners(playbackStatus);
        }
    }

    /**
     * Both branches do the same thing: stop any player, then start. A null or empty URL still
     * reaches startPlayback.
     */
    public void switchStream(String mediaUrl) {
        if (mediaUrl == null || mediaUrl.isEmpty()) {
            if (player != null) {
                this.stopPlayback();
                this.startPlayback(mediaUrl);
            } else {
                this.startPlayback(mediaUrl);
            }
        } else {
            if (player == null) {
                this.startPlayback(mediaUrl);
            } else {
                this.stopPlayback();
                this.startPlayback(mediaUrl);
            }
        }
    }

    /**
     * Also runs with no player: the field stays null while the reporter, focus, receivers and wifi
     * lock are still released. playbackStatus is left untouched.
     */
    public void stopPlayback() {
        if (player != null) {
            player.stop();
            player.release();
        }
        player = null;
        playbackReporter.cancel();
        audioManager.abandonAudioFocus(this);
        // Receivers are registered in onCreate and again by the next startPlayback after a stop.
        // The catch absorbs a second unregister.
        try {
            receiversUnregistered = true;
            unregisterReceiver(phoneStateReceiver);
            unregisterReceiver(becomingNoisyReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        releaseWifiLock();
    }

    /**
     * With a player present the URL is ignored, and pause or resume follows from the status
     * string; loading a different URL needs switchStream. A null URL does nothing.
     */
    public void togglePlayback(String mediaUrl) {
        if (mediaUrl != null) {
            if (player != null) {
                if (isPlaying()) {
                    pausePlayback();
                } else {
                    resumePlayback();
                }
            } else {
                startPlayback(mediaUrl);
            }
        }
    }

    /**
     * Builds a new ExoPlayer every time and overwrites the field, so a caller with a player
     * already loaded must stop it first, as switchStream does. mediaUrl must be non-null, since
     * the format check below reads it.
     */
    public void startPlayback(String mediaUrl) {
        // Stored before anything else so getStreamUrl and the becoming-noisy receiver see the
        // newest URL.
        this.streamUrl = mediaUrl;
        // Wifi locks count acquisitions by default, so skipping acquire while held keeps a single
        // release enough to free it.
        if (wifiLock != null)
            if (!wifiLock.isHeld())
                wifiLock.acquire();
        if (receiversUnregistered) {
            registerReceiver(phoneStateReceiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
            registerReceiver(becomingNoisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
            receiversUnregistered = false;
        }
        // Adaptive selection lets the player choose among a source's variant tracks, such as the
        // bitrates of an HLS stream.
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this, new AdaptiveTrackSelection.Factory());
        player = new ExoPlayer.Builder(this)
                .setTrackSelector(trackSelector)
                .build();
        // Registers this service so onMetadata, onPlayerError and onPlaybackStateChanged receive
        // this player's events.
        player.addListener(this);
        // Every override forwards its arguments unchanged to AnalyticsListener's default method.
        // The listener changes no service state.
        player.addAnalyticsListener(new AnalyticsListener() {
            @Override
            public void onSurfaceSizeChanged(AnalyticsListener.EventTime eventTime, int width, int height) {
                AnalyticsListener.super.onSurfaceSizeChanged(eventTime, width, height);
            }

            @Override
            public void onDrmSessionManagerError(AnalyticsListener.EventTime eventTime, Exception error) {
                AnalyticsListener.super.onDrmSessionManagerError(eventTime, error);
            }

            @Override
            public void onPositionDiscontinuity(AnalyticsListener.EventTime eventTime, Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
                AnalyticsListener.super.onPositionDiscontinuity(eventTime, oldPosition, newPosition, reason);
            }

            @Override
            public void onVideoFrameProcessingOffset(AnalyticsListener.EventTime eventTime, long totalProcessingOffsetUs, int frameCount) {
                AnalyticsListener.super.onVideoFrameProcessingOffset(eventTime, totalProcessingOffsetUs, frameCount);
            }

            @Override
            public void onLoadError(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
                AnalyticsListener.super.onLoadError(eventTime, loadEventInfo, mediaLoadData, error, wasCanceled);
            }

            @Override
            public void onSeekStarted(AnalyticsListener.EventTime eventTime) {
                AnalyticsListener.super.onSeekStarted(eventTime);
            }

            @Override
            public void onAudioDecoderInitialized(AnalyticsListener.EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
                AnalyticsListener.super.onAudioDecoderInitialized(eventTime, decoderName, initializedTimestampMs, initializationDurationMs);
            }

            @Override
            public void onAudioSessionIdChanged(AnalyticsListener.EventTime eventTime, int audioSessionId) {
                AnalyticsListener.super.onAudioSessionIdChanged(eventTime, audioSessionId);
            }

            @Override
            public void onLoadingChanged(AnalyticsListener.EventTime eventTime, boolean isLoading) {
                AnalyticsListener.super.onLoadingChanged(eventTime, isLoading);
            }

            @Override
            public void onMediaMetadataChanged(AnalyticsListener.EventTime eventTime, MediaMetadata mediaMetadata) {
                AnalyticsListener.super.onMediaMetadataChanged(eventTime, mediaMetadata);
            }

            @Override
            public void onIsPlayingChanged(AnalyticsListener.EventTime eventTime, boolean isPlaying) {
                AnalyticsListener.super.onIsPlayingChanged(eventTime, isPlaying);
            }

            @Override
            public void onAudioEnabled(AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
                AnalyticsListener.super.onAudioEnabled(eventTime, decoderCounters);
            }

            @Override
            public void onSkipSilenceEnabledChanged(AnalyticsListener.EventTime eventTime, boolean skipSilenceEnabled) {
                AnalyticsListener.super.onSkipSilenceEnabledChanged(eventTime, skipSilenceEnabled);
            }

            @Override
            public void onCues(AnalyticsListener.EventTime eventTime, List<Cue> cues) {
                AnalyticsListener.super.onCues(eventTime, cues);
            }

            @Override
            public void onPlayerStateChanged(AnalyticsListener.EventTime eventTime, boolean playWhenReady, int playbackState) {
                AnalyticsListener.super.onPlayerStateChanged(eventTime, playWhenReady, playbackState);
            }

            @Override
            public void onLoadStarted(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
                AnalyticsListener.super.onLoadStarted(eventTime, loadEventInfo, mediaLoadData);
            }

            @Override
            public void onTrackSelectionParametersChanged(AnalyticsListener.EventTime eventTime, TrackSelectionParameters trackSelectionParameters) {
                AnalyticsListener.super.onTrackSelectionParametersChanged(eventTime, trackSelectionParameters);
            }

            @Override
            public void onDeviceInfoChanged(AnalyticsListener.EventTime eventTime, DeviceInfo deviceInfo) {
                AnalyticsListener.super.onDeviceInfoChanged(eventTime, deviceInfo);
            }

            @Override
            public void onRepeatModeChanged(AnalyticsListener.EventTime eventTime, int repeatMode) {
                AnalyticsListener.super.onRepeatModeChanged(eventTime, repeatMode);
            }

            @Override
            public void onEvents(Player player, AnalyticsListener.Events events) {
                AnalyticsListener.super.onEvents(player, events);
            }

            @Override
            public void onAudioCodecError(AnalyticsListener.EventTime eventTime, Exception audioCodecError) {
                AnalyticsListener.super.onAudioCodecError(eventTime, audioCodecError);
            }

            @Override
            public void onAvailableCommandsChanged(AnalyticsListener.EventTime eventTime, Player.Commands availableCommands) {
                AnalyticsListener.super.onAvailableCommandsChanged(eventTime, availableCommands);
            }

            @Override
            public void onPlaybackSuppressionReasonChanged(AnalyticsListener.EventTime eventTime, int playbackSuppressionReason) {
                AnalyticsListener.super.onPlaybackSuppressionReasonChanged(eventTime, playbackSuppressionReason);
            }

            @Override
            public void onTracksChanged(AnalyticsListener.EventTime eventTime, Tracks tracks) {
                AnalyticsListener.super.onTracksChanged(eventTime, tracks);
            }

            @Override
            public void onLoadCompleted(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
                AnalyticsListener.super.onLoadCompleted(eventTime, loadEventInfo, mediaLoadData);
            }

            @Override
            public void onMetadata(AnalyticsListener.EventTime eventTime, Metadata metadata) {
                AnalyticsListener.super.onMetadata(eventTime, metadata);
            }

            @Override
            public void onDrmSessionAcquired(AnalyticsListener.EventTime eventTime) {
                AnalyticsListener.super.onDrmSessionAcquired(eventTime);
            }

            @Override
            public void onAudioDecoderInitialized(AnalyticsListener.EventTime eventTime, String decoderName, long initializationDurationMs) {
                AnalyticsListener.super.onAudioDecoderInitialized(eventTime, decoderName, initializationDurationMs);
            }

            @Override
            public void onVideoDecoderInitialized(AnalyticsListener.EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
                AnalyticsListener.super.onVideoDecoderInitialized(eventTime, decoderName, initializedTimestampMs, initializationDurationMs);
            }

            @Override
            public void onRenderedFirstFrame(AnalyticsListener.EventTime eventTime, Object output, long renderTimeMs) {
                AnalyticsListener.super.onRenderedFirstFrame(eventTime, output, renderTimeMs);
            }

            @Override
            public void onAudioTrackInitialized(AnalyticsListener.EventTime eventTime, AudioSink.AudioTrackConfig audioTrackConfig) {
                AnalyticsListener.super.onAudioTrackInitialized(eventTime, audioTrackConfig);
            }

            @Override
            public void onCues(AnalyticsListener.EventTime eventTime, CueGroup cueGroup) {
                AnalyticsListener.super.onCues(eventTime, cueGroup);
            }

            @Override
            public void onDrmKeysLoaded(AnalyticsListener.EventTime eventTime) {
                AnalyticsListener.super.onDrmKeysLoaded(eventTime);
            }

            @Override
            public void onVideoSizeChanged(AnalyticsListener.EventTime eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                AnalyticsListener.super.onVideoSizeChanged(eventTime, width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
            }

            @Override
            public void onPlayerError(AnalyticsListener.EventTime eventTime, PlaybackException error) {
                AnalyticsListener.super.onPlayerError(eventTime, error);
            }

            @Override
            public void onAudioTrackReleased(AnalyticsListener.EventTime eventTime, AudioSink.AudioTrackConfig audioTrackConfig) {
                AnalyticsListener.super.onAudioTrackReleased(eventTime, audioTrackConfig);
            }

            @Override
            public void onDrmKeysRestored(AnalyticsListener.EventTime eventTime) {
                AnalyticsListener.super.onDrmKeysRestored(eventTime);
            }

            @Override
            public void onAudioUnderrun(AnalyticsListener.EventTime eventTime, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
                AnalyticsListener.super.onAudioUnderrun(eventTime, bufferSize, bufferSizeMs, elapsedSinceLastFeedMs);
            }


            @Override
            public void onDownstreamFormatChanged(AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData) {
                AnalyticsListener.super.onDownstreamFormatChanged(eventTime, mediaLoadData);
            }

            @Override
            public void onTimelineChanged(AnalyticsListener.EventTime eventTime, int reason) {
                AnalyticsListener.super.onTimelineChanged(eventTime, reason);
            }

            @Override
            public void onDeviceVolumeChanged(AnalyticsListener.EventTime eventTime, int volume, boolean muted) {
                AnalyticsListener.super.onDeviceVolumeChanged(eventTime, volume, muted);
            }

            @Override
            public void onDrmKeysRemoved(AnalyticsListener.EventTime eventTime) {
                AnalyticsListener.super.onDrmKeysRemoved(eventTime);
            }

            @Override
            public void onShuffleModeChanged(AnalyticsListener.EventTime eventTime, boolean shuffleModeEnabled) {
                AnalyticsListener.super.onShuffleModeChanged(eventTime, shuffleModeEnabled);
            }

            @Override
            public void onDrmSessionReleased(AnalyticsListener.EventTime eventTime) {
                AnalyticsListener.super.onDrmSessionReleased(eventTime);
            }

            @Override
            public void onIsLoadingChanged(AnalyticsListener.EventTime eventTime, boolean isLoading) {
                AnalyticsListener.super.onIsLoadingChanged(eventTime, isLoading);
            }

            @Override
            public void onBandwidthEstimate(AnalyticsListener.EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
                AnalyticsListener.super.onBandwidthEstimate(eventTime, totalLoadTimeMs, totalBytesLoaded, bitrateEstimate);
            }

            @Override
            public void onVideoDecoderInitialized(AnalyticsListener.EventTime eventTime, String decoderName, long initializationDurationMs) {
                AnalyticsListener.super.onVideoDecoderInitialized(eventTime, decoderName, initializationDurationMs);
            }

            @Override
            public void onPlayerReleased(AnalyticsListener.EventTime eventTime) {
                AnalyticsListener.super.onPlayerReleased(eventTime);
            }

            @Override
            public void onVolumeChanged(AnalyticsListener.EventTime eventTime, float volume) {
                AnalyticsListener.super.onVolumeChanged(eventTime, volume);
            }


            @Override
            public void onPlaybackParametersChanged(AnalyticsListener.EventTime eventTime, PlaybackParameters playbackParameters) {
                AnalyticsListener.super.onPlaybackParametersChanged(eventTime, playbackParameters);
            }

            @Override
            public void onAudioInputFormatChanged(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
                AnalyticsListener.super.onAudioInputFormatChanged(eventTime, format, decoderReuseEvaluation);
            }

            @Override
            public void onMediaItemTransition(AnalyticsListener.EventTime eventTime, MediaItem mediaItem, int reason) {
                AnalyticsListener.super.onMediaItemTransition(eventTime, mediaItem, reason);
            }

            @Override
            public void onAudioPositionAdvancing(AnalyticsListener.EventTime eventTime, long playoutStartSystemTimeMs) {
                AnalyticsListener.super.onAudioPositionAdvancing(eventTime, playoutStartSystemTimeMs);
            }

            @Override
            public void onPositionDiscontinuity(AnalyticsListener.EventTime eventTime, int reason) {
                AnalyticsListener.super.onPositionDiscontinuity(eventTime, reason);
            }

            @Override
            public void onVideoInputFormatChanged(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
                AnalyticsListener.super.onVideoInputFormatChanged(eventTime, format, decoderReuseEvaluation);
            }

            @Override
            public void onAudioDisabled(AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
                AnalyticsListener.super.onAudioDisabled(eventTime, decoderCounters);
            }

            @Override
            public void onVideoSizeChanged(AnalyticsListener.EventTime eventTime, VideoSize videoSize) {
                AnalyticsListener.super.onVideoSizeChanged(eventTime, videoSize);
            }

            @Override
            public void onPlayerErrorChanged(AnalyticsListener.EventTime eventTime, PlaybackException error) {
                AnalyticsListener.super.onPlayerErrorChanged(eventTime, error);
            }

            @Override
            public void onPlaybackStateChanged(AnalyticsListener.EventTime eventTime, int state) {
                AnalyticsListener.super.onPlaybackStateChanged(eventTime, state);
            }

            @Override
            public void onPlayWhenReadyChanged(AnalyticsListener.EventTime eventTime, boolean playWhenReady, int reason) {
                AnalyticsListener.super.onPlayWhenReadyChanged(eventTime, playWhenReady, reason);
            }

            @Override
            public void onAudioSinkError(AnalyticsListener.EventTime eventTime, Exception audioSinkError) {
                AnalyticsListener.super.onAudioSinkError(eventTime, audioSinkError);
            }

            @Override
            public void onAudioDecoderReleased(AnalyticsListener.EventTime eventTime, String decoderName) {
                AnalyticsListener.super.onAudioDecoderReleased(eventTime, decoderName);
            }

            @Override
            public void onVideoEnabled(AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
                AnalyticsListener.super.onVideoEnabled(eventTime, decoderCounters);
            }

            @Override
            public void onVideoCodecError(AnalyticsListener.EventTime eventTime, Exception videoCodecError) {
                AnalyticsListener.super.onVideoCodecError(eventTime, videoCodecError);
            }

            @Override
            public void onLoadCanceled(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
                AnalyticsListener.super.onLoadCanceled(eventTime, loadEventInfo, mediaLoadData);
            }

            @Override
            public void onVideoDisabled(AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
                AnalyticsListener.super.onVideoDisabled(eventTime, decoderCounters);
            }

            @Override
            public void onVideoDecoderReleased(AnalyticsListener.EventTime eventTime, String decoderName) {
                AnalyticsListener.super.onVideoDecoderReleased(eventTime, decoderName);
            }

            @Override
            public void onDroppedVideoFrames(AnalyticsListener.EventTime eventTime, int droppedFrames, long elapsedMs) {
                AnalyticsListener.super.onDroppedVideoFrames(eventTime, droppedFrames, elapsedMs);
            }

            @Override
            public void onUpstreamDiscarded(AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData) {
                AnalyticsListener.super.onUpstreamDiscarded(eventTime, mediaLoadData);
            }
        });
        // Runs before any media source is built for this URL.
        ConnectionSetup.prepare();
        if (streamUrl.contains(".m3u8") || streamUrl.contains(".M3U8")) {
            // The TS payload reader skips H.264 video streams, leaving audio and the other
            // streams.
            int payloadReaderFlags = DefaultTsPayloadReaderFactory.FLAG_IGNORE_H264_STREAM;
            // False makes HLS preparation load media chunks before it reports tracks.
            boolean allowChunklessPreparation = false;
            // The same allowChunklessPreparation value goes to both the extractor factory and the
            // source factory.
            DefaultHlsExtractorFactory extractorFactory = new DefaultHlsExtractorFactory(payloadReaderFlags, allowChunklessPreparation);
            mediaSource = new HlsMediaSource.Factory(dataSourceFactory)
                    .setAllowChunklessPreparation(allowChunklessPreparation)
                    .setExtractorFactory(extractorFactory)
                    .createMediaSource(MediaItem.fromUri(Uri.parse(streamUrl)));
        } else {
            if (streamUrl.contains("rtmp://")) {
                mediaSource = new ProgressiveMediaSource.Factory(createRtmpDataSourceFactory())
                        .createMediaSource(MediaItem.fromUri(Uri.parse(streamUrl)));
            } else {
                mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory())
                        .createMediaSource(MediaItem.fromUri(Uri.parse(streamUrl)));
            }
        }
        // Playback starts with the same call resumePlayback uses. playbackStatus is not set here
        // but by onPlaybackStateChanged once the player reports its state.
        player.addMediaSource(mediaSource);
        // prepare starts loading the source; without it the player would stay in STATE_IDLE.
        player.prepare();
        player.setPlayWhenReady(true);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
    }

    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
        Player.Listener.super.onTrackSelectionParametersChanged(parameters);
    }

    @Override
    public void onCues(CueGroup cueGroup) {
        Player.Listener.super.onCues(cueGroup);
    }

    @Override
    public void onAudioSessionIdChanged(int audioSessionId) {
        Player.Listener.super.onAudioSessionIdChanged(audioSessionId);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Player.Listener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        Player.Listener.super.onIsLoadingChanged(isLoading);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    }

    @Override
    public void onPlayerErrorChanged(PlaybackException error) {
        Player.Listener.super.onPlayerErrorChanged(error);
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Player.Listener.super.onLoadingChanged(isLoading);
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
    }

    @Override
    public void onVolumeChanged(float volume) {
        Player.Listener.super.onVolumeChanged(volume);
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        Player.Listener.super.onMediaItemTransition(mediaItem, reason);
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        // Any other code is treated as idle. READY is split by player.getPlayWhenReady(), so the
        // same state can report either playing or paused.
        switch (state) {
            case Player.STATE_IDLE:
                playbackStatus = "PlaybackStatus_IDLE";
                break;
            case Player.STATE_READY:
                // The player field is read here, so this callback assumes the player that sent it
                // is still assigned.
                if (player.getPlayWhenReady()) {
                    playbackStatus = "PlaybackStatus_PLAYING";
                } else {
                    playbackStatus = "PlaybackStatus_PAUSED";
                }
                break;
            case Player.STATE_ENDED:
                playbackStatus = "PlaybackStatus_STOPPED";
                break;
            case Player.STATE_BUFFERING:
                playbackStatus = "PlaybackStatus_LOADING";
                break;
            default:
                playbackStatus = "PlaybackStatus_IDLE";
                break;
        }
        // IDLE reaches the listeners but not the reporter, so the reporter keeps the last non-idle
        // status.
        if (!playbackStatus.equals("PlaybackStatus_IDLE")) {
            playbackReporter.setStatus(playbackStatus);
        }
        ListenerRegistry.notifyListeners(playbackStatus);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        // Forwards to the default; the service keeps no timeline state.
        Player.Listener.super.onTimelineChanged(timeline, reason);
    }

    /**
     * onBind hands this binder to every client. getService gives in-process callers this service
     * instance, so they can call switchStream, togglePlayback and the other public methods
     * directly.
     */
    public class LocalBinder extends Binder {
        public RadioService getService() {
            return RadioService.this;
        }

    }

}
