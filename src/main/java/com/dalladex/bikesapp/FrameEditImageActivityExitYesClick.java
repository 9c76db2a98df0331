/*
 * Confirms leaving the frame editor: hides the exit prompt, clears the shared gallery-image flag,
 * and finishes the activity.
 */
package com.dalladex.bikesapp;

import android.view.View;

class FrameEditImageActivityExitYesClick implements View.OnClickListener {
    public final FrameEditImageActivity activity;

    public FrameEditImageActivityExitYesClick(FrameEditImageActivity frameEditImageActivity) {
        this.activity = frameEditImageActivity;
    }

    public void onClick(View view) {
        activity.exitLayout.setVisibility(View.INVISIBLE);
        MyApplicationClass.galleryimage = false;
        activity.finish();
    }
}
