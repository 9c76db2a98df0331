/* Stand-in for Google Mobile Ads (not served here): a plain ad service that never fills, so the app runs its no-ad paths. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A banner slot: a real view so that layouts inflate it; it stays empty. */
public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        // no ad to give: the slot stays empty
    }

    public void destroy() {
        removeAllViews();
    }
}
