/* Stand-in for Google Mobile Ads (not served here): a plain ad service that never fills, so the app runs its no-ad paths. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
