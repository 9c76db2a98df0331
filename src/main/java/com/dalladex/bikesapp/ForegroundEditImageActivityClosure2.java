package com.dalladex.bikesapp;

import android.view.View;

class ForegroundEditImageActivityClosure2 implements View.OnClickListener {
    public final ForegroundEditImageActivity activity;

    public ForegroundEditImageActivityClosure2(ForegroundEditImageActivity foregroundEditImageActivity) {
        this.activity = foregroundEditImageActivity;
    }

    public void onClick(View view) {
        activity.exitLayout.setVisibility(4);
    }
}
