/*
 * Rotates the crop view's image by 90 degrees on each click and flashes the rotate button in the
 * selected color for 200 ms.
 */
package com.dalladex.bikesapp;

import android.os.Handler;
import android.view.View;

/**
 * Rotates the image in the crop view by 90 degrees, briefly highlighting the button.
 */
class FrameEditImageActivityLRotateClick implements View.OnClickListener {
    public final FrameEditImageActivityL activity;
    public FrameEditImageActivityLRotateClick(FrameEditImageActivityL activity) {
        this.activity = activity;
    }
    public void onClick(View v) {
        activity.rotateButton.setTextColor(activity.getResources().getColor(R.color.selected));

        Handler handler = new Handler();
        // The color reset is posted first but runs only after the delay, while the rotation below
        // happens at once.
        handler.postDelayed(new Runnable() {
            public void run() {
                activity.rotateButton.setTextColor(activity.getResources().getColor(R.color.unselected));

            }
        }, 200);

        activity.cropImageView.rotateImage(90);
    }
}
