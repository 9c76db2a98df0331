/*
 * Receives the result of the interstitial load started by FullScreenAds. It stores the ad in the
 * shared static field on success or clears it on failure, and sets MyApplicationClass.galleryimage
 * to match.
 */
package com.dalladex.bikesapp;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class FullScreenAdsLoadCallback extends InterstitialAdLoadCallback
{
    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        // The interstitialAd_admob reference stays null until
        // an ad is loaded.
        FullScreenAds.interstitialAd_admob = interstitialAd;
        MyApplicationClass.galleryimage=true;
    }
    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        // Handle the error
        FullScreenAds.interstitialAd_admob = null;
        // Failure also drops any ad kept from an earlier load, so every reader must null-check the
        // field.
        MyApplicationClass.galleryimage = false;
    }

    public FullScreenAdsLoadCallback() {}
}
