package com.dalladex.bikesapp;

import android.view.View;

class BgEditImageActivityClosure3 implements View.OnClickListener {
    public final BgEditImageActivity activity;


    public BgEditImageActivityClosure3(final BgEditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.exitLayout.setVisibility(4);
        this.activity.finish();
    }
}
