package com.dalladex.bikesapp;

class BgEditImageActivityClosure implements Runnable {
    public final BgEditImageActivity activity;


    public BgEditImageActivityClosure(final BgEditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.framesScrollView.smoothScrollTo(this.activity.selectedFrameButton.getLeft(), 0);
    }
}
