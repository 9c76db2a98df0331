/*
 * Seek bar listener that turns each progress change into an alpha value, stores it on the image
 * editor and applies it to the erased image view.
 */
package com.dalladex.bikesapp;

import android.widget.SeekBar;

class ImageEditActivityFadeListener
  implements SeekBar.OnSeekBarChangeListener
{
  public final ImageEditActivity activity;
  
  public ImageEditActivityFadeListener(ImageEditActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
    // Progress is mapped to an alpha starting at 127.
    ImageEditActivity.setImageAlphaValue(this.activity, progress / 2 + 127);
    this.activity.erasedImageView.setImageAlpha(ImageEditActivity.getImageAlphaValue(this.activity));
  }
  
  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {}
  
  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {}
}
