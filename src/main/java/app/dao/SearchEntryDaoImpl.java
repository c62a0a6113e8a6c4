/*
 * Runs the search-entry operations against the entry_search table, building SQL text and binding
 * parameters by position. The constructor creates three reusable objects on one database handle:
 * an insert adapter, an update adapter and a delete statement. Each query method instead builds a
 * fresh statement per call, then closes the cursor and calls J on the statement in a finally
 * block. Write methods run their work between h and i on the database and reach m only if the work
 * did not throw. pagedSearchEntries hands its statement to SearchEntryMapper, which maps each
 * page.
 */
package app.dao;

import android.database.Cursor;

import androidx.paging.DataSource;

import app.setup.model.SearchEntry;

import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchEntryDaoImpl implements SearchEntryDao {
  // Shared by both adapters, the delete statement and every query method.
  public final f.y.k_2 database;

  // Reused by each insertAll call. Its SQL uses INSERT OR REPLACE, so a row that conflicts with an
  // existing one replaces it instead of failing.
  public final f.y.f_2<SearchEntry> insertAdapter;

  // UPDATE OR ABORT matches rows by id, and a constraint conflict aborts the statement.
  public final f.y.e_2<SearchEntry> updateAdapter;

  public final f.y.p clearStatement;

  public SearchEntryDaoImpl(final f.y.k_2 database) {
    this.database = database;
    this.insertAdapter = new f.y.f_2<SearchEntry>(database) {
      @Override
      public String b() {
        // nullif(?, 0) turns an id of 0 into NULL: an entry with id 0 is inserted with a NULL id,
        // while id 42 stays 42 and, through OR REPLACE, overwrites any row already holding 42.
        return "INSERT OR REPLACE INTO `entry_search` (`id`,`feed_id`,`title`,`author`,`date`,`date_millis`,`url`,`thumb_url`,`content`,`excerpt`,`is_unread`,`is_recent_read`,`is_bookmarked`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void d(final f.a0.a.f_2 stmt, final SearchEntry value) {
        stmt.X(1, value.id);
        stmt.X(2, value.feedId);
        if (value.title == null) {
          stmt.y(3);
        } else {
          stmt.p(3, value.title);
        }
        if (value.author == null) {
          stmt.y(4);
        } else {
          stmt.p(4, value.author);
        }
        if (value.date == null) {
          stmt.y(5);
        } else {
          stmt.p(5, value.date);
        }
        stmt.X(6, value.dateMillis);
        if (value.url == null) {
          stmt.y(7);
        } else {
          stmt.p(7, value.url);
        }
        if (value.thumbUrl == null) {
          stmt.y(8);
        } else {
          stmt.p(8, value.thumbUrl);
        }
        if (value.content == null) {
          stmt.y(9);
        } else {
          stmt.p(9, value.content);
        }
        if (value.excerpt == null) {
          stmt.y(10);
        } else {
          stmt.p(10, value.excerpt);
        }
        stmt.X(11, value.isUnread);
        stmt.X(12, value.isRecentRead);
        stmt.X(13, value.isBookmarked);
      }
    };
    this.updateAdapter = new f.y.e_2<SearchEntry>(database) {
      @Override
      public String b() {
        // Sets all 13 columns, including id itself, and matches on id, so adding or moving a
        // column means renumbering both the SET indexes and the final WHERE index.
        return "UPDATE OR ABORT `entry_search` SET `id` = ?,`feed_id` = ?,`title` = ?,`author` = ?,`date` = ?,`date_millis` = ?,`url` = ?,`thumb_url` = ?,`content` = ?,`excerpt` = ?,`is_unread` = ?,`is_recent_read` = ?,`is_bookmarked` = ? WHERE `id` = ?";
      }

      @Override
      public void d(final f.a0.a.f_2 stmt, final SearchEntry value) {
        stmt.X(1, value.id);
        stmt.X(2, value.feedId);
        if (value.title == null) {
          stmt.y(3);
        } else {
          stmt.p(3, value.title);
        }
        if (value.author == null) {
          stmt.y(4);
        } else {
          stmt.p(4, value.author);
        }
        if (value.date == null) {
          stmt.y(5);
        } else {
          stmt.p(5, value.date);
        }
        stmt.X(6, value.dateMillis);
        if (value.url == null) {
          stmt.y(7);
        } else {
          stmt.p(7, value.url);
        }
        if (value.thumbUrl == null) {
          stmt.y(8);
        } else {
          stmt.p(8, value.thumbUrl);
        }
        if (value.content == null) {
          stmt.y(9);
        } else {
          stmt.p(9, value.content);
        }
        if (value.excerpt == null) {
          stmt.y(10);
        } else {
          stmt.p(10, value.excerpt);
        }
        stmt.X(11, value.isUnread);
        stmt.X(12, value.isRecentRead);
        stmt.X(13, value.isBookmarked);
        // Index 14 fills WHERE id = ? with the same id bound at index 1, so the row keeps its id.
        // An entry whose id has no row changes nothing.
        stmt.X(14, value.id);
      }
    };
    this.clearStatement = new f.y.p(database) {
      @Override
      public String b() {
        return "DELETE FROM entry_search";
      }
    };
  }

  // Calls b and a, then h. The adapter runs over the whole list, and m follows only once that
  // returns. The finally block calls i on the database either way, so a failure part-way through
  // never reaches m.
  @Override
  public List<Long> insertAll(final List<SearchEntry> entries) {
    this.database.b();
    this.database.a();
    this.database.h();
    try {
      // The result is returned only after m has been called; an exception from i on the adapter
      // goes straight to the finally block.
      final List<Long> _result = this.insertAdapter.i(entries);
      this.database.m();
      return _result;
    } finally {
      this.database.i();
    }
  }

  // Uses the same b, a, h, m, i order as insertAll; the count comes from e on the update adapter
  // and is returned only after m.
  @Override
  public int updateAll(final List<SearchEntry> entries) {
    this.database.b();
    this.database.a();
    this.database.h();
    try {
      final int _total = updateAdapter.e(entries);
      this.database.m();
      return _total;
    } finally {
      this.database.i();
    }
  }

  // Counts rows for one feed and url. A null url goes to y instead of p.
  @Override
  public int countByFeedAndUrl(final int id, final String url) {
    final String _sql = "SELECT COUNT(*) FROM entry_search WHERE feed_id = ? AND url = ?";
    final f.y.m_2 _statement = f.y.m_2.n(_sql, 2);
    _statement.X(1, id);
    if (url == null) {
      _statement.y(2);
    } else {
      _statement.p(2, url);
    }
    this.database.b();
    final Cursor _cursor = f.y.t.b.b(this.database, _statement, false, null);
    try {
      // COUNT(*) without GROUP BY yields exactly one row, so this 0 is used only if moveToFirst
      // finds the cursor empty.
      int _result = 0;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      }
      return _result;
    } finally {
      // Closing the cursor and calling J sit in finally, so both run even if reading the count
      // throws.
      _cursor.close();
      _statement.J();
    }
  }

  // All three conditions must hold: for feed 3, title "A" and 1000, only rows with exactly those
  // three values are counted.
  @Override
  public int countByFeedTitleAndDateMillis(final int id, final String title,
      final long dateMillis) {
    final String _sql = "SELECT COUNT(*) FROM entry_search WHERE feed_id = ? AND title = ? AND date_millis = ?";
    final f.y.m_2 _statement = f.y.m_2.n(_sql, 3);
    _statement.X(1, id);
    if (title == null) {
      _statement.y(2);
    } else {
      _statement.p(2, title);
    }
    // Bound with X like the integer feed id, keeping the full long value.
    _statement.X(3, dateMillis);
    this.database.b();
    final Cursor _cursor = f.y.t.b.b(this.database, _statement, false, null);
    try {
      int _result = 0;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.J();
    }
  }

  // The statement is built once per call and shared by every data source that this factory's
  // create makes.
  @Override
  public DataSource.Factory<Integer, SearchEntry> pagedSearchEntries() {
    // GROUP BY url folds rows sharing a url, and all NULL urls, into one row each. SQLite fills
    // the non-aggregated columns from one row of the group. ORDER BY then sorts by ascending id,
    // with date_millis descending only breaking ties.
    final String _sql = "SELECT id, feed_id, title, date, date_millis, url, thumb_url, excerpt, is_unread, is_recent_read, is_bookmarked FROM entry_search GROUP BY url ORDER BY id, date_millis DESC";
    final f.y.m_2 _statement = f.y.m_2.n(_sql, 0);
    return new DataSource.Factory<Integer, SearchEntry>() {
      @Override
      public DataSource<Integer, SearchEntry> create() {
        // false and true go to the mapper's inTransaction and registerObserverImmediately
        // parameters, and entry_search fills its tables varargs.
        return new SearchEntryMapper(this, database, _statement, false, true, "entry_search");
      }
    };
  }

  // SELECT * reads all 13 columns, including author and content, which the paged projection leaves
  // out. With no ORDER BY, LIMIT 1 leaves it to SQLite which matching row comes back when several
  // share the url.
  @Override
  public SearchEntry findByUrl(final String url) {
    final String _sql = "SELECT * FROM entry_search WHERE url = ? LIMIT 1";
    final f.y.m_2 _statement = f.y.m_2.n(_sql, 1);
    if (url == null) {
      _statement.y(1);
    } else {
      _statement.p(1, url);
    }
    this.database.b();
    final Cursor _cursor = f.y.t.b.b(this.database, _statement, false, null);
    try {
      // Positions are resolved once by column name, so the row mapping does not depend on the
      // column order that SELECT * returns.
      final int _cursorIndexOfId = f.x.a.m(_cursor, "id");
      final int _cursorIndexOfFeedId = f.x.a.m(_cursor, "feed_id");
      final int _cursorIndexOfTitle = f.x.a.m(_cursor, "title");
      final int _cursorIndexOfAuthor = f.x.a.m(_cursor, "author");
      final int _cursorIndexOfDate = f.x.a.m(_cursor, "date");
      final int _cursorIndexOfDateMillis = f.x.a.m(_cursor, "date_millis");
      final int _cursorIndexOfUrl = f.x.a.m(_cursor, "url");
      final int _cursorIndexOfThumbUrl = f.x.a.m(_cursor, "thumb_url");
      final int _cursorIndexOfContent = f.x.a.m(_cursor, "content");
      final int _cursorIndexOfExcerpt = f.x.a.m(_cursor, "excerpt");
      final int _cursorIndexOfIsUnread = f.x.a.m(_cursor, "is_unread");
      final int _cursorIndexOfIsRecentRead = f.x.a.m(_cursor, "is_recent_read");
      final int _cursorIndexOfIsBookmarked = f.x.a.m(_cursor, "is_bookmarked");
      final SearchEntry _result;
      // moveToFirst is false only for an empty result, and that is the one path that returns null.
      if(_cursor.moveToFirst()) {
        _result = new SearchEntry();
        // As in the paged mapper, integer and long columns are read without isNull, while text
        // columns get a null check.
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.feedId = _cursor.getInt(_cursorIndexOfFeedId);
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _result.title = null;
        } else {
          _result.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfAuthor)) {
          _result.author = null;
        } else {
          _result.author = _cursor.getString(_cursorIndexOfAuthor);
        }
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _result.date = null;
        } else {
          _result.date = _cursor.getString(_cursorIndexOfDate);
        }
        _result.dateMillis = _cursor.getLong(_cursorIndexOfDateMillis);
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _result.url = null;
        } else {
          _result.url = _cursor.getString(_cursorIndexOfUrl);
        }
        if (_cursor.isNull(_cursorIndexOfThumbUrl)) {
          _result.thumbUrl = null;
        } else {
          _result.thumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
        }
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _result.content = null;
        } else {
          _result.content = _cursor.getString(_cursorIndexOfContent);
        }
        if (_cursor.isNull(_cursorIndexOfExcerpt)) {
          _result.excerpt = null;
        } else {
          _result.excerpt = _cursor.getString(_cursorIndexOfExcerpt);
        }
        _result.isUnread = _cursor.getInt(_cursorIndexOfIsUnread);
        _result.isRecentRead = _cursor.getInt(_cursorIndexOfIsRecentRead);
        _result.isBookmarked = _cursor.getInt(_cursorIndexOfIsBookmarked);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.J();
    }
  }

  @Override
  public SearchEntry findByFeedAndUrl(final int feedId, final String url) {
    final String _sql = "SELECT * FROM entry_search WHERE feed_id = ? AND url = ? LIMIT 1";
    final f.y.m_2 _statement = f.y.m_2.n(_sql, 2);
    _statement.X(1, feedId);
    // A null url is passed to y instead of p, the same as in findByUrl.
    if (url == null) {
      _statement.y(2);
    } else {
      _statement.p(2, url);
    }
    this.database.b();
    final Cursor _cursor = f.y.t.b.b(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = f.x.a.m(_cursor, "id");
      final int _cursorIndexOfFeedId = f.x.a.m(_cursor, "feed_id");
      final int _cursorIndexOfTitle = f.x.a.m(_cursor, "title");
      final int _cursorIndexOfAuthor = f.x.a.m(_cursor, "author");
      final int _cursorIndexOfDate = f.x.a.m(_cursor, "date");
      final int _cursorIndexOfDateMillis = f.x.a.m(_cursor, "date_millis");
      final int _cursorIndexOfUrl = f.x.a.m(_cursor, "url");
      final int _cursorIndexOfThumbUrl = f.x.a.m(_cursor, "thumb_url");
      final int _cursorIndexOfContent = f.x.a.m(_cursor, "content");
      final int _cursorIndexOfExcerpt = f.x.a.m(_cursor, "excerpt");
      final int _cursorIndexOfIsUnread = f.x.a.m(_cursor, "is_unread");
      final int _cursorIndexOfIsRecentRead = f.x.a.m(_cursor, "is_recent_read");
      final int _cursorIndexOfIsBookmarked = f.x.a.m(_cursor, "is_bookmarked");
      final SearchEntry _result;
      // The whole row is copied into a new SearchEntry only when a first row exists; otherwise the
      // result is null.
      if(_cursor.moveToFirst()) {
        _result = new SearchEntry();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.feedId = _cursor.getInt(_cursorIndexOfFeedId);
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _result.title = null;
        } else {
          _result.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfAuthor)) {
          _result.author = null;
        } else {
          _result.author = _cursor.getString(_cursorIndexOfAuthor);
        }
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _result.date = null;
        } else {
          _result.date = _cursor.getString(_cursorIndexOfDate);
        }
        _result.dateMillis = _cursor.getLong(_cursorIndexOfDateMillis);
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _result.url = null;
        } else {
          _result.url = _cursor.getString(_cursorIndexOfUrl);
        }
        if (_cursor.isNull(_cursorIndexOfThumbUrl)) {
          _result.thumbUrl = null;
        } else {
          _result.thumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
        }
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _result.content = null;
        } else {
          _result.content = _cursor.getString(_cursorIndexOfContent);
        }
        if (_cursor.isNull(_cursorIndexOfExcerpt)) {
          _result.excerpt = null;
        } else {
          _result.excerpt = _cursor.getString(_cursorIndexOfExcerpt);
        }
        _result.isUnread = _cursor.getInt(_cursorIndexOfIsUnread);
        _result.isRecentRead = _cursor.getInt(_cursorIndexOfIsRecentRead);
        _result.isBookmarked = _cursor.getInt(_cursorIndexOfIsBookmarked);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.J();
    }
  }

  @Override
  public void deleteAll() {
    this.database.b();
    final f.a0.a.f_2 _stmt = clearStatement.a();
    this.database.a();
    this.database.h();
    try {
      _stmt.t();
      this.database.m();
    } finally {
      // i runs before the statement goes back through c, and both run even when t throws.
      this.database.i();
      // Releases the shared statement for reuse
      clearStatement.c(_stmt);
    }
  }
}
