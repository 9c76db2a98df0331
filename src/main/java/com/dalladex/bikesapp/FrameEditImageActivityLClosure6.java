package com.dalladex.bikesapp;

import android.view.View;

/**
 * Hides the exit dialog.
 */
class FrameEditImageActivityLClosure6 implements View.OnClickListener {
    public final FrameEditImageActivityL activity;
    public FrameEditImageActivityLClosure6(FrameEditImageActivityL activity) {
        this.activity = activity;
    }
    public void onClick(View v) {
        activity.exitLayout.setVisibility(View.INVISIBLE);
    }
}
