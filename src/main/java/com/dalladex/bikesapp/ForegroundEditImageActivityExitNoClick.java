/*
 * Click handler for the foreground editor that only makes its exit layout invisible; unlike the
 * yes handler, it does not finish the activity.
 */
package com.dalladex.bikesapp;

import android.view.View;

class ForegroundEditImageActivityExitNoClick implements View.OnClickListener {
    public final ForegroundEditImageActivity activity;

    public ForegroundEditImageActivityExitNoClick(ForegroundEditImageActivity foregroundEditImageActivity) {
        this.activity = foregroundEditImageActivity;
    }

    public void onClick(View view) {
        activity.exitLayout.setVisibility(View.INVISIBLE);
    }
}
