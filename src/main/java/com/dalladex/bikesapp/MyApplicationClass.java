/*
 * Application subclass holding process-wide static boolean flags.
 */
package com.dalladex.bikesapp;

import android.app.Application;

public class MyApplicationClass
  extends Application
{
  public static boolean galleryimage;
  public static boolean isfrstopen;
  public static boolean isfulladopened;
  /**
   * Only flag starting true.
   */
  public static boolean splash = true;
}
