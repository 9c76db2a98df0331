package com.dalladex.bikesapp;

import android.view.View;

class EraseImageClosure4 implements View.OnClickListener {
    public final EraseImage eraseImage;

    public EraseImageClosure4(EraseImage eraseImage) {
        this.eraseImage = eraseImage;
    }

    public void onClick(View view) {
        eraseImage.ResetColour(view, true);
        eraseImage.eraserImplementation.autoeraserState = true;
        eraseImage.eraserImplementation.eraserState = false;
        eraseImage.eraserImplementation.zoomState = false;
        eraseImage.eraserImplementation.repairState = false;
        eraseImage.eraserImplementation.setMode(2);
        eraseImage.eraserImplementation.UpdateCategoryBrush(false, true);
        eraseImage.threshold_layout.setVisibility(0);
        eraseImage.brush_offset_layout.setVisibility(0);
        eraseImage.smoothness_layout.setVisibility(4);
    }
}
