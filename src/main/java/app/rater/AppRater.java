/*
 * Decides on each call whether to show a rating dialog, keeping a launch count and a first-launch
 * time in shared preferences. checkAndShow bumps the count, records the first time if none is
 * stored, and shows the dialog once both thresholds pass. The dialog is kept in a field so that
 * RateClickListener and RemindLaterClickListener can dismiss it.
 */
package app.rater;

import android.content.Context;
import android.preference.PreferenceManager;

import com.uamuapplive.app.R;

import app.feeds.core.prefs.PrefsUtils;

public class AppRater {
    public Context context;
    public f.b.c.i_2 dialog;

    /**
     * force skips only the disabled check. The counters are still updated and the thresholds still
     * apply.
     */
    public void checkAndShow(boolean force) {

        if (!force) {
            if (PrefsUtils.isAppRaterDisabled(context)) {
                return;
            }
        }
        long prevLaunch;
        try {
            prevLaunch = PreferenceManager.getDefaultSharedPreferences(context).getLong("app_rater_launch_count", 0);
        } catch (Exception e) {
            e.printStackTrace();
            prevLaunch = 0;
        }
        // The count goes up on every call, forced ones included.
        long currentLaunch = prevLaunch + 1;
        PrefsUtils.setAppRaterLaunchCount(this.context, currentLaunch);


        long prevTimestamp;
        try {
            prevTimestamp = PreferenceManager.getDefaultSharedPreferences(context).getLong("app_rater_date_first_launch", 0);
        } catch (Exception e) {
            e.printStackTrace();
            prevTimestamp = 0;
        }
        // A stored 0 means no first launch is recorded yet, so the current time becomes the start
        // of the waiting period.
        if (prevTimestamp == 0) {
            prevTimestamp = System.currentTimeMillis();
            PrefsUtils.setAppRaterDateFirstLaunch(this.context, prevTimestamp);
        }

        // Ask only after 7 launches and 3 days since the first launch
        if (currentLaunch < 7) {
            return;
        }
        // 259200000 ms is 3 × 86400000, or three days. With the first launch at time T, the dialog
        // can appear only once the current time reaches T + 259200000.
        if (System.currentTimeMillis() < prevTimestamp + 259200000) {
            return;
        }

        f.b.c.i_2.a dialogBuilder = new f.b.c.i_2.a(context);
        dialogBuilder.a.m = false;

        dialogBuilder.a.d = context.getString(R.string.apprater_rate_this_app);
        dialogBuilder.a.f = dialogBuilder.a.a.getText(R.string.apprater_5_star_rating);

        RateClickListener ok = new RateClickListener(this);
        dialogBuilder.d(R.string.apprater_rate, ok);

        RemindLaterClickListener remindLater = new RemindLaterClickListener(this);
        dialogBuilder.a.k = dialogBuilder.a.a.getText(R.string.apprater_not_now);
        dialogBuilder.a.l = remindLater;

        f.b.c.i_2 dialog = dialogBuilder.a();
        // Kept so the click listeners can dismiss this instance.
        this.dialog = dialog;
        dialog.show();
    }

    public AppRater(Context context) {
        this.context = context;
    }
}
