/*
 * The callable's result is dropped; only an exception it throws is kept.
 */
package g.c.b.c.h.a;

import g.c.b.c.l.i_2;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Stand-in for the shrunk Tasks.call: runs the callable on the executor and completes the task
 * with its outcome.
 */
public final class tz2 {
    public static i_2 c(Executor executor, Callable<?> callable) {
        i_2 task = new i_2();
        executor.execute(() -> {
            try { callable.call(); task.complete(null); } catch (Exception e) { task.complete(e); }
        });
        return task;
    }
}
