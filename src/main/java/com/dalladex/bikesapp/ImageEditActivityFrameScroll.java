/*
 * Runnable that smoothly scrolls frameScrollView horizontally to frameSelectButton's left edge,
 * keeping vertical scroll at 0.
 */
package com.dalladex.bikesapp;

class ImageEditActivityFrameScroll
  implements Runnable
{
  public final ImageEditActivity activity;
  
  public ImageEditActivityFrameScroll(ImageEditActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    this.activity.frameScrollView.smoothScrollTo(this.activity.frameSelectButton.getLeft(), 0);
  }
}
