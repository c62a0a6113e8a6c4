/*
 * Owns the schema and the DAOs for feeds.db. The constructor hands the file name, a
 * DatabaseCallback and one CREATE TABLE string per table to the superclass. Each DAO field is
 * built with this same object, so all DAOs share it. getInstance creates the single instance and
 * opens it, and the getters return the DAOs made with it.
 */
package feed.reader.app.db;

import android.content.Context;

import app.dao.CategoryDao;
import app.dao.CategoryDaoImpl;
import app.dao.CategoryEntryDao;
import app.dao.CategoryEntryDaoImpl;
import app.dao.FeedDao;
import app.dao.FeedDaoImpl;
import app.dao.FeedItemDao;
import app.dao.FeedItemDaoImpl;
import app.dao.SearchEntryDao;
import app.dao.SearchEntryDaoImpl;
import app.dao.YoutubeVideoDao;
import app.dao.YoutubeVideoDaoImpl;
import app.rater.AppExecutors;
import app.setup.DatabaseCallback;

/**
 * The app's one database. Its file is opened as soon as the instance exists, so that on the first
 * start DatabaseCallback seeds the default feeds; setupDone turns true once that has finished.
 */
public class AppDatabase extends f.y.k_2 {
    public static AppDatabase instance;

    public final f.o.q<Boolean> setupDone = new f.o.q<>();
    /**
     * Field initializers run after the super constructor returns, so the DAOs do not exist while
     * it runs; they do by the time getInstance opens the file.
     */
    private final CategoryDao categoryDao = new CategoryDaoImpl(this);
    private final FeedDao feedDao = new FeedDaoImpl(this);
    private final CategoryEntryDao channelDao = new CategoryEntryDaoImpl(this);
    private final FeedItemDao feedItemDao = new FeedItemDaoImpl(this);
    private final SearchEntryDao searchEntryDao = new SearchEntryDaoImpl(this);
    private final YoutubeVideoDao youtubeVideoDao = new YoutubeVideoDaoImpl(this);

    private AppDatabase(Context context, AppExecutors appExecutors) {
        // Each id is an INTEGER PRIMARY KEY, so a NULL id from the DAOs' nullif(?, 0) gets a new
        // row id. Column names here must match the names the DAOs read from cursors and write in
        // their SQL.
        super(context, "feeds.db", new DatabaseCallback(appExecutors, context),
                "CREATE TABLE category (id INTEGER PRIMARY KEY, title TEXT)",
                "CREATE TABLE feed (id INTEGER PRIMARY KEY, category_id INTEGER, name TEXT, url TEXT, web TEXT, google_blog_id TEXT,"
                        + " is_json INTEGER, is_google_json INTEGER, is_wordpress_json INTEGER)",
                "CREATE TABLE youtube_type (id INTEGER PRIMARY KEY, youtube_id TEXT, name TEXT, grant_type INTEGER, flags INTEGER)",
                "CREATE TABLE youtube_video (id INTEGER PRIMARY KEY, type_id INTEGER, video_id TEXT, title TEXT, channel TEXT, date TEXT,"
                        + " date_millis INTEGER, duration TEXT, views TEXT, thumb_url TEXT)",
                "CREATE TABLE entry_search (id INTEGER PRIMARY KEY, feed_id INTEGER, title TEXT, author TEXT, date TEXT, date_millis INTEGER,"
                        + " url TEXT, thumb_url TEXT, content TEXT, excerpt TEXT, is_unread INTEGER, is_recent_read INTEGER, is_bookmarked INTEGER)",
                "CREATE TABLE entry (id INTEGER PRIMARY KEY, feed_id INTEGER, title TEXT, date TEXT, date_millis INTEGER, url TEXT,"
                        + " thumb_url TEXT, excerpt TEXT, is_unread INTEGER, is_recent_read INTEGER, is_bookmarked INTEGER)");
    }

    public static synchronized AppDatabase getInstance(Context context, AppExecutors appExecutors) {
        if (instance == null) {
            // The application context is stored, so the database does not hold on to the activity
            // or service that first asked for it.
            instance = new AppDatabase(context.getApplicationContext(), appExecutors);
            instance.getWritableDatabase();
        }
        return instance;
    }

    public CategoryDao getCategoryDao() { return categoryDao; }
    public FeedDao getFeedDao() { return feedDao; }
    /**
     * The youtube_type DAO is exposed under the name getChannelDao.
     */
    public CategoryEntryDao getChannelDao() { return channelDao; }
    public FeedItemDao getFeedItemDao() { return feedItemDao; }
    public SearchEntryDao getSearchEntryDao() { return searchEntryDao; }
    public YoutubeVideoDao getYoutubeVideoDao() { return youtubeVideoDao; }
}
