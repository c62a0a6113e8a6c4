/*
 * The constructor ignores its flags and table names, so counting and loading each run outside a
 * transaction.
 */
package f.y.s;

import android.database.Cursor;

import androidx.paging.PositionalDataSource;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the shrunk Room limit/offset paged source, on paging-common's PositionalDataSource:
 * it counts the query's rows and loads each window with LIMIT and OFFSET, turning the rows into
 * items through i(). Tables are not watched, so a source is not invalidated by writes.
 */
public abstract class a<T> extends PositionalDataSource<T> {
    private final f.y.k_2 db;
    private final f.y.m_2 query;

    public a(f.y.k_2 db, f.y.m_2 query, boolean inTransaction, boolean registerObserverImmediately, String... tables) {
        this.db = db;
        this.query = query;
    }

    public abstract List<T> i(Cursor cursor);

    private int countItems() {
        f.y.m_2 count = copy("SELECT COUNT(*) FROM ( " + query.sql + " )", 0);
        try (Cursor cursor = db.query(count, null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    @Override
    public void loadInitial(LoadInitialParams params, LoadInitialCallback<T> callback) {
        int total = countItems();
        if (total == 0) { callback.onResult(Collections.emptyList(), 0, 0); return; }
        int position = computeInitialLoadPosition(params, total);
        callback.onResult(load(position, computeInitialLoadSize(params, position, total)), position, total);
    }

    @Override
    public void loadRange(LoadRangeParams params, LoadRangeCallback<T> callback) {
        callback.onResult(load(params.startPosition, params.loadSize));
    }

    private List<T> load(int start, int size) {
        f.y.m_2 window = copy("SELECT * FROM ( " + query.sql + " ) LIMIT ? OFFSET ?", 2);
        // With two query arguments, LIMIT takes slot 3 and OFFSET slot 4.
        window.X(query.args.length + 1, size);
        window.X(query.args.length + 2, start);
        try (Cursor cursor = db.query(window, null)) {
            return i(cursor);
        }
    }

    private f.y.m_2 copy(String sql, int extraArgs) {
        f.y.m_2 copy = f.y.m_2.n(sql, query.args.length + extraArgs);
        System.arraycopy(query.args, 0, copy.args, 0, query.args.length);
        return copy;
    }
}
