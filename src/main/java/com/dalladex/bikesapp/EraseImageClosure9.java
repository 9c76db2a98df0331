package com.dalladex.bikesapp;

import android.widget.SeekBar;

class EraseImageClosure9 implements SeekBar.OnSeekBarChangeListener {
    public final EraseImage eraseImage;

    public EraseImageClosure9(EraseImage eraseImage) {
        this.eraseImage = eraseImage;
    }

    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        eraseImage.eraserImplementation.setPaintStrokeWidth(i + 8);
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
