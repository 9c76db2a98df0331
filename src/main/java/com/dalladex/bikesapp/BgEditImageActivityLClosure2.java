package com.dalladex.bikesapp;

import android.view.View;

class BgEditImageActivityLClosure2 implements View.OnClickListener {
    public final BgEditImageActivityL activity;


    public BgEditImageActivityLClosure2(final BgEditImageActivityL activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.exitLayout.setVisibility(4);
    }
}
