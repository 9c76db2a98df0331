package com.dalladex.bikesapp;

class BgEditImageActivityLClosure implements Runnable {
    public final BgEditImageActivityL activity;


    public BgEditImageActivityLClosure(final BgEditImageActivityL activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.framesScrollView.smoothScrollTo(this.activity.selectedFrame.getLeft(), 0);
    }
}
