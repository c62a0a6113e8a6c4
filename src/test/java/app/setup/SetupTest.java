/*
 * Checks first-run seeding, the repository, and the SetupHelper code that builds feeds from JSON,
 * places banner views, builds the HTTP client and renews tokens. Banner tests run MainActivity
 * under Robolectric qualifiers, so screen width, size and orientation choose the banner size. HTTP
 * client tests combine remote flags loaded by fetchRemote with the caller's argument, and only
 * both together turn cookies on. Every test starts from the seeded database that AppTestBase waits
 * for.
 */
package app.setup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.uamuapplive.app.R;

import feed.reader.app.MainActivity;

import g.c.b.c.a.g_2;
import g.c.b.c.a.i_2;

import app.AppTestBase;
import app.model.Category;
import app.model.CategoryEntry;
import app.model.Feed;
import app.reader.core.db.entity.EntryItem;

import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import okhttp3.CookieJar;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Seeding, the repository, banners, the HTTP client and tokens. */
public class SetupTest extends AppTestBase {
    @Test public void firstRunSeedsTheBundledDefaults() {
        assertTrue(db.setupDone.d());
        List<Category> categories = db.getCategoryDao().getAll();
        // Tech is the second seeded category; its second feed carries a blog id, with the JSON
        // flags stored as 1 and 0.
        assertEquals("Tech", categories.get(1).title);
        List<Feed> tech = db.getFeedDao().getByCategory(categories.get(1).id);
        assertEquals(2, tech.size());
        Feed blogger = tech.get(1);
        assertEquals("1234567890", blogger.googleBlogId);
        assertEquals(1, blogger.isJson);
        assertEquals(1, blogger.isGoogleJson);
        assertEquals(0, blogger.isWordpressJson);
        List<CategoryEntry> channels = db.getChannelDao().getAll();
        assertEquals("PLexamplePlaylist", channels.get(0).youtubeId);
        // The two seeded channels differ in grantType: 0 for the first, 1 for the second.
        assertEquals(0, channels.get(0).grantType);
        assertEquals(1, channels.get(1).grantType);
    }

    @Test public void aFeedMissingAKeyFailsAfterItsCategoryIsStored() throws Exception {
        // Clearing first makes the Broken category the only row, at index 0.
        db.getCategoryDao().clear();
        JSONObject set = new JSONObject("{\"category_feeds\": [{\"category\": \"Broken\", \"feeds\": [{\"name\": \"n\", \"url\": \"u\","
                + " \"google_blog_id\": \"\", \"is_json\": false, \"is_google_json\": false, \"is_wordpress_json\": false}]}]}");
        try {
            // The feed has no web key, so parsing throws, but only after the category row is
            // written. The category stays in place with no rollback.
            SetupHelper.buildCategoryFeeds(db, set);
            fail();
        } catch (JSONException expected) {
            assertEquals("Broken", db.getCategoryDao().getAll().get(0).title);
        }
    }

    @Test public void repositoryReadsAndWrites() {
        FeedRepository repository = app.getRepository();
        // Two seeded categories and two seeded channels are expected.
        assertEquals(2, repository.getCategories().size());
        assertEquals(2, repository.getYoutubeChannels().size());
        assertEquals("Example News", repository.getFeedsByCategory(repository.getCategories().get(0).id).get(0).name);
        EntryItem item = new EntryItem();
        item.feedId = 4; item.title = "Entry"; item.url = "u1"; item.isUnread = 1;
        int id = (int) db.getFeedItemDao().insertItem(item);
        // The seeded database has no entries, so the one inserted row is the only title.
        assertEquals(asList("Entry"), repository.getTitles());
        repository.markItemsRead(4, asList("u1"));
        assertEquals(0, db.getFeedItemDao().getItem(id).isUnread);
        repository.markItemsUnread(4, asList("u1"));
        assertEquals(1, db.getFeedItemDao().getItem(id).isUnread);
    }

    @Test @Config(qualifiers = "w400dp-h800dp-xhdpi")
    public void bannersGoIntoTheTopOrBottomContainerWithAdaptiveOrFixedSize() {
        // Set before the activity starts, so the main banner picks up this ad unit id.
        prefs().edit().putString("abma", "main-id").apply();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup bottom = activity.findViewById(R.id.bannerLayoutBottom);
        i_2 main = (i_2) bottom.getChildAt(0);
        assertEquals("main-id", main.getAdUnitId());
        // The adaptive width equals the 400dp screen width set by the qualifiers.
        assertEquals(400, main.getAdSize().width);
        i_2 top = new i_2(activity);
        SetupHelper.showBanner(activity, top, "top-id", false, false);
        // Called twice on purpose: the top container still holds one view, so a repeat call does
        // not add a copy.
        SetupHelper.showBanner(activity, top, "top-id", false, false);
        ViewGroup topContainer = activity.findViewById(R.id.bannerLayoutTop);
        assertEquals(1, topContainer.getChildCount());
        assertSame(top, topContainer.getChildAt(0));
        assertSame(g_2.i, top.getAdSize());
        // The top banner calls leave the bottom container's single banner untouched.
        assertEquals(1, bottom.getChildCount());
    }

    i_2 centerBanner() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        i_2 ad = new i_2(activity);
        // The decor view is passed as the root in which the center container is looked up.
        SetupHelper.showCenterBanner(activity, activity.getWindow().getDecorView(), ad);
        return ad;
    }

    @Test public void centerBannerShowsItsFullWidthWrapperOnceLoaded() {
        prefs().edit().putString("abed", "center-id").apply();
        i_2 ad = centerBanner();
        ViewGroup wrapper = (ViewGroup) ad.getParent();
        // The banner sits in a wrapper inside bannerLayoutCenter; the wrapper is made visible and
        // spans the full width.
        assertEquals(R.id.bannerLayoutCenter, ((View) wrapper.getParent()).getId());
        assertEquals(View.VISIBLE, wrapper.getVisibility());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, wrapper.getLayoutParams().width);
        assertEquals("center-id", ad.getAdUnitId());
        assertSame(g_2.m, ad.getAdSize());
    }

    @Test @Config(qualifiers = "land")
    public void centerBannerOnALandscapePhoneIsTheSmallBanner() { assertSame(g_2.i, centerBanner().getAdSize()); }

    @Test @Config(qualifiers = "large-land")
    public void centerBannerOnALandscapeTabletStaysLarge() { assertSame(g_2.m, centerBanner().getAdSize()); }

    @Test public void httpClientKeepsCookiesOnlyWhenRemoteConfigAndCallerBothAllow() throws Exception {
        assertTrue(fetchRemote("{\"is_accept_cookies\": true, \"is_limit_okhttp_requests\": true, \"okhttp_max_requests\": 10}"));
        // The timeouts are given in seconds and become milliseconds: 5 gives 5000 and 7 gives
        // 7000.
        OkHttpClient client = SetupHelper.buildHttpClient(true, 5, 7);
        assertEquals(5000, client.connectTimeoutMillis());
        assertEquals(7000, client.readTimeoutMillis());
        assertTrue(client.cookieJar() instanceof JavaNetCookieJar);
        // The remote limit of 10 applies because is_limit_okhttp_requests is true.
        assertEquals(10, client.dispatcher().getMaxRequests());
        OkHttpClient noCookies = SetupHelper.buildHttpClient(false, 5, 7);
        assertSame(CookieJar.NO_COOKIES, noCookies.cookieJar());
        // Both clients share one dispatcher instance, so the request limit is shared across them.
        assertSame(client.dispatcher(), noCookies.dispatcher());
    }

    @Test public void httpClientWithoutRemoteConsentKeepsNoCookiesAndNoRequestLimit() throws Exception {
        OkHttpClient client = SetupHelper.buildHttpClient(true, 5, 7);
        // With no remote values, cookies stay off even though the caller passes true, and 64,
        // OkHttp's default limit, is kept.
        assertSame(CookieJar.NO_COOKIES, client.cookieJar());
        assertEquals(64, client.dispatcher().getMaxRequests());
    }

    @Test public void tokensAreNewUuidsOnEveryCall() {
        Object[][] tokens = {
                { (Consumer<Context>) SetupHelper::resetAdClosedToken, "on_interstitial_ad_closed" },
                { (Consumer<Context>) SetupHelper::refreshAdClosedToken, "on_interstitial_ad_closed" },
                { (Consumer<Context>) SetupHelper::updateSessionToken, "session_token" },
                { (Consumer<Context>) SetupHelper::updateSyncToken, "sync_token" },
                { (Consumer<Context>) SetupHelper::updateAuthToken, "auth_token" },
        };
        for (Object[] token : tokens) {
            // Both ad-closed updaters write the same key, so each is checked against that key.
            @SuppressWarnings("unchecked") Consumer<Context> update = (Consumer<Context>) token[0];
            update.accept(app);
            String first = prefs().getString((String) token[1], null);
            update.accept(app);
            String second = prefs().getString((String) token[1], null);
            // Parsing and reprinting the value proves it is a UUID in its standard lowercase form;
            // the second call must give a new one.
            assertEquals(second, UUID.fromString(second).toString());
            assertNotEquals(first, second);
        }
    }
}
