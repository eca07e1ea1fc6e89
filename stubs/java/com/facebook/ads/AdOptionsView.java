// Stand-in for the Facebook Audience Network SDK's AdOptionsView: an ad service that can't be had here; no ad ever loads.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Where an ad's choices icon would show. No ad loads, so it stays empty.
 */
public class AdOptionsView extends View {

    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout adLayout) {
        super(context);
    }
}
