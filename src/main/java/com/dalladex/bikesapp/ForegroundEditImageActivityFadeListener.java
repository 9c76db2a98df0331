/*
 * Maps a seek bar's progress to an image alpha for the foreground editor's erased image view.
 * Progress 100 gives 100 / 2 + 127 = 177, and integer division makes 101 give 177 too.
 */
package com.dalladex.bikesapp;

import android.widget.SeekBar;

class ForegroundEditImageActivityFadeListener implements SeekBar.OnSeekBarChangeListener {
    public final ForegroundEditImageActivity activity;

    public ForegroundEditImageActivityFadeListener(ForegroundEditImageActivity foregroundEditImageActivity) {
        this.activity = foregroundEditImageActivity;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Maps the progress onto an alpha starting at 127
        ForegroundEditImageActivity.setAlphaValue(activity, progress / 2 + 127);
        // Reads the alpha back through the activity instead of reusing the computed value, so the
        // view shows whatever the activity actually stored.
        activity.erasedImageView.setImageAlpha(ForegroundEditImageActivity.getAlpha(activity));
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
