// Stand-in for Google Mobile Ads' AdRequest: an ad service not served here; no ad ever loads.
package com.google.android.gms.ads;

/**
 * A request for one ad, made with new AdRequest.Builder().build().
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
