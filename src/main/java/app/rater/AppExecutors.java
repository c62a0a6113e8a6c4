/*
 * Holds one single-thread executor, diskIO, created with each AppExecutors instance.
 */
package app.rater;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Executors shared by the app. Disk work runs one task at a time, in order.
 */
public class AppExecutors {
    public final Executor diskIO = Executors.newSingleThreadExecutor();
}
