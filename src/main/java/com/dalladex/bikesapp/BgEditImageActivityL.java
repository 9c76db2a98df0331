/*
 * Composites a user photo, held in workingBitmap and shown in a movable ImageView, over one of
 * twenty bundled background drawables named lbg_1 to lbg_20, then saves and shares the result.
 * onCreate picks the background from a static index and then does one of two things: it opens the
 * image chooser, or it loads temp_img.png from the app-private BikesApp directory. A chosen image
 * goes on to a crop screen, and the repair tool hands the photo to an eraser screen whose result
 * returns through onActivityResult. Pinch, rotate, drag and double-tap gestures update shared
 * scale, rotation, focus and alpha fields, which the touch listener folds into one image matrix on
 * every event. Saving draws the whole root layout to a bitmap and writes it to the public Pictures
 * collection.
 */
package com.dalladex.bikesapp;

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

public class BgEditImageActivityL extends AppCompatActivity {

    /**
     * Request code for the read permission; onRequestPermissionsResult handles it exactly like
     * CHECK_PERMISSION_REQUEST_WRITE_STORAGE.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1;
    /**
     * Request code for the chooser started by openGallery; onActivityResult decodes the picked
     * image on RESULT_OK and finishes the screen on RESULT_CANCELED.
     */
    private static final int IMAGE_GALLERY_REQUEST = 21;
    private static final int CHECK_PERMISSION_REQUEST_WRITE_STORAGE = 51;
    /**
     * Request code for the eraser screen. Unlike the others it is a non-final static, so
     * onActivityResult tests it with an if rather than a switch label.
     */
    public static int AUTO_BG_REMOVER_MODIFY = 211;
    /**
     * Zero-based background index, shared by every instance because it is static. onCreate reads
     * it from the "imageIndex" extra and uses it both as frameIds[imageIndex] and as the drawable
     * suffix imageIndex + 1, so it must stay within 0 to 19. Without a "cat" extra, the value left
     * by an earlier instance is used.
     */
    public static int imageIndex;
    public ImageView repairButton, saveButton, frameButton, fadeButton, backgroundImage, erasedImage, flipButton, flipImage;
    public ProgressDialog progressDialog;
    public RelativeLayout rootLayout, exitLayout;
    public float density;
    public int screenWidth, screenHeight;
    public HorizontalScrollView framesScrollView;
    public ImageButton selectedFrame;
    public SeekBar fadeSeekBar;
    public TextView saveText, repairText, frameText, fadeText, flipText;
    public String category = "";
    public Bitmap originalBitmap, workingBitmap;
    public Button noButton, yesButton;
    public Snackbar snackbar;
    /**
     * Frame thumbnails listed in the same order as the drawables lbg_1 to lbg_20, so position i
     * pairs with lbg_(i+1). settingFrames maps clicked ids to positions by hand, and that mapping
     * must stay in step with this array.
     */
    public final int[] frameIds = {R.id.frame1, R.id.frame2, R.id.frame3, R.id.frame4, R.id.frame5, R.id.frame6,
            R.id.frame7, R.id.frame8, R.id.frame9, R.id.frame10, R.id.frame11, R.id.frame12, R.id.frame13, R.id.frame14, R.id.frame15,
            R.id.frame16, R.id.frame17, R.id.frame18, R.id.frame19, R.id.frame20};
    /**
     * Tracks which flip icon is shown. Each flip click toggles it and always mirrors the bitmap
     * horizontally, so two clicks bring the picture back to its first orientation.
     */
    public boolean flipped = false;
    private Matrix mMatrix;
    /**
     * Gesture state combined by mTouchListener. ScaleListener clamps the scale to 0.2–3.0,
     * rotation is in degrees, and the focus is the view point where the centre of the scaled image
     * is placed.
     */
    private float mScaleFactor, minScaleFactor, mRotationDegrees, mFocusX, mFocusY;
    /**
     * mAlpha is image alpha on the 0–255 scale. mImageWidth and mImageHeight are the unscaled
     * bitmap size recorded by initialize_sinnleImagesGesture; the matrix uses them to find the
     * image centre.
     */
    private int mAlpha, mImageWidth, mImageHeight;
    private ScaleGestureDetector mScaleDetector;
    private RotateGestureDetector mRotateDetector;
    private MoveGestureDetector mMoveDetector;
    private GestureDetector gestureDetector1;
    private AdView mAdView;
    /**
     * initialize_sinnleImagesGesture installs this on erasedImage and creates the detector fields
     * it feeds, so no gesture is handled before that method runs.
     */
    public View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @SuppressLint("LongLogTag")
        @Override
        public boolean onTouch(View view, MotionEvent ev) {

            try {

                // Let the ScaleGestureDetector inspect all events.
                mScaleDetector.onTouchEvent(ev);

                // Let the RotateGestureDetector inspect all events.
                mRotateDetector.onTouchEvent(ev);

                // Let the MoveGestureDetector inspect all events.
                mMoveDetector.onTouchEvent(ev);

                // Let the GestureDetector inspect all events.
                gestureDetector1.onTouchEvent(ev);

                // The detectors above only change fields through their listeners; the matrix is
                // rebuilt from those fields on each event. The pivot is the centre of the scaled
                // image: a 400 by 300 bitmap at scale 2 gives a pivot of (400, 300).
                float focusX = mImageWidth * mScaleFactor / 2;
                float focusY = mImageHeight * mScaleFactor / 2;

                // Resetting first makes the transform depend only on the current fields, not on
                // earlier events. The order matters: scale, then rotate about the scaled centre,
                // then translate so that centre lands on (mFocusX, mFocusY). With a pivot of (400,
                // 300) and a focus of (200, 150), the shift is (-200, -150).
                mMatrix.reset();
                mMatrix.postScale(mScaleFactor, mScaleFactor);
                mMatrix.postRotate(mRotationDegrees, focusX, focusY);
                mMatrix.postTranslate(mFocusX - focusX, mFocusY - focusY);

                ImageView view1 = (ImageView) view;
                view1.setImageMatrix(mMatrix);
                // mAlpha is an int, so this call resolves to ImageView's int overload. That
                // overload sets image alpha on the 0–255 scale, not view opacity.
                view1.setAlpha(mAlpha);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Returning true consumes the DOWN event, which keeps the later MOVE and UP events of
            // the gesture coming to this listener.
            return true;
        }
    };


    /**
     * Sets the neutral transform: unit scale, no rotation, focus at the origin and full alpha. The
     * matrix is created here because initialize_sinnleImagesGesture post-multiplies onto it before
     * any touch resets it.
     */
    public BgEditImageActivityL() {
        minScaleFactor = 0.1f;
        mScaleFactor = 1.f;
        mRotationDegrees = 0.f;
        mFocusX = 0.f;
        mFocusY = 0.f;
        mAlpha = 0xFF;
        mMatrix = new Matrix();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so these calls cannot be moved
        // below it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_bg_edit_image_l);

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

        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        density = this.getResources().getDisplayMetrics().density;


        mAdView = findViewById(R.id.adView);

        // A banner ad is requested only when the shared consent preferences exist and hold
        // "consent" as true; otherwise the ad view stays empty.
        if (AdmobConsent.sharedPreferences_consent != null) {

            if (AdmobConsent.sharedPreferences_consent.getBoolean("consent", false)) {
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }

        } else {
            System.out.println("@@consenteeead");
        }


        rootLayout = findViewById(R.id.root_Layout_main);
        backgroundImage = findViewById(R.id.backgroundImageView);
        erasedImage = findViewById(R.id.erased_imageView);
        framesScrollView = findViewById(R.id.scrollViewImages_frames);
        flipImage = findViewById(R.id.flip_btn);

        fadeSeekBar = findViewById(R.id.seekbar_fade);
        fadeSeekBar.setVisibility(View.GONE);
        framesScrollView.setVisibility(View.GONE);

        // -1 is the ARGB int 0xFFFFFFFF, opaque white. Throughout this class it is the unselected
        // tint, while R.color.selected marks the active tool.
        frameButton.setColorFilter(-1);
        frameText.setTextColor(-1);

        Intent fromIntent = getIntent();

        if (fromIntent != null) {

            // A "cat" extra starts a fresh edit: the chooser opens at once and the background
            // index comes from the intent. The chooser result arrives later in onActivityResult,
            // after this method has finished.
            if (fromIntent.getStringExtra("cat") != null) {
                openGallery();
                category = fromIntent.getStringExtra("cat");
                imageIndex = fromIntent.getIntExtra("imageIndex", 0);
                System.out.println("Cat : " + category);
                System.out.println("imageIndex : " + imageIndex);

            }

            // An "imageUri" extra means a prepared photo is waiting. The gesture setup
            // dereferences workingBitmap, which settingGalleryImageToImageView sets only when the
            // file decodes.
            if (fromIntent.getStringExtra("imageUri") != null) {

                String croppedImagePath = fromIntent.getStringExtra("imageUri");

                System.out.println("croppedImagePath : " + croppedImagePath);
                settingGalleryImageToImageView(croppedImagePath);

                // The image matrix has no effect unless the scale type is MATRIX, so this must be
                // set before gestures start.
                if (erasedImage.getScaleType() != ImageView.ScaleType.MATRIX) {
                    erasedImage.setScaleType(ImageView.ScaleType.MATRIX);
                }

                initialize_sinnleImagesGesture();
            }

        }

        // Builds the resource name from the index; for example, imageIndex 4 gives lbg_5.
        @SuppressLint("DiscouragedApi") int imageResource = getResources().getIdentifier("lbg_" + (imageIndex + 1), "drawable", this.getPackageName());


        originalBitmap = BitmapFactory.decodeResource(getResources(), imageResource);

        // Highlights the matching thumbnail with the button background and alpha 150 of 255.
        // settingFrames undoes this when another frame is chosen.
        selectedFrame = findViewById(frameIds[imageIndex]);
        selectedFrame.setBackgroundResource(R.drawable.bg_button);
        selectedFrame.setImageAlpha(150);

        framesScrollView.setVisibility(View.VISIBLE);
        frameButton.setColorFilter(getResources().getColor(R.color.selected));
        frameText.setTextColor(getResources().getColor(R.color.selected));

        // The runnable runs 500 ms later on the main thread, after this method has returned.
        new Handler().postDelayed(new BgEditImageActivityLFrameScroll(this), 500);

        // Fits the background to the screen minus 70 dp for the bottom bar. At density 3 on a 1920
        // px tall screen, the height limit is 1920 - 210 = 1710 px.
        originalBitmap = ReSizeImage.resizeImageToNewSize(originalBitmap, screenWidth, (int) (screenHeight - 70 * density));
        backgroundImage.setImageBitmap(originalBitmap);

        System.out.println("@@@@@@@@@@ s" + imageResource + "dsedsv" + originalBitmap);

        originalBitmap.getWidth();
        originalBitmap.getHeight();


        // The root layout takes the exact size of the background, so getScreenShot captures the
        // background and the photo and nothing else.
        rootLayout.getLayoutParams().width = originalBitmap.getWidth();
        rootLayout.getLayoutParams().height = originalBitmap.getHeight();


        noButton = findViewById(R.id.no);
        yesButton = findViewById(R.id.yes);
        exitLayout = findViewById(R.id.exit_layout);
        // The exit prompt stays hidden until onBackPressed shows it; the yes and no listeners
        // below act on it.
        exitLayout.setVisibility(View.INVISIBLE);

        noButton.setOnClickListener(new BgEditImageActivityLExitNoClick(this));

        yesButton.setOnClickListener(new BgEditImageActivityLExitYesClick(this));

        fadeSeekBar.setOnSeekBarChangeListener(new BgEditImageActivityLFadeListener(this));

    }


    /**
     * Small accessors the inner gesture listeners use to read and change the shared transform
     * fields.
     */
    private float getScaleFactor() {
        return mScaleFactor;
    }

    private void setScaleFactor(float factor) {
        mScaleFactor = factor;
    }

    private void multiplyScaleFactor(float factor) {
        mScaleFactor *= factor;
    }

    /**
     * Static accessors that take the activity explicitly. A value written here reaches the photo
     * only when mTouchListener next applies it.
     */
    public static int getAlpha(BgEditImageActivityL activity) {
        return activity.mAlpha;
    }

    public static void setAlpha(BgEditImageActivityL activity, int alpha) {
        activity.mAlpha = alpha;
    }

    private void decreaseRotation(float degrees) {
        mRotationDegrees -= degrees;
    }

    private float getFocusX() {
        return mFocusX;
    }

    private void setFocusX(float focusX) {
        mFocusX = focusX;
    }

    private void shiftFocusX(float shiftX) {
        mFocusX += shiftX;
    }

    private float getFocusY() {
        return mFocusY;
    }

    private void setFocusY(float focusY) {
        mFocusY = focusY;
    }

    private void shiftFocusY(float shiftY) {
        mFocusY += shiftY;
    }


    /**
     * Writes the bitmap as a quality-100 JPEG and returns a Uri for it: a MediaStore content Uri
     * on Android 10 and later, a file Uri on older versions. Errors while compressing are only
     * logged, so the returned Uri may point at an empty or partial file.
     */
    public Uri saveImageFilePermanent(Bitmap bitmap) {
        System.out.println("image is saving");

        Uri savedImageUri = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = getContentResolver();
            ContentValues contentValues = new ContentValues();

            // The display name carries a random number from 0 to 9999, so names can repeat. The
            // relative path files the image under Pictures/BikePhotoEditor through MediaStore.
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "BikePhotoEditor_" + new Random().nextInt(10000) + ".jpg");
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "BikePhotoEditor");

            savedImageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

            // A null insert result makes requireNonNull throw NullPointerException. This
            // IOException handler does not catch it, so it reaches the caller.
            try (OutputStream outputStream = resolver.openOutputStream(Objects.requireNonNull(savedImageUri))) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                Objects.requireNonNull(outputStream);
            } catch (IOException e) {
                e.printStackTrace();
            }

            System.out.println("#### savedImageUri >Q " + savedImageUri);


        } else {

            // Below Android 10, the file goes straight into a folder on shared external storage,
            // which relies on the write permission requested in openGallery. The millisecond
            // timestamp keeps names apart.
            File dir = new File(Environment.getExternalStorageDirectory() + "/BikePhotoEditor");

            if (!dir.exists()) {
                dir.mkdirs();
            }

            File file_new = new File(dir, "BikePhotoEditor" + "_" + System.currentTimeMillis() + ".jpg");

            FileOutputStream fOut = null;
            try {
                fOut = new FileOutputStream(file_new);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            } catch (Exception e) {
                // not reported; the stream is still closed below
            } finally {
                if (fOut != null) {
                    try {
                        fOut.flush();
                        fOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }


            // Registers the written file with MediaStore through its absolute path in the DATA
            // column. The returned Uri is a file Uri built from the path, not the inserted row.
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.MediaColumns.TITLE, "BikePhotoEditor");
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.MediaColumns.DATA, file_new.getAbsolutePath());

            savedImageUri = Uri.fromFile(file_new.getAbsoluteFile());

            this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            System.out.println("#### savedImageUri <Q " + savedImageUri);

        }

        return savedImageUri;

    }

    /**
     * Returns true when reading is already allowed or the device predates runtime permissions.
     * Otherwise it starts the request and returns false, and the answer arrives later in
     * onRequestPermissionsResult.
     */
    private boolean checkPermissionReadExtStorage(int myPermissionsRequestReadExternalStorage) {

        boolean isPermissionGranted = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (PermissionChecker.checkReadStoragePermission(BgEditImageActivityL.this) != PackageManager.PERMISSION_GRANTED) {
                isPermissionGranted = false;
                requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, myPermissionsRequestReadExternalStorage);

            } else {
                isPermissionGranted = true;
            }
        } else {
            isPermissionGranted = true;
        }

        return isPermissionGranted;

    }

    /**
     * Same pattern as the read check, but for WRITE_EXTERNAL_STORAGE; the parameter is the request
     * code to use.
     */
    private boolean checkPermissionWriteExtStorage(int myPermissionsRequestReadExternalStorage) {

        boolean isPermissionGranted = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (PermissionChecker.checkWriteStoragePermission(this) != PackageManager.PERMISSION_GRANTED) {

                isPermissionGranted = false;
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, myPermissionsRequestReadExternalStorage);

            } else {
                isPermissionGranted = true;
            }
        } else {
            isPermissionGranted = true;
        }

        return isPermissionGranted;

    }

    /**
     * Empties the app cache directory and then removes the directory itself. Any exception is
     * swallowed, so onDestroy carries on regardless.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first, because File.delete removes only empty directories. It stops and
     * returns false at the first entry that cannot be removed, leaving the rest in place. A null
     * path, or one that is neither a directory nor a file, gives false.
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
     * Shows a progress dialog and highlights the repair tool, then does the work 500 ms later on
     * the main thread.
     */
    private void repairOnClick() {

        progressDialog = ProgressDialog.show(BgEditImageActivityL.this, "Please Wait", "Image is processing");
        repairButton.setColorFilter(getResources().getColor(R.color.selected));
        repairText.setTextColor(getResources().getColor(R.color.selected));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // When the background check reports true, the eraser is not started, but the
                // dialog is still dismissed and the tool colours restored below.
                if (!MyApplication.isApplicationSentToBackground(BgEditImageActivityL.this)) {

                    if (workingBitmap != null) {

                        // Both helpers write the same bitmap, one to temp_img_temp.png and one to
                        // temp_img_ori.png. Each returns the private directory path, not a file
                        // path. The eraser receives the directory, and onActivityResult later
                        // reads temp_img_temp.png from the directory it sends back.
                        String savedCropedImagePath = saveToInternalStorageCrop(workingBitmap);
                        String savedOriginalImagePath = saveToInternalStorageOriginal(workingBitmap);

                        System.out.println("#### CropPath " + savedCropedImagePath + " original " + savedOriginalImagePath);

                        Intent erase = new Intent(BgEditImageActivityL.this, EraseImage.class);
                        erase.putExtra("image_Uri", savedOriginalImagePath.toString());
                        erase.putExtra("crop_image", savedCropedImagePath.toString());
                        erase.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        // The result comes back to onActivityResult under AUTO_BG_REMOVER_MODIFY.
                        startActivityForResult(erase, AUTO_BG_REMOVER_MODIFY);
                    } else {

                        Toast.makeText(BgEditImageActivityL.this, "Selected image not able to cut, Please pick another photo", Toast.LENGTH_LONG).show();
                    }
                }


                progressDialog.dismiss();
                repairButton.setColorFilter(-1);
                repairText.setTextColor(-1);

            }
        }, 500);


    }

    /**
     * Renders and saves the composed layout 500 ms after showing the progress dialog. The file is
     * saved either way; the share screen opens only when the background check reports false.
     */
    private void saveFinalImageOnClick() {

        progressDialog = ProgressDialog.show(BgEditImageActivityL.this, "Please Wait", "Image is saving");
        saveButton.setColorFilter(getResources().getColor(R.color.selected));
        saveText.setTextColor(getResources().getColor(R.color.selected));

        new Handler().postDelayed(new Runnable() {
            public void run() {

                Bitmap currentFullBitmap = getScreenShot();


                Uri savedBitmapUri = saveImageFilePermanent(currentFullBitmap);


                if (!MyApplication.isApplicationSentToBackground(getApplicationContext())) {
                    Intent share = new Intent(BgEditImageActivityL.this, ShareImage.class);
                    share.putExtra("imageToShare_uri", savedBitmapUri.toString());
                    share.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(share);
                }

                progressDialog.dismiss();
                saveButton.setColorFilter(-1);
                saveText.setTextColor(-1);
            }
        }, 500);


    }

    //Image from gallery
    private String saveGalleryImageTemp(Bitmap bitmapImage) {
        // Writes to temp_img_gal.png in the app-private BikesApp directory, replacing any earlier
        // copy, and returns that directory's path. If the stream cannot be opened, fos stays null
        // and requireNonNull throws in the finally block; the IOException handler does not catch
        // that.
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("BikesApp", Context.MODE_PRIVATE);
        File mypath = new File(directory, "temp_img_gal.png");

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                Objects.requireNonNull(fos).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return directory.getAbsolutePath();
    }

    //Cropped image handed to the eraser
    private String saveToInternalStorageCrop(Bitmap bitmapImage) {
        // Same as saveGalleryImageTemp, but the file is temp_img_temp.png, the name
        // onActivityResult reads back after the eraser returns.
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("BikesApp", Context.MODE_PRIVATE);
        File mypath = new File(directory, "temp_img_temp.png");

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                Objects.requireNonNull(fos).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return directory.getAbsolutePath();
    }

    //Original image handed to the eraser
    private String saveToInternalStorageOriginal(Bitmap bitmapImage) {
        // Same pattern again, writing temp_img_ori.png in the same directory.
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("BikesApp", Context.MODE_PRIVATE);
        File mypath = new File(directory, "temp_img_ori.png");

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                Objects.requireNonNull(fos).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return directory.getAbsolutePath();
    }

    //Image from gallery
    private void settingGalleryImageToImageView(String cropedimUrl) {

        // The photo is read from temp_img.png in the private BikesApp directory.
        try {
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File directory = cw.getDir("BikesApp", Context.MODE_PRIVATE);
            File mypath = new File(directory, "temp_img.png");
            System.out.println("File size in BgEdit activity : " + mypath.length());
            System.out.println("Temp image path :" + mypath.getAbsolutePath());

            try (FileInputStream in = new FileInputStream(mypath)) {
                workingBitmap = BitmapFactory.decodeStream(in);
            }
            DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;
            // 70 dp is held back for the bottom tool bar, the same margin onCreate uses for the
            // background.
            int bottomBarHeight = (int) (70 * this.getResources().getDisplayMetrics().density);

            // A failed decode, or a bitmap of 10 px or less on either side, is not shown.
            // workingBitmap then keeps the unresized decode result, which may be null.
            if (workingBitmap != null && workingBitmap.getWidth() > 10 && workingBitmap.getHeight() > 10) {
                workingBitmap = ReSizeImage.resizeImageToNewSize(workingBitmap, screenWidth, screenHeight - bottomBarHeight);
                erasedImage.setImageBitmap(workingBitmap);
            }


        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // A missing file only prints a stack trace. Any other exception shows a message and
            // opens the chooser again.
            Toast.makeText(this, "Incompatible image! Choose another image", Toast.LENGTH_SHORT).show();
            openGallery();
        }

    }

    //Flip imageView
    public Bitmap flip(Bitmap d, int dir) {
        // dir 2 mirrors left-right, 1 mirrors top-bottom, and any other value returns null without
        // touching the input. Otherwise createBitmap applies the matrix and returns a new bitmap
        // of the same size.
        Matrix m = new Matrix();

        if (dir == 2) {
            // horizontal flip
            m.preScale(-1, 1);
        } else if (dir == 1) {
            // vertical flip
            m.preScale(1, -1);
        } else {
            return null;
        }
        return Bitmap.createBitmap(d, 0, 0, d.getWidth(), d.getHeight(), m, true);
    }

    /**
     * The drawing-cache copy is used only to learn the layout size. The returned bitmap is a fresh
     * ARGB_8888 canvas into which the whole view tree is drawn again.
     */
    public Bitmap getScreenShot() {

        View view = findViewById(R.id.root_Layout_main);
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        Bitmap overlayBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(overlayBitmap);
        view.draw(canvas);

        return overlayBitmap;
    }

    /**
     * Records the bitmap size, centres the focus on it, and installs the touch listener and
     * detectors; it needs a non-null workingBitmap. The matrix is not reset here, so each call
     * post-multiplies onto whatever mMatrix holds until the next touch rebuilds it.
     */
    public void initialize_sinnleImagesGesture() {

        mImageWidth = workingBitmap.getWidth();
        mImageHeight = workingBitmap.getHeight();
        // Integer division happens before the float assignment; for example, a width of 1081 px
        // gives 540, not 540.5.
        mFocusX = mImageWidth / 2;
        mFocusY = mImageHeight / 2;

        float focusX = mImageWidth * mScaleFactor / 2;
        float focusY = mImageHeight * mScaleFactor / 2;
        mMatrix.postScale(mScaleFactor, mScaleFactor);
        if (mScaleFactor <= minScaleFactor) {
            mScaleFactor = 0.2f;
            mMatrix.postScale(mScaleFactor, mScaleFactor);
        }
        // Places the scaled centre on the focus point. At scale 1 the shift is zero, so the bitmap
        // starts at the view's top-left corner.
        mMatrix.postTranslate(mFocusX - focusX, mFocusY - focusY);

        erasedImage.setOnTouchListener(mTouchListener);
        erasedImage.setImageMatrix(mMatrix);

        // New detectors are created on every call, so state from a gesture in progress does not
        // carry over.
        mScaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());
        mRotateDetector = new RotateGestureDetector(getApplicationContext(), new RotateListener());
        mMoveDetector = new MoveGestureDetector(getApplicationContext(), new MoveListener());
        gestureDetector1 = new GestureDetector(getApplicationContext(), new GestureListener1());


    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // A picked image is decoded, fitted to the screen with a 50 dp margin, saved as
        // temp_img_gal.png and handed to CropViewActivity with the original Uri. Cancelling the
        // chooser closes this screen.
        if (requestCode == IMAGE_GALLERY_REQUEST && resultCode == RESULT_OK) {

            Uri selectedImageUri = data.getData();
            System.out.println("!!! URi " + selectedImageUri);

            Bitmap fullImageBitmap = null;


            if (selectedImageUri != null) {
                try {
                    InputStream inputStream = null;
                    try {
                        inputStream = getContentResolver().openInputStream(selectedImageUri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                    fullImageBitmap = BitmapFactory.decodeStream(inputStream);
                    if (inputStream != null) inputStream.close();
                    DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
                    int screenWidth = displayMetrics.widthPixels;
                    int screenHeight = displayMetrics.heightPixels;
                    // This path keeps 50 dp for the bar, while the display paths keep 70 dp.
                    int bottomBarHeight = (int) (50 * this.getResources().getDisplayMetrics().density);
                    fullImageBitmap = ReSizeImage.resizeImageToNewSize(fullImageBitmap, screenWidth, screenHeight - bottomBarHeight);

                    // Only images larger than 10 px each way continue; smaller ones stop here with
                    // no message.
                    if (fullImageBitmap != null && fullImageBitmap.getWidth() > 10 && fullImageBitmap.getHeight() > 10) {

                        saveGalleryImageTemp(fullImageBitmap);
                        // Recycled right after being written, since only the file and the Uri go
                        // on to the crop screen.
                        fullImageBitmap.recycle();

                        Intent intent = new Intent(BgEditImageActivityL.this, CropViewActivity.class);
                        intent.putExtra("imageUri", selectedImageUri.toString());
                        intent.putExtra("cat", "background");
                        intent.putExtra("type", "l");
                        startActivity(intent);
                    }


                } catch (Exception e) {
                    System.out.println("@@@@ :" + e.getMessage());
                    Toast.makeText(this, "Incompatible image", Toast.LENGTH_SHORT).show();
                    finish();
                } catch (OutOfMemoryError e) {
                    System.out.println("Out of memory");
                    Log.e("BgEditImageActivityL :", e.getMessage());

                    Intent intent = new Intent(BgEditImageActivityL.this, CropViewActivity.class);
                    intent.putExtra("imageUri", selectedImageUri.toString());
                    intent.putExtra("cat", "background");
                    intent.putExtra("type", "l");
                    startActivity(intent);
                }

            } else {
                Toast.makeText(this, "Incompatible image", Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == IMAGE_GALLERY_REQUEST && resultCode == RESULT_CANCELED) {
            Toast.makeText(this, "Please choose any image for continue.", Toast.LENGTH_SHORT).show();
            finish();
        }

        // The eraser returns a directory path under "erase_image", and the edited photo is read
        // from temp_img_temp.png inside it. If the file cannot be opened, the error is only logged
        // and workingBitmap keeps its earlier value.
        if (requestCode == AUTO_BG_REMOVER_MODIFY && resultCode == RESULT_OK) {

            String recivedImagePath = data.getStringExtra("erase_image");
            Uri.parse(recivedImagePath);

            File f = new File(recivedImagePath, "temp_img_temp.png");
            try (FileInputStream in = new FileInputStream(f)) {
                workingBitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }


            // The gesture matrix is untouched, so the new bitmap keeps the current position, scale
            // and rotation.
            erasedImage.setImageBitmap(workingBitmap);

        }

    }

    @Override
    public void onBackPressed() {
        // Back never finishes the screen directly; it only reveals the exit prompt.
        exitLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onDestroy() {

        // Bitmaps are recycled and cleared before the cache is wiped. Finalization and garbage
        // collection are then only requested from the runtime.
        if (originalBitmap != null) {
            originalBitmap.recycle();
            originalBitmap = null;
        }

        if (workingBitmap != null) {
            workingBitmap.recycle();
            workingBitmap = null;
        }

        deleteCache(BgEditImageActivityL.this);
        Runtime.getRuntime().runFinalization();

        Runtime.getRuntime().gc();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both storage codes share one handler. On grant, it dismisses any earlier snackbar and
        // calls openGallery again, which moves on to the next check. On denial, it shows a
        // snackbar whose action opens this app's system settings page. An empty grantResults array
        // does nothing.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE:
            case CHECK_PERMISSION_REQUEST_WRITE_STORAGE:
                if (grantResults.length != 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        File sd = Environment.getExternalStorageDirectory();

                        sd.canWrite();

                        if (snackbar != null)
                            snackbar.dismiss();
                        openGallery();

                    } else {

                        snackbar = Snackbar
                                .make(findViewById(android.R.id.content), "App Requires Storage Permissions Please Enable it", Snackbar.LENGTH_LONG)
                                .setAction("ENABLE", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        intent.setData(Uri.parse("package:" + BgEditImageActivityL.this.getPackageName()));
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                        startActivity(intent);

                                    }
                                });
                        snackbar.setActionTextColor(Color.RED);
                        View snackBarView = snackbar.getView();
                        TextView textView = snackBarView.findViewById(R.id.snackbar_text);
                        textView.setTextColor(Color.WHITE);
                        snackbar.show();

                    }
                }
                break;

        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();

        // Recreates the consent helper on return to this screen when its static preferences are
        // missing.
        if (AdmobConsent.sharedPreferences_consent == null) {
            new AdmobConsent(BgEditImageActivityL.this);
        }

    }

    /**
     * Android 13 and later open the chooser with no storage check. Older versions need both checks
     * to pass, but the && stops at a failed write check, so the read request is made only on the
     * later call that onRequestPermissionsResult triggers after the write grant.
     */
    public void openGallery() {


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setDataAndType(Uri.parse(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()), "image/*");
            startActivityForResult(Intent.createChooser(intent, "Select Image"), IMAGE_GALLERY_REQUEST);
        }
else if (checkPermissionWriteExtStorage(CHECK_PERMISSION_REQUEST_WRITE_STORAGE) && checkPermissionReadExtStorage(MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE))
        {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setDataAndType(Uri.parse(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()), "image/*");
            startActivityForResult(Intent.createChooser(intent, "Select Image"), IMAGE_GALLERY_REQUEST);
        }
    }

    /**
     * Handles the five tool layouts by id. Each case hides or un-highlights other panels, so at
     * most one of the frame row and the fade bar is open at a time.
     */
    public void performBtnClick(View view) {
        switch (view.getId()) {

            case R.id.repair_layout:
                fadeSeekBar.setVisibility(View.GONE);
                framesScrollView.setVisibility(View.GONE);

                fadeButton.setColorFilter(-1);
                fadeText.setTextColor(-1);
                frameButton.setColorFilter(-1);
                frameText.setTextColor(-1);

                repairOnClick();

                break;

            case R.id.flip_layout:

                flipButton.setColorFilter(getResources().getColor(R.color.selected));
                flipText.setTextColor(getResources().getColor(R.color.selected));
                frameButton.setColorFilter(-1);
                frameText.setTextColor(-1);

                // After 300 ms the flip highlight is cleared. The frame tool is re-highlighted if
                // its row is still open, because the lines above un-highlighted it.
                new Handler().postDelayed(() -> {
                    flipButton.setColorFilter(-1);
                    flipText.setTextColor(-1);

                    if (framesScrollView.getVisibility() == View.VISIBLE) {
                        frameButton.setColorFilter(getResources().getColor(R.color.selected));
                        frameText.setTextColor(getResources().getColor(R.color.selected));
                    }
                }, 300);


                // The assignment toggles flipped and the if tests the new value: true shows
                // flip_r, false shows flip_l.
                if (flipped = !flipped) {
                    flipImage.setImageResource(R.drawable.flip_r);
                } else {
                    flipImage.setImageResource(R.drawable.flip_l);
                }

                if (workingBitmap != null) workingBitmap = flip(workingBitmap, 2);
                erasedImage.setImageBitmap(workingBitmap);

                break;

            case R.id.frame_layout:
                fadeSeekBar.setVisibility(View.GONE);

                // Toggles the frame row. When the row opens, it scrolls to the selected
                // thumbnail's left edge 500 ms later.
                if (framesScrollView.getVisibility() == View.VISIBLE) {
                    framesScrollView.setVisibility(View.GONE);
                    frameButton.setColorFilter(-1);
                    frameText.setTextColor(-1);
                } else {

                    framesScrollView.setVisibility(View.VISIBLE);

                    frameButton.setColorFilter(getResources().getColor(R.color.selected));
                    frameText.setTextColor(getResources().getColor(R.color.selected));
                    fadeButton.setColorFilter(-1);
                    fadeText.setTextColor(-1);


                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            int x = selectedFrame.getLeft();

                            framesScrollView.smoothScrollTo(x, 0);
                        }
                    }, 500);

                }

                break;

            case R.id.fade_layout:
                framesScrollView.setVisibility(View.GONE);

                // Hides the fade bar with INVISIBLE, which keeps its space, while other tools use
                // GONE. Either way, the VISIBLE test treats the bar as closed.
                if (fadeSeekBar.getVisibility() == View.VISIBLE) {
                    fadeSeekBar.setVisibility(View.INVISIBLE);
                    fadeButton.setColorFilter(-1);
                    fadeText.setTextColor(-1);

                } else {
                    fadeSeekBar.setVisibility(View.VISIBLE);
                    fadeButton.setColorFilter(getResources().getColor(R.color.selected));
                    fadeText.setTextColor(getResources().getColor(R.color.selected));
                    frameButton.setColorFilter(-1);
                    frameText.setTextColor(-1);

                }
                break;

            case R.id.save_layout:
                fadeSeekBar.setVisibility(View.GONE);
                framesScrollView.setVisibility(View.GONE);

                fadeButton.setColorFilter(-1);
                fadeText.setTextColor(-1);
                frameButton.setColorFilter(-1);
                frameText.setTextColor(-1);

                saveFinalImageOnClick();
                break;
        }
    }

    /**
     * Moves the highlight from the old thumbnail to the clicked one, then loads lbg_(position + 1)
     * as the new background at the same 70 dp-reduced size onCreate uses. The static imageIndex is
     * left unchanged.
     */
    public void settingFrames(View view) {

        int selectedFramePosition = 0;
        selectedFrame.setBackgroundResource(0);
        selectedFrame.setImageAlpha(255);

        selectedFrame = findViewById(view.getId());
        selectedFrame.setBackgroundResource(R.drawable.bg_button);
        selectedFrame.setImageAlpha(150);


        // Maps the clicked id to its zero-based position in the same order as frameIds; for
        // example, frame7 gives 6 and loads lbg_7. An id not listed leaves position 0, which loads
        // lbg_1.
        switch (view.getId()) {
            case R.id.frame1:
                selectedFramePosition = 0;
                break;
            case R.id.frame2:
                selectedFramePosition = 1;
                break;
            case R.id.frame3:
                selectedFramePosition = 2;
                break;
            case R.id.frame4:
                selectedFramePosition = 3;
                break;
            case R.id.frame5:
                selectedFramePosition = 4;
                break;
            case R.id.frame6:
                selectedFramePosition = 5;
                break;
            case R.id.frame7:
                selectedFramePosition = 6;
                break;
            case R.id.frame8:
                selectedFramePosition = 7;
                break;
            case R.id.frame9:
                selectedFramePosition = 8;
                break;
            case R.id.frame10:
                selectedFramePosition = 9;
                break;
            case R.id.frame11:
                selectedFramePosition = 10;
                break;
            case R.id.frame12:
                selectedFramePosition = 11;
                break;
            case R.id.frame13:
                selectedFramePosition = 12;
                break;
            case R.id.frame14:
                selectedFramePosition = 13;
                break;
            case R.id.frame15:
                selectedFramePosition = 14;
                break;
            case R.id.frame16:
                selectedFramePosition = 15;
                break;
            case R.id.frame17:
                selectedFramePosition = 16;
                break;
            case R.id.frame18:
                selectedFramePosition = 17;
                break;
            case R.id.frame19:
                selectedFramePosition = 18;
                break;
            case R.id.frame20:
                selectedFramePosition = 19;
                break;
        }

        System.out.println("Position :" + selectedFramePosition);

        @SuppressLint("DiscouragedApi") int imageResource = this.getResources().getIdentifier("lbg_" + (selectedFramePosition + 1), "drawable", this.getPackageName());
        originalBitmap = BitmapFactory.decodeResource(this.getResources(), imageResource);
        originalBitmap = ReSizeImage.resizeImageToNewSize(originalBitmap, screenWidth, (int) (screenHeight - density * 70));
        backgroundImage.setImageBitmap(originalBitmap);

    }


    /**
     * Multiplies the running scale by the pinch ratio and clamps the result to 0.2–3.0; for
     * example, 2.5 times 1.5 gives 3.75, which is stored as 3.0.
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        private ScaleListener() {
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scaleFactor = detector.getScaleFactor();

            multiplyScaleFactor(scaleFactor);
            // Don't let the object get too small or too large.
            setScaleFactor(Math.max(0.2f, Math.min(getScaleFactor(), 3.0f)));

            return true;
        }
    }

    /**
     * Subtracts each rotation delta from mRotationDegrees, so the matrix turns by the negative of
     * the delta the detector reports.
     */
    public class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener
    {
        private RotateListener() {
        }

        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            decreaseRotation(detector.getRotationDegreesDelta());
            return true;
        }
    }

    /**
     * Shifts the focus by the drag delta and clamps it to the view bounds, so the image centre
     * cannot leave erasedImage. In a view 1080 px wide, a focus of 1050 dragged by 60 becomes 1110
     * and is then clamped to 1080.
     */
    public class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener
    {
        private MoveListener() {
        }

        @Override
        public boolean onMove(MoveGestureDetector detector){
            PointF d = detector.getFocusDelta();
            shiftFocusX(d.x);
            shiftFocusY(d.y);

            if (BgEditImageActivityL.this.getFocusX() <= 0) {
                setFocusX(0);
            }
            if (BgEditImageActivityL.this.getFocusY() <= 0)
            {
                setFocusY(0);
            }
            if (BgEditImageActivityL.this.getFocusX() >= erasedImage.getWidth()) {
                setFocusX(erasedImage.getWidth());
            }
            if (BgEditImageActivityL.this.getFocusY() >= erasedImage.getHeight()) {
                setFocusY(erasedImage.getHeight());
            }

            return true;
        }
    }

    public class GestureListener1 extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e)
        {
            return true;
        }

        /**
         * Resets scale to 1 and rotation to 0, re-centres the focus through
         * initialize_sinnleImagesGesture and clears the view matrix; alpha is kept. The next touch
         * rebuilds the matrix from these reset fields.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            System.out.println("####### on Double tap");
            mScaleFactor = 1.f;
            mRotationDegrees = 0.f;
            initialize_sinnleImagesGesture();
            erasedImage.setImageMatrix(null);

            return true;
        }
    }
}
