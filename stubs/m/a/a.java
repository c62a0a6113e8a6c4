package m.a;

import android.util.Log;

/**
 * Stand-in for the shrunk Timber logger. b is the tree type and also the planted trees (one, that
 * logs through android.util.Log); c passes each message on to every planted tree.
 */
public final class a {
    public static class b {
        /** The explicit tag for the next message on this thread. */
        public final ThreadLocal<String> a_4 = new ThreadLocal<>();

        public void a(String message) {
            String tag = a_4.get();
            a_4.remove();
            Log.d(tag != null ? tag : "App", message);
        }
    }

    public static volatile b[] b = { new b() };

    public static final b c = new b() {
        @Override public void a(String message) {
            for (b tree : a.b) tree.a(message);
        }
    };
}
