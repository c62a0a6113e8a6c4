package app.rater;

import com.facebook.ads.AudienceNetworkAds;

public class FacebookAdsInitListener implements AudienceNetworkAds.InitListener {
    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result) {
        // Sets the tag on each entry, then passes on the result message.
        for (m.a.a.b tree : m.a.a.b) {
            tree.a_4.set("FBAudienceNetwork");
        }
        m.a.a.c.a(result.getMessage());

    }
}
