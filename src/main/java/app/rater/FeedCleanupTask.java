/*
 * Resets cached search, channel and video state so that content loads from scratch. run marks
 * feeds unsynced, deletes search entries, clears each YouTube channel's page token, loaded flag
 * and count, then deletes stored videos and resets the shared video paging state. Each step has
 * its own try, so a failure in one does not stop the later ones.
 */
package app.rater;

import android.content.Context;

import app.feeds.core.prefs.PrefsUtils;
import app.setup.FeedRepository;
import app.model.CategoryEntry;

import java.util.List;

public final class FeedCleanupTask implements Runnable {

    public final Context context;
    public final FeedRepository repository;

    public FeedCleanupTask(Context context, FeedRepository repository) {
        this.context = context;
        this.repository = repository;
    }

    @Override
    public final void run() {

        // Set first, before any clearing, so an interrupted run still leaves feeds marked
        // unsynced.
        PrefsUtils.setFeedsSynced(context, false);
        try {
            repository.database.getSearchEntryDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            List<CategoryEntry> channelList = repository.getYoutubeChannels();
            if (channelList != null && !channelList.isEmpty()) {
                for (CategoryEntry channel : channelList) {
                    int channelId = channel.id;
                    // An empty token together with loaded=false and count 0 makes each channel's
                    // paging start over.
                    PrefsUtils.setChannelPageToken(context, channelId, "");
                    PrefsUtils.setChannelLoaded(context, channelId, false);
                    PrefsUtils.setChannelCount(context, channelId, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            repository.database.getYoutubeVideoDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The shared video list's paging is reset the same way as each channel's.
            PrefsUtils.setVideosPageToken(context, "");
            PrefsUtils.setVideosLoaded(context, false);
            repository.database.getYoutubeVideoDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
