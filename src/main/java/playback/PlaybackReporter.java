/*
 * Owns a single notification with id 1 on a low-importance channel, and rebuilds it from the
 * stored artist, title and status whenever a setter runs. A rebuild shows a pause action while the
 * status is PlaybackStatus_PLAYING and a play action otherwise, always with stop; cancel removes
 * it.
 */
package playback;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.brireza.brcko.R;
import com.brireza.brcko.services.RadioService;

/**
 * The now-playing notification. Its actions send RadioService the start commands that its
 * onStartCommand handles: play or pause, and stop.
 */
public class PlaybackReporter {
    private static final String CHANNEL_ID = "radio";
    private static final int NOTIFICATION_ID = 1;

    private final Context context;
    private final NotificationManager notificationManager;
    private String artist;
    private String title;
    /**
     * Starts empty so that post can compare it before any setStatus call; every value except
     * PlaybackStatus_PLAYING counts as not playing.
     */
    private String status = "";

    public PlaybackReporter(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        artist = context.getString(R.string.app_name);
        title = context.getString(R.string.notification_playing);
        // Notification channels exist only from API 26; on older versions the builder ignores the
        // channel id.
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
    }

    public void setMetadata(String artist, String title) {
        this.artist = artist;
        this.title = title;
        // Each setter reposts at once, so the notification first appears on the first setMetadata
        // or setStatus call, not at construction.
        post();
    }

    public void setStatus(String status) {
        this.status = status;
        post();
    }

    public void cancel() {
        notificationManager.cancel(NOTIFICATION_ID);
    }

    private void post() {
        boolean playing = status.equals("PlaybackStatus_PLAYING");
        // setOngoing(playing) means the user can swipe the notification away only while it is not
        // playing.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(title)
                .setContentText(artist)
                .setOngoing(playing)
                .addAction(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play,
                        context.getString(playing ? R.string.pause : R.string.play),
                        command(playing ? ".ACTION_PAUSE" : ".ACTION_PLAY"))
                .addAction(android.R.drawable.ic_menu_close_clear_cancel, context.getString(R.string.stop),
                        command(".ACTION_STOP"));
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    private PendingIntent command(String action) {
        Intent intent = new Intent(context, RadioService.class).setAction(action);
        // Each action string gets its own request code from its hash, so play, pause and stop each
        // have their own PendingIntent.
        return PendingIntent.getService(context, action.hashCode(), intent, PendingIntent.FLAG_IMMUTABLE);
    }
}
