/*
 * Locks the crop view to a fixed aspect ratio and marks the square button selected and the
 * free-size button unselected, the reverse of the free-size handler.
 */
package com.dalladex.bikesapp;

import android.view.View;

/**
 * Switches the crop view to a fixed aspect ratio.
 */
class FrameEditImageActivityLSquareCropClick implements View.OnClickListener {
    public final FrameEditImageActivityL activity;
    public FrameEditImageActivityLSquareCropClick(FrameEditImageActivityL activity) {
        this.activity = activity;
    }
    public void onClick(View v) {
        activity.cropImageView.setFixedAspectRatio(true);
        activity.squareCropButton.setTextColor(activity.getResources().getColor(R.color.selected));
        activity.freeSizeButton.setTextColor(activity.getResources().getColor(R.color.unselected));
    }
}
