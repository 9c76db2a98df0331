/*
 * A task that smoothly scrolls the frames scroll view horizontally to the selected frame button's
 * left offset.
 */
package com.dalladex.bikesapp;

/**
 * Scrolls the frame list to the selected frame.
 */
class FrameEditImageActivityLFrameScroll implements Runnable {
    public final FrameEditImageActivityL activity;
    public FrameEditImageActivityLFrameScroll(FrameEditImageActivityL activity) {
        this.activity = activity;
    }

    public void run() {
        activity.framesScrollView.smoothScrollTo(activity.selectedFrameButton.getLeft(), 0);
    }
}
