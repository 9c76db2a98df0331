package com.dalladex.bikesapp;

import android.view.View;

class FrameEditImageActivityClosure7 implements View.OnClickListener {
    public final FrameEditImageActivity activity;

    public FrameEditImageActivityClosure7(FrameEditImageActivity frameEditImageActivity) {
        this.activity = frameEditImageActivity;
    }

    public void onClick(View view) {
        activity.exitLayout.setVisibility(4);
        MyApplicationClass.galleryimage = false;
        activity.finish();
    }
}
