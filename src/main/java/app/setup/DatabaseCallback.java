/*
 * When a(...) is invoked it hands a new DefaultFeedsLoader to appExecutors.diskIO.execute, so
 * default feeds are seeded away from the calling thread; the db argument is never read.
 */
package app.setup;

import android.content.Context;

import f.y.k_2;

import app.rater.AppExecutors;

public final class DatabaseCallback extends k_2.b {
    public final AppExecutors appExecutors; public final Context context;
    @Override public void a(f.a0.a.b db) {
        appExecutors.diskIO.execute(new DefaultFeedsLoader(context, appExecutors));
    }
    public DatabaseCallback(AppExecutors appExecutors, Context context) { this.appExecutors = appExecutors; this.context = context; }
}
