package com.dalladex.bikesapp;

class FrameEditImageActivityClosure5 implements Runnable {
    public final FrameEditImageActivity activity;

    public FrameEditImageActivityClosure5(FrameEditImageActivity frameEditImageActivity) {
        this.activity = frameEditImageActivity;
    }

    public void run() {
        activity.framesScrollView.smoothScrollTo(activity.selectedFrameButton.getLeft(), 0);
    }
}
