package com.dalladex.bikesapp;

import android.view.View;

class EraseImageClosure5 implements View.OnClickListener {
    public final EraseImage eraseImage;

    public EraseImageClosure5(EraseImage eraseImage) {
        this.eraseImage = eraseImage;
    }

    public void onClick(View view) {
        eraseImage.ResetColour(view, true);
        eraseImage.eraserImplementation.autoeraserState = false;
        eraseImage.eraserImplementation.eraserState = true;
        eraseImage.eraserImplementation.zoomState = false;
        eraseImage.eraserImplementation.repairState = false;
        eraseImage.eraserImplementation.setMode(0);
        eraseImage.eraserImplementation.UpdateCategoryBrush(true, false);
        eraseImage.threshold_layout.setVisibility(4);
        eraseImage.brush_offset_layout.setVisibility(0);
        eraseImage.smoothness_layout.setVisibility(0);
    }
}
