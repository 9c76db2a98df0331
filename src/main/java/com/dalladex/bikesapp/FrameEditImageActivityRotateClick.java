/*
 * Turns the crop image by 90 degrees per tap. It briefly highlights the rotate button and restores
 * the unselected color after 200 ms.
 */
package com.dalladex.bikesapp;

import android.os.Handler;
import android.view.View;

class FrameEditImageActivityRotateClick implements View.OnClickListener {
    public final FrameEditImageActivity activity;

    public FrameEditImageActivityRotateClick(FrameEditImageActivity frameEditImageActivity) {
        this.activity = frameEditImageActivity;
    }

    public void onClick(View view) {
        activity.rotateButton.setTextColor(activity.getResources().getColor(R.color.selected));
        new Handler().postDelayed(new Runnable() {
            public void run() {
                activity.rotateButton.setTextColor(activity.getResources().getColor(R.color.unselected));
            }
        }, 200);
        // Rotation happens right away; only the color reset is delayed, so quick repeated taps
        // each rotate by another 90 degrees.
        activity.cropImageView.rotateImage(90);
    }
}
