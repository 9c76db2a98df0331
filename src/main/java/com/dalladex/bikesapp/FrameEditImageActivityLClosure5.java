package com.dalladex.bikesapp;

/**
 * Scrolls the frame list to the selected frame.
 */
class FrameEditImageActivityLClosure5 implements Runnable {
    public final FrameEditImageActivityL activity;
    public FrameEditImageActivityLClosure5(FrameEditImageActivityL activity) {
        this.activity = activity;
    }

    public void run() {
        activity.framesScrollView.smoothScrollTo(activity.selectedFrameButton.getLeft(), 0);
    }
}
