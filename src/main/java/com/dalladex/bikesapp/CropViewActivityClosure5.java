package com.dalladex.bikesapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.dalladex.bikesapp.util.MyApplication;

class CropViewActivityClosure5 implements View.OnClickListener {
    public final CropViewActivity activity;

    public CropViewActivityClosure5(CropViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.useImageButton.setEnabled(false);
        this.activity.processDialog = ProgressDialog.show(this.activity, "Please Wait", "Image is processing");
        this.activity.uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!MyApplication.isApplicationSentToBackground(CropViewActivityClosure5.this.activity.getApplicationContext())) {
                    if (!MyApplication.isApplicationSentToBackground(CropViewActivityClosure5.this.activity)) {
                        Intent intent = null;
                        String str = CropViewActivityClosure5.this.activity.category;
                        // Open the editor that matches the selected category and orientation
                        switch (str) {
                            case "background":
                                if (CropViewActivityClosure5.this.activity.imageType.equals("p")) {
                                    intent = new Intent(CropViewActivityClosure5.this.activity, BgEditImageActivity.class);
                                    intent.putExtra("imageUri", CropViewActivityClosure5.this.activity.savedImagePath);
                                    CropViewActivityClosure5.this.activity.startActivity(intent);
                                    break;
                                }
                                if (CropViewActivityClosure5.this.activity.imageType.equals("l")) {
                                    intent = new Intent(CropViewActivityClosure5.this.activity, BgEditImageActivityL.class);
                                }
                                intent.putExtra("imageUri", CropViewActivityClosure5.this.activity.savedImagePath);
                                CropViewActivityClosure5.this.activity.startActivity(intent);
                                break;
                            case "facecut":
                                intent = new Intent(CropViewActivityClosure5.this.activity, ImageEditActivity.class);
                                intent.putExtra("imageUri", CropViewActivityClosure5.this.activity.savedImagePath);
                                System.out.println("@@@@@@faccut" + CropViewActivityClosure5.this.activity.savedImagePath);
                                CropViewActivityClosure5.this.activity.startActivity(intent);
                                break;
                            case "frame":
                                if (CropViewActivityClosure5.this.activity.imageType.equals("p")) {
                                    intent = new Intent(CropViewActivityClosure5.this.activity, FrameEditImageActivity.class);
                                    intent.putExtra("imageUri", CropViewActivityClosure5.this.activity.savedImagePath);
                                    CropViewActivityClosure5.this.activity.startActivity(intent);
                                    break;
                                }
                                if (CropViewActivityClosure5.this.activity.imageType.equals("l")) {
                                    intent = new Intent(CropViewActivityClosure5.this.activity, FrameEditImageActivityL.class);
                                }
                                intent.putExtra("imageUri", CropViewActivityClosure5.this.activity.savedImagePath);
                                CropViewActivityClosure5.this.activity.startActivity(intent);
                                break;
                            case "foreGround":
                                intent = new Intent(CropViewActivityClosure5.this.activity, ForegroundEditImageActivity.class);
                                intent.putExtra("imageUri", CropViewActivityClosure5.this.activity.savedImagePath);
                                CropViewActivityClosure5.this.activity.startActivity(intent);
                                break;
                            default:
                                break;
                        }
                    }
                    CropViewActivityClosure5.this.activity.cropAdLayout.setVisibility(4);
                    CropViewActivity.getShakeAnimation(CropViewActivityClosure5.this.activity).reset();
                    CropViewActivity.getShakeAnimation(CropViewActivityClosure5.this.activity).cancel();
                }
                CropViewActivityClosure5.this.activity.processDialog.dismiss();
            }
        }, 300);
    }
}
