package com.dalladex.bikesapp;

import android.view.View;

class ImageEditActivity$3
  implements View.OnClickListener
{
  public final ImageEditActivity activity;
  
  public ImageEditActivity$3(ImageEditActivity paramImageEditActivity)
  {
    this.activity = paramImageEditActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.activity.exitLayout.setVisibility(4);
    this.activity.finish();
  }
}
