package com.dalladex.bikesapp;

class ImageEditActivity$1
  implements Runnable
{
  public final ImageEditActivity activity;
  
  public ImageEditActivity$1(ImageEditActivity paramImageEditActivity)
  {
    this.activity = paramImageEditActivity;
  }
  
  @Override
  public void run()
  {
    this.activity.frameScrollView.smoothScrollTo(this.activity.frameSelectButton.getLeft(), 0);
  }
}
