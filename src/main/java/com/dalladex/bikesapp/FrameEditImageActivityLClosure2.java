package com.dalladex.bikesapp;

import android.view.View;

/**
 * Switches the crop view to a fixed aspect ratio.
 */
class FrameEditImageActivityLClosure2 implements View.OnClickListener {
    public final FrameEditImageActivityL activity;
    public FrameEditImageActivityLClosure2(FrameEditImageActivityL activity) {
        this.activity = activity;
    }
    public void onClick(View v) {
        activity.cropImageView.setFixedAspectRatio(true);
        activity.squareCropButton.setTextColor(activity.getResources().getColor(R.color.selected));
        activity.freeSizeButton.setTextColor(activity.getResources().getColor(R.color.unselected));
    }
}
