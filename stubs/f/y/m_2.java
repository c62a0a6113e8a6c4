/*
 * bindTo() rebinds the stored values: Long as integer, null or unset as NULL, else as String.
 */
package f.y;

import android.database.sqlite.SQLiteProgram;

/**
 * Stand-in for the shrunk Room query: SQL text and the values bound to it, which are bound again
 * to each framework query that runs it.
 */
public final class m_2 implements f.a0.a.d {
    public final String sql;
    public final Object[] args;

    private m_2(String sql, int argCount) { this.sql = sql; this.args = new Object[argCount]; }

    public static m_2 n(String sql, int argCount) { return new m_2(sql, argCount); }

    @Override public void X(int index, long value) { args[index - 1] = value; }
    @Override public void y(int index) { args[index - 1] = null; }
    @Override public void p(int index, String value) { args[index - 1] = value; }

    /** Queries are not pooled here, so releasing one hands nothing back. */
    public void J() { }

    public void bindTo(SQLiteProgram program) {
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) program.bindNull(i + 1);
            else if (args[i] instanceof Long) program.bindLong(i + 1, (Long) args[i]);
            else program.bindString(i + 1, (String) args[i]);
        }
    }
}
