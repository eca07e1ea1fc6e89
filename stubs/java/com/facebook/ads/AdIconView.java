// Stand-in for the Facebook Audience Network SDK's AdIconView: an ad service that can't be had here; no ad ever loads.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Where a native ad's icon would show. No ad loads, so it stays empty.
 */
public class AdIconView extends View {

    public AdIconView(Context context) {
        super(context);
    }

    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
