/*
 * Only the builder's interval is copied.
 */
package g.c.d.z;

/**
 * Stand-in for the shrunk Remote Config settings and their builder; `a` is the minimum fetch
 * interval in seconds (12 hours unless set).
 */
public class o {
    public final long a;

    /** The second argument stands for the shrunk library's constructor marker and is unused. */
    public o(b builder, Object marker) { a = builder.a; }

    public static class b {
        public long a = 12 * 60 * 60;
    }
}
