/*
 * Click handler that switches the image editor's sticker list to the "beard_" set. It hides the
 * banner ad layout, records the prefix on the activity and puts a new CustomAdapter, built with
 * the same prefix, into the RecyclerView given to the constructor.
 */
package com.dalladex.bikesapp;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class ImageEditActivityBeardClick
  implements View.OnClickListener
{
  public final ImageEditActivity activity;
  public final RecyclerView recyclerView;
  
  public ImageEditActivityBeardClick(ImageEditActivity activity, RecyclerView recyclerView)
  {
    this.activity = activity;
    this.recyclerView = recyclerView;
  }
  
  @Override
  public void onClick(View view)
  {
    this.activity.bannerAdLayout.setVisibility(View.GONE);
    // stickerPrefix is set before the adapter is built, so the activity and the new adapter hold
    // the same prefix.
    this.activity.stickerPrefix = "beard_";
    ImageEditActivity.CustomAdapter adapter = this.activity.new CustomAdapter(this.activity, "beard_");
    this.recyclerView.setAdapter(adapter);
    // Exactly one of the six category labels gets the border drawable; the other five get
    // remove_border, so only beardText is highlighted.
    this.activity.beardText.setBackgroundResource(R.drawable.border);
    this.activity.captionText.setBackgroundResource(R.drawable.remove_border);
    this.activity.mustacheText.setBackgroundResource(R.drawable.remove_border);
    this.activity.glassButtonText.setBackgroundResource(R.drawable.remove_border);
    this.activity.maskText.setBackgroundResource(R.drawable.remove_border);
    this.activity.hairstyleText.setBackgroundResource(R.drawable.remove_border);
  }
}
