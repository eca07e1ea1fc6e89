// Stand-in for the Facebook Audience Network SDK's AdError: an ad service that can't be had here; no ad ever loads.
package com.facebook.ads;

/**
 * Why an ad did not load. Here every load ends in NO_FILL.
 */
public class AdError {

    public static final AdError NO_FILL = new AdError(1001, "No fill");

    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
