/*
 * Stores and loads CategoryEntry rows of youtube_type. The constructor ties two things to the one
 * database object: an insert adapter, whose d binds one entry and whose b supplies the SQL, and a
 * reusable DELETE statement. insertAll and deleteAll reach m only when their write returned, and
 * they call i in finally, so i runs even when the write throws. getAll maps each cursor row to a
 * new CategoryEntry and closes the cursor whatever happens.
 */
package app.dao;

import android.database.Cursor;

import app.model.CategoryEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO over youtube_type with columns id, youtube_id, name, grant_type and flags.
 */
public final class CategoryEntryDaoImpl implements CategoryEntryDao {
    public final f.y.k_2 database;
    public final f.y.f_2<CategoryEntry> insertionAdapter;
    public final f.y.p deleteAllStatement;

    @Override public void insertAll(List<CategoryEntry> entries) {
        database.b(); database.a(); database.h();
        try { insertionAdapter.h(entries); database.m(); } finally { database.i(); }
    }

    @Override public List<CategoryEntry> getAll() {
        f.y.m_2 statement = f.y.m_2.n("SELECT * FROM youtube_type", 0);
        database.b(); Cursor cursor = f.y.t.b.b(database, statement, false, null);
        try {
            int colId = f.x.a.m(cursor, "id"); int colYoutubeId = f.x.a.m(cursor, "youtube_id"); int colName = f.x.a.m(cursor, "name");
            int colGrant = f.x.a.m(cursor, "grant_type"); int colFlags = f.x.a.m(cursor, "flags");
            ArrayList<CategoryEntry> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                CategoryEntry item = new CategoryEntry(cursor.isNull(colYoutubeId) ? null : cursor.getString(colYoutubeId),
                        cursor.isNull(colName) ? null : cursor.getString(colName), cursor.getInt(colGrant), cursor.getInt(colFlags));
                // The constructor has no id parameter, so the row id is set afterwards; an entry
                // read back and inserted again keeps that id and replaces its own row.
                item.id = cursor.getInt(colId);
                list.add(item);
            }
            return list;
        } finally { cursor.close(); statement.J(); }
    }

    @Override public void deleteAll() {
        database.b(); f.a0.a.f_2 stmt = deleteAllStatement.a(); database.a(); database.h();
        try { stmt.t(); database.m(); } finally { database.i(); deleteAllStatement.c(stmt); }
    }

    public CategoryEntryDaoImpl(f.y.k_2 database) {
        this.database = database;
        insertionAdapter = new f.y.f_2<CategoryEntry>(database) {
            @Override public void d(f.a0.a.f_2 stmt, CategoryEntry entry) {
                // Entry id 0 binds as 0, which nullif in the SQL turns into NULL, so the table
                // assigns a new id; a nonzero id such as 7 makes INSERT OR REPLACE overwrite row
                // 7.
                stmt.X(1, entry.id);
                if (entry.youtubeId == null) stmt.y(2); else stmt.p(2, entry.youtubeId);
                if (entry.name == null) stmt.y(3); else stmt.p(3, entry.name);
                stmt.X(4, entry.grantType); stmt.X(5, entry.flags);
            }
            @Override public String b() { return "INSERT OR REPLACE INTO `youtube_type` (`id`,`youtube_id`,`name`,`grant_type`,`flags`) VALUES (nullif(?, 0),?,?,?,?)"; }
        };
        deleteAllStatement = new f.y.p(database) { @Override public String b() { return "DELETE FROM youtube_type"; } };
    }
}
