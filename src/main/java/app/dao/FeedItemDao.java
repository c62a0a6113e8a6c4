/*
 * Declares the EntryItem data-access contract: single and batch inserts and updates, deletes by
 * feed URL, id list or age, and read and bookmark changes keyed by URL lists. It also declares
 * lookups, counts, id arrays for many filters, and androidx.paging DataSource.Factory builders for
 * paged lists. The interface keeps no state and imposes no call order.
 */
package app.dao;

import androidx.paging.DataSource;

import app.reader.core.db.entity.EntryItem;

import java.util.List;

public interface FeedItemDao {

    long insertItem(EntryItem item);

    /**
     * Batch insert takes and returns lists; its result is a List of Long, the same element type
     * that getItemsByIds accepts.
     */
    List<Long> insertItems(List<EntryItem> feedItems);

    int updateItems(List<EntryItem> feedItems);

    void deleteFeed(String url);

    void deleteOldItems();

    void deleteItems(List<Integer> ids);

    /**
     * The flag is an int, like the isBookmarked field that the source classes fill from the
     * is_bookmarked column.
     */
    void setItemsBookmarked(int bookmarked, List<String> urls);

    List<EntryItem> getItemsByIds(List<Long> id);

    EntryItem getItem(int id);

    EntryItem findItemByUrl(String url);

    EntryItem findItem(int feedId, String url);

    String getTitle(int id);

    void markItemsRead(int feedId, List<String> urls);

    void markItemsUnread(int feedId, List<String> urls);

    List<EntryItem> loadFeedItems(int feedId, String sort, int limit);

    int updateItemDate(int feedId, String url, long toMillis);

    /**
     * The public modifier is redundant, since interface methods are public anyway.
     */
    public int countUnreadInFeed(int feedId);

    int countByQuery(f.y.m_2 query);

    int countItems(int feedId, String limit);

    int countByTitle(String title);

    int countByUrl(String url);

    int countAll();

    List<String> getTitles();

    List<String> getUrls();

    int[] getItemIdsByFeed(int feedId);

    int[] getBookmarkedIds();

    int[] getUnreadIds(int feedId);

    int[] getAllBookmarkedIds();

    int[] getAllUnreadIds();

    int[] getAllReadIds();

    int[] getIdsByFeed(int feedId);

    int[] getIdsByUrl(String url);

    int[] getIdsByQuery(String query);

    int[] getRecentIds(int feedId);

    int[] getRecentReadIds();

    int[] getRecentlyReadIds();

    /**
     * Each factory below yields data sources keyed by Integer with EntryItem values, for use by
     * the paging library.
     */
    DataSource.Factory<Integer, EntryItem> getBookmarkedFactory(int feedId);

    DataSource.Factory<Integer, EntryItem> getItemsByFeedFactory(int feedId);

    DataSource.Factory<Integer, EntryItem> getAllItemsFactory();

    DataSource.Factory<Integer, EntryItem> getFactoryByQuery(String query);

    DataSource.Factory<Integer, EntryItem> getFactoryByFeed(int feedId);

    DataSource.Factory<Integer, EntryItem> getFactoryByUrl(String url);

    DataSource.Factory<Integer, EntryItem> getRecentItemsFactory();

    DataSource.Factory<Integer, EntryItem> getRecentReadFactory();

    DataSource.Factory<Integer, EntryItem> getBookmarkedItemsFactory();

    DataSource.Factory<Integer, EntryItem> getRecentFactory(int feedId);

    DataSource.Factory<Integer, EntryItem> getUnreadFactory();

    DataSource.Factory<Integer, EntryItem> getUnreadItemsFactory();

    List<Integer> getAllIds();
}
