package com.dalladex.bikesapp.util;

import android.widget.ImageView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Fills the ad view as PopulateUnifiedNativeAdView does and shows the ad's icon on the screen's own ad button.
 */
public class PopulateUnifiedNativeAdViewIcon {

    public PopulateUnifiedNativeAdViewIcon(NativeAd nativeAd, NativeAdView adView, ImageView adIconButton) {
        new PopulateUnifiedNativeAdView(nativeAd, adView);
        if (nativeAd.getIcon() != null) {
            adIconButton.setImageDrawable(nativeAd.getIcon().getDrawable());
        }
    }
}
