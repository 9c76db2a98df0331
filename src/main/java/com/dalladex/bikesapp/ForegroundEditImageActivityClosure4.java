package com.dalladex.bikesapp;

import android.widget.SeekBar;

class ForegroundEditImageActivityClosure4 implements SeekBar.OnSeekBarChangeListener {
    public final ForegroundEditImageActivity activity;

    public ForegroundEditImageActivityClosure4(ForegroundEditImageActivity foregroundEditImageActivity) {
        this.activity = foregroundEditImageActivity;
    }

    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // Maps the progress onto an alpha starting at 127
        ForegroundEditImageActivity.setAlphaValue(activity, (int) ((float) (i / 2 + 127)));
        activity.erasedImageView.setImageAlpha(ForegroundEditImageActivity.getAlpha(activity));
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
