/*
 * Application subclass that, at process start, initializes the Google Mobile Ads SDK with an empty
 * completion listener and then creates an AppOpenManager from the application.
 */
package com.dalladex.bikesapp;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class My_Application
  extends MultiDexApplication
{
  /**
   * Static field that keeps the AppOpenManager instance referenced after onCreate returns.
   */
  private static AppOpenManager appOpenManager;
  
  @Override
  public void onCreate()
  {
    super.onCreate();
    MobileAds.initialize(this, new InitializationCompleteListener());
    appOpenManager = new AppOpenManager(this);
  }

  static class InitializationCompleteListener
    implements OnInitializationCompleteListener
  {
    public InitializationCompleteListener() {}

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {}
  }
}
