package com.dalladex.bikesapp;

class ForegroundEditImageActivityClosure implements Runnable {
    public final ForegroundEditImageActivity activity;

    public ForegroundEditImageActivityClosure(ForegroundEditImageActivity frameEditImageActivity) {
        this.activity = frameEditImageActivity;
    }

    public void run() {
        activity.framesScrollView.smoothScrollTo(activity.selectedFrameButton.getLeft(), 0);
    }
}
