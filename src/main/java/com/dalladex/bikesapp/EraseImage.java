/*
 * Hosts an image-erasing screen. It loads two PNGs from directories named in the launching intent,
 * fits them to the screen and puts an EraserImplementation view, built from the original image,
 * into the layout. The tool buttons set that view's state flags and mode and show or hide the seek
 * bars, which send brush size, offset, threshold and smoothness to it. Done reads the edited
 * bitmap back, saves it to a private app directory and returns that directory path as the result.
 * Native ad loading depends on connectivity and a stored consent flag, back press opens a
 * confirmation overlay, and onDestroy frees the bitmaps and empties the cache directory.
 */
package com.dalladex.bikesapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalladex.bikesapp.component.EraserImplementation;
import com.dalladex.bikesapp.util.MyApplication;
import com.dalladex.bikesapp.util.PopulateUnifiedNativeAdViewIcon;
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

/**
 * The nested listener classes below are static and hold a reference to this activity, reading and
 * writing its public fields and the public state flags of eraserImplementation directly.
 */
public class EraseImage extends AppCompatActivity {

    /**
     * Screen size in pixels, read once in onCreate and used to fit both loaded bitmaps.
     */
    public int screenWidth,screenHeight;
    /**
     * Display density, used to turn 65 dp into pixels when fitting the original image.
     */
    public float density;
    public EraserImplementation eraserImplementation;
    public RelativeLayout mainLayout,rootLayout;
    /**
     * adIconButton and adButton are both found by the id R.id.ad, so they refer to the same view.
     */
    public ImageButton eraserButton,repairButton,zoomButton,bgColorButton,undoButton,redoButton,doneButton,autoEraserButton,adIconButton;
    public Bitmap cropBitmap,originalBitmap;
    public String imageUri,cropImagePath;
    /**
     * selectedToolLayout is the parent layout of the currently highlighted tool button;
     * selectedUndoRedoLayout plays the same role for the undo, redo and background buttons, so
     * those short flashes never clear the tool highlight.
     */
    public RelativeLayout selectedToolLayout, selectedUndoRedoLayout, admobNativeShow,threshold_layout,smoothness_layout;
    /**
     * Background toggle flipped by BgColorClick on each press; it starts false, so the first press
     * switches to the transparent_2 background.
     */
    public boolean initialized = false;
    /**
     * Posts the delayed runnables on the main thread: the 300 ms highlight resets and the 500 ms
     * save in DoneClick.
     */
    public final Handler handler = new Handler();
    public LinearLayout brush_offset_layout;
    /**
     * Each seek bar gets its range and start value in onCreate; the brush and smoothness listeners
     * add a fixed offset to the progress before passing it on.
     */
    public SeekBar seek_brush,seek_offset,seek_threshold,seek_smooth;

    public Button noButton, yesButton;
    public RelativeLayout exitLayout;

    public ImageButton adButton,closeAdButton;

    //Admob native ad
    public String nativeAdUnitId;
    public AdLoader adLoader;
    /**
     * True only after a native ad view has been added to the placeholder, and set false when a
     * load fails; the ad button uses it to choose between toggling the ad panel and requesting a
     * new ad.
     */
    public boolean adLoaded;
    /**
     * The native ad on display; it is destroyed before a newer one replaces it and again in
     * onDestroy.
     */
    public NativeAd nativeAd;


    //progress dailog
    public ProgressDialog progressDialog;

    // Lets the listeners reach the private save method
    public static String saveImageCrop(EraseImage image, Bitmap bitmap) {
        // Returns the directory path, not the file path; the caller gets the folder that holds
        // temp_img_temp.png.
        return image.saveToInternalStorageCrop(bitmap);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erase_image);

        //Admob native ad
        nativeAdUnitId = getResources().getString(R.string.native_ad);

        // The metrics are read before any bitmap is loaded because both resizes below depend on
        // them.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // With density 3.0, 65 dp becomes 195 px, so on a 1080x2400 screen the original image is
        // fitted into 1080x2205.
        density = getResources().getDisplayMetrics().density;

        mainLayout = findViewById(R.id.main_layout);
        rootLayout = findViewById(R.id.rootLayout_eraser);

        //Erase tool buttons
        autoEraserButton = findViewById(R.id.auto_eraser);
        TextView autoEraserTextView = findViewById(R.id.auto_erase_text);

        eraserButton = findViewById(R.id.eraser);
        repairButton = findViewById(R.id.repair);
        zoomButton = findViewById(R.id.zoom);
        bgColorButton = findViewById(R.id.bg_color);
        adIconButton = findViewById(R.id.ad);
        undoButton = findViewById(R.id.undo);
        redoButton = findViewById(R.id.redo);
        doneButton = findViewById(R.id.done_eraser);

        TextView eraserButtonTextView = findViewById(R.id.eraser_text);
        TextView zoomButtonTextView = findViewById(R.id.zoom_text);
        TextView repairButtonTextView = findViewById(R.id.repair_text);
        TextView bgColorButtonTextView = findViewById(R.id.bg_color_text);
        TextView undoButtonTextView = findViewById(R.id.undo_text);
        TextView redoButtonTextView = findViewById(R.id.redo_text);
        TextView adIconButtonTextView = findViewById(R.id.ad_text);
        TextView doneButtonTextView = findViewById(R.id.done_eraser_text);

        brush_offset_layout = findViewById(R.id.brush_offset_layout);
        smoothness_layout = findViewById(R.id.smoothness_layout);
        threshold_layout = findViewById(R.id.threshold_layout);

        seek_brush = findViewById(R.id.seek_brush);
        seek_offset = findViewById(R.id.seek_offset);
        seek_threshold = findViewById(R.id.seek_threshold);
        seek_smooth = findViewById(R.id.seek_smoothness);

        //Select zoom button by default
        selectedToolLayout = (RelativeLayout) zoomButton.getParent();
        selectedToolLayout.setBackgroundResource(R.drawable.gradient_selected);

        selectedUndoRedoLayout = (RelativeLayout) undoButton.getParent();
        selectedUndoRedoLayout.setBackgroundResource(R.color.button_default);

        //get image path
        imageUri = getIntent().getStringExtra("image_Uri");
        System.out.println("#### imagePath "+imageUri);

        // Try-with-resources closes the stream; a failed read only prints the stack trace, so
        // originalBitmap is left unset when it reaches the resize.
        try (FileInputStream in = new FileInputStream(new File(imageUri, "temp_img_ori.png"))) {
            Bitmap b = BitmapFactory.decodeStream(in);
            originalBitmap=b;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The original is fitted into the full screen width and the screen height minus 65 dp.
        originalBitmap = ReSizeImage.resizeImageToNewSize(originalBitmap,screenWidth,(int) (screenHeight - 65 * density));


        // This extra is also a directory; temp_img_temp.png is the same file name that
        // saveToInternalStorageCrop writes.
        cropImagePath = getIntent().getStringExtra("crop_image");
        System.out.println("#### imagePath2 "+cropImagePath);

        try (FileInputStream in = new FileInputStream(new File(cropImagePath, "temp_img_temp.png"))) {
            Bitmap b = BitmapFactory.decodeStream(in);
            cropBitmap=b;
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Unlike the original, this bitmap is fitted into the full screen height.
        cropBitmap=ReSizeImage.resizeImageToNewSize(cropBitmap,screenWidth,screenHeight);

        //Create EraserImplementation and add to rootLayout
        eraserImplementation = new EraserImplementation(this,originalBitmap);
        rootLayout.addView(eraserImplementation);

        // The starting state matches what ZoomClick sets: no brush category, and only zoomState
        // true.
        eraserImplementation.UpdateCategoryBrush(false,false);
        eraserImplementation.autoeraserState=false;
        eraserImplementation.eraserState=false;
        eraserImplementation.zoomState=true;
        eraserImplementation.repairState=false;

        //set undo button
        undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Highlights the button, runs undo, then restores the default background 300 ms
                // later through the handler; the runnable captures the clicked view.
                ResetColourUndoRedoBgColor(view,true);
                eraserImplementation.undo();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ResetColourUndoRedoBgColor(view,false);
                    }
                },300);
            }
        });

        //set redo button
        redoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flash-and-reset pattern as undo, around redo.
                ResetColourUndoRedoBgColor(view,true);
                eraserImplementation.redo();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ResetColourUndoRedoBgColor(view,false);
                    }
                },300);
            }
        });

        //set approve button
        doneButton.setOnClickListener(new DoneClick(this));

        //set automatic eraser button
        autoEraserButton.setOnClickListener(new AutoEraserClick(this));

        // set eraser button
        eraserButton.setOnClickListener(new EraserClick(this));

        //set repair button
        repairButton.setOnClickListener(new RepairClick(this));

        //set zoom button
        zoomButton.setOnClickListener(new ZoomClick(this));

        //set bgColor button
        bgColorButton.setOnClickListener(new BgColorClick(this));

        //handle eraser seekbar
        threshold_layout.setVisibility(View.INVISIBLE);
        brush_offset_layout.setVisibility(View.INVISIBLE);
        smoothness_layout.setVisibility(View.INVISIBLE);

        //handle eraser brush
        seek_brush.setMax(100);
        seek_brush.setProgress(30);
        // SRC_IN keeps the drawable's shape and replaces its colour, tinting the track and the
        // thumb with the unselected colour.
        seek_brush.getProgressDrawable().setColorFilter(
                getResources().getColor(R.color.unselected),PorterDuff.Mode.SRC_IN);
        seek_brush.getThumb().setColorFilter(
                getResources().getColor(R.color.unselected),PorterDuff.Mode.SRC_IN);
        seek_brush.setOnSeekBarChangeListener(new BrushSizeListener(this));


        //handle brush offseat slider
        seek_offset.setMax(200);
        seek_offset.setProgress(100);
        seek_offset.getProgressDrawable().setColorFilter(
                getResources().getColor(R.color.unselected),PorterDuff.Mode.SRC_IN);
        seek_offset.getThumb().setColorFilter(
                getResources().getColor(R.color.unselected),PorterDuff.Mode.SRC_IN);
        seek_offset.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                eraserImplementation.OffsetDistance(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // handle threshold seekbar
        seek_threshold.setMax(50);
        seek_threshold.setProgress(20);
        seek_threshold.getProgressDrawable().setColorFilter(
                getResources().getColor(R.color.unselected),PorterDuff.Mode.SRC_IN);
        seek_threshold.getThumb().setColorFilter(
                getResources().getColor(R.color.unselected),PorterDuff.Mode.SRC_IN);
        seek_threshold.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                eraserImplementation.sethresoldSize(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //handle smooth seekbar
        seek_smooth.setMax(40);
        seek_smooth.setProgress(5);
        seek_smooth.getProgressDrawable().setColorFilter(
                getResources().getColor(R.color.unselected),PorterDuff.Mode.SRC_IN);
        seek_smooth.getThumb().setColorFilter(
                getResources().getColor(R.color.unselected),PorterDuff.Mode.SRC_IN);
        seek_smooth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                eraserImplementation.setSmoothness(i+2);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //Exit ad
        noButton = findViewById(R.id.no);
        yesButton = findViewById(R.id.yes);
        exitLayout = findViewById(R.id.exit_layout);
        exitLayout.setVisibility(View.INVISIBLE);

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitLayout.setVisibility(View.INVISIBLE);
            }
        });

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitLayout.setVisibility(View.INVISIBLE);
                // The qualified super call skips this class's onBackPressed override, which would
                // only show the overlay again.
                EraseImage.super.onBackPressed();
            }
        });

        // Natigation ad show layout
        adButton = findViewById(R.id.ad);
        admobNativeShow = findViewById(R.id.ad_layout);
        admobNativeShow.setVisibility(View.INVISIBLE);
        closeAdButton = findViewById(R.id.close_ad);

        // With no connection, the button only shows a toast. With an ad loaded, it toggles the
        // panel, and hiding the panel also requests a fresh ad. With no ad loaded, it keeps the
        // panel hidden and requests one. Each request needs a stored consent of true; if the
        // consent preferences are null, nothing is requested.
        adButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isConnectingToInternet()){
                if(adLoaded){
                    if(admobNativeShow.getVisibility() == View.INVISIBLE){
                        admobNativeShow.setVisibility(View.VISIBLE);
                    }else{

                        admobNativeShow.setVisibility(View.INVISIBLE);

                        if(AdmobConsent.sharedPreferences_consent!=null){
                            if(AdmobConsent.sharedPreferences_consent.getBoolean("consent", false)){
                                AdmobNativeAddLoad();
                            }
                        }else{
                            System.out.println("@@consenteeead");
                        }
                    }
                }else {
                    admobNativeShow.setVisibility(View.INVISIBLE);

                    if (AdmobConsent.sharedPreferences_consent!=null){
                        if(AdmobConsent.sharedPreferences_consent.getBoolean("consent", false)){
                            AdmobNativeAddLoad();
                        }
                    }else{
                        System.out.println("@@consenteeead");
                    }
                }
                }else {
                    Toast.makeText(EraseImage.this, "Please connect to internet", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Closing the panel also starts a new ad load, under the same consent check.
        closeAdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                admobNativeShow.setVisibility(View.INVISIBLE);

                if (AdmobConsent.sharedPreferences_consent!=null){
                    if(AdmobConsent.sharedPreferences_consent.getBoolean("consent", false)){
                        AdmobNativeAddLoad();
                    }
                }else{
                    System.out.println("@@consenteeead");
                }
            }
        });

        // Load the animation
        Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_animation);

        // Start the animation
        adButton.startAnimation(shakeAnimation);


        //Show ad
        if (isConnectingToInternet()){

            if (AdmobConsent.sharedPreferences_consent!=null){
                if(AdmobConsent.sharedPreferences_consent.getBoolean("consent", false)){
                    //Admob native ad
                    AdmobNativeAddLoad();
                }
            }else{
                System.out.println("@@consenteeead");
            }

        }
    }

    /**
     * Writes the bitmap as PNG to temp_img_temp.png inside the private directory BikessApp; getDir
     * creates that directory if needed. Each save overwrites the same file. PNG is lossless, so
     * the quality value 100 has no effect.
     */
    private String saveToInternalStorageCrop(Bitmap bitmapImage) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("BikessApp", Context.MODE_PRIVATE);
        File mypath = new File(directory, "temp_img_temp.png");

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally{
            try{
                fos.close();
            }
            catch(IOException e){
                e.printStackTrace();
            }
        }
        return directory.getAbsolutePath();
    }

    @Override
    public final void onDestroy() {
        Runtime.getRuntime().gc();
            if(originalBitmap!=null){
                originalBitmap.recycle();
                originalBitmap=null;
            }

            //Destroy ad
            if (nativeAd != null) {
                nativeAd.destroy();
            }

        // rootLayout is reassigned to the view with id rootRelative12, whose children are then
        // removed.
        rootLayout=findViewById(R.id.rootRelative12);
        rootLayout.removeAllViews();
        // The undo and redo lists are cleared before the view's bitmaps are recycled, which drops
        // the references the lists hold.
        eraserImplementation.UndoArray.clear();
        eraserImplementation.RedoArray.clear();

        if (eraserImplementation.OriginalImage != null){
            eraserImplementation.OriginalImage.recycle();
            eraserImplementation.OriginalImage = null;
        }
        if (eraserImplementation.mEditImage != null){
            eraserImplementation.mEditImage.recycle();
            eraserImplementation.mEditImage = null;
        }
        if (eraserImplementation.mEditImage != null){
            eraserImplementation.mEditImage.recycle();
            eraserImplementation.mEditImage = null;
        }
        // Deletes the app cache directory's contents recursively, and the directory itself.
        deleteCache(this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        super.onDestroy();
    }

    /**
     * Any exception during deletion is caught and ignored, so onDestroy carries on.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) { }
    }
    /**
     * Deletes recursively: a directory's children are deleted depth-first and then the directory
     * itself, stopping with false at the first child that fails. A file is deleted directly. Null,
     * or a path that is neither file nor directory, returns false.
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
        } else if (dir!= null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Returns a new bitmap the size and config of bmp1, with bmp1 drawn first and bmp2, scaled to
     * the same size, drawn over it at the origin; transparent parts of bmp2 show bmp1 underneath.
     * For example, a 360x640 bmp2 over a 720x1280 bmp1 is scaled up 2x before drawing.
     */
    public Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {

        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
        Bitmap bmp2Resize = Bitmap.createScaledBitmap(bmp2, bmp1.getWidth(), bmp1.getHeight(), true);
        System.out.println("#### bmp1.w "+bmp1.getWidth()+" bmp1.h "+bmp1.getHeight()+" bmp2.w "+bmp2Resize.getWidth()+" bmp2.h "+bmp2Resize.getHeight());
        Canvas canvas = new Canvas(bmOverlay);
        Paint paint = new Paint();
        canvas.drawBitmap(bmp1, new Matrix(), null);
        canvas.drawBitmap(bmp2Resize, 0, 0, paint);
        return bmOverlay;
    }


    //handle selected setting bg
    public void ResetColour(View view,boolean setColor) {
        if (setColor) {
            if (selectedToolLayout != null) {
                selectedToolLayout.setBackgroundResource(R.color.button_default);
            }
            selectedToolLayout = (RelativeLayout) view.getParent();
            selectedToolLayout.setBackgroundResource(R.drawable.gradient_selected);
        } else {
            if (selectedToolLayout != null) {
                selectedToolLayout.setBackgroundResource(R.color.button_default);
            }
        }
    }

    /**
     * Same logic as ResetColour, kept on a separate field so undo, redo and background flashes do
     * not disturb the tool highlight.
     */
    public void ResetColourUndoRedoBgColor(View view,boolean setColorUndoRedo){

        if (setColorUndoRedo) {
            if (selectedUndoRedoLayout != null) {
                selectedUndoRedoLayout.setBackgroundResource(R.color.button_default);
            }
            selectedUndoRedoLayout =  (RelativeLayout) view.getParent();
            selectedUndoRedoLayout.setBackgroundResource(R.drawable.gradient_selected);
        } else {
            if (selectedUndoRedoLayout != null) {
                selectedUndoRedoLayout.setBackgroundResource(R.color.button_default);
            }
        }
    }

    //check internet connection
    public boolean isConnectingToInternet(){
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }

                }
            }
        }
        return false;
    }

    //handle back press Exit ad
    @Override
    public void onBackPressed() {
        exitLayout.setVisibility(View.VISIBLE);

        if (AdmobConsent.sharedPreferences_consent!=null){
            if(AdmobConsent.sharedPreferences_consent.getBoolean("consent", false)){
                //Admob native ad
                AdmobNativeAddLoad();
            }
        }else{
            System.out.println("@@consenteeead");
        }
    }

    //Admob native ad
    public void AdmobNativeAddLoad(){

        adLoader = new AdLoader.Builder(EraseImage.this, nativeAdUnitId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAds) {
                        // The ad is handled only once isLoading reports that the loader has no
                        // more ads pending.
                        if (!adLoader.isLoading()) {
                            // The AdLoader has finished loading ads.
                            if (nativeAd != null) {
                                nativeAd.destroy();
                            }
                            nativeAd = nativeAds;
                            FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                            NativeAdView adView = (NativeAdView) getLayoutInflater()
                                    .inflate(R.layout.ad_unified_layout, null);
                            if(nativeAd != null){
                                new PopulateUnifiedNativeAdViewIcon(nativeAds, adView,adIconButton);
                                if(frameLayout != null) {
                                    frameLayout.removeAllViews();
                                    frameLayout.addView(adView);
                                    adLoaded = true;
                                }
                            }
                        }
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Clearing the flag makes the next ad-button press request a new ad
                        // instead of showing the panel.
                        adLoaded = false;
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }

    @Override
    public final void onRestart() {
        super.onRestart();
        if(AdmobConsent.sharedPreferences_consent==null){
            new AdmobConsent(EraseImage.this);
        }
    }

    /**
     * Shows a blocking progress dialog and highlights Done, then after 500 ms saves the view's
     * bitmap. Posting the work lets the dialog draw before the main thread is busy saving. The
     * dialog is dismissed and the highlight cleared whether or not the activity finishes.
     */
    static class DoneClick implements View.OnClickListener {
        public final EraseImage eraseImage;

        public DoneClick(EraseImage eraseImage) {
            this.eraseImage = eraseImage;
        }

        public void onClick(final View view) {
            eraseImage.progressDialog = ProgressDialog.show(eraseImage, "Please Wait", "Image is processing");
            eraseImage.ResetColour(view, true);
            eraseImage.handler.postDelayed(new Runnable() {
                public void run() {
                    // originalBitmap now points to the edited bitmap taken from the eraser view.
                    eraseImage.originalBitmap = eraseImage.eraserImplementation.getBitmap();
                    String saveDrawAbleImage = EraseImage.saveImageCrop(eraseImage, eraseImage.originalBitmap);
                    System.out.println("#### savedImageUri " + saveDrawAbleImage);
                    // Sets the result and finishes only when the app is in the foreground;
                    // otherwise the screen stays open, with the file already saved.
                    if (!MyApplication.isApplicationSentToBackground(eraseImage.getApplicationContext())) {
                        Intent intent = new Intent();
                        // The caller receives the directory path and must append temp_img_temp.png
                        // to it.
                        intent.putExtra("erase_image", saveDrawAbleImage.toString());
                        eraseImage.setResult(RESULT_OK, intent);
                        eraseImage.finish();
                    }
                    eraseImage.progressDialog.dismiss();
                    eraseImage.ResetColour(view, false);
                }
            }, 500);
        }
    }

    /**
     * Auto eraser: sets only autoeraserState, mode 2 and brush category (false, true), and shows
     * the threshold and offset sliders but not smoothness.
     */
    static class AutoEraserClick implements View.OnClickListener {
        public final EraseImage eraseImage;

        public AutoEraserClick(EraseImage eraseImage) {
            this.eraseImage = eraseImage;
        }

        public void onClick(View view) {
            eraseImage.ResetColour(view, true);
            eraseImage.eraserImplementation.autoeraserState = true;
            eraseImage.eraserImplementation.eraserState = false;
            eraseImage.eraserImplementation.zoomState = false;
            eraseImage.eraserImplementation.repairState = false;
            eraseImage.eraserImplementation.setMode(2);
            eraseImage.eraserImplementation.UpdateCategoryBrush(false, true);
            eraseImage.threshold_layout.setVisibility(View.VISIBLE);
            eraseImage.brush_offset_layout.setVisibility(View.VISIBLE);
            eraseImage.smoothness_layout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Manual eraser: sets only eraserState, mode 0 and brush category (true, false), and shows the
     * offset and smoothness sliders.
     */
    static class EraserClick implements View.OnClickListener {
        public final EraseImage eraseImage;

        public EraserClick(EraseImage eraseImage) {
            this.eraseImage = eraseImage;
        }

        public void onClick(View view) {
            eraseImage.ResetColour(view, true);
            eraseImage.eraserImplementation.autoeraserState = false;
            eraseImage.eraserImplementation.eraserState = true;
            eraseImage.eraserImplementation.zoomState = false;
            eraseImage.eraserImplementation.repairState = false;
            eraseImage.eraserImplementation.setMode(0);
            eraseImage.eraserImplementation.UpdateCategoryBrush(true, false);
            eraseImage.threshold_layout.setVisibility(View.INVISIBLE);
            eraseImage.brush_offset_layout.setVisibility(View.VISIBLE);
            eraseImage.smoothness_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Repair: sets only repairState, mode 1 and brush category (true, false), and shows only the
     * offset slider.
     */
    static class RepairClick implements View.OnClickListener {
        public final EraseImage eraseImage;

        public RepairClick(EraseImage eraseImage) {
            this.eraseImage = eraseImage;
        }

        public void onClick(View view) {
            eraseImage.ResetColour(view, true);
            eraseImage.eraserImplementation.autoeraserState = false;
            eraseImage.eraserImplementation.eraserState = false;
            eraseImage.eraserImplementation.zoomState = false;
            eraseImage.eraserImplementation.repairState = true;
            eraseImage.eraserImplementation.setMode(1);
            eraseImage.eraserImplementation.UpdateCategoryBrush(true, false);
            eraseImage.threshold_layout.setVisibility(View.INVISIBLE);
            eraseImage.brush_offset_layout.setVisibility(View.VISIBLE);
            eraseImage.smoothness_layout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Zoom does not call setMode, so the view keeps the last mode set; only the flags and brush
     * category change, and all sliders are hidden.
     */
    static class ZoomClick implements View.OnClickListener {
        public final EraseImage eraseImage;

        public ZoomClick(EraseImage eraseImage) {
            this.eraseImage = eraseImage;
        }

        public void onClick(View view) {
            eraseImage.ResetColour(view, true);
            eraseImage.eraserImplementation.autoeraserState = false;
            eraseImage.eraserImplementation.eraserState = false;
            eraseImage.eraserImplementation.zoomState = true;
            eraseImage.eraserImplementation.repairState = false;
            eraseImage.eraserImplementation.UpdateCategoryBrush(false, false);
            eraseImage.threshold_layout.setVisibility(View.INVISIBLE);
            eraseImage.brush_offset_layout.setVisibility(View.INVISIBLE);
            eraseImage.smoothness_layout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Flashes the button for 300 ms and toggles initialized: false becomes true and shows
     * trans_icon1 with the transparent_2 background, while true becomes false and shows
     * trans_icon2 with transparent_1. Only mainLayout's background and the button icon change.
     */
    static class BgColorClick implements View.OnClickListener {
        public final EraseImage eraseImage;

        public BgColorClick(EraseImage eraseImage) {
            this.eraseImage = eraseImage;
        }

        public void onClick(final View view) {
            eraseImage.ResetColourUndoRedoBgColor(view, true);
            eraseImage.handler.postDelayed(new Runnable() {
                public void run() {
                    eraseImage.ResetColourUndoRedoBgColor(view, false);
                }
            }, 300);
            if (!eraseImage.initialized) {
                eraseImage.initialized = true;
                eraseImage.bgColorButton.setImageResource(R.drawable.trans_icon1);
                eraseImage.mainLayout.setBackgroundResource(R.drawable.transparent_2);
                return;
            }
            eraseImage.initialized = false;
            eraseImage.bgColorButton.setImageResource(R.drawable.trans_icon2);
            eraseImage.mainLayout.setBackgroundResource(R.drawable.transparent_1);
        }
    }

    /**
     * Adds 8 to the progress before setting the stroke width: progress 0 gives 8, the start value
     * 30 gives 38, and 100 gives 108.
     */
    static class BrushSizeListener implements SeekBar.OnSeekBarChangeListener {
        public final EraseImage eraseImage;

        public BrushSizeListener(EraseImage eraseImage) {
            this.eraseImage = eraseImage;
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            eraseImage.eraserImplementation.setPaintStrokeWidth(progress + 8);
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
