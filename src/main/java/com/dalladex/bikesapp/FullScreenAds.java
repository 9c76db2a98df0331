/*
 * A view that starts loading an AdMob interstitial as soon as it is constructed. The result
 * arrives later in FullScreenAdsLoadCallback, which publishes it through the static
 * interstitialAd_admob field.
 */
package com.dalladex.bikesapp;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class FullScreenAds extends View {

  public   static InterstitialAd interstitialAd_admob;
    /**
     * Field initialisers run after super(context), so getResources is usable here.
     */
    private final String ADMOB_FULL_SCREEN_AD = getResources().getString(R.string.full_screen_ad);
    public void loadAdmobFullScreenAd(Context context){
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getContext(), ADMOB_FULL_SCREEN_AD, adRequest,
                new FullScreenAdsLoadCallback());
    }

    public FullScreenAds(Context context) {
        super(context);
        loadAdmobFullScreenAd(context);
    }
}
