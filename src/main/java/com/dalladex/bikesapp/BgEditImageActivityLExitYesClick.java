/*
 * Handles the confirm tap on the exit prompt by hiding the activity's exit layout and then closing
 * the activity.
 */
package com.dalladex.bikesapp;

import android.view.View;

class BgEditImageActivityLExitYesClick implements View.OnClickListener {
    public final BgEditImageActivityL activity;


    public BgEditImageActivityLExitYesClick(final BgEditImageActivityL activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.exitLayout.setVisibility(View.INVISIBLE);
        this.activity.finish();
    }
}
