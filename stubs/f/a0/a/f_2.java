/*
 * Binding and execution go straight to the wrapped framework SQLiteStatement; p.c() later closes
 * it.
 */
package f.a0.a;

import android.database.sqlite.SQLiteStatement;

/**
 * Stand-in for the shrunk androidx.sqlite compiled statement, over the framework's SQLiteStatement.
 */
public final class f_2 implements d {
    public final SQLiteStatement statement;

    public f_2(SQLiteStatement statement) { this.statement = statement; }

    @Override public void X(int index, long value) { statement.bindLong(index, value); }
    @Override public void y(int index) { statement.bindNull(index); }
    @Override public void p(int index, String value) { statement.bindString(index, value); }

    /** Runs an UPDATE or DELETE and returns the rows it changed. */
    public int t() { return statement.executeUpdateDelete(); }

    /** Runs an INSERT and returns the new row id, or -1. */
    public long executeInsert() { return statement.executeInsert(); }
}
