package com.dalladex.bikesapp;

import android.view.View;

class EraseImageClosure8 implements View.OnClickListener {
    public final EraseImage eraseImage;

    public EraseImageClosure8(EraseImage eraseImage) {
        this.eraseImage = eraseImage;
    }

    public void onClick(final View view) {
        eraseImage.ResetColourUndoRedoBgColor(view, true);
        eraseImage.handler.postDelayed(new Runnable() {
            public void run() {
                eraseImage.ResetColourUndoRedoBgColor(view, false);
            }
        }, 300);
        if (!eraseImage.initialized) {
            eraseImage.initialized = true;
            eraseImage.bgColorButton.setImageResource(R.drawable.trans_icon1);
            eraseImage.mainLayout.setBackgroundResource(R.drawable.transparent_2);
            return;
        }
        eraseImage.initialized = false;
        eraseImage.bgColorButton.setImageResource(R.drawable.trans_icon2);
        eraseImage.mainLayout.setBackgroundResource(R.drawable.transparent_1);
    }
}
