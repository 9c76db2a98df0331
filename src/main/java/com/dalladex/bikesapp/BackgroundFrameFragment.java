package com.dalladex.bikesapp;

/**
 * Shows the portrait backgrounds in a grid and opens the background editor for the chosen one.
 */
public class BackgroundFrameFragment extends FrameFragment {

    public BackgroundFrameFragment() {
        editorClass = BgEditImageActivity.class;
        category = "background";
        frameImages = new int[]{
                R.drawable.pbg_1, R.drawable.pbg_2, R.drawable.pbg_3,
                R.drawable.pbg_4, R.drawable.pbg_5, R.drawable.pbg_6,
                R.drawable.pbg_7, R.drawable.pbg_8, R.drawable.pbg_9,
                R.drawable.pbg_10, R.drawable.pbg_11, R.drawable.pbg_12,
                R.drawable.pbg_13, R.drawable.pbg_14, R.drawable.pbg_15,
                R.drawable.pbg_16, R.drawable.pbg_17, R.drawable.pbg_18,
                R.drawable.pbg_19, R.drawable.pbg_20, R.drawable.pbg_21
        };
    }
}
