// Stand-in for the Facebook Audience Network SDK's Ad: an ad service that can't be had here; no ad ever loads.
package com.facebook.ads;

/**
 * Common type of every ad, handed back to the listeners.
 */
public interface Ad {
}
