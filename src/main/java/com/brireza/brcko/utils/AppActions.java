/*
 * Holds the app's user-facing helper actions around one stored Context. Startup runs as a chain:
 * verifyPurchase starts a VerifyThread, and its callback calls fetchSettings when the purchase is
 * verified. A usable settings reply is saved to Prefs and applied through AppSetup, then startMain
 * opens MainActivity after a two-second wait. Failures along the chain end in showMessageDialog
 * with finish set, which closes the activity. The Facebook, Twitter, Instagram and store methods
 * read the first saved settings entry and open a web URL when the target app cannot take the
 * intent.
 */
package com.brireza.brcko.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import com.brireza.brcko.R;
import com.brireza.brcko.activities.MainActivity;
import com.brireza.brcko.models.SettingsItem;
import com.brireza.brcko.services.RadioService;

import java.util.List;

import api.ApiClient;
import api.ApiService;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppActions {
    /**
     * Used for dialogs, preferences and intents. fetchSettings casts it to Activity and
     * getActionBar casts it to MainActivity, so it must be that type for those calls.
     */
    Context context;

    public AppActions(Context context) {
        this.context = context;
    }

    /**
     * Called from the settings callback, which passes the outer instance as AppActions.this.
     */
    static void startMain(AppActions appActions, Activity activity) {
        appActions.launchMainDelayed(activity);
    }

    /**
     * The two-second sleep runs on a new thread so the caller is not blocked. After it,
     * MainActivity starts and the calling activity finishes, so back navigation does not return to
     * it. An interrupt during the sleep skips both steps.
     */
    private void launchMainDelayed(Activity activity) {
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    activity.finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public void showPlayingErrorDialog(Activity activity, RadioService service) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.ThemeDialog);
        builder.setTitle(activity.getString(R.string.error));
        builder.setMessage(activity.getString(R.string.radio_is_playing_error));
        // With cancel disabled, the turn-off button is the only way out; it stops playback first
        // and then releases the service.
        builder.setCancelable(false);
        builder.setPositiveButton(activity.getString(R.string.turnoff), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                service.stopPlayback();
                service.release(activity);
            }
        });
        builder.show();
    }


    /**
     * The dialog cannot be cancelled, so the button is the only way out. When finish is true, the
     * button also closes the activity.
     */
    public void showMessageDialog(Activity activity, String title, String message, boolean finish) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.ThemeDialog);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(activity.getString(R.string.okay), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                if (finish)
                    activity.finish();
            }
        });

        builder.show();

    }

    public ActionBar getActionBar() {
        return ((MainActivity) context).getSupportActionBar();
    }


    public void verifyPurchase(Activity activity) {

        new VerifyThread(this, activity).start();

    }

    /**
     * Creates a new service proxy from ApiClient's client on every call.
     */
    public ApiService createApi() {
        return ApiClient.getClient().create(ApiService.class);
    }

    public void fetchSettings() {
        ApiService api = createApi();
        // The request carries two fixed query values and is handled asynchronously by the callback
        // below.
        Call<List<SettingsItem>> callSettings = api.getSettings("settings", "rtvpulsbrcko");
        callSettings.enqueue(new Callback<List<SettingsItem>>() {
            @Override
            public void onResponse(Call<List<SettingsItem>> call, Response<List<SettingsItem>> response) {
                // Only the first list entry decides the outcome. If it is disabled, its message is
                // shown and the activity closes. Otherwise the whole list is saved before AppSetup
                // applies it, and only then does the app move on to MainActivity.
                if (response.body() != null && response.isSuccessful()) {

                    if (response.body().get(0).isDisabled())
                        showMessageDialog((Activity) context, "Error!", response.body().get(0).getDisabledMessage(), true);
                    else {
                        Prefs.getInstance(context).saveSettings(response.body());
                        AppSetup.getInstance(context).apply(MyApplication.getInstance());
                        startMain(AppActions.this, (Activity) context);
                    }

                } else
                    showMessageDialog((Activity) context, "Error!", context.getString(R.string.connection_msg), true);


            }

            @Override
            public void onFailure(Call<List<SettingsItem>> call, Throwable t) {
                // Network or parsing failures show the throwable's message and close the activity.
                showMessageDialog((Activity) context, "Error!", t.getMessage(), true);
            }
        });
    }

    public void openFacebook() {
        // Tries the Facebook app with the stored page id. If no activity handles it, the browser
        // opens a page URL built from a separate page field.
        Uri uri = Uri.parse("fb://page/" + Prefs.getInstance(context).getSettings().get(0).getFacebookPageId());
        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
        likeIng.setPackage("com.facebook.katana");
        try {
            context.startActivity(likeIng);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.facebook.com/" + Prefs.getInstance(context).getSettings().get(0).getFacebookPage())));
        }
    }

    public void openTwitter() {
        try {
            // Any exception while starting the app link, not only a missing handler, leads to the
            // web profile URL.
            Intent i = (new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=" + Prefs.getInstance(context).getSettings().get(0).getTwitterUsername())));
            context.startActivity(i);
        } catch (Exception e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://twitter.com/#!/" + Prefs.getInstance(context).getSettings().get(0).getTwitterUsername())));
        }
    }

    public void openInstagram() {
        Uri uri = Uri.parse("https://www.instagram.com/" + Prefs.getInstance(context).getSettings().get(0).getInstagramUsername());
        Intent ins = new Intent(Intent.ACTION_VIEW, uri);
        // Both attempts use the same web URL. The first is pinned to the Instagram package, and
        // the second lets any browser take it.
        ins.setPackage("com.instagram.android");
        try {
            context.startActivity(ins);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.instagram.com/" + Prefs.getInstance(context).getSettings().get(0).getInstagramUsername())));
        }
    }

    public boolean isNetworkAvailable() {

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean connected = false;

        if (connectivityManager == null) {
            return false;
        }

        // Returns true as soon as any reported network is CONNECTED; an empty list gives false.
        for (NetworkInfo ni : connectivityManager.getAllNetworkInfo()) {
            if (ni.getState() == NetworkInfo.State.CONNECTED) {
                connected = true;
                break;
            }
        }

        return connected;

    }

    public void openPlayStore() {
        Uri uri = Uri.parse("market://details?id=com.brireza.brcko");

        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // Opens the store in its own document task that is kept out of history.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=com.brireza.brcko")));
        }
    }

    public void sendEmail() {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:")); // only email apps should handle this

        // The intent is pinned to the Gmail package, and unlike the other launch methods, no
        // ActivityNotFoundException is caught here.
        intent.setPackage("com.google.android.gm");

        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{context.getString(R.string.about_us_email_text)});

        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));

        context.startActivity(intent);
    }

}
