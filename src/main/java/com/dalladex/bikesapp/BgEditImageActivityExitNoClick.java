/*
 * Click handler that makes the portrait background editor's exit layout invisible and does nothing
 * more, so the editor stays open.
 */
package com.dalladex.bikesapp;

import android.view.View;

class BgEditImageActivityExitNoClick implements View.OnClickListener {
    public final BgEditImageActivity activity;


    public BgEditImageActivityExitNoClick(final BgEditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.exitLayout.setVisibility(View.INVISIBLE);
    }
}
