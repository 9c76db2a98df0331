package com.dalladex.bikesapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.dalladex.bikesapp.util.MyApplication;

class EraseImageClosure3 implements View.OnClickListener {
    public final EraseImage eraseImage;

    public EraseImageClosure3(EraseImage eraseImage) {
        this.eraseImage = eraseImage;
    }

    public void onClick(final View view) {
        eraseImage.progressDialog = ProgressDialog.show(eraseImage, "Please Wait", "Image is processing");
        eraseImage.ResetColour(view, true);
        eraseImage.handler.postDelayed(new Runnable() {
            public void run() {
                eraseImage.originalBitmap = eraseImage.eraserImplementation.getBitmap();
                String saveDrawAbleImage = EraseImage.saveImageCrop(eraseImage, eraseImage.originalBitmap);
                System.out.println("#### savedImageUri " + saveDrawAbleImage);
                if (!MyApplication.isApplicationSentToBackground(eraseImage.getApplicationContext())) {
                    Intent intent = new Intent();
                    intent.putExtra("erase_image", saveDrawAbleImage.toString());
                    eraseImage.setResult(-1, intent);
                    eraseImage.finish();
                }
                eraseImage.progressDialog.dismiss();
                eraseImage.ResetColour(view, false);
            }
        }, 500);
    }
}
