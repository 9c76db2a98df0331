/*
 * Locks the crop view to a fixed aspect ratio and highlights the square button over the free-size
 * one. It mirrors the free-size handler so only one of the two looks selected.
 */
package com.dalladex.bikesapp;

import android.view.View;

class FrameEditImageActivitySquareCropClick implements View.OnClickListener {
    public final FrameEditImageActivity activity;

    public FrameEditImageActivitySquareCropClick(FrameEditImageActivity frameEditImageActivity) {
        this.activity = frameEditImageActivity;
    }

    public void onClick(View view) {
        activity.cropImageView.setFixedAspectRatio(true);
        activity.squareCropButton.setTextColor(activity.getResources().getColor(R.color.selected));
        activity.freeSizeButton.setTextColor(activity.getResources().getColor(R.color.unselected));
    }
}
