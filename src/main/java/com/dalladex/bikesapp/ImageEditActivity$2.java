package com.dalladex.bikesapp;

import android.view.View;

class ImageEditActivity$2
  implements View.OnClickListener
{
  public final ImageEditActivity activity;
  
  public ImageEditActivity$2(ImageEditActivity paramImageEditActivity)
  {
    this.activity = paramImageEditActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.activity.exitLayout.setVisibility(4);
  }
}
