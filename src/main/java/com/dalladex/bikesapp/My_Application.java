package com.dalladex.bikesapp;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;

public class My_Application
  extends MultiDexApplication
{
  private static AppOpenManager appOpenManager;
  
  @Override
  public void onCreate()
  {
    super.onCreate();
    MobileAds.initialize(this, new My_Application$1());
    appOpenManager = new AppOpenManager(this);
  }
}
