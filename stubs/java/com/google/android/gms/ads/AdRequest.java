/* Stand-in for Google Mobile Ads (not served here): a plain ad service that never fills, so the app runs its no-ad paths. */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    /** Hands the caller the failure that a service with no ad to give answers, on the main thread. */
    public static void noFill(Consumer<LoadAdError> onFailed) {
        new Handler(Looper.getMainLooper()).post(() -> onFailed.accept(new LoadAdError(ERROR_CODE_NO_FILL, "No fill.")));
    }
}
