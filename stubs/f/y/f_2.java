/*
 * g() inserts one entity; i() and h() reuse one statement and return row ids in iteration order.
 */
package f.y;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for the shrunk Room insertion adapter: d() binds one entity to the statement of b().
 */
public abstract class f_2<T> extends p {
    public f_2(k_2 database) { super(database); }

    public abstract void d(f.a0.a.f_2 statement, T entity);

    public final long g(T entity) {
        f.a0.a.f_2 statement = a();
        try { d(statement, entity); return statement.executeInsert(); } finally { c(statement); }
    }

    public final long[] h(Collection<? extends T> entities) {
        List<Long> ids = i(entities);
        long[] result = new long[ids.size()];
        for (int n = 0; n < result.length; n++) result[n] = ids.get(n);
        return result;
    }

    public final List<Long> i(Collection<? extends T> entities) {
        f.a0.a.f_2 statement = a();
        try {
            List<Long> ids = new ArrayList<>(entities.size());
            for (T entity : entities) { d(statement, entity); ids.add(statement.executeInsert()); }
            return ids;
        } finally { c(statement); }
    }
}
