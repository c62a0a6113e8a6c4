/*
 * e() reuses one compiled statement for all entities and sums their changed rows.
 */
package f.y;

import java.util.Collection;

/**
 * Stand-in for the shrunk Room update adapter: d() binds one entity to the statement of b().
 */
public abstract class e_2<T> extends p {
    public e_2(k_2 database) { super(database); }

    public abstract void d(f.a0.a.f_2 statement, T entity);

    /** Returns the rows changed over all entities. */
    public final int e(Collection<? extends T> entities) {
        f.a0.a.f_2 statement = a();
        try {
            int total = 0;
            for (T entity : entities) { d(statement, entity); total += statement.t(); }
            return total;
        } finally { c(statement); }
    }
}
