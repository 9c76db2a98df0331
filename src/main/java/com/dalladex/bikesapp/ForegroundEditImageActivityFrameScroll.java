/*
 * Runnable that smoothly scrolls the frames strip so the selected frame button's left edge is at
 * its start; the position is read when it runs.
 */
package com.dalladex.bikesapp;

class ForegroundEditImageActivityFrameScroll implements Runnable {
    public final ForegroundEditImageActivity activity;

    public ForegroundEditImageActivityFrameScroll(ForegroundEditImageActivity foregroundEditImageActivity) {
        this.activity = foregroundEditImageActivity;
    }

    public void run() {
        activity.framesScrollView.smoothScrollTo(activity.selectedFrameButton.getLeft(), 0);
    }
}
