package com.dalladex.bikesapp;

import android.widget.SeekBar;

class FrameEditImageActivityClosure8 implements SeekBar.OnSeekBarChangeListener {
    public final FrameEditImageActivity activity;

    public FrameEditImageActivityClosure8(FrameEditImageActivity frameEditImageActivity) {
        this.activity = frameEditImageActivity;
    }

    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // Maps the progress onto an alpha starting at 127
        FrameEditImageActivity.access$setAlpha(activity, (int) ((float) (i / 2 + 127)));
        activity.erasedImageView.setImageAlpha(FrameEditImageActivity.getAlphaValue(activity));
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
