package com.dalladex.bikesapp;

import android.view.View;

class EraseImageClosure6 implements View.OnClickListener {
    public final EraseImage eraseImage;

    public EraseImageClosure6(EraseImage eraseImage) {
        this.eraseImage = eraseImage;
    }

    public void onClick(View view) {
        eraseImage.ResetColour(view, true);
        eraseImage.eraserImplementation.autoeraserState = false;
        eraseImage.eraserImplementation.eraserState = false;
        eraseImage.eraserImplementation.zoomState = false;
        eraseImage.eraserImplementation.repairState = true;
        eraseImage.eraserImplementation.setMode(1);
        eraseImage.eraserImplementation.UpdateCategoryBrush(true, false);
        eraseImage.threshold_layout.setVisibility(4);
        eraseImage.brush_offset_layout.setVisibility(0);
        eraseImage.smoothness_layout.setVisibility(4);
    }
}
