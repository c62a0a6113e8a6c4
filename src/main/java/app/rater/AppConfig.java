/*
 * Reads app settings and ad unit ids from a shared config object that initRemoteConfig prepares.
 * initRemoteConfig sets a 20-minute minimum fetch interval, applies it on the config's own
 * executor, loads defaults from an XML resource, then starts a fetch whose completion goes to
 * DefaultFeedsLoader on a three-thread pool. Each getter looks its key up again through j_2.c() on
 * every call, so it sees whatever values are current. Most string getters turn a blank value into
 * a fallback. The Admob getters first check default shared preferences and use a stored id unless
 * it is empty or "_default".
 */
package app.rater;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.uamuapplive.app.R;

import g.c.b.c.h.a.tz2;
import g.c.d.z.j_2;
import g.c.d.z.o;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class AppConfig {

    /**
     * Any exception during setup is swallowed, so a failure leaves the config as it was and the
     * caller gets no signal.
     */
    public static void initRemoteConfig(Context context) {
        try {
            final j_2 config = j_2.c();
            // 20 minutes becomes 1200 seconds, which is stored as the settings' minimum interval
            // between fetches.
            long cacheExpiration = TimeUnit.MINUTES.toSeconds(20);

            o.b configSettings = new o.b();
            if (cacheExpiration < 0L) {
                throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. "
                        + cacheExpiration + " is an invalid argument");
            }
            configSettings.a = cacheExpiration;
            o settings = new o(configSettings, null);

            // Apply the settings on the config's own executor
            tz2.c(config.c_3, new g.c.d.z.a(config, settings));

            config.f(R.xml.remote_config_defaults);

            // A new pool is created on each call and only runs the fetch completion listener.
            ExecutorService executor = Executors.newFixedThreadPool(3);

            // Fetch, activate and then apply new default feeds
            config.a().c(executor, new DefaultFeedsLoader(context, config));
        } catch (Exception ignored) {
        }
    }

    /**
     * A value holding only whitespace, such as "  ", comes back as "", so callers can test with
     * isEmpty.
     */
    public static String getFacebookBannerIdEntryDetail() {
        String key = "facebook_banner_id_entry_detail";
        String value = j_2.c().e(key);
        if (TextUtils.isEmpty(value.trim())) {
            value = "";
        }
        return value;
    }

    public static String getFacebookBannerIdMainActivity() {
        String key = "facebook_banner_id_main_activity";
        String value = j_2.c().e(key);
        if (TextUtils.isEmpty(value.trim())) {
            value = "";
        }
        return value;
    }

    /**
     * A blank value falls back to a placeholder literal rather than to "".
     */
    public static String getMopubNativeIdEntryList() {
        String key = "mopub_native_id_entry_list";
        String value = j_2.c().e(key);
        if (TextUtils.isEmpty(value.trim())) {
            value = "YOUR_MOPUB_NATIVE_AD_UNIT_ID";
        }
        return value;
    }

    public static boolean isUseInAppDeepLink() {
        return j_2.c().b("is_use_in_app_deep_link");
    }


    public static boolean isLimitOkhttpRequests() {
        return j_2.c().b("is_limit_okhttp_requests");
    }

    /**
     * The number is truncated to int and raised to at least 3, so 1 gives 3 and 10 stays 10.
     */
    public static int getOkhttpMaxRequests() {
        String key = "okhttp_max_requests";
        int value = (int) j_2.c().d(key);
        if (value < 3) {
            value = 3;
        }
        return value;
    }


    /**
     * The preference key is "abed". "_default" is matched without case, so "_DEFAULT" also falls
     * through to the config value. A blank result from either source becomes "".
     */
    public static String getAdmobBannerIdEntryDetail(Context context) {
        SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        String value = sPrefs.getString("abed", "");
        String returnValue;

        // A locally stored id wins over the remote one
        if (TextUtils.isEmpty(value) || value.equalsIgnoreCase("_default")) {
            returnValue = j_2.c().e("admob_banner_id_entry_detail");
        } else {
            returnValue = value;
        }

        if (TextUtils.isEmpty(returnValue.trim())) {
            returnValue = "";
        }
        return returnValue;
    }

    /**
     * Same lookup as the entry-detail banner, using the preference key "abma" and its own config
     * key.
     */
    public static String getAdmobBannerIdMainActivity(Context context) {
        SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        String value = sPrefs.getString("abma", "");
        String returnValue;

        if (TextUtils.isEmpty(value) || value.equalsIgnoreCase("_default")) {
            returnValue = j_2.c().e("admob_banner_id_main_activity");
        } else {
            returnValue = value;
        }

        if (TextUtils.isEmpty(returnValue.trim())) {
            returnValue = "";
        }

        return returnValue;
    }

    /**
     * Same lookup again, using the preference key "aied".
     */
    public static String getAdmobInterstitialIdEntryDetail(Context context) {
        SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        String value = sPrefs.getString("aied", "");
        String returnValue;

        if (TextUtils.isEmpty(value) || value.equalsIgnoreCase("_default")) {
            returnValue = j_2.c().e("admob_interstitial_id_entry_detail");
        } else {
            returnValue = value;
        }

        if (TextUtils.isEmpty(returnValue.trim())) {
            returnValue = "";
        }

        return returnValue;
    }

    public static boolean isShowInterstitialMainActivity() {
        return j_2.c().b("show_interstitial_main_activity");
    }

    /**
     * This getter and the others below it return the config value exactly as read, with no blank
     * fallback.
     */
    public static String getAndroidDeveloperApiKey() {
        return j_2.c().e("android_developer_api_key");
    }

    /**
     * A blank value falls back to "v3".
     */
    public static String getYoutubeDataApiVersion() {
        String value = j_2.c().e("youtube_data_api_version");
        if (TextUtils.isEmpty(value.trim())) {
            value = "v3";
        }
        return value;
    }

    public static String getClientEmail() {
        return j_2.c().e("client_email");
    }

    public static String getAppRegionCode() {
        return j_2.c().e("app_region_code");
    }

    public static String getAppName() {
        return j_2.c().e("app_name");
    }

    public static String getAppStoreUrl() {
        return j_2.c().e("app_store_url_google");
    }

    public static String getSiteUrl() {
        return j_2.c().e("site_url");
    }

    public static String getYoutubeUrl() {
        return j_2.c().e("youtube_url");
    }
}
