/*
 * Smoothly scrolls the frames strip sideways so that it lines up with the left edge of the
 * selected frame button.
 */
package com.dalladex.bikesapp;

class BgEditImageActivityFrameScroll implements Runnable {
    public final BgEditImageActivity activity;


    public BgEditImageActivityFrameScroll(final BgEditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.framesScrollView.smoothScrollTo(this.activity.selectedFrameButton.getLeft(), 0);
    }
}
