package com.dalladex.bikesapp;

import android.view.View;

class BgEditImageActivityLClosure3 implements View.OnClickListener {
    public final BgEditImageActivityL activity;


    public BgEditImageActivityLClosure3(final BgEditImageActivityL activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.exitLayout.setVisibility(4);
        this.activity.finish();
    }
}
