/*
 * Starts whichever activity the manifest marks for the launcher, runs the main looper until it is
 * idle, then prints the title and walks the visible view tree under android.R.id.content, printing
 * each TextView's text in layout order. launch must finish before printTexts runs, because
 * printTexts only reads the views that the started activity has built.
 */
package com.mivorio.dev866057.app1008069;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app on Robolectric, its host stand-in, as Android's launcher would, and prints the
 * screen's title and the texts it shows (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** Launches the activity that the manifest marks MAIN/LAUNCHER. */
    static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // If no activity answers MAIN/LAUNCHER in this package, resolveActivity gives null and the
        // next line throws NullPointerException.
        ResolveInfo launcher = context.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        // asSubclass throws ClassCastException if the resolved class is not an Activity, so a bad
        // manifest entry fails here and not inside Robolectric.
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Running the tasks posted during setup lets views that are filled in later show their
        // final text before it is printed.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        System.out.println("Screen: " + activity.getTitle());
        printTexts(activity.findViewById(android.R.id.content));
    }

    private static void printTexts(View view) {
        // Both INVISIBLE and GONE views are skipped, and so is everything inside them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and other TextView subclasses are printed by this branch. A TextView is never a
        // ViewGroup, so the two branches never both apply.
        if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
