package app.util;

/**
 * Listener of the top and bottom banners, whose containers are always shown.
 */
public class BannerAdListener extends g.c.b.c.a.c {
}
