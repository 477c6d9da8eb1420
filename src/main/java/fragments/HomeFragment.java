/*
 * Status messages from ListenerRegistry update the two text views between onViewCreated and
 * onDestroyView. The service field links the radio button's presses: the first press starts and
 * binds RadioService, and once it is bound every press toggles playback through it. Both buttons
 * read the first saved settings entry, which must exist.
 */
package fragments;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brireza.brcko.R;
import com.brireza.brcko.activities.VideoPlayerActivity;
import com.brireza.brcko.models.SettingsItem;
import com.brireza.brcko.services.RadioService;
import com.brireza.brcko.utils.AppActions;
import com.brireza.brcko.utils.ListenerRegistry;
import com.brireza.brcko.utils.Prefs;

/**
 * The home screen, the one place that joins the radio and the TV. The radio control plays and
 * pauses the radio stream through RadioService; the TV control opens the TV stream in
 * VideoPlayerActivity, unless the radio plays.
 */
public class HomeFragment extends Fragment implements ListenerRegistry.MessageListener {

    /**
     * Set by VideoPlayerActivity while the video or its picture-in-picture window is live. The
     * radio does not start meanwhile.
     */
    public static boolean playerActive = false;

    /**
     * Null until the binder arrives and again after a disconnect; toggleRadio uses it to choose
     * between toggling and binding.
     */
    RadioService service;
    TextView statusView;
    TextView nowPlayingView;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = ((RadioService.LocalBinder) binder).getService();
            // The press that caused the bind is acted on here, once the binder arrives, so the
            // first tap still starts the radio.
            service.togglePlayback(settings().getRadioUrl());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    public HomeFragment() {
        super(R.layout.fragment_home);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        statusView = view.findViewById(R.id.radio_status);
        nowPlayingView = view.findViewById(R.id.now_playing);
        view.findViewById(R.id.radio_button).setOnClickListener(v -> toggleRadio());
        view.findViewById(R.id.tv_button).setOnClickListener(v -> openTv());
        // Paired with removeListener in onDestroyView, so the registry lets go of this fragment
        // together with its views.
        ListenerRegistry.addListener(this);
    }

    @Override
    public void onDestroyView() {
        ListenerRegistry.removeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (service != null) {
            requireContext().unbindService(connection);
        }
        super.onDestroy();
    }

    @Override
    public void onMessage(String status) {
        // Strips the prefix, so PlaybackStatus_PLAYING shows as PLAYING; the artist text comes
        // from RadioService's static field.
        statusView.setText(status.replace("PlaybackStatus_", ""));
        nowPlayingView.setText(RadioService.artistName);
    }

    private SettingsItem settings() {
        return Prefs.getInstance(requireContext()).getSettings().get(0);
    }

    void toggleRadio() {
        // While the video player is live, a press may only pause a radio that is playing, and a
        // start is refused. With no binding the radio counts as not playing.
        if (playerActive && (service == null || !service.isPlaying())) {
            return;
        }
        if (service != null) {
            service.togglePlayback(settings().getRadioUrl());
        } else {
            // startService keeps the service running past an unbind, and bindService with
            // BIND_AUTO_CREATE hands the binder to connection.
            Context context = requireContext();
            Intent intent = new Intent(context, RadioService.class);
            context.startService(intent);
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
    }

    void openTv() {
        RadioService radio = RadioService.getInstance();
        if (radio != null && radio.isPlaying()) {
            new AppActions(requireActivity()).showPlayingErrorDialog(requireActivity(), radio);
        } else {
            startActivity(new Intent(requireContext(), VideoPlayerActivity.class)
                    .putExtra("video_url", settings().getTvUrl()));
        }
    }
}
