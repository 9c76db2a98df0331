package com.dalladex.bikesapp;

import android.view.View;

class FrameEditImageActivityClosure2 implements View.OnClickListener {
    public final FrameEditImageActivity activity;

    public FrameEditImageActivityClosure2(FrameEditImageActivity frameEditImageActivity) {
        this.activity = frameEditImageActivity;
    }

    public void onClick(View view) {
        activity.cropImageView.setFixedAspectRatio(true);
        activity.squareCropButton.setTextColor(activity.getResources().getColor(R.color.selected));
        activity.freeSizeButton.setTextColor(activity.getResources().getColor(R.color.unselected));
    }
}
