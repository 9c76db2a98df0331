/*
 * A click handler for the crop screen's done button. It disables the button, then after 400 ms
 * takes the cropped bitmap from the crop view and saves it through the activity. It then hides the
 * crop layout and shows the saved image in the editor.
 */
package com.dalladex.bikesapp;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

/**
 * Saves the cropped image after a short delay and shows it in the editor.
 */
class FrameEditImageActivityLCropDoneClick implements View.OnClickListener {
    public final FrameEditImageActivityL activity;
    public FrameEditImageActivityLCropDoneClick(FrameEditImageActivityL activity) {
        this.activity = activity;
    }
    public void onClick(View v) {
        // Disabling first stops further taps on the button from posting more crops during the
        // delay.
        activity.doneButton.setEnabled(false);
        activity.doneButton.setTextColor(activity.getResources().getColor(R.color.selected));

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {

                Bitmap croppedImage = activity.cropImageView.getCroppedImage();
                // The saved path is kept on the activity and read back below to load the image
                // view.
                activity.pendingPath = FrameEditImageActivityL.accessSaveBitmapAsTemp(activity, croppedImage);

                activity.cropLayout.setVisibility(View.INVISIBLE);

                activity.doneButton.setTextColor(activity.getResources().getColor(R.color.unselected));

                String croppedImagePath = activity.pendingPath;
                System.out.println("croppedImagePath : " + croppedImagePath);
                FrameEditImageActivityL.accessSettingGalleryImageToImageView(activity,croppedImagePath);
                // Clears the shared gallery flag once the cropped image is shown.
                MyApplicationClass.galleryimage = false;
            }
        }, 400);
    }
}
