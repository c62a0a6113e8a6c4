/*
 * Reads and writes single values in the app's default SharedPreferences, one key per setting.
 * Every setter opens its own editor and calls apply, so each call is a separate write that returns
 * at once. Keys for a category or channel append the id, so category 4 uses "category_loaded_4"
 * and "category_count_4".
 */
package app.feeds.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Typed access to the default shared preferences. Per-category and per-channel keys end in the
 * row id.
 */
public final class PrefsUtils {
    private static SharedPreferences prefs(Context context) { return PreferenceManager.getDefaultSharedPreferences(context); }

    /**
     * false when the key was never written.
     */
    public static boolean isAppRaterDisabled(Context context) { return prefs(context).getBoolean("is_disable_app_rater", false); }

    public static void setAppRaterLaunchCount(Context context, long count) { prefs(context).edit().putLong("app_rater_launch_count", count).apply(); }

    public static void setAppRaterDateFirstLaunch(Context context, long millis) { prefs(context).edit().putLong("app_rater_date_first_launch", millis).apply(); }

    /** The id of the chosen set of default feeds; null when none was chosen. */
    public static String getDefaultFeedsId(Context context) { return prefs(context).getString("default_feeds_id", null); }

    public static void setDefaultFeedsVersion(Context context, int version) { prefs(context).edit().putInt("default_feeds_version", version).apply(); }

    /**
     * Each category id gets its own key, so flags for different categories never overwrite each
     * other.
     */
    public static void setCategoryLoaded(Context context, int categoryId, boolean loaded) { prefs(context).edit().putBoolean("category_loaded_" + categoryId, loaded).apply(); }

    public static void setCategoryCount(Context context, int categoryId, int count) { prefs(context).edit().putInt("category_count_" + categoryId, count).apply(); }

    public static void setFeedsSynced(Context context, boolean synced) { prefs(context).edit().putBoolean("feeds_synced", synced).apply(); }

    /**
     * Channel keys follow the same suffix rule, so channel 12 stores its token under
     * "channel_page_token_12".
     */
    public static void setChannelPageToken(Context context, int channelId, String token) { prefs(context).edit().putString("channel_page_token_" + channelId, token).apply(); }

    public static void setChannelLoaded(Context context, int channelId, boolean loaded) { prefs(context).edit().putBoolean("channel_loaded_" + channelId, loaded).apply(); }

    public static void setChannelCount(Context context, int channelId, int count) { prefs(context).edit().putInt("channel_count_" + channelId, count).apply(); }

    /**
     * Unlike the channel tokens, this token has one key shared by all calls.
     */
    public static void setVideosPageToken(Context context, String token) { prefs(context).edit().putString("videos_page_token", token).apply(); }

    public static void setVideosLoaded(Context context, boolean loaded) { prefs(context).edit().putBoolean("videos_loaded", loaded).apply(); }

    /**
     * The three token setters write separate keys, so setting one leaves the others as they were.
     */
    public static void setSessionToken(Context context, String token) { prefs(context).edit().putString("session_token", token).apply(); }

    public static void setSyncToken(Context context, String token) { prefs(context).edit().putString("sync_token", token).apply(); }

    public static void setAuthToken(Context context, String token) { prefs(context).edit().putString("auth_token", token).apply(); }
}
