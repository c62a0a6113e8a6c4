/*
 * Gathers static helpers for app setup: placing banner views, building HTTP clients from one
 * shared base client, storing fresh random tokens in preferences, and turning a default feeds JSON
 * bundle into Feed and CategoryEntry lists. The two JSON builders are what DefaultFeedsLoader
 * calls, and buildCategoryFeeds also writes category rows to the database as it parses. The banner
 * methods configure a caller-supplied view, add it to a layout container, and finish by calling
 * adView.b with a freshly built request.
 */
package app.setup;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.uamuapplive.app.R;

import feed.reader.app.db.AppDatabase;

import g.c.b.c.a.f_2;
import g.c.b.c.a.g_2;
import g.c.b.c.a.i_2;

import app.rater.AppConfig;
import app.util.AssetUtils;
import app.util.BannerAdListener;
import app.util.CenterAdListener;
import app.util.HttpClientHolder;
import app.feeds.core.prefs.PrefsUtils;
import app.model.Category;
import app.model.CategoryEntry;
import app.model.Feed;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetupHelper {
    public static String lastAdUnitId;

    public static void showBanner(Activity activity, i_2 adView, String adUnitId, boolean adaptiveBanner, boolean bottomPlacement) {
        // bottomPlacement picks the container id; that id must exist in the activity's layout or
        // container is null and removeAllViews throws.
        RelativeLayout container = activity.findViewById(bottomPlacement ? R.id.bannerLayoutBottom : R.id.bannerLayoutTop);
        BannerAdListener listener = new BannerAdListener();
        adView.setAdUnitId(adUnitId);
        // Clearing the container first keeps at most the one adView inside it when this is called
        // again.
        container.removeAllViews();
        container.addView(adView);
        g_2 adSize;
        if (adaptiveBanner) {
            try {
                Display display = activity.getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                // The width is converted from pixels to density-independent units, e.g. 1080 px at
                // density 2.625 gives 411.
                adSize = g_2.a(activity, (int) (outMetrics.widthPixels / outMetrics.density));
            } catch (Exception e) {
                // Any failure while reading the display falls back to a fixed size that depends on
                // placement.
                adSize = bottomPlacement ? g_2.o : g_2.i;
            }
        } else adSize = g_2.i;
        adView.setAdSize(adSize);
        f_2 request = new f_2(new f_2.a());
        adView.setAdListener(listener);
        adView.b(request);
    }

    /** Timeouts are in seconds; cookies are kept only if remote config allows it and the caller asks for it. */
    public static OkHttpClient buildHttpClient(boolean acceptCookies, long connectTimeout, long readTimeout) throws KeyManagementException, KeyStoreException,
            NoSuchAlgorithmException, NoSuchProviderException {
        // The shared holder is created lazily under the class lock, so concurrent first calls
        // still end up using one HttpClientHolder instance.
        HttpClientHolder holder;
        synchronized (HttpClientHolder.class) {
            if (HttpClientHolder.instance == null) {
                HttpClientHolder.instance = new HttpClientHolder();
            }
            holder = HttpClientHolder.instance;
        }
        OkHttpClient baseClient = holder.client;
        OkHttpClient.Builder builder;
        // Both the flag from g.c.d.z.j_2 and the acceptCookies argument must be true; the flag is
        // checked first on every call.
        if (g.c.d.z.j_2.c().b("is_accept_cookies") && acceptCookies) {
            // Each cookie-enabled call gets its own CookieManager, so clients built by separate
            // calls do not share cookies.
            CookieManager cookieManager = new CookieManager();
            cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
            // newBuilder derives from the shared base client, so the result shares its connection
            // pool and dispatcher while overriding only the timeouts and, here, the cookie jar.
            builder = baseClient.newBuilder().connectTimeout(connectTimeout, TimeUnit.SECONDS).readTimeout(readTimeout, TimeUnit.SECONDS)
                    .cookieJar(new JavaNetCookieJar(cookieManager));
        } else {
            builder = baseClient.newBuilder().connectTimeout(connectTimeout, TimeUnit.SECONDS).readTimeout(readTimeout, TimeUnit.SECONDS);
        }
        return builder.build();
    }

    public static void showCenterBanner(Activity activity, View view, i_2 adView) {
        ViewGroup container = new FrameLayout(activity);
        container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The wrapper starts hidden and is handed to CenterAdListener, which receives it as its
        // only argument.
        container.setVisibility(View.GONE);
        ((RelativeLayout) view.findViewById(R.id.bannerLayoutCenter)).addView(container);
        CenterAdListener listener = new CenterAdListener(container);
        adView.setAdUnitId(AppConfig.getAdmobBannerIdEntryDetail(activity));
        boolean isPortrait = true;
        try {
            // If the is_portrait resource cannot be read, isPortrait keeps its default of true.
            isPortrait = activity.getResources().getBoolean(R.bool.is_portrait);
        } catch (Exception e) {
            // fall back to portrait
        }
        // g_2.i is chosen only in landscape on a non-tablet device; portrait, or any tablet, gets
        // g_2.m.
        adView.setAdSize(!isPortrait && !AssetUtils.isTablet(activity) ? g_2.i : g_2.m);
        adView.setAdListener(listener);
        container.addView(adView);
        adView.b(new f_2(new f_2.a()));
    }

    /**
     * Writes a new random UUID under on_interstitial_ad_closed, so each call leaves a value
     * differing from the previous one; apply() saves it asynchronously.
     */
    public static void resetAdClosedToken(Context context) {
        String token = UUID.randomUUID().toString();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("on_interstitial_ad_closed", token).apply();
    }

    /**
     * Performs the same write as resetAdClosedToken, storing a new random UUID under the same key.
     */
    public static void refreshAdClosedToken(Context context) {
        String token = UUID.randomUUID().toString();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("on_interstitial_ad_closed", token).apply();
    }

    /**
     * Each category object is inserted at once through the category DAO, and the returned row id
     * becomes categoryId for every feed under it. A missing key makes getString or getBoolean
     * throw JSONException, leaving categories already inserted in place.
     */
    public static List<Feed> buildCategoryFeeds(AppDatabase db, JSONObject wrapper) throws JSONException {
        ArrayList<Feed> feeds = new ArrayList<>();
        JSONArray catArray = wrapper.getJSONArray("category_feeds");
        for (int i = 0; i < catArray.length(); i++) {
            JSONObject catObj = catArray.getJSONObject(i);
            String categoryName = catObj.getString("category");
            Category category = new Category(); category.title = categoryName;
            // The long row id is narrowed to int before being used as the feeds' categoryId.
            int categoryId = (int) db.getCategoryDao().insert(category);
            JSONArray feedsArray = catObj.getJSONArray("feeds");
            for (int j = 0; j < feedsArray.length(); j++) {
                Feed feed = new Feed(); JSONObject fo = feedsArray.getJSONObject(j);
                // The three JSON booleans are stored as 1 or 0, e.g. "is_json": true gives isJson
                // 1.
                int isJson = fo.getBoolean("is_json") ? 1 : 0;
                int isGoogleJson = fo.getBoolean("is_google_json") ? 1 : 0;
                int isWpJson = fo.getBoolean("is_wordpress_json") ? 1 : 0;
                feed.categoryId = categoryId; feed.name = fo.getString("name");
                feed.url = fo.getString("url"); feed.web = fo.getString("web");
                feed.googleBlogId = fo.getString("google_blog_id"); feed.isJson = isJson;
                feed.isGoogleJson = isGoogleJson; feed.isWordpressJson = isWpJson;
                feeds.add(feed);
            }
        }
        return feeds;
    }

    /**
     * Each of these three helpers stores a new random UUID through PrefsUtils, replacing the
     * previous token.
     */
    public static void updateSessionToken(Context context) { PrefsUtils.setSessionToken(context, UUID.randomUUID().toString()); }
    public static void updateSyncToken(Context context) { PrefsUtils.setSyncToken(context, UUID.randomUUID().toString()); }

    public static void updateAuthToken(Context context) { PrefsUtils.setAuthToken(context, UUID.randomUUID().toString()); }

    /**
     * Builds one CategoryEntry per element of the "youtube" array, in array order, without
     * touching the database.
     */
    public static List<CategoryEntry> buildYoutubeFeeds(JSONObject wrapper) throws JSONException {
        ArrayList<CategoryEntry> entries = new ArrayList<>();
        JSONArray youtubeArray = wrapper.getJSONArray("youtube");
        for (int i = 0; i < youtubeArray.length(); i++) {
            JSONObject item = youtubeArray.getJSONObject(i);
            String id = item.getString("id"); String name = item.getString("name");
            // Only the "PL" prefix is tested: "PLabc" gives 0 and any other id, such as "UCxyz",
            // gives 1.
            int grantType = id.startsWith("PL") ? 0 : 1;
            CategoryEntry entry = new CategoryEntry(id, name, grantType, 0);
            entries.add(entry);
        }
        return entries;
    }

}
