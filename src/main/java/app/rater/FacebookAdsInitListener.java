package app.rater;

import com.facebook.ads.AudienceNetworkAds;

import timber.log.Timber;

public class FacebookAdsInitListener implements AudienceNetworkAds.InitListener {
    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result) {
        // Logs the result message under the Audience Network tag.
        Timber.tag("FBAudienceNetwork").d(result.getMessage());

    }
}
