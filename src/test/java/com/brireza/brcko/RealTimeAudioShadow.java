/*
 * Replaces the frame count that Robolectric reports as played. getPlaybackHeadPosition adds frames
 * for the clock time since the last call, capped at the base shadow's count, and flush sets the
 * count back to zero.
 */
package com.brireza.brcko;

import android.media.AudioTrack;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * Stands in for the audio output device. Robolectric's AudioTrack counts every written frame as
 * played at once, so a player would run through its buffer as fast as it can write; here frames
 * play out at the track's sample rate while it plays, on Robolectric's clock.
 */
@Implements(AudioTrack.class)
public class RealTimeAudioShadow extends ShadowAudioTrack {
    @RealObject
    private AudioTrack track;
    private long playedFrames;
    private long lastUpdateMs = -1;

    @Implementation
    @Override
    protected int getPlaybackHeadPosition() {
        long now = SystemClock.uptimeMillis();
        if (lastUpdateMs >= 0 && track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
            // For example, 20 ms at 44100 Hz adds 882 frames. The first call only sets the time
            // base.
            playedFrames += (now - lastUpdateMs) * track.getSampleRate() / 1000;
        }
        lastUpdateMs = now;
        // The cap keeps the count from passing the frames written, since the base shadow reports
        // all of them as played.
        playedFrames = Math.min(playedFrames, super.getPlaybackHeadPosition());
        return (int) playedFrames;
    }

    @Implementation
    @Override
    protected void flush() {
        super.flush();
        playedFrames = 0;
    }
}
