/*
 * b() ignores the request; without an earlier setAdListener() it does nothing.
 */
package g.c.b.c.a;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the shrunk AdMob banner view. There is no ad service here: it shows nothing, and a
 * load request reports loaded to the listener at once.
 */
public class i_2 extends View {
    private String adUnitId;
    private g_2 adSize;
    private c adListener;

    public i_2(Context context) { super(context); }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
    public String getAdUnitId() { return adUnitId; }

    public void setAdSize(g_2 adSize) { this.adSize = adSize; }
    public g_2 getAdSize() { return adSize; }

    public void setAdListener(c adListener) { this.adListener = adListener; }

    public void b(f_2 request) {
        if (adListener != null) adListener.onAdLoaded();
    }
}
