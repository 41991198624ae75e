/*
 * Maps the running screen to its index in the class-name list that its activity supplies, and
 * makes Up finish the screen.
 */
package com.mivorio.dev866057.app1008069;

import android.app.Activity;
import android.view.MenuItem;

/**
 * Finds a screen's place among the app's module activities and handles the Up item.
 */
public final class AppIdResolver {
    private AppIdResolver() {
    }

    // Same rule as DashboardActivity: an entry names a class directly in the application package.
    public static int resolve(MivorioActivity activity) {
        String[] names = activity.getActivityClassNames();
        String className = activity.getClass().getName();
        for (int i = 0; i < names.length; i++) {
            // Exact string match: for the entry Gallery209984, only the class
            // com.mivorio.dev866057.app1008069.Gallery209984 matches and gives that index; with
            // duplicates, the first match wins.
            if (className.equals(activity.getPackageName() + "." + names[i])) {
                return i;
            }
        }
        // Returns -1 when no entry matches, including when the list is empty.
        return -1;
    }

    public static boolean handleOptionsItem(Activity activity, MenuItem item) {
        // Up closes this screen rather than opening a parent, and returns true to mark the item as
        // consumed.
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            return true;
        }
        return false;
    }
}
