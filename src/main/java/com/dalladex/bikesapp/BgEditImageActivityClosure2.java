package com.dalladex.bikesapp;

import android.view.View;

class BgEditImageActivityClosure2 implements View.OnClickListener {
    public final BgEditImageActivity activity;


    public BgEditImageActivityClosure2(final BgEditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.exitLayout.setVisibility(4);
    }
}
