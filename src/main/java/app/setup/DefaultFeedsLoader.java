/*
 * Seeds the database from the bundled asset default_feeds.json. It reads the "defaults" array,
 * picks the bundle whose "id" matches the stored preference, and turns it into category feeds and
 * YouTube entries through SetupHelper. Feeds and entries are then inserted together between
 * database.a()/h() and a finally calling database.i(), after which setupDone is set to true. Any
 * exception along the way is printed and swallowed, and setupDone is then left untouched.
 */
package app.setup;

import android.content.Context;

import feed.reader.app.db.AppDatabase;

import app.rater.AppExecutors;
import app.model.CategoryEntry;
import app.model.Feed;
import app.util.AssetUtils;
import app.feeds.core.prefs.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DefaultFeedsLoader implements Runnable {
    public final Context context; public final AppExecutors appExecutors;
    @Override public final void run() {
        try {
            AppDatabase database = AppDatabase.getInstance(context, appExecutors);
            String json = AssetUtils.readAssetText(context, "default_feeds.json");
            JSONArray defaultsArray = new JSONObject(json).getJSONArray("defaults");
            ArrayList<String> defaultIds = new ArrayList<>();
            for (int i = 0; i < defaultsArray.length(); i++) defaultIds.add(defaultsArray.getJSONObject(i).getString("id"));
            String selectedId = PrefsUtils.getDefaultFeedsId(context);
            // The preferred bundle wins when its id is listed, otherwise the first one is used:
            // with ids ["a","b"], "b" gives index 1, while an unknown or null id gives 0. An empty
            // array makes getJSONObject(0) throw, which the catch below absorbs.
            int index = defaultIds.contains(selectedId) ? defaultIds.indexOf(selectedId) : 0;
            JSONObject bundle = defaultsArray.getJSONObject(index);
            // buildCategoryFeeds inserts each category row as it goes, before database.a() below,
            // so those rows stay even if the later inserts fail.
            List<Feed> feeds = SetupHelper.buildCategoryFeeds(database, bundle);
            List<CategoryEntry> entries = SetupHelper.buildYoutubeFeeds(bundle);
            database.a();
            database.h();
            try {
                database.getFeedDao().insertAll(feeds);
                database.getChannelDao().insertAll(entries);
                // database.m() follows both inserts, so it is reached only when feeds and channel
                // entries were both inserted without throwing.
                database.m();
            } finally {
                database.i();
            }
            database.setupDone.i(true);
        } catch (Exception e) { e.printStackTrace(); }
    }
    public DefaultFeedsLoader(Context context, AppExecutors appExecutors) { this.context = context; this.appExecutors = appExecutors; }
}
