/*
 * Serves every entry query and write through a few private helpers. Readers build a statement with
 * query, which sizes it to its arguments and binds them in order. They then pass it to items,
 * count, ids or strings, each of which runs it on a cursor and releases both in finally. Deletes
 * and flag updates go through update, which compiles, binds and runs the SQL between database
 * calls whose i sits in finally. Paged getters wrap one bound statement in a DataSource.Factory,
 * and the insert and update adapters bind an EntryItem through values.
 */
package app.dao;

import android.database.Cursor;

import androidx.paging.DataSource;

import app.reader.core.db.entity.EntryItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BiFunction;

/**
 * DAO over the entry table. Lists come newest first by date_millis, and a list of values binds one
 * placeholder per element.
 */
public final class FeedItemDaoImpl implements FeedItemDao {
    /**
     * Starts with a space so it can be appended straight after a table name or a placeholder, and
     * it must come last since ORDER BY follows WHERE.
     */
    private static final String NEWEST = " ORDER BY date_millis DESC";
    public final f.y.k_2 database;
    public final f.y.f_2<EntryItem> insertionAdapter;
    public final f.y.e_2<EntryItem> updateAdapter;

    @Override public long insertItem(EntryItem item) {
        database.b(); database.a(); database.h();
        try { long rowId = insertionAdapter.g(item); database.m(); return rowId; } finally { database.i(); }
    }

    @Override public List<Long> insertItems(List<EntryItem> feedItems) {
        database.b(); database.a(); database.h();
        try { List<Long> ids = insertionAdapter.i(feedItems); database.m(); return ids; } finally { database.i(); }
    }

    @Override public int updateItems(List<EntryItem> feedItems) {
        database.b(); database.a(); database.h();
        // The adapter binds each item through values plus its id at position 12, so only rows
        // whose id equals an item's id are touched.
        try { int count = updateAdapter.e(feedItems); database.m(); return count; } finally { database.i(); }
    }

    /**
     * Matches through the feed table by url, so entries of every feed sharing that url are
     * deleted; a url with no feed deletes nothing.
     */
    @Override public void deleteFeed(String url) { update("DELETE FROM entry WHERE feed_id IN (SELECT id FROM feed WHERE url = ?)", url); }

    /**
     * Keeps any entry that is unread, recently read or bookmarked; only rows with all three flags
     * at 0 go.
     */
    @Override public void deleteOldItems() { update("DELETE FROM entry WHERE is_unread = 0 AND is_recent_read = 0 AND is_bookmarked = 0"); }

    /**
     * ids.toArray supplies one argument per placeholder built by in; for [4, 9] the SQL ends in IN
     * (?,?) and binds 4 and 9.
     */
    @Override public void deleteItems(List<Integer> ids) { update("DELETE FROM entry WHERE id IN " + in(ids), ids.toArray()); }

    @Override public void setItemsBookmarked(int bookmarked, List<String> urls) {
        // with puts bookmarked before the urls because its placeholder comes first in the SQL; for
        // 1 and [a, b] the arguments are 1, a, b.
        update("UPDATE entry SET is_bookmarked = ? WHERE url IN " + in(urls), with(bookmarked, urls));
    }

    @Override public List<EntryItem> getItemsByIds(List<Long> id) { return items(query("SELECT * FROM entry WHERE id IN " + in(id) + NEWEST, id.toArray())); }

    @Override public EntryItem getItem(int id) { return first(items(query("SELECT * FROM entry WHERE id = ?", id))); }

    @Override public EntryItem findItemByUrl(String url) { return first(items(query("SELECT * FROM entry WHERE url = ? LIMIT 1", url))); }

    @Override public EntryItem findItem(int feedId, String url) {
        return first(items(query("SELECT * FROM entry WHERE feed_id = ? AND url = ? LIMIT 1", feedId, url)));
    }

    /**
     * Returns null both when no row matches and when the matching title is NULL.
     */
    @Override public String getTitle(int id) { return first(strings(query("SELECT title FROM entry WHERE id = ?", id))); }

    @Override public void markItemsRead(int feedId, List<String> urls) {
        // Reading an entry also flags it as recently read; only rows of that feed whose url is
        // listed change.
        update("UPDATE entry SET is_unread = 0, is_recent_read = 1 WHERE feed_id = ? AND url IN " + in(urls), with(feedId, urls));
    }

    @Override public void markItemsUnread(int feedId, List<String> urls) {
        update("UPDATE entry SET is_unread = 1, is_recent_read = 0 WHERE feed_id = ? AND url IN " + in(urls), with(feedId, urls));
    }

    /** sort "ASC" (in any case) lists oldest first; any other value newest first. */
    @Override public List<EntryItem> loadFeedItems(int feedId, String sort, int limit) {
        // When sort is not ASC, the CASE yields NULL for every row, so only the second key orders
        // them, newest first. A null sort takes that path too, since UPPER(NULL) = 'ASC' is not
        // true. limit binds as a number, and a negative limit returns every row.
        return items(query("SELECT * FROM entry WHERE feed_id = ? ORDER BY CASE WHEN UPPER(?) = 'ASC' THEN date_millis END, date_millis DESC LIMIT ?", feedId, sort, limit));
    }

    @Override public int updateItemDate(int feedId, String url, long toMillis) {
        return update("UPDATE entry SET date_millis = ? WHERE feed_id = ? AND url = ?", toMillis, feedId, url);
    }

    @Override public int countUnreadInFeed(int feedId) { return count(query("SELECT COUNT(*) FROM entry WHERE feed_id = ? AND is_unread = 1", feedId)); }

    @Override public int countByQuery(f.y.m_2 query) { return count(query); }

    /** Counts the feed's entries, up to limit. */
    @Override public int countItems(int feedId, String limit) {
        // The limit text is cast in SQL: "50" counts at most 50 entries, text that is not a number
        // casts to 0 and counts none, and "-1" sets no limit.
        return count(query("SELECT COUNT(*) FROM (SELECT id FROM entry WHERE feed_id = ? LIMIT CAST(? AS INTEGER))", feedId, limit));
    }

    @Override public int countByTitle(String title) { return count(query("SELECT COUNT(*) FROM entry WHERE title = ?", title)); }

    @Override public int countByUrl(String url) { return count(query("SELECT COUNT(*) FROM entry WHERE url = ?", url)); }

    @Override public int countAll() { return count(query("SELECT COUNT(*) FROM entry")); }

    /**
     * strings keeps a NULL title as null, so the list can hold nulls.
     */
    @Override public List<String> getTitles() { return strings(query("SELECT title FROM entry" + NEWEST)); }

    @Override public List<String> getUrls() { return strings(query("SELECT url FROM entry" + NEWEST)); }

    @Override public int[] getItemIdsByFeed(int feedId) { return ids(query("SELECT id FROM entry WHERE feed_id = ?" + NEWEST, feedId)); }

    @Override public int[] getBookmarkedIds() { return ids(query("SELECT id FROM entry WHERE is_bookmarked = 1" + NEWEST)); }

    @Override public int[] getUnreadIds(int feedId) { return ids(query("SELECT id FROM entry WHERE feed_id = ? AND is_unread = 1" + NEWEST, feedId)); }

    @Override public int[] getAllBookmarkedIds() { return ids(query("SELECT id FROM entry WHERE is_bookmarked = 1" + NEWEST)); }

    @Override public int[] getAllUnreadIds() { return ids(query("SELECT id FROM entry WHERE is_unread = 1" + NEWEST)); }

    @Override public int[] getAllReadIds() { return ids(query("SELECT id FROM entry WHERE is_unread = 0" + NEWEST)); }

    @Override public int[] getIdsByFeed(int feedId) { return ids(query("SELECT id FROM entry WHERE feed_id = ?" + NEWEST, feedId)); }

    @Override public int[] getIdsByUrl(String url) { return ids(query("SELECT id FROM entry WHERE url = ?" + NEWEST, url)); }

    /**
     * Matches titles containing the text anywhere; % or _ inside query act as LIKE wildcards, and
     * SQLite's LIKE ignores ASCII case.
     */
    @Override public int[] getIdsByQuery(String query) { return ids(query("SELECT id FROM entry WHERE title LIKE '%' || ? || '%'" + NEWEST, query)); }

    @Override public int[] getRecentIds(int feedId) { return ids(query("SELECT id FROM entry WHERE feed_id = ? AND is_recent_read = 1" + NEWEST, feedId)); }

    @Override public int[] getRecentReadIds() { return ids(query("SELECT id FROM entry WHERE is_recent_read = 1" + NEWEST)); }

    @Override public int[] getRecentlyReadIds() { return ids(query("SELECT id FROM entry WHERE is_recent_read = 1" + NEWEST)); }

    @Override public DataSource.Factory<Integer, EntryItem> getBookmarkedFactory(int feedId) {
        return factory(query("SELECT * FROM entry WHERE feed_id = ? AND is_bookmarked = 1" + NEWEST, feedId), (factory, q) -> new FeedItemSourceD(factory, database, q, false, true, "entry"));
    }

    @Override public DataSource.Factory<Integer, EntryItem> getItemsByFeedFactory(int feedId) {
        return factory(query("SELECT * FROM entry WHERE feed_id = ?" + NEWEST, feedId), (factory, q) -> new FeedItemSourceF(factory, database, q, false, true, "entry"));
    }

    @Override public DataSource.Factory<Integer, EntryItem> getAllItemsFactory() {
        return factory(query("SELECT * FROM entry" + NEWEST), (factory, q) -> new FeedItemSourceG(factory, database, q, false, true, "entry"));
    }

    @Override public DataSource.Factory<Integer, EntryItem> getFactoryByQuery(String query) {
        return factory(query("SELECT * FROM entry WHERE title LIKE '%' || ? || '%'" + NEWEST, query), (factory, q) -> new FeedItemSourceH(factory, database, q, false, true, "entry"));
    }

    @Override public DataSource.Factory<Integer, EntryItem> getFactoryByFeed(int feedId) {
        return factory(query("SELECT * FROM entry WHERE feed_id = ?" + NEWEST, feedId), (factory, q) -> new FeedItemSourceI(factory, database, q, false, true, "entry"));
    }

    @Override public DataSource.Factory<Integer, EntryItem> getFactoryByUrl(String url) {
        return factory(query("SELECT * FROM entry WHERE url = ?" + NEWEST, url), (factory, q) -> new FeedItemSourceJ(factory, database, q, false, true, "entry"));
    }

    @Override public DataSource.Factory<Integer, EntryItem> getRecentItemsFactory() {
        return factory(query("SELECT * FROM entry WHERE is_recent_read = 1" + NEWEST), (factory, q) -> new FeedItemSourceK(factory, database, q, false, true, "entry"));
    }

    @Override public DataSource.Factory<Integer, EntryItem> getRecentReadFactory() {
        return factory(query("SELECT * FROM entry WHERE is_recent_read = 1" + NEWEST), (factory, q) -> new FeedItemSourceL(factory, database, q, false, true, "entry"));
    }

    @Override public DataSource.Factory<Integer, EntryItem> getBookmarkedItemsFactory() {
        return factory(query("SELECT * FROM entry WHERE is_bookmarked = 1" + NEWEST), (factory, q) -> new EntryRowMapper(factory, database, q, false, true, "entry"));
    }

    @Override public DataSource.Factory<Integer, EntryItem> getRecentFactory(int feedId) {
        return factory(query("SELECT * FROM entry WHERE feed_id = ? AND is_recent_read = 1" + NEWEST, feedId), (factory, q) -> new EntryRowMapperB(factory, database, q, false, true, "entry"));
    }

    @Override public DataSource.Factory<Integer, EntryItem> getUnreadFactory() {
        return factory(query("SELECT * FROM entry WHERE is_unread = 1" + NEWEST), (factory, q) -> new EntryRowMapperC(factory, database, q, false, true, "entry"));
    }

    @Override public DataSource.Factory<Integer, EntryItem> getUnreadItemsFactory() {
        return factory(query("SELECT * FROM entry WHERE is_unread = 1" + NEWEST), (factory, q) -> new EntryRowMapperD(factory, database, q, false, true, "entry"));
    }

    @Override public List<Integer> getAllIds() {
        List<Integer> list = new ArrayList<>();
        for (int id : ids(query("SELECT id FROM entry" + NEWEST))) list.add(id);
        return list;
    }

    private DataSource.Factory<Integer, EntryItem> factory(final f.y.m_2 statement,
            final BiFunction<DataSource.Factory<Integer, EntryItem>, f.y.m_2, DataSource<Integer, EntryItem>> source) {
        // Paging calls create for each new DataSource, such as after one is invalidated; every
        // call hands this factory and the one statement built earlier to source.
        return new DataSource.Factory<Integer, EntryItem>() { @Override public DataSource<Integer, EntryItem> create() { return source.apply(this, statement); } };
    }

    /**
     * 3 values give "(?,?,?)" and an empty list gives "()".
     */
    private static String in(List<?> values) { return "(" + String.join(",", Collections.nCopies(values.size(), "?")) + ")"; }

    private static Object[] with(Object head, List<?> values) {
        // Capacity is size + 1 for the head, which stays first so it lines up with the placeholder
        // that precedes the IN list.
        List<Object> args = new ArrayList<>(values.size() + 1); args.add(head); args.addAll(values);
        return args.toArray();
    }

    private static void bind(f.a0.a.d program, Object[] args) {
        // Placeholders are numbered from 1, so args[0] binds to position 1.
        for (int i = 0; i < args.length; i++) {
            // null binds through y. Any Number binds through X as its longValue, which drops a
            // fraction such as 2.5 to 2. Anything else binds through p as its toString text.
            if (args[i] == null) program.y(i + 1);
            else if (args[i] instanceof Number) program.X(i + 1, ((Number) args[i]).longValue());
            else program.p(i + 1, args[i].toString());
        }
    }

    /**
     * Only builds and binds the statement, sized to args.length; it runs when a reader such as
     * items or count takes it.
     */
    private static f.y.m_2 query(String sql, Object... args) { f.y.m_2 statement = f.y.m_2.n(sql, args.length); bind(statement, args); return statement; }

    private int update(String sql, Object... args) {
        // Arguments are bound before the write starts; the statement is compiled fresh per call,
        // and its statement field is closed in finally whether or not t throws.
        database.b(); f.a0.a.f_2 stmt = database.compileStatement(sql); bind(stmt, args); database.a(); database.h();
        try { int rows = stmt.t(); database.m(); return rows; } finally { database.i(); stmt.statement.close(); }
    }

    /**
     * null on an empty list; otherwise the first row, which for NEWEST-ordered queries is the
     * newest.
     */
    private static <T> T first(List<T> list) { return list.isEmpty() ? null : list.get(0); }

    private List<EntryItem> items(f.y.m_2 statement) {
        database.b(); Cursor cursor = f.y.t.b.b(database, statement, false, null);
        // EntryRowMapper is built with no factory just to run i over the open cursor; the cursor
        // is closed only after i returns.
        try { return new EntryRowMapper(null, database, statement, false, false, "entry").i(cursor); } finally { cursor.close(); statement.J(); }
    }

    private int count(f.y.m_2 statement) {
        database.b(); Cursor cursor = f.y.t.b.b(database, statement, false, null);
        try { return cursor.moveToFirst() ? cursor.getInt(0) : 0; } finally { cursor.close(); statement.J(); }
    }

    private int[] ids(f.y.m_2 statement) {
        database.b(); Cursor cursor = f.y.t.b.b(database, statement, false, null);
        try {
            // The array is sized from getCount up front and filled in cursor order, so it keeps
            // the query's order.
            int[] ids = new int[cursor.getCount()];
            for (int i = 0; cursor.moveToNext(); i++) ids[i] = cursor.getInt(0);
            return ids;
        } finally { cursor.close(); statement.J(); }
    }

    private List<String> strings(f.y.m_2 statement) {
        database.b(); Cursor cursor = f.y.t.b.b(database, statement, false, null);
        try {
            List<String> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) list.add(cursor.isNull(0) ? null : cursor.getString(0));
            return list;
        } finally { cursor.close(); statement.J(); }
    }

    public FeedItemDaoImpl(f.y.k_2 database) {
        this.database = database;
        insertionAdapter = new f.y.f_2<EntryItem>(database) {
            // values gives 11 fields in the column order of the INSERT, with id first so nullif
            // turns id 0 into a new row id.
            @Override public void d(f.a0.a.f_2 stmt, EntryItem item) { bind(stmt, values(item)); }
            @Override public String b() { return "INSERT OR REPLACE INTO `entry` (`id`,`feed_id`,`title`,`date`,`date_millis`,`url`,`thumb_url`,`excerpt`,`is_unread`,`is_recent_read`,`is_bookmarked`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"; }
        };
        updateAdapter = new f.y.e_2<EntryItem>(database) {
            // Position 12 feeds the WHERE clause with the same id that SET writes back.
            @Override public void d(f.a0.a.f_2 stmt, EntryItem item) { bind(stmt, values(item)); stmt.X(12, item.id); }
            // UPDATE OR ABORT stops the statement with an error on a constraint violation, such as
            // an id that clashes with another row.
            @Override public String b() { return "UPDATE OR ABORT `entry` SET `id` = ?,`feed_id` = ?,`title` = ?,`date` = ?,`date_millis` = ?,`url` = ?,`thumb_url` = ?,`excerpt` = ?,`is_unread` = ?,`is_recent_read` = ?,`is_bookmarked` = ? WHERE `id` = ?"; }
        };
    }

    private static Object[] values(EntryItem item) {
        // Order must match both the INSERT column list and the UPDATE SET list. int and long
        // fields box to Number and bind as longs, strings bind as text, and null strings bind as
        // NULL.
        return new Object[] { item.id, item.feedId, item.title, item.date, item.dateMillis, item.url, item.thumbUrl, item.excerpt, item.isUnread, item.isRecentRead, item.isBookmarked };
    }
}
