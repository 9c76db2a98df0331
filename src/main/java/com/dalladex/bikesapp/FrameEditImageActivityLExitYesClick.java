/*
 * Confirms leaving the editor: hides the exit prompt, clears the shared gallery flag, then
 * finishes the activity.
 */
package com.dalladex.bikesapp;

import android.view.View;

/**
 * Hides the exit dialog and closes the editor.
 */
class FrameEditImageActivityLExitYesClick implements View.OnClickListener {
    public final FrameEditImageActivityL activity;
    public FrameEditImageActivityLExitYesClick(FrameEditImageActivityL activity) {
        this.activity = activity;
    }
    public void onClick(View v) {
        activity.exitLayout.setVisibility(View.INVISIBLE);
        // The field is static, so it keeps its value after this activity finishes unless it is
        // cleared here.
        MyApplicationClass.galleryimage = false;
        activity.finish();
    }
}
