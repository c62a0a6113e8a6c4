/*
 * Gives each Robolectric test the running application and its database, and empties the static
 * state that would otherwise carry over to the next test. startApp drains the disk executor before
 * taking the database, so tests begin after the startup work has run. resetSingletons drains it
 * again before nulling the static instances, so a task a test queued cannot meet a cleared
 * singleton. drain is the only waiting primitive used. remoteFile and fetchRemote pass JSON
 * through a system property that resetSingletons removes.
 */
package app;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import feed.reader.app.MyApplication;
import feed.reader.app.db.AppDatabase;

import app.setup.FeedRepository;
import app.util.HttpClientHolder;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import timber.log.Timber;

import static org.junit.Assert.assertTrue;

/**
 * Starts the app as the host does, waits for its first-run seeding, and resets the singletons that
 * Robolectric keeps from one test to the next.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected MyApplication app;
    protected AppDatabase db;

    @Before public void startApp() throws Exception {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        // Drained before getInstance so every task the app queued on diskIO at startup has
        // finished when the test reads db.
        drain(app.appExecutors.diskIO);
        db = AppDatabase.getInstance(app, app.appExecutors);
    }

    @After public void resetSingletons() throws Exception {
        // Drained first so work a test queued ends before the static instances it may use are set
        // to null.
        drain(app.appExecutors.diskIO);
        AppDatabase.instance = null;
        FeedRepository.instance = null;
        HttpClientHolder.instance = null;
        Timber.uprootAll();
        // set(null, null) on the field works only because the field is static; setAccessible must
        // come before set or the write is refused.
        Field config = g.c.d.z.j_2.class.getDeclaredField("instance");
        config.setAccessible(true);
        config.set(null, null);
        // Removes the path remoteFile set, so one test's JSON file cannot reach the next test.
        System.clearProperty("remote_config.file");
    }

    /**
     * Meaningful only for an executor that runs tasks one at a time in submission order: the
     * countdown then runs after everything queued earlier. It fails the test after ten seconds
     * instead of hanging.
     */
    public static void drain(Executor executor) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        executor.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    /** Points the remote config's server replacement at a file with this JSON. */
    protected static void remoteFile(String json) throws Exception {
        // Each call makes a new file; deleteOnExit removes it when the JVM ends, not when the test
        // does.
        File file = File.createTempFile("remote_config", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("remote_config.file", file.getPath());
    }

    /** Fetches and activates the remote values in this JSON, and waits for the fetch to end. */
    protected static boolean fetchRemote(String json) throws Exception {
        remoteFile(json);
        CountDownLatch done = new CountDownLatch(1);
        // The lambda releases the latch whatever the task's outcome, and task.p() is what the
        // caller receives as the boolean.
        g.c.b.c.l.i_2 task = g.c.d.z.j_2.c().a().c(Runnable::run, t -> done.countDown());
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return task.p();
    }

    protected SharedPreferences prefs() { return PreferenceManager.getDefaultSharedPreferences(app); }
}
