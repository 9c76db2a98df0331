/*
 * Shows an app-open ad when the app comes back to the foreground, by counting started activities
 * through lifecycle callbacks that the constructor registers. fetchAd loads one ad at a time, and
 * only when the "consent" flag in AdmobConsent's shared preferences is true. showAdIfAvailable
 * shows the held ad on the last started activity, and dismissing that ad clears it and fetches the
 * next. If AdmobConsent has not been constructed yet, sharedPreferences_consent is null and
 * nothing is loaded.
 */
package com.dalladex.bikesapp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * The app-open ad: asks for one, and shows it when the app comes to the foreground if one has loaded.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {

    private final My_Application application;
    private AppOpenAd appOpenAd;
    private Activity currentActivity;
    /**
     * Started minus stopped activities, so zero means the app is in the background; moving from
     * screen A to B starts B before A stops, so the count goes 1, 2, 1 and never passes through
     * zero.
     */
    private int startedActivities;
    private boolean isShowingAd;

    public AppOpenManager(My_Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public void fetchAd() {
        // A held ad is never replaced by a new load, and missing or false consent blocks loading
        // entirely.
        if (appOpenAd != null || AdmobConsent.sharedPreferences_consent == null
                || !AdmobConsent.sharedPreferences_consent.getBoolean("consent", false)) {
            return;
        }
        AppOpenAd.load(application, application.getString(R.string.app_open_ad), new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // Only success is handled; after a failed load appOpenAd stays null, and
                        // the next foreground start tries again through showAdIfAvailable.
                        appOpenAd = ad;
                    }
                });
    }

    public void showAdIfAvailable() {
        if (isShowingAd || appOpenAd == null) {
            fetchAd();
            return;
        }
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Clearing the ad lets the non-null check in fetchAd pass, so the next ad can
                // load.
                appOpenAd = null;
                isShowingAd = false;
                fetchAd();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                isShowingAd = true;
            }
        });
        // currentActivity is the activity whose start triggered this call, set just before it in
        // onActivityStarted.
        appOpenAd.show(currentActivity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        // The app comes to the foreground when its first activity starts
        if (startedActivities++ == 0) {
            showAdIfAvailable();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The activity is cleared only if it is still the current one, so a destroyed activity
        // that had been replaced does not wipe out the newer one.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
