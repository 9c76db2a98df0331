/*
 * Click handler for the foreground editor that hides its exit layout and then finishes the
 * activity; the no handler only does the first step.
 */
package com.dalladex.bikesapp;

import android.view.View;

class ForegroundEditImageActivityExitYesClick implements View.OnClickListener {
    public final ForegroundEditImageActivity activity;

    public ForegroundEditImageActivityExitYesClick(ForegroundEditImageActivity foregroundEditImageActivity) {
        this.activity = foregroundEditImageActivity;
    }

    public void onClick(View view) {
        activity.exitLayout.setVisibility(View.INVISIBLE);
        activity.finish();
    }
}
