package com.dalladex.bikesapp;

import android.content.Intent;
import android.view.View;

class CropViewActivityClosure8 implements View.OnClickListener {
    public final CropViewActivity activity;

    public CropViewActivityClosure8(CropViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.exitLayout.setVisibility(4);
        if (!this.activity.category.equals("facecut")) {
            Intent i = new Intent(this.activity, SelectFrameActivity.class);
            if (this.activity.category.equals("background")) {
                i.putExtra("value", "background");
                if (this.activity.imageType.equals("p")) {
                    i.putExtra("ori", "p");
                } else {
                    i.putExtra("ori", "l");
                }
            } else if (this.activity.category.equals("foreGround")) {
                i.putExtra("value", "foreGround");
            } else if (this.activity.category.equals("frame")) {
                i.putExtra("value", "frame");
            }
            this.activity.startActivity(i);
        }
        MyApplicationClass.galleryimage = false;
        this.activity.finish();
    }
}
