// Stand-in for the ad SDK's AdRequest, which is not served here; an ad service is not rebuilt.
// No ad is ever requested, so the request agent that the app sets is not kept.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public Builder setRequestAgent(String requestAgent) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
