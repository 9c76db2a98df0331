package com.dalladex.bikesapp;

import android.view.View;

class CropViewActivityClosure7 implements View.OnClickListener {
    public final CropViewActivity activity;

    public CropViewActivityClosure7(CropViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.exitLayout.setVisibility(4);
        this.activity.Reset();
        this.activity.CropAction();
    }
}
