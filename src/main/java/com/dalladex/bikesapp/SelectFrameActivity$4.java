package com.dalladex.bikesapp;

import android.view.View;

class SelectFrameActivity$4
  implements View.OnClickListener
{
  public final SelectFrameActivity activity;
  
  public SelectFrameActivity$4(SelectFrameActivity paramSelectFrameActivity)
  {
    this.activity = paramSelectFrameActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.activity.findViewById(R.id.viewL).setVisibility(4);
    this.activity.findViewById(R.id.viewR).setVisibility(0);
    this.activity.fragmentManager.beginTransaction().replace(R.id.framelayout, new FrameFragmentL()).commit();
  }
}
