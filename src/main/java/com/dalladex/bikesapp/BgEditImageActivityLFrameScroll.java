/*
 * Smoothly scrolls the frames strip sideways so that it lines up with the left edge of the
 * selected frame view.
 */
package com.dalladex.bikesapp;

class BgEditImageActivityLFrameScroll implements Runnable {
    public final BgEditImageActivityL activity;


    public BgEditImageActivityLFrameScroll(final BgEditImageActivityL activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.framesScrollView.smoothScrollTo(this.activity.selectedFrame.getLeft(), 0);
    }
}
