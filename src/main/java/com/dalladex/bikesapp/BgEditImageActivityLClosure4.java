package com.dalladex.bikesapp;

import android.widget.SeekBar;

class BgEditImageActivityLClosure4 implements SeekBar.OnSeekBarChangeListener {
    public final BgEditImageActivityL activity;


    public BgEditImageActivityLClosure4(final BgEditImageActivityL activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int n, final boolean b) {
        final int alpha = (int) (float) (n / 2 + 127);
        BgEditImageActivityL.setAlpha(this.activity, alpha);
        this.activity.erasedImage.setImageAlpha(BgEditImageActivityL.getAlpha(this.activity));
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
    }
}
