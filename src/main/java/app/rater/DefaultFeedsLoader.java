/*
 * Runs when the config fetch finishes and replaces the stored default feeds if the config carries
 * a newer version. It parses the "default_feeds_json" value and compares its version with the
 * saved one. Inside one database transaction it clears feeds, categories and channels, then
 * inserts the feed set whose id matches the stored defaults id. Afterwards it saves the version,
 * resets each category's loaded flag and count, and flips the "global_refresh" preference. Any
 * exception in this path ends it quietly.
 */
package app.rater;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import feed.reader.app.MyApplication;

import g.c.d.z.j_2;

import app.feeds.core.prefs.PrefsUtils;
import app.setup.FeedRepository;
import app.setup.SetupHelper;
import app.model.Category;
import app.model.CategoryEntry;
import app.model.Feed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DefaultFeedsLoader implements g.c.b.c.l.d_2 {

    public final Context context;
    public final j_2 config;
    
    public DefaultFeedsLoader(Context context, j_2 config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public final void a(g.c.b.c.l.i_2 task) {
        if (!task.p()) {
            return;
        }

        try {
            final String defaultFeedsJson = config.e("default_feeds_json");
            if (TextUtils.isEmpty(defaultFeedsJson)) {
                return;
            }

            JSONObject json = new JSONObject(defaultFeedsJson);
            int savedVersion;
            try {
                // Unset defaults to 1, so a payload must carry version 2 or higher to be applied
                // on a fresh install.
                savedVersion = PreferenceManager.getDefaultSharedPreferences(context).getInt("default_feeds_version", 1);
            } catch (Exception e) {
                e.printStackTrace();
                savedVersion = 1;
            }
            int newVersion = json.getInt("version");
            // With saved 3 and new 3 nothing happens. Only a strictly greater version rebuilds.
            if (newVersion <= savedVersion) {
                return;
            }

            // The context must be the MyApplication instance. Any other context throws, and the
            // outer catch ends the update.
            FeedRepository repo = ((MyApplication) context).getRepository();

            // The rebuild runs in one transaction, so a payload that fails to parse rolls back the
            // deletes and the current feeds stay.
            repo.database.h();
            try {
                repo.database.getFeedDao().deleteAll();
                repo.database.getCategoryDao().clear();
                repo.database.getChannelDao().deleteAll();

                JSONArray arr = json.getJSONArray("defaults");

                List<String> langCodeList = new ArrayList<>();
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    langCodeList.add(obj.getString("id"));
                }

                // Use the defaults matching the stored id, else the first set
                String currentCode = PrefsUtils.getDefaultFeedsId(context);
                // With ids ["en","fr"], a stored "fr" picks index 1, while a stored "de" or null
                // falls back to index 0.
                int defaultFeedPos = langCodeList.contains(currentCode) ? langCodeList.indexOf(currentCode) : 0;
                JSONObject obj = arr.getJSONObject(defaultFeedPos);

                // Both lists are built from the chosen set before any inserts, after the deletes
                // in the same transaction.
                List<Feed> feedList = SetupHelper.buildCategoryFeeds(repo.database, obj);
                List<CategoryEntry> youtubeChannelList = SetupHelper.buildYoutubeFeeds(obj);

                repo.database.getFeedDao().insertAll(feedList);
                repo.database.getChannelDao().insertAll(youtubeChannelList);
                repo.database.m();
            } finally {
                repo.database.i();
            }
            // The version is saved only once the new set is stored, so a failed payload is tried again.
            PrefsUtils.setDefaultFeedsVersion(context, newVersion);

            try {
                // Clearing each category's loaded flag and count makes its entries load again. A
                // failure here is ignored so the refresh toggle below still runs.
                List<Category> categoryList = repo.getCategories();
                if (categoryList != null && !categoryList.isEmpty()) {
                    Iterator<Category> iterator = categoryList.iterator();

                    while (iterator.hasNext()) {
                        Category category = iterator.next();
                        int categoryId = category.id;
                        PrefsUtils.setCategoryLoaded(context, categoryId, false);
                        PrefsUtils.setCategoryCount(context, categoryId, 0);
                    }
                }
            } catch (Exception ignored) {}

            // Toggle the flag so observers reload
            boolean globalRefresh;
             try {
                 globalRefresh = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("global_refresh", false);
             } catch (Exception e) {
                 e.printStackTrace();
                 globalRefresh = false;
             }
             // Flipping rather than setting true makes every update a changed value, even when the
             // flag was already true.
             boolean refresh = !globalRefresh;
            try {
                PreferenceManager.getDefaultSharedPreferences(context)
                        .edit()
                        .putBoolean("global_refresh", refresh)
                        .apply();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception exception) {}
    }
}
