/*
 * Implements CategoryDao by running fixed SQL against the category table and mapping its id and
 * title columns onto Category objects. The insertion adapter and the delete statement are built
 * once in the constructor and reused by every write. Each write sits between database.a()/h() and
 * a finally that calls database.i(), and database.m() is reached only if the write did not throw.
 * Each read builds a fresh statement, and the finally block closes the cursor and releases the
 * statement even when mapping fails.
 */
package app.dao;

import android.database.Cursor;

import app.model.Category;

import java.util.ArrayList;
import java.util.List;

public final class CategoryDaoImpl implements CategoryDao {
    public final f.y.k_2 database;
    public final f.y.f_2<Category> insertionAdapter;
    public final f.y.p clearStatement;

    /**
     * The prepared delete statement is borrowed with a() and handed back with c(stmt) in finally,
     * so it is returned even if execution throws.
     */
    @Override public void clear() {
        database.b(); f.a0.a.f_2 stmt = clearStatement.a(); database.a(); database.h();
        try { stmt.t(); database.m(); } finally { database.i(); clearStatement.c(stmt); }
    }

    @Override public List<Category> getAll() {
        f.y.m_2 statement = f.y.m_2.n("SELECT * FROM category", 0);
        database.b(); Cursor cursor = f.y.t.b.b(database, statement, false, null);
        try {
            int colId = f.x.a.m(cursor, "id"); int colTitle = f.x.a.m(cursor, "title");
            // Sizing the list to the cursor's row count avoids regrowth while copying rows.
            ArrayList<Category> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Category item = new Category(); item.id = cursor.getInt(colId);
                // A NULL title stays null rather than becoming an empty string.
                item.title = cursor.isNull(colTitle) ? null : cursor.getString(colTitle);
                list.add(item);
            }
            return list;
        } finally { cursor.close(); statement.J(); }
    }

    @Override public long insert(Category category) {
        database.b(); database.a(); database.h();
        // The row id comes from insertionAdapter.g, and database.m() runs before it is returned,
        // so an insert that throws never reaches m().
        try { long rowId = insertionAdapter.g(category); database.m(); return rowId; } finally { database.i(); }
    }

    @Override public Category getById(int id) {
        f.y.m_2 statement = f.y.m_2.n("SELECT * FROM category WHERE id = ?", 1);
        statement.X(1, id); database.b(); Cursor cursor = f.y.t.b.b(database, statement, false, null);
        try {
            int colId = f.x.a.m(cursor, "id"); int colTitle = f.x.a.m(cursor, "title");
            Category item = null;
            // Only the first matching row is read, and with no match the method returns null.
            if (cursor.moveToFirst()) { item = new Category(); item.id = cursor.getInt(colId); item.title = cursor.isNull(colTitle) ? null : cursor.getString(colTitle); }
            return item;
        } finally { cursor.close(); statement.J(); }
    }

    public CategoryDaoImpl(f.y.k_2 database) {
        this.database = database;
        insertionAdapter = new f.y.f_2<Category>(database) {
            // An id of 0 is bound as is, and nullif in the SQL turns it into NULL. Under INSERT OR
            // REPLACE a row whose key conflicts is replaced instead of failing the insert.
            @Override public void d(f.a0.a.f_2 statement, Category category) { statement.X(1, category.id); if (category.title == null) statement.y(2); else statement.p(2, category.title); }
            @Override public String b() { return "INSERT OR REPLACE INTO `category` (`id`,`title`) VALUES (nullif(?, 0),?)"; }
        };
        clearStatement = new f.y.p(database) { @Override public String b() { return "DELETE FROM category"; } };
    }
}
