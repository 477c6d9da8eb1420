/*
 * Stand-in for the ad network, which can't be had here: it shows no ads. An interstitial hands
 * its tag straight to the listener; banners and large ads leave their containers empty.
 */
package com.brireza.brcko.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

public class AdManager {

    /**
     * Receives the tag of the choice whose interstitial was shown.
     */
    public interface NavListener {
        void onNavigate(String tag);
    }

    public static AdManager getInstance(Context context) {
        return new AdManager();
    }

    public void initialize(Activity activity) {
    }

    public void showInterstitial(Activity activity, NavListener listener, String tag) {
        listener.onNavigate(tag);
    }

    public void showBanner(Activity activity, FrameLayout container) {
    }

    public void showLargeAd(Activity activity, FrameLayout container) {
    }

    public void pause() {
    }

    public void destroy() {
    }

    public void destroyLargeAd() {
    }
}
