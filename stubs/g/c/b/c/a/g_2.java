/*
 * a() ignores its context; the height is always 50.
 */
package g.c.b.c.a;

import android.content.Context;

/**
 * Stand-in for the shrunk AdMob banner sizes, in dp.
 */
public class g_2 {
    public static final g_2 i = new g_2(320, 50);
    public static final g_2 o = new g_2(320, 100);
    public static final g_2 m = new g_2(300, 250);

    public final int width, height;

    public g_2(int width, int height) { this.width = width; this.height = height; }

    /** An adaptive banner as wide as the given width, at the standard banner height. */
    public static g_2 a(Context context, int widthDp) { return new g_2(widthDp, 50); }
}
