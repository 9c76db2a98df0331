package com.dalladex.bikesapp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's ad-consent gate: the user's answer is kept under "consent", and the screens ask for ads only when it is true.
 */
public class AdmobConsent {

    public static SharedPreferences sharedPreferences_consent;
    public final Activity activity;

    public AdmobConsent(Activity activity) {
        this.activity = activity;
        sharedPreferences_consent = activity.getSharedPreferences("admob_consent", Context.MODE_PRIVATE);
        // Ask once, on the first start
        if (!sharedPreferences_consent.contains("consent")) {
            showConsent();
        }
    }

    public void showConsent() {
        new AlertDialog.Builder(activity)
                .setTitle("Ads")
                .setMessage("May " + activity.getString(R.string.app_name) + " show you ads? You can change this with the consent icon on the home screen.")
                .setPositiveButton("Yes", (dialog, which) -> saveConsent(true))
                .setNegativeButton("No", (dialog, which) -> saveConsent(false))
                .setCancelable(false)
                .show();
    }

    private void saveConsent(boolean consent) {
        sharedPreferences_consent.edit().putBoolean("consent", consent).apply();
    }
}
