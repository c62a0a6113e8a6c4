/*
 * Nothing opens the file until the first getWritableDatabase(); the version is fixed at 1 and
 * onUpgrade is empty. h(), m() and i() are begin, mark-successful and end transaction.
 */
package f.y;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.CancellationSignal;

/**
 * Stand-in for the shrunk Room database: one framework SQLite file, created from the given schema,
 * with Room's transaction calls.
 */
public abstract class k_2 {
    private final SQLiteOpenHelper helper;

    /** The callback hears once, when the file is first created, after the schema has run. */
    protected k_2(Context context, String name, final b callback, final String... schema) {
        helper = new SQLiteOpenHelper(context, name, null, 1) {
            @Override public void onCreate(SQLiteDatabase db) {
                for (String sql : schema) db.execSQL(sql);
                callback.a(new f.a0.a.b(db));
            }
            @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }
        };
    }

    public SQLiteDatabase getWritableDatabase() { return helper.getWritableDatabase(); }

    /** Room's main-thread check; SQLite runs on any thread here. */
    public void a() { }

    /** Room's check against a suspended coroutine transaction, which this app has none of. */
    public void b() { }

    public void h() { getWritableDatabase().beginTransaction(); }

    public void m() { getWritableDatabase().setTransactionSuccessful(); }

    public void i() { getWritableDatabase().endTransaction(); }

    public f.a0.a.f_2 compileStatement(String sql) { return new f.a0.a.f_2(getWritableDatabase().compileStatement(sql)); }

    public Cursor query(final m_2 query, CancellationSignal signal) {
        return getWritableDatabase().rawQueryWithFactory((db, driver, table, sqliteQuery) -> {
            query.bindTo(sqliteQuery);
            return new SQLiteCursor(driver, table, sqliteQuery);
        }, query.sql, null, null, signal);
    }

    public abstract static class b {
        public abstract void a(f.a0.a.b db);
    }
}
