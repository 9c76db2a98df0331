/*
 * Turns seek bar progress into an image alpha, stores it on the activity, then reads the stored
 * value back and applies it to the erased-image view.
 */
package com.dalladex.bikesapp;

import android.widget.SeekBar;

class BgEditImageActivityFadeListener implements SeekBar.OnSeekBarChangeListener {
    public final BgEditImageActivity activity;


    public BgEditImageActivityFadeListener(final BgEditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // The progress is halved with integer division and 127 is added, so progress 0 gives 127
        // and progress 100 gives 50 + 127 = 177.
        final int alpha = progress / 2 + 127;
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
