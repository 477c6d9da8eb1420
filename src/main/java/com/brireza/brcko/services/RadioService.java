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

import androidx.media3.exoplayer.hls.HlsMediaSource;

import com.brireza.brcko.R;
import com.brireza.brcko.utils.ConnectionSetup;
import com.brireza.brcko.utils.ListenerRegistry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import m1.a0_2;
import m1.q0_2;

import p0.b1_2;
import p0.b2_2;
import p0.c1_2;
import p0.e1_2;
import p0.g0_2;
import p0.g2_2;
import p0.q1_2;
import p0.r0_2;
import p0.s0_2;
import p0.u_2;
import p0.y1_2;
import p0.z0_2;

import p1.m_2;

import playback.PlaybackReporter;

import q1.j_2;

import r0.d_2;

import u0.k_2;
import u0.l_2;
import u0.q_2;

import x0.o_2;
import x0.p_2;
import x0.x_2;

import y0.c_2;

public class RadioService extends Service implements c1_2.d_2, AudioManager.OnAudioFocusChangeListener {
    /**
     * These are static, so every instance shares them and they are readable without binding. Each
     * onCreate replaces the reporter and session and resets artistName.
     */
    public static PlaybackReporter playbackReporter;
    public static MediaSessionCompat mediaSession;
    public static String artistName = "";
    private final IBinder binder = new LocalBinder();
    private x_2 player;
    private MediaControllerCompat.d_2 transportControls;
    private j_2 bandwidthMeter;
    private WifiManager.WifiLock wifiLock;
    private String nowPlaying, playbackStatus;
    private AudioManager audioManager;
    u0.f_2.a_2 dataSourceFactory;
    a0_2 mediaSource;
    private String streamUrl;
    private boolean ready = false;
    private boolean bound = false;
    private BroadcastReceiver pauseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            pausePlayback();
        }
    };
    /**
     * Session callbacks map to pausePlayback, to a stop followed by a reporter cancel, and to
     * resumePlayback.
     */
    private MediaSessionCompat.b_2 sessionCallback = new MediaSessionCompat.b_2() {
        @Override
        public void h() {
            super.h();
            pausePlayback();
        }

        @Override
        public void C() {
            super.C();
            stopPlayback();
            playbackReporter.cancel();
        }

        @Override
        public void i() {
            super.i();
            resumePlayback();
        }

    };
    BroadcastReceiver phoneStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Toast.makeText(context, "Receieve", Toast.LENGTH_SHORT).show();
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);


            // A null player or a missing state extra throws inside the try and is only logged. The
            // player is paused directly, so playbackStatus and listeners are not updated.
            try {
                if (player.j()) {
                    if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)
                            || state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                        player.B(false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    };
    BroadcastReceiver becomingNoisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // This uses togglePlayback rather than pausePlayback, so with a player present it
                // pauses only if the status string reads playing. Exceptions are swallowed.
                if (player.j()) {
                    if (streamUrl != null) {
                        togglePlayback(streamUrl);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public RadioService() {
    }

    private u0.f_2.a_2 createDataSourceFactory(boolean useBandwidthMeter) {
        return buildDataSourceFactory(useBandwidthMeter ? bandwidthMeter : null);
    }

    private v0.a_2.a_3 createRtmpDataSourceFactory() {
        return new v0.a_2.a_3();
    }

    private void updateMetadata(s0_2 mediaMetadata) {
        // Parses an ICY entry such as `ICY: title="Song A", url=""`. The prefix is dropped and the
        // text is cut at commas. The first field is then split at '=', and its value, "Song A"
        // once the quotes are stripped, becomes the title. An empty entry leaves everything
        // unchanged.
        if (!mediaMetadata.e(0).toString().equals("")) {
            String metadataString = mediaMetadata.e(0).toString().replace("ICY: ", "");
            Log.d("radio-metadata", metadataString);
            String[] metadata = metadataString.split(",");
            ArrayList<String> metadataList = new ArrayList<String>(Arrays.asList(metadata));
            String metaTitle = metadataList.get(0);
            // The first comma-separated field must hold an '=' for index 1 to exist. A title that
            // itself contains a comma is cut short at that comma.
            String[] mediaMetadata2 = metaTitle.split("=");
            Log.d("radio-mediaMetadata", mediaMetadata2[1]);
            metaTitle = mediaMetadata2[1].replace("\"", "");
            // A title containing the text "null" anywhere, not only one equal to it, falls back to
            // the app name. So does an empty title.
            if (metaTitle.contains("null")) {
                metaTitle = getString(R.string.app_name);
            } else if (metaTitle.isEmpty()) {
                metaTitle = getString(R.string.app_name);
            }
            // Session metadata and the reporter change only while the status string reads playing.
            // Metadata arriving while paused or loading is logged and then dropped.
            if (isPlaying()) {
                nowPlaying = getString(R.string.now_playing);
                artistName = metaTitle;
                if (metaTitle.isEmpty()) {
                    artistName = getString(R.string.app_name);
                }
                mediaSession.j(
                        new MediaMetadataCompat.b_2()
                                .b(MediaMetadataCompat.METADATA_KEY_ARTIST, artistName)
                                .b(MediaMetadataCompat.METADATA_KEY_TITLE, nowPlaying)
                                .a());
                playbackReporter.setMetadata(artistName, nowPlaying);
                playbackReporter.setStatus(playbackStatus);
            }
        }
    }

    /**
     * Builds a string in the platform's default Dalvik form, for example "Dalvik/2.1.0 (Linux; U;
     * Android 13; ModelX Build/ABC123)". An empty release becomes "1.0". The model is added only
     * on release builds, where the codename is "REL".
     */
    private String buildUserAgent() {
        StringBuilder ua = new StringBuilder(64);
        ua.append("Dalvik/");
        ua.append(System.getProperty("java.vm.version"));
        ua.append(" (Linux; U; Android ");
        String version = Build.VERSION.RELEASE;
        ua.append(version.length() > 0 ? version : "1.0");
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

    private void handleMetadata(s0_2 staticMetadata) {
        updateMetadata(staticMetadata);
    }

    /**
     * Releasing only a held lock avoids the exception a reference-counted WifiLock throws when
     * released more times than acquired.
     */
    private void releaseWifiLock() {
        if (wifiLock != null) {
            if (wifiLock.isHeld())
                wifiLock.release();
        }
    }

    public u0.f_2.a_2 buildDataSourceFactory(j_2 bandwidthMeter) {
        return new k_2.a_2(this, buildHttpDataSourceFactory(bandwidthMeter));
    }

    /**
     * The meter is null when createDataSourceFactory is called with false.
     */
    public q_2 buildHttpDataSourceFactory(j_2 bandwidthMeter) {
        return new l_2.b_2().d(buildUserAgent()).c(bandwidthMeter);
    }

    /**
     * Requires a player, so this is valid only between startPlayback and stopPlayback.
     */
    public int getAudioSessionId() {
        return this.player.getAudioSessionId();
    }

    public MediaSessionCompat getMediaSession() {
        return mediaSession;
    }

    public String getPlaybackStatus() {
        return playbackStatus;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    @Override
    public void a(boolean flag) {
        e1_2.y(this, flag);
    }

    /**
     * Reads the last status string rather than querying the player. Returns false whenever no
     * player exists.
     */
    public boolean isPlaying() {
        if (player != null) {
            return playbackStatus.equals("PlaybackStatus_PLAYING");
        }
        return false;
    }

    @Override
    public void d0(boolean flag) {
        e1_2.x(this, flag);
    }

    @Override
    public void e0(int value, boolean flag) {
        e1_2.e(this, value, flag);
    }

    @Override
    public void f0(boolean flag, int value) {
        e1_2.s(this, flag, value);
    }

    @Override
    public void g0(c1_2.b_2 events) {
        e1_2.a(this, events);
    }

    @Override
    public void h0() {
        e1_2.v(this);
    }

    @Override
    public void i0(u_2 audioAttributes) {
        e1_2.d(this, audioAttributes);
    }

    @Override
    public void j0(y1_2 videoSize) {
        e1_2.B(this, videoSize);
    }

    @Override
    public void k0(boolean flag, int value) {
        e1_2.m(this, flag, value);
    }

    @Override
    public void l(s0_2 staticMetadata) {
        // new Handler() binds to the calling thread's looper, which must exist. Parsing runs one
        // second later, so the isPlaying check inside sees the status at that moment, not when the
        // metadata arrived.
        new Handler().postDelayed(() -> {
            handleMetadata(staticMetadata);
        }, 1000);
    }

    @Override
    public void l0(c1_2 source, c1_2.c_2 events) {
        e1_2.f(this, source, events);
    }

    @Override
    public void m0(int first, int second) {
        e1_2.z(this, first, second);
    }

    @Override
    public void o0(b2_2 timeline) {
        e1_2.C(this, timeline);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // Regaining focus sets volume to 0.8, not full, which also undoes the 0.1 duck
                // level, and then resumes.
                player.setVolume(0.8f);
                resumePlayback();
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // Permanent loss discards the player, whereas transient loss only pauses it.
                stopPlayback();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (isPlaying()) {
                    pausePlayback();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (isPlaying()) {
                    player.setVolume(0.1f);
                }
                break;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        nowPlaying = getResources().getString(R.string.notification_playing);
        artistName = getResources().getString(R.string.app_name);
        ready = false;
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        playbackReporter = new PlaybackReporter(this);
        Context appContext = getApplicationContext();
        WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
        // The lock is only created here. startPlayback acquires it and stopPlayback releases it.
        wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "mcScPAmpLock");
        mediaSession = new MediaSessionCompat(this, getClass().getSimpleName());
        transportControls = mediaSession.b().b();
        mediaSession.f(true);
        mediaSession.i(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        // The session shows the app name and the notification string until stream metadata
        // arrives.
        mediaSession.j(
                new MediaMetadataCompat.b_2()
                        .b(MediaMetadataCompat.METADATA_KEY_ARTIST, artistName)
                        .b(MediaMetadataCompat.METADATA_KEY_TITLE, nowPlaying)
                        .a());
        mediaSession.g(sessionCallback);
        IntentFilter filter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        registerReceiver(phoneStateReceiver, filter);
        IntentFilter noisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(becomingNoisyReceiver, noisyFilter);
        // The meter must be built before the factory below, which reads this field. Swapping the
        // two lines would give the HTTP factory a null meter.
        bandwidthMeter = new j_2.b_2(this).a();
        dataSourceFactory = createDataSourceFactory(true);
    }

    @Override
    public void onDestroy() {
        // Pausing first sends PAUSED to listeners while the player still exists.
        pausePlayback();
        try {
            playbackReporter.cancel();
            if (player != null) {
                player.release();
                player.y(this);
            }
            mediaSession.e();
            // Unregistering comes last in the try because stopPlayback may already have removed
            // these receivers. The resulting IllegalArgumentException is caught only after the
            // other cleanup has run.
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
        // An intent without an action returns before audio focus is requested.
        if (TextUtils.isEmpty(action))
            return START_NOT_STICKY;
        // Focus is requested for every action, including pause and stop. If it is denied, the
        // current stream is stopped and the action is ignored.
        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            stopPlayback();
            return START_NOT_STICKY;
        }
        // Actions are matched case-insensitively and include the leading dot. Unknown actions do
        // nothing beyond the focus request.
        if (action.equalsIgnoreCase(".ACTION_PLAY")) {
            transportControls.b();
        } else if (action.equalsIgnoreCase(".ACTION_PAUSE")) {
            transportControls.a();
        } else if (action.equalsIgnoreCase(".ACTION_STOP")) {
            transportControls.c();
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        bound = true;
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        bound = false;
        // The service stops itself on unbind only when the last state was idle. A playing, paused
        // or loading stream keeps it running.
        if (playbackStatus != null && playbackStatus.equals("PlaybackStatus_IDLE"))
            stopSelf();

        // Service's default returns false, so onRebind is not called afterwards and later binds
        // arrive through onBind.
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        bound = true;
    }

    @Override
    public void p0(boolean flag) {
        e1_2.h(this, flag);
    }

    @Override
    public void q(List list) {
        e1_2.b(this, list);
    }

    @Override
    public void q0(z0_2 error) {
        // Listeners get ERROR, but playbackStatus keeps its previous value, so isPlaying may still
        // return true.
        ListenerRegistry.notifyListeners("PlaybackStatus_ERROR");
    }

    /**
     * Does nothing without a player. Otherwise status, reporter and listeners all receive PAUSED.
     */
    public void pausePlayback() {
        if (player != null) {
            player.B(false);
            playbackStatus = "PlaybackStatus_PAUSED";
            playbackReporter.setStatus("PlaybackStatus_PAUSED");
            ListenerRegistry.notifyListeners(playbackStatus);
        }
    }

    public void resumePlayback() {
        if (player != null) {
            player.B(true);
            playbackStatus = "PlaybackStatus_PLAYING";
            playbackReporter.setStatus("PlaybackStatus_PLAYING");
            ListenerRegistry.notifyListeners(playbackStatus);
        }
    }

    /**
     * Both branches do the same thing: stop when playing, then start. A null or empty URL still
     * reaches startPlayback.
     */
    public void switchStream(String mediaUrl) {
        if (mediaUrl == null || mediaUrl.isEmpty()) {
            if (this.isPlaying()) {
                this.stopPlayback();
                this.startPlayback(mediaUrl);
            } else {
                this.startPlayback(mediaUrl);
            }
        } else {
            if (!this.isPlaying()) {
                this.startPlayback(mediaUrl);
            } else {
                this.stopPlayback();
                this.startPlayback(mediaUrl);
            }
        }
    }

    public void stopPlayback() {
        if (player != null) {
            player.stop();
        }
        // Setting player to null makes isPlaying return false and lets togglePlayback build a new
        // player next time.
        player = null;
        playbackReporter.cancel();
        // Focus is requested again only by onStartCommand, not by startPlayback.
        audioManager.abandonAudioFocus(this);
        // Receivers are registered only in onCreate, so after a stop they stay unregistered for
        // the rest of this instance. The catch absorbs a second unregister.
        try {
            unregisterReceiver(phoneStateReceiver);
            unregisterReceiver(becomingNoisyReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        releaseWifiLock();
    }

    /**
     * A null URL is ignored. With a player present, this flips between pause and resume according
     * to the status string; without one, it starts a new stream.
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

    public void startPlayback(String mediaUrl) {
        // The URL is stored before anything else so getStreamUrl and the noisy receiver see the
        // new value.
        this.streamUrl = mediaUrl;
        // A WifiLock is reference-counted by default, so acquiring only when not held keeps the
        // single release in releaseWifiLock sufficient.
        if (wifiLock != null)
            if (!wifiLock.isHeld())
                wifiLock.acquire();
        m_2 rtmpDataSourceFactory = new m_2(this, new p1.a_2.b_2());
        // A new player is built on every call. switchStream stops an active one first.
        player = new x_2.b_2(this)
                .l(rtmpDataSourceFactory)
                .f();
        player.i(this);
        // Every override forwards its arguments unchanged to the matching static in y0.b_2. The
        // listener changes no service state.
        player.a(new c_2() {
            @Override
            public void A(c_2.a_2 eventTime, int bufferSize, int droppedFrames) {
                y0.b_2.c0(this, eventTime, bufferSize, droppedFrames);
            }

            @Override
            public void B(c_2.a_2 eventTime, Exception videoCodecError) {
                y0.b_2.a(this, eventTime, videoCodecError);
            }

            @Override
            public void C(c_2.a_2 eventTime, c1_2.e_2 oldPosition, c1_2.e_2 newPosition, int reason) {
                y0.b_2.W(this, eventTime, oldPosition, newPosition, reason);
            }

            @Override
            public void D(c_2.a_2 eventTime, long totalLoadTimeMs, int totalBytesLoaded) {
                y0.b_2.n0(this, eventTime, totalLoadTimeMs, totalBytesLoaded);
            }

            @Override
            public void E(c_2.a_2 eventTime, m1.u_2 loadEventInfo, m1.x_2 mediaLoadData, IOException error, boolean wasCanceled) {
                y0.b_2.H(this, eventTime, loadEventInfo, mediaLoadData, error, wasCanceled);
            }

            @Override
            public void F(c_2.a_2 eventTime) {
                y0.b_2.w(this, eventTime);
            }

            @Override
            public void G(c_2.a_2 eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
                y0.b_2.j0(this, eventTime, decoderName, initializedTimestampMs, initializationDurationMs);
            }

            @Override
            public void H(c_2.a_2 eventTime, int windowIndex) {
                y0.b_2.V(this, eventTime, windowIndex);
            }

            @Override
            public void I(c_2.a_2 eventTime, boolean flag) {
                y0.b_2.J(this, eventTime, flag);
            }

            @Override
            public void J(c_2.a_2 eventTime, r0_2 data) {
                y0.b_2.L(this, eventTime, data);
            }

            @Override
            public void K(c_2.a_2 eventTime, boolean playWhenReady) {
                y0.b_2.b0(this, eventTime, playWhenReady);
            }

            @Override
            public void L(c_2.a_2 eventTime, o_2 trackSelectionParameters) {
                y0.b_2.e(this, eventTime, trackSelectionParameters);
            }

            @Override
            public void M(c_2.a_2 eventTime, boolean flag) {
                y0.b_2.D(this, eventTime, flag);
            }

            @Override
            public void N(c_2.a_2 eventTime, List metadata) {
                y0.b_2.p(this, eventTime, metadata);
            }

            @Override
            public void O(c_2.a_2 eventTime, boolean playWhenReady, int state) {
                y0.b_2.U(this, eventTime, playWhenReady, state);
            }

            @Override
            public void P(c_2.a_2 eventTime, m1.u_2 loadEventInfo, m1.x_2 mediaLoadData) {
                y0.b_2.F(this, eventTime, loadEventInfo, mediaLoadData);
            }

            @Override
            public void Q(c_2.a_2 eventTime, g2_2 trackGroups) {
                y0.b_2.r0(this, eventTime, trackGroups);
            }

            @Override
            public void R(c_2.a_2 eventTime, u_2 audioAttributes) {
                y0.b_2.r(this, eventTime, audioAttributes);
            }

            @Override
            public void S(c_2.a_2 eventTime, int value) {
                y0.b_2.y(this, eventTime, value);
            }

            @Override
            public void T(c1_2 source, c_2.b_2 events) {
                y0.b_2.C(this, source, events);
            }

            @Override
            public void U(c_2.a_2 eventTime, Exception audioCodecError) {
                y0.b_2.z(this, eventTime, audioCodecError);
            }

            @Override
            public void V(c_2.a_2 eventTime, c1_2.b_2 events) {
                y0.b_2.n(this, eventTime, events);
            }

            @Override
            public void W(c_2.a_2 eventTime, int state) {
                y0.b_2.d0(this, eventTime, state);
            }

            @Override
            public void X(c_2.a_2 eventTime, b2_2 timeline) {
                y0.b_2.f0(this, eventTime, timeline);
            }

            @Override
            public void Y(c_2.a_2 eventTime, m1.u_2 loadEventInfo, m1.x_2 mediaLoadData) {
                y0.b_2.G(this, eventTime, loadEventInfo, mediaLoadData);
            }

            @Override
            public void Z(c_2.a_2 eventTime, s0_2 mediaMetadata) {
                y0.b_2.M(this, eventTime, mediaMetadata);
            }

            @Override
            public void a(c_2.a_2 eventTime) {
                y0.b_2.v(this, eventTime);
            }

            @Override
            public void a0(c_2.a_2 eventTime, String decoderName, long initializedTimestampMs) {
                y0.b_2.b(this, eventTime, decoderName, initializedTimestampMs);
            }

            @Override
            public void b(c_2.a_2 eventTime, String decoderName, long initializationDurationMs, long totalLoadTimeMs) {
                y0.b_2.c(this, eventTime, decoderName, initializationDurationMs, totalLoadTimeMs);
            }

            @Override
            public void b0(c_2.a_2 eventTime, Object output, long renderTimeMs) {
                y0.b_2.X(this, eventTime, output, renderTimeMs);
            }

            @Override
            public void c(c_2.a_2 eventTime, z0.u_2.a_2 type) {
                y0.b_2.k(this, eventTime, type);
            }

            @Override
            public void c0(c_2.a_2 eventTime, d_2 audioAttributes) {
                y0.b_2.q(this, eventTime, audioAttributes);
            }

            @Override
            public void d(c_2.a_2 eventTime) {
                y0.b_2.T(this, eventTime);
            }

            @Override
            public void d0(c_2.a_2 eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                y0.b_2.q0(this, eventTime, width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
            }

            @Override
            public void e(c_2.a_2 eventTime, z0_2 error) {
                y0.b_2.R(this, eventTime, error);
            }

            @Override
            public void e0(c_2.a_2 eventTime, z0.u_2.a_2 type) {
                y0.b_2.l(this, eventTime, type);
            }

            @Override
            public void f(c_2.a_2 eventTime) {
                y0.b_2.Z(this, eventTime);
            }

            @Override
            public void f0(c_2.a_2 eventTime, int totalBufferedDurationMs, long lastRebufferDurationMs, long totalRebufferDurationMs) {
                y0.b_2.o(this, eventTime, totalBufferedDurationMs, lastRebufferDurationMs, totalRebufferDurationMs);
            }

            @Override
            public void g(c_2.a_2 eventTime, p0.a0_2 format) {
                y0.b_2.o0(this, eventTime, format);
            }

            @Override
            public void g0(c_2.a_2 eventTime, m1.x_2 mediaLoadData) {
                y0.b_2.t(this, eventTime, mediaLoadData);
            }

            @Override
            public void h(c_2.a_2 eventTime, int value) {
                y0.b_2.P(this, eventTime, value);
            }

            @Override
            public void h0(c_2.a_2 eventTime, int trackType, boolean cryptoError) {
                y0.b_2.s(this, eventTime, trackType, cryptoError);
            }

            @Override
            public void i(c_2.a_2 eventTime) {
                y0.b_2.u(this, eventTime);
            }

            @Override
            public void i0(c_2.a_2 eventTime, boolean shuffleModeEnabled) {
                y0.b_2.E(this, eventTime, shuffleModeEnabled);
            }

            @Override
            public void j(c_2.a_2 eventTime) {
                y0.b_2.x(this, eventTime);
            }

            @Override
            public void j0(c_2.a_2 eventTime, boolean loading) {
                y0.b_2.a0(this, eventTime, loading);
            }

            @Override
            public void k(c_2.a_2 eventTime, int trackType, long totalLoadTimeMs, long totalBytesLoaded) {
                y0.b_2.m(this, eventTime, trackType, totalLoadTimeMs, totalBytesLoaded);
            }

            @Override
            public void k0(c_2.a_2 eventTime, String decoderName, long initializedTimestampMs) {
                y0.b_2.i0(this, eventTime, decoderName, initializedTimestampMs);
            }

            @Override
            public void l(c_2.a_2 eventTime) {
                y0.b_2.A(this, eventTime);
            }

            @Override
            public void l0(c_2.a_2 eventTime, float volume) {
                y0.b_2.s0(this, eventTime, volume);
            }

            @Override
            public void m(c_2.a_2 eventTime, p0.a0_2 format) {
                y0.b_2.g(this, eventTime, format);
            }

            @Override
            public void n(c_2.a_2 eventTime, b1_2 playbackParameters) {
                y0.b_2.O(this, eventTime, playbackParameters);
            }

            @Override
            public void n0(c_2.a_2 eventTime, p0.a0_2 format, p_2 decoderReuseEvaluation) {
                y0.b_2.p0(this, eventTime, format, decoderReuseEvaluation);
            }

            @Override
            public void o(c_2.a_2 eventTime, g0_2 mediaItem, int reason) {
                y0.b_2.K(this, eventTime, mediaItem, reason);
            }

            @Override
            public void o0(c_2.a_2 eventTime, long elapsedMs) {
                y0.b_2.i(this, eventTime, elapsedMs);
            }

            @Override
            public void p(c_2.a_2 eventTime, int reason) {
                y0.b_2.Q(this, eventTime, reason);
            }

            @Override
            public void q0(c_2.a_2 eventTime, p0.a0_2 format, p_2 decoderReuseEvaluation) {
                y0.b_2.h(this, eventTime, format, decoderReuseEvaluation);
            }

            @Override
            public void r(c_2.a_2 eventTime, o_2 trackSelectionParameters) {
                y0.b_2.l0(this, eventTime, trackSelectionParameters);
            }

            @Override
            public void r0(c_2.a_2 eventTime, y1_2 videoSize) {
                y0.b_2.e0(this, eventTime, videoSize);
            }

            @Override
            public void s(c_2.a_2 eventTime, z0_2 error) {
                y0.b_2.S(this, eventTime, error);
            }

            @Override
            public void s0(c_2.a_2 eventTime, int playbackState) {
                y0.b_2.Y(this, eventTime, playbackState);
            }

            @Override
            public void t(c_2.a_2 eventTime, boolean isLoading, int value) {
                y0.b_2.N(this, eventTime, isLoading, value);
            }

            @Override
            public void t0(c_2.a_2 eventTime, Exception audioCodecError) {
                y0.b_2.h0(this, eventTime, audioCodecError);
            }

            @Override
            public void u(c_2.a_2 eventTime, String decoderName) {
                y0.b_2.k0(this, eventTime, decoderName);
            }

            @Override
            public void v(c_2.a_2 eventTime, o_2 trackSelectionParameters) {
                y0.b_2.m0(this, eventTime, trackSelectionParameters);
            }

            @Override
            public void v0(c_2.a_2 eventTime, Exception videoCodecError) {
                y0.b_2.j(this, eventTime, videoCodecError);
            }

            @Override
            public void w(c_2.a_2 eventTime, m1.u_2 loadEventInfo, m1.x_2 mediaLoadData) {
                y0.b_2.I(this, eventTime, loadEventInfo, mediaLoadData);
            }

            @Override
            public void w0(c_2.a_2 eventTime, o_2 trackSelectionParameters) {
                y0.b_2.f(this, eventTime, trackSelectionParameters);
            }

            @Override
            public void x(c_2.a_2 eventTime, String decoderName) {
                y0.b_2.d(this, eventTime, decoderName);
            }

            @Override
            public void y(c_2.a_2 eventTime, int positionDiscontinuityReason, long discontinuityWindowStartPositionMs) {
                y0.b_2.B(this, eventTime, positionDiscontinuityReason, discontinuityWindowStartPositionMs);
            }

            @Override
            public void z(c_2.a_2 eventTime, m1.x_2 mediaLoadData) {
                y0.b_2.g0(this, eventTime, mediaLoadData);
            }
        });
        ConnectionSetup.prepare();
        if (streamUrl.contains(".m3u8") || streamUrl.contains(".M3U8")) {
            int minRetryCount = 4;
            boolean allowChunklessPreparation = false;
            // The same allowChunklessPreparation value goes to both the policy and the factory.
            d1.d_2 defaultErrorPolicy = new d1.d_2(minRetryCount, allowChunklessPreparation);
            mediaSource = new HlsMediaSource.Factory(dataSourceFactory)
                    .e(allowChunklessPreparation)
                    .g(defaultErrorPolicy)
                    .a(g0_2.e(Uri.parse(streamUrl)));
        } else {
            if (streamUrl.contains("rtmp://")) {
                mediaSource = new q0_2.b_2(createRtmpDataSourceFactory())
                        .a(g0_2.e(Uri.parse(streamUrl)));
            } else {
                mediaSource = new q0_2.b_2(dataSourceFactory, new u1.m_2())
                        .a(g0_2.e(Uri.parse(streamUrl)));
            }
        }
        // Playback starts with the same call resumePlayback uses. playbackStatus is not set here
        // but by M once the player reports its state.
        player.b(mediaSource);
        player.I();
        player.B(true);
    }

    @Override
    public void u(b1_2 playbackParameters) {
        e1_2.n(this, playbackParameters);
    }

    @Override
    public void v(g2_2 trackGroups) {
        e1_2.D(this, trackGroups);
    }

    @Override
    public void w(d_2 audioAttributes) {
        e1_2.c(this, audioAttributes);
    }

    @Override
    public void z0(int value) {
        e1_2.w(this, value);
    }

    @Override
    public void A(int value) {
        e1_2.p(this, value);
    }

    @Override
    public void B(boolean flag) {
        e1_2.i(this, flag);
    }

    @Override
    public void C(int value) {
        e1_2.t(this, value);
    }

    @Override
    public void E(z0_2 error) {
        e1_2.r(this, error);
    }

    @Override
    public void F(r0_2 data) {
        e1_2.k(this, data);
    }

    @Override
    public void H(boolean flag) {
        e1_2.g(this, flag);
    }

    @Override
    public void I(c1_2.e_2 oldPosition, c1_2.e_2 newPosition, int reason) {
        e1_2.u(this, oldPosition, newPosition, reason);
    }

    @Override
    public void J(float value) {
        e1_2.E(this, value);
    }

    @Override
    public void L(g0_2 mediaItem, int value) {
        e1_2.j(this, mediaItem, value);
    }

    @Override
    public void M(int state) {
        // Codes follow the states noted on each case, and any other code is treated as idle. READY
        // is split by player.j(), so the same state can report either playing or paused.
        switch (state) {
            case 1: // idle
                playbackStatus = "PlaybackStatus_IDLE";
                break;
            case 3: // ready
                if (player.j()) {
                    playbackStatus = "PlaybackStatus_PLAYING";
                } else {
                    playbackStatus = "PlaybackStatus_PAUSED";
                }
                break;
            case 4: // ended
                playbackStatus = "PlaybackStatus_STOPPED";
                break;
            case 2: // buffering
                playbackStatus = "PlaybackStatus_LOADING";
                break;
            default:
                playbackStatus = "PlaybackStatus_IDLE";
                break;
        }
        // IDLE still reaches listeners but never the reporter, which keeps its last status.
        if (!playbackStatus.equals("PlaybackStatus_IDLE")) {
            playbackReporter.setStatus(playbackStatus);
        }
        ListenerRegistry.notifyListeners(playbackStatus);
    }

    @Override
    public void Q(q1_2 data, int value) {
        e1_2.A(this, data, value);
    }

    /**
     * Lets in-process clients get this instance directly after binding.
     */
    public class LocalBinder extends Binder {
        public RadioService getService() {
            return RadioService.this;
        }

    }

}
