/*
 * Turns seek bar progress into an image alpha, stores it on the activity, then reads the stored
 * value back and applies it to the erased-image view.
 */
package com.dalladex.bikesapp;

import android.widget.SeekBar;

class BgEditImageActivityLFadeListener implements SeekBar.OnSeekBarChangeListener {
    public final BgEditImageActivityL activity;


    public BgEditImageActivityLFadeListener(final BgEditImageActivityL activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // The progress is halved with integer division and 127 is added, so progress 0 gives 127
        // and progress 100 gives 50 + 127 = 177.
        final int alpha = progress / 2 + 127;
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
