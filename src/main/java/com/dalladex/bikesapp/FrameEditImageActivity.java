/*
 * Lets the user pick a photo, crop it, and lay it over one of 21 background frame drawables, where
 * it can be moved, pinched to scale, rotated, flipped and faded before the composed view is saved
 * and passed to a share screen. onCreate loads the frame named by the intent's index and starts
 * the picker. onActivityResult shows the picked image in the crop layout and later reads back the
 * result of the erase screen. The placed image lives in workingBitmap inside erasedImageView.
 * Gesture listeners write the shared fields mScaleFactor, mRotationDegrees, mFocusX and mFocusY,
 * and mTouchListener rebuilds mMatrix from them on every touch. Temporary PNGs travel between
 * screens through the private "BikesApp" directory, and each save method returns that directory's
 * path rather than a file path.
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
import android.content.SharedPreferences;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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

public class FrameEditImageActivity extends AppCompatActivity {

    /**
     * Request code for the read-storage prompt; onRequestPermissionsResult handles it in the same
     * branch as the write-storage code.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1;
    private static final int CHECK_PERMISSION_REQUEST_WRITE_STORAGE = 51;
    /**
     * Request code for the image picker started in openGallery; onActivityResult matches it to
     * decode and crop the chosen image.
     */
    private static final int IMAGE_GALLERY_REQUEST = 21;
    /**
     * Request code used by repairOnClick to start EraseImage; onActivityResult matches it to
     * reload the edited image from temp_img_temp.png.
     */
    public static int AUTO_BG_REMOVER_MODIFY = 211;
    private AdView mAdView;

    /**
     * These four detectors are created in initialize_sinnleImagesGesture, the same method that
     * attaches mTouchListener, so the listener only receives events once they exist.
     */
    private ScaleGestureDetector mScaleDetector;
    private RotateGestureDetector mRotateDetector;
    private MoveGestureDetector mMoveDetector;
    private GestureDetector gestureDetector1;
    /**
     * Pixel size of workingBitmap, captured at gesture setup and used to find the centre of the
     * scaled image.
     */
    private int mImageWidth;
    private int mImageHeight;
    public Snackbar snackbar;
    /**
     * backgroundBitmap is the frame drawable fitted to the screen, and workingBitmap is the user's
     * image drawn over it; onDestroy recycles both.
     */
    public Bitmap backgroundBitmap, workingBitmap;
    public RelativeLayout exitLayout;
    public int screenWidth;
    public int screenHeight;
    /**
     * Display density, used to turn the 70 dp bottom bar into pixels; for example, 3.0 gives 210
     * px.
     */
    public float screenDensity;
    public RelativeLayout rootLayout;
    public ImageView flipImageView;
    public HorizontalScrollView framesScrollView;
    public ImageView backgroundImageView, erasedImageView;
    public Button noButton, yesButton;
    public SeekBar fadeSeekBar;
    public Button freeSizeButton, squareCropButton, rotateButton, doneButton;
    public RelativeLayout cropLayout;
    /**
     * The highlighted frame thumbnail; settingFrames restores its look before marking the newly
     * clicked one.
     */
    public ImageButton selectedFrameButton;
    public CropImageView cropImageView;
    public String category = "", imageUri;
    /**
     * Zero-based frame index taken from the intent; it indexes frameIds, and the background
     * drawable suffix is this value plus one. Because it is static, it keeps its value across
     * instances of the activity.
     */
    public static int currentImageIndex;
    /**
     * One dialog shared by the repair and save flows; each flow dismisses it at the end of its
     * delayed runnable.
     */
    public ProgressDialog progressDialog;


    public ImageView frameButtonIcon, fadeButtonIcon, repairButtonIcon, flipButtonIcon, saveButtonIcon;
    public TextView frameText, fadeText, repairText, flipText, saveText;


    /**
     * Static accessors give other classes in the package access to the private mAlpha, which
     * mTouchListener passes to setAlpha on erasedImageView on every touch event.
     */
    public static int getAlphaValue(FrameEditImageActivity activity) {
        return activity.mAlpha;
    }

    public static void setAlphaValue(FrameEditImageActivity activity, int mAlpha) {
        activity.mAlpha = mAlpha;
    }

    /**
     * Returns the path of the private directory that holds temp_img.png, not the path of the file
     * itself.
     */
    public static String accessSaveBitmapAsTemp(FrameEditImageActivity activity, Bitmap bitmap) {
        return activity.saveBitmapAsTemp(bitmap);
    }

    /**
     * The string is passed straight through, but the called method reads the fixed file
     * temp_img.png from the private directory instead of using that path.
     */
    public static void accessSettingGalleryImageToImageView(FrameEditImageActivity activity, String s) {
        activity.settingGalleryImageToImageView(s);
    }

    /**
     * Below API 33, each permission check requests the missing permission and returns false, so
     * the picker does not open on this call. onRequestPermissionsResult calls this method again
     * after a grant, which moves the chain along: with both permissions missing, the write
     * permission is asked first, then the read permission, and only then does the picker open.
     * From API 33 on, no check is made.
     */
    public void openGallery() {
        //Open gallery
        if (Build.VERSION.SDK_INT < 33) {
            if (!checkPermissionWriteExtStorage(CHECK_PERMISSION_REQUEST_WRITE_STORAGE)) return;
            if (!checkPermissionReadExtStorage(MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE)) return;
        }

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setDataAndType(Uri.parse(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()), "image/*");
        startActivityForResult(Intent.createChooser(intent, "Select Image"), IMAGE_GALLERY_REQUEST);

    }

    /**
     * Writes the bitmap as a full-quality PNG into the public pictures collection and returns a
     * Uri for it. On Q and later, a MediaStore row is inserted under Pictures/BikePhotoEditor and
     * the PNG is streamed into the returned content Uri. If that insert yields null,
     * requireNonNull throws a NullPointerException out of this method, because only IOException is
     * caught. On older versions, a file is written under external storage and then registered with
     * MediaStore.
     */
    public Uri saveImageFilePermanent(Bitmap myBitmap) {
        System.out.println("image is saving");
        Uri imageUri =null;
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = getContentResolver();
            ContentValues contentValues = new ContentValues();
            // nextInt(10000) gives a suffix from 0 to 9999, so the file name is
            // BikePhotoEditor_0.png up to BikePhotoEditor_9999.png.
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "BikePhotoEditor_" + (new Random()).nextInt(10000) + ".png");
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png"); // Change the MIME type as per your image type
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "BikePhotoEditor");
            imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            // Try-with-resources closes the stream after compress, even when writing fails.
            try (OutputStream fos = resolver.openOutputStream(Objects.requireNonNull(imageUri))) {
                myBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                Objects.requireNonNull(fos);
            } catch (IOException e) {
                e.printStackTrace();
            }
            System.out.println("#### savedImageUri >Q " + imageUri);

        } else{
            File sdCardDirectory = new File(Environment.getExternalStorageDirectory() + "/" + "BikePhotoEditor");
            if (!sdCardDirectory.exists()) {
                //if the directory is not present then create it
                sdCardDirectory.mkdirs();
            }
            // A millisecond timestamp makes the file name, so two saves a second apart get
            // different names.
            long random = System.currentTimeMillis();
            String s = String.valueOf(random);
            File image = new File(sdCardDirectory, "BikePhotoEditor" + "_" + s + ".png");
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(image);
                myBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

            } catch (Exception e) {
            } finally {
                // Closing happens in finally, so the stream is released whether or not compress
                // threw.
                try {
                    if (fos != null) {
                        fos.flush();
                        fos.close();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            //Save to gallery
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.TITLE, "BikePhotoEditor");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            // The DATA column carries the absolute file path so that the media index points at the
            // file just written.
            values.put(MediaStore.Images.ImageColumns.DATA, image.getAbsolutePath());
            imageUri = Uri.fromFile(image.getAbsoluteFile());
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            System.out.println("#### savedImageUri <Q " + imageUri);
        }

        return imageUri;
    }


    /**
     * The argument is the request code passed to requestPermissions. Before Marshmallow,
     * permissions are granted at install time, so the method returns true without asking.
     * Otherwise it returns false whenever it has to raise a prompt, and the caller must stop and
     * wait for onRequestPermissionsResult.
     */
    private boolean checkPermissionReadExtStorage(int MyVersion) {
        int currentAPIVersion = Build.VERSION.SDK_INT;
        if (currentAPIVersion >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MyVersion);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Same pattern as the read check, for WRITE_EXTERNAL_STORAGE; openGallery calls it first.
     */
    private boolean checkPermissionWriteExtStorage(int MyVersion) {
        int currentAPIVersion = Build.VERSION.SDK_INT;
        if (currentAPIVersion >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MyVersion);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE:
            case CHECK_PERMISSION_REQUEST_WRITE_STORAGE: {
                // An empty array comes back when the permission dialog was interrupted, so nothing
                // is done and no retry is made.
                if (grantResults.length == 0) {
                    //Do nothing if result is empty
                } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //Do something if results contain grant
                    Environment.getExternalStorageDirectory().canWrite();
                    if (snackbar != null) {
                        snackbar.dismiss();
                    }
                    // Running openGallery again goes on to the next permission check, or opens the
                    // picker when both are now granted.
                    openGallery();
                } else {
                    // Permission denied :( snack bar,open permission manually
                    snackbar = Snackbar.make(findViewById(android.R.id.content), "App Requires Storage Permissions Please Enable it", Snackbar.LENGTH_LONG)
                            .setAction("ENABLE", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    // The package: scheme aims the details screen at this app's
                                    // own settings page.
                                    intent.setData(Uri.parse("package:" + getPackageName()));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                    startActivity(intent);
                                }
                            }).setActionTextColor(Color.RED);
                    TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                    tv.setTextColor(Color.WHITE);
                    snackbar.show();
                }
            }
        }
    }

    /**
     * Any exception thrown while deleting, including one from a directory that cannot be listed,
     * is swallowed, so the cleanup in onDestroy never throws.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth first and stops at the first child that fails, returning false and leaving the
     * rest in place. On success the given directory itself is removed too: for a cache holding
     * a/b.png, b.png goes first, then a, then the cache directory. If list() returns null, the
     * loop throws a NullPointerException.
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


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView adds content, so the no-title
        // request comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_frame_edit_image);

        frameButtonIcon=(ImageView)findViewById(R.id.frame_btn);
        fadeButtonIcon=(ImageView)findViewById(R.id.fade_btn);
        flipButtonIcon=(ImageView)findViewById(R.id.flip_btn);
        repairButtonIcon=(ImageView)findViewById(R.id.repair_btn);
        saveButtonIcon=(ImageView)findViewById(R.id.save_Btn);

        frameText=(TextView)findViewById(R.id.frame_text);
        fadeText=(TextView)findViewById(R.id.fade_text);
        flipText=(TextView)findViewById(R.id.flip_text);
        repairText=(TextView)findViewById(R.id.repair_text);
        saveText=(TextView)findViewById(R.id.save_text);

        //Getting width and height of the screen and density
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;
        screenDensity = getResources().getDisplayMetrics().density;

        mAdView=(AdView)findViewById(R.id.adView);

        // Ads load only when the consent preferences already exist and their "consent" flag is
        // true; otherwise the banner stays empty.
        SharedPreferences consentSP = AdmobConsent.sharedPreferences_consent;
        if (consentSP != null) {
            if (consentSP.getBoolean("consent", false)) {
                AdRequest adRequest =new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }
        }else{
            System.out.println("@@consenteeead");
        }


        rootLayout = (RelativeLayout) findViewById(R.id.root_Layout_main);
        backgroundImageView = (ImageView) findViewById(R.id.backgroundImageView);
        erasedImageView = (ImageView) findViewById(R.id.erased_imageView);

        framesScrollView = (HorizontalScrollView) findViewById(R.id.scrollViewImages_frames);
        flipImageView = (ImageView) findViewById(R.id.flip_btn);
        // Fading few
        fadeSeekBar = (SeekBar) findViewById(R.id.seekbar_fade);
        fadeSeekBar.setVisibility(View.GONE);

        //crop images
        freeSizeButton = (Button) findViewById(R.id.free_size);
        squareCropButton = (Button) findViewById(R.id.square_crop);
        rotateButton = (Button) findViewById(R.id.rotate);
        doneButton = (Button) findViewById(R.id.done);
        cropLayout = (RelativeLayout) findViewById(R.id.Crop_Activity);
        // The crop panel stays hidden until a picked image arrives in onActivityResult.
        cropLayout.setVisibility(View.INVISIBLE);
        cropImageView = (CropImageView) findViewById(R.id.CropImageView);
        // Free-size cropping is shown as the default mode, which matches the unenforced aspect
        // ratio set when an image is loaded.
        freeSizeButton.setTextColor(getResources().getColor(R.color.selected));
        findViewById(R.id.free_size).setOnClickListener(new FrameEditImageActivityFreeSizeClick(this));

        findViewById(R.id.square_crop).setOnClickListener(new FrameEditImageActivitySquareCropClick(this));

        findViewById(R.id.rotate).setOnClickListener(new FrameEditImageActivityRotateClick(this));

        findViewById(R.id.done).setOnClickListener(new FrameEditImageActivityCropDoneClick(this));

        framesScrollView.setVisibility(View.GONE);
        frameButtonIcon.setColorFilter(Color.WHITE);
        frameText.setTextColor(Color.WHITE);
        Intent intent = getIntent();
        // When a "cat" extra is present, the picker is launched at once, but its result is
        // delivered only after onCreate returns, so the background setup below still runs first.
        if (intent != null) {
            if (intent.getStringExtra("cat") != null) {
                openGallery();
                category = intent.getStringExtra("cat");
                // A missing "imageIndex" extra falls back to 0, which is the first frame.
                currentImageIndex = intent.getIntExtra("imageIndex", 0);
                System.out.println("Cat : " + category);
                System.out.println("imageIndex : " + currentImageIndex);
            }
        }

        // The drawable name is built from the index plus one; index 0 gives fpbg_1 and index 20
        // gives fpbg_21.
        String backgroundImageName = "fpbg_" + (currentImageIndex + 1);

        // getIdentifier returns 0 when no drawable has that name.
        int resID = getResources().getIdentifier(backgroundImageName, "drawable", getPackageName());
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), resID);
        // frameIds has 21 entries, so currentImageIndex must be between 0 and 20, or this lookup
        // throws.
        selectedFrameButton = (ImageButton) findViewById(frameIds[currentImageIndex]);
        selectedFrameButton.setBackgroundResource(R.drawable.bg_button);
        // An image alpha of 150 marks the selected thumbnail; settingFrames puts it back to 255
        // when the selection moves.
        selectedFrameButton.setImageAlpha(150);
        framesScrollView.setVisibility(View.VISIBLE);
        frameButtonIcon.setColorFilter(getResources().getColor(R.color.selected));
        frameText.setTextColor(getResources().getColor(R.color.selected));
        Handler tempHandler = new Handler();
        tempHandler.postDelayed(new FrameEditImageActivityFrameScroll(this), 500);

        //reSize Image to RootLayout Dimension
        backgroundBitmap = ReSizeImage.resizeImageToNewSize(backgroundBitmap, screenWidth, (int) (screenHeight - 70 * screenDensity));
        backgroundImageView.setImageBitmap(backgroundBitmap);

        System.out.println("@@@@@@@@@@ s" + resID + "dsedsv" + backgroundBitmap);
        backgroundBitmap.getWidth();
        backgroundBitmap.getHeight();
        // The root layout is sized to the fitted background, so getScreenShot captures exactly the
        // frame area.
        rootLayout.getLayoutParams().width = backgroundBitmap.getWidth();
        rootLayout.getLayoutParams().height = backgroundBitmap.getHeight();
        noButton = (Button) findViewById(R.id.no);
        yesButton = (Button) findViewById(R.id.yes);
        exitLayout = (RelativeLayout) findViewById(R.id.exit_layout);
        // The exit confirmation stays hidden until onBackPressed shows it, and the yes and no
        // handlers take over from there.
        exitLayout.setVisibility(View.INVISIBLE);


        noButton.setOnClickListener(new FrameEditImageActivityExitNoClick(this));


        yesButton.setOnClickListener(new FrameEditImageActivityExitYesClick(this));


        fadeSeekBar.setOnSeekBarChangeListener(new FrameEditImageActivityFadeListener(this));


    }

    /**
     * Dispatches on the id of the clicked toolbar item. The frames strip and the fade slider never
     * stay open together: opening one hides the other and clears its highlight, and the save and
     * repair items close both before doing their work.
     */
    public void performBtnClick(View view) {
        switch (view.getId()) {
            case R.id.frame_layout:
                fadeSeekBar.setVisibility(View.GONE);
                //Flip the value
                if (framesScrollView.getVisibility() == View.VISIBLE) {
                    framesScrollView.setVisibility(View.GONE);
                    frameButtonIcon.setColorFilter(Color.WHITE);
                    frameText.setTextColor(Color.WHITE);
                } else {
                    framesScrollView.setVisibility(View.VISIBLE);
                    frameButtonIcon.setColorFilter(getResources().getColor(R.color.selected));
                    frameText.setTextColor(getResources().getColor(R.color.selected));
                    fadeButtonIcon.setColorFilter(Color.WHITE);
                    fadeText.setTextColor(Color.WHITE);
                    Handler tempHandler = new Handler();
                    // The scroll runs 500 ms later, because getLeft on the thumbnail is 0 until
                    // layout has placed it.
                    tempHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int scrollX = selectedFrameButton.getLeft();
                            framesScrollView.smoothScrollTo(scrollX, 0);

                        }
                    }, 500);
                }
                break;
            case R.id.fade_layout:
                framesScrollView.setVisibility(View.GONE);
                //Flip the value
                if (fadeSeekBar.getVisibility() == View.VISIBLE) {
                    // The slider is hidden with INVISIBLE here, so it keeps its space, while the
                    // other branches use GONE.
                    fadeSeekBar.setVisibility(View.INVISIBLE);
                    fadeButtonIcon.setColorFilter(Color.WHITE);
                    fadeText.setTextColor(Color.WHITE);
                } else {
                    fadeSeekBar.setVisibility(View.VISIBLE);
                    fadeButtonIcon.setColorFilter(getResources().getColor(R.color.selected));
                    fadeText.setTextColor(getResources().getColor(R.color.selected));
                    frameButtonIcon.setColorFilter(Color.WHITE);
                    frameText.setTextColor(Color.WHITE);
                }
                break;
            case R.id.flip_layout:
                // The flip item lights up for 300 ms. The runnable then clears that highlight and
                // restores the frames highlight if the strip is still open.
                flipButtonIcon.setColorFilter(getResources().getColor(R.color.selected));
                flipText.setTextColor(getResources().getColor(R.color.selected));
                frameButtonIcon.setColorFilter(Color.WHITE);
                frameText.setTextColor(Color.WHITE);

                Handler flipHandler = new Handler();
                flipHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        flipButtonIcon.setColorFilter(Color.WHITE);
                        flipText.setTextColor(Color.WHITE);

                        if(framesScrollView.getVisibility()==View.VISIBLE){
                            frameButtonIcon.setColorFilter(getResources().getColor(R.color.selected));
                            frameText.setTextColor(getResources().getColor(R.color.selected));

                        }
                    }
                }, 300);

                // flipped only chooses which arrow icon is shown; every press mirrors
                // workingBitmap horizontally, whatever the current state.
                flipped = !flipped;
                if (flipped) {
                    flipImageView.setImageResource(R.drawable.flip_r);
                } else {
                    flipImageView.setImageResource(R.drawable.flip_l);
                }
                // With no image placed yet, nothing is flipped, and setting the null bitmap leaves
                // the view empty.
                if (workingBitmap != null) workingBitmap = flip(workingBitmap, 2);
                erasedImageView.setImageBitmap(workingBitmap);
                break;
            case R.id.save_layout:
                fadeSeekBar.setVisibility(View.GONE);
                framesScrollView.setVisibility(View.GONE);
                fadeButtonIcon.setColorFilter(Color.WHITE);
                fadeText.setTextColor(Color.WHITE);
                frameButtonIcon.setColorFilter(Color.WHITE);
                frameText.setTextColor(Color.WHITE);
                saveFinalImageOnClick();
                break;
            case R.id.repair_layout:
                fadeSeekBar.setVisibility(View.GONE);
                framesScrollView.setVisibility(View.GONE);
                fadeButtonIcon.setColorFilter(Color.WHITE);
                fadeText.setTextColor(Color.WHITE);
                frameButtonIcon.setColorFilter(Color.WHITE);
                frameText.setTextColor(Color.WHITE);
                repairOnClick();
                break;
        }

    }

    //check the result of imported image
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IMAGE_GALLERY_REQUEST) {
            if (resultCode == RESULT_OK) {
                // The picked content Uri is read through the ContentResolver, so both provider
                // Uris and file Uris work.
                Uri uriImage = data.getData();

                if (uriImage != null) {
                    try {
                        InputStream inputStream = null;
                        try {
                            inputStream = getContentResolver().openInputStream(uriImage);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        if (inputStream != null) inputStream.close();

                        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
                        int screenWidth = displaymetrics.widthPixels;
                        int screenHeight = displaymetrics.heightPixels;

                        // The crop screen keeps 50 dp for its buttons, so the image is fitted to
                        // the screen height minus that, less than the 70 dp kept on the edit
                        // screen.
                        bitmap = ReSizeImage.resizeImageToNewSize(bitmap, screenWidth, screenHeight - (int) (50 * getResources().getDisplayMetrics().density));

                        // Images 10 px or smaller on either side are rejected as incompatible, and
                        // the activity closes.
                        if (bitmap != null && bitmap.getWidth() > 10 && bitmap.getHeight() > 10) {
                            cropLayout.setVisibility(View.VISIBLE);
                            cropImageView.getLayoutParams().width = bitmap.getWidth();
                            cropImageView.getLayoutParams().height = bitmap.getHeight();
                            System.out.println("###################" + bitmap.getWidth() + " ### " + bitmap.getHeight());
                            cropImageView.setImageBitmap(bitmap);
                            // A 1:1 ratio is stored but not enforced, so cropping starts in free
                            // size, which is the mode the buttons below show as selected.
                            cropImageView.setAspectRatio(5, 5);
                            cropImageView.setFixedAspectRatio(false);
                            squareCropButton.setTextColor(getResources().getColor(R.color.unselected));
                            freeSizeButton.setTextColor(getResources().getColor(R.color.selected));
                        } else {
                            Toast.makeText(FrameEditImageActivity.this, "Incompatible image", Toast.LENGTH_SHORT).show();
                            finish();
                        }

                    } catch (Exception e) {
                        Toast toast = Toast.makeText(this, "Incompatible image", Toast.LENGTH_SHORT);
                        toast.show();
                        finish();
                    } catch (OutOfMemoryError e) {
                        Toast toast = Toast.makeText(this, "Error loading! Choose any other image", Toast.LENGTH_LONG);
                        toast.show();
                        finish();
                    }
                } else {
                    Toast toast = Toast.makeText(this, "Select any Image to continue.", Toast.LENGTH_LONG);
                    toast.show();
                    finish();

                }

            } else if (resultCode == RESULT_CANCELED) {
                Toast toast = Toast.makeText(this, "Select any Image to continue.", Toast.LENGTH_LONG);
                toast.show();
                finish();
                //there was no image selected
            }
        }

        if (requestCode == AUTO_BG_REMOVER_MODIFY) {
            if (resultCode == RESULT_OK) {
                // The "erase_image" extra is treated as a directory path, and temp_img_temp.png is
                // read from inside it, the same name saveToInternalStorageCrop writes.
                String imageStringUri = data.getStringExtra("erase_image");
                Uri imageSavedUri = Uri.parse(imageStringUri);

                File myPath = new File(imageStringUri, "temp_img_temp.png");
                try (FileInputStream in = new FileInputStream(myPath)) {
                    workingBitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // If opening or reading the file fails, the assignment above is skipped, and the
                // view shows the previous workingBitmap again.
                erasedImageView.setImageBitmap(workingBitmap);
            }
        }


    }

    /**
     * Moves the highlight to the clicked thumbnail, maps its id to an index from 0 to 20, and
     * loads and fits the drawable fpbg_ followed by the index plus one. For example, frame7 gives
     * index 6 and fpbg_7. An id that matches no case keeps index 0. currentImageIndex is not
     * changed here.
     */
    public void settingFrames(View v) {
        selectedFrameButton.setBackgroundResource(0);
        selectedFrameButton.setImageAlpha(255);
        int index = 0;
        selectedFrameButton = (ImageButton) findViewById(v.getId());
        selectedFrameButton.setBackgroundResource(R.drawable.bg_button);
        selectedFrameButton.setImageAlpha(150);

        switch (v.getId()) {
            case R.id.frame1:
                index = 0;
                break;
            case R.id.frame2:
                index = 1;
                break;
            case R.id.frame3:
                index = 2;
                break;
            case R.id.frame4:
                index = 3;
                break;
            case R.id.frame5:
                index = 4;
                break;
            case R.id.frame6:
                index = 5;
                break;
            case R.id.frame7:
                index = 6;
                break;
            case R.id.frame8:
                index = 7;
                break;
            case R.id.frame9:
                index = 8;
                break;
            case R.id.frame10:
                index = 9;
                break;
            case R.id.frame11:
                index = 10;
                break;
            case R.id.frame12:
                index = 11;
                break;
            case R.id.frame13:
                index = 12;
                break;
            case R.id.frame14:
                index = 13;
                break;
            case R.id.frame15:
                index = 14;
                break;
            case R.id.frame16:
                index = 15;
                break;
            case R.id.frame17:
                index = 16;
                break;
            case R.id.frame18:
                index = 17;
                break;
            case R.id.frame19:
                index = 18;
                break;
            case R.id.frame20:
                index = 19;
                break;
            case R.id.frame21:
                index = 20;
                break;
        }
        System.out.println("Position :" + index);
        String backgroundImageName = "fpbg_" + (index + 1);

        int resID = getResources().getIdentifier(backgroundImageName, "drawable", getPackageName());

        backgroundBitmap = BitmapFactory.decodeResource(getResources(), resID);
        // The same 70 dp bar allowance is used as in onCreate, so the background keeps the size
        // the root layout was given.
        backgroundBitmap = ReSizeImage.resizeImageToNewSize(backgroundBitmap, screenWidth, (int) (screenHeight - 70 * screenDensity));

        backgroundImageView.setImageBitmap(backgroundBitmap);

    }

    @Override
    public void onBackPressed() {
        //means show exit layout
        exitLayout.setVisibility(View.VISIBLE);

    }

    /**
     * face 1 mirrors top to bottom and face 2 mirrors left to right; any other value returns null.
     * Bitmap.createBitmap applies the matrix and moves the result back into positive coordinates,
     * so a 200x100 bitmap comes back as 200x100, mirrored.
     */
    public Bitmap flip(Bitmap bitmap, int face) {
        Matrix matrix = new Matrix();
        if (face == 1) {
            matrix.preScale(1.0f, -1.0f);
        } else if (face == 2) {
            matrix.preScale(-1.0f, 1.0f);
        } else {
            return null;
        }
        Bitmap flippedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
        return flippedBitmap;
    }

    /**
     * The drawing-cache copy is used only for its size. The view is then drawn into a fresh
     * ARGB_8888 bitmap of that size, which captures the background and the placed image as they
     * appear on screen.
     */
    public Bitmap getScreenShot() {
        View view = findViewById(R.id.root_Layout_main);
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        Bitmap screenShot = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenShot);
        view.draw(canvas);
        return screenShot;
    }


    /**
     * Centres the gesture focus on workingBitmap's own centre and builds a starting matrix. For an
     * 800x600 image at scale 1, the focus and the scaled centre are both (400,300), so the
     * translation is (0,0). postScale builds on whatever mMatrix already holds, but mTouchListener
     * resets it on the next event. The detectors are created fresh on each call.
     */
    public void initialize_sinnleImagesGesture() {

        mImageWidth = workingBitmap.getWidth();
        mImageHeight = workingBitmap.getHeight();
        mFocusX = mImageWidth / 2;
        mFocusY = mImageHeight / 2;


        float scaledImageCenterX = (mImageWidth * mScaleFactor) / 2;
        float scaledImageCenterY = (mImageHeight * mScaleFactor) / 2;
        mMatrix.postScale(mScaleFactor, mScaleFactor);
        if (mScaleFactor <= minScaleFactor) {

            mScaleFactor = 0.2f;
            mMatrix.postScale(mScaleFactor, mScaleFactor);

        }
        mMatrix.postTranslate(mFocusX - scaledImageCenterX, mFocusY - scaledImageCenterY);

        erasedImageView.setOnTouchListener(mTouchListener);
        erasedImageView.setImageMatrix(mMatrix);

        mScaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());
        mRotateDetector = new RotateGestureDetector(getApplicationContext(), new RotateListener());
        mMoveDetector = new MoveGestureDetector(getApplicationContext(), new MoveListener());
        gestureDetector1 = new GestureDetector(getApplicationContext(), new GestureListener1());
    }


    /**
     * On every event, the detectors update the shared fields first, and then the matrix is rebuilt
     * from scratch: scale, rotate about the scaled centre, then translate so that centre lands on
     * the focus. For an 800x600 image at scale 0.5, the scaled centre is (200,150); with the focus
     * at (540,900), the translation is (340,750), which puts the image centre at (540,900).
     */
    public View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @SuppressLint("LongLogTag")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            try {
                mScaleDetector.onTouchEvent(event);
                mRotateDetector.onTouchEvent(event);
                mMoveDetector.onTouchEvent(event);
                gestureDetector1.onTouchEvent(event);

                float scaledImageCenterX = (mImageWidth * mScaleFactor) / 2;
                float scaledImageCenterY = (mImageHeight * mScaleFactor) / 2;

                mMatrix.reset();
                mMatrix.postScale(mScaleFactor, mScaleFactor);
                mMatrix.postRotate(mRotationDegrees, scaledImageCenterX, scaledImageCenterY);
                mMatrix.postTranslate(mFocusX - scaledImageCenterX, mFocusY - scaledImageCenterY);

                ImageView view = (ImageView) v;
                view.setImageMatrix(mMatrix);
                view.setAlpha(mAlpha);

                // The background is dimmed to 180 while a finger is down or moving and restored to
                // 255 when the last finger lifts; extra-finger down and up events change nothing.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        backgroundImageView.setImageAlpha(255);
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        break;
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        backgroundImageView.setImageAlpha(180);
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returning true consumes the down event, so the view keeps getting the move and up
            // events of the same gesture.
            return true;
        }
    };

    @Override
    public final void onDestroy() {

        // Both bitmaps are recycled and cleared before the cache is deleted and collection is
        // requested.
        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
        if (workingBitmap != null) {
            workingBitmap.recycle();
            workingBitmap = null;
        }
        deleteCache(this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        super.onDestroy();

    }

    /**
     * Gesture state shared by the three listeners, the double-tap handler and mTouchListener; the
     * listeners only change these numbers, and mTouchListener turns them into the image matrix.
     */
    private Matrix mMatrix = new Matrix();
    private float mScaleFactor = 1.f;
    /**
     * Used only in initialize_sinnleImagesGesture; at or below this value the scale is reset to
     * 0.2.
     */
    private float minScaleFactor = 0.1f;
    private float mRotationDegrees = 0.f;
    /**
     * The point where the image centre is placed, in erasedImageView pixels; MoveListener keeps it
     * inside the view's bounds.
     */
    private float mFocusX = 0.f;
    private float mFocusY = 0.f;
    /**
     * Starts at 255 and is applied to erasedImageView on each touch event.
     */
    private int mAlpha = 255;


    /**
     * Multiplies the running scale by each step's factor and clamps it to between 0.2 and 3.0. For
     * example, 2.5 times 1.5 gives 3.75, which is clamped to 3.0, and 0.25 times 0.5 gives 0.125,
     * which becomes 0.2.
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        private ScaleListener() {
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scaleFactor = detector.getScaleFactor();
            mScaleFactor *= scaleFactor;

            // Don't let the object get too small or too large.
            mScaleFactor = Math.max(0.2f, Math.min(mScaleFactor, 3.0f));

            return true;
        }
    }

    /**
     * Keeps a running angle in degrees, which mTouchListener applies around the scaled image
     * centre.
     */
    public class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
        private RotateListener() {
        }

        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            mRotationDegrees -= detector.getRotationDegreesDelta();
            return true;
        }
    }

    /**
     * Shifts the focus by the drag delta and clamps it to the view's width and height, so the
     * image centre cannot leave erasedImageView. For example, a focus at x 1070 dragged by 30 in a
     * 1080 px view becomes 1100 and is clamped to 1080.
     */
    public class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        private MoveListener() {
        }

        @Override
        public boolean onMove(MoveGestureDetector detector) {
            PointF d = detector.getFocusDelta();
            mFocusX += d.x;
            mFocusY += d.y;
            if (mFocusX <= 0) {
                mFocusX = 0;
            }

            if (mFocusY <= 0) {
                mFocusY = 0;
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
     * Position i holds the thumbnail for drawable fpbg_ followed by i plus one; the order matches
     * the switch in settingFrames.
     */
    public final int[] frameIds = {
            R.id.frame1, R.id.frame2, R.id.frame3, R.id.frame4, R.id.frame5,
            R.id.frame6, R.id.frame7, R.id.frame8, R.id.frame9, R.id.frame10,
            R.id.frame11, R.id.frame12, R.id.frame13, R.id.frame14, R.id.frame15,
            R.id.frame16, R.id.frame17, R.id.frame18, R.id.frame19, R.id.frame20,
            R.id.frame21
    };

    public class GestureListener1 extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        /**
         * Resets scale and rotation and re-centres the focus. This callback fires inside
         * mTouchListener's call to the gesture detector, so the null matrix set here is replaced
         * later in that same onTouch call by the matrix rebuilt from the reset fields.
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


    public boolean flipped = false;

    /**
     * Shows a dialog, then after 500 ms on the main thread writes workingBitmap twice into the
     * private directory, as temp_img_temp.png and temp_img_ori.png. It starts EraseImage for a
     * result only while the app is in the foreground. Both save methods return the same directory
     * path, so both extras carry that directory. The dialog and the highlight are cleared in every
     * case.
     */
    private void repairOnClick() {
        progressDialog = ProgressDialog.show(this, "Please Wait", "Image is processing");
        repairButtonIcon.setColorFilter(getResources().getColor(R.color.selected));
        repairText.setTextColor(getResources().getColor(R.color.selected));

        Handler tempHandler = new Handler();
        tempHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!MyApplication.isApplicationSentToBackground(FrameEditImageActivity.this)) {
                    if (workingBitmap != null) {
                        String cropPath = saveToInternalStorageCrop(workingBitmap);
                        String originalPath = saveToInternalStorageOriginal(workingBitmap);
                        System.out.println("#### CropPath "+cropPath+" original "+originalPath);
                        Intent intent = new Intent(FrameEditImageActivity.this, EraseImage.class);
                        intent.putExtra("image_Uri", originalPath.toString());
                        intent.putExtra("crop_image", cropPath.toString());
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivityForResult(intent, AUTO_BG_REMOVER_MODIFY);
                    }
                    else {
                        Toast.makeText(FrameEditImageActivity.this, "Selected image not able to cut, Please pick another photo", Toast.LENGTH_LONG).show();
                    }
                }
                progressDialog.dismiss();
                repairButtonIcon.setColorFilter(Color.WHITE);
                repairText.setTextColor(Color.WHITE);
            }
        }, 500);


    }

    /**
     * Removes every plain file in the private "BikesApp" directory, including earlier crop and
     * original temp files, then writes temp_img.png there and returns the directory path. Only
     * direct children are deleted, so a subdirectory that still holds files stays in place.
     */
    private String saveBitmapAsTemp(Bitmap toEurekaImage) {
        try {
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File directory;
            directory = cw.getDir("BikesApp", Context.MODE_PRIVATE);
            //Delete files
            if (directory.isDirectory()) {
                String[] children = directory.list();
                if (children != null) {
                    for (int i = 0; i < children.length; i++) {
                        new File(directory, children[i]).delete();
                    }
                }
            }
            // getDir returns the same directory again; it creates it only if it is missing.
            directory = cw.getDir("BikesApp", Context.MODE_PRIVATE);
            File myPath = new File(directory, "temp_img.png");
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(myPath);
                toEurekaImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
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
            return directory.getAbsolutePath();
        } finally {
        }
    }

    /**
     * Writes temp_img_gal.png into the private directory without clearing anything first, and
     * returns the directory path.
     */
    private String saveGalleryImageTemp(Bitmap toEurekaImage) {
        try {
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File directory;
            directory = cw.getDir("BikesApp", Context.MODE_PRIVATE);

            File myPath = new File(directory, "temp_img_gal.png");
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(myPath);
                toEurekaImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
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
        } finally {
        }

    }

    /**
     * After 500 ms, the root layout is captured, which holds the background plus the placed image,
     * and saved to the public pictures collection. ShareImage opens with that Uri as a string only
     * when the app is still in the foreground. The save happens either way.
     */
    private void saveFinalImageOnClick() {
        progressDialog = ProgressDialog.show(this, "Please Wait", "Image is saving");
        saveButtonIcon.setColorFilter(getResources().getColor(R.color.selected));
        saveText.setTextColor(getResources().getColor(R.color.selected));


        Handler tempHandler = new Handler();
        tempHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = getScreenShot();
                Uri imageToShareUri = saveImageFilePermanent(bitmap);

                if (!MyApplication.isApplicationSentToBackground(getApplicationContext())) {
                    Intent intent = new Intent(FrameEditImageActivity.this, ShareImage.class);
                    intent.putExtra("imageToShare_uri", imageToShareUri.toString());
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }

                progressDialog.dismiss();
                saveButtonIcon.setColorFilter(Color.WHITE);
                saveText.setTextColor(Color.WHITE);
            }
        }, 500);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // When the static consent preferences are still null, AdmobConsent is constructed again;
        // onCreate reads those preferences to decide whether to load an ad.
        if (AdmobConsent.sharedPreferences_consent == null) {
            new AdmobConsent(FrameEditImageActivity.this);
        }
    }

    /**
     * Overwrites temp_img_temp.png, the file onActivityResult reads back after EraseImage returns,
     * and returns the directory path.
     */
    private String saveToInternalStorageCrop(Bitmap bitmapImage) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("BikesApp", Context.MODE_PRIVATE);

        File myPath = new File(directory, "temp_img_temp.png");

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(myPath);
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
     * Overwrites temp_img_ori.png next to the crop copy and returns the same directory path.
     */
    private String saveToInternalStorageOriginal(Bitmap bitmapImage) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("BikesApp", Context.MODE_PRIVATE);

        File myPath = new File(directory, "temp_img_ori.png");

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(myPath);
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
     * Loads temp_img.png, the file saveBitmapAsTemp writes, fits it to the screen minus the 70 dp
     * bar, and shows it as the placed image. Images 10 px or smaller on a side are decoded but not
     * shown. A missing file is only logged, while any other failure shows a message and reopens
     * the picker.
     */
    private void settingGalleryImageToImageView(String selectedImgPath) {
        try {
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File directory = cw.getDir("BikesApp", Context.MODE_PRIVATE);
            File myPath = new File(directory, "temp_img.png");
            System.out.println("File size in BgEdit activity : " + myPath.length());
            System.out.println("Temp image path :" + myPath.getAbsolutePath());
            try (FileInputStream in = new FileInputStream(myPath)) {
                workingBitmap = BitmapFactory.decodeStream(in);
            }
            DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
            int screenWidth = displaymetrics.widthPixels;
            int screenHeight = displaymetrics.heightPixels;
            int editLayoutHeight = (int) (70 * getResources().getDisplayMetrics().density);
            if (workingBitmap != null && workingBitmap.getWidth() > 10 && workingBitmap.getHeight() > 10) {
                workingBitmap = ReSizeImage.resizeImageToNewSize(workingBitmap, screenWidth, (screenHeight - editLayoutHeight));
                //reSize Image to RootLayout Dimension
                erasedImageView.setImageBitmap(workingBitmap);
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            Toast.makeText(FrameEditImageActivity.this, "Incompatible image! Choose another image", Toast.LENGTH_SHORT).show();
            openGallery();
        }
    }
}
