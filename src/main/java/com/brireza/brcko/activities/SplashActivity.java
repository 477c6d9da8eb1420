/*
 * Shows a full-screen splash and picks the start-up path from network state and saved
 * configuration. With no connection it only shows a message dialog. Otherwise an unconfigured
 * install goes to appActions.verifyPurchase and a configured one to appActions.fetchSettings.
 */
package com.brireza.brcko.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.brireza.brcko.R;
import com.brireza.brcko.utils.AppActions;
import com.brireza.brcko.utils.Prefs;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends AppCompatActivity {

    AppActions appActions;
    Prefs prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        appActions = new AppActions(SplashActivity.this);
        prefs = Prefs.getInstance(this);

        View decorView = findViewById(R.id.splash);

        // Sticky immersive mode hides the status and navigation bars and lets them reappear only
        // briefly after an edge swipe.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);

        if (appActions.isNetworkAvailable()) {

            if(!prefs.isConfigured()) {
                appActions.verifyPurchase(this);
            } else {
                appActions.fetchSettings();
            }

        } else {

            appActions.showMessageDialog(this,getString(R.string.whoops), getString(R.string.internet_not_connected),true);
        }

    }
}
