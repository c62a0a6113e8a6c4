/*
 * Reads and writes feed rows as Feed objects. getAll and getByCategory each build a bound
 * statement and hand it to the private query method, which runs it, copies each row into a new
 * Feed, and closes the cursor and statement in finally. insertAll and deleteAll do their writes
 * between database calls: i sits in finally and m is reached only when the write returned without
 * throwing. The constructor ties an insert adapter and a reusable DELETE statement to the one
 * database object.
 */
package app.dao;

import android.database.Cursor;

import app.model.Feed;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO over the feed table.
 */
public final class FeedDaoImpl implements FeedDao {
    public final f.y.k_2 database;
    public final f.y.f_2<Feed> insertionAdapter;
    public final f.y.p deleteAllStatement;

    @Override public void insertAll(List<Feed> feeds) {
        database.b(); database.a(); database.h();
        try { insertionAdapter.h(feeds); database.m(); } finally { database.i(); }
    }

    @Override public List<Feed> getAll() { return query(f.y.m_2.n("SELECT * FROM feed", 0)); }

    @Override public List<Feed> getByCategory(int categoryId) {
        f.y.m_2 statement = f.y.m_2.n("SELECT * FROM feed WHERE category_id = ?", 1);
        // The single placeholder is position 1, and the statement was created with a count of 1 to
        // match.
        statement.X(1, categoryId);
        return query(statement);
    }

    @Override public int countByCategory(int categoryId) {
        f.y.m_2 statement = f.y.m_2.n("SELECT COUNT(*) FROM feed WHERE category_id = ?", 1);
        statement.X(1, categoryId); database.b(); Cursor cursor = f.y.t.b.b(database, statement, false, null);
        // COUNT(*) always yields one row, so the 0 fallback only guards an empty cursor; a
        // category with no feeds gives 0 either way.
        try { return cursor.moveToFirst() ? cursor.getInt(0) : 0; } finally { cursor.close(); statement.J(); }
    }

    @Override public void deleteAll() {
        database.b(); f.a0.a.f_2 stmt = deleteAllStatement.a(); database.a(); database.h();
        try { stmt.t(); database.m(); } finally { database.i(); deleteAllStatement.c(stmt); }
    }

    private List<Feed> query(f.y.m_2 statement) {
        database.b(); Cursor cursor = f.y.t.b.b(database, statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop, so the mapping follows
            // the table's column names rather than their order.
            int colId = f.x.a.m(cursor, "id"); int colCategory = f.x.a.m(cursor, "category_id"); int colName = f.x.a.m(cursor, "name");
            int colUrl = f.x.a.m(cursor, "url"); int colWeb = f.x.a.m(cursor, "web"); int colBlog = f.x.a.m(cursor, "google_blog_id");
            int colJson = f.x.a.m(cursor, "is_json"); int colGoogle = f.x.a.m(cursor, "is_google_json"); int colWp = f.x.a.m(cursor, "is_wordpress_json");
            ArrayList<Feed> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Feed item = new Feed(); item.id = cursor.getInt(colId); item.categoryId = cursor.getInt(colCategory);
                // Text columns keep SQL NULL as Java null, while the int columns are read with
                // getInt directly.
                item.name = cursor.isNull(colName) ? null : cursor.getString(colName);
                item.url = cursor.isNull(colUrl) ? null : cursor.getString(colUrl);
                item.web = cursor.isNull(colWeb) ? null : cursor.getString(colWeb);
                item.googleBlogId = cursor.isNull(colBlog) ? null : cursor.getString(colBlog);
                item.isJson = cursor.getInt(colJson); item.isGoogleJson = cursor.getInt(colGoogle); item.isWordpressJson = cursor.getInt(colWp);
                list.add(item);
            }
            return list;
        } finally { cursor.close(); statement.J(); }
    }

    public FeedDaoImpl(f.y.k_2 database) {
        this.database = database;
        insertionAdapter = new f.y.f_2<Feed>(database) {
            @Override public void d(f.a0.a.f_2 stmt, Feed feed) {
                // Feed id 0 becomes NULL through nullif, so the row gets a fresh id; any other id
                // replaces the row with that id under INSERT OR REPLACE.
                stmt.X(1, feed.id); stmt.X(2, feed.categoryId);
                if (feed.name == null) stmt.y(3); else stmt.p(3, feed.name);
                if (feed.url == null) stmt.y(4); else stmt.p(4, feed.url);
                if (feed.web == null) stmt.y(5); else stmt.p(5, feed.web);
                if (feed.googleBlogId == null) stmt.y(6); else stmt.p(6, feed.googleBlogId);
                stmt.X(7, feed.isJson); stmt.X(8, feed.isGoogleJson); stmt.X(9, feed.isWordpressJson);
            }
            @Override public String b() { return "INSERT OR REPLACE INTO `feed` (`id`,`category_id`,`name`,`url`,`web`,`google_blog_id`,`is_json`,`is_google_json`,`is_wordpress_json`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"; }
        };
        deleteAllStatement = new f.y.p(database) { @Override public String b() { return "DELETE FROM feed"; } };
    }
}
