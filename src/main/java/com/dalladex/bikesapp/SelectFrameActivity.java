package com.dalladex.bikesapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import java.io.File;

public class SelectFrameActivity
  extends AppCompatActivity
{
  public String category;
  public FragmentManager fragmentManager;
  public Button landscapeBackgroundButton;
  public Button landscapeFrameButton;
  public Button portraitBackgroundButton;
  public Button portraitFrameButton;
  
  public static void deleteCache(Context paramContext)
  {
    try
    {
      deleteDir(paramContext.getCacheDir());
      return;
    }
    catch (Exception e) {}
  }
  
  public static boolean deleteDir(File paramFile)
  {
    if ((paramFile != null) && (paramFile.isDirectory()))
    {
      String[] arrayOfString = paramFile.list();
      for (int i = 0; i < arrayOfString.length; i++)
      {
        if (!deleteDir(new File(paramFile, arrayOfString[i]))) {
          return false;
        }
      }
      return paramFile.delete();
    }
    return (paramFile != null) && (paramFile.isFile()) && (paramFile.delete());
  }
  
  @Override
  public void onBackPressed()
  {
    super.onBackPressed();
    startActivity(new Intent(this, MainActivity.class));
    finishAffinity();
  }
  
  @Override
  public final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    requestWindowFeature(1);
    getWindow().setFlags(1024, 1024);
    setContentView(R.layout.activity_select_frame);
    this.portraitBackgroundButton = ((Button)findViewById(R.id.portraitBackground));
    this.landscapeBackgroundButton = ((Button)findViewById(R.id.landscapeBackground));
    this.portraitFrameButton = ((Button)findViewById(R.id.portraitFrame));
    this.landscapeFrameButton = ((Button)findViewById(R.id.landscapeFrame));
    MyApplicationClass.galleryimage = false;
    this.portraitBackgroundButton.setOnClickListener(new SelectFrameActivity$1(this));
    this.landscapeBackgroundButton.setOnClickListener(new SelectFrameActivity$2(this));
    this.portraitFrameButton.setOnClickListener(new SelectFrameActivity$3(this));
    this.landscapeFrameButton.setOnClickListener(new SelectFrameActivity$4(this));
    this.category = getIntent().getStringExtra("value");
    String orientation = getIntent().getStringExtra("ori");
    this.fragmentManager = getSupportFragmentManager();
    if ((this.category != null) && (this.category.equals("background")))
    {
      if (orientation.equals("p"))
      {
        findViewById(R.id.tabRoot).setVisibility(0);
        findViewById(R.id.relBackground).setVisibility(0);
        findViewById(R.id.relFrame).setVisibility(8);
        findViewById(R.id.viewL).setVisibility(0);
        findViewById(R.id.viewR).setVisibility(4);
        this.fragmentManager.beginTransaction().replace(R.id.framelayout, new BackgroundFrameFragment()).commit();
        return;
      }
      findViewById(R.id.tabRoot).setVisibility(0);
      findViewById(R.id.relBackground).setVisibility(0);
      findViewById(R.id.relFrame).setVisibility(8);
      findViewById(R.id.viewR).setVisibility(0);
      findViewById(R.id.viewL).setVisibility(4);
      this.fragmentManager.beginTransaction().replace(R.id.framelayout, new BackgroundFrameFragmentL()).commit();
      return;
    }
    if ((this.category != null) && (this.category.equals("foreGround")))
    {
      findViewById(R.id.tabRoot).setVisibility(8);
      this.fragmentManager.beginTransaction().replace(R.id.framelayout, new ForegroundFrameFragment()).commit();
      return;
    }
    if ((this.category != null) && (this.category.equals("frame")))
    {
      findViewById(R.id.tabRoot).setVisibility(0);
      findViewById(R.id.relFrame).setVisibility(0);
      findViewById(R.id.relBackground).setVisibility(8);
      findViewById(R.id.viewL).setVisibility(0);
      findViewById(R.id.viewR).setVisibility(4);
      this.fragmentManager.beginTransaction().replace(R.id.framelayout, new FrameFragment()).commit();
    }
  }
  
  @Override
  public final void onDestroy()
  {
    deleteCache(this);
    Runtime.getRuntime().runFinalization();
    Runtime.getRuntime().gc();
    super.onDestroy();
  }
}
