/*
 * Switches the crop view to a free aspect ratio. It also swaps the highlight from the square
 * button to the free-size button, the reverse of the square-crop handler.
 */
package com.dalladex.bikesapp;

import android.view.View;

class FrameEditImageActivityFreeSizeClick implements View.OnClickListener {
    public final FrameEditImageActivity activity;

    public FrameEditImageActivityFreeSizeClick(FrameEditImageActivity frameEditImageActivity) {
        this.activity = frameEditImageActivity;
    }

    public void onClick(View view) {
        activity.cropImageView.setFixedAspectRatio(false);
        activity.squareCropButton.setTextColor(activity.getResources().getColor(R.color.unselected));
        activity.freeSizeButton.setTextColor(activity.getResources().getColor(R.color.selected));
    }
}
