/*
 * Builds a photo-editing screen that stacks a user photo between a chosen background drawable and
 * a chosen foreground drawable, and lets the photo be dragged, pinched, rotated, mirrored and
 * faded. Started with a "cat" extra, it opens the system image picker and sends the picked image
 * to CropViewActivity. Started with an "imageUri" extra, it loads the cropped temp PNG from
 * private storage and sets up gesture detectors. Gesture callbacks update shared fields for scale,
 * rotation, focus and alpha, and the touch listener folds them into one Matrix for
 * erasedImageView. Saving renders the root layout into a JPEG in shared Pictures storage and opens
 * ShareImage, while repair sends the photo through EraseImage and reloads the result.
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

/**
 * performBtnClick, settingFrames and settingCarFrames are public and take a View, the shape
 * Android uses for onClick attributes in layout XML. No code in this class registers listeners for
 * them.
 */
public class ForegroundEditImageActivity extends AppCompatActivity {

    /**
     * Resized in onCreate to the background bitmap's size. getScreenShot captures this view, so
     * its bounds set the bounds of the saved image.
     */
    public RelativeLayout rootLayout;
    /**
     * Pixel width of the display, used as both target width and height when resizing the
     * background and foreground drawables.
     */
    public int screenWidth;
    public ImageView backgroundImageView;
    /**
     * Holds the user photo (imageBitmap). It is the only view here that gets the touch listener
     * and an image matrix.
     */
    public ImageView erasedImageView;
    public ImageView carImageView;
    public HorizontalScrollView framesScrollView;
    public HorizontalScrollView carsScrollView;
    /**
     * Each bitmap below belongs to this activity: it is recycled before being replaced in onCreate
     * and the thumbnail handlers, and again in onDestroy.
     */
    public Bitmap backgroundBitmap;
    public Bitmap imageBitmap;
    public Bitmap carBitmap;
    /**
     * Shared by repair and save. Each click replaces it, and the posted runnable dismisses
     * whichever dialog is current.
     */
    public ProgressDialog progressDialog;
    /**
     * The highlighted thumbnail uses the bg_button background and image alpha 150. When another
     * thumbnail is chosen, this one goes back to no background and alpha 255.
     */
    public ImageButton selectedFrameButton;
    public ImageButton selectedCarButton;

    public ImageView frameButton;
    public ImageView flipButton;
    public ImageView fadeButton;
    public ImageView carButton;
    public ImageView repairButton;
    public ImageView saveButton;

    public TextView frameText;
    public TextView flipText;
    public TextView fadeText;
    public TextView carText;
    public TextView repairText;
    public TextView saveText;

    /**
     * Request code for the image picker, matched in onActivityResult.
     */
    private static final int IMAGE_GALLERY_REQUEST = 21;
    private AdView mAdView;
    /**
     * Request code for the EraseImage round trip started by repairOnClick.
     */
    public static int AUTO_BG_REMOVER_MODIFY = 211;

    /**
     * Static, so it can be read without an instance. Set once in onCreate from the resized
     * background. settingFrames does not update it.
     */
    public static int background_img_width;
    public static int background_img_height;
    /**
     * Filled from the "cat" extra and only logged in this class.
     */
    public String category = "";
    /**
     * Static, so it outlives a single activity instance: a launch without a "cat" extra reuses the
     * last value. It must stay in 0–19, because it indexes frameIds and carIds and selects the
     * drawables back_N and front_N with N = imageIndex + 1.
     */
    public static int imageIndex;

    /**
     * The three detectors and gestureDetector1 are created in initialize_sinnleImagesGesture1. The
     * touch listener calls all of them, so they must exist before the first touch. An exception
     * there is only logged.
     */
    private ScaleGestureDetector mScaleDetector;
    private RotateGestureDetector mRotateDetector;
    private MoveGestureDetector mMoveDetector;

    /**
     * The touch listener resets and rebuilds this matrix on every event from the scale, rotation
     * and focus fields, so those fields are the real state.
     */
    private Matrix mMatrix = new Matrix();

    /**
     * ScaleListener keeps mScaleFactor within 0.2–3.0. minScaleFactor is only the threshold
     * checked in initialize_sinnleImagesGesture1.
     */
    private float mScaleFactor = 1.f, minScaleFactor = .1f;
    private float mRotationDegrees = 0.f;
    /**
     * View-space point where the scaled image centre is placed. MoveListener keeps it within 0 to
     * the view width and 0 to the view height.
     */
    private float mFocusX = 0.f;
    private float mFocusY = 0.f;
    /**
     * Unscaled bitmap size captured at initialization. It is used to compute the scaled centre for
     * rotation and translation.
     */
    private int mImageWidth, mImageHeight;
    /**
     * Image alpha from 0 (clear) to 255 (opaque). In this class it is applied only inside the
     * touch listener, so a change becomes visible on the next touch of the photo.
     */
    private int mAlpha = 255;

    /**
     * Confirmation panel shown by the back key. Its yes and no buttons get listener objects in
     * onCreate.
     */
    public RelativeLayout exitLayout;
    public Button noButton;
    public Button yesButton;
    public SeekBar fadeSeekBar;
    public Snackbar snackbar;

    // Declare an array of frame layout IDs
    public final int[] frameIds = {
            R.id.frame1, R.id.frame2, R.id.frame3, R.id.frame4, R.id.frame5, R.id.frame6,
            R.id.frame7, R.id.frame8, R.id.frame9, R.id.frame10, R.id.frame11, R.id.frame12,
            R.id.frame13, R.id.frame14, R.id.frame15, R.id.frame16, R.id.frame17, R.id.frame18,
            R.id.frame19, R.id.frame20
    };

    /**
     * Entry i goes with drawable front_(i+1), parallel to frameIds.
     */
    public final int[] carIds = {
            R.id.car1, R.id.car2, R.id.car3, R.id.car4, R.id.car5, R.id.car6,
            R.id.car7, R.id.car8, R.id.car9, R.id.car10, R.id.car11, R.id.car12,
            R.id.car13, R.id.car14, R.id.car15, R.id.car16, R.id.car17, R.id.car18,
            R.id.car19, R.id.car20
    };

    /**
     * Looked up with R.id.flip_btn, the same id as flipButton, so both fields refer to one view
     * whose icon changes on each flip.
     */
    public ImageView flipImageView;
    /**
     * Toggled on every flip tap. It only chooses the icon; the bitmap itself is mirrored again
     * each time.
     */
    public boolean flipped;
    /**
     * Detects the double tap that resets the photo's scale, rotation and position.
     */
    private GestureDetector gestureDetector1;

    /**
     * The write and read request codes are handled by one shared branch in
     * onRequestPermissionsResult.
     */
    private static final int CHECK_PERMISSION_REQUEST_WRITE_STORAGE = 51;
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1;

    // Updates the alpha applied to the foreground image on touch.
    public static int getAlpha(ForegroundEditImageActivity activity) {
        return activity.mAlpha;
    }

    /**
     * Stores the value as given, with no range check. Outside helpers use these static accessors
     * to reach the private field through an explicit instance.
     */
    public static void setAlphaValue(ForegroundEditImageActivity activity, int mAlpha) {
        activity.mAlpha = mAlpha;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_foreground_edit_image);

        frameButton = findViewById(R.id.frame_btn);
        carButton = findViewById(R.id.car_btn);
        fadeButton = findViewById(R.id.fade_btn);
        flipButton = findViewById(R.id.flip_btn);
        repairButton = findViewById(R.id.repair_btn);
        saveButton = findViewById(R.id.save_Btn);

        frameText = findViewById(R.id.frame_text);
        carText = findViewById(R.id.car_text);
        fadeText = findViewById(R.id.fade_text);
        flipText = findViewById(R.id.flip_text);
        repairText = findViewById(R.id.repair_text);
        saveText = findViewById(R.id.save_text);

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        float density = getResources().getDisplayMetrics().density;

        mAdView = findViewById(R.id.adView);
        // The banner is loaded only when the static consent preferences exist and hold "consent" =
        // true. Otherwise the AdView stays empty.
        if (AdmobConsent.sharedPreferences_consent != null) {
            SharedPreferences sharedPreferences = AdmobConsent.sharedPreferences_consent;
            if (sharedPreferences.getBoolean("consent", false)) {
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                mAdView.loadAd(adRequest);
            }
        } else {
            System.out.println("@@consenteeead");
        }

        rootLayout = findViewById(R.id.root_Layout_main);
        backgroundImageView = findViewById(R.id.backgroundImageView);
        erasedImageView = findViewById(R.id.erased_imageView);
        carImageView = findViewById(R.id.car_imageView);
        framesScrollView = findViewById(R.id.scrollViewImages_frames);
        carsScrollView = findViewById(R.id.scrollViewCar_frames);
        flipImageView = findViewById(R.id.flip_btn);
        fadeSeekBar = findViewById(R.id.seekbar_fade);

        // Every picker panel starts hidden. The frames panel is shown again further down, after
        // the intent extras are processed.
        fadeSeekBar.setVisibility(View.GONE);

        framesScrollView.setVisibility(View.GONE);
        frameButton.setColorFilter(Color.WHITE);
        frameText.setTextColor(Color.WHITE);

        carsScrollView.setVisibility(View.GONE);
        carButton.setColorFilter(Color.WHITE);
        carText.setTextColor(Color.WHITE);

        Intent intent = getIntent();
        // The two extras are checked independently, so an intent carrying both opens the picker
        // and also loads the cropped image.
        if (intent != null) {
            if (intent.getStringExtra("cat") != null) {
                // The picker result comes back later through onActivityResult, so category and
                // imageIndex are already set when it is handled.
                openGallery();
                category = intent.getStringExtra("cat");
                imageIndex = intent.getIntExtra("imageIndex", 0);
                System.out.println("Cat : " + category);
                System.out.println("imageIndex : " + imageIndex);
            }

            // The extra's value is only logged. settingGalleryImageToImageView reads a fixed
            // temp_img.png from the private "BikesApp" directory.
            if (intent.getStringExtra("imageUri") != null) {
                String croppedImagePath = intent.getStringExtra("imageUri");
                System.out.println("croppedImagePath : " + croppedImagePath);
                settingGalleryImageToImageView(croppedImagePath);

                // setImageMatrix only affects drawing when the scale type is MATRIX.
                if (erasedImageView.getScaleType() != ImageView.ScaleType.MATRIX) {
                    erasedImageView.setScaleType(ImageView.ScaleType.MATRIX);
                }
                // Needs imageBitmap from the call above, because it reads the bitmap's width and
                // height.
                initialize_sinnleImagesGesture1();
            }
        }

        // The thumbnail at imageIndex starts highlighted, and the frames panel opens with it.
        selectedFrameButton = findViewById(frameIds[imageIndex]);
        selectedFrameButton.setBackgroundResource(R.drawable.bg_button);
        selectedFrameButton.setImageAlpha(150);

        selectedCarButton = findViewById(carIds[imageIndex]);
        selectedCarButton.setBackgroundResource(R.drawable.bg_button);
        selectedCarButton.setImageAlpha(150);

        framesScrollView.setVisibility(View.VISIBLE);
        frameButton.setColorFilter(getResources().getColor(R.color.selected));
        frameText.setTextColor(getResources().getColor(R.color.selected));

        // Posted on the main looper 500 ms later, after the first layout pass, so thumbnail
        // positions are known. The runnable receives this activity.
        Handler handler = new Handler();
        handler.postDelayed(new ForegroundEditImageActivityFrameScroll(this), 500);

        // For example, imageIndex 2 gives "back_3". getIdentifier returns 0 when no such drawable
        // exists.
        String imageName = "back_" + (imageIndex + 1);
        int resId = getResources().getIdentifier(imageName, "drawable", getPackageName());

        // In a new instance the field is still null here; the check only matters if onCreate runs
        // on an instance that already holds a bitmap.
        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), resId);
        // Resized to fit a box of screenWidth by screenWidth pixels.
        backgroundBitmap = ReSizeImage.resizeImageToNewSize(backgroundBitmap, screenWidth, screenWidth);
        backgroundImageView.setImageBitmap(backgroundBitmap);

        System.out.println("@@@@@@@@@@ s" + resId + "dsedsv" + backgroundBitmap);


        background_img_width = backgroundBitmap.getWidth();
        background_img_height = backgroundBitmap.getHeight();

        // Sizing the root to the resized background makes the later screenshot cover exactly the
        // background area. The values are set before the first layout pass.
        rootLayout.getLayoutParams().width = backgroundBitmap.getWidth();
        rootLayout.getLayoutParams().height = backgroundBitmap.getHeight();

        // The foreground uses the same index, so frame and foreground start as a matching pair,
        // for example front_3 with back_3.
        String carImageName = "front_" + (imageIndex + 1);
        int carImageResId = getResources().getIdentifier(carImageName, "drawable", getPackageName());

        if (carBitmap != null) {
            carBitmap.recycle();
            carBitmap = null;
        }

        carBitmap = BitmapFactory.decodeResource(getResources(), carImageResId);
        carBitmap = ReSizeImage.resizeImageToNewSize(carBitmap, screenWidth, screenWidth);
        carImageView.setImageBitmap(carBitmap);

        noButton = findViewById(R.id.no);
        yesButton = findViewById(R.id.yes);
        exitLayout = findViewById(R.id.exit_layout);
        // INVISIBLE hides the panel but keeps its layout space, and onBackPressed shows it again.
        exitLayout.setVisibility(View.INVISIBLE);
        noButton.setOnClickListener(new ForegroundEditImageActivityExitNoClick(this));
        yesButton.setOnClickListener(new ForegroundEditImageActivityExitYesClick(this));

        // The fade seek bar's listener object gets this activity, so it can reach the photo
        // through the static alpha accessors.
        fadeSeekBar.setOnSeekBarChangeListener(new ForegroundEditImageActivityFadeListener(this));
    }


    public Uri saveImageFilePermanent(Bitmap bitmap) {
        OutputStream outputStream = null;
        System.out.println("image is saving");
        Uri savedImageUri;
        // From Android 10 the file is created through MediaStore with a relative
        // Pictures/BikePhotoEditor path, so the app writes through the resolver instead of opening
        // a path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = getContentResolver();
            ContentValues contentValues = new ContentValues();
            // The display name uses a random number from 0 to 9999.
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "BikePhotoEditor_" + new Random().nextInt(10000) + ".jpg");
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "BikePhotoEditor");
            savedImageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            try {
                // If insert returned null, this throws a NullPointerException, which the
                // IOException catch below does not handle.
                Objects.requireNonNull(savedImageUri);
                outputStream = resolver.openOutputStream(savedImageUri);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                Objects.requireNonNull(outputStream).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            System.out.println("#### savedImageUri >Q " + savedImageUri);
        } else {

            // Older releases write straight under the external storage root, which needs the write
            // permission requested by openGallery.
            File imagePath;
            File file = new File(Environment.getExternalStorageDirectory()
                    + "/BikePhotoEditor");

            if (!file.exists()) {
                file.mkdirs();
            }

            // Milliseconds since the epoch give each file a distinct name, for example
            // BikePhotoEditor_1700000000000.jpg.
            String storeImage = String.valueOf(System.currentTimeMillis());
            imagePath = new File(file, "BikePhotoEditor_" + storeImage + ".jpg");

            try {
                outputStream = new FileOutputStream(imagePath);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            } catch (Exception e) {

            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.flush();
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The DATA column registers the existing file with MediaStore so gallery apps list it.
            // The content Uri returned by insert is not kept.
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.TITLE, "BikePhotoEditor");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.MediaColumns.DATA, imagePath.getAbsolutePath());

            savedImageUri = Uri.fromFile(imagePath.getAbsoluteFile());
            ForegroundEditImageActivity.this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            System.out.println("#### savedImageUri <Q " + savedImageUri);
        }
        return savedImageUri;
    }

    /**
     * Returns true when running below Android 6 or when access is already granted. Otherwise it
     * starts the permission request and returns false, so the caller's action waits for
     * onRequestPermissionsResult.
     */
    private boolean checkPermissionReadExtStorage(int readExtStorageRequest) {
        boolean flag = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionChecker.checkReadStoragePermission(ForegroundEditImageActivity.this) != PackageManager.PERMISSION_GRANTED) {
                flag = false;
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        readExtStorageRequest);
            }
        }
        return flag;
    }

    /**
     * Same contract as the read check, for WRITE_EXTERNAL_STORAGE, with the given request code.
     */
    private boolean checkPermissionWriteExtStorage(int readExtStorageRequest) {
        boolean flag = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionChecker.checkWriteStoragePermission(ForegroundEditImageActivity.this) != PackageManager.PERMISSION_GRANTED) {
                flag = false;
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        readExtStorageRequest);
            }
        }
        return flag;
    }

    /**
     * Clears the app's cache directory. Any exception during the walk is swallowed.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes a file or a directory tree depth-first and returns whether everything was removed.
     * It returns false for null, for a path that is neither file nor directory, and at the first
     * child that cannot be deleted, leaving the rest in place.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            // Children go first because File.delete only removes empty directories.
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
     * Shows a progress dialog, then after 500 ms writes imageBitmap twice to private storage
     * (temp_img_temp.png and temp_img_ori.png). It passes both returned paths to EraseImage, and
     * the result arrives under AUTO_BG_REMOVER_MODIFY.
     */
    private void repairOnClick() {
        progressDialog = ProgressDialog.show(ForegroundEditImageActivity.this, "Please Wait", "Image is processing");
        repairButton.setColorFilter(getResources().getColor(R.color.selected));
        repairText.setTextColor(getResources().getColor(R.color.selected));
        // The handler runs on the main thread, so the delay lets the dialog and highlight draw
        // before the blocking PNG writes.
        Handler handler1 = new Handler();
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                // When the app is in the background nothing is written or launched, but the dialog
                // is still dismissed and the highlight cleared.
                if (!MyApplication.isApplicationSentToBackground(ForegroundEditImageActivity.this)) {

                    if (ForegroundEditImageActivity.this.imageBitmap != null) {
                        // Both helpers return the directory path, not the file path, so EraseImage
                        // receives the same directory under both extras and must rely on the fixed
                        // file names.
                        String imageUri = saveToInternalStorageCrop(imageBitmap);
                        String image_ori = saveToInternalStorageOriginal(imageBitmap);
                        System.out.println("#### CropPath " + imageUri + " original " + image_ori);

                        Intent i = new Intent(ForegroundEditImageActivity.this, EraseImage.class);
                        i.putExtra("image_Uri", image_ori.toString());
                        i.putExtra("crop_image", imageUri.toString());
                        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivityForResult(i, AUTO_BG_REMOVER_MODIFY);
                    } else {
                        Toast.makeText(ForegroundEditImageActivity.this, "Selected image not able to cut, Please pick another photo", Toast.LENGTH_LONG).show();
                    }
                }
                progressDialog.dismiss();
                repairButton.setColorFilter(Color.WHITE);
                repairText.setTextColor(Color.WHITE);
            }
        }, 500);
    }

    /**
     * Hides the picker panels, shows a dialog and highlights Save. After 500 ms it captures the
     * root layout, saves it with saveImageFilePermanent and opens ShareImage with the resulting
     * Uri.
     */
    private void saveFinalImageOnClick() {
        framesScrollView.setVisibility(View.GONE);
        carsScrollView.setVisibility(View.GONE);
        progressDialog = ProgressDialog.show(ForegroundEditImageActivity.this, "Please Wait", "Image is saving");
        saveButton.setColorFilter(getResources().getColor(R.color.selected));
        saveText.setTextColor(getResources().getColor(R.color.selected));

        Handler handler1 = new Handler();
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                {
                    // getting screenshot uri
                    Bitmap screenshot = getScreenShot();
                    // The capture and save happen even when the app is in the background. Only the
                    // ShareImage launch is skipped in that case.
                    Uri uri = saveImageFilePermanent(screenshot);

                    // Showing saved image in Share Image Activity
                    if (!MyApplication.isApplicationSentToBackground(getApplicationContext())) {
                        Intent i = new Intent(ForegroundEditImageActivity.this, ShareImage.class);
                        i.putExtra("imageToShare_uri", uri.toString());
                        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(i);
                    }
                    progressDialog.dismiss();
                    saveButton.setColorFilter(Color.WHITE);
                    saveText.setTextColor(Color.WHITE);
                }

            }
        }, 500);
    }

    // image store in inter nal memory when user choose image from gallery
    private String saveGalleryImageTemp(Bitmap bitmapImage) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("BikesApp", Context.MODE_PRIVATE);
        File mypath = new File(directory, "temp_img_gal" + ".png");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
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

    //user image store in internal memory
    private String saveToInternalStorageCrop(Bitmap bitmapImage) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("BikesApp", Context.MODE_PRIVATE);
        File mypath = new File(directory, "temp_img_temp" + ".png");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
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
     * Writes to temp_img_ori.png, which EraseImage receives under "image_Uri".
     */
    private String saveToInternalStorageOriginal(Bitmap bitmapImage) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("BikesApp", Context.MODE_PRIVATE);
        File mypath = new File(directory, "temp_img_ori" + ".png");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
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
     * Decodes temp_img.png from the private "BikesApp" directory into imageBitmap, fits it to the
     * screen minus 70 dp, and shows it in erasedImageView.
     */
    private void settingGalleryImageToImageView(String imageUri) {

        try {
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File directory = cw.getDir("BikesApp", Context.MODE_PRIVATE);
            File file = new File(directory, "temp_img" + ".png");
            System.out.println("File size in ForegroundEdit activity : " + file.length());
            System.out.println("Temp image path :" + file.getAbsolutePath());

            try (FileInputStream in = new FileInputStream(file)) {
                imageBitmap = BitmapFactory.decodeStream(in);
            }

            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int widthTemp = metrics.widthPixels;
            int heightTemp = metrics.heightPixels;

            // Converts 70 dp to pixels. For example, density 3.0 gives 210 px, so a 2400 px tall
            // screen leaves 2190 px.
            float px = 70 * (metrics.density);
            heightTemp = heightTemp - ((int) px);

            if (imageBitmap != null) {
                // A decoded bitmap of 10 px or less in either dimension is kept in imageBitmap but
                // not shown.
                if (imageBitmap.getWidth() > 10 && imageBitmap.getHeight() > 10) {
                    imageBitmap = ReSizeImage.resizeImageToNewSize(imageBitmap, widthTemp, heightTemp);
                    erasedImageView.setImageBitmap(imageBitmap);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            Toast.makeText(ForegroundEditImageActivity.this, "Incompatible image! Choose another image", Toast.LENGTH_SHORT).show();
            openGallery();
        }
    }

    /**
     * Returns a new bitmap mirrored top-to-bottom for type 1 or left-to-right for type 2, and null
     * for any other type. The source is left as it was, and filtering is on.
     */
    public Bitmap flip(Bitmap src, int type) {
        Matrix matrix = new Matrix();
        if (type == 1) { //x-axis upside down
            matrix.preScale(1.0f, -1.0f);
        } else if (type == 2) { //y- axis
            matrix.preScale(-1.0f, 1.0f);
        } else {
            return null;
        }

        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * The drawing-cache copy is used only for its width and height. The returned bitmap is a new
     * ARGB_8888 bitmap the root view draws itself into, so it holds all three layers at the root's
     * laid-out size.
     */
    public Bitmap getScreenShot() {
        View view = ForegroundEditImageActivity.this.findViewById(R.id.root_Layout_main);
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        //create bitmap screen capture
        bitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * The scale is cumulative across gestures. For example, 2.5 × 1.5 = 3.75 is clamped to 3.0,
     * and 0.25 × 0.5 = 0.125 is raised to 0.2.
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        private ScaleListener() {
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            float factor = detector.getScaleFactor();
            // Don't let the object get too small or too large.
            mScaleFactor *= factor;
            mScaleFactor = Math.max(0.2f, Math.min(mScaleFactor, 3.0f));

            return true;
        }
    }

    /**
     * The running angle has no bound and keeps growing across gestures until a double tap sets it
     * back to 0.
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
     * Adds the focus movement to the running position, then clamps it. For example, with a 1080 px
     * wide view, 1050 + 50 = 1100 becomes 1080, so the image centre cannot be dragged past the
     * view edges.
     */
    public class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        private MoveListener() {
        }

        @Override
        public boolean onMove(MoveGestureDetector detector) {
            PointF d1 = detector.getFocusDelta();
            mFocusX += d1.x;
            mFocusY += d1.y;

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
     * Each event goes to all four detectors, which update the shared fields. Then the matrix is
     * rebuilt: scale about the origin, rotate about the scaled centre, and translate so that
     * centre lands on the focus. For example, a 400×300 bitmap at scale 2 has centre (400, 300);
     * with focus (540, 800) the translation is (140, 500).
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
                float scaledImageCenterX = (mImageWidth * mScaleFactor) / 2;
                float scaledImageCenterY = (mImageHeight * mScaleFactor) / 2;

                mMatrix.reset();
                mMatrix.postScale(mScaleFactor, mScaleFactor);
                mMatrix.postRotate(mRotationDegrees, scaledImageCenterX, scaledImageCenterY);
                mMatrix.postTranslate(mFocusX - scaledImageCenterX, mFocusY - scaledImageCenterY);

                ImageView view1 = (ImageView) view;
                view1.setImageMatrix(mMatrix);
                // ImageView.setAlpha(int) sets the image alpha on the 0–255 scale, the same scale
                // as mAlpha.
                view1.setAlpha(mAlpha);
            } catch (Exception e) {
                Log.e("Exception :", e.getMessage());
            }
            // Returning true even after an exception keeps this view receiving the rest of the
            // touch sequence.
            return true;
        }
    };

    /**
     * onDown returns true so the detector treats the gesture as handled and can go on to report
     * the double tap.
     */
    public class GestureListener1 extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent event) {
            return true;
        }


        /**
         * Resets scale and rotation. initialize_sinnleImagesGesture1 then puts the focus back at
         * the bitmap centre and creates new detectors, and the null matrix shows the bitmap
         * untransformed until the next touch rebuilds it.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            System.out.println("####### on Double tap");
            mScaleFactor = 1.f;
            mRotationDegrees = 0.f;
            initialize_sinnleImagesGesture1();
            erasedImageView.setImageMatrix(null);
            return true;

        }
    }

    /**
     * Records the bitmap size and sets the focus to half of it. At scale 1 the translation is zero
     * and the photo sits at the view's top-left. mMatrix is not reset here, and the first touch
     * rebuilds it from the fields. It also attaches the touch listener and creates the detectors
     * the listener uses.
     */
    public void initialize_sinnleImagesGesture1() {
        mImageWidth = imageBitmap.getWidth();
        mImageHeight = imageBitmap.getHeight();

        mFocusX = mImageWidth / 2;
        mFocusY = mImageHeight / 2;

        float scaledImageCenterX = (mImageWidth * mScaleFactor) / 2;
        float scaledImageCenterY = (mImageHeight * mScaleFactor) / 2;

        mMatrix.postScale(mScaleFactor, mScaleFactor);

        // ScaleListener never lets the scale go below 0.2, so this branch runs only if the scale
        // reached 0.1 or less some other way. In that case the scale is set to 0.2 and applied
        // again.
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
     * On API 33 and later the legacy storage checks are skipped. Below that, the checks
     * short-circuit: a missing write permission requests only that one, and after it is granted
     * onRequestPermissionsResult calls openGallery again, which then checks read.
     */
    public void openGallery() {
        if (Build.VERSION.SDK_INT >= 33 || ((checkPermissionWriteExtStorage(CHECK_PERMISSION_REQUEST_WRITE_STORAGE) && (checkPermissionReadExtStorage(MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE))))) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

            Uri myUri = Uri.parse(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath());
            intent.setDataAndType(myUri, "image/*");
            startActivityForResult(Intent.createChooser(intent, "Select Image"), IMAGE_GALLERY_REQUEST);
        }
    }

    /**
     * Handles three results: a picked image, which is resized, saved and sent to CropViewActivity;
     * a cancelled pick, which closes this screen; and the EraseImage result, which replaces the
     * shown photo.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        InputStream imageStream = null;

        if (requestCode == IMAGE_GALLERY_REQUEST && resultCode == RESULT_OK) {

            Uri imageUri = data.getData();
            System.out.println("!!! URi " + imageUri);
            if (imageUri == null) {
                Toast.makeText(ForegroundEditImageActivity.this, "Incompatible image", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    try {
                        imageStream = getContentResolver().openInputStream(imageUri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                    Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
                    if (imageStream != null) imageStream.close();

                    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

                    int widthTemp = displayMetrics.widthPixels;
                    int heightTemp = displayMetrics.heightPixels;
                    // This leaves 50 dp, while settingGalleryImageToImageView leaves 70 dp.
                    float px = 50 * (displayMetrics.density);
                    heightTemp = heightTemp - ((int) px);

                    bitmap = ReSizeImage.resizeImageToNewSize(bitmap, widthTemp, heightTemp);
                    if (bitmap != null) {
                        if (bitmap.getWidth() > 10 && bitmap.getHeight() > 10) {
                            String imagePath = saveGalleryImageTemp(bitmap);
                            // The bitmap can be recycled here because CropViewActivity gets the
                            // saved file's directory path, not the bitmap.
                            bitmap.recycle();

                            Intent i = new Intent(ForegroundEditImageActivity.this, CropViewActivity.class);
                            i.putExtra("imageUri", imagePath);
                            i.putExtra("cat", "foreGround");
                            startActivity(i);
                        }
                    }

                } catch (Exception e) {
                    System.out.println("@@@@ :" + e.getMessage());
                    Toast.makeText(ForegroundEditImageActivity.this, "Incompatible image", Toast.LENGTH_SHORT).show();
                    // Any other failure while decoding or saving shows a toast and closes this
                    // screen.
                    finish();
                } catch (OutOfMemoryError e) {
                    System.out.println("Out of memory");
                    Log.e("BgEditImageActivity :", e.getMessage());
                    Intent i = new Intent(ForegroundEditImageActivity.this, CropViewActivity.class);
                    i.putExtra("imageUri", imageUri.toString());
                    i.putExtra("cat", "foreGround");
                    startActivity(i);
                }
            }

        } else if (requestCode == IMAGE_GALLERY_REQUEST && resultCode == RESULT_CANCELED) {
            // With no image to edit, a cancelled pick closes the screen.
            Toast.makeText(ForegroundEditImageActivity.this, "Please choose any image for continue.", Toast.LENGTH_SHORT).show();
            finish();
        }

        if (requestCode == AUTO_BG_REMOVER_MODIFY && resultCode == RESULT_OK) {
            // "erase_image" holds a directory path. The edited image is read from
            // temp_img_temp.png inside it, the same name saveToInternalStorageCrop wrote. Gesture
            // state is left unchanged, so the new bitmap keeps the previous position, scale and
            // rotation.
            String imagePath = data.getStringExtra("erase_image");
            Uri erased_image = Uri.parse(imagePath);
            File file = new File(imagePath, "temp_img_temp" + ".png");
            try (FileInputStream in = new FileInputStream(file)) {
                imageBitmap = BitmapFactory.decodeStream(in);

            } catch (IOException e) {
                e.printStackTrace();
            }
            erasedImageView.setImageBitmap(imageBitmap);
        }
    }


    @Override
    public void onBackPressed() {
        exitLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onDestroy() {
        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
        if (imageBitmap != null) {
            imageBitmap.recycle();
            imageBitmap = null;
        }
        if (carBitmap != null) {
            carBitmap.recycle();
            carBitmap = null;
        }
        deleteCache(ForegroundEditImageActivity.this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        super.onDestroy();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] grantResult, int permissions[]) {
        super.onRequestPermissionsResult(requestCode, grantResult, permissions);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE:
            case CHECK_PERMISSION_REQUEST_WRITE_STORAGE: {
                if (permissions.length != 0) {
                    if (permissions[0] == PackageManager.PERMISSION_GRANTED) {
                        File file = Environment.getExternalStorageDirectory();
                        boolean isStorePathWritable = file.canWrite();
                        if (snackbar != null) {
                            snackbar.dismiss();
                        }
                        // Calling openGallery again resumes the flow that the permission request
                        // interrupted, and may trigger the second permission check.
                        openGallery();
                    } else {
                        // On denial, a long snackbar offers an ENABLE action that opens this app's
                        // system settings page.
                        snackbar = Snackbar.make(
                                findViewById(android.R.id.content),
                                "App Requires Storage Permissions Please Enable it",
                                Snackbar.LENGTH_LONG).setAction("ENABLE", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.setData(Uri.parse("package:" + ForegroundEditImageActivity.this.getPackageName()));
                                // The settings screen opens in its own task and stays out of
                                // history and the recent-apps list.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                ForegroundEditImageActivity.this.startActivity(intent);
                            }
                        });
                        snackbar.setActionTextColor(Color.RED);
                        View snackbarView = snackbar.getView();
                        // snackbar_text is the Material library's id for the snackbar message
                        // view, and it is recolored white here.
                        TextView snackTextView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                        snackTextView.setTextColor(Color.WHITE);
                        snackbar.show();

                    }
                }
            }
        }
    }

    /**
     * Frames, foregrounds and fade are mutually exclusive panels. Tapping an open panel hides it
     * with INVISIBLE, while opening another hides the rest with GONE. The checks compare against
     * VISIBLE only, so both hidden states count as closed.
     */
    public void performBtnClick(View v) {

        switch (v.getId()) {
            case R.id.frame_layout:
                carsScrollView.setVisibility(View.GONE);
                fadeSeekBar.setVisibility(View.GONE);

                if (framesScrollView.getVisibility() == View.VISIBLE) {
                    framesScrollView.setVisibility(View.INVISIBLE);
                    frameButton.setColorFilter(Color.WHITE);
                    frameText.setTextColor(Color.WHITE);
                } else {
                    framesScrollView.setVisibility(View.VISIBLE);
                    frameButton.setColorFilter(getResources().getColor(R.color.selected));
                    frameText.setTextColor(getResources().getColor(R.color.selected));
                    carButton.setColorFilter(Color.WHITE);
                    carText.setTextColor(Color.WHITE);

                    fadeButton.setColorFilter(Color.WHITE);
                    fadeText.setTextColor(Color.WHITE);

                    // Here we are use post delay only to get frame image selected in total visible screen.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Scrolls so the selected thumbnail's left edge is at the start of the
                            // visible strip.
                            framesScrollView.smoothScrollTo(selectedFrameButton.getLeft(), 0);
                        }
                    }, 200);
                }
                break;

            // Highlights Flip for 300 ms as tap feedback. If the frames panel is open, the frame
            // highlight comes back afterwards. Each tap replaces imageBitmap with a left-to-right
            // mirror, and the matrix is untouched, so the photo mirrors in place.
            case R.id.flip_layout:
                flipButton.setColorFilter(getResources().getColor(R.color.selected));
                flipText.setTextColor(getResources().getColor(R.color.selected));
                frameButton.setColorFilter(Color.WHITE);
                frameText.setTextColor(Color.WHITE);

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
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

                flipped = !flipped;
                if (flipped) {
                    flipImageView.setImageResource(R.drawable.flip_r);
                } else {
                    flipImageView.setImageResource(R.drawable.flip_l);
                }

                if (imageBitmap != null) imageBitmap = flip(imageBitmap, 2);
                erasedImageView.setImageBitmap(imageBitmap);
                break;

            case R.id.fade_layout:
                framesScrollView.setVisibility(View.GONE);
                carsScrollView.setVisibility(View.GONE);

                if (fadeSeekBar.getVisibility() == View.VISIBLE) {
                    fadeSeekBar.setVisibility(View.INVISIBLE);
                    fadeButton.setColorFilter(Color.WHITE);
                    fadeText.setTextColor(Color.WHITE);
                } else {
                    fadeSeekBar.setVisibility(View.VISIBLE);
                    fadeButton.setColorFilter(getResources().getColor(R.color.selected));
                    fadeText.setTextColor(getResources().getColor(R.color.selected));
                    carButton.setColorFilter(Color.WHITE);
                    carText.setTextColor(Color.WHITE);
                    frameButton.setColorFilter(Color.WHITE);
                    frameText.setTextColor(Color.WHITE);
                }
                break;

            case R.id.car_layout:
                framesScrollView.setVisibility(View.GONE);
                fadeSeekBar.setVisibility(View.GONE);
                if (carsScrollView.getVisibility() == View.VISIBLE) {
                    carsScrollView.setVisibility(View.INVISIBLE);
                    carButton.setColorFilter(Color.WHITE);
                    carText.setTextColor(Color.WHITE);
                } else {
                    carsScrollView.setVisibility(View.VISIBLE);
                    carButton.setColorFilter(getResources().getColor(R.color.selected));
                    carText.setTextColor(getResources().getColor(R.color.selected));
                    frameButton.setColorFilter(Color.WHITE);
                    frameText.setTextColor(Color.WHITE);
                    fadeButton.setColorFilter(Color.WHITE);
                    fadeText.setTextColor(Color.WHITE);

                    // Here we are use post delay only to get frame image selected in total visible screen.
                    Handler handler1 = new Handler();
                    handler1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            carsScrollView.smoothScrollTo(selectedCarButton.getLeft(), 0);
                        }
                    }, 200);
                }
                break;

            // Resets every toolbar highlight before saving, so only Save shows as selected during
            // the capture.
            case R.id.save_layout:
                framesScrollView.setVisibility(View.GONE);
                fadeSeekBar.setVisibility(View.GONE);
                carsScrollView.setVisibility(View.GONE);
                frameButton.setColorFilter(Color.WHITE);
                frameText.setTextColor(Color.WHITE);

                carButton.setColorFilter(Color.WHITE);
                carText.setTextColor(Color.WHITE);

                fadeButton.setColorFilter(Color.WHITE);
                fadeText.setTextColor(Color.WHITE);

                repairButton.setColorFilter(Color.WHITE);
                repairText.setTextColor(Color.WHITE);

                saveFinalImageOnClick();
                break;

            // Closes all panels and resets highlights before the repair round trip.
            case R.id.repair_layout:
                framesScrollView.setVisibility(View.GONE);
                fadeSeekBar.setVisibility(View.GONE);
                carsScrollView.setVisibility(View.GONE);
                frameButton.setColorFilter(Color.WHITE);
                frameText.setTextColor(Color.WHITE);
                carButton.setColorFilter(Color.WHITE);
                carText.setTextColor(Color.WHITE);
                fadeButton.setColorFilter(Color.WHITE);
                fadeText.setTextColor(Color.WHITE);
                repairOnClick();
                break;

        }
    }

    /**
     * Moves the highlight to the tapped thumbnail, maps its id to a position 0–19 matching its
     * index in frameIds, and loads back_(position+1). For example, frame7 gives position 6 and
     * "back_7". An id outside the list leaves position 0. The root layout keeps the size set in
     * onCreate.
     */
    public void settingFrames(View v) {
        int position = 0;
        selectedFrameButton.setBackgroundResource(0);
        selectedFrameButton.setImageAlpha(255);
        selectedFrameButton = findViewById(v.getId());
        selectedFrameButton.setBackgroundResource(R.drawable.bg_button);
        selectedFrameButton.setImageAlpha(150);
        switch (v.getId()) {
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
        String imageName = "back_" + (position + 1);
        int resId = getResources().getIdentifier(imageName, "drawable", getPackageName());

        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), resId);
        backgroundBitmap = ReSizeImage.resizeImageToNewSize(backgroundBitmap, screenWidth, screenWidth);
        backgroundImageView.setImageBitmap(backgroundBitmap);
    }

    /**
     * Same flow as settingFrames for the foreground layer: car12 gives position 11, loads
     * "front_12" and resizes it to the screenWidth box.
     */
    public void settingCarFrames(View v) {
        int position = 0;

        selectedCarButton.setBackgroundResource(0);
        selectedCarButton.setImageAlpha(255);
        selectedCarButton = findViewById(v.getId());
        selectedCarButton.setBackgroundResource(R.drawable.bg_button);
        selectedCarButton.setImageAlpha(150);

        switch (v.getId()) {
            case R.id.car1:
                position = 0;
                break;
            case R.id.car2:
                position = 1;
                break;
            case R.id.car3:
                position = 2;
                break;
            case R.id.car4:
                position = 3;
                break;
            case R.id.car5:
                position = 4;
                break;
            case R.id.car6:
                position = 5;
                break;
            case R.id.car7:
                position = 6;
                break;
            case R.id.car8:
                position = 7;
                break;
            case R.id.car9:
                position = 8;
                break;
            case R.id.car10:
                position = 9;
                break;
            case R.id.car11:
                position = 10;
                break;
            case R.id.car12:
                position = 11;
                break;
            case R.id.car13:
                position = 12;
                break;
            case R.id.car14:
                position = 13;
                break;
            case R.id.car15:
                position = 14;
                break;
            case R.id.car16:
                position = 15;
                break;
            case R.id.car17:
                position = 16;
                break;
            case R.id.car18:
                position = 17;
                break;
            case R.id.car19:
                position = 18;
                break;
            case R.id.car20:
                position = 19;
                break;
        }
        System.out.println("Position :" + position);
        String imageName = "front_" + (position + 1);
        int resId = getResources().getIdentifier(imageName, "drawable", getPackageName());

        if (carBitmap != null) {
            carBitmap.recycle();
            carBitmap = null;
        }
        carBitmap = BitmapFactory.decodeResource(getResources(), resId);
        carBitmap = ReSizeImage.resizeImageToNewSize(carBitmap, screenWidth, screenWidth);
        carImageView.setImageBitmap(carBitmap);
    }

    /**
     * Consent state lives in a static field of AdmobConsent. If it is null when the user returns
     * to this screen, a new AdmobConsent is constructed with this activity. The banner set up in
     * onCreate is not reloaded here.
     */
    @Override
    public final void onRestart() {
        super.onRestart();
        if(AdmobConsent.sharedPreferences_consent==null) {
            AdmobConsent admobConsent = new AdmobConsent(this);
        }
    }

}
