package com.dalladex.bikesapp;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class ImageEditActivity$10
  implements View.OnClickListener
{
  public final ImageEditActivity activity;
  public final RecyclerView recyclerView;
  
  public ImageEditActivity$10(ImageEditActivity paramImageEditActivity, RecyclerView paramRecyclerView)
  {
    this.activity = paramImageEditActivity;
    this.recyclerView = paramRecyclerView;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.activity.bannerAdLayout.setVisibility(8);
    this.activity.stickerPrefix = "hacker_";
    ImageEditActivity.CustomAdapter adapter = this.activity.new CustomAdapter(this.activity, "hacker_");
    this.recyclerView.setAdapter(adapter);
    this.activity.maskText.setBackgroundResource(R.drawable.border);
    this.activity.captionText.setBackgroundResource(R.drawable.remove_border);
    this.activity.beardText.setBackgroundResource(R.drawable.remove_border);
    this.activity.mustacheText.setBackgroundResource(R.drawable.remove_border);
    this.activity.glassButtonText.setBackgroundResource(R.drawable.remove_border);
    this.activity.hairstyleText.setBackgroundResource(R.drawable.remove_border);
  }
}
