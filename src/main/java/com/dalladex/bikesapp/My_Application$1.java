package com.dalladex.bikesapp;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

class My_Application$1
  implements OnInitializationCompleteListener
{
  public My_Application$1() {}
  
  @Override
  public void onInitializationComplete(InitializationStatus paramInitializationStatus) {}
}
