/*
 * Keeps the container passed in and sets it VISIBLE in onAdLoaded; nothing here hides it again.
 */
package app.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Shows the center banner's hidden wrapper once its ad has loaded.
 */
public class CenterAdListener extends g.c.b.c.a.c {
    public final ViewGroup container;

    public CenterAdListener(ViewGroup container) { this.container = container; }

    @Override public void onAdLoaded() { container.setVisibility(View.VISIBLE); }
}
