/*
 * Drives four things through the real application and its default SharedPreferences: the code that
 * replaces the seeded feeds with a remotely supplied default set, the fallbacks of the AppConfig
 * getters, the launch-count rating prompt, and FeedCleanupTask. Remote values come from JSON
 * passed to remoteFile or fetchRemote. feedSet and remoteDefaults build the nested
 * default_feeds_json payload, one set per id. Rater tests preset the launch counters, build
 * MainActivity or an AppRater, then check both the dialog and the counters it rewrites.
 */
package app.rater;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;

import feed.reader.app.MainActivity;

import g.c.b.c.h.a.tz2;
import g.c.d.z.j_2;

import app.AppTestBase;
import app.model.Category;
import app.model.CategoryEntry;
import app.setup.model.SearchEntry;
import app.model.VideoItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Remote default feeds, config values, the rate dialog and the cache cleanup. */
public class RaterTest extends AppTestBase {
    static JSONObject feedSet(String id, String category) throws Exception {
        JSONObject feed = new JSONObject().put("name", category + " feed").put("url", "https://" + id + ".example/feed")
                .put("web", "https://" + id + ".example").put("google_blog_id", "")
                .put("is_json", false).put("is_google_json", false).put("is_wordpress_json", false);
        return new JSONObject().put("id", id)
                .put("category_feeds", new JSONArray().put(new JSONObject().put("category", category).put("feeds", new JSONArray().put(feed))))
                .put("youtube", new JSONArray().put(new JSONObject().put("id", "UC" + id).put("name", category + " videos")));
    }

    /**
     * The inner object is turned into a string first, so default_feeds_json holds JSON text inside
     * JSON. Both sets, en first and de second, share one version.
     */
    static String remoteDefaults(int version) throws Exception {
        String defaults = new JSONObject().put("version", version)
                .put("defaults", new JSONArray().put(feedSet("en", "World")).put(feedSet("de", "Welt"))).toString();
        return new JSONObject().put("default_feeds_json", defaults).toString();
    }

    List<String> categoryTitles() {
        List<String> titles = new ArrayList<>();
        for (Category c : app.getRepository().getCategories()) titles.add(c.title);
        return titles;
    }

    @Test public void newerRemoteDefaultsRebuildTheFeedsFromTheStoredSet() throws Exception {
        // The stored id picks de over the first set. The category_loaded_1 and category_count_1
        // keys are preset so the test can see them reset.
        prefs().edit().putString("default_feeds_id", "de").putBoolean("category_loaded_1", true).putInt("category_count_1", 5).apply();
        remoteFile(remoteDefaults(2));
        AppConfig.initRemoteConfig(app);
        // initRemoteConfig finishes on another thread, so global_refresh is polled up to 100 times
        // at 100 ms, about ten seconds.
        for (int i = 0; i < 100 && !prefs().getBoolean("global_refresh", false); i++) Thread.sleep(100);

        assertTrue(prefs().getBoolean("global_refresh", false));
        assertEquals(asList("Welt"), categoryTitles());
        int id = app.getRepository().getCategories().get(0).id;
        assertEquals("https://de.example/feed", app.getRepository().getFeedsByCategory(id).get(0).url);
        List<CategoryEntry> channels = app.getRepository().getYoutubeChannels();
        assertEquals(1, channels.size());
        assertEquals("UCde", channels.get(0).youtubeId);
        assertEquals(1, channels.get(0).grantType);
        assertEquals(2, prefs().getInt("default_feeds_version", 0));
        // Category ids restart at 1 after the rebuild, so the keys for id 1 now describe the new
        // Welt category and are reset to false and 0.
        assertEquals(1, id);
        assertFalse(prefs().getBoolean("category_loaded_1", true));
        assertEquals(0, prefs().getInt("category_count_1", -1));
    }

    @Test public void remoteDefaultsApplyOnlyToASuccessfulFetchOfAHigherVersion() throws Exception {
        DefaultFeedsLoader loader = new DefaultFeedsLoader(app, j_2.c());
        assertTrue(fetchRemote(remoteDefaults(3)));
        // The failing fetch leaves the seeded categories News and Tech in place, even though
        // version 3 is already active.
        loader.a(tz2.c(Runnable::run, () -> { throw new IOException("no fetch"); }));
        assertEquals(asList("News", "Tech"), categoryTitles());
        prefs().edit().putInt("default_feeds_version", 3).putString("default_feeds_id", "fr").apply();
        // The stored version 3 equals the remote one, so nothing is applied and global_refresh is
        // never written.
        loader.a(tz2.c(Runnable::run, () -> null));
        assertEquals(asList("News", "Tech"), categoryTitles());
        assertFalse(prefs().contains("global_refresh"));
        prefs().edit().putInt("default_feeds_version", 2).apply();
        // With the stored version 2 below 3 the set is applied; the stored id "fr" matches no set,
        // and the result is the en set's World category.
        loader.a(tz2.c(Runnable::run, () -> null));
        assertEquals(asList("World"), categoryTitles());
        assertEquals(3, prefs().getInt("default_feeds_version", 0));
        assertTrue(prefs().getBoolean("global_refresh", false));
    }

    @Test public void remoteDefaultsThatFailToParseKeepTheStoredFeedsAndVersion() throws Exception {
        // The category object lacks its feeds array, so parsing fails.
        JSONObject broken = feedSet("en", "World").put("category_feeds", new JSONArray().put(new JSONObject().put("category", "World")));
        assertTrue(fetchRemote(new JSONObject().put("default_feeds_json", new JSONObject().put("version", 2)
                .put("defaults", new JSONArray().put(broken)).toString()).toString()));
        new DefaultFeedsLoader(app, j_2.c()).a(tz2.c(Runnable::run, () -> null));
        assertEquals(asList("News", "Tech"), categoryTitles());
        // The version key is never written, so a later fetch of version 2 would still count as
        // newer.
        assertFalse(prefs().contains("default_feeds_version"));
    }

    @Test public void adUnitIdsPreferALocalOverrideUnlessItIsDefault() throws Exception {
        assertTrue(fetchRemote("{\"admob_banner_id_entry_detail\": \"remote-ed\", \"admob_banner_id_main_activity\": \"remote-ma\","
                + " \"admob_interstitial_id_entry_detail\": \"  \"}"));
        // The local keys give three cases: a real value wins over remote, _DEFAULT defers to
        // remote, and an empty local value with a blank remote one yields an empty string.
        prefs().edit().putString("abed", "local-ed").putString("abma", "_DEFAULT").putString("aied", "").apply();
        assertEquals("local-ed", AppConfig.getAdmobBannerIdEntryDetail(app));
        assertEquals("remote-ma", AppConfig.getAdmobBannerIdMainActivity(app));
        assertEquals("", AppConfig.getAdmobInterstitialIdEntryDetail(app));
    }

    @Test public void configValuesFallBackWhenBlankAndTheRequestLimitHasAFloor() throws Exception {
        assertTrue(fetchRemote("{\"mopub_native_id_entry_list\": \" \", \"youtube_data_api_version\": \"\","
                + " \"facebook_banner_id_main_activity\": \"  \", \"facebook_banner_id_entry_detail\": \"fb-ed\", \"okhttp_max_requests\": 2,"
                + " \"is_use_in_app_deep_link\": true, \"show_interstitial_main_activity\": false, \"app_name\": \"Feeds\","
                + " \"site_url\": \"https://site.example\", \"client_email\": \"mail@example.com\"}"));
        // A blank mopub id and a blank API version fall back to fixed defaults. The blank Facebook
        // id becomes an empty string instead.
        assertEquals("YOUR_MOPUB_NATIVE_AD_UNIT_ID", AppConfig.getMopubNativeIdEntryList());
        assertEquals("v3", AppConfig.getYoutubeDataApiVersion());
        assertEquals("", AppConfig.getFacebookBannerIdMainActivity());
        assertEquals("fb-ed", AppConfig.getFacebookBannerIdEntryDetail());
        // The remote 2 is raised to 3, the lowest limit the getter returns.
        assertEquals(3, AppConfig.getOkhttpMaxRequests());
        assertTrue(AppConfig.isUseInAppDeepLink());
        assertFalse(AppConfig.isShowInterstitialMainActivity());
        // Keys missing from the JSON give false or an empty string.
        assertFalse(AppConfig.isLimitOkhttpRequests());
        assertEquals("Feeds", AppConfig.getAppName());
        assertEquals("https://site.example", AppConfig.getSiteUrl());
        assertEquals("mail@example.com", AppConfig.getClientEmail());
        assertEquals("", AppConfig.getYoutubeUrl());
    }

    void launches(long count, long daysAgo) {
        // The first-launch time is set daysAgo days before now, so launches(6, 4) means six
        // launches with the first four days ago.
        prefs().edit().putLong("app_rater_launch_count", count)
                .putLong("app_rater_date_first_launch", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(daysAgo)).apply();
    }

    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling the main looper runs the click's posted work before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test public void seventhLaunchAfterThreeDaysAsksAndRateOpensTheStore() {
        // Six launches are stored, and the activity's own launch makes seven, with four days past
        // the three-day minimum.
        launches(6, 4);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Rate this app", shadowOf(dialog).getTitle().toString());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        // Rating disables future prompts and opens the store page through a market: URI.
        assertTrue(prefs().getBoolean("is_disable_app_rater", false));
        assertEquals("market://details?id=com.uamuapplive.app", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test public void raterWaitsForSevenLaunchesAndThreeDaysAndForceSkipsOnlyTheDisabledFlag() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A fresh install records one launch and a nonzero first-launch time when the activity
        // starts.
        assertEquals(1, prefs().getLong("app_rater_launch_count", 0));
        assertTrue(prefs().getLong("app_rater_date_first_launch", 0) > 0);
        AppRater rater = new AppRater(activity);
        launches(5, 4);
        // Five stored launches become six, one short of seven, so no dialog.
        rater.checkAndShow(false);
        assertNull(rater.dialog);
        launches(6, 2);
        rater.checkAndShow(false);
        assertNull(rater.dialog);
        // Seven launches after only two days still give no dialog; the count of 7 shows
        // checkAndShow increments before it tests.
        assertEquals(7, prefs().getLong("app_rater_launch_count", 0));
        prefs().edit().putBoolean("is_disable_app_rater", true).apply();
        launches(6, 4);
        rater.checkAndShow(false);
        assertNull(rater.dialog);
        // With the disabled flag set, the count stays at 6, so nothing is counted.
        assertEquals(6, prefs().getLong("app_rater_launch_count", 0));
        // Forcing shows the dialog although the disabled flag is set.
        rater.checkAndShow(true);
        assertTrue(rater.dialog.isShowing());
    }

    @Test public void rateWhenOfflineKeepsAskingAndNotNowRestartsTheWait() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No active network, so the rate button cannot open the store.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AppRater rater = new AppRater(activity);
        launches(6, 4);
        rater.checkAndShow(false);
        click(rater.dialog, DialogInterface.BUTTON_POSITIVE);
        // Offline, rating leaves the prompt enabled and closes the dialog, so it asks again on a
        // later launch.
        assertFalse(prefs().getBoolean("is_disable_app_rater", false));
        assertFalse(rater.dialog.isShowing());
        launches(6, 4);
        rater.checkAndShow(false);
        click(rater.dialog, DialogInterface.BUTTON_NEGATIVE);
        // Not now sets both the count and the first-launch time to 0, so the seven-launch,
        // three-day wait starts over.
        assertEquals(0, prefs().getLong("app_rater_launch_count", -1));
        assertEquals(0, prefs().getLong("app_rater_date_first_launch", -1));
        assertFalse(rater.dialog.isShowing());
    }

    @Test public void cleanupClearsEntriesVideosAndTheirPagingState() {
        SearchEntry entry = new SearchEntry();
        entry.url = "https://news.example.com/1";
        db.getSearchEntryDao().insertAll(asList(entry));
        VideoItem video = new VideoItem();
        video.typeId = 1; video.videoId = "v1";
        db.getYoutubeVideoDao().insertAll(asList(video));
        // The second seeded channel supplies the id in the per-channel paging keys.
        int channel = app.getRepository().getYoutubeChannels().get(1).id;
        prefs().edit().putBoolean("feeds_synced", true).putString("channel_page_token_" + channel, "page2")
                .putBoolean("channel_loaded_" + channel, true).putInt("channel_count_" + channel, 9)
                .putString("videos_page_token", "next").putBoolean("videos_loaded", true).apply();

        // run is called directly, so the cleanup finishes before the assertions.
        new FeedCleanupTask(app, app.getRepository()).run();

        assertFalse(prefs().getBoolean("feeds_synced", true));
        assertNull(db.getSearchEntryDao().findByUrl(entry.url));
        assertEquals(0, db.getYoutubeVideoDao().countByTypeAndVideoId(1, "v1"));
        assertEquals("", prefs().getString("channel_page_token_" + channel, null));
        assertFalse(prefs().getBoolean("channel_loaded_" + channel, true));
        assertEquals(0, prefs().getInt("channel_count_" + channel, -1));
        assertEquals("", prefs().getString("videos_page_token", null));
        assertFalse(prefs().getBoolean("videos_loaded", true));
        // Cleanup resets channel paging state but keeps both channel rows.
        assertEquals(2, app.getRepository().getYoutubeChannels().size());
    }
}
