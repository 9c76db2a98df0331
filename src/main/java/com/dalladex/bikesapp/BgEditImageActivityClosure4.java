package com.dalladex.bikesapp;

import android.widget.SeekBar;

class BgEditImageActivityClosure4 implements SeekBar.OnSeekBarChangeListener {
    public final BgEditImageActivity activity;


    public BgEditImageActivityClosure4(final BgEditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int n, final boolean b) {
        final int alpha = (int) (float) (n / 2 + 127);
        BgEditImageActivity.setAlpha(this.activity, alpha);
        this.activity.erasedImageView.setImageAlpha(BgEditImageActivity.getAlpha(this.activity));
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
    }
}
