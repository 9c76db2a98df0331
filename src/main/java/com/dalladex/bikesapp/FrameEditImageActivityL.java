/*
 * Lets the user pick a photo, crop it, place the cut-out over one of twenty frame backgrounds, and
 * then move, scale, rotate, flip and fade it before saving the composite to shared storage and
 * opening a share screen. The flow starts in onCreate, which loads the frame chosen by imageIndex
 * and calls openGallery. onActivityResult then shows the crop panel for the picked image. The
 * cropped bitmap reaches the screen through saveBitmapAsTemp and settingGalleryImageToImageView,
 * which the static access methods expose to code holding an instance. The work shares cropBitmap,
 * originalBitmap, the gesture fields and mMatrix, and the static imageIndex. Every frame change
 * rebuilds the layout and rebinds the two image views. The repair path sends cropBitmap to the
 * erase screen and reloads it from the file that screen hands back.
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

import androidx.appcompat.app.AppCompatActivity;

import com.dalladex.bikesapp.util.MyApplication;
import com.dalladex.bikesapp.util.ReSizeImage;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;
import java.util.Random;

/**
 * The screen keeps two layers: backgroundImageView shows the frame bitmap and erasedImageView
 * shows the user's image. Both are re-found each time a frame layout is inflated into rootLayout.
 */
public class FrameEditImageActivityL extends AppCompatActivity {

    /**
     * Request code used when starting the erase screen; onActivityResult matches it to reload the
     * edited image from the returned directory.
     */
    public static int AUTO_BG_REMOVER_MODIFY = 211;
    /**
     * Request code for the image chooser started by openGallery; a cancelled or empty result
     * finishes the activity.
     */
    private static final int IMAGE_GALLERY_REQUEST = 21;
    /**
     * Both permission request codes fall into the same case in onRequestPermissionsResult, so a
     * grant for either one reruns openGallery.
     */
    private static final int CHECK_PERMISSION_REQUEST_WRITE_STORAGE = 51;
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1;
    public ImageView backgroundImageView;
    public Bitmap originalBitmap;
    public ImageView fadeButton, saveButton, repairButton, frameButton, flipButton;
    public ImageButton selectedFrameButton;
    public String category = "";
    public float screenDensity;
    public TextView frameText, fadeText, flipText, repairText, saveText;
    public ImageView flipIconView;
    public Snackbar snackbar;
    public RelativeLayout rootLayout;
    public Button noButton, yesButton;
    public int screenWidth, screenHeight;
    public ImageView erasedImageView;
    public HorizontalScrollView framesScrollView;
    public SeekBar fadeSeekBar;
    public RelativeLayout exitLayout;
    /**
     * Static, so the value outlives this instance and is shared with any other instance. It must
     * stay within 0..19 because onCreate and settingFrames index frameIds with it and load the
     * drawable numbered imageIndex + 1.
     */
    public static int imageIndex;

    /**
     * The user's cropped image shown in erasedImageView. Flip replaces it with a mirrored copy,
     * the erase result replaces it with the reloaded file, and onDestroy recycles it.
     */
    public Bitmap cropBitmap;
    public String pendingPath;
    private AdView mAdView;

    public RelativeLayout cropLayout;
    public Button freeSizeButton, squareCropButton, rotateButton, doneButton;
    public CropImageView cropImageView;
    /**
     * Shared by the repair and save flows; each creates a new dialog and dismisses it inside its
     * own delayed task.
     */
    public ProgressDialog progressDialog;
    //////////////////////////////////////////////   SingleImage functions

    private ScaleGestureDetector mScaleDetector;
    private RotateGestureDetector mRotateDetector;
    private MoveGestureDetector mMoveDetector;
    private GestureDetector gestureDetector1;
    /**
     * Size of cropBitmap captured by initialize_sinnleImagesGesture; the matrix code uses it to
     * compute the image centre.
     */
    private int mImageWidth, mImageHeight;
    /**
     * One matrix reused for erasedImageView. The touch listener resets and rebuilds it on every
     * event from the scale, rotation and focus fields.
     */
    private Matrix mMatrix = new Matrix();
    /**
     * mScaleFactor is clamped by ScaleListener to 0.2..3.0; minScaleFactor is the threshold below
     * which initialize_sinnleImagesGesture forces the scale to 0.2.
     */
    private float mScaleFactor = 1.f, minScaleFactor = 0.1f;
    private float mRotationDegrees = 0.f;
    /**
     * Focus is the point in view pixels where the image centre is placed; MoveListener keeps it
     * within the view's width and height.
     */
    private float mFocusX = 0.f;
    private float mFocusY = 0.f;
    /**
     * Alpha given to erasedImageView on every touch and on frame change. It starts at 255 and is
     * read and written from outside through getAlpha and accessSetAlpha.
     */
    private int mAlpha = 255;

    /**
     * Index i of this array is the button for frame i. That button matches layout
     * single_land_(i+1) and drawable flbg_(i+1), so the order must follow the switch blocks in
     * onCreate and settingFrames.
     */
    public final int frameIds[] = {R.id.frame1, R.id.frame2, R.id.frame3, R.id.frame4, R.id.frame5, R.id.frame6, R.id.frame7,
            R.id.frame8, R.id.frame9, R.id.frame10, R.id.frame11, R.id.frame12, R.id.frame13, R.id.frame14, R.id.frame15,
            R.id.frame16, R.id.frame17, R.id.frame18, R.id.frame19, R.id.frame20};
    /**
     * Tracks only which flip icon to show; each flip press toggles it.
     */
    public boolean flipped = false;

    // Static accessors for private members
    public static int getAlpha(FrameEditImageActivityL activity) {
        return activity.mAlpha;
    }

    /**
     * Writes mAlpha without touching the view; the new value takes effect on the next touch event
     * or frame change.
     */
    public static void accessSetAlpha(FrameEditImageActivityL activity, int alpha) {
        activity.mAlpha = alpha;
    }

    /**
     * Forwards to the private saveBitmapAsTemp and returns the app-private directory path, not the
     * file path.
     */
    public static String accessSaveBitmapAsTemp(FrameEditImageActivityL activity, Bitmap bitmap) {
        return activity.saveBitmapAsTemp(bitmap);
    }

    /**
     * Forwards to the private method that decodes temp_img.png and sets up the gesture matrix, so
     * call it only after saveBitmapAsTemp has written that file.
     */
    public static void accessSettingGalleryImageToImageView(FrameEditImageActivityL activity, String imagePath) {
        activity.settingGalleryImageToImageView(imagePath);
    }

    /**
     * Builds the full-screen editor. It binds the toolbar views, loads ads only with stored
     * consent, and opens the gallery when a "cat" extra is present. It then inflates the frame
     * layout for imageIndex, loads and resizes the matching background, and sizes rootLayout to
     * that bitmap.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; requesting the no-title feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_frame_edit_image_l);
        frameButton = findViewById(R.id.frame_btn);
        fadeButton = findViewById(R.id.fade_btn);
        flipButton = findViewById(R.id.flip_btn);
        repairButton = findViewById(R.id.repair_btn);
        saveButton = findViewById(R.id.save_Btn);

        frameText = findViewById(R.id.frame_text);
        fadeText = findViewById(R.id.fade_text);
        flipText = findViewById(R.id.flip_text);
        repairText = findViewById(R.id.repair_text);
        saveText = findViewById(R.id.save_text);

        // Screen pixels and density feed every resize in this class, for example the background
        // height screenHeight - 70 * density.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        screenDensity = getResources().getDisplayMetrics().density;
        mAdView = (AdView) findViewById(R.id.adView);
        // Ads load only when the consent preferences exist and hold "consent" = true. Null
        // preferences only log, and onRestart later constructs an AdmobConsent to fill them.
        if (AdmobConsent.sharedPreferences_consent != null)
        {
            if (AdmobConsent.sharedPreferences_consent.getBoolean("consent", false)) {
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }
        } else {
            System.out.println("@@consenteeead");
        }


        framesScrollView = findViewById(R.id.scrollViewImages_frames);
        flipIconView = findViewById(R.id.flip_btn);
        fadeSeekBar = findViewById(R.id.seekbar_fade);
        fadeSeekBar.setVisibility(View.GONE);

        freeSizeButton = findViewById(R.id.free_size);
        squareCropButton = findViewById(R.id.square_crop);
        rotateButton = findViewById(R.id.rotate);
        doneButton = findViewById(R.id.done);
        cropLayout = findViewById(R.id.Crop_Activity);
        // Hidden until the gallery result arrives. onActivityResult makes it visible with the
        // picked image in cropImageView.
        cropLayout.setVisibility(View.INVISIBLE);
        cropImageView = findViewById(R.id.CropImageView);
        freeSizeButton.setTextColor(getResources().getColor(R.color.selected));
        // Each crop control gets a handler object that receives this activity, so the handler can
        // reach its public fields and the static access methods.
        findViewById(R.id.free_size).setOnClickListener(new FrameEditImageActivityLFreeSizeClick(this));
        findViewById(R.id.square_crop).setOnClickListener(new FrameEditImageActivityLSquareCropClick(this));
        findViewById(R.id.rotate).setOnClickListener(new FrameEditImageActivityLRotateClick(this));
        findViewById(R.id.done).setOnClickListener(new FrameEditImageActivityLCropDoneClick(this));
        framesScrollView.setVisibility(View.GONE);
        frameButton.setColorFilter(Color.WHITE);
        frameText.setTextColor(Color.WHITE);
        Intent intent = getIntent();

        // Only an intent carrying a "cat" extra starts the picker and reads imageIndex (default
        // 0). The picker result arrives later in onActivityResult, so the rest of onCreate runs
        // first with the frame only.
        if (intent != null) {
            if (intent.getStringExtra("cat") != null) {
                openGallery();
                category = intent.getStringExtra("cat");
                imageIndex = intent.getIntExtra("imageIndex", 0);
                System.out.println("Cat : " + category);
                System.out.println("imageIndex : " + imageIndex);
            }
        }

        // Fallback layout; if imageIndex matches none of the cases below, this frame-1 view is
        // used.
        View view = getLayoutInflater().inflate(R.layout.single_land_1, null);
        rootLayout = findViewById(R.id.root_Layout_main);

        // Case n inflates single_land_(n+1); for example imageIndex 4 gives single_land_5.
        switch (imageIndex) {
            case 0:
                view = getLayoutInflater().inflate(R.layout.single_land_1, null);
                break;
            case 1:
                view = getLayoutInflater().inflate(R.layout.single_land_2, null);
                break;
            case 2:
                view = getLayoutInflater().inflate(R.layout.single_land_3, null);
                break;
            case 3:
                view = getLayoutInflater().inflate(R.layout.single_land_4, null);
                break;
            case 4:
                view = getLayoutInflater().inflate(R.layout.single_land_5, null);
                break;
            case 5:
                view = getLayoutInflater().inflate(R.layout.single_land_6, null);
                break;
            case 6:
                view = getLayoutInflater().inflate(R.layout.single_land_7, null);
                break;
            case 7:
                view = getLayoutInflater().inflate(R.layout.single_land_8, null);
                break;
            case 8:
                view = getLayoutInflater().inflate(R.layout.single_land_9, null);
                break;
            case 9:
                view = getLayoutInflater().inflate(R.layout.single_land_10, null);
                break;
            case 10:
                view = getLayoutInflater().inflate(R.layout.single_land_11, null);
                break;
            case 11:
                view = getLayoutInflater().inflate(R.layout.single_land_12, null);
                break;
            case 12:
                view = getLayoutInflater().inflate(R.layout.single_land_13, null);
                break;
            case 13:
                view = getLayoutInflater().inflate(R.layout.single_land_14, null);
                break;
            case 14:
                view = getLayoutInflater().inflate(R.layout.single_land_15, null);
                break;
            case 15:
                view = getLayoutInflater().inflate(R.layout.single_land_16, null);
                break;
            case 16:
                view = getLayoutInflater().inflate(R.layout.single_land_17, null);
                break;
            case 17:
                view = getLayoutInflater().inflate(R.layout.single_land_18, null);
                break;
            case 18:
                view = getLayoutInflater().inflate(R.layout.single_land_19, null);
                break;
            case 19:
                view = getLayoutInflater().inflate(R.layout.single_land_20, null);
                break;
        }
        // Any earlier child is removed so rootLayout holds exactly one frame layout, and the
        // screenshot captures only it.
        rootLayout.removeAllViews();
        rootLayout.addView(view);
        backgroundImageView = view.findViewById(R.id.backgroundImageView);
        erasedImageView = view.findViewById(R.id.erased_imageView);

        // The drawable is looked up by name at runtime; for example imageIndex 0 resolves
        // "flbg_1". A missing name yields id 0, and decodeResource then returns null.
        int drawableId = getResources().getIdentifier("flbg_" + (imageIndex + 1), "drawable", getPackageName());
        originalBitmap = BitmapFactory.decodeResource(getResources(), drawableId);

        // Highlights the current frame with a background and a dimmed image, the same marking
        // settingFrames moves when another frame is tapped.
        selectedFrameButton = findViewById(frameIds[imageIndex]);
        selectedFrameButton.setBackgroundResource(R.drawable.bg_button);
        selectedFrameButton.setImageAlpha(150);
        framesScrollView.setVisibility(View.VISIBLE);
        frameButton.setColorFilter(getResources().getColor(R.color.selected));
        frameText.setTextColor(getResources().getColor(R.color.selected));

        // The task is built with this activity and runs 500 ms later on the main thread, after the
        // scroll view has had time to lay out.
        new Handler().postDelayed(new FrameEditImageActivityLFrameScroll(this), 500);

        // Fits the frame into the width and the height minus a 70 dp toolbar; for example density
        // 2.0 and height 1920 give a target height of 1920 - 140 = 1780.
        originalBitmap = ReSizeImage.resizeImageToNewSize(originalBitmap, screenWidth, (int) (screenHeight - 70 * screenDensity));
        backgroundImageView.setImageBitmap(originalBitmap);
        System.out.println("@@@@@@@@@@ s" + drawableId + "dsedsv" + originalBitmap);
        int bgImageWidth = originalBitmap.getWidth();
        int bgImageHeight = originalBitmap.getHeight();
        // rootLayout is sized to the resized background, so getScreenShot produces an image the
        // size of the frame rather than the screen.
        rootLayout.getLayoutParams().width = originalBitmap.getWidth();
        rootLayout.getLayoutParams().height = originalBitmap.getHeight();


        noButton = findViewById(R.id.no);
        yesButton = findViewById(R.id.yes);
        exitLayout = findViewById(R.id.exit_layout);
        // Exit confirmation stays hidden until onBackPressed shows it; the yes and no handlers
        // below get this activity.
        exitLayout.setVisibility(View.INVISIBLE);

        noButton.setOnClickListener(new FrameEditImageActivityLExitNoClick(this));
        yesButton.setOnClickListener(new FrameEditImageActivityLExitYesClick(this));
        fadeSeekBar.setOnSeekBarChangeListener(new FrameEditImageActivityLFadeListener(this));
    }

    /**
     * Writes finalBitmap as a PNG to public storage and returns its Uri. On Android Q and later
     * the file goes through MediaStore; on older versions it goes to a folder on external storage
     * and is then registered with MediaStore.
     */
    public Uri saveImageFilePermanent(Bitmap finalBitmap) {
        System.out.println("image is saving");
        Uri savedImageURI = null;
        // Scoped storage on Q and later, so the path is given as RELATIVE_PATH under Pictures and
        // the resolver creates the file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = getContentResolver();
            ContentValues contentValues = new ContentValues();
            // The name suffix is a random integer 0..9999, so two saves can request the same
            // display name.
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "BikePhotoEditor_" + (new Random().nextInt(10000)) + ".png");
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "BikePhotoEditor");
            // If insert returns null, requireNonNull throws a NullPointerException, which the
            // IOException catch does not handle, so it reaches the caller.
            Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            try (OutputStream fos = resolver.openOutputStream(Objects.requireNonNull(imageUri))) {
                finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                Objects.requireNonNull(fos);
            } catch (IOException e) {
                e.printStackTrace();
            }
            System.out.println("#### savedImageUri >Q " + imageUri);
            savedImageURI = imageUri;
        } else {
            // Below Q the file is written directly, which needs the write permission requested in
            // openGallery.
            String path = Environment.getExternalStorageDirectory() + "/BikePhotoEditor";
            File dir = new File(path);
            if (!dir.exists()) dir.mkdirs();
            // The millisecond timestamp gives each save a distinct file name on this path.
            File file = new File(dir, "BikePhotoEditor" + "_" + System.currentTimeMillis() + ".png");
            FileOutputStream fOut = null;
            try {
                // get output stream
                fOut = new FileOutputStream(file);
                // choose compression type
                finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            } catch (Exception e) {
            } finally {
                try {
                    if (fOut != null) {
                        // close output stream
                        fOut.flush();
                        fOut.close();

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Registers the new file with the media index through the DATA column, so it shows up
            // in gallery apps; the returned Uri itself is a file Uri, not the inserted row.
            ContentValues cv = new ContentValues(3);
            cv.put(MediaStore.Images.Media.TITLE, "BikePhotoEditor");
            cv.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            cv.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());

            savedImageURI = Uri.fromFile(file.getAbsoluteFile());
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
            System.out.println("#### savedImageUri <Q " + savedImageURI);
        }


        return savedImageURI;

    }


    /**
     * Deletes a file or a whole tree depth-first, children before their directory. It returns
     * false for null or nonexistent input and stops at the first child that fails to delete.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            // One failed child aborts the walk and leaves the directory and any remaining siblings
            // in place.
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success)
                    return false;
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else
            return false;
    }

    /**
     * Returns true when the read permission is already held or the device is below Marshmallow.
     * Otherwise it starts the request and returns false, and the answer arrives in
     * onRequestPermissionsResult under the given code.
     */
    private boolean checkPermissionReadExtStorage(int code) {
        boolean per = true;
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (PermissionChecker.checkReadStoragePermission(this) != PackageManager.PERMISSION_GRANTED)) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, code);
            per = false;
        }
        return per;
    }

    /**
     * Same contract as the read check, for WRITE_EXTERNAL_STORAGE; openGallery calls this one
     * first.
     */
    private boolean checkPermissionWriteExtStorage(int code) {
        boolean per = true;
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (PermissionChecker.checkWriteStoragePermission(this) != PackageManager.PERMISSION_GRANTED)) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, code);
            per = false;
        }
        return per;
    }


    /**
     * Clears the app's cache directory, ignoring any exception so that onDestroy continues.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }


    /**
     * Highlights the repair button and shows a dialog. After 500 ms it writes cropBitmap to two
     * private files and starts the erase screen for a result, then restores the button colours.
     */
    private void repairOnClick() {

        progressDialog = ProgressDialog.show(this, "Please Wait", "Image is processing");
        repairButton.setColorFilter(getResources().getColor(R.color.selected));
        repairText.setTextColor(getResources().getColor(R.color.selected));

        // The 500 ms delay lets the progress dialog draw before the bitmap writes block the main
        // thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips starting the erase screen when the app has gone to the background during
                // the delay; the dialog is still dismissed below.
                if (!MyApplication.isApplicationSentToBackground(FrameEditImageActivityL.this)) {

                    if (cropBitmap != null) {
                        // Both helpers return the private directory path, not a file path, so the
                        // erase screen receives two identical directory strings and must add
                        // temp_img_temp.png or temp_img_ori.png itself.
                        String cropImage = saveToInternalStorageCrop(cropBitmap);
                        String oldPath = saveToInternalStorageOriginal(cropBitmap);

                        System.out.println("#### CropPath " + cropImage + " original " + oldPath);


                        Intent intent40 = new Intent(FrameEditImageActivityL.this, EraseImage.class);
                        intent40.putExtra("image_Uri", oldPath.toString());
                        intent40.putExtra("crop_image", cropImage.toString());
                        intent40.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        // The result comes back to onActivityResult under AUTO_BG_REMOVER_MODIFY,
                        // which reads temp_img_temp.png from the directory the result names.
                        startActivityForResult(intent40, AUTO_BG_REMOVER_MODIFY);
                    } else {
                        Toast.makeText(FrameEditImageActivityL.this, "Selected image not able to cut, Please pick another photo", Toast.LENGTH_LONG).show();
                    }
                }
                // Runs on every path, including background and null-crop cases, so the dialog
                // never stays on screen.
                progressDialog.dismiss();
                repairButton.setColorFilter(Color.WHITE);
                repairText.setTextColor(Color.WHITE);

            }
        }, 500);
    }


    /**
     * Empties the private "BikesApp" directory and then writes the bitmap as temp_img.png. It
     * returns the directory path, and settingGalleryImageToImageView reads the same file name from
     * there.
     */
    private String saveBitmapAsTemp(Bitmap cropBitmap) {
        ContextWrapper contextWrapper = new ContextWrapper(getApplicationContext());
        File directory = contextWrapper.getDir("BikesApp", Context.MODE_PRIVATE);
        // Clear previous temp files
        if (directory.isDirectory()) {
            // Every existing file in the directory is deleted, including the crop and original
            // copies the repair flow writes there.
            String[] children = directory.list();
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    new File(directory, children[i]).delete();
                }
            }
        }
        // Fetches the directory again; getDir creates it if it is missing.
        directory = contextWrapper.getDir("BikesApp", Context.MODE_PRIVATE);
        File mypath = new File(directory, "temp_img.png");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            // Use the compress method on the BitMap object to write image to the OutputStream
            cropBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Returns the directory, not mypath; readers rebuild the file path from the fixed name
        // temp_img.png.
        return directory.getAbsolutePath();
    }



    /**
     * Highlights save and shows a dialog. After 500 ms it renders the frame layout to a bitmap,
     * saves it publicly and, if the app is still in the foreground, opens the share screen with
     * the saved Uri as a string.
     */
    private void saveFinalImageOnClick() {

        progressDialog = ProgressDialog.show(this, "Please Wait", "Image is saving");
        saveButton.setColorFilter(getResources().getColor(R.color.selected));
        saveText.setTextColor(getResources().getColor(R.color.selected));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Captured inside the delayed task so the dialog is already showing while the
                // layout is drawn and compressed.
                Bitmap viewToSaveBitmap = getScreenShot();

                Uri permanetUri = saveImageFilePermanent(viewToSaveBitmap);
                // The image is saved even when the app is in the background; only the share screen
                // launch is skipped.
                if (!MyApplication.isApplicationSentToBackground(getApplicationContext()))
                {
                    Intent intent = new Intent(FrameEditImageActivityL.this, ShareImage.class);
                    intent.putExtra("imageToShare_uri", permanetUri.toString());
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
     * Writes the bitmap as temp_img_gal.png in the private directory and returns the directory
     * path.
     */
    private String saveGalleryImageTemp(Bitmap bitmapImage) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("BikesApp", Context.MODE_PRIVATE);
        File mypath = new File(directory, "temp_img_gal.png");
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
     * Writes temp_img_temp.png, the file name the erase result handler reads back from the
     * directory it is given.
     */
    private String saveToInternalStorageCrop(Bitmap bitmapImage) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("BikesApp", Context.MODE_PRIVATE);
        File mypath = new File(directory, "temp_img_temp.png");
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
     * Writes the same bitmap as temp_img_ori.png next to the crop copy, giving the erase screen a
     * second copy to work from.
     */
    private String saveToInternalStorageOriginal(Bitmap bitmapImage) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("BikesApp", Context.MODE_PRIVATE);
        File mypath = new File(directory, "temp_img_ori.png");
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
     * Decodes temp_img.png from the private directory into cropBitmap. If the image is larger than
     * 10 px on each side, it resizes the image to the screen less a 70 dp toolbar, shows it in
     * erasedImageView and centres it with scale 1 and no rotation.
     */
    private void settingGalleryImageToImageView(String imagePath) {

        try {

            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File directory = cw.getDir("BikesApp", Context.MODE_PRIVATE);
            // Same directory and file name that saveBitmapAsTemp writes, so the two must change
            // together.
            File mypath = new File(directory, "temp_img.png");
            System.out.println("File size in BgEdit activity : " + mypath.length());
            System.out.println("Temp image path :" + mypath.getAbsolutePath());
            try (FileInputStream in = new FileInputStream(mypath)) {
                cropBitmap = BitmapFactory.decodeStream(in);
            }
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;
            // 70 dp in pixels; for example density 3.0 gives 210.
            int bottomOffset = (int) (getResources().getDisplayMetrics().density * 70.0f);

            // Images of 10 px or less on either side are ignored, and the view keeps its previous
            // content.
            if (cropBitmap != null && cropBitmap.getWidth() > 10 && cropBitmap.getHeight() > 10) {
                cropBitmap = ReSizeImage.resizeImageToNewSize(cropBitmap, screenWidth, screenHeight - bottomOffset);
                erasedImageView.setImageBitmap(cropBitmap);
                // ImageView applies setImageMatrix only when the scale type is MATRIX, so this
                // must be set before the matrix below takes effect.
                if (erasedImageView.getScaleType() != ImageView.ScaleType.MATRIX) {
                    erasedImageView.setScaleType(ImageView.ScaleType.MATRIX);
                }
                // This call attaches the touch listener and new detectors, but it postScales onto
                // the current matrix, so the fields and matrix are reset right after it.
                initialize_sinnleImagesGesture();
                mScaleFactor = 1.f;
                mRotationDegrees = 0.f;
                mFocusX = mImageWidth / 2.f;
                mFocusY = mImageHeight / 2.f;
                float pivotX = 1.f * mImageWidth / 2.f;
                float pivotY = 1.f * mImageHeight / 2.f;
                mMatrix.reset();
                mMatrix.postScale(mScaleFactor, mScaleFactor);
                mMatrix.postRotate(mRotationDegrees, pivotX, pivotY);
                // Pivot and focus are both the image centre, so the translation is zero; for
                // example 600x400 gives focus (300, 200), pivot (300, 200) and translate (0, 0).
                mMatrix.postTranslate(mFocusX - pivotX, mFocusY - pivotY);
                erasedImageView.setImageMatrix(mMatrix);

            }
        } catch (FileNotFoundException e) {
            // A missing temp file only logs. Any other exception, such as a failed decode or
            // resize, shows a toast and reopens the picker so the user can choose again.
            e.printStackTrace();
        } catch (Exception e) {
            Toast.makeText(FrameEditImageActivityL.this, "Incompatible image! Choose another image", Toast.LENGTH_SHORT).show();
            openGallery();
        }
    }


    /**
     * Adds each move delta to the focus point and clamps it to the view's bounds, so the image
     * centre cannot be dragged outside erasedImageView. The matrix itself is rebuilt in the touch
     * listener.
     */
    public class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {

        @Override
        public boolean onMove(MoveGestureDetector detector)
        {
            PointF d = detector.getFocusDelta();
            mFocusX += d.x;
            mFocusY += d.y;
            // Clamping per axis; for example focus x 10 with delta -25 gives -15, which is clamped
            // to 0.
            if (mFocusX <= 0.0f) {
                mFocusX = 0.0f;
            }
            if (mFocusY <= 0.0f) {
                mFocusY = 0.0f;
            }
            if (mFocusX >= erasedImageView.getWidth()) {
                mFocusX = erasedImageView.getWidth();
            }
            if (mFocusY >= erasedImageView.getHeight()) {
                mFocusY = erasedImageView.getHeight();
            }
            return true;
        }
    }

    /**
     * Accumulates rotation; the touch listener applies it around the scaled image centre.
     */
    public class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {

        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            // The delta is subtracted so the image turns the same way the fingers turn in screen
            // coordinates.
            mRotationDegrees -= detector.getRotationDegreesDelta();
            return true;
        }
    }

    /**
     * Multiplies the running scale by each gesture step and clamps the result to 0.2..3.0.
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Example: a scale of 2.5 times a step of 1.5 gives 3.75, which the next line clamps
            // to 3.0.
            mScaleFactor *= detector.getScaleFactor();
            // Don't let the object get too small or too large.
            mScaleFactor = Math.max(0.2f, Math.min(mScaleFactor, 3.0f));
            return true;
        }
    }


    /**
     * Feeds every event to all four detectors, which update the scale, rotation and focus fields.
     * It then rebuilds mMatrix so the scaled, rotated image has its centre at the focus point, and
     * applies the matrix and mAlpha to the touched view.
     */
    public View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        @SuppressLint("LongLogTag")
        public boolean onTouch(View view, MotionEvent event) {
            try {
                mScaleDetector.onTouchEvent(event);
                mRotateDetector.onTouchEvent(event);
                mMoveDetector.onTouchEvent(event);
                gestureDetector1.onTouchEvent(event);
                // Centre of the image after scaling, used both as the rotation pivot and as the
                // offset that puts that centre on the focus point.
                float scaledImageCenterX = (mImageWidth * mScaleFactor) / 2;
                float scaledImageCenterY = (mImageHeight * mScaleFactor) / 2;
                mMatrix.reset();
                mMatrix.postScale(mScaleFactor, mScaleFactor);
                mMatrix.postRotate(mRotationDegrees, scaledImageCenterX, scaledImageCenterY);
                // Example: a 400x300 image at scale 2 has centre (400, 300); with focus (200, 150)
                // the translation is (-200, -150).
                mMatrix.postTranslate(mFocusX - scaledImageCenterX, mFocusY - scaledImageCenterY);
                // The cast assumes the listener is attached only to an ImageView, as
                // initialize_sinnleImagesGesture does with erasedImageView.
                ImageView view1 = (ImageView) view;
                view1.setImageMatrix(mMatrix);
                view1.setAlpha(mAlpha);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Returns true so the view keeps receiving the rest of the gesture's events.
            return true;
        }
    };

    /**
     * Supplies the double-tap reset for gestureDetector1; onDown returns true so the detector sees
     * the full tap sequence.
     */
    public class GestureListener1 extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {

            System.out.println("####### on Double tap");
            // Resets scale and rotation, and the re-initialise below recentres the focus and
            // recreates all detectors.
            mScaleFactor = 1.f;
            mRotationDegrees = 0.f;
            initialize_sinnleImagesGesture();
            // Clearing the matrix shows the image untransformed until the next touch rebuilds
            // mMatrix from the reset fields.
            erasedImageView.setImageMatrix(null);
            return true;
        }
    }

    /**
     * Returns a mirrored copy of the bitmap: type 1 mirrors top to bottom and type 2 mirrors left
     * to right. Any other type returns null without creating a bitmap.
     */
    public Bitmap flip(Bitmap bitmap, int type) {
        Matrix matrix = new Matrix();
        switch (type) {
            case 1:      // up to down
                matrix.preScale(1.0f, -1.0f);
                break;
            case 2:       // right to left
                matrix.preScale(-1.0f, 1.0f);
                break;
            default:
                return null;
        }
        // Filtering is enabled. A scale of -1 on one axis only mirrors the pixels, so the copy
        // keeps the source width and height.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Dispatches the toolbar layouts by view id. Frame and fade toggle their panels and close the
     * other one, repair and save close both panels before starting their flows, and flip mirrors
     * the user image.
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
                    // The scroll waits 500 ms so the just-shown scroll view has laid out and
                    // selectedFrameButton.getLeft() is valid.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            framesScrollView.smoothScrollTo(selectedFrameButton.getLeft(), 0);
                        }
                    }, 500);
                }
                break;
            case R.id.repair_layout:

                // Panels are closed and their buttons reset before the repair dialog appears.
                fadeSeekBar.setVisibility(View.GONE);
                framesScrollView.setVisibility(View.GONE);
                fadeButton.setColorFilter(Color.WHITE);
                fadeText.setTextColor(Color.WHITE);
                frameButton.setColorFilter(Color.WHITE);
                frameText.setTextColor(Color.WHITE);
                repairOnClick();
                break;
            case R.id.fade_layout:
                framesScrollView.setVisibility(View.GONE);
                if (fadeSeekBar.getVisibility() == View.VISIBLE) {
                    // Hiding here uses INVISIBLE, so the seek bar keeps its space, while the other
                    // branches use GONE.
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
            case R.id.flip_layout:
                flipButton.setColorFilter(getResources().getColor(R.color.selected));
                flipText.setTextColor(getResources().getColor(R.color.selected));
                frameButton.setColorFilter(Color.WHITE);
                frameText.setTextColor(Color.WHITE);
                // Flip has no panel; it is highlighted for 300 ms, and then the frame button
                // regains its highlight if the frame list is still open.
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
                // The assignment inside the condition toggles flipped first, so the first press
                // sets it true and shows flip_r.
                if (flipped = !flipped) {
                    flipIconView.setImageResource(R.drawable.flip_r);
                } else {
                    flipIconView.setImageResource(R.drawable.flip_l);
                }

                // Each press mirrors horizontally again, so two presses return the image to its
                // first orientation. The view is set even when cropBitmap is null.
                if (cropBitmap != null) cropBitmap = flip(cropBitmap, 2);
                erasedImageView.setImageBitmap(cropBitmap);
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
        }
    }

    /**
     * Renders root_Layout_main into a new ARGB_8888 bitmap of the view's size, the bitmap the save
     * flow writes to storage.
     */
    public Bitmap getScreenShot() {
        View view = findViewById(R.id.root_Layout_main);
        view.setDrawingCacheEnabled(true);
        Bitmap screenBitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        // The drawing-cache copy supplies only the width and height; the pixels come from drawing
        // the view onto this fresh canvas.
        Bitmap b = Bitmap.createBitmap(screenBitmap.getWidth(),
                screenBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        view.draw(c);

        return b;
    }

    /**
     * Captures cropBitmap's size, centres the focus on it, appends scaling and centring to mMatrix
     * and attaches the touch listener. It then creates new scale, rotate, move and tap detectors,
     * which replace any earlier ones. cropBitmap must be non-null.
     */
    public void initialize_sinnleImagesGesture() {

        mImageWidth = cropBitmap.getWidth();
        mImageHeight = cropBitmap.getHeight();
        // Integer division before the float assignment; for example a 401 px width gives focus x
        // 200.0.
        mFocusX = mImageWidth / 2;
        mFocusY = mImageHeight / 2;
        float pivotX = mImageWidth * mScaleFactor / 2.f;
        float pivotY = mImageHeight * mScaleFactor / 2.f;
        // postScale appends to whatever mMatrix already holds rather than starting from identity,
        // which is why callers reset the matrix afterwards.
        mMatrix.postScale(mScaleFactor, mScaleFactor);
        // With a scale at or below 0.1 the scale is forced to 0.2 and applied again on top of the
        // first postScale.
        if (mScaleFactor <= minScaleFactor) {
            mScaleFactor = 0.2f;
            mMatrix.postScale(mScaleFactor, mScaleFactor);
        }
        mMatrix.postTranslate(mFocusX - pivotX, mFocusY - pivotY);
        // The listener is attached before the detectors below are created, so it must not see an
        // event before this method returns.
        erasedImageView.setOnTouchListener(mTouchListener);
        erasedImageView.setImageMatrix(mMatrix);

        mScaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());
        mRotateDetector = new RotateGestureDetector(getApplicationContext(), new RotateListener());
        mMoveDetector = new MoveGestureDetector(getApplicationContext(), new MoveListener());
        gestureDetector1 = new GestureDetector(getApplicationContext(), new GestureListener1());
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // Handles two results: the image picker, which opens the crop panel, and the erase screen,
        // which reloads cropBitmap from the file it wrote.
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        // Every failure or cancel in this branch finishes the activity, since the screen has
        // nothing to edit without a picked image.
        if (requestCode == IMAGE_GALLERY_REQUEST) {
            if (resultCode == RESULT_OK) {
                Uri selectedImage = imageReturnedIntent.getData();
                if (selectedImage != null) {
                    try {
                        InputStream inputStream1 = null;
                        try {
                            inputStream1 = getContentResolver().openInputStream(selectedImage);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        // If the stream failed to open, decodeStream receives null. The resize
                        // that follows then fails, and the Exception catch below finishes the
                        // activity.
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream1);
                        if (inputStream1 != null) inputStream1.close();
                        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                        final int screenWidth = displayMetrics.widthPixels;
                        final int screenHeight = displayMetrics.heightPixels;
                        // The crop preview reserves 50 dp at the bottom, less than the 70 dp used
                        // for the editor's own images.
                        final int bottomOffset = (int) (getResources().getDisplayMetrics().density * 50.0f);
                        bitmap = ReSizeImage.resizeImageToNewSize(bitmap, screenWidth, screenHeight - bottomOffset);
                        // Images of 10 px or less on either side are rejected as incompatible.
                        if (bitmap != null && bitmap.getWidth() > 10 && bitmap.getHeight() > 10) {
                            cropLayout.setVisibility(View.VISIBLE);
                            cropImageView.getLayoutParams().width = bitmap.getWidth();
                            cropImageView.getLayoutParams().height = bitmap.getHeight();
                            System.out.println("###################" + bitmap.getWidth() + " ### " + bitmap.getHeight());
                            cropImageView.setImageBitmap(bitmap);
                            // The 5:5 ratio is stored but not enforced, so cropping starts
                            // free-form, which matches highlighting the free-size button.
                            cropImageView.setAspectRatio(5, 5);
                            cropImageView.setFixedAspectRatio(false);
                            squareCropButton.setTextColor(getResources().getColor(R.color.unselected));
                            freeSizeButton.setTextColor(getResources().getColor(R.color.selected));
                        } else {
                            Toast.makeText(this, "Incompatible image", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } catch (Exception e) {
                        Toast.makeText(this, "Incompatible image", Toast.LENGTH_SHORT).show();
                        finish();
                    } catch (OutOfMemoryError e) {
                        // OutOfMemoryError is an Error, not an Exception, so it needs its own
                        // catch for very large picks.
                        Toast.makeText(this, "Error loading! Choose any other image", Toast.LENGTH_LONG).show();
                        finish();
                    }

                } else {
                    Toast.makeText(this, "Select any Image to continue.", Toast.LENGTH_LONG).show();
                    finish();
                }
            } else if (resultCode == RESULT_CANCELED) {
                // Backing out of the picker also finishes the editor.
                Toast.makeText(this, "Select any Image to continue.", Toast.LENGTH_LONG).show();
                finish();
            }
        }


        // The erase screen returns the directory path in "erase_image", and temp_img_temp.png is
        // read from that directory.
        if (requestCode == AUTO_BG_REMOVER_MODIFY) {
            if (resultCode == RESULT_OK) {
                String ed_img = imageReturnedIntent.getStringExtra("erase_image");
                Uri eraseImage = Uri.parse(ed_img);
                // The file name is fixed, so this must match the name saveToInternalStorageCrop
                // uses and the erase screen writes.
                File mypath = new File(ed_img, "temp_img_temp.png");
                try (FileInputStream in = new FileInputStream(mypath)) {
                    cropBitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                erasedImageView.setImageBitmap(cropBitmap);
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Back does not finish the activity; it only shows the yes/no exit layout, whose handlers
        // decide what happens.
        exitLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onDestroy() {
        // Both bitmaps are recycled and cleared before super.onDestroy, and the cache directory is
        // emptied.
        if (originalBitmap != null) {
            originalBitmap.recycle();
            originalBitmap = null;

        }
        if (cropBitmap != null) {
            cropBitmap.recycle();
            cropBitmap = null;

        }

        deleteCache(this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Read and write requests share one handler. A grant reruns openGallery, which checks the
        // next permission in turn, so two grants may be needed before the picker opens.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE:
            case CHECK_PERMISSION_REQUEST_WRITE_STORAGE: {
                // If request is cancelled, the result arrays are empty.

                if (grantResults.length > 0) {
                    // if permission granted
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // On a grant, any earlier permission snackbar is dismissed before the
                        // picker is retried.
                        File canWrite = Environment.getExternalStorageDirectory();
                        canWrite.canWrite();
                        if (snackbar != null) {
                            snackbar.dismiss();
                        }
                        openGallery();
                    } else {
                        // Duration 0 is Snackbar.LENGTH_LONG; its ENABLE action opens this app's
                        // system settings page so the user can grant storage manually.
                        snackbar = Snackbar.make(findViewById(android.R.id.content), "App Requires Storage Permissions Please Enable it", 0).setAction("ENABLE", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent();
                                i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                i.addCategory(Intent.CATEGORY_DEFAULT);
                                // The "package:" scheme with the app's package name targets the
                                // details screen of this app.
                                i.setData(Uri.parse("package:" + getPackageName()));
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                startActivity(i);
                            }
                        });
                        snackbar.setActionTextColor(Color.RED);
                        View snackbarView = snackbar.getView();
                        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                        textView.setTextColor(Color.WHITE);
                        snackbar.show();
                    }
                }
            }
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Only recreates the consent helper when its static preferences are still null; otherwise
        // nothing happens on restart.
        if (AdmobConsent.sharedPreferences_consent != null) {
        } else {
            new AdmobConsent(this);
        }

    }


    /**
     * Launches the system image chooser. On Android 13 and later no storage permission is checked.
     * Below that, write and then read permission must be held, and any missing one is requested
     * and the method returns, to be retried from onRequestPermissionsResult.
     */
    public void openGallery() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        } else {
            // Write is checked first; only when it is held is read checked, so each call requests
            // at most one permission.
            if (checkPermissionWriteExtStorage(CHECK_PERMISSION_REQUEST_WRITE_STORAGE)) {
                if (!checkPermissionReadExtStorage(MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE)) {
                    return;
                }
            } else {
                return;
            }
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setDataAndType(Uri.parse(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()), "image/*");
        startActivityForResult(Intent.createChooser(intent, "Select Image"), IMAGE_GALLERY_REQUEST);

    }

    /**
     * Switches to the tapped frame. It moves the highlight, maps the button id to position 0..19,
     * loads and resizes flbg_(position+1), and inflates the matching layout into rootLayout. It
     * then rebinds both image views and puts cropBitmap back at scale 1, centred, with the current
     * mAlpha.
     */
    public void settingFrames(View view) {
        // Clears the old highlight before the reference moves to the tapped button.
        selectedFrameButton.setBackgroundResource(0);
        selectedFrameButton.setImageAlpha(255);
        selectedFrameButton = findViewById(view.getId());
        selectedFrameButton.setBackgroundResource(R.drawable.bg_button);
        selectedFrameButton.setImageAlpha(150);
        int position = 0;
        // An id not in the list leaves position at 0 and loads frame 1.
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
        }
        System.out.println("Position :" + position);
        // Same name lookup as onCreate; for example position 19 resolves "flbg_20".
        int drawableId = getResources().getIdentifier("flbg_" + (position + 1), "drawable", getPackageName());
        originalBitmap = BitmapFactory.decodeResource(getResources(), drawableId);
        originalBitmap = ReSizeImage.resizeImageToNewSize(originalBitmap, screenWidth, (int) (screenHeight - 70 * screenDensity));
        // Fallback view if the switch below matches no case.
        View rootView = getLayoutInflater().inflate(R.layout.single_land_1, null);
        // Updates the static index, so a later onCreate without a "cat" extra opens on this frame.
        imageIndex = position;

        switch (imageIndex) {
            case 0:
                rootView = getLayoutInflater().inflate(R.layout.single_land_1, null);
                break;
            case 1:
                rootView = getLayoutInflater().inflate(R.layout.single_land_2, null);
                break;
            case 2:
                rootView = getLayoutInflater().inflate(R.layout.single_land_3, null);
                break;
            case 3:
                rootView = getLayoutInflater().inflate(R.layout.single_land_4, null);
                break;
            case 4:
                rootView = getLayoutInflater().inflate(R.layout.single_land_5, null);
                break;
            case 5:
                rootView = getLayoutInflater().inflate(R.layout.single_land_6, null);
                break;
            case 6:
                rootView = getLayoutInflater().inflate(R.layout.single_land_7, null);
                break;
            case 7:
                rootView = getLayoutInflater().inflate(R.layout.single_land_8, null);
                break;
            case 8:
                rootView = getLayoutInflater().inflate(R.layout.single_land_9, null);
                break;
            case 9:
                rootView = getLayoutInflater().inflate(R.layout.single_land_10, null);
                break;
            case 10:
                rootView = getLayoutInflater().inflate(R.layout.single_land_11, null);
                break;
            case 11:
                rootView = getLayoutInflater().inflate(R.layout.single_land_12, null);
                break;
            case 12:
                rootView = getLayoutInflater().inflate(R.layout.single_land_13, null);
                break;
            case 13:
                rootView = getLayoutInflater().inflate(R.layout.single_land_14, null);
                break;
            case 14:
                rootView = getLayoutInflater().inflate(R.layout.single_land_15, null);
                break;
            case 15:
                rootView = getLayoutInflater().inflate(R.layout.single_land_16, null);
                break;
            case 16:
                rootView = getLayoutInflater().inflate(R.layout.single_land_17, null);
                break;
            case 17:
                rootView = getLayoutInflater().inflate(R.layout.single_land_18, null);
                break;
            case 18:
                rootView = getLayoutInflater().inflate(R.layout.single_land_19, null);
                break;
            case 19:
                rootView = getLayoutInflater().inflate(R.layout.single_land_20, null);
                break;
        }
        // The previous frame layout and its image views are detached; older references to them no
        // longer show on screen.
        rootLayout.removeAllViews();
        rootLayout.addView(rootView);
        // The fields must be re-found in the new view; otherwise later flips, gestures and
        // screenshots would act on the detached layout.
        backgroundImageView = rootView.findViewById(R.id.backgroundImageView);
        erasedImageView = rootView.findViewById(R.id.erased_imageView);
        erasedImageView.setImageBitmap(cropBitmap);
        erasedImageView.setAlpha(mAlpha);
        if (erasedImageView.getScaleType() != ImageView.ScaleType.MATRIX) {
            erasedImageView.setScaleType(ImageView.ScaleType.MATRIX);
        }
        // Without a crop image the detectors and dimensions are not refreshed, and the centring
        // below uses the last stored mImageWidth and mImageHeight.
        if (cropBitmap != null) initialize_sinnleImagesGesture();
        mScaleFactor = 1.f;
        mRotationDegrees = 0.f;
        // Focus and pivot are both the image centre, so the rebuilt matrix places the image at
        // scale 1 with zero translation, losing any earlier move, scale or rotation.
        mFocusX = mImageWidth / 2.f;
        mFocusY = mImageHeight / 2.f;
        float pivotX = 1.f * mImageWidth / 2.f;
        float pivotY = 1.f * mImageHeight / 2.f;
        mMatrix.reset();
        mMatrix.postScale(mScaleFactor, mScaleFactor);
        mMatrix.postRotate(mRotationDegrees, pivotX, pivotY);
        mMatrix.postTranslate(mFocusX - pivotX, mFocusY - pivotY);
        erasedImageView.setImageMatrix(mMatrix);
        // The resized frame bitmap is set last, on the newly bound background view.
        backgroundImageView.setImageBitmap(originalBitmap);
    }


}
