/*
 * Hosts the main screen: a toolbar, a navigation drawer, a fragment container, a banner ad slot
 * and a full-screen exit dialog. Drawer items are not acted on directly. Every item except Exit
 * sends a string tag through adManager.showInterstitial together with navigationListener, and that
 * listener, built in initBackHandlers, maps the tag to a fragment change, an external action or a
 * share sheet. Back presses close an open drawer first, then pop the fragment back stack, and only
 * then show the exit dialog. onCreate must run first, because it sets prefs, adManager,
 * fragmentManager and the listener that later callbacks use.
 */
package com.brireza.brcko.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.onesignal.OneSignal;
import com.brireza.brcko.R;
import com.brireza.brcko.services.RadioService;
import com.brireza.brcko.utils.AdManager;
import com.brireza.brcko.utils.AppActions;
import com.brireza.brcko.utils.Prefs;

import fragments.AboutFragment;
import fragments.HomeFragment;
import fragments.PrivacyFragment;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Shared through a static field and reassigned each time onCreate runs, so it points at the
     * manager of the most recently created activity.
     */
    public static FragmentManager fragmentManager;

    /**
     * May be null; releaseService checks for that before calling release.
     */
    RadioService service;
    NavigationView navigationView;
    DrawerLayout drawerLayout;
    FrameLayout adContainer;
    AppActions appActions;
    Prefs prefs;
    AdManager adManager;
    /**
     * Built in initBackHandlers, so it stays null until onCreate reaches that call.
     */
    AdManager.NavListener navigationListener;

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_home) {
            adManager.showInterstitial(this, navigationListener,"nav_home");
        } else if (id == R.id.nav_facebook) {
            adManager.showInterstitial(this, navigationListener,"nav_facebook");
        } else if (id == R.id.nav_insta) {
            adManager.showInterstitial(this, navigationListener,"nav_instagram");
        } else if (id == R.id.nav_twitter) {
            adManager.showInterstitial(this, navigationListener,"nav_twitter");

        } else if (id == R.id.nav_feedback) {
            adManager.showInterstitial(this, navigationListener,"nav_feedback");
        } else if (id == R.id.nav_rateapp) {
            adManager.showInterstitial(this, navigationListener,"nav_rate");
        } else if (id == R.id.nav_shareapp) {
            adManager.showInterstitial(this, navigationListener,"nav_share");
        } else if (id == R.id.nav_about) {
            adManager.showInterstitial(this, navigationListener,"nav_about");
        } else if (id == R.id.nav_privacy) {

            adManager.showInterstitial(this, navigationListener, "nav_privacy");
        } else if (id == R.id.nav_exit) {
            finish();
        }

        // Closes whichever drawer is showing: the start drawer if it is visible, otherwise the end
        // drawer.
        if (drawerLayout.isDrawerVisible(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }else {
            drawerLayout.closeDrawer(GravityCompat.END);
        }

        // Returning true makes NavigationView show the tapped item as selected.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must be loaded before the get(0) call below. That call requires prefs.getSettings() to hold
        // at least one entry.
        prefs = Prefs.getInstance(this);
        appActions = new AppActions(MainActivity.this);
        adManager = AdManager.getInstance(this);

        service = RadioService.getInstance();

        fragmentManager = getSupportFragmentManager();

        OneSignal.setAppId(prefs.getSettings().get(0).getOneSignalId());

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        adManager.initialize(this);

        drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout,toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawerLayout.addDrawerListener(drawerToggle);
        // With the drawer indicator off, the toggle no longer draws or handles the toolbar button,
        // so the custom icon and click listener below open the start drawer instead.
        drawerToggle.setDrawerIndicatorEnabled(false);

        toolbar.setNavigationIcon(R.drawable.ic_menu);
        toolbar.setSubtitle("");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });

        drawerToggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        adContainer = findViewById(R.id.adContainerView);

        navigationView.setNavigationItemSelectedListener(this);

        // Runs only on first creation. After a configuration change the fragment manager restores
        // its own fragments, and a replace here would discard them.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new HomeFragment()).commit();
        }

        // Must come after fragmentManager and appActions are set, because the listener uses both.
        initBackHandlers();

        // POST_NOTIFICATIONS became a runtime permission in API 33; older versions need no
        // request.
        if (Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 101);
            }
        }
    }

    @Override
    protected void onDestroy() {

        adManager.destroy();
        releaseService();

        super.onDestroy();
    }

    @Override
    protected void onPause(){
        super.onPause();
        // Paired with showAd in onResume: ads are paused while the activity is hidden, and the
        // banner is shown again on every resume.
        adManager.pause();
    }

    @Override
    protected void onResume(){
        super.onResume();
        showAd();
    }

    /**
     * Sends the user to the launcher without finishing this activity. The exit dialog's minimize
     * button uses it, so this activity stays in its task.
     */
    public void goHome() {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }

    void initBackHandlers() {
        // Home replaces the container without adding to the back stack. About and Privacy go
        // through replaceFragment, which does add to it, so back from them returns to the previous
        // fragment.
        navigationListener = (tag) -> {

            switch (tag){
                case "nav_home"->{

                    fragmentManager.beginTransaction().replace(R.id.fragment_container, new HomeFragment()).commit();
                }
                case "nav_facebook"->{
                    appActions.openFacebook();
                }
                case "nav_twitter"->{
                    appActions.openTwitter();
                }
                case "nav_instagram"->{
                    appActions.openInstagram();
                }
                case "nav_feedback"->{
                    appActions.sendEmail();
                }
                case "nav_rate"->{
                    appActions.openPlayStore();
                }
                case "nav_about"->{
                    showFragment(this, new AboutFragment());
                }

                case "nav_privacy"->{
                    showFragment(this, new PrivacyFragment());
                }

                case "nav_share"->{

                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    String sAux = getString(R.string.share_app_text);
                    // The store link is appended right after share_app_text with no separator, so
                    // any spacing must be part of that string resource.
                    sAux = sAux + "https://play.google.com/store/apps/details?id=com.brireza.brcko";
                    i.putExtra(Intent.EXTRA_TEXT, sAux);
                    startActivity(Intent.createChooser(i, "choose one"));

                }
                default -> {
                }
            }

        };


        // Registered as enabled, so it handles every back press; the default finish-on-back never
        // runs.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override public void handleOnBackPressed() {
                handleBackPress(MainActivity.this);
            }
        });
    }



    static void handleBackPress(MainActivity a)   { a.closeDrawerOrExit(); }

    /**
     * Checks in order: start drawer, end drawer, fragment back stack, exit dialog. Each back press
     * does only the first step that applies. With an empty back stack, back opens the exit dialog
     * instead of finishing.
     */
    private void closeDrawerOrExit() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) drawer.closeDrawer(GravityCompat.START);
        else if (drawer.isDrawerOpen(GravityCompat.END)) drawer.closeDrawer(GravityCompat.END);
        else if (fragmentManager.getBackStackEntryCount() > 0) fragmentManager.popBackStack();
        else if (fragmentManager.getBackStackEntryCount() == 0) showExitDialog();
        else showExitDialog();
    }

    static void showFragment(MainActivity a, Fragment f){
        a.replaceFragment(f);
    }
    private void replaceFragment(Fragment f) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.fragment_container, f);
        // The back-stack entry is what lets closeDrawerOrExit pop back to the prior fragment
        // rather than show the exit dialog.
        ft.addToBackStack(null).commit();
    }

    private void dismissAndGoHome(Dialog d, View v) { d.dismiss(); goHome(); }
    private void dismissAndFinish(Dialog d, View v) { d.dismiss(); finish(); }
    private static void dismissDialog(Dialog d, View v){ d.dismiss(); }
    /**
     * Back and touches outside cannot cancel the dialog, so one of the three buttons must close
     * it. Each button calls dismiss, which fires the dismiss listener that frees the large ad.
     */
    private void showExitDialog() {
        Dialog dialog = new Dialog(this, R.style.DialogSlideAnim);
        dialog.setContentView(R.layout.exit_dialog);

        ImageView       closeButton    = dialog.findViewById(R.id.close_btn);
        Button          minimizeButton = dialog.findViewById(R.id.minimize_btn);
        Button          quitButton     = dialog.findViewById(R.id.quit_btn);
        FrameLayout     placeholder       = dialog.findViewById(R.id.adContainerViewBig);

        adManager.showLargeAd(this, placeholder);

        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().width  = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        closeButton.setOnClickListener(v -> dismissDialog(dialog, v));
        minimizeButton.setOnClickListener(v -> dismissAndGoHome(dialog, v));
        quitButton.setOnClickListener(v -> dismissAndFinish(dialog, v));

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(final DialogInterface dialog) {
                adManager.destroyLargeAd();
            }
        });
    }

    private void releaseService(){
        if(service!=null) {
            service.release(this);
        }
    }

    private void showAd() {
        adManager.showBanner(this, adContainer);
    }
}
