/*
 * Holds the framework database that k_2 passes to its creation callback.
 */
package f.a0.a;

import android.database.sqlite.SQLiteDatabase;

/**
 * Stand-in for the shrunk androidx.sqlite open database: the framework's SQLiteDatabase, as Room
 * hands it to an open callback.
 */
public final class b {
    public final SQLiteDatabase database;

    public b(SQLiteDatabase database) { this.database = database; }
}
