/* Stand-in for Google Mobile Ads (not served here): a plain ad service that never fills, so the app runs its no-ad paths. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
