/*
 * Click handler for the image editor that hides its exit layout and then finishes the activity;
 * the no handler skips the finish.
 */
package com.dalladex.bikesapp;

import android.view.View;

class ImageEditActivityExitYesClick
  implements View.OnClickListener
{
  public final ImageEditActivity activity;
  
  public ImageEditActivityExitYesClick(ImageEditActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    this.activity.exitLayout.setVisibility(View.INVISIBLE);
    this.activity.finish();
  }
}
