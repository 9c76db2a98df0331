/*
 * Scrolls the frames strip so the selected frame button's left edge sits at the start. The
 * button's position is read only when this runs, so it should be posted after layout.
 */
package com.dalladex.bikesapp;

class FrameEditImageActivityFrameScroll implements Runnable {
    public final FrameEditImageActivity activity;

    public FrameEditImageActivityFrameScroll(FrameEditImageActivity frameEditImageActivity) {
        this.activity = frameEditImageActivity;
    }

    public void run() {
        activity.framesScrollView.smoothScrollTo(activity.selectedFrameButton.getLeft(), 0);
    }
}
