/*
 * Handles the rating dialog's "not now" button by zeroing both rater counters and dismissing the
 * dialog.
 */
package app.rater;

import android.content.DialogInterface;

import app.feeds.core.prefs.PrefsUtils;

public final class RemindLaterClickListener implements DialogInterface.OnClickListener {

    public final AppRater rater;
    public RemindLaterClickListener(AppRater rater) {
        this.rater = rater;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            // Restart the launch count and the waiting period
            PrefsUtils.setAppRaterLaunchCount(rater.context, 0);
            // A stored 0 makes the next checkAndShow record a new first launch, so seven more
            // launches and three more days are needed.
            PrefsUtils.setAppRaterDateFirstLaunch(rater.context, 0);
            dialog.dismiss();
        } catch (Exception ignored) {
            // If a preference write throws, the dialog is still dismissed.
            try {
                dialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

}
