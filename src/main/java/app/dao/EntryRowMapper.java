/*
 * Converts the rows of a query cursor into a list of EntryItem objects, for a superclass that gets
 * the database handle, statement, both flags and the table names through the constructor. The i
 * method finds each column position once and then steps forward with moveToNext. For each row it
 * reads the ids and flags as ints, the timestamp as a long and the text columns as strings, using
 * isNull to turn SQL NULL text into null fields.
 */
package app.dao;

import android.database.Cursor;

import androidx.paging.DataSource;

import app.reader.core.db.entity.EntryItem;

import java.util.ArrayList;
import java.util.List;

// Maps the list projection of an entry; author and content are not selected.
public class EntryRowMapper extends f.y.s.a<EntryItem> {
    /**
     * Starts from wherever the cursor already sits. A cursor before its first row gives every row,
     * and an empty cursor gives an empty list, never null.
     */
    @Override
    public List<EntryItem> i(final Cursor _cursor) {
        // These column names tie the mapper to the query's projection, so a column renamed or
        // dropped in the query must be renamed or dropped here too.
        int _cursorIndexOfId = f.x.a.m(_cursor, "id");
        int _cursorIndexOfFeedId = f.x.a.m(_cursor, "feed_id");
        int _cursorIndexOfTitle = f.x.a.m(_cursor, "title");
        int _cursorIndexOfDate = f.x.a.m(_cursor, "date");
        int _cursorIndexOfDateMillis = f.x.a.m(_cursor, "date_millis");
        int _cursorIndexOfUrl = f.x.a.m(_cursor, "url");
        int _cursorIndexOfThumbUrl = f.x.a.m(_cursor, "thumb_url");
        int _cursorIndexOfExcerpt = f.x.a.m(_cursor, "excerpt");
        int _cursorIndexOfIsUnread = f.x.a.m(_cursor, "is_unread");
        int _cursorIndexOfIsRecentRead = f.x.a.m(_cursor, "is_recent_read");
        int _cursorIndexOfIsBookmarked = f.x.a.m(_cursor, "is_bookmarked");
        // getCount only sets the list's starting capacity; nothing checks that the number of rows
        // read matches it.
        final List<EntryItem> _result = new ArrayList<EntryItem>(_cursor.getCount());
        while (_cursor.moveToNext()) {
            final EntryItem _item = new EntryItem();
            // The integer columns are read without an isNull check, unlike the text columns below.
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _item.feedId = _cursor.getInt(_cursorIndexOfFeedId);
            if (_cursor.isNull(_cursorIndexOfTitle)) {
                _item.title = null;
            } else {
                _item.title = _cursor.getString(_cursorIndexOfTitle);
            }
            if (_cursor.isNull(_cursorIndexOfDate)) {
                _item.date = null;
            } else {
                _item.date = _cursor.getString(_cursorIndexOfDate);
            }
            // Read as a long because values above 2,147,483,647 would not fit in getInt.
            _item.dateMillis = _cursor.getLong(_cursorIndexOfDateMillis);
            if (_cursor.isNull(_cursorIndexOfUrl)) {
                _item.url = null;
            } else {
                _item.url = _cursor.getString(_cursorIndexOfUrl);
            }
            if (_cursor.isNull(_cursorIndexOfThumbUrl)) {
                _item.thumbUrl = null;
            } else {
                _item.thumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
            }
            if (_cursor.isNull(_cursorIndexOfExcerpt)) {
                _item.excerpt = null;
            } else {
                _item.excerpt = _cursor.getString(_cursorIndexOfExcerpt);
            }
            // The flags stay as the raw stored integers; nothing here maps them to booleans, so a
            // stored 2 stays 2.
            _item.isUnread = _cursor.getInt(_cursorIndexOfIsUnread);
            _item.isRecentRead = _cursor.getInt(_cursorIndexOfIsRecentRead);
            _item.isBookmarked = _cursor.getInt(_cursorIndexOfIsBookmarked);
            _result.add(_item);
        }
        return _result;
    }

    /**
     * Passes db, statement, both flags and the table names to the superclass, in that order.
     */
    public EntryRowMapper(DataSource.Factory<Integer, EntryItem> factory, f.y.k_2 db, f.y.m_2 statement,
                          boolean inTransaction, boolean registerObserverImmediately,
                          String... tables) {
        super(db, statement, inTransaction, registerObserverImmediately, tables);
    }
}
