/*
 * Counts launches and keeps the first launch time in a private preferences file. Once both
 * thresholds are passed, it shows a two-button dialog on every launch. Either answer sets a flag
 * that stops all later counting and prompting.
 */
package com.syrazo.samsungemojis;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.format.DateUtils;

/** Past both thresholds of launches and days, asks on each launch for a rating until rated or declined. */
public class AppRater {
    /**
     * These names and thresholds are package-visible, so tests can read them and overwrite the
     * stored first launch.
     */
    final static String PREFERENCES_NAME = "apprater";
    final static String KEY_FIRST_LAUNCH = "first_launch";
    private final static String KEY_LAUNCH_COUNT = "launch_count";
    private final static String KEY_DONT_SHOW_AGAIN = "dont_show_again";
    final static int DAYS_UNTIL_PROMPT = 3;
    final static int LAUNCHES_UNTIL_PROMPT = 5;

    public static void app_launched(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_DONT_SHOW_AGAIN, false)) {
            return;
        }
        // The count is stored already incremented, so the fifth launch reads 5 and passes the
        // launch threshold.
        long launchCount = prefs.getLong(KEY_LAUNCH_COUNT, 0) + 1;
        // This defaults to now only while nothing is stored, and writing it back on every launch
        // keeps the first value.
        long firstLaunch = prefs.getLong(KEY_FIRST_LAUNCH, System.currentTimeMillis());
        prefs.edit().putLong(KEY_LAUNCH_COUNT, launchCount).putLong(KEY_FIRST_LAUNCH, firstLaunch).commit();
        // Example: with the first launch at time T, the prompt needs a count of at least 5 and now
        // at least T plus 3 days (3 × 86,400,000 ms). Five launches on one day still return here.
        if (launchCount < LAUNCHES_UNTIL_PROMPT
                || System.currentTimeMillis() < firstLaunch + DAYS_UNTIL_PROMPT * DateUtils.DAY_IN_MILLIS) {
            return;
        }

        DialogInterface.OnClickListener answer = (dialog, which) -> {
            // Both buttons share this listener, so declining also sets the flag that ends every
            // later call at the first check.
            prefs.edit().putBoolean(KEY_DONT_SHOW_AGAIN, true).commit();
            if (which == DialogInterface.BUTTON_POSITIVE) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
            }
        };
        new AlertDialog.Builder(context)
                .setMessage("Enjoying the app? Please rate it.")
                .setPositiveButton("Rate", answer)
                .setNegativeButton("No, thanks", answer)
                .show();
    }
}
