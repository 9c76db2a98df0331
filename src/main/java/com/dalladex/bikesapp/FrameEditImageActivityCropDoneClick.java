/*
 * Handles the crop screen's done button. It disables the button and marks it selected, then after
 * 400 ms crops the image, saves it as a temporary file and hides the crop layout. The saved path
 * is then loaded into the erased image view and pinch or drag gestures are set up on it.
 */
package com.dalladex.bikesapp;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

class FrameEditImageActivityCropDoneClick implements View.OnClickListener {
    public final FrameEditImageActivity activity;

    public FrameEditImageActivityCropDoneClick(FrameEditImageActivity frameEditImageActivity) {
        this.activity = frameEditImageActivity;
    }

    public void onClick(View view) {
        // Disabled so repeated taps can't queue several crop-and-save runs; nothing here turns it
        // back on.
        activity.doneButton.setEnabled(false);
        activity.doneButton.setTextColor(activity.getResources().getColor(R.color.selected));
        // The Handler posts to the current thread's looper, so the delayed work runs on the UI
        // thread after the selected color has had a chance to draw.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Bitmap croppedImage = activity.cropImageView.getCroppedImage();
                // The saved path is kept on the activity as imageUri for later steps.
                activity.imageUri = FrameEditImageActivity.accessSaveBitmapAsTemp(activity, croppedImage);
                activity.cropLayout.setVisibility(View.INVISIBLE);
                activity.doneButton.setTextColor(activity.getResources().getColor(R.color.unselected));
                String e = activity.imageUri;
                System.out.println("croppedImagePath : " + e);
                FrameEditImageActivity.accessSettingGalleryImageToImageView(activity, e);
                // Switches to matrix scaling before the gestures are initialized on the following
                // step.
                if (activity.erasedImageView.getScaleType() != ImageView.ScaleType.MATRIX) {
                    activity.erasedImageView.setScaleType(ImageView.ScaleType.MATRIX);
                }
                activity.initialize_sinnleImagesGesture();
                MyApplicationClass.galleryimage = false;
            }
        }, 400);
    }
}
