package com.dalladex.bikesapp;

/**
 * Shows the landscape backgrounds in a grid and opens the landscape background editor for the chosen one.
 */
public class BackgroundFrameFragmentL extends FrameFragmentL {

    public BackgroundFrameFragmentL() {
        editorClass = BgEditImageActivityL.class;
        category = "background";
        frameImages = new int[]{
                R.drawable.lbg_1, R.drawable.lbg_2, R.drawable.lbg_3,
                R.drawable.lbg_4, R.drawable.lbg_5, R.drawable.lbg_6,
                R.drawable.lbg_7, R.drawable.lbg_8, R.drawable.lbg_9,
                R.drawable.lbg_10, R.drawable.lbg_11, R.drawable.lbg_12,
                R.drawable.lbg_13, R.drawable.lbg_14, R.drawable.lbg_15,
                R.drawable.lbg_16, R.drawable.lbg_17, R.drawable.lbg_18,
                R.drawable.lbg_19, R.drawable.lbg_20
        };
    }
}
