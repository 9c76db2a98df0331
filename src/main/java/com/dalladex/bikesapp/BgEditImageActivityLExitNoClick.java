/*
 * Click handler that hides the landscape background editor's exit layout and does nothing else,
 * leaving the editor open and its state unchanged.
 */
package com.dalladex.bikesapp;

import android.view.View;

class BgEditImageActivityLExitNoClick implements View.OnClickListener {
    public final BgEditImageActivityL activity;


    public BgEditImageActivityLExitNoClick(final BgEditImageActivityL activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.exitLayout.setVisibility(View.INVISIBLE);
    }
}
