/*
 * Click handler for the frame editor that only makes its exit layout invisible, so the activity
 * keeps running with its edits intact.
 */
package com.dalladex.bikesapp;

import android.view.View;

class FrameEditImageActivityExitNoClick implements View.OnClickListener {
    public final FrameEditImageActivity activity;

    public FrameEditImageActivityExitNoClick(FrameEditImageActivity frameEditImageActivity) {
        this.activity = frameEditImageActivity;
    }

    public void onClick(View view) {
        activity.exitLayout.setVisibility(View.INVISIBLE);
    }
}
