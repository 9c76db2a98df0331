/*
 * Maps the frame editor's seek bar progress to the erased image's alpha. Progress 0 gives 127, and
 * progress 200 gives 200 / 2 + 127 = 227.
 */
package com.dalladex.bikesapp;

import android.widget.SeekBar;

class FrameEditImageActivityFadeListener implements SeekBar.OnSeekBarChangeListener {
    public final FrameEditImageActivity activity;

    public FrameEditImageActivityFadeListener(FrameEditImageActivity frameEditImageActivity) {
        this.activity = frameEditImageActivity;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Maps the progress onto an alpha starting at 127
        FrameEditImageActivity.setAlphaValue(activity, progress / 2 + 127);
        // The value shown is the one read back through the activity's accessor after it was
        // stored.
        activity.erasedImageView.setImageAlpha(FrameEditImageActivity.getAlphaValue(activity));
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
