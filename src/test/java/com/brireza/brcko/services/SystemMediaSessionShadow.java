/*
 * Routes MediaController.TransportControls play, pause and stop straight into the hidden dispatch
 * methods of the framework MediaSession behind RadioService.mediaSession, so those controls reach
 * the session's callback in tests. RadioServiceTest installs it through its @Config shadows list;
 * a control used while RadioService.mediaSession is null fails with a NullPointerException.
 */
package com.brireza.brcko.services;

import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.os.Process;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stands in for the system's media session service, which Robolectric lacks: it delivers a
 * controller's play, pause and stop to the radio's session, as the system does.
 */
@Implements(MediaController.TransportControls.class)
public class SystemMediaSessionShadow {

    @Implementation
    protected void play() {
        dispatch("dispatchPlay");
    }

    @Implementation
    protected void pause() {
        dispatch("dispatchPause");
    }

    @Implementation
    protected void stop() {
        dispatch("dispatchStop");
    }

    private static void dispatch(String method) {
        MediaSession session = (MediaSession) RadioService.mediaSession.getMediaSession();
        // Each dispatch method takes the caller's identity, and this process's own pid and uid are
        // passed along with the app's package name.
        MediaSessionManager.RemoteUserInfo caller = new MediaSessionManager.RemoteUserInfo(
                "com.brireza.brcko", Process.myPid(), Process.myUid());
        ReflectionHelpers.callInstanceMethod(session, method,
                ClassParameter.from(MediaSessionManager.RemoteUserInfo.class, caller));
    }
}
