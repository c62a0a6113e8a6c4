/*
 * Listeners added after completion are notified at once; a second complete() replaces the outcome
 * but notifies no one.
 */
package g.c.b.c.l;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Stand-in for the shrunk Tasks task: it completes once, with or without a failure, and then runs
 * its completion listeners on their executors.
 */
public class i_2 {
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private Exception failure;

    /** True once the task has completed without a failure. */
    public synchronized boolean p() { return complete && failure == null; }

    public i_2 c(Executor executor, d_2 listener) {
        Runnable notify = () -> executor.execute(() -> listener.a(this));
        synchronized (this) {
            if (!complete) { pending.add(notify); return this; }
        }
        notify.run();
        return this;
    }

    public void complete(Exception failure) {
        List<Runnable> listeners;
        synchronized (this) {
            complete = true;
            this.failure = failure;
            listeners = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable listener : listeners) listener.run();
    }
}
