/*
 * Forwards category, channel, feed and feed item queries and read-state updates straight to the
 * DAOs of one AppDatabase. It adds no caching or threading, so each call runs synchronously on the
 * caller's thread.
 */
package app.setup;

import feed.reader.app.db.AppDatabase;

import app.model.Category;
import app.model.CategoryEntry;
import app.model.Feed;

import java.util.List;

public class FeedRepository {
    public final AppDatabase database;
    /**
     * This class never assigns the static instance field; whatever sets it lies outside these
     * methods.
     */
    public static FeedRepository instance;
    public FeedRepository(AppDatabase database) { this.database = database; }
    public List<Category> getCategories() { return database.getCategoryDao().getAll(); }
    public List<CategoryEntry> getYoutubeChannels() { return database.getChannelDao().getAll(); }
    public List<Feed> getFeedsByCategory(int categoryId) { return database.getFeedDao().getByCategory(categoryId); }
    public List<String> getTitles() { return database.getFeedItemDao().getTitles(); }
    public void markItemsRead(int feedId, List<String> urls) { database.getFeedItemDao().markItemsRead(feedId, urls); }
    public void markItemsUnread(int feedId, List<String> urls) { database.getFeedItemDao().markItemsUnread(feedId, urls); }
}
