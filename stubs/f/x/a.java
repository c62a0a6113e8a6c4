package f.x;

import android.database.Cursor;

/**
 * Stand-in for the shrunk Room cursor helper.
 */
public final class a {
    /** The index of the named column; throws IllegalArgumentException when the cursor has none. */
    public static int m(Cursor cursor, String name) { return cursor.getColumnIndexOrThrow(name); }
}
