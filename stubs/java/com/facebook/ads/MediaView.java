// Stand-in for the Facebook Audience Network SDK's MediaView: an ad service that can't be had here; no ad ever loads.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Where a native ad's picture or video would show. No ad loads, so it stays empty.
 */
public class MediaView extends View {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
