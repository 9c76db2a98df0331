/*
 * Click handler for the image editor that makes its exit layout invisible and leaves the activity
 * running, unlike the yes handler.
 */
package com.dalladex.bikesapp;

import android.view.View;

class ImageEditActivityExitNoClick
  implements View.OnClickListener
{
  public final ImageEditActivity activity;
  
  public ImageEditActivityExitNoClick(ImageEditActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    this.activity.exitLayout.setVisibility(View.INVISIBLE);
  }
}
