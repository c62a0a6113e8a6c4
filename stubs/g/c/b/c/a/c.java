/*
 * onAdLoaded() is the only callback and does nothing unless overridden.
 */
package g.c.b.c.a;

/**
 * Stand-in for the shrunk AdMob ad listener base type. There is no ad service here.
 */
public abstract class c {
    public void onAdLoaded() { }
}
