/*
 * Click handler that switches the image editor's sticker list to the "hacker_" set. It hides the
 * banner ad layout, stores that prefix on the activity and puts a new CustomAdapter built with it
 * into the RecyclerView given to the constructor.
 */
package com.dalladex.bikesapp;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class ImageEditActivityMaskClick
  implements View.OnClickListener
{
  public final ImageEditActivity activity;
  public final RecyclerView recyclerView;
  
  public ImageEditActivityMaskClick(ImageEditActivity activity, RecyclerView recyclerView)
  {
    this.activity = activity;
    this.recyclerView = recyclerView;
  }
  
  @Override
  public void onClick(View view)
  {
    this.activity.bannerAdLayout.setVisibility(View.GONE);
    // The prefix is "hacker_" even though the highlighted label is maskText; the activity and the
    // adapter both receive this same string.
    this.activity.stickerPrefix = "hacker_";
    ImageEditActivity.CustomAdapter adapter = this.activity.new CustomAdapter(this.activity, "hacker_");
    this.recyclerView.setAdapter(adapter);
    // maskText alone gets the border drawable; the other five category labels are reset to
    // remove_border.
    this.activity.maskText.setBackgroundResource(R.drawable.border);
    this.activity.captionText.setBackgroundResource(R.drawable.remove_border);
    this.activity.beardText.setBackgroundResource(R.drawable.remove_border);
    this.activity.mustacheText.setBackgroundResource(R.drawable.remove_border);
    this.activity.glassButtonText.setBackgroundResource(R.drawable.remove_border);
    this.activity.hairstyleText.setBackgroundResource(R.drawable.remove_border);
  }
}
