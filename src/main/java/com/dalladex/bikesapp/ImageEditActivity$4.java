package com.dalladex.bikesapp;

import android.widget.SeekBar;

class ImageEditActivity$4
  implements SeekBar.OnSeekBarChangeListener
{
  public final ImageEditActivity activity;
  
  public ImageEditActivity$4(ImageEditActivity paramImageEditActivity)
  {
    this.activity = paramImageEditActivity;
  }
  
  @Override
  public void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
  {
    // Progress is mapped to an alpha starting at 127.
    ImageEditActivity.setImageAlphaValue(this.activity, (int)(float)(paramInt / 2 + 127));
    this.activity.erasedImageView.setImageAlpha(ImageEditActivity.getImageAlphaValue(this.activity));
  }
  
  @Override
  public void onStartTrackingTouch(SeekBar paramSeekBar) {}
  
  @Override
  public void onStopTrackingTouch(SeekBar paramSeekBar) {}
}
