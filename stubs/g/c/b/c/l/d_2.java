/*
 * i_2.c() runs a() on the listener's executor after completion.
 */
package g.c.b.c.l;

/**
 * Stand-in for the shrunk Tasks completion listener.
 */
public interface d_2 {
    void a(i_2 task);
}
