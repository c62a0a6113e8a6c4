/*
 * Here initialize() only calls a listener if one was set, with a fixed message, and InitResult
 * lacks the SDK's isSuccess().
 */
package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Audience Network SDK's start-up. There is no ad network here: initialize()
 * reports at once to the listener that nothing was initialised.
 */
public final class AudienceNetworkAds {
    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public static final class InitResult {
        private final String message;

        InitResult(String message) { this.message = message; }

        public String getMessage() { return message; }
    }

    public static final class InitSettingsBuilder {
        private InitListener listener;

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        public void initialize() {
            if (listener != null) listener.onInitialized(new InitResult("Stand-in: no ad network to initialize"));
        }
    }

    public static InitSettingsBuilder buildInitSettings(Context context) { return new InitSettingsBuilder(); }
}
