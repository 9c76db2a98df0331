package com.dalladex.bikesapp;

import android.view.View;

class FrameEditImageActivityClosure6 implements View.OnClickListener {
    public final FrameEditImageActivity activity;

    public FrameEditImageActivityClosure6(FrameEditImageActivity frameEditImageActivity) {
        this.activity = frameEditImageActivity;
    }

    public void onClick(View view) {
        activity.exitLayout.setVisibility(4);
    }
}
