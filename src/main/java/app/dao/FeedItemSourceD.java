/*
 * Turns database cursor rows into a list of EntryItem objects holding ids, title, date text and
 * millis, URLs, excerpt and three int state flags; the constructor forwards its arguments to the
 * superclass.
 */
package app.dao;

import android.database.Cursor;

import androidx.paging.DataSource;

import app.reader.core.db.entity.EntryItem;

import java.util.ArrayList;
import java.util.List;

public class FeedItemSourceD extends f.y.s.a<EntryItem> {

    /**
     * Rows come back in cursor order; an empty cursor yields an empty list, never null.
     */
    @Override
    public List<EntryItem> i(Cursor cursor) {
        // All eleven column indexes are fetched once here and reused for every row.
        int idIndex = f.x.a.m(cursor, "id");
        int feedIdIndex = f.x.a.m(cursor, "feed_id");
        int titleIndex = f.x.a.m(cursor, "title");
        int dateIndex = f.x.a.m(cursor, "date");
        int dateMillisIndex = f.x.a.m(cursor, "date_millis");
        int urlIndex = f.x.a.m(cursor, "url");
        int thumbUrlIndex = f.x.a.m(cursor, "thumb_url");
        int excerptIndex = f.x.a.m(cursor, "excerpt");
        int unreadIndex = f.x.a.m(cursor, "is_unread");
        int recentReadIndex = f.x.a.m(cursor, "is_recent_read");
        int bookmarkedIndex = f.x.a.m(cursor, "is_bookmarked");
        ArrayList<EntryItem> items = new ArrayList<>(cursor.getCount());
        // moveToNext starts at the current position, so a fresh cursor at -1 steps to row 0 first;
        // 3 rows give 3 items.
        while (cursor.moveToNext()) {
            EntryItem item = new EntryItem();
            item.id = cursor.getInt(idIndex);
            item.feedId = cursor.getInt(feedIdIndex);
            // isNull checks turn SQL NULL text into Java null; numeric columns are read directly.
            item.title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
            item.date = cursor.isNull(dateIndex) ? null : cursor.getString(dateIndex);
            item.dateMillis = cursor.getLong(dateMillisIndex);
            item.url = cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex);
            item.thumbUrl = cursor.isNull(thumbUrlIndex) ? null : cursor.getString(thumbUrlIndex);
            item.excerpt = cursor.isNull(excerptIndex) ? null : cursor.getString(excerptIndex);
            item.isUnread = cursor.getInt(unreadIndex);
            item.isRecentRead = cursor.getInt(recentReadIndex);
            item.isBookmarked = cursor.getInt(bookmarkedIndex);
            items.add(item);
        }
        return items;
    }

    /**
     * Hands db, query, both flags and the table names to the superclass constructor in that order.
     */
    public FeedItemSourceD(DataSource.Factory<Integer, EntryItem> factory, f.y.k_2 db, f.y.m_2 query, boolean inTransaction, boolean registerObserverImmediately, String... tables) {
        super(db, query, inTransaction, registerObserverImmediately, tables);
    }
}
