package com.dalladex.bikesapp;

import android.view.View;

class CropViewActivityClosure6 implements View.OnClickListener {
    public final CropViewActivity activity;

    public CropViewActivityClosure6(CropViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.doneButton.setEnabled(true);
        this.activity.cropAdLayout.setVisibility(4);
        this.activity.Reset();
        CropViewActivity.getShakeAnimation(this.activity).reset();
        CropViewActivity.getShakeAnimation(this.activity).cancel();
    }
}
