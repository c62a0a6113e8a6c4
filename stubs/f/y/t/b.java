/*
 * Ignores maybeCopy; the signal goes on to k_2.query().
 */
package f.y.t;

import android.database.Cursor;
import android.os.CancellationSignal;

/**
 * Stand-in for the shrunk Room query helper. The framework cursor is returned as it is, never
 * copied.
 */
public final class b {
    public static Cursor b(f.y.k_2 db, f.y.m_2 query, boolean maybeCopy, CancellationSignal signal) {
        return db.query(query, signal);
    }
}
