/*
 * Drives MainActivity under Robolectric with one settings entry saved before each launch. It
 * checks the toolbar, the drawer menu, the notification permission request, the push app id, the
 * target of each drawer item and the back-press sequence. Fragments are read only after idling the
 * main looper, because fragment transactions commit asynchronously. Started activities are read
 * from the shadow's queue, which choose empties first so that each check sees only its own item's
 * intent.
 */
package com.brireza.brcko.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.brireza.brcko.R;
import com.brireza.brcko.TestSupport;
import com.onesignal.OneSignal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import fragments.AboutFragment;
import fragments.HomeFragment;
import fragments.PrivacyFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void setUp() {
        // Settings are saved before setup because the checks below expect values from the saved
        // entry, such as its ids and usernames; its stream URLs are never opened here.
        TestSupport.saveSettings(RuntimeEnvironment.getApplication(), "http://localhost:1/");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // Closing the controller takes the activity through its remaining lifecycle callbacks.
        controller.close();
    }

    private Fragment shown() {
        // Idling runs pending fragment transactions, so the container holds the latest fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Picks a drawer item as a user does, from the open drawer. */
    private Intent choose(int itemId) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The drawer opens without animation, so the item is chosen from an open drawer at once.
        drawer.openDrawer(GravityCompat.START, false);
        shadowOf(activity).clearNextStartedActivities();
        activity.onNavigationItemSelected(activity.navigationView.getMenu().findItem(itemId));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsToolbarDrawerMenuAndHome() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertNotNull(toolbar.getNavigationIcon());
        Menu menu = activity.navigationView.getMenu();
        // The ten items are the ones eachDrawerChoiceReachesItsTarget visits: three social links,
        // feedback, rate, share, about, privacy, home and exit.
        assertEquals(10, menu.size());
        assertTrue(shown() instanceof HomeFragment);
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // The push app id is read from OneSignal's static field and must equal the saved entry's
        // oneSignalId.
        assertEquals("00000000-0000-0000-0000-000000000000", ReflectionHelpers.getStaticField(OneSignal.class, "appId"));
    }

    @Test
    public void eachDrawerChoiceReachesItsTarget() {
        Intent facebook = choose(R.id.nav_facebook);
        // By default the social items aim at the installed apps through their own URI schemes and
        // package names.
        assertEquals(Uri.parse("fb://page/1234"), facebook.getData());
        assertEquals("com.facebook.katana", facebook.getPackage());
        assertEquals(Uri.parse("twitter://user?screen_name=station_tw"), choose(R.id.nav_twitter).getData());
        Intent instagram = choose(R.id.nav_insta);
        assertEquals(Uri.parse("https://www.instagram.com/station_ig"), instagram.getData());
        assertEquals("com.instagram.android", instagram.getPackage());
        Intent mail = choose(R.id.nav_feedback);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertArrayEquals(new String[]{"support@app.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(Uri.parse("market://details?id=com.brireza.brcko"), choose(R.id.nav_rateapp).getData());
        // Share wraps its send intent in a chooser, whose EXTRA_INTENT carries text ending in the
        // package's details query.
        Intent share = choose(R.id.nav_shareapp).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.brireza.brcko"));

        // The in-app screens start no activity; they only swap the fragment in the container.
        assertNull(choose(R.id.nav_about));
        assertTrue(shown() instanceof AboutFragment);
        choose(R.id.nav_privacy);
        assertTrue(shown() instanceof PrivacyFragment);
        choose(R.id.nav_home);
        assertTrue(shown() instanceof HomeFragment);
        choose(R.id.nav_exit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingAppsFallBackToTheWeb() {
        // With activity checks on, only resolvable intents start. The app intent does not resolve,
        // so the web intent registered below is expected instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/station.page"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        assertEquals(web.getData(), choose(R.id.nav_facebook).getData());
    }

    @Test
    public void backClosesDrawerThenPopsThenAsksToExit() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // The first back press only closes the open drawer and shows no exit dialog yet.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());

        choose(R.id.nav_about);
        drawer.closeDrawer(GravityCompat.START, false);
        shown();
        // Back from About returns to Home through the fragment back stack.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(shown() instanceof HomeFragment);
        assertNull(ShadowDialog.getLatestDialog());

        activity.getOnBackPressedDispatcher().onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Back on Home shows the exit dialog. Close dismisses it, minimize sends a home-category
        // intent without finishing, and quit finishes the activity.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.close_btn).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.minimize_btn).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertFalse(activity.isFinishing());

        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.quit_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
