/*
 * Screen where the user picks a background, foreground or frame, shown as a fragment inside
 * R.id.framelayout. onCreate reads the "value" and "ori" intent extras to choose the first
 * fragment and which header rows are visible. Four nested click listeners later swap between
 * portrait and landscape fragments through the shared fragmentManager field, toggling viewL and
 * viewR so one is visible and the other invisible. Pressing back returns to MainActivity, and
 * onDestroy clears the app cache directory.
 */
package com.dalladex.bikesapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import java.io.File;

public class SelectFrameActivity
  extends AppCompatActivity
{
  /**
   * Category read from the "value" extra; only "background", "foreGround" and "frame" load a
   * fragment, and any other value or null leaves framelayout empty.
   */
  public String category;
  /**
   * Assigned in onCreate and read by the nested click listeners whenever they replace the fragment
   * in framelayout.
   */
  public FragmentManager fragmentManager;
  public Button landscapeBackgroundButton;
  public Button landscapeFrameButton;
  public Button portraitBackgroundButton;
  public Button portraitFrameButton;
  
  /**
   * Best-effort removal of everything under the app's cache directory, including the directory
   * itself; any exception is swallowed and deleteDir's boolean result is ignored.
   */
  public static void deleteCache(Context context)
  {
    try
    {
      deleteDir(context.getCacheDir());
      return;
    }
    catch (Exception e) {}
  }
  
  /**
   * Deletes a file or directory tree depth-first, removing children before their parent because a
   * directory must be empty to be deleted. It returns false at the first child that cannot be
   * removed, leaving later siblings in place. A null or nonexistent path returns false. Example:
   * for cache/a/b.txt it deletes b.txt, then a, then cache.
   */
  public static boolean deleteDir(File dir)
  {
    if ((dir != null) && (dir.isDirectory()))
    {
      String[] children = dir.list();
      for (int i = 0; i < children.length; i++)
      {
        if (!deleteDir(new File(dir, children[i]))) {
          return false;
        }
      }
      return dir.delete();
    }
    // Plain files are deleted directly; short-circuiting means delete is tried only when dir is
    // non-null and is a file.
    return (dir != null) && (dir.isFile()) && (dir.delete());
  }
  
  /**
   * After the default back handling, opens MainActivity and calls finishAffinity to finish this
   * activity and those below it in the task that share its affinity.
   */
  @Override
  public void onBackPressed()
  {
    super.onBackPressed();
    startActivity(new Intent(this, MainActivity.class));
    finishAffinity();
  }
  
  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // requestWindowFeature must be called before setContentView, so the title bar is removed and
    // fullscreen is set first.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.activity_select_frame);
    this.portraitBackgroundButton = findViewById(R.id.portraitBackground);
    this.landscapeBackgroundButton = findViewById(R.id.landscapeBackground);
    this.portraitFrameButton = findViewById(R.id.portraitFrame);
    this.landscapeFrameButton = findViewById(R.id.landscapeFrame);
    // Resets the shared static galleryimage flag to false each time this screen is created.
    MyApplicationClass.galleryimage = false;
    this.portraitBackgroundButton.setOnClickListener(new PortraitBackgroundClick(this));
    this.landscapeBackgroundButton.setOnClickListener(new LandscapeBackgroundClick(this));
    this.portraitFrameButton.setOnClickListener(new PortraitFrameClick(this));
    this.landscapeFrameButton.setOnClickListener(new LandscapeFrameClick(this));
    // Either extra may be absent; a null category skips all three branches, while the "background"
    // branch expects the "ori" extra to be present.
    this.category = getIntent().getStringExtra("value");
    String orientation = getIntent().getStringExtra("ori");
    this.fragmentManager = getSupportFragmentManager();
    if ((this.category != null) && (this.category.equals("background")))
    {
      // "p" selects the portrait BackgroundFrameFragment with viewL shown; any other orientation
      // value falls through to BackgroundFrameFragmentL with viewR shown.
      if (orientation.equals("p"))
      {
        findViewById(R.id.tabRoot).setVisibility(View.VISIBLE);
        findViewById(R.id.relBackground).setVisibility(View.VISIBLE);
        findViewById(R.id.relFrame).setVisibility(View.GONE);
        findViewById(R.id.viewL).setVisibility(View.VISIBLE);
        findViewById(R.id.viewR).setVisibility(View.INVISIBLE);
        this.fragmentManager.beginTransaction().replace(R.id.framelayout, new BackgroundFrameFragment()).commit();
        return;
      }
      findViewById(R.id.tabRoot).setVisibility(View.VISIBLE);
      findViewById(R.id.relBackground).setVisibility(View.VISIBLE);
      findViewById(R.id.relFrame).setVisibility(View.GONE);
      findViewById(R.id.viewR).setVisibility(View.VISIBLE);
      findViewById(R.id.viewL).setVisibility(View.INVISIBLE);
      this.fragmentManager.beginTransaction().replace(R.id.framelayout, new BackgroundFrameFragmentL()).commit();
      return;
    }
    // The foreground category hides tabRoot entirely and loads ForegroundFrameFragment, so no
    // viewL/viewR toggling applies.
    if ((this.category != null) && (this.category.equals("foreGround")))
    {
      findViewById(R.id.tabRoot).setVisibility(View.GONE);
      this.fragmentManager.beginTransaction().replace(R.id.framelayout, new ForegroundFrameFragment()).commit();
      return;
    }
    // Frame mode shows relFrame and hides relBackground, the reverse of the background branch, and
    // always starts on the portrait FrameFragment.
    if ((this.category != null) && (this.category.equals("frame")))
    {
      findViewById(R.id.tabRoot).setVisibility(View.VISIBLE);
      findViewById(R.id.relFrame).setVisibility(View.VISIBLE);
      findViewById(R.id.relBackground).setVisibility(View.GONE);
      findViewById(R.id.viewL).setVisibility(View.VISIBLE);
      findViewById(R.id.viewR).setVisibility(View.INVISIBLE);
      this.fragmentManager.beginTransaction().replace(R.id.framelayout, new FrameFragment()).commit();
    }
  }
  
  /**
   * Clears the cache directory, then requests finalization and garbage collection before the
   * superclass teardown.
   */
  @Override
  public final void onDestroy()
  {
    deleteCache(this);
    Runtime.getRuntime().runFinalization();
    Runtime.getRuntime().gc();
    super.onDestroy();
  }

  /**
   * Portrait background choice: shows viewL, hides viewR and replaces framelayout with
   * BackgroundFrameFragment; relBackground and relFrame keep the visibility onCreate gave them.
   */
  static class PortraitBackgroundClick
    implements View.OnClickListener
  {
    public final SelectFrameActivity activity;

    public PortraitBackgroundClick(SelectFrameActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
      this.activity.findViewById(R.id.viewL).setVisibility(View.VISIBLE);
      this.activity.findViewById(R.id.viewR).setVisibility(View.INVISIBLE);
      this.activity.fragmentManager.beginTransaction().replace(R.id.framelayout, new BackgroundFrameFragment()).commit();
    }
  }

  /**
   * Landscape background choice: viewR shown, viewL made invisible and BackgroundFrameFragmentL
   * loaded in place of the current fragment.
   */
  static class LandscapeBackgroundClick
    implements View.OnClickListener
  {
    public final SelectFrameActivity activity;

    public LandscapeBackgroundClick(SelectFrameActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
      this.activity.findViewById(R.id.viewL).setVisibility(View.INVISIBLE);
      this.activity.findViewById(R.id.viewR).setVisibility(View.VISIBLE);
      this.activity.fragmentManager.beginTransaction().replace(R.id.framelayout, new BackgroundFrameFragmentL()).commit();
    }
  }

  /**
   * Same viewL/viewR toggle as the portrait background choice, but loads FrameFragment.
   */
  static class PortraitFrameClick
    implements View.OnClickListener
  {
    public final SelectFrameActivity activity;

    public PortraitFrameClick(SelectFrameActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
      this.activity.findViewById(R.id.viewL).setVisibility(View.VISIBLE);
      this.activity.findViewById(R.id.viewR).setVisibility(View.INVISIBLE);
      this.activity.fragmentManager.beginTransaction().replace(R.id.framelayout, new FrameFragment()).commit();
    }
  }

  /**
   * Landscape frame choice: viewR shown, viewL made invisible and FrameFragmentL replaces the
   * current fragment.
   */
  static class LandscapeFrameClick
    implements View.OnClickListener
  {
    public final SelectFrameActivity activity;

    public LandscapeFrameClick(SelectFrameActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
      this.activity.findViewById(R.id.viewL).setVisibility(View.INVISIBLE);
      this.activity.findViewById(R.id.viewR).setVisibility(View.VISIBLE);
      this.activity.fragmentManager.beginTransaction().replace(R.id.framelayout, new FrameFragmentL()).commit();
    }
  }
}
