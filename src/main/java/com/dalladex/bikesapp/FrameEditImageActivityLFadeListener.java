package com.dalladex.bikesapp;

import android.widget.SeekBar;

/**
 * Maps the seek bar progress to the alpha of the erased image.
 */
class FrameEditImageActivityLFadeListener implements SeekBar.OnSeekBarChangeListener {
    public final FrameEditImageActivityL activity;
    public FrameEditImageActivityLFadeListener(FrameEditImageActivityL activity) {
        this.activity = activity;
    }
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Set the new alpha value here
        FrameEditImageActivityL.accessSetAlpha(activity,(progress / 2 + 127));
        // The value is stored and then read back. Progress 0 gives 127 and 100 gives 177, and odd
        // progress rounds down.
        activity.erasedImageView.setImageAlpha(FrameEditImageActivityL.getAlpha(activity));
    }
    public void onStartTrackingTouch(SeekBar seekBar) {
    }
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
