package com.dalladex.bikesapp;

import android.view.View;

class EraseImageClosure7 implements View.OnClickListener {
    public final EraseImage eraseImage;

    public EraseImageClosure7(EraseImage eraseImage) {
        this.eraseImage = eraseImage;
    }

    public void onClick(View view) {
        eraseImage.ResetColour(view, true);
        eraseImage.eraserImplementation.autoeraserState = false;
        eraseImage.eraserImplementation.eraserState = false;
        eraseImage.eraserImplementation.zoomState = true;
        eraseImage.eraserImplementation.repairState = false;
        eraseImage.eraserImplementation.UpdateCategoryBrush(false, false);
        eraseImage.threshold_layout.setVisibility(4);
        eraseImage.brush_offset_layout.setVisibility(4);
        eraseImage.smoothness_layout.setVisibility(4);
    }
}
