/*
 * Handles the rating dialog's rate button. It checks connectivity and, if online, sets
 * "is_disable_app_rater" so checkAndShow stops asking unless forced. It then opens the store page
 * for this package and dismisses the rater's dialog.
 */
package app.rater;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;

import f.b.c.t;

public final class RateClickListener implements DialogInterface.OnClickListener {
    public final AppRater rater;

    public RateClickListener(AppRater rater) {
        this.rater = rater;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Stays false if the manager is missing, there is no active network, or the lookup throws.
        boolean hasInternet = false;

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) rater.context.
                    getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    hasInternet = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stop asking for a rating only when the store can be reached
        if (hasInternet) {
            try {
                PreferenceManager.getDefaultSharedPreferences(rater.context).edit()
                        .putBoolean("is_disable_app_rater", true)
                        .apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            String url = String.format("market://details?id=%s", rater.context.getPackageName());
            rater.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception ignored) {
        }

        // Null if checkAndShow never built a dialog on this rater.
        t dlg = rater.dialog;
        if (dlg != null) {
            dlg.dismiss();
        }
    }
}
