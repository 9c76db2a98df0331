/*
 * Lets the user trace a freehand outline over a picture loaded from the app's private storage,
 * cuts that region out, and hands the saved result to an editor chosen by the incoming category
 * and orientation. onCreate decodes and resizes temp_img_gal.png and lays a FreeCropView over it.
 * The done button runs CropAction, which after a delay calls FinalImage to mask and trim the
 * picture and then saveImage, which screenshots the result panel and writes it as temp_img.png.
 * The static FreeCropView.points list is the state shared between the drawing view and the
 * cropping code, and Reset swaps in a fresh drawing view. A native ad is requested at start when
 * stored consent allows it, and small static listener classes drive the use, retry and exit
 * buttons.
 */
package com.dalladex.bikesapp;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalladex.bikesapp.util.FreeCropView;
import com.dalladex.bikesapp.util.MyApplication;
import com.dalladex.bikesapp.util.PopulateUnifiedNativeAdView;
import com.dalladex.bikesapp.util.ReSizeImage;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class CropViewActivity extends AppCompatActivity {

    /**
     * OriginalImages is the resized source that every crop pass reads; Temp holds the trimmed
     * cut-out shown in resultImageView. onDestroy recycles both.
     */
    public Bitmap OriginalImages,Temp;
    public FreeCropView cropView;
    public RelativeLayout cropLayout,closeViewLayout,cropAdLayout;
    public ImageButton doneButton,resetButton,closeViewButton,drawOnImageButton;
    /**
     * Loaded only in onCreate's branch for a decoded picture, so it stays null when the picture
     * could not be read.
     */
    private Animation mShakeAnimation;

    /**
     * Gives the nested listener classes the activity's shake animation; they reset and cancel it
     * to stop the prompt on the use-image panel.
     */
    public static Animation getShakeAnimation(CropViewActivity activity) {
        return activity.mShakeAnimation;
    }
    public Button yesButton,noButton,cropAgainButton,useImageButton;
    public ImageView resultImageView,outputImageView,magnifierImage;
    public String savedImagePath;
    private String ADMOB_AD_UNIT_ID2;
    public TextView doneText,resetText,progressText;
    public RelativeLayout exitLayout,magnifierLayout;
    /**
     * Display width and height in pixels, set in onCreate; FinalImage makes its canvas this size
     * and saveImage sizes the preview from the width.
     */
    public int imageWidth,imageHeight;
    public RelativeLayout rootLayout;
    /**
     * category and imageType come from the starting intent's "cat" and "type" extras and pick the
     * editor or the screen to return to; imageUri is only logged.
     */
    public String category="",imageType = "",imageUri;
    public ProgressDialog processDialog;
    public Bitmap resultingImage;
    public String manufacturer;
    /**
     * Main-thread handler for the delayed crop, the 300 ms button color restores and the use-image
     * dispatch.
     */
    public final Handler uiHandler = new Handler();
    /**
     * Period in milliseconds between repeats of mBlinkRunnable.
     */
    private int mInterval = 2200;
    private Handler mHandler = new Handler();
    public AdLoader adLoader;
    public NativeAd nativeAd;
    public ProgressBar progressBar;




    /**
     * Plays the shake once and re-posts itself on mHandler; the repost sits in finally so the
     * cycle continues even if startAnimation throws.
     */
    public final Runnable mBlinkRunnable =new Runnable() {
        @Override
        public void run() {
            try {
                findViewById(R.id.use_image_layout).startAnimation(mShakeAnimation);
            }finally {
                mHandler.postDelayed(mBlinkRunnable, mInterval);
            }
        }
    };

    /**
     * Requests one native ad for the unit id read in onCreate. When an ad arrives after the loader
     * has finished, the earlier ad is destroyed before the new one takes its place, so only one is
     * held, and it is bound into a freshly inflated view that replaces the placeholder's children.
     * Success sets MyApplicationClass.galleryimage true and failure sets it false. The callback
     * looks up fl_adplaceholder2, so setContentView must already have run.
     */
    public void AdmobNativeAddLoad() {
        adLoader = new AdLoader.Builder(this, ADMOB_AD_UNIT_ID2)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                        {
                            if (adLoader.isLoading()) {
                                // The AdLoader is still loading ads.
                                // Expect more adLoaded or onAdFailedToLoad callbacks.
                            } else {
                                // The AdLoader has finished loading ads.

                                if (nativeAd != null) {
                                    // Release the previous ad before its reference is overwritten
                                    // on the next line.
                                    nativeAd.destroy();
                                }
                                nativeAd = unifiedNativeAd;

                                FrameLayout adPlaceHolder = (FrameLayout) findViewById(R.id.fl_adplaceholder2);
                                NativeAdView adView = (NativeAdView) getLayoutInflater()
                                        .inflate(R.layout.ad_unified_layout, null);
                                if (nativeAd==null){
                                    System.out.println("Native ad null");
                                }
                                else {
                                    // Binds the ad's assets into adView before the view is
                                    // attached to the placeholder.
                                    new PopulateUnifiedNativeAdView(unifiedNativeAd, adView);
                                    adPlaceHolder.removeAllViews();
                                    adPlaceHolder.addView(adView);
                                    MyApplicationClass.galleryimage = true;
                                }
                            }

                        }
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        System.out.println("Ad failed to load :"+loadAdError);
                        MyApplicationClass.galleryimage=false;
                    }

                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .build();

        // Starts the asynchronous request; results come back only through the listeners above.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Empties the app's cache directory and swallows any exception; onDestroy calls it on every
     * teardown.
     */
    public static void  deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) { }
    }
    /**
     * Deletes a file or a whole tree depth-first: each child is removed in the order list returns,
     * subdirectories are emptied before they are deleted, and the directory itself goes last.
     * Returns false for null or for a path that is neither a file nor a directory, and stops at
     * the first child that fails, leaving the remaining children and the directory in place.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if(dir!= null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    @SuppressLint("WrongConstant")
    private void manageBlinkEffect() {
        findViewById(R.id.use_image_layout).startAnimation(mShakeAnimation);
    }

    /**
     * Clears every entry in the private BikesApp directory except temp_img_gal.png, then writes
     * the bitmap as a full-quality PNG named temp_img.png. Returns the directory's absolute path,
     * not the file's, so readers append "temp_img.png" themselves. Returns null if writing fails,
     * including a null bitmap, because compress then throws inside the try.
     */
    private String saveBitmapAsTemp(Bitmap bitmap) {
        {
            ContextWrapper wrapper = new ContextWrapper(getApplicationContext());
            File filedirectory = wrapper.getDir("BikesApp", MODE_PRIVATE);

            if (filedirectory.isDirectory()) {
                String[] children = filedirectory.list();
                if (children != null) {
                    for (int i = 0; i < children.length; i++) {
                        // the picture being cropped stays for onCreate
                        if (!children[i].equals("temp_img_gal.png")) new File(filedirectory, children[i]).delete();
                    }
                }
            }


            filedirectory = wrapper.getDir("BikesApp", MODE_PRIVATE);
            File mypath = new File(filedirectory, "temp_img.png");

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(mypath);

                // Use the compress method on the BitMap object to write image to the OutputStream
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return filedirectory.getAbsolutePath();
        }
    }



    /**
     * Entry point for the ad load; onCreate calls it only when the stored consent flag is true.
     */
    private void showNativeAd_exit() {
        AdmobNativeAddLoad();
    }

    /**
     * Branches on how many points were traced: 0 only warns, 1 to 15 warns and calls Reset, and 16
     * or more start the crop. For example 12 points show "Please crop it properly" and a fresh
     * drawing view. The done handler disabled the button before calling here, so the warning paths
     * re-enable it.
     */
    public void CropAction() {
        rootLayout.setVisibility(View.VISIBLE);
        int size = FreeCropView.points.size();
        if (size == 0) {
            doneButton.setEnabled(true);
            Toast.makeText(CropViewActivity.this, "Please crop it", Toast.LENGTH_SHORT).show();
        } else if (size <= 15) {
            doneButton.setEnabled(true);
            System.out.println("Points :  " + size);
            Toast.makeText(CropViewActivity.this, "Please crop it properly", Toast.LENGTH_SHORT).show();
            Reset();
        } else {
            // Stops a shake left over from an earlier crop, blocks use-image until saveImage makes
            // it clickable again, and collapses the old preview to height 0.
            findViewById(R.id.use_image_layout).clearAnimation();
            processDialog = ProgressDialog.show(CropViewActivity.this, "Please Wait", "Image is processing");
            useImageButton.setClickable(false);
            outputImageView.setImageURI(null);
            outputImageView.getLayoutParams().height = 0;
            progressText.setText("Image is processing...");
            progressBar.setVisibility(View.VISIBLE);

            // The 500 ms delay lets the progress dialog appear before the heavy drawing starts.
            // Any exception from FinalImage, such as TrimBitmap rejecting an empty cut-out, hides
            // the result panel, re-enables done and resets; saveImage only posts work, so its
            // delayed part runs outside this try.
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // true selects SRC_IN in FinalImage, keeping pixels inside the outline; false
                    // selects SRC_OUT, keeping those outside it.
                    boolean keepInside = FreeCropView.isOutlineClosed();
                    System.out.println("boolean_value" + keepInside);
                    try {
                        FinalImage(keepInside);
                        saveImage();
                        cropAdLayout.setVisibility(View.VISIBLE);
                        processDialog.dismiss();

                    }catch (Exception e){
                        cropAdLayout.setVisibility(View.INVISIBLE);
                        processDialog.dismiss();
                        doneButton.setEnabled(true);
                        Toast.makeText(CropViewActivity.this, "Please crop it properly", Toast.LENGTH_SHORT).show();
                        Reset();

                    }
                }

            }, 500);
        }

    }

    /**
     * Draws the outline with a blurred, anti-aliased paint onto a transparent display-sized
     * bitmap, producing an alpha mask with soft edges, then draws the original through it. The
     * points are used unscaled, so they must share coordinates with OriginalImages drawn at (0,0),
     * and at least one point is needed because get(0) is read. The result is trimmed to its
     * visible bounds and shown in resultImageView, which the screenshot in saveImage later
     * captures.
     */
    public void FinalImage(boolean keepInside) {
        System.out.println("ImageCrop=-=-=-=-=-");
        // A newly created bitmap starts fully transparent, so everything the path does not cover
        // keeps alpha 0.
        resultingImage = Bitmap.createBitmap(imageWidth, imageHeight, OriginalImages.getConfig());
        Canvas canvas = new Canvas(resultingImage);

        Paint paint = new Paint();
        // Blur radius 40 makes the mask fade across the outline instead of ending in a hard edge.
        paint.setMaskFilter(new BlurMaskFilter(40, BlurMaskFilter.Blur.NORMAL));
        paint.setAntiAlias(true);


        Path path = new Path();
        // The paint's default FILL style fills the path as if closed, so the gap from the last
        // point back to the first is included in the mask.
        path.moveTo(FreeCropView.points.get(0).x, FreeCropView.points.get(0).y);
        for (int i = 0; i < FreeCropView.points.size(); i++)
            path.lineTo(FreeCropView.points.get(i).x, FreeCropView.points.get(i).y);
        System.out.println("points" + FreeCropView.points.size());
        canvas.drawPath(path, paint);

        // SRC_IN keeps source pixels only where the mask already has alpha; SRC_OUT keeps them
        // only where it has none, producing the inverse cut.
        if (keepInside)
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        else
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        canvas.drawBitmap(OriginalImages, 0, 0, paint);

        // Trimming removes the transparent margin of the display-sized canvas so only the cut-out
        // remains.
        Temp = TrimBitmap(resultingImage);

        resultImageView.setImageBitmap(Temp);
    }

    /**
     * Throws away the current drawing view and adds a new FreeCropView over OriginalImages, sizing
     * cropLayout to the picture again and clearing the shown cut-out.
     */
    public void Reset() {
        cropLayout.removeAllViews();
        resultImageView.setImageBitmap(null);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cropLayout.getLayoutParams();
        layoutParams.height = OriginalImages.getHeight();
        layoutParams.width = OriginalImages.getWidth();
        cropLayout.setLayoutParams(layoutParams);
        cropView = new FreeCropView(CropViewActivity.this, OriginalImages,magnifierImage,magnifierLayout);
        cropLayout.addView(cropView);
    }

    /**
     * Rotates about the origin with filtering; createBitmap sizes the output to the rotated
     * bounds, so a 400×300 source turned 90 degrees comes back 300×400.
     */
    public Bitmap RotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap rotatedBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        return rotatedBitmap;
    }

    /**
     * Finds the smallest rectangle holding every pixel whose value is not 0 and returns that
     * region as a new bitmap. Example: a 5×4 bitmap with pixels only at (1,1) and (3,2) gives
     * smallX 1, largeX 3, smallY 1, largeY 2, so a 3×2 bitmap is cut from (1,1). If every pixel is
     * 0, all bounds stay -1 and createBitmap throws IllegalArgumentException, which CropAction
     * catches.
     */
    public Bitmap TrimBitmap(Bitmap bmp) {
        int imgHeight = bmp.getHeight();
        int imgWidth = bmp.getWidth();

        // Each scan stops once its bound is found
        int smallX = -1;
        // Scans columns from the left, top to bottom; the outer condition ends the scan once a
        // column with a set pixel is found.
        for (int i = 0; i < imgWidth && smallX == -1; i++) {
            for (int j = 0; j < imgHeight; j++) {
                if (bmp.getPixel(i, j) != 0) {
                    smallX = i;
                    break;
                }
            }
        }

        int largeX = -1;
        // Same column scan from the right edge inward.
        for (int i = imgWidth - 1; i >= 0 && largeX == -1; i--) {
            for (int j = 0; j < imgHeight; j++) {
                if (bmp.getPixel(i, j) != 0) {
                    largeX = i;
                    break;
                }
            }
        }

        int smallY = -1;
        // Row scan from the top; note getPixel takes (x, y), so j is the column here.
        for (int i = 0; i < imgHeight && smallY == -1; i++) {
            for (int j = 0; j < imgWidth; j++) {
                if (bmp.getPixel(j, i) != 0) {
                    smallY = i;
                    break;
                }
            }
        }

        int largeY = -1;
        // Row scan from the bottom edge upward.
        for (int i = imgHeight - 1; i >= 0 && largeY == -1; i--) {
            for (int j = 0; j < imgWidth; j++) {
                if (bmp.getPixel(j, i) != 0) {
                    largeY = i;
                    break;
                }
            }
        }

        // The bounds are inclusive, hence the +1 in width and height.
        return Bitmap.createBitmap(bmp, smallX, smallY, largeX - smallX + 1, largeY - smallY + 1);
    }

    /**
     * Draws rootRelative into a new ARGB_8888 bitmap at its measured size after making its
     * background transparent, so transparent parts of the cut-out stay transparent in the saved
     * PNG. Returns null if anything throws, for example a zero measured size making createBitmap
     * fail.
     */
    public Bitmap getScreenShot() {
        View rootView;
        Bitmap bitmap = null;
        try {
            rootView = this.findViewById(R.id.rootRelative);
            rootView.setBackgroundColor(Color.TRANSPARENT);
            int width = rootView.getMeasuredWidth();
            int height = rootView.getMeasuredHeight();

            bitmap = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            rootView.draw(c);
        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
        }
        // return the bitmap
        return bitmap;
    }


    /**
     * With no result panel showing, opens the exit prompt and stops the shake; with a result
     * showing, hides the panel, opens the prompt and resets the drawing. super is never called, so
     * leaving goes through the exit prompt's yes button.
     */
    @Override
    public void onBackPressed() {


        if (cropAdLayout.getVisibility() == View.INVISIBLE) {
            exitLayout.setVisibility(View.VISIBLE);
            mShakeAnimation.reset();
            mShakeAnimation.cancel();


        } else {
            cropAdLayout.setVisibility(View.INVISIBLE);
            exitLayout.setVisibility(View.VISIBLE);
            Reset();
        }


    }

    /**
     * Window features are requested before setContentView, and the layout is set before any
     * lookup, including the ad callback's. The picture is read from the fixed file
     * temp_img_gal.png, fitted to the screen width and to the height minus 60 dp, and given a
     * drawing view; if it cannot be decoded, the user is told and sent back to SelectFrameActivity
     * with the category as "value".
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_crop_view);

        // Set here and later cleared by the done button, a failed ad load and the exit prompt's
        // yes button.
        MyApplicationClass.galleryimage=true;


        ADMOB_AD_UNIT_ID2 =
                getResources().getString(R.string.native_ad);
         manufacturer = Build.MANUFACTURER;
         System.out.println("manufacturer"+manufacturer);

        // Consent preferences come from AdmobConsent's static field; the ad loads only when
        // "consent" is stored true, and null preferences mean no ad this time.
        SharedPreferences sharedPreferences_consent = AdmobConsent.sharedPreferences_consent;

        if (sharedPreferences_consent!=null){
            if (sharedPreferences_consent.getBoolean("consent",false)){
                showNativeAd_exit();

            }
        }
        else {
            System.out.println("@@consenteeead");
        }

        cropAdLayout = (RelativeLayout) findViewById(R.id.crop_activity_ad_layout);
        cropLayout = (RelativeLayout) findViewById(R.id.crop_it);
        resetButton = (ImageButton) findViewById(R.id.reset);
        doneButton = (ImageButton) findViewById(R.id.done);
        closeViewLayout = (RelativeLayout) findViewById(R.id.closeView);
        closeViewButton = (ImageButton) findViewById(R.id.CloseView);
        ImageView imageViewshow = (ImageView) findViewById(R.id.show);
        resultImageView = (ImageView) findViewById(R.id.our_image);
        resetText = (TextView) findViewById(R.id.reset_text);
        doneText = (TextView) findViewById(R.id.done_text);
        // The result panel stays hidden until a crop has been saved.
        cropAdLayout.setVisibility(View.INVISIBLE);

        useImageButton = (Button) findViewById(R.id.use_image);
        cropAgainButton = (Button) findViewById(R.id.crop_again);
        progressText = (TextView) findViewById(R.id.progress_text);
        progressBar =  findViewById(R.id.progressesbar);
        outputImageView =  (ImageView) findViewById(R.id.show_out_put_image);
        // The preview is collapsed until saveImage gives it a height.
        outputImageView.getLayoutParams().height = 0;


        rootLayout = findViewById(R.id.rootRelative);
        rootLayout.setVisibility(View.INVISIBLE);


        magnifierImage = (ImageView)findViewById(R.id.imageview_magnifire);
        magnifierLayout = (RelativeLayout) findViewById(R.id.magnifire_layout);
        noButton = (Button) findViewById(R.id.no);
        yesButton = (Button) findViewById(R.id.yes);
        exitLayout = (RelativeLayout) findViewById(R.id.exit_layout);
        exitLayout.setVisibility(View.INVISIBLE);

        drawOnImageButton = (ImageButton)findViewById(R.id.draw_on_image);


        DisplayMetrics metrics = getResources().getDisplayMetrics();
        imageWidth = metrics.widthPixels;
        imageHeight = metrics.heightPixels;
        float scaledDensity = getResources().getDisplayMetrics().density;
        System.out.println("************"+scaledDensity);

            // Leaves 60 dp of screen height for the controls; for example 1920 px at density 3.0
            // gives 1920 − 180 = 1740 px.
            int maxImageHeight = imageHeight-(int) (60 * scaledDensity);

            category = getIntent().getStringExtra("cat");


                System.out.println("Cat : " + category);
        imageType = getIntent().getStringExtra("type");


                imageUri = getIntent().getStringExtra("imageUri");
                System.out.println("Original Image Uri" + imageUri);
                ContextWrapper wrapper = new ContextWrapper(getApplicationContext());
                File filedirectory = wrapper.getDir("BikesApp", MODE_PRIVATE);

                File file_path = new File(filedirectory, "temp_img_gal.png");
                // try-with-resources closes the stream; a missing file raises
                // FileNotFoundException and undecodable data makes decodeStream return null, and
                // both leave OriginalImages null for the check below.
                try (FileInputStream in = new FileInputStream(file_path)) {
                    OriginalImages = BitmapFactory.decodeStream(in);

                } catch (IOException e) {
                    e.printStackTrace();
                }



            if (OriginalImages != null) {
                // The resized bitmap replaces the decoded one, and cropLayout is sized to it so
                // the drawing view covers the picture exactly.
                OriginalImages = ReSizeImage.resizeImageToNewSize(OriginalImages,imageWidth,maxImageHeight);
                mShakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_animation_ad);
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) cropLayout.getLayoutParams();
                layoutParams2.height = OriginalImages.getHeight();
                layoutParams2.width = OriginalImages.getWidth();
                cropLayout.setLayoutParams(layoutParams2);
                cropView = new FreeCropView(CropViewActivity.this, OriginalImages, magnifierImage, magnifierLayout);
                cropLayout.addView(cropView);

                resetButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Highlight on press, then the delayed runnable below restores the normal
                        // color after 300 ms as tap feedback.
                        resetButton.setColorFilter(getResources().getColor(R.color.selected));
                        resetText.setTextColor(getResources().getColor(R.color.selected));

                        Reset();
                        uiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                resetButton.setColorFilter(getResources().getColor(R.color.unselected));
                                resetText.setTextColor(getResources().getColor(R.color.unselected));

                            }

                        }, 300);


                    }
                });

                closeViewButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        closeViewLayout.setVisibility(View.INVISIBLE);
                    }
                });


                doneButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Done disables itself to stop repeat taps while processing; CropAction's
                        // warning and failure paths, the retry button and onResume re-enable it.
                        MyApplicationClass.galleryimage=false;

                        doneButton.setEnabled(false);
                        doneButton.setColorFilter(getResources().getColor(R.color.selected));
                        doneText.setTextColor(getResources().getColor(R.color.selected));


                        CropAction();
                        uiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                doneButton.setColorFilter(getResources().getColor(R.color.unselected));
                                doneText.setTextColor(getResources().getColor(R.color.unselected));

                            }

                        }, 300);


                    }
                });

                drawOnImageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Only re-enables done and shows a hint; the drawing itself happens in
                        // FreeCropView.
                        doneButton.setEnabled(true);
                        Toast.makeText(CropViewActivity.this, "Draw on Image ", Toast.LENGTH_SHORT).show();

                    }
                });


                useImageButton.setOnClickListener(new UseImageClick(this));


                cropAgainButton.setOnClickListener(new CropAgainClick(this));


                noButton.setOnClickListener(new ExitNoClick(this));


                yesButton.setOnClickListener(new ExitYesClick(this));



            } else {
                System.out.println("Exception : false");
                Toast.makeText(this, "Selected image not able to Crop, Please pick another photo", Toast.LENGTH_LONG).show();

                // Returns to the picker for the same category; unknown or missing categories go
                // back without a "value" extra.
                Intent back = new Intent(CropViewActivity.this, SelectFrameActivity.class);
                if ("background".equals(category)) {
                    back.putExtra("value", "background");
                } else if ("foreGround".equals(category)) {
                    back.putExtra("value", "foreGround");
                } else if ("frame".equals(category)) {
                    back.putExtra("value", "frame");
                }
                startActivity(back);
                finish();
            }

    }

    /**
     * Destroys the ad, recycles and drops all three bitmaps, empties the cache directory and asks
     * for finalization and garbage collection before the platform teardown.
     */
    @Override
    public final void onDestroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (OriginalImages != null) {
            OriginalImages.recycle();
            OriginalImages = null;
        }
        if (Temp != null) {
            Temp.recycle();
            Temp = null;
        }
        if (resultingImage != null) {
            resultingImage.recycle();
            resultingImage = null;
        }
        deleteCache(this);
         Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        super.onDestroy();
    }


    /**
     * Re-enables both buttons, which may have been left disabled when an editor was opened. A
     * timer then re-requests sensor portrait orientation every 300 ms from the start, running on
     * the timer's background thread.
     */
    @Override
    public final void onResume() {
        doneButton.setEnabled(true);
        useImageButton.setEnabled(true);

        TimerTask timerTask;
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        };
        timer.scheduleAtFixedRate(timerTask, 0, 300);

        super.onResume();

    }

    /**
     * Created in onResume and cancelled in onPause; a cancelled Timer cannot schedule again, so
     * each resume needs a new one.
     */
    private Timer timer;

    @Override
    public final void onPause() {
        timer.cancel(); // onResume starts a new one
        super.onPause();
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Constructs AdmobConsent with this activity when its static preferences are null, before
        // ads are requested again.
        if (AdmobConsent.sharedPreferences_consent == null){
            new AdmobConsent(this);
        }

    }

    /**
     * Waits another 500 ms, then screenshots rootRelative and saves it. In the foreground with a
     * saved file, the preview is shown at 30% of the screen width in height (1080 px wide gives
     * 324 px), use-image becomes clickable and the shake plays. In the foreground the cut-out view
     * is cleared either way; in the background the result panel is hidden and the dialog is
     * dismissed.
     */
    public void saveImage() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                savedImagePath = saveBitmapAsTemp(getScreenShot());

                if (!MyApplication.isApplicationSentToBackground(getApplicationContext())) {

                    if (savedImagePath != null) {
                        outputImageView.getLayoutParams().height = (int) (imageWidth*0.3);

                        File file_path = new File(savedImagePath, "temp_img.png");
                        outputImageView.setImageURI(Uri.fromFile(file_path));
                        progressText.setText("Cropped output image ");
                        progressBar.setVisibility(View.INVISIBLE);
                        useImageButton.setClickable(true);
                        manageBlinkEffect();
                        System.out.println("@@@@@@@@@@cstegoryfirst");
                    }

                    resultImageView.setImageBitmap(null);
                }
                else
                {
                    System.out.println("@@@@@@@@@@cstegorysecond");
                    cropAdLayout.setVisibility(View.INVISIBLE);
                    processDialog.dismiss();
                }
            }

        }, 500);

    }

    /**
     * Use-image handler: disables the button, shows a progress dialog, and after 300 ms opens the
     * editor matching the category when the app is not in the background. Background and frame
     * pick the "p" or "l" editor by imageType, facecut opens ImageEditActivity and foreGround
     * opens ForegroundEditImageActivity, each given savedImagePath, a directory, as "imageUri".
     * Other categories open nothing, and the dialog is dismissed whether or not the app was in the
     * background.
     */
    static class UseImageClick implements View.OnClickListener {
        public final CropViewActivity activity;

        public UseImageClick(CropViewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            this.activity.useImageButton.setEnabled(false);
            this.activity.processDialog = ProgressDialog.show(this.activity, "Please Wait", "Image is processing");
            this.activity.uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Two foreground checks: the outer one, with the application context, guards
                    // hiding the panel and the shake; the inner one, with the activity, guards
                    // starting the editor.
                    if (!MyApplication.isApplicationSentToBackground(UseImageClick.this.activity.getApplicationContext())) {
                        if (!MyApplication.isApplicationSentToBackground(UseImageClick.this.activity)) {
                            Intent intent = null;
                            // Open the editor that matches the selected category and orientation
                            switch (UseImageClick.this.activity.category) {
                                case "background":
                                    if (UseImageClick.this.activity.imageType.equals("p")) {
                                        intent = new Intent(UseImageClick.this.activity, BgEditImageActivity.class);
                                        intent.putExtra("imageUri", UseImageClick.this.activity.savedImagePath);
                                        UseImageClick.this.activity.startActivity(intent);
                                        break;
                                    }
                                    if (UseImageClick.this.activity.imageType.equals("l")) {
                                        intent = new Intent(UseImageClick.this.activity, BgEditImageActivityL.class);
                                    }
                                    intent.putExtra("imageUri", UseImageClick.this.activity.savedImagePath);
                                    UseImageClick.this.activity.startActivity(intent);
                                    break;
                                case "facecut":
                                    intent = new Intent(UseImageClick.this.activity, ImageEditActivity.class);
                                    intent.putExtra("imageUri", UseImageClick.this.activity.savedImagePath);
                                    System.out.println("@@@@@@faccut" + UseImageClick.this.activity.savedImagePath);
                                    UseImageClick.this.activity.startActivity(intent);
                                    break;
                                case "frame":
                                    if (UseImageClick.this.activity.imageType.equals("p")) {
                                        intent = new Intent(UseImageClick.this.activity, FrameEditImageActivity.class);
                                        intent.putExtra("imageUri", UseImageClick.this.activity.savedImagePath);
                                        UseImageClick.this.activity.startActivity(intent);
                                        break;
                                    }
                                    if (UseImageClick.this.activity.imageType.equals("l")) {
                                        intent = new Intent(UseImageClick.this.activity, FrameEditImageActivityL.class);
                                    }
                                    intent.putExtra("imageUri", UseImageClick.this.activity.savedImagePath);
                                    UseImageClick.this.activity.startActivity(intent);
                                    break;
                                case "foreGround":
                                    intent = new Intent(UseImageClick.this.activity, ForegroundEditImageActivity.class);
                                    intent.putExtra("imageUri", UseImageClick.this.activity.savedImagePath);
                                    UseImageClick.this.activity.startActivity(intent);
                                    break;
                                default:
                                    break;
                            }
                        }
                        UseImageClick.this.activity.cropAdLayout.setVisibility(View.INVISIBLE);
                        CropViewActivity.getShakeAnimation(UseImageClick.this.activity).reset();
                        CropViewActivity.getShakeAnimation(UseImageClick.this.activity).cancel();
                    }
                    UseImageClick.this.activity.processDialog.dismiss();
                }
            }, 300);
        }
    }

    /**
     * Retry handler: re-enables done, hides the result panel, swaps in a fresh drawing view and
     * stops the shake.
     */
    static class CropAgainClick implements View.OnClickListener {
        public final CropViewActivity activity;

        public CropAgainClick(CropViewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            this.activity.doneButton.setEnabled(true);
            this.activity.cropAdLayout.setVisibility(View.INVISIBLE);
            this.activity.Reset();
            CropViewActivity.getShakeAnimation(this.activity).reset();
            CropViewActivity.getShakeAnimation(this.activity).cancel();
        }
    }

    /**
     * Exit prompt's no handler: hides the prompt, swaps in a fresh drawing view and then runs
     * CropAction on whatever FreeCropView.points holds at that moment.
     */
    static class ExitNoClick implements View.OnClickListener {
        public final CropViewActivity activity;

        public ExitNoClick(CropViewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            this.activity.exitLayout.setVisibility(View.INVISIBLE);
            this.activity.Reset();
            this.activity.CropAction();
        }
    }

    /**
     * Exit prompt's yes handler: for any category but facecut it opens SelectFrameActivity with
     * "value" set to background, foreGround or frame, and for background also "ori" as "p" when
     * imageType is "p", otherwise "l". Every path clears MyApplicationClass.galleryimage and
     * finishes this activity.
     */
    static class ExitYesClick implements View.OnClickListener {
        public final CropViewActivity activity;

        public ExitYesClick(CropViewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            this.activity.exitLayout.setVisibility(View.INVISIBLE);
            if (!this.activity.category.equals("facecut")) {
                Intent i = new Intent(this.activity, SelectFrameActivity.class);
                if (this.activity.category.equals("background")) {
                    i.putExtra("value", "background");
                    if (this.activity.imageType.equals("p")) {
                        i.putExtra("ori", "p");
                    } else {
                        i.putExtra("ori", "l");
                    }
                } else if (this.activity.category.equals("foreGround")) {
                    i.putExtra("value", "foreGround");
                } else if (this.activity.category.equals("frame")) {
                    i.putExtra("value", "frame");
                }
                this.activity.startActivity(i);
            }
            MyApplicationClass.galleryimage = false;
            this.activity.finish();
        }
    }
}
