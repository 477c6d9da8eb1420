/*
 * Follows the app's own chain of screens. Each activity is started and run; whenever it finishes
 * after starting another activity, that activity is started in turn. The output is the texts of
 * the latest dialog if one is showing, otherwise the last activity's simple class name and its
 * texts.
 */
package com.brireza.brcko;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The start command (see README): launches the app under Robolectric, the Android host here, from
 * the manifest's launcher intent, lets it run, and prints what the screen then shows. Its name
 * keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = start(intent);
        // Stops at the first activity that is still open, or that finished without starting an
        // activity named by component.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null
                && next.getComponent() != null && activity.isFinishing(); ) {
            activity = start(next);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + texts(dialog.getWindow().getDecorView(), new ArrayList<>()));
        } else {
            System.out.println(activity.getClass().getSimpleName() + ": "
                    + texts(activity.getWindow().getDecorView(), new ArrayList<>()));
        }
    }

    /** Starts an activity and runs the app until a dialog shows or the activity finishes. */
    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component name, so the intent must be explicit;
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        try {
            // runUntil reports a timeout as an AssertionError. Catching it turns a screen that
            // never settles within 10000 ms into a normal result.
            TestSupport.runUntil(() -> ShadowDialog.getLatestDialog() != null || activity.isFinishing(), 10000);
        } catch (AssertionError timedOut) {
            // the screen stays as it is
        }
        return activity;
    }

    private static List<String> texts(View view, List<String> found) {
        // A hidden or gone view is skipped together with its whole subtree. Visible text views add
        // their non-empty text depth-first, so a layout with a title above a button yields [title,
        // button].
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
