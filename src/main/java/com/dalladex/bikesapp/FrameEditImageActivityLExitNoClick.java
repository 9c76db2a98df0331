/*
 * Dismisses the exit prompt by hiding its layout, leaving the editor open and unchanged.
 */
package com.dalladex.bikesapp;

import android.view.View;

/**
 * Hides the exit dialog.
 */
class FrameEditImageActivityLExitNoClick implements View.OnClickListener {
    public final FrameEditImageActivityL activity;
    public FrameEditImageActivityLExitNoClick(FrameEditImageActivityL activity) {
        this.activity = activity;
    }
    public void onClick(View v) {
        activity.exitLayout.setVisibility(View.INVISIBLE);
    }
}
