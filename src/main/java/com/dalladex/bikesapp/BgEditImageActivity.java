/*
 * Lets the user place a cut-out photo over one of 21 bundled background pictures, move, scale and
 * rotate it with touch gestures, mirror it, send it to EraseImage for touch-up, and save the
 * composed screen to the gallery before opening ShareImage. The activity starts in one of two
 * ways: with a "cat" extra it opens an image chooser, and the picked image is shrunk, written to a
 * private temp file and passed to CropViewActivity; with an "imageUri" extra it loads the cut-out
 * from the private temp file into the foreground view and sets up the gesture detectors. The
 * scale, rotation, focus point and alpha fields are shared state: the listeners change them, and
 * the touch listener rebuilds the foreground matrix from them on every event. The static accessors
 * give nested listeners and helper classes access to that per-instance state. Private PNG files
 * under the "BikesApp" app directory carry bitmaps between this activity and the crop and erase
 * screens.
 */
package com.dalladex.bikesapp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.dalladex.bikesapp.util.MyApplication;
import com.dalladex.bikesapp.util.ReSizeImage;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;
import java.util.Random;

public class BgEditImageActivity extends AppCompatActivity {

    /**
     * Entry i is the button for the background drawable "pbg_(i+1)", so frame1 maps to pbg_1 and
     * frame21 to pbg_21. onCreate indexes this array with imageIndex, which must therefore lie in
     * 0..20.
     */
    public final int[] frameIds = {R.id.frame1, R.id.frame2, R.id.frame3, R.id.frame4, R.id.frame5, R.id.frame6
            , R.id.frame7, R.id.frame8, R.id.frame9, R.id.frame10, R.id.frame11, R.id.frame12,
            R.id.frame13, R.id.frame14, R.id.frame15, R.id.frame16, R.id.frame17, R.id.frame18,
            R.id.frame19, R.id.frame20, R.id.frame21};
    /**
     * Request code used to launch EraseImage; onActivityResult matches on it to reload the
     * touched-up cut-out.
     */
    public static int AUTO_BG_REMOVER_MODIFY = 211;
    /**
     * Static, so the value outlives one activity instance. It is set only when the intent carries
     * "cat"; otherwise it keeps its last value, which is 0 in a fresh process.
     */
    public static int imageIndex;
    public String category = "";
    public ImageButton selectedFrameButton;
    public ImageView repairButton, saveButton, frameButton, fadeButton, flipButton;
    public TextView repairText, saveText, frameText, fadeText, flipText;
    public RelativeLayout rootLayout, exitLayout;
    /**
     * currentBitmap is the foreground cut-out shown in erasedImageView; originalBitmap is the
     * background picture shown behind it.
     */
    public Bitmap currentBitmap, originalBitmap;
    public Button noButton, yesButton;
    public ImageView backgroundImageView, erasedImageView, flipImageView;
    public HorizontalScrollView framesScrollView;
    public int screenWidth, screenHeight;
    public SeekBar fadeSeekBar;
    public ProgressDialog progressDialog;
    public float density;
    public Snackbar snackbar;
    private AdView mAdView;
    private ScaleGestureDetector mScaleDetector;
    private RotateGestureDetector mRotateDetector;
    private MoveGestureDetector mMoveDetector;
    private GestureDetector gestureDetector1;
    private int mImageWidth, mImageHeight;
    /**
     * Toggled on each flip press and used only to choose which flip icon is shown.
     */
    public boolean flipped = false;
    /**
     * Rebuilt from scale, rotation and focus on every touch event; initialize_sinnleImagesGesture
     * sets its first value.
     */
    private Matrix mMatrix = new Matrix();
    /**
     * Current zoom of the foreground; ScaleListener keeps it within 0.2 to 3.0.
     */
    private float mScaleFactor = 1.f;

    /**
     * These static accessors take the activity as an argument so the inner listener classes and
     * separate helper classes can read and change this instance's private gesture state.
     */
    public static float getScaleFactor(BgEditImageActivity activity) {
        return activity.mScaleFactor;
    }

    public static void setScaleFactor(BgEditImageActivity activity, float v) {
        activity.mScaleFactor = v;
    }

    public static void multiplyScaleFactor(BgEditImageActivity activity, float v) {
        activity.mScaleFactor *= v;
    }

    /**
     * Lower bound checked only in initialize_sinnleImagesGesture; at or below it the scale is
     * raised to 0.2.
     */
    private float minScaleFactor = 0.1F;


    /**
     * Rotation in degrees, applied around the centre of the scaled image. RotateListener lowers it
     * by each reported delta.
     */
    private float mRotationDegrees = 0.f;

    /**
     * View coordinates where the centre of the scaled foreground image is placed. MoveListener
     * keeps both values between 0 and the view's width or height.
     */
    private float mFocusX = 0.f;
    private float mFocusY = 0.f;
    /**
     * Opacity from 0 to 255, starting fully opaque. The touch listener applies it to the
     * foreground view on every event.
     */
    private int mAlpha = 0xFF;


    public static int getAlpha(BgEditImageActivity activity) {
        return activity.mAlpha;
    }

    public static void setAlpha(BgEditImageActivity activity, int alpha) {
        activity.mAlpha = alpha;
    }

    public static int getImageHeight(BgEditImageActivity activity) {
        return activity.mImageHeight;
    }


    public static Matrix getMatrix(BgEditImageActivity activity) {
        return activity.mMatrix;
    }

    public static float getRotationDegrees(BgEditImageActivity activity) {
        return activity.mRotationDegrees;
    }

    public static void subtractRotationDegrees(BgEditImageActivity activity, float rotationDegreesDelta) {
        activity.mRotationDegrees -= rotationDegreesDelta;
    }

    public static float getFocusX(BgEditImageActivity activity) {
        return activity.mFocusX;
    }

    public static void setFocusX(BgEditImageActivity activity, float v) {
        activity.mFocusX = v;
    }

    public static void addFocusX(BgEditImageActivity activity, float delta) {
        activity.mFocusX += delta;
    }

    public static float getFocusY(BgEditImageActivity activity) {
        return activity.mFocusY;
    }

    public static void setFocusY(BgEditImageActivity activity, float v) {
        activity.mFocusY = v;
    }

    public static void addFocusY(BgEditImageActivity activity, float delta) {
        activity.mFocusY += delta;
    }

    /**
     * Writes the bitmap to temp_img_temp.png and returns the directory path, not the file path.
     * The result handler for AUTO_BG_REMOVER_MODIFY appends the same file name to the directory it
     * gets back.
     */
    public static String saveCropBitmap(BgEditImageActivity activity, Bitmap erasedBitmap) {
        return activity.saveToInternalStorageCrop(erasedBitmap);
    }

    /**
     * Writes the bitmap to temp_img_ori.png and returns the containing directory path.
     */
    public static String saveOriginalBitmap(BgEditImageActivity activity, Bitmap originalImage) {
        return activity.saveToInternalStorageOriginal(originalImage);
    }

    public static ScaleGestureDetector getScaleDetector(BgEditImageActivity activity) {
        return activity.mScaleDetector;
    }

    public static RotateGestureDetector getRotateDetector(BgEditImageActivity activity) {
        return activity.mRotateDetector;
    }

    public static MoveGestureDetector getMoveDetector(BgEditImageActivity activity) {
        return activity.mMoveDetector;
    }

    public static GestureDetector getGestureDetector(BgEditImageActivity activity) {
        return activity.gestureDetector1;
    }

    public static int getImageWidth(BgEditImageActivity activity) {
        return activity.mImageWidth;
    }

    @Override
    public final void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        // requestWindowFeature has to come before setContentView, or the framework throws; the
        // fullscreen flag hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_bg_edit_images);


        frameButton = (ImageView) findViewById(R.id.frame_btn);
        fadeButton = (ImageView) findViewById(R.id.fade_btn);
        flipButton = (ImageView) findViewById(R.id.flip_btn);
        repairButton = (ImageView) findViewById(R.id.repair_btn);
        saveButton = (ImageView) findViewById(R.id.save_Btn);

        frameText = (TextView) findViewById(R.id.frame_text);
        fadeText = (TextView) findViewById(R.id.fade_text);
        flipText = (TextView) findViewById(R.id.flip_text);
        repairText = (TextView) findViewById(R.id.repair_text);
        saveText = (TextView) findViewById(R.id.save_text);

        // Full screen size in pixels, used to fit the background; density converts the 70 dp
        // reserved for the bottom bar into pixels.
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        density = this.getResources().getDisplayMetrics().density;

        mAdView = findViewById(R.id.adView);

        // An ad is requested only when stored consent is true. If the consent preferences object
        // has not been created yet, no ad loads in this session.
        if (AdmobConsent.sharedPreferences_consent != null) {
            boolean consent = AdmobConsent.sharedPreferences_consent.getBoolean("consent", false);
            if (consent) {
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }
        } else {
            System.out.println("@@consenteeead");
        }

        rootLayout = (RelativeLayout) findViewById(R.id.root_Layout_main);
        backgroundImageView = (ImageView) findViewById(R.id.backgroundImageView);
        erasedImageView = (ImageView) findViewById(R.id.erased_imageView);
        framesScrollView = (HorizontalScrollView) findViewById(R.id.scrollViewImages_frames);
        flipImageView = (ImageView) findViewById(R.id.flip_btn);
        fadeSeekBar = (SeekBar) findViewById(R.id.seekbar_fade);
        fadeSeekBar.setVisibility(View.GONE);
        framesScrollView.setVisibility(View.GONE);
        frameButton.setColorFilter(Color.WHITE);
        frameText.setTextColor(Color.WHITE);
        Intent intent = getIntent();

        // The two extras select the two entry modes. "cat" starts picking a new photo, and
        // "imageUri" shows a cut-out that has already been cropped.
        if (intent != null) {
            String category_data = intent.getStringExtra("cat");
            if (category_data != null) {
                // The chooser result arrives later through onActivityResult, so reading the extras
                // after this call still happens before the result is handled.
                openGallery();
                category = intent.getStringExtra("cat");
                imageIndex = intent.getIntExtra("imageIndex", 0);
                System.out.println("Cat : " + category);
                System.out.println("imageIndex : " + imageIndex);

            }
            String croppedImagePath = intent.getStringExtra("imageUri");
            if (croppedImagePath != null) {
                System.out.println("croppedImagePath : " + croppedImagePath);
                // The bitmap is read from the fixed temp_img.png in the private BikesApp
                // directory.
                settingGalleryImageToImageView(croppedImagePath);
                // Needs MATRIX scale type, or the ImageView ignores the matrix that the gesture
                // code sets.
                if (erasedImageView.getScaleType() != ImageView.ScaleType.MATRIX) {
                    erasedImageView.setScaleType(ImageView.ScaleType.MATRIX);
                }
                initialize_sinnleImagesGesture();
            }
        }
        // Index 0 gives "pbg_1", so the drawable name is one-based while imageIndex is zero-based.
        String image = "pbg_" + (imageIndex + 1);

        int mipmapId = 0;
        mipmapId = getResources().getIdentifier(image, "drawable", getPackageName());
        originalBitmap = BitmapFactory.decodeResource(getResources(), mipmapId);

        // Marks the current background in the strip with a highlight background and alpha 150 out
        // of 255. settingFrames later clears these two marks.
        selectedFrameButton = (ImageButton) findViewById(frameIds[imageIndex]);
        selectedFrameButton.setBackgroundResource(R.drawable.bg_button);
        selectedFrameButton.setImageAlpha(150);
        framesScrollView.setVisibility(View.VISIBLE);
        frameButton.setColorFilter(getResources().getColor(R.color.selected));
        frameText.setTextColor(getResources().getColor(R.color.selected));
        // The strip has just been made visible; BgEditImageActivityFrameScroll is run 500 ms later
        // on the main thread.
        new Handler().postDelayed(new BgEditImageActivityFrameScroll(this), 500);

        // Fits the background into the screen width and the screen height less 70 dp; for example,
        // at density 3.0 on a 2400 px tall screen the height limit is 2400 - 210 = 2190 px.
        originalBitmap = ReSizeImage.resizeImageToNewSize(originalBitmap, screenWidth, (int) (screenHeight - 70 * density));
        backgroundImageView.setImageBitmap(originalBitmap);


        System.out.println("@@@@@@@@@@ s" + mipmapId + "dsedsv" + originalBitmap);
        int drawableWidth = originalBitmap.getWidth();
        int drawableHeight = originalBitmap.getHeight();

        // Sizes the root layout to the background bitmap, so the screenshot taken on save covers
        // exactly the background area with the foreground drawn on top.
        rootLayout.getLayoutParams().width = originalBitmap.getWidth();
        rootLayout.getLayoutParams().height = originalBitmap.getHeight();

        noButton = (Button) findViewById(R.id.no);
        yesButton = (Button) findViewById(R.id.yes);
        exitLayout = (RelativeLayout) findViewById(R.id.exit_layout);
        // The exit confirmation stays hidden until onBackPressed shows it.
        exitLayout.setVisibility(View.INVISIBLE);
        noButton.setOnClickListener(new BgEditImageActivityExitNoClick(this));
        yesButton.setOnClickListener(new BgEditImageActivityExitYesClick(this));

        fadeSeekBar.setOnSeekBarChangeListener(new BgEditImageActivityFadeListener(this));

    }


    public Uri saveImageFilePermanent(Bitmap bmp) {
        File file;
        Uri savedImageUri;
        System.out.println("image is saving");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = getContentResolver();
            ContentValues contentValues = new ContentValues();
            // The name gets a random suffix from 0 to 9999, so two saves can ask for the same
            // display name.
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "BikePhotoEditor" + "_" + (new Random().nextInt(10000)) + ".jpg");
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "BikePhotoEditor");
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            savedImageUri = uri;
            // If insert returns null, requireNonNull throws NullPointerException, which this
            // IOException handler does not catch. The try-with-resources closes the stream after
            // compress.
            try (OutputStream outputStream = resolver.openOutputStream(Objects.requireNonNull(uri))) {
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, Objects.requireNonNull(outputStream));

            } catch (IOException e) {
                e.printStackTrace();
            }
            System.out.println("#### savedImageUri >Q " + savedImageUri);
        } else {
            // This path is used below Q. It creates the folder on first use, and the millisecond
            // timestamp gives each file its own name.
            File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/BikePhotoEditor");
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs();
            }
            String timeStamp = String.valueOf(System.currentTimeMillis());
            file = new File(mediaStorageDir, "BikePhotoEditor" + "_" + timeStamp + ".jpg");
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                // An exception from opening or writing is ignored, and the method still registers
                // and returns the file Uri.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } catch (Exception e) {

            } finally {
                try {
                    if (fos != null) {
                        fos.flush();
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Registers the written file through the DATA column, so gallery apps list it on these
            // older versions.
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.TITLE, "BikePhotoEditor");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            savedImageUri = Uri.fromFile(file.getAbsoluteFile());
            ContentResolver resolver = getContentResolver();
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            System.out.println("#### savedImageUri <Q " + savedImageUri);
        }
        return savedImageUri;
    }

    /**
     * Below Android M permissions are granted at install, so it returns true. Otherwise a missing
     * grant starts an asynchronous request and returns false, and the answer arrives in
     * onRequestPermissionsResult under the given request code.
     */
    private boolean checkPermissionReadExtStorage(int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionChecker.checkReadStoragePermission(this) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
                return false;
            }

        }

        return true;
    }

    /**
     * Same pattern as the read check, for WRITE_EXTERNAL_STORAGE.
     */
    private boolean checkPermissionWriteExtStorage(int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionChecker.checkWriteStoragePermission(this) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                return false;
            }

        }

        return true;
    }

    /**
     * Removes the app cache directory and everything in it. Any exception during the walk is
     * dropped, so a failure here never interrupts onDestroy.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first because a directory can only be deleted once it is empty. It returns
     * false at the first child that fails, leaving the remaining entries in place, and returns
     * false for null or for a path that is neither a file nor a directory.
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
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }


    /**
     * Shows a progress dialog and highlights the repair button. After 500 ms on the main thread it
     * writes the cut-out to two temp files and starts EraseImage for a result. The dialog is
     * dismissed and the button reset in every branch.
     */
    private void repairOnClick() {
        progressDialog = ProgressDialog.show(this, "Please Wait", "Image is processing");
        repairButton.setColorFilter(getResources().getColor(R.color.selected));
        repairText.setTextColor(getResources().getColor(R.color.selected));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips launching EraseImage when MyApplication reports the app as sent to the
                // background, so no activity is started from behind.
                boolean isBackground = MyApplication.isApplicationSentToBackground(BgEditImageActivity.this);
                if (!isBackground) {
                    if (currentBitmap != null) {

                        String cropPath = saveCropBitmap(BgEditImageActivity.this, currentBitmap);
                        String original = saveOriginalBitmap(BgEditImageActivity.this, currentBitmap);

                        System.out.println("#### CropPath " + cropPath + " original " + original);
                        Intent intent = new Intent(BgEditImageActivity.this, EraseImage.class);
                        // Both extras hold the BikesApp directory path; EraseImage finds the files
                        // by their fixed names in it.
                        intent.putExtra("image_Uri", original.toString());
                        intent.putExtra("crop_image", cropPath.toString());
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivityForResult(intent, AUTO_BG_REMOVER_MODIFY);

                    } else {
                        Toast.makeText(BgEditImageActivity.this, "Selected image not able to cut, Please pick another photo", Toast.LENGTH_LONG).show();
                    }
                }
                progressDialog.dismiss();
                repairButton.setColorFilter(Color.WHITE);
                repairText.setTextColor(Color.WHITE);
            }
        }, 500);
    }

    /**
     * Shows a progress dialog, and after 500 ms captures the composed root layout, saves it
     * through saveImageFilePermanent, and opens ShareImage with the saved Uri.
     */
    private void saveFinalImageOnClick() {
        progressDialog = ProgressDialog.show(this, "Please Wait", "Image is saving");

        saveButton.setColorFilter(getResources().getColor(R.color.selected));
        saveText.setTextColor(getResources().getColor(R.color.selected));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Bitmap screenBitmap = getScreenShot();
                Uri savedImageUri = saveImageFilePermanent(screenBitmap);
                // The image is already saved when this check runs; only the ShareImage launch
                // depends on the app being in the foreground.
                boolean isBackground = MyApplication.isApplicationSentToBackground(BgEditImageActivity.this.getApplicationContext());
                if (!isBackground) {
                    Intent intent = new Intent(BgEditImageActivity.this, ShareImage.class);
                    intent.putExtra("imageToShare_uri", savedImageUri.toString());
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
                progressDialog.dismiss();
                saveButton.setColorFilter(Color.WHITE);
                saveText.setTextColor(Color.WHITE);
            }
        }, 500);
    }

    /**
     * Overwrites temp_img_gal.png on every call, so only the latest picked image is kept. It
     * returns the directory, not the file.
     */
    private String saveGalleryImageTemp(Bitmap bitmapImage) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("BikesApp", Context.MODE_PRIVATE);
        File mypath = new File(directory, "temp_img_gal" + ".png");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // fos stays null when FileOutputStream fails to open, so this close then throws
                // NullPointerException, which the IOException handler does not catch.
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return directory.getAbsolutePath();
    }

    private String saveToInternalStorageCrop(Bitmap bitmapImage) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("BikesApp", Context.MODE_PRIVATE);
        File mypath = new File(directory, "temp_img_temp" + ".png");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return directory.getAbsolutePath();
    }

    private String saveToInternalStorageOriginal(Bitmap bitmapImage) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("BikesApp", Context.MODE_PRIVATE);
        File mypath = new File(directory, "temp_img_ori" + ".png");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return directory.getAbsolutePath();
    }


    /**
     * Loads the cut-out from temp_img.png into currentBitmap and, if it is larger than 10 px in
     * both sides, fits it to the screen and shows it. A missing file only logs. Any other failure
     * shows a toast and reopens the chooser so the user can pick again.
     */
    private void settingGalleryImageToImageView(String imagePath) {
        try {
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File directory = cw.getDir("BikesApp", Context.MODE_PRIVATE);
            File mypath = new File(directory, "temp_img" + ".png");
            System.out.println("File size in BgEdit activity : " + mypath.length());
            System.out.println("Temp image path :" + mypath.getAbsolutePath());

            try (FileInputStream in = new FileInputStream(mypath)) {
                currentBitmap = BitmapFactory.decodeStream(in);
            }

            DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;
            // Reserves 70 dp for the bottom bar; at density 2.0 on a 1920 px screen that is 140
            // px, leaving 1780 px of height.
            int actionBarAndDeleteLayoutHeight = (int) (70 * this.getResources().getDisplayMetrics().density); // Adjust the margin as needed
            int availableHeight = screenHeight - actionBarAndDeleteLayoutHeight;
            if (currentBitmap != null) {
                // Bitmaps of 10 px or less in either side are not shown, so currentBitmap keeps
                // the unscaled decode in that case.
                if (currentBitmap.getWidth() > 10 && currentBitmap.getHeight() > 10) {
                    currentBitmap = ReSizeImage.resizeImageToNewSize(currentBitmap, screenWidth, availableHeight);
                    erasedImageView.setImageBitmap(currentBitmap);
                }
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            Toast.makeText(this, "Incompatible image! Choose another image", Toast.LENGTH_SHORT).show();
            openGallery();
        }
    }

    /**
     * Returns a mirrored copy of src. Type 1 negates y for a vertical flip, type 2 negates x for a
     * horizontal flip, and any other type returns null. The source bitmap is left unchanged, and
     * filtering is on for the transformed copy.
     */
    public Bitmap flip(Bitmap src, int type) {
        // create new matrix for transformation
        Matrix matrix = new Matrix();
        // if vertical
        if (type == 1) {
            // y = y * -1
            matrix.preScale(1.0f, -1.0f);
        }
        // if horizonal
        else if (type == 2) {
            // x = x * -1
            matrix.preScale(-1.0f, 1.0f);
            // unknown type
        } else {
            return null;
        }

        // return transformed image
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * The drawing-cache copy is used only to get the view's current size; the view is then redrawn
     * into a fresh ARGB_8888 bitmap, which holds the background with the transformed foreground on
     * top.
     */
    public Bitmap getScreenShot() {
        View v = findViewById(R.id.root_Layout_main);
        v.setDrawingCacheEnabled(true);
        Bitmap bitmap1 = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        Bitmap bitmap2 = Bitmap.createBitmap(bitmap1.getWidth(), bitmap1.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap2);
        v.draw(canvas);

        return bitmap2;
    }

    /**
     * Centres the foreground: the focus becomes the image centre, and the matrix scales and then
     * translates so the scaled image's centre lands on that focus. For example, a 600x400 image at
     * scale 1 gives focus (300,200), pivot (300,200) and a zero translation. It appends to
     * whatever mMatrix already holds, attaches the touch listener and creates the four gesture
     * detectors, so it must run after currentBitmap is set.
     */
    public void initialize_sinnleImagesGesture() {
        mImageWidth = currentBitmap.getWidth();
        mImageHeight = currentBitmap.getHeight();
        // Integer division: a 601 px wide image gives a focus of 300, not 300.5.
        mFocusX = mImageWidth / 2;
        mFocusY = mImageHeight / 2;
        float pivotPointX = (mScaleFactor * mImageWidth) / 2;
        float pivotPointY = (mScaleFactor * mImageHeight) / 2;
        mMatrix.postScale(mScaleFactor, mScaleFactor);

        // A scale at or below 0.1 is replaced by 0.2, and this second postScale multiplies onto
        // the one applied above.
        if (mScaleFactor <= minScaleFactor) {
            mScaleFactor = 0.2F;
            mMatrix.postScale(mScaleFactor, mScaleFactor);
        }
        mMatrix.postTranslate(mFocusX - pivotPointX, mFocusY - pivotPointY);
        erasedImageView.setOnTouchListener(mTouchListener);
        erasedImageView.setImageMatrix(mMatrix);
        // The application context is passed, so the detectors do not hold the activity context.
        mScaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());
        mRotateDetector = new RotateGestureDetector(getApplicationContext(), new RotateListener());
        mMoveDetector = new MoveGestureDetector(getApplicationContext(), new MoveListener());
        gestureDetector1 = new GestureDetector(getApplicationContext(), new GestureListener1());
    }

    /**
     * Each event goes to all four detectors, which update the shared fields; the matrix is then
     * rebuilt from zero as scale, then rotation about the scaled centre, then a translation that
     * puts that centre on the focus. For example, a 600x400 image at scale 2 has centre (600,400);
     * with focus (540,960) the translation is (-60,560). Exceptions are printed and swallowed, and
     * it returns true so the view keeps receiving the rest of the gesture.
     */
    public View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @SuppressLint("LongLogTag")
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            try {
                mScaleDetector.onTouchEvent(event);
                mRotateDetector.onTouchEvent(event);
                mMoveDetector.onTouchEvent(event);
                gestureDetector1.onTouchEvent(event);
                float scaledImageCenterX = (getImageWidth(BgEditImageActivity.this) * getScaleFactor(BgEditImageActivity.this)) / 2;
                float scaledImageCenterY = (getImageHeight(BgEditImageActivity.this) * getScaleFactor(BgEditImageActivity.this)) / 2;

                getMatrix(BgEditImageActivity.this).reset();
                getMatrix(BgEditImageActivity.this).postScale(getScaleFactor(BgEditImageActivity.this), getScaleFactor(BgEditImageActivity.this));
                getMatrix(BgEditImageActivity.this).postRotate(getRotationDegrees(BgEditImageActivity.this), scaledImageCenterX, scaledImageCenterY);
                getMatrix(BgEditImageActivity.this).postTranslate(getFocusX(BgEditImageActivity.this) - scaledImageCenterX, getFocusY(BgEditImageActivity.this) - scaledImageCenterY);

                ImageView view1 = (ImageView) view;

                view1.setImageMatrix(getMatrix(BgEditImageActivity.this));
                // The alpha is applied on every touch, so a changed opacity shows on the view at
                // the next touch.
                view1.setAlpha(getAlpha(BgEditImageActivity.this));

            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    };

    /**
     * Multiplies the stored scale by the pinch step and clamps it to 0.2..3.0; for example, 2.8
     * times 1.2 is 3.36, which is stored as 3.0.
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scale = detector.getScaleFactor();

                multiplyScaleFactor(BgEditImageActivity.this, scale);

            setScaleFactor(BgEditImageActivity.this, Math.max(0.2f, Math.min(getScaleFactor(BgEditImageActivity.this), 3.0f)));


            return true;
        }
    }

    /**
     * Subtracts each reported rotation step from the stored angle, so the sign of the delta
     * decides the turning direction.
     */
    public class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
                subtractRotationDegrees(BgEditImageActivity.this, detector.getRotationDegreesDelta());
            return true;
        }
    }

    /**
     * Moves the focus by the drag delta, then clamps it to the foreground view's bounds, so the
     * image centre always stays over the view, even though parts of the image can hang outside it.
     */
    public class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            PointF d = detector.getFocusDelta();

                addFocusX(BgEditImageActivity.this, d.x);
                addFocusY(BgEditImageActivity.this, d.y);

            // The four checks clamp each axis on its own; for example, a focus of (-15, 2000) in a
            // 1080x1780 view becomes (0, 1780).
            if (getFocusX(BgEditImageActivity.this) <= 0) {
                setFocusX(BgEditImageActivity.this, 0);
            }
            if (getFocusY(BgEditImageActivity.this) <= 0) {
                setFocusY(BgEditImageActivity.this, 0);
            }
            if (getFocusX(BgEditImageActivity.this) >= erasedImageView.getWidth()) {
                setFocusX(BgEditImageActivity.this, erasedImageView.getWidth());
            }
            if (getFocusY(BgEditImageActivity.this) >= erasedImageView.getHeight()) {
                setFocusY(BgEditImageActivity.this, erasedImageView.getHeight());
            }
            return true;
        }
    }

    /**
     * Handles down and double-tap events; the return values are not read by the touch listener,
     * which ignores the detector's result.
     */
    public class GestureListener1 extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        /**
         * Resets zoom to 1 and rotation to 0 and re-centres through
         * initialize_sinnleImagesGesture. The focus returns to the image centre, while the alpha
         * is unchanged. The matrix set on the view is then cleared.
         */
        @Override
        public boolean onDoubleTap(MotionEvent event) {
            System.out.println("####### on Double tap");
            mScaleFactor = 1.f;
            mRotationDegrees = 0.f;
            initialize_sinnleImagesGesture();
            erasedImageView.setImageMatrix(null);
            return true;
        }
    }


    /**
     * Handles three results. A picked gallery image is checked and handed to CropViewActivity. A
     * cancelled pick ends the activity. A finished EraseImage result reloads the cut-out it wrote.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IMAGE_GALLERY_REQUEST && resultCode == RESULT_OK) {
            Uri image_uri = data.getData();
            System.out.println("!!! URi " + image_uri);
            if (image_uri == null) {
                Toast.makeText(this, "Incompatible image", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    Bitmap bmSelectedImage = null;
                    InputStream imageStream = null;
                    try {
                        // A missing stream leaves imageStream null; the decode then yields no
                        // bitmap and the method falls through to its null checks.
                        imageStream = getContentResolver().openInputStream(image_uri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    bmSelectedImage = BitmapFactory.decodeStream(imageStream);
                    if (imageStream != null) imageStream.close();
                    DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
                    int screenWidth = displayMetrics.widthPixels;
                    int screenHeight = displayMetrics.heightPixels;
                    // This path reserves 50 dp, whereas the other fitting paths reserve 70 dp.
                    int actionBarAndDeleteLayoutHeight = (int) (50 * this.getResources().getDisplayMetrics().density); // Adjust the margin as needed
                    int availableHeight = screenHeight - actionBarAndDeleteLayoutHeight;
                    bmSelectedImage = ReSizeImage.resizeImageToNewSize(bmSelectedImage, screenWidth, availableHeight);
                    if (bmSelectedImage != null) {
                        // Only images larger than 10 px in both sides go on to cropping; smaller
                        // or undecodable ones end silently with this activity still open.
                        if (bmSelectedImage.getWidth() > 10 && bmSelectedImage.getHeight() > 10) {
                            String path = saveGalleryImageTemp(bmSelectedImage);
                            // The pixels are already written to temp_img_gal.png, so the in-memory
                            // copy is freed before the next screen starts.
                            bmSelectedImage.recycle();
                            bmSelectedImage = null;

                            // CropViewActivity gets the original content Uri rather than the temp
                            // file, with "cat" set to "background" and "type" set to "p".
                            Intent intent = new Intent(this, CropViewActivity.class);
                            intent.putExtra("imageUri", image_uri.toString());
                            intent.putExtra("cat", "background");
                            intent.putExtra("type", "p");
                            startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    System.out.println("@@@@ :" + e.getMessage());
                    Toast.makeText(this, "Incompatible image", Toast.LENGTH_SHORT).show();
                    finish();
                } catch (OutOfMemoryError e) {
                    System.out.println("Out of memory");
                    Log.e("BgEditImageActivity :", e.getMessage());
                    Intent intent = new Intent(this, CropViewActivity.class);
                    intent.putExtra("imageUri", image_uri.toString());
                    intent.putExtra("cat", "background");
                    intent.putExtra("type", "p");
                    startActivity(intent);
                }
            }
        } else if (requestCode == IMAGE_GALLERY_REQUEST && resultCode == RESULT_CANCELED) {
            Toast.makeText(this, "Please choose any image for continue.", Toast.LENGTH_SHORT).show();
            finish();
        }
        if (requestCode == AUTO_BG_REMOVER_MODIFY && resultCode == RESULT_OK) {
            // EraseImage returns a directory path; the touched-up bitmap is read from
            // temp_img_temp.png inside it.
            String eraseImagePath = data.getStringExtra("erase_image");
            Uri modifiedImageUri = Uri.parse(eraseImagePath);
            File mypath = new File(eraseImagePath, "temp_img_temp" + ".png");
            // On a read failure, currentBitmap keeps its old value and is shown again below.
            try (FileInputStream in = new FileInputStream(mypath)) {
                currentBitmap = BitmapFactory.decodeStream(in);

            } catch (IOException e) {
                e.printStackTrace();
            }
            erasedImageView.setImageBitmap(currentBitmap);
        }


    }

    /**
     * The back key only shows the exit confirmation and does not call super, so leaving goes
     * through the Yes and No handlers.
     */
    @Override
    public void onBackPressed() {
        exitLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Frees both bitmaps' pixel memory, empties the cache directory, and asks the runtime for
     * finalization and garbage collection before the framework teardown.
     */
    @Override
    public final void onDestroy() {

        // Clean up the bitmap variables
        if (originalBitmap != null) {
            originalBitmap.recycle();
            originalBitmap = null;
        }
        if (currentBitmap != null) {
            currentBitmap.recycle();
            currentBitmap = null;
        }

        deleteCache(BgEditImageActivity.this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        super.onDestroy();
    }

    /**
     * Both storage request codes share one handler below; IMAGE_GALLERY_REQUEST identifies the
     * chooser result.
     */
    private static final int CHECK_PERMISSION_REQUEST_WRITE_STORAGE = 51;
    private static final int IMAGE_GALLERY_REQUEST = 21;
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE:
            case CHECK_PERMISSION_REQUEST_WRITE_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length != 0) {
                    // Only the first permission in the request is checked; a grant reopens the
                    // chooser and dismisses any earlier snackbar.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Environment.getExternalStorageDirectory().canWrite();
                        if (snackbar != null) {
                            snackbar.dismiss();
                        }
                        openGallery();
                    } else {
                        // On denial, a long snackbar offers ENABLE, which opens this app's system
                        // settings page in a new task kept out of history and recents.
                        snackbar = Snackbar.make
                                (findViewById(android.R.id.content), "App Requires Storage Permissions Please Enable it", Snackbar.LENGTH_LONG)
                                .setAction("ENABLE", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        intent.setData(Uri.parse("package:" + getPackageName()));
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                        startActivity(intent);
                                    }
                                });
                        snackbar.setActionTextColor(Color.RED);
                        View view = snackbar.getView();
                        TextView textView = (TextView) view.findViewById(R.id.snackbar_text);
                        textView.setTextColor(Color.WHITE);
                        snackbar.show();
                    }
                }
        } }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Creates a new AdmobConsent with this activity when the consent preferences are not
        // loaded on return to this screen.
        if (AdmobConsent.sharedPreferences_consent == null) {
            new AdmobConsent(this);
        }
    }

    public void openGallery() {
        // From Android 13 (TIRAMISU) the storage checks are skipped. Below that, the write check
        // runs first and short-circuits, so the read request is made only once write is granted. A
        // refused check stops here, and onRequestPermissionsResult calls this method again after a
        // grant.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU || (checkPermissionWriteExtStorage(CHECK_PERMISSION_REQUEST_WRITE_STORAGE) && checkPermissionReadExtStorage(MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE))) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            File pictureDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            String pictureDirectoryPath = pictureDirectory.getPath();
            Uri data = Uri.parse(pictureDirectoryPath);
            intent.setDataAndType(data, "image/*");
            intent = Intent.createChooser(intent, "Select Image");
            startActivityForResult(intent, IMAGE_GALLERY_REQUEST);
        }
    }

    /**
     * Dispatches the bottom-bar taps by view id. The frames strip and the fade bar are shown one
     * at a time; save and repair hide both and reset their highlights first.
     */
    public void performBtnClick(View view) {
        switch (view.getId()) {
            case R.id.frame_layout:
                fadeSeekBar.setVisibility(View.GONE);
                if (framesScrollView.getVisibility() == View.VISIBLE) {
                    framesScrollView.setVisibility(View.GONE);
                    frameButton.setColorFilter(Color.WHITE);
                    frameText.setTextColor(Color.WHITE);
                } else {
                    framesScrollView.setVisibility(View.VISIBLE);
                    frameButton.setColorFilter(getResources().getColor(R.color.selected));
                    frameText.setTextColor(getResources().getColor(R.color.selected));
                    fadeButton.setColorFilter(Color.WHITE);
                    fadeText.setTextColor(Color.WHITE);
                    // Waits 500 ms after showing the strip before scrolling it so the selected
                    // button's left edge sits at the start.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            framesScrollView.smoothScrollTo(selectedFrameButton.getLeft(), 0);
                        }
                    }, 500);
                }
                break;
            case R.id.save_layout:
                fadeSeekBar.setVisibility(View.GONE);
                framesScrollView.setVisibility(View.GONE);
                fadeButton.setColorFilter(Color.WHITE);
                fadeText.setTextColor(Color.WHITE);
                frameButton.setColorFilter(Color.WHITE);
                frameText.setTextColor(Color.WHITE);
                saveFinalImageOnClick();
                break;
            case R.id.repair_layout:
                fadeSeekBar.setVisibility(View.GONE);
                framesScrollView.setVisibility(View.GONE);
                fadeButton.setColorFilter(Color.WHITE);
                fadeText.setTextColor(Color.WHITE);
                frameButton.setColorFilter(Color.WHITE);
                frameText.setTextColor(Color.WHITE);
                repairOnClick();
                break;
            case R.id.flip_layout:
                flipButton.setColorFilter(getResources().getColor(R.color.selected));
                flipText.setTextColor(getResources().getColor(R.color.selected));
                frameButton.setColorFilter(Color.WHITE);
                frameText.setTextColor(Color.WHITE);
                // After 300 ms the flip highlight is cleared, and the frame highlight returns if
                // the strip is still open.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        flipButton.setColorFilter(Color.WHITE);
                        flipText.setTextColor(Color.WHITE);
                        if (framesScrollView.getVisibility() == View.VISIBLE) {
                            frameButton.setColorFilter(getResources().getColor(R.color.selected));
                            frameText.setTextColor(getResources().getColor(R.color.selected));
                        }
                    }
                }, 300);

                // Flips the icon state and mirrors the cut-out horizontally; two presses restore
                // the original orientation.
                flipped = !flipped;
                if (flipped) {
                    flipImageView.setImageResource(R.drawable.flip_r);
                } else {
                    flipImageView.setImageResource(R.drawable.flip_l);
                }

                if (currentBitmap != null) currentBitmap = flip(currentBitmap, 2);
                erasedImageView.setImageBitmap(currentBitmap);
                break;
            case R.id.fade_layout:
                framesScrollView.setVisibility(View.GONE);
                // Hides the bar with INVISIBLE, which keeps its space, while the frame and other
                // buttons use GONE.
                if (fadeSeekBar.getVisibility() == View.VISIBLE) {
                    fadeSeekBar.setVisibility(View.INVISIBLE);
                    fadeButton.setColorFilter(Color.WHITE);
                    fadeText.setTextColor(Color.WHITE);
                } else {
                    fadeSeekBar.setVisibility(View.VISIBLE);
                    fadeButton.setColorFilter(getResources().getColor(R.color.selected));
                    fadeText.setTextColor(getResources().getColor(R.color.selected));
                    frameButton.setColorFilter(Color.WHITE);
                    frameText.setTextColor(Color.WHITE);
                }
                break;
        }
    }

    /**
     * Moves the highlight from the old frame button to the tapped one, maps the tapped id to a
     * zero-based position, and loads and fits background "pbg_(position+1)". For example, frame7
     * gives position 6 and drawable "pbg_7". An id with no matching case keeps position 0 and
     * loads "pbg_1". imageIndex is not changed here.
     */
    public void settingFrames(View view) {
        selectedFrameButton.setBackgroundResource(0);
        selectedFrameButton.setImageAlpha(255);

        selectedFrameButton = findViewById(view.getId());
        selectedFrameButton.setBackgroundResource(R.drawable.bg_button);
        selectedFrameButton.setImageAlpha(150);

        int position = 0;
        switch (view.getId()) {
            case R.id.frame1:
                position = 0;
                break;
            case R.id.frame2:
                position = 1;
                break;
            case R.id.frame3:
                position = 2;
                break;
            case R.id.frame4:
                position = 3;
                break;
            case R.id.frame5:
                position = 4;
                break;
            case R.id.frame6:
                position = 5;
                break;
            case R.id.frame7:
                position = 6;
                break;
            case R.id.frame8:
                position = 7;
                break;
            case R.id.frame9:
                position = 8;
                break;
            case R.id.frame10:
                position = 9;
                break;
            case R.id.frame11:
                position = 10;
                break;
            case R.id.frame12:
                position = 11;
                break;
            case R.id.frame13:
                position = 12;
                break;
            case R.id.frame14:
                position = 13;
                break;
            case R.id.frame15:
                position = 14;
                break;
            case R.id.frame16:
                position = 15;
                break;
            case R.id.frame17:
                position = 16;
                break;
            case R.id.frame18:
                position = 17;
                break;
            case R.id.frame19:
                position = 18;
                break;
            case R.id.frame20:
                position = 19;
                break;
            case R.id.frame21:
                position = 20;
                break;
        }


        System.out.println("Position :" + position);
        String image = "pbg_" + (position + 1);

        int mipmapId = getResources().getIdentifier(image, "drawable", getPackageName());
        originalBitmap = BitmapFactory.decodeResource(getResources(), mipmapId);
        // Same fit as in onCreate: the screen width by the screen height less 70 dp.
        originalBitmap = ReSizeImage.resizeImageToNewSize(originalBitmap, screenWidth, (int) (screenHeight - 70 * density));
        backgroundImageView.setImageBitmap(originalBitmap);
    }
}
