/*
 * Switches the crop view to a free aspect ratio. It swaps the highlight colors so the free-size
 * button shows selected and the square button unselected, mirroring the square-crop handler.
 */
package com.dalladex.bikesapp;

import android.view.View;

/**
 * Switches the crop view to a free aspect ratio.
 */
class FrameEditImageActivityLFreeSizeClick implements View.OnClickListener {
    public final FrameEditImageActivityL activity;
    public FrameEditImageActivityLFreeSizeClick(FrameEditImageActivityL activity) {
        this.activity = activity;
    }
    public void onClick(View v) {
        activity.cropImageView.setFixedAspectRatio(false);
        activity.squareCropButton.setTextColor(activity.getResources().getColor(R.color.unselected));
        activity.freeSizeButton.setTextColor(activity.getResources().getColor(R.color.selected));
    }
}
