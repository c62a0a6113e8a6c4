/*
 * The constructor ignores its builder.
 */
package g.c.b.c.a;

/**
 * Stand-in for the shrunk AdMob ad request and its builder; a request carries nothing here.
 */
public class f_2 {
    public f_2(a builder) { }

    public static class a { }
}
