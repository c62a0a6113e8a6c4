/*
 * Starts MainActivity through Robolectric's full lifecycle, then checks what the first run left:
 * the stored categories, feeds and YouTube channels, the bottom banner view, the FBAudienceNetwork
 * log lines and one remote config value. Printing comes before every assertion, so a failed check
 * still leaves the whole output.
 */
package feed.reader.app;

import android.view.View;
import android.view.ViewGroup;

import com.uamuapplive.app.R;

import app.AppTestBase;
import app.model.Category;
import app.model.CategoryEntry;
import app.model.Feed;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The app starts as the host starts it, seeds its first run from assets/default_feeds.json and
 * shows its main screen. It prints what it stored and showed, which is the README's start command.
 */
public class AppStartTest extends AppTestBase {
    @Test public void startsSeedsAndShowsTheMainScreen() {
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // checks below see the state after start-up.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        List<Category> categories = app.getRepository().getCategories();
        List<Feed> feeds = app.getRepository().database.getFeedDao().getAll();
        List<CategoryEntry> channels = app.getRepository().getYoutubeChannels();
        for (Category c : categories) System.out.println("category " + c.id + " " + c.title);
        for (Feed f : feeds) System.out.println("feed " + f.id + " in category " + f.categoryId + ": " + f.name + " " + f.url);
        for (CategoryEntry e : channels) System.out.println("youtube " + e.id + " " + e.youtubeId + " " + e.name + " grant type " + e.grantType);
        // An empty bannerLayoutBottom makes getChildAt(0) return null, and the test then fails on
        // the next line with a NullPointerException.
        View banner = ((ViewGroup) activity.findViewById(R.id.bannerLayoutBottom)).getChildAt(0);
        System.out.println("banner " + banner.getClass().getName() + " in "
                + activity.getResources().getResourceEntryName(((View) banner.getParent()).getId()));
        List<ShadowLog.LogItem> adLogs = ShadowLog.getLogsForTag("FBAudienceNetwork");
        for (ShadowLog.LogItem item : adLogs) System.out.println("log FBAudienceNetwork: " + item.msg);

        assertEquals(2, categories.size());
        assertEquals("News", categories.get(0).title);
        assertEquals(3, feeds.size());
        assertEquals(2, channels.size());
        assertTrue(db.setupDone.d());
        // Same instance, so the setupDone check on db speaks for the database the app really uses.
        assertSame(app.getRepository().database, db);
        assertTrue(banner instanceof g.c.b.c.a.i_2);
        assertEquals(1, adLogs.size());
        // e() gives a fetched value, else an XML default, else "", so "0" shows the key was set by
        // one of those.
        assertEquals("0", g.c.d.z.j_2.c().e("okhttp_max_requests"));
    }
}
